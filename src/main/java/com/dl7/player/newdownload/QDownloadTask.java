/*
 * Downloads one episode on a worker thread, keeping its progress and status in a QDLState row
 * through QDLStateDBController and reporting to a RunnableRunCallBack. run() first reads the
 * address saved in that state, which is a bare URL or a JSON DownloadUrlInfo. If there is none, it
 * resolves one by decrypting the table URL or by local parsing, which sorts the streams by quality
 * and picks one according to clarityType. It then takes one of three paths: a single file resumed
 * with an HTTP range into a ProgressRandomAccessFile, an m3u8 playlist fetched segment by segment
 * and rewritten as a local playlist, or a list of segments joined by a concat file. The cancel and
 * pause flags are polled between steps and between chunks, and the helpers share totalLength,
 * curLength, headers and lastRefreshUiTime.
 */
package com.dl7.player.newdownload;

import android.content.Context;
import android.text.TextUtils;

import com.dl7.player.modle.LocalSdkBean;
import com.dl7.player.newdownload.callback.RunnableRunCallBack;
import com.dl7.player.newdownload.db.QDLState;
import com.dl7.player.newdownload.db.base.QDLStateDBController;
import com.dl7.player.utils.DisposeM3u8Utils;
import com.dl7.player.utils.Extinfo;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.RSAUtils;
import com.dl7.player.utils.SiteparserUtils;
import com.dl7.player.utils.StringUtils;
import com.dl7.player.videoparse.OkHttpHelper;
import com.dl7.player.videoparse.SegData;
import com.dl7.player.videoparse.VideoUrlParsingBean;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.TVInfo;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * The SD, HD and SuperHD lists and filesResult are never cleared before setlocal adds to them,
 * except inside its site-specific branch, so each call adds to what an earlier call on the same
 * instance left.
 */
public class QDownloadTask implements Runnable {

    private static final String TAG = QDownloadTask.class.getSimpleName();

    /**
     * Chunk size in bytes (8192) for both the HttpURLConnection copy and the ranged OkGo copy.
     */
    private static final int BUFFER_SIZE = 8 * 1024;
    /**
     * Minimum number of milliseconds between two saves and progress callbacks in postProgress.
     */
    public static final int PROGRESSTIME = 500;

    private Context ctx;
    private String clarityType;   //当前正在下载的清晰度
    private String linkType;      //是在线还是本地
    private Gson gson;
    private TVInfo baseInfo;
    private QDLState state;
    /**
     * Set from outside through setCancel and read only at checkpoints, so setting it never
     * interrupts a blocking network read.
     */
    private boolean cancel;
    private boolean pause;
    /**
     * Becomes true only once run() has passed its first cancel/pause check.
     */
    private boolean hasStart;
    private RunnableRunCallBack callBack;
    /**
     * Shared by postProgress and reset whenever a ProgressRandomAccessFile is built, so the first
     * report after opening a file waits a full PROGRESSTIME.
     */
    private long lastRefreshUiTime;
    /**
     * Expected size in bytes. For a single file it is the response's content length plus the
     * resume offset; for concat it is the sum of the declared segment sizes.
     */
    private long totalLength;
    /**
     * Running byte count: downloadPartFile adds every chunk it reads, and downloadConcat adds the
     * declared size of each segment it skips.
     */
    private long curLength;
    /**
     * Header lines of the form "Name: value". They are replaced by setDownloadUrl,
     * downloadVedioFile or a non-empty list passed to downloadPartFile, and reused by later
     * requests that pass no list of their own.
     */
    private List<String> headers = new ArrayList<>();
    /**
     * When true, downloadPartFile skips its per-chunk postProgress, because downloadM3U8 reports
     * progress once per segment.
     */
    private boolean isM3u8 = false;
    private SiteparserUtils mSiteparserUtils = new SiteparserUtils(OkGo.getContext());
    private List<VideoUrlParsingBean.UrlData> SD = new ArrayList<>();
    private List<VideoUrlParsingBean.UrlData> HD = new ArrayList<>();
    private List<VideoUrlParsingBean.UrlData> SuperHD = new ArrayList<>();
    private VideoUrlParsingBean.filesResult filesResult = new VideoUrlParsingBean.filesResult();

    /**
     * Reuses the stored state for this table id and number, or creates a fresh one. It then saves
     * WAITTING at once, so a database row exists before run() is ever called.
     */
    public QDownloadTask(Context ctx, TVInfo baseInfo,
                         RunnableRunCallBack callBack, String clarityType, String linkType) {
        this.gson = new Gson();
        this.ctx = ctx;
        this.baseInfo = baseInfo;
        this.callBack = callBack;
        this.clarityType = clarityType;
        this.linkType = linkType;
        this.state = QDLStateDBController.getInstance(ctx).getDownloadStateBySimpleTvInfo(baseInfo.getTv_table_id(), baseInfo.getTv_table_num());
        if (state == null) {
            state = QDLState.createSimpleState(baseInfo);
        }
        this.state.setDownloadState(QDLState.STATE_WAITTING);
        saveSatate(state);
        this.cancel = false;
        this.pause = false;
        this.hasStart = false;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancle) {
        this.cancel = cancle;
    }

