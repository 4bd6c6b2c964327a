/*
 * Plays one video fullscreen in landscape with an IjkPlayerView, choosing how to reach a playable
 * address from the intent extras. Local "storage" paths play at once. Network addresses pass a
 * connectivity check, and a confirmation dialog when not on Wi-Fi, before playAnalysis runs. That
 * method either plays the link directly or, after a delay, hands it to the parse module on a
 * background thread. The parse result is sorted into the SuperHD, HD and SD lists, sometimes
 * reprocessed as M3U8 by MyAsyncTask, and finally passed to startPlay. The progress dialog stays
 * up from onCreate until playback starts or a failure path closes the activity.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dl7.player.db.ErrorStatisticsController;
import com.dl7.player.media.IjkPlayerView;
import com.dl7.player.modle.ErrorStatisticsBean;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.modle.LocalSdkBean;
import com.dl7.player.utils.DisposeM3u8Utils;
import com.dl7.player.utils.FileUtils;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.PhoneUtils;
import com.dl7.player.utils.RSAUtils;
import com.dl7.player.videoparse.SegData;
import com.dl7.player.videoparse.VideoUrlParsingBean;
import com.dl7.player.widgets.MyToast;
import com.google.gson.Gson;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.IsWifiDialog;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class IjkFullscreenActivity extends AppCompatActivity {

    private static final String TAG = "IjkFullscreenActivity";
    /**
     * Null until startPlay runs, so every lifecycle and key handler below checks it and does
     * nothing before playback begins.
     */
    private IjkPlayerView mPlayerView;
    private Bundle bundle;
    private IsWifiDialog mIsWifiDialog;

    private String VideoUrl = "";
    private String LinkType = "";
    private String playtype = "";
    private String VideoTitle = "";
    private String VideoImage = "";
    private String VideoStartDate = "";
    private String VideoCountNum = "";
    private String seriesInfoId = "";
    /**
     * Episode number from the extras; Bundle.getInt yields 0 when absent. Error statistics report
     * 0 as "-1", and it forms part of the M3U8 processing key.
     */
    private int NumStr;
    /**
     * Replaced wholesale by the serialized extra in onCreate, so it becomes null when that extra
     * is missing.
     */
    private List<GetSeriesInfoBean.EpisodeArrList> episodeArrLists = new ArrayList<>();
    private boolean VideoFirstCilck;
    private String videoUrlStr = "";
    private String downloadUrlStr = "";
    /**
     * Quality buckets filled from the parse result. getUrl reads them in HD, SD, SuperHD order,
     * and MyAsyncTask may collapse them into a single HD entry.
     */
    private List<VideoUrlParsingBean.UrlData> SD = new ArrayList<>();
    private List<VideoUrlParsingBean.UrlData> HD = new ArrayList<>();
    private List<VideoUrlParsingBean.UrlData> SuperHD = new ArrayList<>();
    /**
     * Request headers for the player, overwritten by getUrlSegs only when the chosen stream
     * carries a non-empty header list.
     */
    private List<String> headers = new ArrayList<>();
    /**
     * Definition list handed to the player; its setters are called only for non-empty buckets.
     */
    private VideoUrlParsingBean.filesResult filesResult = new VideoUrlParsingBean.filesResult();
    private ProgressDialog mProgressDialog;
    /**
     * Becomes true only for "only" links and is forwarded to setMediaQuality on the series
     * playback path.
     */
    private boolean ismIvMediaQuality = false;

    /**
     * Sets the window background, forces landscape and finishes a launcher-started copy that is
     * not the task root; it runs before any dialog or player is created.
     */
    private void window() {
        android.graphics.drawable.Drawable drawable = getResources().getDrawable(R.drawable.ijkbg);
        getWindow().setBackgroundDrawable(drawable);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        if (!isTaskRoot()) {
            // Launched again from the launcher while a task already exists: close this duplicate
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("\u751f\u547d\u5468\u671f", "onCreate");
        window();
        mIsWifiDialog = new IsWifiDialog(this, R.style.MyDialog);

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        // Shown immediately; dismis() hides it once startPlay builds the player, or before any
        // early finish.
        mProgressDialog = new ProgressDialog(this, R.style.MyDialog);
        mProgressDialog.show();

        // Every playback decision below depends on these extras; without them no branch runs.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            VideoUrl = bundle.getString("VideoUrl");
            LinkType = bundle.getString("LinkType");
            VideoTitle = bundle.getString("VideoTitle");
            VideoImage = bundle.getString("VideoImage");
            VideoStartDate = bundle.getString("VideoStartDate");
            VideoFirstCilck = bundle.getBoolean("VideoFirstCilck");
            VideoCountNum = bundle.getString("VideoCountNum");
            playtype = bundle.getString("playtype");
            seriesInfoId = bundle.getString("seriesInfoId");
            NumStr = bundle.getInt("NumStr");
            // Unchecked cast from the Serializable extra; a list of another element type would
            // only fail later, when elements are read.
            episodeArrLists = (List<GetSeriesInfoBean.EpisodeArrList>) bundle.getSerializable("episodeArrLists");

            if (!TextUtils.isEmpty(playtype)) {
                VideoUrl.replace("https://", "http://");
            }
            if (!TextUtils.isEmpty(VideoUrl)) {
                // Any address containing "storage" is treated as a local file: it skips the
                // network checks and plays with no definition list.
                if (VideoUrl.contains("storage")) {
                    startPlay(VideoUrl, VideoTitle, playtype, null);
                } else {
                    if (NetWorkUtil.isNetWorkConnected(this)) {
                        if (NetWorkUtil.isWifi(this)) {
                            playAnalysis();
                        } else {
                            // Not on Wi-Fi: ask whether to keep playing over mobile data
                            mIsWifiDialog.getWindow().setGravity(Gravity.CENTER);
                            mIsWifiDialog.setExamClickListener(new IsWifiDialog.ExamClickListenerInterface() {
                                @Override
                                public void Cancel() {
                                    finish();
                                }

                                @Override
                                public void Continue() {
                                    mIsWifiDialog.dismiss();
                                    playAnalysis();
                                }
                            });
                            mIsWifiDialog.show();
                            // The progress dialog is hidden while the Wi-Fi prompt is visible, and
                            // choosing Continue does not show it again.
                            dismis();
                        }
                    } else {
                        // No connection: the toast is shown, the dialog dismissed and the activity
                        // closed, so nothing is parsed.
                        MyToast.makeText(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u662f\u5426\u8fde\u63a5", Toast.LENGTH_SHORT).show();
                        dismis();
                        finish();
                    }
                }
            } else {
                MyToast.makeText(this, "\u5730\u5740\u4e3a\u7a7a\uff0c\u64ad\u653e\u9519\u8bef", Toast.LENGTH_SHORT).show();
                dismis();
                finish();
            }
            LogUtils.i("VideoUrl\u5730\u5740", "" + VideoUrl);
        }


    }

    private void startPlay(String plty_url, String plty_title, String play_type, VideoUrlParsingBean.filesResult hsdList) {
        mPlayerView = new IjkPlayerView(this);
        setContentView(mPlayerView);

        dismis();
        NetWorkUtil.setAudio();
        if (!TextUtils.isEmpty(play_type)) {
            // The play counter is recorded only on the plain path, keyed by seriesInfoId, before
            // playback starts.
            StatisticsUtils.getInstance().setStatistics(ConstantUtil.VideoPlayCount, seriesInfoId, -1);
            mPlayerView.init().alwaysFullScreen().setVideoPath(plty_url.replace("https://", "http://")).setTitle(plty_title)
                    .setVideoType(play_type).setHeaders(headers).start();

        } else {
            LogUtils.i("IjkFullscreenActivity", "**************************");
            mPlayerView.init().alwaysFullScreen().setVideoPath(plty_url.replace("https://", "http://")).setDownloadPath(downloadUrlStr)
                    .setTitleNumStr(plty_title, VideoImage, VideoCountNum, NumStr, seriesInfoId).setMediaQuality(ismIvMediaQuality).setDefinitionList(hsdList)
                    .setSourse(VideoUrl).setStartDate(VideoStartDate).setFirstCilck(VideoFirstCilck)
                    .setSelectedList(episodeArrLists, ConstantUtil.isCheck).setVideoType("").setHeaders(headers)
                    .setLinkType(LinkType).start();
        }
    }

    private Handler mHandler = new Handler();

    /**
     * Plays direct or encrypted links right away; everything else goes through the parse module.
     */
    private void playAnalysis() {
        // A "xiaohongchun" address plays as-is; an "only" link is decrypted first. Both bypass the
        // parse module and the delay.
        if (VideoUrl.contains("xiaohongchun") || "only".equals(LinkType)) {
            if ("only".equals(LinkType)) {
                ismIvMediaQuality = true;
                // The encrypted form is kept as the download path before VideoUrl is overwritten
                // with the decrypted address.
                downloadUrlStr = VideoUrl;
                VideoUrl = RSAUtils.getDecryptUrl(VideoUrl);
                LogUtils.i("IjkFullscreenActivity", VideoUrl);
            }
            startPlay(VideoUrl, VideoTitle, playtype, null);
        } else {
            // Parsing starts 1500 ms later. onDestroy removes this callback.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    bilibiliQ202Parse(VideoUrl);
                }
            }, 1500);
        }
    }

    /**
     * Wraps the address in a JSON object with type "vod" and the url, then parses it off the main
     * thread; the result is handled back on the main thread in onPostExecute.
     */
    private void bilibiliQ202Parse(String resultUrl) {
        String jsonParams = "{\"type\":\"vod\",\"url\":\"" + resultUrl + "\"}";
        new AsyncTask<String, Integer, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(String... strings) {
                if (strings.length == 0) {
                    return null;
                }
                // The parse call runs in doInBackground, so it may block without freezing the UI.
                return App.getContext().getParseModule().parse(strings[0]);
            }

            @Override
            protected void onPostExecute(String resultJsonStr) {
                // An empty parse result records no error; the toast closes the activity.
                if (TextUtils.isEmpty(resultJsonStr)) {
                    showToast();
                    return;
                }
                LogUtils.i("bilibili-1", resultJsonStr);
                Gson mGson = new Gson();
                LocalSdkBean mLocalSdkBean = mGson.fromJson(resultJsonStr, LocalSdkBean.class);
                LogUtils.i("bilibili-2", "" + mLocalSdkBean);
                // A result that parses but has no data or no streams is stored as an error record
                // with the raw JSON, then the toast closes the activity.
                if (mLocalSdkBean == null || mLocalSdkBean.getData() == null || mLocalSdkBean.getData().getStreams() == null || mLocalSdkBean.getData().getStreams().size() < 1) {

                    if (!TextUtils.isEmpty(resultJsonStr)) {
                        disposeErrorStatistics(resultJsonStr);
                    }
                    showToast();
                    return;
                }

                // The fields point to fresh lists here, so lists from an earlier run are not
                // shared with this one.
                SuperHD = new ArrayList<>();
                HD = new ArrayList<>();
                SD = new ArrayList<>();
                SuperHD.clear();
                HD.clear();
                SD.clear();
                // Matching order matters because "SUPERHD" also contains "HD". For example,
                // "superhd" uppercases to "SUPERHD" and goes to SuperHD, "hd" goes to HD, "sd"
                // goes to SD, and "4K" matches none and is dropped. Streams with an empty quality
                // are skipped.
                for (VideoUrlParsingBean.UrlData mUrlData : mLocalSdkBean.getData().getStreams()) {
                    if (TextUtils.isEmpty(mUrlData.getQuality())) {
                        continue;
                    }
                    if (mUrlData.getQuality().toUpperCase().contains("SUPERHD")) {
                        SuperHD.add(mUrlData);
                    } else if (mUrlData.getQuality().toUpperCase().contains("HD")) {
                        HD.add(mUrlData);
                    } else if (mUrlData.getQuality().toUpperCase().contains("SD")) {
                        SD.add(mUrlData);
                    }
                }

                // For these sites an M3U8 stream is fetched and processed again before playing
                boolean isM3U8 = false;
                // For these three host substrings, only the first stream of the first non-empty
                // bucket is checked, in HD, SuperHD, SD order. If its type is M3U8, its first
                // segment goes to MyAsyncTask, which then starts playback itself.
                if (VideoUrl.contains(".youku.") || VideoUrl.contains(".tudou.") || VideoUrl.contains(".q2002.")) {
                    DisposeM3u8Utils.getInstance(IjkFullscreenActivity.this).setUrl(VideoUrl);
                    if (HD != null && HD.size() > 0) {
                        for (VideoUrlParsingBean.UrlData mUrlData : HD) {
                            if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                                isM3U8 = true;
                                new MyAsyncTask().execute(mUrlData.getSeg().get(0).getFurl());
                            }
                            // Unconditional, so at most one stream per bucket is examined, whether
                            // or not it was M3U8.
                            break;
                        }
                    } else if (SuperHD != null && SuperHD.size() > 0) {
                        for (VideoUrlParsingBean.UrlData mUrlData : SuperHD) {
                            if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                                isM3U8 = true;
                                new MyAsyncTask().execute(mUrlData.getSeg().get(0).getFurl());
                            }
                            break;
                        }
                    } else if (SD != null && SD.size() > 0) {
                        for (VideoUrlParsingBean.UrlData mUrlData : SD) {
                            if (mUrlData.getType().toUpperCase().equals("M3U8")) {
                                isM3U8 = true;
                                new MyAsyncTask().execute(mUrlData.getSeg().get(0).getFurl());
                            }
                            break;
                        }
                    }
                }

                // With no MyAsyncTask started, playback starts here with the buckets just filled;
                // otherwise MyAsyncTask's onPostExecute starts it.
                if (!isM3U8) {
                    if (SD != null && SD.size() > 0) {
                        filesResult.setSD(SD);
                    }
                    if (HD != null && HD.size() > 0) {
                        filesResult.setHD(HD);
                    }

                    if (SuperHD != null && SuperHD.size() > 0) {
                        filesResult.setSuperHD(SuperHD);
                    }
                    LogUtils.i("bilibili-*5", " " + SD);
                    LogUtils.i("bilibili-*6", " " + HD);
                    LogUtils.i("bilibili-*7", " " + SuperHD);
                    goPlay(resultUrl);
                }
            }
        }.execute(jsonParams);
    }

    /**
     * Picks the playback address from the buckets and keeps the originally parsed address as the
     * download path. getUrl may also replace headers through getUrlSegs.
     */
    private void goPlay(String resultUrl) {
        videoUrlStr = getUrl();
        downloadUrlStr = resultUrl;
        LogUtils.i("bilibili-3", "" + videoUrlStr);
        LogUtils.i("bilibili-4", "" + filesResult);
        LogUtils.i("bilibili-5", "" + downloadUrlStr);
        LogUtils.i("bilibili-@1", "" + HD);
        LogUtils.i("bilibili-@2", "" + SD);
        LogUtils.i("bilibili-@3", "" + SuperHD);
        startPlay(videoUrlStr, VideoTitle, playtype, filesResult);
    }

    /* Prefers HD, then SD, then SuperHD */
    private String getUrl() {
        String url = "";
        if (HD != null && HD.size() > 0) {
            url = getUrlSegs(HD.get(0));
        } else if (SD != null && SD.size() > 0) {
            url = getUrlSegs(SD.get(0));
        } else if (SuperHD != null && SuperHD.size() > 0) {
            url = getUrlSegs(SuperHD.get(0));
        }
        return url;
    }

    /**
     * Besides returning the address, it stores the stream's headers as a side effect. Several
     * segments become a concat playlist, one segment yields its furl, and no segments yield "".
     */
    private String getUrlSegs(VideoUrlParsingBean.UrlData mUrlData) {
        if (mUrlData.getHeaders() != null && mUrlData.getHeaders().size() > 0) {
            headers = mUrlData.getHeaders();
        }
        if (mUrlData.getSeg() != null && mUrlData.getSeg().size() > 0) {
            if (mUrlData.getSeg().size() > 1) {
                return getSubsectionUrl(mUrlData.getSeg());
            } else {
                return mUrlData.getSeg().get(0).getFurl();
            }
        }
        return "";
    }

    /**
     * Processes an M3U8 playlist in the background through DisposeM3u8Utils, which received the
     * source URL earlier, then starts playback on the main thread.
     */
    public class MyAsyncTask extends AsyncTask<String, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            // The key joins seriesInfoId with the episode number, e.g. "42" and 3 give "423"; a
            // null seriesInfoId concatenates as "null".
            return DisposeM3u8Utils.getInstance(IjkFullscreenActivity.this).analysisM3u8(params[0], seriesInfoId + String.valueOf(NumStr));
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            LogUtils.i(TAG, result);
            // A non-empty result replaces all buckets with one HD entry of type M3U8 whose single
            // segment is the result, so getUrl returns the result itself. An empty result keeps
            // the parsed buckets and plays from them.
            if (!TextUtils.isEmpty(result)) {
                VideoUrlParsingBean.UrlData mVideoUrlParsingBean = new VideoUrlParsingBean.UrlData();
                mVideoUrlParsingBean.setType("M3U8");
                mVideoUrlParsingBean.setQuality("HD");
                List<SegData> mSegDataList = new ArrayList<>();
                mSegDataList.add(new SegData(result));
                mVideoUrlParsingBean.setSeg(mSegDataList);
                HD.clear();
                SD.clear();
                SuperHD.clear();
                HD.add(mVideoUrlParsingBean);
            }
            if (SD != null && SD.size() > 0) {
                filesResult.setSD(SD);
            }
            if (HD != null && HD.size() > 0) {
                filesResult.setHD(HD);
            }
            if (SuperHD != null && SuperHD.size() > 0) {
                filesResult.setSuperHD(SuperHD);
            }
            videoUrlStr = getUrl();
            LogUtils.i(TAG, SD + " -*1-");
            LogUtils.i(TAG, HD + " -*2-");
            LogUtils.i(TAG, SuperHD + " -*3-");
            LogUtils.i(TAG, filesResult + " -*4-");
            LogUtils.i(TAG, videoUrlStr + " -*5-");
            // On this path the download path is the original VideoUrl.
            downloadUrlStr = VideoUrl;
            startPlay(videoUrlStr, VideoTitle, playtype, filesResult);
        }
    }

    /**
     * Builds one error record for a failed parse. itemType is "Video" when playtype is set and
     * "Series" otherwise, and an episode number of 0 is reported as "-1". The record is serialized
     * to JSON with Gson and passed to ErrorStatisticsController.add.
     */
    private void disposeErrorStatistics(String errorMessage) {
        ErrorStatisticsBean mErrorStatisticsBean = new ErrorStatisticsBean();
        Gson gs = new Gson();
        ErrorStatisticsController mErrorStatisticsController = null;
        if (mErrorStatisticsController == null) {
            mErrorStatisticsController = new ErrorStatisticsController(this);
        }
        String itemId = "";
        if (!TextUtils.isEmpty(seriesInfoId)) {
            itemId = seriesInfoId;
        }
        String itemType = "Series";
        if (!TextUtils.isEmpty(playtype)) {
            itemType = "Video";
        }
        String numStr = "-1";
        if (NumStr != 0) {
            numStr = String.valueOf(NumStr);
        }
        mErrorStatisticsBean.setItemId(itemId);
        mErrorStatisticsBean.setItemName(VideoTitle);
        mErrorStatisticsBean.setItemType(itemType);
        mErrorStatisticsBean.setNumStr(numStr);
        mErrorStatisticsBean.setClientVersion(PhoneUtils.getVersionName(this));
        mErrorStatisticsBean.setPhoneType(PhoneUtils.getSystemModel());
        mErrorStatisticsBean.setPhoneVersion(PhoneUtils.getSystemVersion());
        mErrorStatisticsBean.setParsingResult(errorMessage);
        String objectStr = gs.toJson(mErrorStatisticsBean);
        mErrorStatisticsController.add(objectStr);

    }

    /* Writes the segments to an ffconcat list file and returns a concat: URL for it */
    private String getSubsectionUrl(List<SegData> segDatas) {
        // Example: segments "a" with seconds "10" and "b" with empty seconds give "ffconcat
        // version 1.0\nfile a\nduration 10\nfile b".
        StringBuffer fileStr = new StringBuffer("ffconcat version 1.0");
        for (SegData msegData : segDatas) {
            fileStr.append("\nfile " + msegData.getFurl());
            if (!TextUtils.isEmpty(msegData.getSeconds())) {
                fileStr.append("\nduration " + msegData.getSeconds());
            }
        }
        String url = FileUtils.writeTxtToFile(fileStr.toString());
        // The path returned by writeTxtToFile gets the "concat:/" prefix so the player reads it as
        // a concat list.
        url = "concat:/" + url;
        return url;
    }

    /**
     * Uses the application context so the toast stays visible after finish() closes this activity.
     */
    private void showToast() {
        MyToast.makeText(App.getContext(), "\u6b63\u5728\u52aa\u529b\u66f4\u65b0\u4e2d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u54e6\uff5e", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Dismisses only a dialog that is showing and keeps the reference, so it can be called
     * repeatedly.
     */
    private void dismis() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("\u751f\u547d\u5468\u671f", "onResume");
        // The dialog is dismissed only once a player exists, i.e. playback has been started.
        if (mPlayerView != null) {
            mPlayerView.onResume();
            dismis();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("\u751f\u547d\u5468\u671f", "onPause");
        if (mPlayerView != null) {
            mPlayerView.onPause();
            dismis();
            // The dialog reference is dropped only when a player exists; before playback the
            // dialog stays referenced.
            mProgressDialog = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("\u751f\u547d\u5468\u671f", "onStop");
        if (mPlayerView != null) {
            mPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i("\u751f\u547d\u5468\u671f", "onDestroy");
        // The pending parse callback and HTTP requests are cleared whether or not a player view
        // was created.
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
            mPlayerView = null;
        }
        // Cancels the pending 1500 ms parse callback so it cannot run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Called unconditionally, even when no player view was created.
        OkHttpHelper.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the player first; the system handles them only when the player
        // declines or does not exist yet.
        if (mPlayerView != null && mPlayerView.handleVolumeKey(keyCode)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The player may consume Back itself; otherwise the default behavior closes the activity.
        if (mPlayerView != null && mPlayerView.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
