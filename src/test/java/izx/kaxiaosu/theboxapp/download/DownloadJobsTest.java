/*
 * Drives the download engine, QDownloadManager, both through addTask and through CacheActivity,
 * the cache tab in MainActivity and DownloadCompleteListActivity, against the backend's media and
 * site addresses. setUp resets the engine's and DAOs' singletons and registers a Recorder; its
 * callbacks append to events from download threads, and at() checks the order of those events.
 * hold() and release() share one CountDownLatch per test, so a chosen episode blocks in onProgress
 * and stays saved as running. tearDown always releases the latch before shutting the manager down.
 * awaitState polls the saved QDLState, and files on disk are compared byte for byte with the same
 * addresses fetched directly.
 */
package izx.kaxiaosu.theboxapp.download;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import com.squareup.okhttp.Response;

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
import org.robolectric.shadows.ShadowStatFs;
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
import izx.kaxiaosu.theboxapp.network.FileCallback;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.ui.activity.CacheActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.my.DownloadCompleteListActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.myfragment.DownloadFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Caching episodes, the download engine, the overview, the per-show list and offline play. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    /**
     * Set in setUp from Robolectric's application for this test; the engine and StorageUtil paths
     * are bound to it.
     */
    private Application app;
    /**
     * Recorder writes to it on download threads and the test thread reads it, hence the
     * synchronized list. Entries look like "progress 9102_1 101".
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The latch is one-shot: once release() counts it down, every later await returns at once, so
     * a test can hold a download only until its first release.
     */
    private final CountDownLatch gate = new CountDownLatch(1);
    /**
     * The id_num key of the episode to hold, read on the download thread in onProgress; null holds
     * nothing.
     */
    private volatile String held;

    @Before
    public void setUp() throws Exception {
        // host() runs first, so the storage root that cache paths are built under exists before
        // any task is added.
        AppTestSupport.host();
        app = RuntimeEnvironment.getApplication();
        // the engine's singletons outlive a test's App: each test starts them afresh on its own databases
        for (Class<?> type : new Class<?>[]{QDownloadManager.class, QDLStateDBController.class, DownloadDB.class,
                TVInfoDao.class, DownloadTVDao.class, DownloadInfoDao.class}) {
            // Each class keeps its singleton in a static field named instance. Nulling it makes
            // the next getInstance build a new one against this test's App and its databases.
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        // the key that "only" addresses are opened with, as the start gets it from the config reply
        AESUtil.SECURITY_KEY = JsonParser.parseString(new String(fetch("http://videoapi.example/get_Config_IndexUrl"), "UTF-8"))
                .getAsJsonObject().getAsJsonObject("result").get("securityKey").getAsString();
        // Reset here because ConstantUtil's statics carry over from other tests in the same JVM.
        ConstantUtil.isCheck = false;
        ConstantUtil.UP_VERSION = "";
        // Registered on the fresh manager after the reset; a Recorder on an earlier test's manager
        // would not see this test's tasks.
        manager().addListener(new Recorder());
    }

    @After
    public void tearDown() {
        // Settling first lets replies to requests this test started run now, not during the next
        // test.
        AppTestSupport.settle();
        // Release comes before shutdown; otherwise a download thread blocked in onProgress would
        // keep waiting up to 60 s.
        release();
        manager().shutdown();
    }

    // ---------------------------------------------------------------- choosing episodes

    @Test
    public void tappingAnEpisodeStoresItQueuesItAndItsFileArrives() throws Exception {
        // Series 1003 lists five episodes, and the count label stays hidden until something is
        // queued.
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1003")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 5, 5000));
        assertEquals(View.GONE, cache.findViewById(R.id.cache_tvCount).getVisibility());

        // The clarity row opens a popup window; the SD button in it sets the label that is checked
        // below.
        tap(cache.findViewById(R.id.cache_llClarity));
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.clarity_sd));
        assertEquals("标清", ((TextView) cache.findViewById(R.id.cache_tvClarity)).getText().toString());

        tap(grid.getChildAt(0).findViewById(R.id.cache_cbNum));
        // off Wi-Fi the app asks first
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_is_wifi_tvContinue));
        assertEquals("成功加入缓存队列", ShadowToast.getTextOfLatestToast());
        // A queued episode's checkbox is disabled so it cannot be queued again, and the count
        // label now shows one.
        assertFalse(grid.getChildAt(0).findViewById(R.id.cache_cbNum).isEnabled());
        assertEquals("1", ((TextView) cache.findViewById(R.id.cache_tvCount)).getText().toString());
        // Queuing also stores the show's row with its title in DownloadTVDao, which the cache tab
        // lists.
        assertEquals("海边的咖啡店", DownloadTVDao.getInstance().get("tv_id=?", new String[]{"1003"}).get(0).getTitle());

        // The stored episode row is what the engine downloads. After state 103, the state awaited
        // before any file is read, its file must equal the address fetched directly.
        TVInfo episode = TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1003"}).get(0);
        awaitState(episode, 103);
        assertArrayEquals(fetch("http://media.example/only/1003/1.mp4"), Files.readAllBytes(StorageUtil.getCachePathByTvInfo(app, episode).toPath()));

        // A second CacheActivity reads the saved states: the finished first episode shows disabled
        // with its right-hand icon, and the second stays selectable.
        Activity again = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1003")).setup().get();
        GridView shown = again.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> shown.getChildCount() == 5, 5000));
        assertFalse(shown.getChildAt(0).findViewById(R.id.cache_cbNum).isEnabled());
        assertEquals(View.VISIBLE, shown.getChildAt(0).findViewById(R.id.cache_ivRight).getVisibility());
        assertTrue(shown.getChildAt(1).findViewById(R.id.cache_cbNum).isEnabled());

        // With an episode cached, this button opens the per-show list for the series, where the
        // next test gets only a toast.
        tap(again.findViewById(R.id.cache_rlView_cache_video));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadCompleteListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("tv_id"));
    }

    @Test
    public void cacheAllOnWifiQueuesEveryEpisodeAndARepeatIsRefused() throws Exception {
        // Wi-Fi is connected, so ticking an episode and caching all queue without the confirm
        // dialog.
        ShadowConnectivityManager network = shadowOf(app.getSystemService(ConnectivityManager.class));
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1028")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 6, 5000));

        // Nothing of series 1028 is cached yet, so this button only toasts.
        tap(cache.findViewById(R.id.cache_rlView_cache_video));
        assertEquals("还未缓存该剧集", ShadowToast.getTextOfLatestToast());
        // With 1024 blocks of which 10 are free, caching all is refused with the space toast;
        // host() then registers the full card again.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024, 10, 10);
        tap(cache.findViewById(R.id.cache_tvCache_all));
        assertEquals("当前剩余空间不够，请清理空间", ShadowToast.getTextOfLatestToast());
        AppTestSupport.host();

        // episode 2 waits in the queue behind a running task
        hold("9105_1");
        // An episode of another series is made to run; 9105_1 matches the held key, so its thread
        // blocks at its first progress.
        TVInfo running = new TVInfo("9105", "1", "http://v.site.example/play/9105/1.m3u8");
        manager().addTask(running);
        awaitState(running, 101);
        TVInfo waiting = new TVInfo("1028", "2", "http://media.example/only/1028/2.mp4");
        // Added while 9105_1 runs, it is accepted but saved as 105, waiting behind the running
        // task.
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(waiting));
        assertEquals(105, manager().getDownLoadStateByTVInfo(waiting).getDownloadState());
        // Grid child 1 is episode 2, which the engine already knows, so the tap is refused with
        // the repeat toast even though this test never stored it in TVInfoDao.
        tap(grid.getChildAt(1).findViewById(R.id.cache_cbNum));
        assertEquals("请勿重复下载", ShadowToast.getTextOfLatestToast());
        // Released before caching all so the queue can drain; every episode, including the one
        // already waiting, must end finished.
        release();

        tap(cache.findViewById(R.id.cache_tvCache_all));
        // Caching all stores one row per episode, so the test waits for all six before reading
        // them.
        assertTrue(AppTestSupport.waitFor(() -> TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1028"}).size() == 6, 5000));
        assertEquals("成功加入缓存队列", ShadowToast.getTextOfLatestToast());
        for (TVInfo episode : TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1028"})) {
            awaitState(episode, 103);
            assertArrayEquals(fetch("http://media.example/only/1028/" + episode.getTv_table_num() + ".mp4"),
                    Files.readAllBytes(StorageUtil.getCachePathByTvInfo(app, episode).toPath()));
        }
    }

    @Test
    public void aTappedEpisodeIsAskedForAndQueuedOnceThoughTheGridLaysOutAgain() {
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1003")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 5, 5000));
        tap(grid.getChildAt(0).findViewById(R.id.cache_cbNum));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_is_wifi_tvContinue));
        // Laying out again rebinds the ticked row. The dialog must already be closed and the toast
        // must show the queuing, so the rebind neither asks again nor queues twice.
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("成功加入缓存队列", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowRecycledForAnotherEpisodeLeavesTheEpisodeItShowedAlone() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Activity cache = Robolectric.buildActivity(CacheActivity.class, new Intent().putExtra("seriesInfoId", "1008")).setup().get();
        GridView grid = cache.findViewById(R.id.cache_rvList);
        assertTrue(AppTestSupport.waitFor(() -> grid.getChildCount() == 6, 5000));
        tap(grid.getChildAt(0).findViewById(R.id.cache_cbNum));
        // scrolled: the grid hands episode 2's unticked row to the ticked episode 1
        grid.getAdapter().getView(0, grid.getChildAt(1), grid);
        // Binding view 1 to position 0 must store nothing for the episode that view showed, so the
        // series still has exactly one row.
        assertEquals(1, TVInfoDao.getInstance().get("tv_table_id=?", new String[]{"1008"}).size());
    }

    // ---------------------------------------------------------------- the download engine

    @Test
    public void singleFileResumesFromWhatIsOnDiskByRangeOrAgainWhole() throws Exception {
        // media.example answers the Range; a site's server ignores it and sends the whole file
        for (TVInfo episode : Arrays.asList(new TVInfo("9101", "1", "http://media.example/own/9101/1.mp4"),
                new TVInfo("9106", "1", "http://v.site.example/play/9106/1.mp4"))) {
            // Only the first 1000 bytes are on disk before the task starts. For an N-byte file,
            // media.example then sends bytes 1000 to N-1, while the site sends all N bytes, which
            // must replace the partial file instead of being appended to it.
            byte[] whole = fetch(episode.getTv_table_url());
            File file = StorageUtil.getCachePathByTvInfo(app, episode);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), Arrays.copyOf(whole, 1000));

            assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(episode));
            awaitState(episode, 103);

            assertArrayEquals(whole, Files.readAllBytes(file.toPath()));
            // The saved total is the byte count as a string, and for either server it is the whole
            // length, not what was left to fetch.
            assertEquals(String.valueOf(whole.length), manager().getDownLoadStateByTVInfo(episode).getDownloadTotleCount());
        }
    }

    /**
     * The playlist's segments are saved as 0.ts, 1.ts and 2.ts beside a rewritten 1.m3u8, named
     * after the episode number.
     */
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
        // Only the non-tag lines are checked; they must name the local segments so that playback
        // reads from the folder.
        assertEquals(Arrays.asList("0.ts", "1.ts", "2.ts"), nonTags(playlist));
        assertTrue(AppTestSupport.waitFor(() -> at("finish 9102_1") >= 0, 5000));
        // Recorder notes the saved state with each event, so this proves progress was reported
        // while the state was 101, and before the finish event.
        assertTrue(at("progress 9102_1 101") >= 0);
        assertTrue(at("progress 9102_1 101") < at("finish 9102_1"));
    }

    @Test
    public void severalSegmentsAreSavedAndJoinedByAConcatList() throws Exception {
        // parts=3 gives three segments. Remote parts are numbered from 1 and local files from 0,
        // so local file i holds remote part 1_(i+1).mp4.
        TVInfo episode = new TVInfo("9104", "1", "http://v.site.example/play/9104/1.html?parts=3");
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(episode));
        awaitState(episode, 103);

        File folder = StorageUtil.getCachePathByTvInfo(app, episode);
        List<String> files = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File part = new File(folder, String.valueOf(i));
            assertArrayEquals(fetch("http://v.site.example/play/9104/1_" + (i + 1) + ".mp4"), Files.readAllBytes(part.toPath()));
            files.add("file " + part.getPath());
        }
        String list = new String(Files.readAllBytes(new File(folder, "1.concat").toPath()), "UTF-8");
        // The checks require the list's header, and a line of "file <path>" ending in a carriage
        // return for each segment.
        assertTrue(list.startsWith("ffconcat version 1.0\n"));
        for (String file : files) {
            assertTrue(list, list.contains(file + "\r"));
        }
    }

    @Test
    public void aFailedTaskSaves102AndTheNextOneStartsAfterIt() throws Exception {
        // more on disk than the server has: the Range is refused
        TVInfo broken = new TVInfo("9103", "1", "http://media.example/own/9103/1.mp4");
        TVInfo next = new TVInfo("9103", "2", "http://media.example/own/9103/2.mp4");
        File file = StorageUtil.getCachePathByTvInfo(app, broken);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[20000]);

        // Both tasks are queued before either runs, and the second must still finish, so a failed
        // task does not stop the queue.
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(broken));
        assertEquals(QDownloadManager.RESULT_ADDTASK_SUCCESS, manager().addTask(next));
        awaitState(next, 103);

        // 102 stays saved for the failed task after the queue has moved on, and its error event
        // comes before the next task's finish.
        assertEquals(102, manager().getDownLoadStateByTVInfo(broken).getDownloadState());
        assertTrue(AppTestSupport.waitFor(() -> at("finish 9103_2") >= 0, 5000));
        assertTrue(at("error 9103_1") >= 0);
        assertTrue(at("error 9103_1") < at("finish 9103_2"));
    }

    // ---------------------------------------------------------------- failed and resumed downloads

    @Test
    public void aFileRequestThatGetsNoAnswerSaves102() {
        // the stand-in refuses https
        TVInfo episode = new TVInfo("9107", "1", "https://media.example/own/9107/1.mp4");
        // The request gets no reply at all, and the task must still leave the running state and
        // save 102.
        manager().addTask(episode);
        awaitState(episode, 102);
    }

    @Test
    public void aResumedConcatListPointsAtTheSegmentsOnDisk() throws Exception {
        TVInfo episode = new TVInfo("9109", "1", "http://v.site.example/play/9109/1.html?parts=2");
        // Segment 0 is put on disk beforehand with the bytes of remote part 1, as a download cut
        // off after one part would leave it.
        File first = new File(StorageUtil.getCachePathByTvInfo(app, episode), "0");
        first.getParentFile().mkdirs();
        Files.write(first.toPath(), fetch("http://v.site.example/play/9109/1_1.mp4"));
        manager().addTask(episode);
        awaitState(episode, 103);
        String list = new String(Files.readAllBytes(new File(first.getParentFile(), "1.concat").toPath()), "UTF-8");
        // The list must also name the segment that was already on disk, not only those fetched in
        // this run.
        assertTrue(list, list.contains("file " + first.getPath() + "\r"));
    }

    @Test
    public void aPlaylistOfRelativeSegmentsIsSavedWhole() throws Exception {
        // The playlist is named index.m3u8 and its segments index_N.ts; on disk they become N.ts,
        // and the playlist becomes 1.m3u8 after the episode number.
        TVInfo episode = new TVInfo("9110", "1", "http://v.site.example/play/9110/index.m3u8");
        manager().addTask(episode);
        awaitState(episode, 103);
        File folder = StorageUtil.getCachePathByTvInfo(app, episode);
        assertArrayEquals(fetch("http://v.site.example/play/9110/index_2.ts"), Files.readAllBytes(new File(folder, "2.ts").toPath()));
        assertEquals(Arrays.asList("0.ts", "1.ts", "2.ts"), nonTags(Files.readAllLines(new File(folder, "1.m3u8").toPath())));
    }

    @Test
    public void aFileDownloadThatCannotBeWrittenReportsAnError() throws Exception {
        // A plain file at the folder's path makes writing 1.mp4 inside it fail, although the
        // server answers.
        File blocked = new File(app.getFilesDir(), "blocked"); // a file where the folder should be
        Files.write(blocked.toPath(), new byte[0]);
        List<Integer> codes = new ArrayList<>();
        OkHttpHelper.getInstance().get("http://media.example/own/9111/1.mp4", new FileCallback<File>(blocked.getPath(), "1.mp4") {
            @Override public void inProgress(String progress, String downFileSize, String totalFileSize) { }
            // The test expects the reply's HTTP code, 200, to reach onError, because only the
            // write failed.
            @Override public void onError(Response response, int code, Exception e) { codes.add(code); }
        });
        assertTrue(AppTestSupport.waitFor(() -> codes.contains(200), 5000));
    }

    // ---------------------------------------------------------------- the overview in the cache tab

    @Test
    public void theCacheTabShowsEachShowAndDeletesAllWithTheirFiles() throws Exception {
        // A finished show and a held running one give the tab one row of each kind.
        TVInfo done = store(new DownloadTV("9301", "甲剧", "http://img.example/series/9301.png", "3"), "1", "http://media.example/own/9301/1.mp4");
        manager().addTask(done);
        awaitState(done, 103);
        hold("9302_1");
        TVInfo running = store(new DownloadTV("9302", "乙剧", "", "2"), "1", "http://v.site.example/play/9302/1.m3u8");
        manager().addTask(running);
        awaitState(running, 101);

        // Tab 1 of my_tab, reached after tapping main_rbt_my, holds download_rv.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_rbt_my));
        ((XTabLayout) main.findViewById(R.id.my_tab)).getTabAt(1).select();
        RecyclerView shows = main.findViewById(R.id.download_rv);
        assertTrue(AppTestSupport.waitFor(() -> shows.getChildCount() == 2, 5000));
        // The size the finished row must show is computed the same way, over that show's cache
        // folder.
        String size = FileUtils.getAutoFileOrFilesSize(StorageUtil.getCachePathByTvInfo(app, "9301").getPath());
        assertTrue(AppTestSupport.texts(shows).toString(), AppTestSupport.texts(shows).containsAll(Arrays.asList(
                "甲剧", "共3集|缓存1集", size, "乙剧", "共2集|缓存0集", "正在缓存")));
        assertTrue(((TextView) main.findViewById(R.id.download_tvCache_size)).getText().toString().startsWith("已用"));

        tap(row(shows, "甲剧").findViewById(R.id.download_ll));
        assertEquals("9301", shadowOf(app).getNextStartedActivity().getStringExtra("tv_id"));

        // Edit mode, select all, delete, then confirm: the running task is cancelled, and every
        // row, saved state and folder, and then the list itself, are gone.
        tap(main.findViewById(R.id.my_tvEdit));
        tap(main.findViewById(R.id.download_tvSelect));
        tap(main.findViewById(R.id.download_tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue));
        assertTrue(at("cancel 9302_1") >= 0);

        assertTrue(DownloadTVDao.getInstance().getAll().isEmpty());
        assertTrue(TVInfoDao.getInstance().getAll().isEmpty());
        assertEquals(null, manager().getDownLoadStateByTVInfo(done));
        assertEquals(null, manager().getDownLoadStateByTVInfo(running));
        assertFalse(StorageUtil.getCachePathByTvInfo(app, done).exists());
        assertFalse(StorageUtil.getCachePathByTvInfo(app, running).exists());
        assertTrue(AppTestSupport.texts(main.findViewById(R.id.my_viewpager)).contains("暂无缓存数据哦！"));
    }

    @Test
    public void aShowCachedInFullNoLongerShowsTheSizeItsRowShowedBefore() throws Exception {
        // The episode is stored but not yet downloaded, so the first binding shows
        // download_tvPlay.
        TVInfo episode = store(new DownloadTV("9303", "戊剧", "", "1"), "1", "http://media.example/own/9303/1.mp4");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_rbt_my));
        ((XTabLayout) main.findViewById(R.id.my_tab)).getTabAt(1).select();
        RecyclerView shows = main.findViewById(R.id.download_rv);
        assertTrue(AppTestSupport.waitFor(() -> shows.getChildCount() == 1, 5000));
        assertEquals(View.VISIBLE, shows.getChildAt(0).findViewById(R.id.download_tvPlay).getVisibility());
        manager().addTask(episode);
        awaitState(episode, 103);
        // Toggling edit mode rebinds the row, now for a show cached in full, and the view shown
        // before must be hidden again.
        tap(main.findViewById(R.id.my_tvEdit));
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(shows).contains("共1集|缓存1集"), 5000));
        assertEquals(View.GONE, shows.getChildAt(0).findViewById(R.id.download_tvPlay).getVisibility());
    }

    @Test
    public void theCacheTabAskedForEditModeOpensInIt() {
        store(new DownloadTV("9304", "己剧", "", "1"), "1", "http://media.example/own/9304/1.mp4");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment sits in a bare FragmentActivity, so only newInstance(true) can turn edit
        // mode on; download_cv and the row checkboxes must be visible from the start.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DownloadFragment.newInstance(true)).commitNow();
        RecyclerView shows = host.findViewById(R.id.download_rv);
        assertTrue(AppTestSupport.waitFor(() -> shows.getChildCount() == 1, 5000));
        assertEquals(View.VISIBLE, host.findViewById(R.id.download_cv).getVisibility());
        assertEquals(View.VISIBLE, shows.getChildAt(0).findViewById(R.id.download_cbIsDelete).getVisibility());
    }

    // ---------------------------------------------------------------- the per-show list

    @Test
    public void theShowListPausesResumesAndDeletesEpisodes() throws Exception {
        // A finished first episode and a held running second give the list one row in each state.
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
        // Each row's texts come in order: the episode label, then its state, with progress as a
        // percentage for the running episode.
        assertEquals(Arrays.asList("第1集", "缓存完成", "第2集", "正在缓存0%"), AppTestSupport.texts(rows));

        // Tapping the running row saves 104 while its thread is still blocked in onProgress;
        // release then lets that thread go so the row can show the paused text.
        tap(row(rows, "第2集").findViewById(R.id.download_complete_list_ll));
        assertEquals(104, manager().getDownLoadStateByTVInfo(second).getDownloadState());
        release();
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(rows).contains("暂停缓存"), 5000));
        // A second tap resumes the episode; the gate is open now, so the download runs to the
        // finish.
        tap(row(rows, "第2集").findViewById(R.id.download_complete_list_ll));
        awaitState(second, 103);
        assertTrue(AppTestSupport.waitFor(() -> Collections.frequency(AppTestSupport.texts(rows), "缓存完成") == 2, 5000));

        tap(list.findViewById(R.id.download_complete_list_tvOffline_more_episodes));
        assertEquals("9401", shadowOf(app).getNextStartedActivity().getStringExtra("seriesInfoId"));

        // title_tvRightSave puts the list into edit mode with a checkbox on each row.
        tap(list.findViewById(R.id.title_tvRightSave));
        tap(row(rows, "第1集").findViewById(R.id.download_complete_list_cbIsDelete));
        tap(list.findViewById(R.id.download_complete_list_tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue));
        assertFalse(StorageUtil.getCachePathByTvInfo(app, first).exists());
        assertEquals(null, manager().getDownLoadStateByTVInfo(first));
        // Deleting one of two episodes removes its file, its saved state and one TVInfo row, and
        // the list stays open.
        assertEquals(1, TVInfoDao.getInstance().getAll().size());
        assertFalse(list.isFinishing());

        // The result is ignored; the lookup of episode 2 below fails on its own if the rows are
        // missing.
        AppTestSupport.waitFor(() -> rows.getChildCount() == 1, 5000);
        tap(list.findViewById(R.id.title_tvRightSave));
        tap(row(rows, "第2集").findViewById(R.id.download_complete_list_cbIsDelete));
        tap(list.findViewById(R.id.download_complete_list_tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue));
        // Deleting the last episode also removes the show and its folder, and finishes the
        // activity.
        assertTrue(DownloadTVDao.getInstance().getAll().isEmpty());
        assertFalse(StorageUtil.getCachePathByTvInfo(app, "9401").exists());
        assertTrue(list.isFinishing());
    }

    @Test
    public void aRowTappedBeforeTheListIsLaidOutAgainIsLeftAsItIs() throws Exception {
        hold("9402_1");
        TVInfo running = store(new DownloadTV("9402", "庚剧", "", "1"), "1", "http://v.site.example/play/9402/1.m3u8");
        manager().addTask(running);
        awaitState(running, 101);
        Activity list = Robolectric.buildActivity(DownloadCompleteListActivity.class, new Intent()
                .putExtra("tv_id", "9402").putExtra("Download_title", "庚剧")).setup().get();
        RecyclerView rows = list.findViewById(R.id.download_complete_list_rv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 1, 5000));
        // performClick without idling means the select toggle's posted work has not run when the
        // row is clicked, and that click must not pause the task.
        list.findViewById(R.id.download_complete_list_tvSelect).performClick();
        rows.getChildAt(0).findViewById(R.id.download_complete_list_ll).performClick();
        assertEquals(101, manager().getDownLoadStateByTVInfo(running).getDownloadState());
    }

    @Test
    public void deletingATickedEpisodeLeavesTheRestUnselected() throws Exception {
        DownloadTV show = new DownloadTV("9403", "辛剧", "", "3");
        TVInfo last = null;
        for (String num : new String[]{"1", "2", "3"}) {
            // Three episodes of one show are queued together, and only the last is awaited before
            // the list opens.
            manager().addTask(last = store(show, num, "http://media.example/own/9403/" + num + ".mp4"));
        }
        awaitState(last, 103);
        Activity list = Robolectric.buildActivity(DownloadCompleteListActivity.class, new Intent()
                .putExtra("tv_id", "9403").putExtra("Download_title", "辛剧")).setup().get();
        RecyclerView rows = list.findViewById(R.id.download_complete_list_rv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 3, 5000));
        tap(list.findViewById(R.id.title_tvRightSave));
        tap(row(rows, "第1集").findViewById(R.id.download_complete_list_cbIsDelete));
        tap(list.findViewById(R.id.download_complete_list_tvDelete));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_to_delete_tvContinue));
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 2, 5000));
        // After the delete, the select button shows its select-all label again, so nothing left
        // stays ticked.
        assertEquals("全选", ((TextView) list.findViewById(R.id.download_complete_list_tvSelect)).getText().toString());
    }

    // ---------------------------------------------------------------- offline play

    @Test
    public void aFinishedEpisodePlaysItsLocalFileOrPlaylist() throws Exception {
        // One episode of each kind, a single file, a playlist and a segmented page, all in one
        // show.
        DownloadTV show = new DownloadTV("9501", "丁剧", "", "3");
        TVInfo file = store(show, "1", "http://media.example/own/9501/1.mp4");
        TVInfo playlist = store(show, "2", "http://v.site.example/play/9501/2.m3u8");
        TVInfo parts = store(show, "3", "http://v.site.example/play/9501/3.html?parts=2");
        manager().addTask(file);
        manager().addTask(playlist);
        manager().addTask(parts);
        awaitState(parts, 103);

        Activity list = Robolectric.buildActivity(DownloadCompleteListActivity.class, new Intent()
                .putExtra("tv_id", "9501").putExtra("Download_title", "丁剧")).setup().get();
        RecyclerView rows = list.findViewById(R.id.download_complete_list_rv);
        assertTrue(AppTestSupport.waitFor(() -> rows.getChildCount() == 3, 5000));
        // Each kind plays from disk: the file itself, the rewritten playlist, or the concat list,
        // all under the episode's cache path.
        assertEquals(StorageUtil.getCachePathByTvInfo(app, file).getPath(), play(list, row(rows, "第1集")));
        assertEquals(new File(StorageUtil.getCachePathByTvInfo(app, playlist), "2.m3u8").getPath(), play(list, row(rows, "第2集")));
        assertEquals(new File(StorageUtil.getCachePathByTvInfo(app, parts), "3.concat").getPath(), play(list, row(rows, "第3集")));
    }

    /** Taps a row and answers what the player that opens plays. */
    private String play(Activity list, View row) {
        // The tap starts the player activity, which startNext then creates. playtype "path" marks
        // local playback, and the path is read back from the IjkPlayerView that is the first child
        // of the content view.
        tap(row.findViewById(R.id.download_complete_list_ll));
        Activity player = AppTestSupport.startNext(list);
        assertEquals("path", player.getIntent().getStringExtra("playtype"));
        return ((IjkPlayerView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getVideoPath();
    }

    // ---------------------------------------------------------------- helpers

    /** Clicks and lets the main looper run, as a finger would. */
    private static void tap(View view) {
        // performClick alone leaves posted work, such as dialogs, toasts and list updates, unrun;
        // idling runs it before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a show and one of its episodes as CacheAdapter does. */
    private static TVInfo store(DownloadTV show, String num, String url) {
        // The show is written with replace because store() is called once per episode, with the
        // same show each time.
        TVInfo episode = new TVInfo(show.getTvID(), num, url);
        TVInfoDao.getInstance().addTable(episode);
        DownloadTVDao.getInstance().replace(show);
        return episode;
    }

    /** The row below list that shows text. */
    private static View row(ViewGroup list, String text) {
        // Returns the first child whose visible texts include text; if none does, the test fails
        // with every row's texts in the message.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppTestSupport.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + AppTestSupport.texts(list));
    }

    /** Holds the download thread at the first progress of the episode so that it stays running (101). */
    private void hold(String episode) {
        // Only the key is stored; the latch is one-shot, so a hold after release() blocks nothing.
        held = episode;
    }

    private void release() {
        gate.countDown();
    }

    /**
     * Looked up on every call, so after setUp's reset the first call builds this test's manager
     * and later calls return it.
     */
    private QDownloadManager manager() {
        return QDownloadManager.getInstance(app);
    }

    private void awaitState(TVInfo episode, int state) {
        // Polls the saved state rather than waiting for an event, so a state reached before the
        // wait began still counts.
        boolean reached = AppTestSupport.waitFor(() -> {
            QDLState saved = manager().getDownLoadStateByTVInfo(episode);
            return saved != null && saved.getDownloadState() == state;
        }, 20000);
        // On timeout, the message shows the last saved state and every event so far.
        assertTrue(manager().getDownLoadStateByTVInfo(episode) + " " + events, reached);
    }

    /** Where the first event that starts with what was noted, or -1. */
    private int at(String what) {
        // Iterating a synchronizedList needs its lock held, or an add from a download thread could
        // break the loop.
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
            // Drops tags and blank lines, leaving only the segment names the playlist lists.
            if (!line.startsWith("#") && !line.isEmpty()) {
                out.add(line);
            }
        }
        return out;
    }

    private static byte[] fetch(String url) throws Exception {
        // The fetch goes through java.net.URL, not OkHttpHelper, so interceptors added by
        // answering() never touch these reference bytes.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Notes each callback with the state saved at that moment. */
    private class Recorder implements QDownloadManager.TaskListener {
        /**
         * The state is read when the callback fires, so each event records what the engine had
         * saved by then; a null state adds nothing after the key.
         */
        private void note(String what, TVInfo info) {
            QDLState state = manager().getDownLoadStateByTVInfo(info);
            events.add(what + " " + info.getTv_table_id() + "_" + info.getTv_table_num() + (state == null ? "" : " " + state.getDownloadState()));
        }

        @Override public void onStart(TVInfo info) { note("start", info); }
        @Override public void onPause(TVInfo info) { note("pause", info); }
        @Override public void onCancel(TVInfo info) { note("cancel", info); }
        @Override public void onFinish(TVInfo info) { note("finish", info); }
        @Override public void onProgress(TVInfo info, float progress) {
            // The event is noted before blocking, so it is recorded while the thread waits; the 60
            // s cap stops a missing release from hanging the run.
            note("progress", info);
            if ((info.getTv_table_id() + "_" + info.getTv_table_num()).equals(held)) {
                try {
                    // This blocks the engine's download thread, not the test thread, so the test
                    // goes on and sees the episode saved as running.
                    gate.await(60, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        @Override public void onError(TVInfo info, String msg) { note("error", info); }
    }
}