    public boolean isPause() {
        return pause;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public boolean isHasStart() {
        return hasStart;
    }

    public TVInfo getTVInfo() {
        return baseInfo;
    }

    @Override
    public void run() {
        // Returning here leaves hasStart false, and no callback is sent for a task that was
        // stopped before it began.
        if (cancleOrPause()) {
            return;
        } else {
            hasStart = true;
        }

        // 获取URL信息
        String realUrlGson = state.getDownloadRealUrl();
        // This may be null when nothing was saved, or empty when the saved JSON held no address.
        DownloadUrlInfo info = getDownloadUrlInfo(realUrlGson);

        if (cancleOrPause()) {
            return;
        }

        // For the m3u8 and concat paths this path is a directory of segments. getDownloadUrlInfo
        // uses its being a directory to tell a resumed m3u8 from a plain file.
        File downloadFileDir = StorageUtil.getCachePathByTvInfo(ctx, baseInfo);

        //按状态删除之前的缓存，重新下载
        if ((state.getDownloadState() == QDLState.STATE_NONE
                || state.getDownloadState() == QDLState.STATE_UNKNOW)
                && downloadFileDir.exists()) {
            // STATE_NONE and STATE_UNKNOW mean there is no usable earlier progress, so the old
            // cache is removed before the download starts again.
            downloadFileDir.delete();
        }

        //如果以前的下载数据丢失了/或者是之前的下载任务，重新获取URL
        if (info == null || info.isEmpty()) {
            // The resolved address is written into the state as JSON so a later run can reuse it
            // through getDownloadUrlInfo. It reaches the database with the WAITTING save below.
            info = getVideoRealUrl(baseInfo);

            if (info != null && !info.isEmpty()) {
                LogUtils.i("地址信息-gson", gson.toJson(info));
                state.setDownloadRealUrl(gson.toJson(info));
            } else {
                postError(baseInfo, "获取视频地址失败...");
                return;
            }
        } else {
            LogUtils.e(TAG, "=======这个是你想看到的====" + info.toString());
        }

        if (downloadFileDir == null) {
            postError(baseInfo, "无法建立缓存目录，请检查SD卡状态后再试。");
            return;
        }

        if (cancleOrPause()) {
            return;
        } else {
            // This save also persists any address resolved above.
            state.setDownloadState(QDLState.STATE_WAITTING);
            saveSatate(state);
        }

        if (info.getVedioType() == DownloadUrlInfo.TYPE_VEDIO_CUSTOM) {
            LogUtils.i(TAG, "当前下载视频是普通");
            //普通下载
            if (!downloadFileDir.exists()) {
                try {
                    // The plain-file path only ensures this entry exists. The bytes themselves go
                    // to a separate file that downloadVedioFile builds from the parent cache
                    // folder.
                    downloadFileDir.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isM3u8 = false;
            // downloadVedioFile reads its address again from the state, not from info.
            downloadVedioFile(state);
        } else {
            // Segment files and the local playlist or concat file live inside this directory.
            downloadFileDir.mkdirs();
            if (info.getVedioType() == DownloadUrlInfo.TYPE_VEDIO_M3U8) {
                LogUtils.i(TAG, "当前下载视频是m3u8");
                // An m3u8 with no playlist address, or a concat with no segments, is reported as
                // an error. Any other type value falls through and nothing is done.
                if(!TextUtils.isEmpty(info.getSingleUrl())){
                    isM3u8 = true;
                    downloadM3U8(state);
                }else{
                    postError(baseInfo, "下载地址错误...");
                }
            } else if (info.getVedioType() == DownloadUrlInfo.TYPE_VEDIO_CONCAT) {
                LogUtils.i(TAG, "当前下载视频是concat");
                if (info.getSegDatas() != null && !info.getSegDatas().isEmpty()) {
                    isM3u8 = false;
                    downloadConcat(state);
                } else {
                    postError(baseInfo, "下载地址错误...");
                }
            }
        }
    }

    /**
     * An empty or null saved value gives null. A value starting with "http" carries no type, so
     * the type is inferred: an existing cache directory means a resumed m3u8, otherwise a plain
     * file. Any other value is parsed as JSON. Example: a bare http address with no cache
     * directory gives TYPE_VEDIO_CUSTOM with singleUrl set.
     */
    private DownloadUrlInfo getDownloadUrlInfo(String realUrlGson) {
        //有可能获取DownloadUrlInfo失败-> null
        //有可能DownloadUrlInfo不完整 -> TYPE_VEDIO_CUSTOM，没有本地文件，没有singUrl
        DownloadUrlInfo info = null;
        if (!TextUtils.isEmpty(realUrlGson)) {
            if (realUrlGson.startsWith("http")) {
                info = new DownloadUrlInfo();
                info.setSingleUrl(realUrlGson);
                File f = StorageUtil.getCachePathByTvInfo(ctx, baseInfo);
                if (f.exists() && f.isDirectory()) { //断点续传
                    info.setVedioType(DownloadUrlInfo.TYPE_VEDIO_M3U8);
                } else {
                    info.setVedioType(DownloadUrlInfo.TYPE_VEDIO_CUSTOM);
                }
            } else {
                info = gson.fromJson(realUrlGson, DownloadUrlInfo.class);
            }
        }
        return info;
    }

    private boolean cancleOrPause() {
        return isPause() || isCancel();
    }

    /**
     * Does nothing while paused or cancelled, so stopping never turns into an error. Otherwise it
     * clears the saved address and lengths, so the next run resolves a fresh address. The state
     * stays ERROR rather than NONE, so run() does not delete the existing cache.
     */
    private void postError(TVInfo baseInfo, String errMsg) {
        if (cancleOrPause()) {
            return;
        }
        state.setDownloadState(QDLState.STATE_ERROR);
        state.setDownloadRealUrl("");
        state.setDownloadedLength("");
        state.setDownloadTotleCount("");
        saveSatate(state);
        if (callBack != null) {
            callBack.runError(baseInfo, errMsg);
        }

    }

    /**
     * Resumes a single-file download. The local file's length becomes startPos and is sent as
     * "bytes=startPos-". Example: 1,048,576 bytes on disk gives "bytes=1048576-". totalLength is
     * then the remaining content length plus 1,048,576. A server that ignores the range answers 200
     * with the whole file, which is then written again from the start.
     */
    private void downloadVedioFile(QDLState state) {

        // The download target is named by the drama id under the parent cache folder, so it is a
        // different path from the one run() prepared.
        File file = new File(StorageUtil.getCacheParentFileByTVInfo(ctx, baseInfo), state.getID_TVdramaid());
        long startPos = 0L;
        if (file.exists()) {
            // A directory at this path is deleted before its length is taken as the resume offset.
            if (file.isDirectory()) {
                file.delete();
            }
            startPos = file.length();
            LogUtils.d(TAG, "downloadVedioFile: " + startPos + "--file.lenght:" + file.length());
        }

        ProgressRandomAccessFile randomAccessFile;
        try {
            // The file is opened read-write and seeks to startPos, so new bytes are written after
            // those already on disk.
            randomAccessFile = createRandomAccessFile(state, file, startPos);
        } catch (Exception e) {
            e.printStackTrace();
            postError(baseInfo, "无法找到续传文件...");
            return;
        }

        Response response = null;
        try {

            String downloadUrl = "";
            LogUtils.e(TAG, "downloadVedioFile: url：" + state.getDownloadRealUrl());
            // The saved value counts as JSON when it contains the field names singleUrl or
            // segDatas, and only then are headers loaded from it. A bare address leaves the
            // headers field as it was.
            if (TextUtils.isEmpty(state.getDownloadRealUrl())
                    || state.getDownloadRealUrl().contains("singleUrl") || state.getDownloadRealUrl().contains("segDatas")) {
                DownloadUrlInfo downloadUrlInfo = gson.fromJson(state.getDownloadRealUrl(), DownloadUrlInfo.class);
                downloadUrl = downloadUrlInfo.getSingleUrl();
                headers = downloadUrlInfo.getHeadList();
                LogUtils.e("地址信息-eee6", "" + downloadUrlInfo);
            } else {
                DownloadUrlInfo downloadUrlInfo = new DownloadUrlInfo(state.getDownloadRealUrl(), null, null);
                downloadUrl = downloadUrlInfo.getSingleUrl();
                LogUtils.e("地址信息-eee5", "" + downloadUrlInfo);
            }
            LogUtils.i("地址信息-@@@", downloadUrl);

            // Only http(s) addresses are requested. For anything else response stays null and the
            // failure branch further down runs.
            if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.startsWith("http") || downloadUrl.startsWith("https"))) {
                GetRequest request = OkGo.get(downloadUrl);
                // HTTP header names are case-insensitive, so "RANGE" works as Range.
                request.headers("RANGE", "bytes=" + startPos + "-");
                if (headers != null && headers.size() > 0) {
                    LogUtils.i(TAG, "!!! " + headers);
                    for (String header : headers) {
                        // When the table URL contains this site marker, only the User-Agent line
                        // is split. Every other line is sent whole as the value of a header
                        // literally named "headers".
                        if (baseInfo.getTv_table_url().contains("acfun")) {
                            if (header.toUpperCase().contains("USER-AGENT")) {
                                // The limit of 2 keeps any later colons in the value: "X-Token:
                                // a:b" gives the name "X-Token" and the value " a:b".
                                String[] headerArr = header.split(":", 2);
                                request.headers(headerArr[0], headerArr[1]);
                            } else {
                                request.headers("headers", header);
                            }
                        } else {
                            String[] headerArr = header.split(":", 2);
                            request.headers(headerArr[0], headerArr[1]);
                        }
                    }
                } else {
                    LogUtils.i(TAG, "@@@ " + headers);
                }
                // This is a synchronous call and blocks this worker thread until the headers
                // arrive.
                response = request.execute();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (response != null) {
            // A 200 to a ranged request carries the whole body. The old handle is closed before a
            // new one is opened at 0, and setLength(0) drops the stale bytes.
            if (startPos > 0 && response.code() == 200) {
                try {
                    randomAccessFile.close();
                    startPos = 0;
                    randomAccessFile = createRandomAccessFile(state, file, startPos);
                    randomAccessFile.setLength(0);
                } catch (IOException e) {
                    e.printStackTrace();
                    postError(baseInfo, "无法找到续传文件...");
                    return;
                }
            }
            // This is computed before the status is checked. OkHttp reports -1 for an unknown
            // length, so a fresh download with no declared length gets totalLength -1 and takes
            // the startPos > totalLength branch.
            totalLength = response.body().contentLength() + startPos;
            int repCode = response.code();

            // A code above 400 saves ERROR, and postError also wipes the saved address and
            // lengths, so the next run starts by resolving a new address.
            if (repCode > 400) {

                if (repCode >= 400 && repCode < 500) {//有可能URL过期啥的
                    LogUtils.e(TAG, "=========这是你想看到的DownloadVedio============" + repCode);
                    state.setDownloadRealUrl("");
                    state.setDownloadedLength("");
                    state.setDownloadTotleCount("");
                }

                state.setDownloadState(QDLState.STATE_ERROR);
                saveSatate(state);
                postError(baseInfo, "下载失败");
            } else {
                if (startPos > totalLength) {
                    String errMsg = startPos > 0 ? "续传文件异常..." : "下载异常...";
                    postError(baseInfo, errMsg);
                } else if (startPos == totalLength && startPos > 0) { //上次已经下载完了
                    state.setDownloadState(QDLState.STATE_FINISH);
                    saveSatate(state);
                    if (callBack != null)
                        callBack.runFinish(baseInfo);
                } else {
                    try {
                        // Bytes are copied through the ProgressRandomAccessFile, whose write
                        // override updates and throttles progress.
                        download(response.body().byteStream(), startPos, randomAccessFile);
                    } catch (IOException e) {
                        e.printStackTrace();
                        postError(baseInfo, "下载异常...");
                    }
                }
            }
        } else {
            // No answer: a network error, or an empty or invalid address.
            postError(baseInfo, "下载失败");
        }
    }

    private ProgressRandomAccessFile createRandomAccessFile(QDLState state, File file, long startPos) throws IOException {
        // The constructor also resets lastRefreshUiTime, so progress starts being reported only
        // PROGRESSTIME ms after opening.
        ProgressRandomAccessFile randomAccessFile = new ProgressRandomAccessFile(file, "rw", state, startPos);
        randomAccessFile.seek(startPos);
        return randomAccessFile;
    }

    /**
     * Segments are saved as files named 0, 1, 2 … in the cache directory. A file that already
     * exists is skipped, its declared size is added to curLength and the list points at it.
     * Example: sizes "1000", "2000", "3000" give totalLength 6000. With file 0 present, curLength
     * starts at 1000, a progress of about 0.1667.
     */
    private void downloadConcat(QDLState state) {
        // run() already checked that this JSON holds a non-empty segment list.
        DownloadUrlInfo info = gson.fromJson(state.getDownloadRealUrl(), DownloadUrlInfo.class);

        File playConcat = new File(StorageUtil.getCachePathByTvInfo(ctx, baseInfo),
                state.getID_TVdramaid() + ".concat");//默认是用id和第几集命名的

        //删除旧的concat文件
        if (playConcat.exists()) {
            // This file is rebuilt at the end from the finished segment list.
            playConcat.delete();
        }

        try {
            List<SegData> segDatas = info.getSegDatas();
            for (SegData itemData : segDatas) {
                // Sizes are strings. An empty size adds nothing, and a non-numeric one throws
                // NumberFormatException, which reaches the Throwable catch and is reported as a
                // concat failure.
                if (!TextUtils.isEmpty(itemData.getSize()))
                    totalLength += Integer.valueOf(itemData.getSize());
            }

            LogUtils.d(TAG, "初始/恢复下载，当前进度：" + state.getDownloadedLength());
            SegData item;
            for (int i = 0; i < segDatas.size(); i++) {
                // These checks run only between segments; within a segment downloadPartFile polls
                // the flags itself.
                if (isCancel()) {
                    if (callBack != null)
                        callBack.runCancel(baseInfo);
                    return;
                }

                if (isPause()) {
                    if (callBack != null)
                        callBack.runPause(baseInfo);
                    return;
                }

                item = segDatas.get(i);

                LogUtils.d(TAG, "第" + i + "个视频--大小：" + item.getSize());
                //4 每下载完成一个保存url
                File itemFile = new File(StorageUtil.getCachePathByTvInfo(ctx, baseInfo), String.valueOf(i));

                if (!itemFile.exists()) {
                    LogUtils.d(TAG, "开始下载第" + i + "个视频--当前已下载大小：" + curLength);
                    // downloadPartFile adds each chunk to curLength, so progress also grows while
                    // a segment is downloading.
                    File localFile = downloadPartFile(item.getFurl(), itemFile.getAbsolutePath(), info.getHeadList());
                    if (localFile != null && localFile.exists() && localFile.length() > 0) {
                        // Pointing the segment at its local path lets createLocalConcatPlayFile
                        // list local files. The change stays in memory and is not written back to
                        // the state.
                        item.setFurl(itemFile.getAbsolutePath());
                        //下载进度
                        state.setDownloadState(QDLState.STATE_DOWNLOADING);
                        state.setDownloadTotleCount(String.valueOf(totalLength));
                        float curProgress = (float) curLength / totalLength;
                        // The stored progress is a fraction between 0 and 1 and never goes down: a
                        // lower value is not written over a higher one.
                        if (TextUtils.isEmpty(state.getDownloadedLength()) ||
                                curProgress > Float.valueOf(state.getDownloadedLength())) {
                            state.setDownloadedLength(String.valueOf(curProgress));
                        }
                        //发送更新UI
                        postProgress(state);
                        LogUtils.i("当前已下载", "******************1");
                    } else {
                        // A missing or empty part ends the whole task. Parts that already finished
                        // stay on disk and are skipped on the next run.
                        postError(baseInfo, "下载失败...");
                        return;
                    }
                } else {//文件存在。累加进度
                    item.setFurl(itemFile.getAbsolutePath());
                    if (!TextUtils.isEmpty(item.getSize()))
                        curLength += Integer.valueOf(item.getSize());

                    LogUtils.d(TAG, "跳过第" + i + "个视频，" + "当前：" + curLength + "--总的："
                            + totalLength + "---" + String.valueOf((float) curLength / totalLength));
                }
            }
            //创建本地concat播放文件，指向临时目录下的视频
            boolean result = createLocalConcatPlayFile(segDatas, playConcat);
            if (result) { //保存最后的数据
                state.setDownloadState(QDLState.STATE_FINISH);
                state.setDownloadTotleCount(String.valueOf(totalLength));
                // On finish the byte total is stored here instead of a fraction.
                state.setDownloadedLength(String.valueOf(totalLength));
                saveSatate(state);
                if (callBack != null) {
                    LogUtils.i("runFinish", "#####");
                    callBack.runFinish(baseInfo);
                }
            } else {
                postError(baseInfo, "下载失败，下载concat文件失败...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            postError(baseInfo, "下载失败，下载concat文件失败...");
        }
    }

    private void downloadM3U8(QDLState state) {

        DownloadUrlInfo info;
        // This uses the same JSON detection as downloadVedioFile. A bare address becomes a
        // DownloadUrlInfo with no headers.
        if (TextUtils.isEmpty(state.getDownloadRealUrl())
                || state.getDownloadRealUrl().contains("singleUrl") || state.getDownloadRealUrl().contains("segDatas")) {
            info = gson.fromJson(state.getDownloadRealUrl(), DownloadUrlInfo.class);
            LogUtils.e("地址信息-eee4",info+"");
        } else {
            info = new DownloadUrlInfo(state.getDownloadRealUrl(), null, null);
            LogUtils.e("地址信息-eee3",info+"");
        }
        LogUtils.i(TAG, info.getSingleUrl());

        //1 目前分成两步 ： 1 下载M3U8	 2 下载m3u8对应视频
        //2 下载M3U8文件，本地路径则直接使用
        File m3u8;
        // An address containing "storage" is read as a playlist already on the device. Any other
        // address is downloaded to temp.m3u8 with no header list of its own, so the shared headers
        // field is used.
        if(!info.getSingleUrl().contains("storage")){
            m3u8 = downloadPartFile(info.getSingleUrl(),
                    (new File(StorageUtil.getCachePathByTvInfo(ctx, baseInfo), "temp.m3u8")).getAbsolutePath(),
                    null);
        }else{
            m3u8 = new File(info.getSingleUrl());
        }

        // downloadPartFile returns null when the file can't be created, on a 401–499 response, or
        // on an exception.
        if (m3u8 == null) {
            postError(baseInfo, "下载失败，无法创建临时文件...");
            return;
        }

        //3 下载M3U8对应视频
        File playM3U8 = new File(StorageUtil.getCachePathByTvInfo(ctx, baseInfo),
                state.getID_TVdramaid() + ".m3u8");//默认是用id和第几集命名的

        // The local playlist is always rebuilt, so it matches the current replacement map.
        if (playM3U8.exists()) {
            playM3U8.delete();
        }

        try {
            List<Extinfo> extinfoList = readPartUrls(m3u8);

            String fileName;
            String url;
            // Maps each playlist line as written to its local name, for example the third segment
            // line to "2.ts"; M3u8Modify uses this map to rewrite the playlist.
            Map<String, String> replacekv = new HashMap<>();
            for (int i = 0; i < extinfoList.size(); i++) {
                if (isCancel()) {
                    if (callBack != null)
                        callBack.runCancel(baseInfo);
                    return;
                }

                if (isPause()) {
                    if (callBack != null)
                        callBack.runPause(baseInfo);
                    return;
                }

                url = extinfoList.get(i).url;
                fileName = i + ".ts";
                //4 每下载完成一个保存url
                File itemFile = new File(StorageUtil.getCachePathByTvInfo(ctx, baseInfo), i + ".ts");
                // An existing .ts file counts as complete. downloadPartFile deletes partial files
                // when paused, cancelled or failed.
                if (!itemFile.exists()) {
                    // A relative segment path is resolved against the playlist's address.
                    File localFile = downloadPartFile(url.startsWith("http") ? url : new URL(new URL(info.getSingleUrl()), url).toString(),
                            itemFile.getAbsolutePath(), null);
                    if (localFile != null && localFile.exists()) {
                        replacekv.put(url, fileName);
                        //下载进度
                        state.setDownloadState(QDLState.STATE_DOWNLOADING);
                        state.setDownloadTotleCount(String.valueOf(extinfoList.size()));
                        // Progress counts segments: after index 4 of 10 is fetched, 0.4 is saved.
                        // It is saved for every segment without throttling, because isM3u8 stops
                        // per-chunk reports.
                        state.setDownloadedLength(String.valueOf((float) i / extinfoList.size()));
                        saveSatate(state);
                        if (callBack != null)
                            callBack.runProgress(baseInfo, Float.valueOf(state.getDownloadedLength()));
                    } else {
                        //不处理了，下载不全的
                        postError(baseInfo, "下载失败");
                        return;
                    }
                } else {
                    // A segment already on disk still needs its mapping, or the rewritten playlist
                    // would keep the remote line.
                    replacekv.put(url, fileName);
                }
            }
            //创建本地m3u8播放文件，原M3U8的url替换为临时目录下的视频
            boolean result = createLocalM3U8PlayFile(replacekv, m3u8, playM3U8, baseInfo.getTv_table_url());
            if (result) { //保存最后的数据
                state.setDownloadState(QDLState.STATE_FINISH);
                state.setDownloadTotleCount(String.valueOf(totalLength));
                state.setDownloadedLength(String.valueOf(totalLength));
                saveSatate(state);
                if (callBack != null)
                    callBack.runFinish(baseInfo);
            } else {
                postError(baseInfo, "下载失败，下载m3u8文件失败...");
            }
        } catch (Throwable e) {
            e.printStackTrace();
            postError(baseInfo, "下载失败，下载m3u8文件失败...");
        }

    }

    private boolean createLocalM3U8PlayFile(Map<String, String> kv, File m3u8, File localm3u8, String acfunUrl) {
        // The result is whatever M3u8Modify.start() reports; downloadM3U8 turns false into an
        // error.
        return new M3u8Modify(m3u8.getAbsolutePath(), localm3u8.getAbsolutePath(), kv, acfunUrl).start();
    }

    private boolean createLocalConcatPlayFile(List<SegData> segDatas, File concat) {
        // ConcatModify gets the segment list whose furl values now point at local files.
        return new ConcatModify(concat.getAbsolutePath(), segDatas).start();
    }

    /**
     * Always downloads the whole resource into a fresh file, with no range. It returns null if the
     * file cannot be created; on a 401–499 response or an exception it deletes the file and returns
     * null. On cancel or pause it returns the already-deleted File, so callers' exists() check fails.
     */
    private File downloadPartFile(String _url, String path, List<String> headList) {
        File file = new File(path);
        if (file != null && file.exists()) {
            // Any earlier partial file is thrown away, because parts never resume.
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            LogUtils.i(TAG, "!!! " + _url);
            URL url = new URL(_url);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(10000);
            // A connect or read stall longer than 10 seconds throws and takes the catch path
            // below.
            conn.setReadTimeout(10000);

            if (headList != null && headList.size() > 0) {
                // A non-empty list replaces the shared headers field, so later calls that pass
                // null send the same headers.
                headers = headList;
            }

            if (headers != null && headers.size() > 0) {
                LogUtils.i(TAG, "!!! " + headers);
                for (String header : headers) {
                    if (baseInfo.getTv_table_url().contains("acfun")) {
                        LogUtils.i(TAG, "!!! 1" + baseInfo.getTv_table_url());
                        if (header.toUpperCase().contains("USER-AGENT")) {
                            String[] headerArr = header.split(":", 2);
                            conn.setRequestProperty(headerArr[0], headerArr[1]);
                        } else {
                            conn.setRequestProperty("headers", header);
                        }
                    } else {
                        LogUtils.i(TAG, "!!! 2" + baseInfo.getTv_table_url());
                        String[] headerArr = header.split(":", 2);
                        conn.setRequestProperty(headerArr[0], headerArr[1]);
                    }
                }
            } else {
                LogUtils.i(TAG, "@@@ " + headers);
            }

            // Only 401–499 is handled here. For 400 and 5xx, HttpURLConnection.getInputStream
            // throws, which leads to the same delete-and-null result in the catch block.
            if (conn.getResponseCode() > 400 && conn.getResponseCode() < 500) {//有可能URL过期啥的
                LogUtils.e(TAG, "=========这是你想看到的============" + _url);
                LogUtils.e(TAG, "=========这是你想看到的============" + conn.getResponseCode());
                file.delete();
                file = null;
                postError(baseInfo, "下载失败");
                return file;
            }

            is = conn.getInputStream();
            BufferedInputStream ips = new BufferedInputStream(is);
            FileOutputStream ops = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int length;
            while ((length = ips.read(buffer)) != -1) {
                ops.write(buffer, 0, length);
                // curLength accumulates across every part this task fetches, not just this one.
                curLength += length;
                //下载进度
                state.setDownloadState(QDLState.STATE_DOWNLOADING);
                state.setDownloadTotleCount(String.valueOf(totalLength));
                float curProgress = (float) curLength / totalLength;
                if (TextUtils.isEmpty(state.getDownloadedLength()) ||
                        curProgress > Float.valueOf(state.getDownloadedLength())) {
                    state.setDownloadedLength(String.valueOf(curProgress));
                }
                // The check runs after each chunk is written. Deleting the partial file keeps it
                // from passing later as a finished segment.
                if (isCancel() || isPause()) {
                    file.delete();
                    if (isCancel()) {
                        if (callBack != null)
                            callBack.runCancel(baseInfo);
                    } else if (isPause()) {
                        if (callBack != null)
                            callBack.runPause(baseInfo);
                    }
                    return file;
                }

                //发送更新UI
                if (!isM3u8) {
                    postProgress(state);
                    LogUtils.i("当前已下载", "******************3");
                }
            }
            ops.flush();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(TAG, "=========这是你想看到的============");
            file.delete();
            file = null;
            // Nothing is reported if the error happened while paused or cancelled, because
            // postError returns early.
            postError(baseInfo, "下载失败");
        } finally {
            if (conn != null) conn.disconnect();
            if (is != null) try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Saves and notifies at most once every PROGRESSTIME ms, and updates in between stay only in
     * memory. Example: with the last refresh at 1000 ms, a call at 1300 is skipped and a call at
     * 1500 saves and notifies.
     */
    private void postProgress(QDLState state) {
        if ((System.currentTimeMillis() - lastRefreshUiTime) >= PROGRESSTIME) {   //每500ms刷新一次，防止ui刷新不过来
            LogUtils.e(TAG, "当前已下载：" + state.getDownloadedLength());
            lastRefreshUiTime = System.currentTimeMillis();
            saveSatate(state);
            if (callBack != null)
                callBack.runProgress(baseInfo, Float.valueOf(state.getDownloadedLength()));
        }
    }

    /**
     * Each #EXTINF line sets the duration for the next URI line. Other lines starting with # are
     * skipped, and every other non-empty line is a segment URI. Example: "#EXTINF:10.000," yields
     * "10.000", parsed to 10.0f. A non-numeric duration throws NumberFormatException to the
     * caller.
     */
    private List<Extinfo> readPartUrls(File m3u8) {
        List<Extinfo> urls = new ArrayList<>();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(m3u8));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 获取m3u8中各个视频片段的url
        String readline = null;
        String duration = "0.0";
        try {
            while ((readline = br.readLine()) != null) {
                if (readline.startsWith("#EXTINF")) {
                    //#EXTINF:10.000, 或者 #EXTINF:10.000
                    if (readline.indexOf(',') != -1) {
                        // Without a comma the value runs to the end of the line, so
                        // "#EXTINF:10.000" also gives "10.000".
                        duration = readline.substring(readline.indexOf(':') + 1, readline.indexOf(','));
                    } else {
                        duration = readline.substring(readline.indexOf(':') + 1, readline.length());
                    }
                    continue;
                }

                // 分片可以是完整地址，也可以是相对播放列表的路径
                if (readline.length() > 0 && !readline.startsWith("#")) {
                    Extinfo extinfo = new Extinfo();
                    extinfo.duration = Float.parseFloat(duration);
                    extinfo.url = readline;
                    urls.add(extinfo);
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return urls;
    }

    /**
     * Writes go to out at its current position, which createRandomAccessFile set to startPos.
     * downloadSize starts from that offset so it can be compared with totalLength.
     */
    private void download(InputStream input, long startPos, RandomAccessFile out) throws IOException {
        if (input == null || out == null) {
            postError(baseInfo, "下载失败。。。");
            return;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        int len;
        long downloadSize = startPos;
        try {
            while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                // The chunk just read is dropped when stopping, so on pause the file holds exactly
                // the downloadSize bytes.
                if (isCancel() || isPause()) {
                    break;
                }

                out.write(buffer, 0, len);
                downloadSize += len;
            }

            if (isCancel() && downloadSize != totalLength) {
                if (callBack != null)
                    callBack.runCancel(baseInfo);
            } else if (isPause() && downloadSize != totalLength) {
                // Pause stores the byte count, and the next run reopens the file and uses its
                // length as the resume offset.
                state.setDownloadState(QDLState.STATE_PAUSE);
                state.setDownloadTotleCount(String.valueOf(totalLength));
                state.setDownloadedLength(String.valueOf(downloadSize));
                saveSatate(state);
                if (callBack != null)
                    callBack.runPause(baseInfo);
            } else {
                state.setDownloadState(QDLState.STATE_FINISH);
                state.setDownloadTotleCount(String.valueOf(totalLength));
                state.setDownloadedLength(String.valueOf(downloadSize));
                saveSatate(state);
                if (callBack != null)
                    callBack.runFinish(baseInfo);
            }
        } finally {
            try {
                // Closing in closes input as well; input.close() is called again after that.
                out.close();
                in.close();
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inserts or updates depending on whether a row already exists for this TVInfo.
     */
    private void saveSatate(QDLState state) {

        if (QDLStateDBController.getInstance(ctx).isExistStateByTVInfo(baseInfo)) {
            QDLStateDBController.getInstance(ctx).updateState(state);
        } else {
            QDLStateDBController.getInstance(ctx).insertState(state);
        }
    }

    /*
    * 获取视频真实地址
    * */
    private DownloadUrlInfo getVideoRealUrl(TVInfo mTVInfo) {
        DownloadUrlInfo info;
        if ("only".equals(linkType)) {
            info = new DownloadUrlInfo();
            info.setSingleUrl(!TextUtils.isEmpty(mTVInfo.getTv_table_url()) ?
                    RSAUtils.getDecryptUrl(mTVInfo.getTv_table_url()) : "");
            info.setVedioType(DownloadUrlInfo.TYPE_VEDIO_CUSTOM);
        } else {
            info = localParsing(mTVInfo.getTv_table_url());
        }
        return info;
    }

    /*
    * 本地解析
    * */
    private DownloadUrlInfo localParsing(String url) {
        DownloadUrlInfo localParsing = null;
        String mUrlJson = "{\"type\":\"vod\",\"url\":\"" + url + "\"}";
        LogUtils.i("本地-地址信息-Url", mSiteparserUtils.getParseModule().parse(mUrlJson));
        LocalSdkBean mLocalSdkBean = new Gson().fromJson(
                mSiteparserUtils.getParseModule().parse(mUrlJson), LocalSdkBean.class);
        if (mLocalSdkBean != null && mLocalSdkBean.getData() != null &&
                mLocalSdkBean.getData().getStreams() != null &&
                mLocalSdkBean.getData().getStreams().size() >= 1) {
            localParsing = setlocal(mLocalSdkBean.getData().getStreams());
            LogUtils.i("本地-地址信息", localParsing.toString());
        }
        return localParsing;
    }

    /*
    * 网络解析
    * */
    private DownloadUrlInfo networkAnalysis(String url) {
        DownloadUrlInfo downloadUrlInfo = null;

        DownloadUrlInfo realUrl = new DownloadUrlInfo();
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);

        String json = null;
        LogUtils.d(TAG, "getVideoParse() called with: result = [" + url + "], callback = [" + "" + "]");
        com.squareup.okhttp.Response response;
        try {
            response = OkHttpHelper.getInstance()
                    .syncPost(StringUtils.getVideoUrl_Parsing_Clarity, map);
            if (response.isSuccessful()) {
                json = response.body().string();
                VideoUrlParsingBean bean = new Gson().fromJson(json, VideoUrlParsingBean.class);
                realUrl = getRealUrl(bean);
                LogUtils.i("网络-地址信息", realUrl.toString());
                downloadUrlInfo = realUrl;
            } else {
                downloadUrlInfo = realUrl;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return downloadUrlInfo;
    }

    /*
    * 获取网络真实地址
    * */
    private DownloadUrlInfo getRealUrl(VideoUrlParsingBean listResult) {
        DownloadUrlInfo realUrl = new DownloadUrlInfo();
        if (listResult != null && listResult.getResult() != null &&
                listResult.getResult().getData() != null &&
                listResult.getResult().getData().getStreams() != null) {
            VideoUrlParsingBean.filesResult streams = listResult.getResult().getData().getStreams();
            realUrl = setDownloadUrl(streams);
        } else {
            realUrl = new DownloadUrlInfo();
        }
        return realUrl;
    }

    /*
    * 本地解析
    * */
    private DownloadUrlInfo setlocal(List<VideoUrlParsingBean.UrlData> streams) {
        for (VideoUrlParsingBean.UrlData mData : streams) {
            if (!TextUtils.isEmpty(mData.getQuality())) {
                if (mData.getQuality().toUpperCase().contains("SUPERHD")) {
                    SuperHD.add(mData);
                } else if (mData.getQuality().toUpperCase().contains("HD")) {
                    HD.add(mData);
                } else if (mData.getQuality().toUpperCase().contains("SD")) {
                    SD.add(mData);
                }
            }
        }

        String resultStr = "";  //优酷，土豆这样子解析处理
        // For these two site markers, only the first non-empty list among HD, SuperHD and SD is
        // searched for an M3U8 entry. The first segment URL of that entry is processed by
        // DisposeM3u8Utils, keyed by table id plus episode number.
        if (baseInfo.getTv_table_url().contains(".youku.")
                || baseInfo.getTv_table_url().contains(".tudou.")) {
            if (HD != null && HD.size() > 0) {
                for (VideoUrlParsingBean.UrlData mUrlData : HD) {
                    if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                        resultStr = DisposeM3u8Utils.getInstance(OkGo.getContext())
                                .analysisM3u8(mUrlData.getSeg().get(0).getFurl(),
                                        baseInfo.getTv_table_id() + baseInfo.getTv_table_num());
                        break;
                    }
                }
            } else if (SuperHD != null && SuperHD.size() > 0) {
                for (VideoUrlParsingBean.UrlData mUrlData : SuperHD) {
                    if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                        resultStr = DisposeM3u8Utils.getInstance(OkGo.getContext())
                                .analysisM3u8(mUrlData.getSeg().get(0).getFurl(),
                                        baseInfo.getTv_table_id() + baseInfo.getTv_table_num());
                        break;
                    }
                }
            } else if (SD != null && SD.size() > 0) {
                for (VideoUrlParsingBean.UrlData mUrlData : SD) {
                    if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                        resultStr = DisposeM3u8Utils.getInstance(OkGo.getContext())
                                .analysisM3u8(mUrlData.getSeg().get(0).getFurl(),
                                        baseInfo.getTv_table_id() + baseInfo.getTv_table_num());
                        break;
                    }
                }
            }

            LogUtils.i(TAG, "本地M3U8" + resultStr);
            // A non-empty result replaces every list with a single HD M3U8 entry whose only
            // segment is that result.
            if (!TextUtils.isEmpty(resultStr)) {
                VideoUrlParsingBean.UrlData mVideoUrlParsingBean = new VideoUrlParsingBean.UrlData();
                mVideoUrlParsingBean.setType("M3U8");
                mVideoUrlParsingBean.setQuality("HD");
                List<SegData> mSegDataList = new ArrayList<>();
                mSegDataList.add(new SegData(resultStr));
                mVideoUrlParsingBean.setSeg(mSegDataList);
                HD.clear();
                SD.clear();
                SuperHD.clear();
                HD.add(mVideoUrlParsingBean);
            }
        }

        filesResult.setSD(SD);
        filesResult.setHD(HD);
        filesResult.setSuperHD(SuperHD);
        return setDownloadUrl(filesResult);
    }

    /*
    * 获取下载地址
    * */
    private DownloadUrlInfo setDownloadUrl(VideoUrlParsingBean.filesResult streams) {
        List<VideoUrlParsingBean.UrlData> mUrlData = null;
        DownloadUrlInfo urlInfo = new DownloadUrlInfo();
        if ("HD".equals(clarityType)) {
            LogUtils.i("地址信息", "1");
            mUrlData = streams.getHD();
            if (mUrlData == null || mUrlData.size() < 1) {
                mUrlData = streams.getSD();
                if (mUrlData == null || mUrlData.size() < 1) {
                    mUrlData = streams.getSuperHD();
                }
            }
        } else if ("SD".equals(clarityType)) {
            LogUtils.i("地址信息", "2");
            mUrlData = streams.getSD();
            if (mUrlData == null || mUrlData.size() < 1) {
                mUrlData = streams.getHD();
                if (mUrlData == null || mUrlData.size() < 1) {
                    mUrlData = streams.getSuperHD();
                }
            }
        } else if ("SuperHD".equals(clarityType)) {
            LogUtils.i("地址信息", "3");
            mUrlData = streams.getSuperHD();
            if (mUrlData == null || mUrlData.size() < 1) {
                mUrlData = streams.getHD();
                if (mUrlData == null || mUrlData.size() < 1) {
                    mUrlData = streams.getSD();
                }
            }
        }
        if (mUrlData != null && mUrlData.size() > 0) {
            LogUtils.i("地址信息-清晰度", clarityType);
            // Headers from an earlier choice are dropped, so only headers of the chosen entry
            // remain.
            headers.clear();
            // 多段直接返回concat，单段的以最后一条为准
            for (VideoUrlParsingBean.UrlData mUrl : mUrlData) {
                if (mUrl.getSeg() != null && mUrl.getSeg().size() > 0) {
                    // The first entry with several segments wins and ends the loop. Single-segment
                    // entries keep overwriting singleUrl, so among them the last one wins.
                    // Example: a single mp4 entry followed by a three-segment entry leaves that
                    // mp4 as singleUrl, but the type is CONCAT with the three segments.
                    if (mUrl.getSeg().size() > 1) {
                        urlInfo.setSegDatas(mUrl.getSeg());
                        urlInfo.setVedioType(DownloadUrlInfo.TYPE_VEDIO_CONCAT);
                        if (mUrl.getHeaders() != null && mUrl.getHeaders().size() > 0) {
                            headers = mUrl.getHeaders();
                            urlInfo.setHeadList(headers);
                        }
                        break;
                    } else if (mUrl.getSeg().get(0).getFurl().contains("m3u8") ||
                            "M3U8".equals(mUrl.getType().toUpperCase())) {
                        urlInfo.setSingleUrl(mUrl.getSeg().get(0).getFurl());
                        urlInfo.setVedioType(DownloadUrlInfo.TYPE_VEDIO_M3U8);
                        if (mUrl.getHeaders() != null && mUrl.getHeaders().size() > 0) {
                            headers = mUrl.getHeaders();
                            urlInfo.setHeadList(headers);
                        }
                    } else {
                        urlInfo.setSingleUrl(mUrl.getSeg().get(0).getFurl());
                        urlInfo.setVedioType(DownloadUrlInfo.TYPE_VEDIO_CUSTOM);
                        if (mUrl.getHeaders() != null && mUrl.getHeaders().size() > 0) {
                            headers = mUrl.getHeaders();
                            urlInfo.setHeadList(headers);
                        }
                    }
                }
            }
        } else {
            urlInfo = new DownloadUrlInfo();
        }
        return urlInfo;
    }

    /**
     * Serialized with Gson into the state's real-URL field. The JSON field names singleUrl and
     * segDatas are what the "contains" checks in the download methods look for.
     */
    public static class DownloadUrlInfo {
        /**
         * Plain file, m3u8 playlist, and multi-segment concat.
         */
        public static final int TYPE_VEDIO_CUSTOM = 1;
        public static final int TYPE_VEDIO_M3U8 = 2;
        public static final int TYPE_VEDIO_CONCAT = 3;

        String singleUrl;
        List<SegData> segDatas;
        List<String> headList;

        int vedioType;

        public List<String> getHeadList() {
            return headList;
        }

        public void setHeadList(List<String> headList) {
            this.headList = headList;
        }

        public DownloadUrlInfo() {

        }

        public DownloadUrlInfo(String singleUrl, List<SegData> segDatas, List<String> headList) {
            this.singleUrl = singleUrl;
            this.segDatas = segDatas;
            this.headList = headList;
        }

        public String getSingleUrl() {
            return singleUrl;
        }

        public void setSingleUrl(String singleUrl) {
            this.singleUrl = singleUrl;
        }

        public List<SegData> getSegDatas() {
            return segDatas;
        }

        public void setSegDatas(List<SegData> segDatas) {
            this.segDatas = segDatas;
        }

        public int getVedioType() {
            return vedioType;
        }

        public void setVedioType(int vedioType) {
            this.vedioType = vedioType;
        }

        /**
         * Only the address fields count: a set vedioType with no URL and no segments is still
         * empty.
         */
        public boolean isEmpty() {
            return TextUtils.isEmpty(singleUrl) && (segDatas == null || segDatas.isEmpty());
        }

        @Override
        public String toString() {
            return "DownloadUrlInfo{" +
                    "singleUrl='" + singleUrl + '\'' +
                    ", segDatas=" + segDatas +
                    ", vedioType=" + vedioType +
                    '}';
        }
    }

    /**
     * Counts bytes from the resume offset and turns them into a fraction of totalLength on every
     * write. Example: starting at 1,048,576 with totalLength 4,194,304, an 8192-byte write gives
     * 1,056,768 / 4,194,304 ≈ 0.252.
     */
    private final class ProgressRandomAccessFile extends RandomAccessFile {
        private long lastDownloadLength = 0;
        private QDLState state;

        public ProgressRandomAccessFile(File file, String mode, QDLState state, long lastDownloadLength) throws FileNotFoundException {
            super(file, mode);
            this.lastDownloadLength = lastDownloadLength;
            lastRefreshUiTime = System.currentTimeMillis();
            this.state = state;
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);
            this.lastDownloadLength = lastDownloadLength + count;
            float progress = this.lastDownloadLength * 1.0F / totalLength;

            //下载进度
            state.setDownloadState(QDLState.STATE_DOWNLOADING);
            state.setDownloadTotleCount(String.valueOf(totalLength));
            state.setDownloadedLength(String.valueOf(lastDownloadLength));
            // This overwrites the byte count set just above, so the state ends up holding the
            // fraction.
            state.setDownloadedLength(String.valueOf(progress));

            // Throttled by postProgress, so most writes only update the in-memory state.
            postProgress(state);
            LogUtils.i("当前已下载", "******************4");
        }

    }
}
