/*
 * Singleton that queues DownloadTvIdTable entries and turns each one's page link into a download
 * task, one request at a time. addObject appends to urlArr and, if isParse is false, calls
 * downloadUrlArr. That calls getVideoParse, which posts the entry's link and sets isParse. The
 * callback picks an MP4 link, else an M3U8 one, preferring HD over SD, and hands it with
 * mProxyManager to the download manager. It then broadcasts a "download" intent, removes the entry
 * and recurses on the queue's head. isParse, urlArr, downloadTVs, mProxyManager and mContext are
 * shared by every call.
 */
package com.dl7.player.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dl7.player.videoparse.BaseCallback;
import com.dl7.player.videoparse.NetWorkUtil;
import com.dl7.player.videoparse.OkHttpHelper;
import com.dl7.player.videoparse.SimpleCallback;
import com.dl7.player.videoparse.VideoUrlParsingBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadService;
import com.lzy.okserver.download.DownloadTV;
import com.lzy.okserver.download.DownloadTvIdTable;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.squareup.okhttp.Response;
import com.jaldelin.m3u8cahceproxy.CacheProxyManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoParseUtils {
    private final static String TAG = "VideoParseUtils";

    /**
     * Fetched once in the constructor; every resolved link becomes a task in this manager.
     */
    private DownloadManager mDownloadManager;

    /**
     * True while a parse request is posted and its callback chain is running. While it is true,
     * addObject only queues, so at most one parse chain is driven from this instance.
     */
    private boolean isParse = false;
    /**
     * Queue of entries still to parse; index 0 is the next one the callback picks up. Entries are
     * dropped with remove(Object), which removes the first element equal to the given table.
     */
    public List<DownloadTvIdTable> urlArr = new ArrayList<>();

    /**
     * Keyed by the table object, so a lookup depends on DownloadTvIdTable's equals and hashCode. A
     * table added through the two-argument addObject has no entry, and its record write is
     * skipped.
     */
    private Map<DownloadTvIdTable, DownloadTV> downloadTVs = new HashMap<>();
    /**
     * Written by the four-argument addObject only. downloadUrlArr and getVideoParse take a
     * parameter of the same name that shadows this field.
     */
    private DownloadTvIdTable mDownloadTvIdTable;
    private CacheProxyManager mProxyManager;
    /**
     * Set by each getVideoParse call before posting. registerBoradcastReceiver sends through it.
     */
    private Context mContext;
    private VideoParseUtils() {
        mDownloadManager = DownloadService.getDownloadManager();
    }

    /**
     * Created lazily on first call. Every caller shares this one instance and therefore one queue
     * and one isParse flag.
     */
    public static VideoParseUtils getInstance() {
        if (mInstance == null) {
            mInstance = new VideoParseUtils();
        }
        return mInstance;
    }

    private static VideoParseUtils mInstance;


    /**
     * Keeps the table's record and the proxy that the next success callback uses, then queues the
     * table. Parsing starts only when no request is in flight.
     */
    public void addObject(Context mContext,DownloadTvIdTable mDownloadTvIdTable,DownloadTV downloadTV,CacheProxyManager mProxyManager){
        this.downloadTVs.put(mDownloadTvIdTable, downloadTV);
        this.mDownloadTvIdTable = mDownloadTvIdTable;
        this.mProxyManager = mProxyManager;
        urlArr.add(mDownloadTvIdTable);
        LogUtils.i(TAG,""+urlArr);
        LogUtils.i(TAG,""+urlArr.size());
        // A parse starts with the table just added, not with the queue's head. For example, if
        // table A is still queued after an offline attempt (isParse false) and B is added, B is
        // parsed first. Once B is removed, A at the head is parsed next.
        if (!isParse) {
            downloadUrlArr(mDownloadTvIdTable,mContext);
        }
    }

    /**
     * Keeps no record for the table, and does not replace mProxyManager, so the proxy from an
     * earlier four-argument call is reused.
     */
    public void addObject(Context mContext,DownloadTvIdTable mDownloadTvIdTable){
        urlArr.add(mDownloadTvIdTable);
        if (!isParse) {
            downloadUrlArr(mDownloadTvIdTable,mContext);
        }
    }

    /**
     * Removes every entry whose link contains the given text. After a removal, i-- keeps the index
     * on the element that shifted into slot i. With links [x1, x2, y] and "x", both x1 and x2 go
     * and y stays.
     */
    public void removeData(String url){
        for (int i = 0; i < urlArr.size(); i++) {
            if (urlArr.get(i).getTv_table_url().contains(url)){
                urlArr.remove(i);
                i--;
            }
        }
    }

    /**
     * Removes only the first entry whose link contains url, and returns true. Returns false when
     * nothing matches or the queue is empty.
     */
    public boolean removeFirstByUrl(String url){
        LogUtils.i(TAG,url);
        boolean isAll = false;
        for (int i = 0; i < urlArr.size(); i++) {
            if (urlArr.get(i).getTv_table_url().contains(url)){
               urlArr.remove(i);
                isAll = true;
                break;
            }else{
                isAll = false;
            }
        }
        return isAll;
    }
    /**
     * Same matching as removeFirstByUrl, but the queue is left unchanged.
     */
    public boolean containsUrl(String url){
        boolean isAll = false;
        for (int i = 0; i < urlArr.size(); i++) {
            if (urlArr.get(i).getTv_table_url().contains(url)){
                isAll = true;
                break;
            }else{
                isAll = false;
            }
        }
        return isAll;
    }

    /**
     * Inside the anonymous callback, this.mContext names the callback's own field, not
     * VideoParseUtils.mContext, so the recursive call passes the context this callback was built
     * with.
     */
    public void downloadUrlArr(DownloadTvIdTable mDownloadTvIdTable,Context mContext){
        getVideoParse(mDownloadTvIdTable, new SimpleCallback<VideoUrlParsingBean>(mContext) {
            @Override
            public void onSuccess(Response response, VideoUrlParsingBean listResult) {
                // The onError path also lands here. A failed parse drops its table and goes on
                // with the queue's head, as a finished one does.
                if(listResult==null || listResult.getResult() == null || listResult.getResult().getFiles() == null){
                    urlArr.remove(mDownloadTvIdTable);
                    if(urlArr.size() > 0){
                        downloadUrlArr(urlArr.get(0),this.mContext);
                    } else {
                        isParse = false;
                    }
                    return;
                }
                String downloadUrlStr = "";
                // MP4 is tried first. Within the chosen list, the last HD entry and the last SD
                // entry each keep only their first segment's furl. A list of [SD a, HD b] yields
                // b, and [SD a] yields a. If the MP4 list is non-empty but has neither quality,
                // the link stays empty and the M3U8 list is not consulted.
                if(listResult.getResult().getFiles().getMp4()!=null && listResult.getResult().getFiles().getMp4().size() > 0){
                    String mp4HD = "";
                    String mp4SD = "";
                        for (VideoUrlParsingBean.UrlData mUrlData : listResult.getResult().getFiles().getMp4()) {
                            if("HD".equals(mUrlData.getQuality())){
                                mp4HD = mUrlData.getSeg().get(0).getFurl();
                            } else if("SD".equals(mUrlData.getQuality())){
                                mp4SD = mUrlData.getSeg().get(0).getFurl();
                            }
                        }
                        if(!TextUtils.isEmpty(mp4HD)){
                            downloadUrlStr = mp4HD;
                        } else if(!TextUtils.isEmpty(mp4SD)){
                            downloadUrlStr = mp4SD;
                        } else {
                            downloadUrlStr = "";
                        }
                } else if(listResult.getResult().getFiles().getM3u8()!=null && listResult.getResult().getFiles().getM3u8().size() > 0){
                    String m3u8HD = "";
                    String m3u8SD = "";
                    for (VideoUrlParsingBean.UrlData mUrlData : listResult.getResult().getFiles().getM3u8()) {
                        if("HD".equals(mUrlData.getQuality())){
                            m3u8HD = mUrlData.getSeg().get(0).getFurl();
                        } else if("SD".equals(mUrlData.getQuality())){
                            m3u8SD = mUrlData.getSeg().get(0).getFurl();
                        }
                    }
                    if(!TextUtils.isEmpty(m3u8HD)){
                        downloadUrlStr = m3u8HD;
                    } else if(!TextUtils.isEmpty(m3u8SD)){
                        downloadUrlStr = m3u8SD;
                    } else {
                        downloadUrlStr = "";
                    }
                }
                LogUtils.i(TAG,""+downloadUrlStr);
                // The table's record is written even when no link was found.
                DownloadTV downloadTV = downloadTVs.get(mDownloadTvIdTable);
                if (downloadTV != null) {
                    DownloadTVDao.getInstance().replace(downloadTV);
                }
                // With no link, no task is added and no broadcast is sent, but the entry is still
                // removed below, so the queue moves on.
                if (!TextUtils.isEmpty(downloadUrlStr)) {
                    GetRequest request = OkGo.get(downloadUrlStr);
                    mDownloadManager.addTask(downloadUrlStr,
                            mDownloadTvIdTable, request, null, mDownloadTvIdTable.getTv_table_id(),
                            mDownloadTvIdTable.getTv_table_num(),mProxyManager);
                   registerBoradcastReceiver();
                }
                // Drops the parsed table, then parses the head from inside this callback. This
                // keeps requests strictly sequential. isParse clears once the queue is empty.
                if(urlArr.size()<=0){
                    // Reached when the queue was already emptied during the request, for example
                    // by removeData, so there is nothing left to remove.
                    LogUtils.d(TAG,"已全部下载");
                    isParse = false;
                } else {
                    urlArr.remove(mDownloadTvIdTable);
                    if(urlArr!=null && urlArr.size() > 0){
                        downloadUrlArr(urlArr.get(0),this.mContext);
                    } else {
                        isParse = false;
                    }
                }
            }
            @Override
            public void onError(Response response, int code, Exception e) {
                onSuccess(response,null);
            }
        },mContext);
    }
    /**
     * 获取影片信息
     *
     * @param mDownloadTvIdTable 分析地址
     * @param callback 分析回调
     */
    private void getVideoParse(DownloadTvIdTable mDownloadTvIdTable, BaseCallback<VideoUrlParsingBean> callback, Context mContext) {

        // Stored for registerBoradcastReceiver. When offline, nothing is posted, isParse clears
        // and the callback never fires.
        this.mContext = mContext;
        if (NetWorkUtil.isNetWorkConnected(mContext)) {
            isParse = true;
            // The request carries one parameter, url, holding the table's page link.
            Map<String, Object> map = new HashMap<>();
            map.put("url", mDownloadTvIdTable.getTv_table_url());
            LogUtils.d(TAG,"getVideoParse() called with: result = [" + mDownloadTvIdTable.getTv_table_url() + "], callback = [" + callback + "]");
            // This wrapper forwards both success and error to the given callback, skipping it when
            // it is null.
            OkHttpHelper.getInstance().post("http://video-api.example/getVideoUrl_Parsing", map, new SimpleCallback<VideoUrlParsingBean>(mContext) {
                @Override
                public void onSuccess(Response response, VideoUrlParsingBean listResult) {
                    if (callback != null) {
                        callback.onSuccess(response, listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    if (callback != null) {
                        callback.onError(response, code, e);
                    }
                }
            });

        } else {
            isParse = false;
        }
    }
    /**
     * Sends, rather than registers, a broadcast with action "download" and extra video=video. It
     * relies on mContext, which getVideoParse sets before any callback can run.
     */
    public void registerBoradcastReceiver() {
        Intent broadcastIntent = new Intent("download");
        broadcastIntent.putExtra("video","video");
        mContext.sendBroadcast(broadcastIntent);
    }
}
