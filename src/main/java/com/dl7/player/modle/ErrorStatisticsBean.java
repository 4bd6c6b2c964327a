/*
 * Serializable record of one playback error report, with every field held as a string: item id,
 * name and type, episode number, phone type, phone version, client version and parsing result. It
 * has only a setter and a getter per field plus a toString listing them all. No defaults or checks
 * are applied, so an unset field stays null.
 */
package com.dl7.player.modle;

import java.io.Serializable;

/**
 * 播放异常反馈类
 */

public class ErrorStatisticsBean implements Serializable {
    private String ItemId;
    private String ItemName;
    private String ItemType;
    /**
     * The episode number is held as text here, unlike the int NumStr in
     * GetSeriesInfoBean.EpisodeArrList, so moving values between them needs a conversion.
     */
    private String NumStr;
    private String PhoneType;
    private String ClientVersion;
    private String PhoneVersion;

    @Override
    public String toString() {
        // Prints all eight fields, including ParsingResult, which is declared at the end of the
        // class.
        return "ErrorStatisticsBean{" +
                "ItemId='" + ItemId + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemType='" + ItemType + '\'' +
                ", NumStr='" + NumStr + '\'' +
                ", PhoneType='" + PhoneType + '\'' +
                ", ClientVersion='" + ClientVersion + '\'' +
                ", PhoneVersion='" + PhoneVersion + '\'' +
                ", ParsingResult='" + ParsingResult + '\'' +
                '}';
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setItemType(String itemType) {
        ItemType = itemType;
    }

    public void setNumStr(String numStr) {
        NumStr = numStr;
    }

    public void setPhoneType(String phoneType) {
        PhoneType = phoneType;
    }

    public void setClientVersion(String clientVersion) {
        ClientVersion = clientVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        PhoneVersion = phoneVersion;
    }

    /**
     * Like every setter here, it stores the value as given, null included.
     */
    public void setParsingResult(String parsingResult) {
        ParsingResult = parsingResult;
    }

    public String getItemId() {
        return ItemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getItemType() {
        return ItemType;
    }

    public String getNumStr() {
        return NumStr;
    }

    public String getPhoneType() {
        return PhoneType;
    }

    public String getClientVersion() {
        return ClientVersion;
    }

    public String getPhoneVersion() {
        return PhoneVersion;
    }

    public String getParsingResult() {
        return ParsingResult;
    }

    /**
     * Declared last, but it has a setter, a getter and a toString entry like the other fields.
     */
    private String ParsingResult;
}
