/*
 * Models a nested stream reply: result holds data, data holds streams, and streams keeps three
 * lists of UrlData for the SD, HD and SuperHD quality tiers. Each UrlData carries a type, a
 * quality label, its ordered SegData list and optional header strings. A caller walks
 * getResult().getData().getStreams() and then picks a tier, checking each step for null, since
 * nothing here fills the top-level fields. Every level is Serializable, so the full tree can be
 * passed as one object.
 */
package com.dl7.player.videoparse;

import com.dl7.player.modle.ParentBean;

import java.io.Serializable;
import java.util.List;

public class VideoUrlParsingBean extends ParentBean implements Serializable{

     /**
      * result : {"data":{"streams":{"SD":[{"type":"M","quality":"SD","segs":[{"url":"...","duration":424660}]}]}}}
      */

     private VideoUrlParsingBeanResult result;

     /**
      * Returns null until the field is filled; this class has no setter for it.
      */
     public VideoUrlParsingBeanResult getResult() {
          return result;
     }

     public static class VideoUrlParsingBeanResult implements Serializable{

          private dataResult data;

          public dataResult getData() {
               return data;
          }

          @Override
          public String toString() {
               return "VideoUrlParsingBeanResult{" +
                       "data=" + data +
                       '}';
          }
     }

     public static class dataResult implements Serializable{

          private filesResult streams;

          public filesResult getStreams() {
               return streams;
          }

          @Override
          public String toString() {
               return "dataResult{" +
                       "streams=" + streams +
                       '}';
          }
     }

     /**
      * Each tier list is null until it is set, and the setters let code build or replace a tier
      * after the object exists.
      */
     public static class filesResult implements Serializable{
          @Override
          public String toString() {
               return "filesResult{" +
                       "SD=" + SD +
                       ", HD=" + HD +
                       ", SuperHD=" + SuperHD +
                       '}';
          }

          public void setSD(List<UrlData> SD) {
               this.SD = SD;
          }

          public void setHD(List<UrlData> HD) {
               this.HD = HD;
          }

          public void setSuperHD(List<UrlData> superHD) {
               SuperHD = superHD;
          }

          private List<UrlData> SD;
          private List<UrlData> HD;
          private List<UrlData> SuperHD;

          public List<UrlData> getSD() {
               return SD;
          }

          public List<UrlData> getHD() {
               return HD;
          }

          public List<UrlData> getSuperHD() {
               return SuperHD;
          }
   }


     public static class UrlData implements Serializable{
          /**
           * type : M
           * quality : SD
           * segs : [{"url":"...","duration":424660}]
           */

          private String type;
          private String quality;
          private List<SegData> segs;

          @Override
          public String toString() {
               return "UrlData{" +
                       "type='" + type + '\'' +
                       ", quality='" + quality + '\'' +
                       ", segs=" + segs +
                       '}';
          }

          public void setType(String type) {
               this.type = type;
          }

          /**
           * setSegs and setSeg both write the same segs field and getSeg reads it back, so either
           * setter gives the same result.
           */
          public void setSegs(List<SegData> segs) {
               this.segs = segs;
          }

          public String getType() {
               return type;
          }

          public String getQuality() {
               return quality;
          }

          public void setQuality(String quality) {
               this.quality = quality;
          }

          public List<SegData> getSeg() {
               return segs;
          }

          public void setSeg(List<SegData> seg) {
               this.segs = seg;
          }

          /**
           * Builds an entry with only its quality label; type, segs and headers stay null until
           * their setters run.
           */
          public UrlData(String quality) {
               this.quality = quality;
          }

          /**
           * Header strings kept apart from the segment list; only setHeaders assigns them.
           */
          private List<String> headers;

          public void setHeaders(List<String> headers) {
               this.headers = headers;
          }

          public List<String> getHeaders() {
               return headers;
          }

          /**
           * No-argument constructor that leaves every field null.
           */
          public UrlData() {
               super();
          }
     }

}
