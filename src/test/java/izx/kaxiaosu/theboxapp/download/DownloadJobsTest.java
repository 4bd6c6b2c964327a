package izx.kaxiaosu.theboxapp.download;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.media.IjkPlayerView;

import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.newdownload.StorageUtil;
import com.dl7.player.newdownload.db.QDLState;
import com.dl7.player.newdownload.db.base.DownloadDB;
import com.dl7.player.newdownload.db.base.QDLStateDBController;
import com.dl7.player.utils.AESUtil;
import com.dl7.player.utils.FileUtils;
import com.google.gson.JsonParser;
import com.lzy.okserver.download.DownloadTV;
import com.lzy.okserver.download.TVInfo;
import com.lzy.okserver.download.db.DownloadInfoDao;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.lzy.okserver.download.db.TVInfoDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.CacheActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.my.DownloadCompleteListActivity;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 13: caching episodes, the download engine, the overview, the per-show list and offline play. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private Application app;
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    private final CountDownLatch gate = new CountDownLatch(1);
    private volatile String held;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.host();
        app = RuntimeEnvironment.getApplication();
        // the engine's singletons outlive a test's App: each test starts them afresh on its own databases
        for (Class<?> type : new Class<?>[]{QDownloadManager.class, QDLStateDBController.class, DownloadDB.class,
                TVInfoDao.class, DownloadTVDao.class, DownloadInfoDao.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        if (AESUtil.SECURITY_KEY.isEmpty()) {
            AESUtil.SECURITY_KEY = JsonParser.parseString(new String(fetch("http://videoapi.example/get_Config_IndexUrl"), "UTF-8"))
                    .getAsJsonObject().getAsJsonObject("result").get("securityKey").getAsString();
        }
        ConstantUtil.isCheck = false;
        ConstantUtil.UP_VERSION = "";
        manager().addListener(new Recorder());
    }

    @After
    public void tearDown() {
        release();
        manager().shutdown();
    }

    // ---------------------------------------------------------------- job 1: choosing episodes

    @Test
    public void tappingAnEpisodeStoresItQueuesItAndItsFileArrives() throws Exception {
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1003")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 5, 5000));
        assertEquals(View.GONE, cache.findViewById(R.id.cache_tvCount).getVisibility());

        cache.findViewById(R.id.cache_llClarity).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.clarity_sd).performClick();
        assertEquals("标清", ((TextView) cache.findViewById(R.id.cache_tvClarity)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.cache_cbNum).performClick();
        // off Wi-Fi the app asks first
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_is_wifi_tvContinue).performClick();
        assertEquals("成功加入缓存队列", ShadowToast.getTextOfLatestToast());
        assertFalse(grid.getChildAt(0).findViewById(R.id.cache_cbNum).isEnabled());
        assertEquals("1", ((TextView) cache.findViewById(R.id.cache_tvCount)).getText().toString());
        assertEquals("海边的咖啡店", DownloadTVDao.getInstance().get("tv_id=?", new String[]{"1003"}).get(0).getTitle());

        TVInfo episode = TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1003"}).get(0);
        awaitState(episode, 103);
        assertArrayEquals(fetch("http://media.example/only/1003/1.mp4"), Files.readAllBytes(StorageUtil.getCachePathByTvInfo(app, episode).toPath()));

        cache.findViewById(R.id.cache_rlView_cache_video).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadCompleteListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("tv_id"));
    }

    @Test
    public void cacheAllOnWifiQueuesEveryEpisodeAndARepeatIsRefused() throws Exception {
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1028")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 6, 5000));

        cache.findViewById(R.id.cache_rlView_cache_video).performClick();
        assertEquals("还未缓存该剧集", ShadowToast.getTextOfLatestToast());

        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(new TVInfo("1028", "2", "http://media.example/only/1028/2.mp4")));
        grid.getChildAt(1).findViewById(R.id.cache_cbNum).performClick();
        assertEquals("请勿重复下载", ShadowToast.getTextOfLatestToast());

        cache.findViewById(R.id.cache_tvCache_all).performClick();
        assertTrue(AppTestSupport.waitFor(() -> TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1028"}).size() == 6, 5000));
        assertEquals("成功加入缓存队列", ShadowToast.getTextOfLatestToast());
        for (TVInfo episode : TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1028"})) {
            awaitState(episode, 103);
            assertEquals(8192, StorageUtil.getCachePathByTvInfo(app, episode).length());
        }
    }

    // ---------------------------------------------------------------- job 2: the download engine

    @Test
    public void singleFileResumesFromWhatIsOnDiskByRange() throws Exception {
        TVInfo episode = new TVInfo("9101", "1", "http://media.example/own/9101/1.mp4");
        byte[] whole = fetch(episode.getTv_table_url());
        File file = StorageUtil.getCachePathByTvInfo(app, episode);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(whole, 1000));

        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(episode));
        assertEquals(105, manager().getDownLoadStateByTVInfo(episode).getDownloadState());
        awaitState(episode, 103);

        assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
        assertEquals(String.valueOf(whole.length), manager().getDownLoadStateByTVInfo(episode).getDownloadTotleCount());
    }

    @Test
    public void m3u8SegmentsAreSavedAndThePlaylistPointsAtThem() throws Exception {
        TVInfo episode = new TVInfo("9102", "1", "http://v.site.example/play/9102/1.m3u8");
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(episode));
        awaitState(episode, 103);

        File folder = StorageUtil.getCachePathByTvInfo(app, episode);
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(fetch("http://v.site.example/play/9102/1_" + i + ".ts"), Files.readAllBytes(new File(folder, i + ".ts").toPath()));
        }
        List<String> playlist = Files.readAllLines(new File(folder, "1.m3u8").toPath());
        assertEquals(Arrays.asList("0.ts", "1.ts", "2.ts"), nonTags(playlist));
        assertTrue(at("progress 9102_1 101") >= 0);
        assertTrue(at("progress 9102_1 101") < at("finish 9102_1"));
    }

    @Test
    public void aFailedTaskSaves102AndTheNextOneStartsAfterIt() throws Exception {
        // more on disk than the server has: the Range is refused
        TVInfo broken = new TVInfo("9103", "1", "http://media.example/own/9103/1.mp4");
        TVInfo next = new TVInfo("9103", "2", "http://media.example/own/9103/2.mp4");
        File file = StorageUtil.getCachePathByTvInfo(app, broken);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[20000]);

        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(broken));
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(next));
        assertEquals(QDownloadManager.RESULT_ADDTASK_FAIL_REPEATTASK, manager().addTask(next));
        awaitState(next, 103);

        assertEquals(102, manager().getDownLoadStateByTVInfo(broken).getDownloadState());
        assertTrue(at("error 9103_1") >= 0);
        assertTrue(at("error 9103_1") < at("finish 9103_2"));
    }

    // ---------------------------------------------------------------- job 3: the overview in the cache tab

    @Test
    public void theCacheTabShowsEachShowAndDeletesAllWithTheirFiles() throws Exception {
        TVInfo done = store(new DownloadTV("9301", "甲剧", "http://img.example/series/9301.png", "3"), "1", "http://media.example/own/9301/1.mp4");
        manager().addTask(done);
        awaitState(done, 103);
        hold("9302_1");
        TVInfo running = store(new DownloadTV("9302", "乙剧", "", "2"), "1", "http://v.site.example/play/9302/1.m3u8");
        manager().addTask(running);
        awaitState(running, 101);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbt_my).performClick();
        ((XTabLayout) main.findViewById(R.id.my_tab)).getTabAt(1).select();
        RecyclerView shows = main.findViewById(R.id.download_rv);
        assertTrue(AppTestSupport.waitFor(() -> shows.getChildCount() == 2, 5000));
        String size = FileUtils.getAutoFileOrFilesSize(StorageUtil.getCachePathByTvInfo(app, "9301").getPath());
        assertTrue(AppTestSupport.texts(shows).toString(), AppTestSupport.texts(shows).containsAll(Arrays.asList(
                "甲剧", "共3集|缓存1集", size, "乙剧", "共2集|缓存0集", "正在缓存")));
        assertTrue(((TextView) main.findViewById(R.id.download_tvCache_size)).getText().toString().startsWith("已用"));

        row(shows, "甲剧").findViewById(R.id.download_ll).performClick();
        assertEquals("9301", shadowOf(app).getNextStartedActivity().getStringExtra("tv_id"));

        main.findViewById(R.id.my_tvEdit).performClick();
        main.findViewById(R.id.download_tvSelect).performClick();
        main.findViewById(R.id.download_tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue).performClick();
        release();
        assertTrue(AppTestSupport.waitFor(() -> at("cancel 9302_1") >= 0, 5000));
        AppTestSupport.waitFor(() -> false, 500);

        assertTrue(DownloadTVDao.getInstance().getAll().isEmpty());
        assertTrue(TVInfoDao.getInstance().getAll().isEmpty());
        assertEquals(null, manager().getDownLoadStateByTVInfo(done));
        assertEquals(null, manager().getDownLoadStateByTVInfo(running));
        assertFalse(StorageUtil.getCachePathByTvInfo(app, done).exists());
        assertFalse(StorageUtil.getCachePathByTvInfo(app, running).exists());
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.empty_layout)).contains("暂无缓存数据哦！"));
    }

    // ---------------------------------------------------------------- job 4: the per-show list

    @Test
    public void theShowListPausesResumesAndDeletesEpisodes() throws Exception {
        DownloadTV show = new DownloadTV("9401", "丙剧", "", "2");
        TVInfo first = store(show, "1", "http://media.example/own/9401/1.mp4");
        manager().addTask(first);
        awaitState(first, 103);
        hold("9401_2");
        TVInfo second = store(show, "2", "http://v.site.example/play/9401/2.m3u8");
        manager().addTask(second);
        awaitState(second, 101);

        Activity list = Robolectric.buildActivity(DownloadCompleteListActivity.class, new Intent()
                .putExtra("tv_id", "9401").putExtra("Download_title", "丙剧")).setup().get();
        RecyclerView rows = list.findViewById(R.id.download_complete_list_rv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 2, 5000));
        assertEquals(Arrays.asList("第1集", "缓存完成", "第2集", "正在缓存0%"), AppTestSupport.texts(rows));

        row(rows, "第2集").findViewById(R.id.download_complete_list_ll).performClick();
        assertEquals(104, manager().getDownLoadStateByTVInfo(second).getDownloadState());
        release();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("暂停缓存"), 5000));
        row(rows, "第2集").findViewById(R.id.download_complete_list_ll).performClick();
        awaitState(second, 103);
        assertTrue(AppTestSupport.waitFor(() -> Collections.frequency(AppTestSupport.texts(rows), "缓存完成") == 2, 5000));

        list.findViewById(R.id.download_complete_list_tvOffline_more_episodes).performClick();
        assertEquals("9401", shadowOf(app).getNextStartedActivity().getStringExtra("seriesInfoId"));

        list.findViewById(R.id.title_tvRightSave).performClick();
        row(rows, "第1集").findViewById(R.id.download_complete_list_cbIsDelete).performClick();
        list.findViewById(R.id.download_complete_list_tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue).performClick();
        assertFalse(StorageUtil.getCachePathByTvInfo(app, first).exists());
        assertEquals(null, manager().getDownLoadStateByTVInfo(first));
        assertEquals(1, TVInfoDao.getInstance().getAll().size());
        assertFalse(list.isFinishing());

        AppTestSupport.waitFor(() -> rows.getChildCount() == 1, 5000);
        list.findViewById(R.id.title_tvRightSave).performClick();
        list.findViewById(R.id.download_complete_list_tvSelect).performClick();
        list.findViewById(R.id.download_complete_list_tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue).performClick();
        assertTrue(DownloadTVDao.getInstance().getAll().isEmpty());
        assertFalse(StorageUtil.getCachePathByTvInfo(app, "9401").exists());
        assertTrue(list.isFinishing());
    }

    // ---------------------------------------------------------------- job 5: offline play

    @Test
    public void aFinishedEpisodePlaysItsLocalFileOrPlaylist() throws Exception {
        DownloadTV show = new DownloadTV("9501", "丁剧", "", "2");
        TVInfo file = store(show, "1", "http://media.example/own/9501/1.mp4");
        TVInfo playlist = store(show, "2", "http://v.site.example/play/9501/2.m3u8");
        manager().addTask(file);
        manager().addTask(playlist);
        awaitState(playlist, 103);

        Activity list = Robolectric.buildActivity(DownloadCompleteListActivity.class, new Intent()
                .putExtra("tv_id", "9501").putExtra("Download_title", "丁剧")).setup().get();
        RecyclerView rows = list.findViewById(R.id.download_complete_list_rv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 2, 5000));
        assertEquals(StorageUtil.getCachePathByTvInfo(app, file).getPath(), play(list, row(rows, "第1集")));
        assertEquals(new File(StorageUtil.getCachePathByTvInfo(app, playlist), "2.m3u8").getPath(), play(list, row(rows, "第2集")));
    }

    /** Taps a row and answers what the player that opens plays. */
    private String play(Activity list, View row) {
        row.findViewById(R.id.download_complete_list_ll).performClick();
        Activity player = AppTestSupport.startNext(list);
        assertEquals("path", player.getIntent().getStringExtra("playtype"));
        return ((IjkPlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath();
    }

    // ---------------------------------------------------------------- helpers

    /** Stores a show and one of its episodes as CacheAdapter does. */
    private static TVInfo store(DownloadTV show, String num, String url) {
        TVInfo episode = new TVInfo(show.getTvID(), num, url);
        TVInfoDao.getInstance().addTable(episode);
        DownloadTVDao.getInstance().replace(show);
        return episode;
    }

    /** The row below list that shows text. */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppTestSupport.texts(list));
    }

    /** Holds the download thread at the first progress of the episode so that it stays running (101). */
    private void hold(String episode) {
        held = episode;
    }

    private void release() {
        gate.countDown();
    }

    private QDownloadManager manager() {
        return QDownloadManager.getInstance(app);
    }

    private void awaitState(TVInfo episode, int state) {
        boolean reached = AppTestSupport.waitFor(() -> {
            QDLState saved = manager().getDownLoadStateByTVInfo(episode);
            return saved != null && saved.getDownloadState() == state;
        }, 10000);
        assertTrue(manager().getDownLoadStateByTVInfo(episode) + " " + events, reached);
    }

    /** Where the first event that starts with what was noted, or -1. */
    private int at(String what) {
        synchronized (events) {
            for (int i = 0; i < events.size(); i++) {
                if (events.get(i).startsWith(what)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static List<String> nonTags(List<String> lines) {
        List<String> out = new ArrayList<>();
        for (String line : lines) {
            if (!line.startsWith("#") && !line.isEmpty()) {
                out.add(line);
            }
        }
        return out;
    }

    private static byte[] fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Notes each callback with the state saved at that moment. */
    private class Recorder implements QDownloadManager.TaskListener {
        private void note(String what, TVInfo info) {
            QDLState state = manager().getDownLoadStateByTVInfo(info);
            events.add(what + " " + info.getTv_table_id() + "_" + info.getTv_table_num() + (state == null ? "" : " " + state.getDownloadState()));
        }

        @Override public void onStart(TVInfo info) { note("start", info); }
        @Override public void onPause(TVInfo info) { note("pause", info); }
        @Override public void onCancel(TVInfo info) { note("cancel", info); }
        @Override public void onFinish(TVInfo info) { note("finish", info); }
        @Override public void onProgress(TVInfo info, float progress) {
            note("progress", info);
            if ((info.getTv_table_id() + "_" + info.getTv_table_num()).equals(held)) {
                try {
                    gate.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        @Override public void onError(TVInfo info, String msg) { note("error", info); }
    }
}
