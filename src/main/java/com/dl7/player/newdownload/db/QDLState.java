/*
 * Holds the saved download state of one episode, keyed by a film ID plus an episode ID, which
 * QDLStateDBController reads and writes as one table row. createSimpleState builds a fresh record
 * from a TVInfo with only those two IDs and STATE_NONE set, ready for insertion. Sizes are kept as
 * strings to match the text columns of that table. A static helper turns any string into an
 * uppercase hex MD5 digest.
 */
package com.dl7.player.newdownload.db;

import com.lzy.okserver.download.TVInfo;

import java.security.MessageDigest;

/**
 * 下载过程中状态数据模型
 */

public class QDLState {
    //下载状态常量
    public static final int STATE_UNKNOW = 0;
    /**
     * STATE_UNKNOW uses 0, the same value QDLStateDBController.getTvIdSize treats as no state
     * filter; the real states run from 100 to 106.
     */
    public static final int STATE_NONE = 100;//没有下载
    public static final int STATE_DOWNLOADING = 101;//正在下载
    public static final int STATE_ERROR = 102;//下载出错
    public static final int STATE_FINISH = 103;//下载完成
    public static final int STATE_PAUSE = 104;//下载暂停
    public static final int STATE_WAITTING = 105;//等待
    public static final int STATE_CONNECTING = 106;//正在链接

    private String ID_TVInfo;           //电影对应的ID
    private String ID_TVdramaid;        //电影剧集对应ID
    private int downloadState;          //下载状态
    private String downloadRealUrl;     //真实下载地址
    /**
     * No table column stores this flag, so it is lost when a state is read back from the database.
     */
    private boolean isM3U8;             //判断是否是m3u8下载
    private String downloadTotleCount;  //下载中总大小
    private String downloadedLength;    //已经下载的数据

    /**
     * 创建一个默认状态对象
     * @param tvInfo 电影基本信息
     * @return
     */
    public static QDLState createSimpleState(TVInfo tvInfo){
        // The URL and sizes stay null and isM3U8 stays false until a caller sets them.
        QDLState state = new QDLState();
        state.setID_TVInfo(tvInfo.getTv_table_id());
        state.setID_TVdramaid(tvInfo.getTv_table_num());
        state.setDownloadState(STATE_NONE);
        return state;
    }

    public QDLState() {
    }

    public String getID_TVInfo() {
        return ID_TVInfo;
    }

    public void setID_TVInfo(String ID_TVInfo) {
        this.ID_TVInfo = ID_TVInfo;
    }

    public String getID_TVdramaid() {
        return ID_TVdramaid;
    }

    public void setID_TVdramaid(String ID_dramaid) {
        ID_TVdramaid = ID_dramaid;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public String getDownloadRealUrl() {
        return downloadRealUrl;
    }

    public void setDownloadRealUrl(String downloadRealUrl) {
        this.downloadRealUrl = downloadRealUrl;
    }

    public String getDownloadTotleCount() {
        return downloadTotleCount;
    }

    public void setDownloadTotleCount(String downloadTotleCount) {
        this.downloadTotleCount = downloadTotleCount;
    }

    public boolean isM3U8() {
        return isM3U8;
    }

    public void setM3U8(boolean m3U8) {
        isM3U8 = m3U8;
    }

    public String getDownloadedLength() {
        return downloadedLength;
    }

    public void setDownloadedLength(String downloadedLength) {
        this.downloadedLength = downloadedLength;
    }

    /**
     * Hashes the input's bytes in the platform default charset and returns 32 uppercase hex chars,
     * or null if the digest fails; a null input throws inside the try and also yields null.
     */
    public static final String MD5(String mInput) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8',
                '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        try {
            byte[] btInput = mInput.getBytes();
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask keeps just the
                // high nibble: for -85 (0xAB), 0xFFFFFFAB >>> 4 & 0xf is 0xA, giving 'A', and the
                // next line gives 'B'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public String toString() {
        return "QDLState{" +
                "ID_TVInfo='" + ID_TVInfo + '\'' +
                ", ID_TVdramaid='" + ID_TVdramaid + '\'' +
                ", downloadState=" + downloadState +
                ", downloadRealUrl='" + downloadRealUrl + '\'' +
                ", isM3U8=" + isM3U8 +
                ", downloadTotleCount='" + downloadTotleCount + '\'' +
                ", downloadedLength='" + downloadedLength + '\'' +
                '}';
    }
}
