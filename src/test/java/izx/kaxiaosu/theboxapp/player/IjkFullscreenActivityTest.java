/*
 * Exercises IjkFullscreenActivity by building it from an intent whose extras describe an episode
 * the way the lists pass it, with the active network set through network(). Tests read the player
 * back as the IjkPlayerView placed first in the content view. player() returns it at once for
 * addresses that play directly, while parsed() first advances past the 1500 ms parse delay and
 * then polls until the view appears. The backend from AppTestSupport.host() serves config and
 * series data, receives uploaded error rows and keeps stored m3u8 playlists. pending() opens a
 * request that never gets an answer, so its later failure shows that the activity's teardown cut
 * off outstanding requests.
 */
package izx.kaxiaosu.theboxapp.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import cn.tordarel.siteparser.Module;

import com.dl7.player.db.ErrorStatisticsController;
import com.dl7.player.media.IjkPlayerView;
import com.dl7.player.utils.AESUtil;
import com.dl7.player.utils.DisposeM3u8Utils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import backend.BackendServer;
import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.BaseCallback;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IjkFullscreenActivity playing what the lists hand it, against the backend, parse-module and player stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class IjkFullscreenActivityTest extends AppTest {
    /**
     * Read back to find uploaded error rows and stored m3u8 playlists.
     */
    private BackendServer backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppTestSupport.host();
        app = RuntimeEnvironment.getApplication();
        // Every test starts on Wi-Fi; tests that need no network or mobile data call network again
        // before playing.
        network(ConnectivityManager.TYPE_WIFI);
        // the store helper keeps the first context it is given for the whole process
        ReflectionHelpers.setStaticField(DisposeM3u8Utils.class, "instance", null);
    }

    @Test
    public void ownLinkPlaysItsParsedStreamAfterTheDelay() {
        String url = "http://v.site.example/play/1002/1.html";
        // Right after setup no player is attached: own links wait out the parse delay before the
        // parse module is asked.
        IjkFullscreenActivity activity = play(episode(url, "own", "1002", 1)).get();
        assertNull(player(activity));
        IjkPlayerView player = parsed(activity);
        // The parse answer here is the page address itself, so it reaches the player unchanged;
        // the title comes from the VideoTitle extra.
        assertEquals(url, player.getVideoPath());
        assertEquals("剧集", player.getTitle());
    }

    @Test
    public void severalSegmentsPlayAsAnFfconcatListWithTheirHeaders() throws Exception {
        // The parts=3 query makes the parse answer three segments, which the activity joins into
        // one playlist file.
        String url = "http://v.site.example/play/1030/4.html?parts=3";
        IjkPlayerView player = parsed(play(episode(url, "own", "1030", 4)).get());
        String path = player.getVideoPath();
        // The path is concat: followed by a local file written for the segments, which is read
        // back below.
        assertTrue(path, path.startsWith("concat:"));
        String base = "http://v.site.example/play/1030/4_";
        // Segment names are the page base plus _1 to _3 and .mp4, one file line each after the
        // ffconcat header.
        assertEquals("ffconcat version 1.0\nfile " + base + "1.mp4\nfile " + base + "2.mp4\nfile " + base + "3.mp4",
                read(new File(path.substring("concat:".length()))));
        // mHeaders is the player's private header map; it carries the page address as Referer.
        Map<String, String> headers = ReflectionHelpers.getField(player, "mHeaders");
        assertEquals(url, headers.get("Referer"));
    }

    @Test
    public void protectedLinkPlaysDecryptedWithTheConfigKey() throws Exception {
        // The decryption key comes from the live config answer, so the test follows whatever key
        // the backend serves.
        AESUtil.SECURITY_KEY = api("get_Config_IndexUrl", "").getAsJsonObject("result").get("securityKey").getAsString();
        // The first episode of series 1003 carries an encrypted VideoUrl.
        String protectedUrl = api("getNewSeriesInfo", "id=1003").getAsJsonObject("result").getAsJsonArray("EpisodeArr")
                .get(0).getAsJsonObject().get("VideoUrl").getAsString();
        // LinkType only plays without the parse delay, so player() finds the view right after
        // setup; its path is the decrypted media address.
        IjkPlayerView player = player(play(episode(protectedUrl, "only", "1003", 1)).get());
        assertEquals("http://media.example/only/1003/1.mp4", player.getVideoPath());
    }

    @Test
    public void emptyAddressNoNetworkAndCancelOffWifiClose() {
        // An empty VideoUrl gives a toast and finishes the activity during setup.
        IjkFullscreenActivity empty = play(episode("", "own", "1002", 1)).get();
        assertEquals("地址为空，播放错误", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());

        // A negative type clears the active network, so the activity stops with a connection
        // toast.
        network(-1);
        IjkFullscreenActivity offline = play(episode("http://v.site.example/play/1002/2.html", "own", "1002", 2)).get();
        assertEquals("请检查网络是否连接", ShadowToast.getTextOfLatestToast());
        assertTrue(offline.isFinishing());

        // On mobile data the activity asks first through a dialog instead of playing; cancelling
        // it finishes the activity.
        network(ConnectivityManager.TYPE_MOBILE);
        IjkFullscreenActivity mobile = play(episode("http://v.site.example/play/1002/3.html", "own", "1002", 3)).get();
        assertFalse(mobile.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(izx.kaxiaosu.theboxapp.R.id.dialog_is_wifi_tvCancel).performClick();
        assertTrue(mobile.isFinishing());
        // The parse delay is let pass after the cancel to show that no player is attached later.
        AppTestSupport.advance(1500);
        assertNull(player(mobile));

        // a parse module that answers nothing, as on a network failure
        network(ConnectivityManager.TYPE_WIFI);
        // parseModule on the App context is replaced by one that returns null for every address.
        ReflectionHelpers.setField(App.getContext(), "parseModule", new Module() {
            public String parse(String url) {
                return null;
            }
        });
        IjkFullscreenActivity unanswered = play(episode("http://v.site.example/play/1002/4.html", "own", "1002", 4)).get();
        // After the delay the null answer makes the activity finish asynchronously, so the finish
        // is polled for.
        AppTestSupport.advance(1500);
        assertTrue(AppTestSupport.waitFor(unanswered::isFinishing, 5000));
    }

    @Test
    public void unparsableAddressStoresAnErrorRowThatTheNextStartUploads() {
        // An address with no scheme makes the parse path give up after the delay.
        IjkFullscreenActivity activity = play(episode("v.site.example/play/1017/2.html", "own", "1017", 2)).get();
        AppTestSupport.advance(1500);
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals("正在努力更新中，请耐心等待哦～", ShadowToast.getTextOfLatestToast());
        // Exactly one local error row is written for this failure.
        List<String> rows = new ErrorStatisticsController(app).getAllErrorData();
        assertEquals(1, rows.size());
        JsonObject row = JsonParser.parseString(rows.get(0)).getAsJsonObject();
        assertEquals("1017", row.get("ItemId").getAsString());
        // NumStr went in as the int 2 and comes out as the string 2 in the row JSON.
        assertEquals("2", row.get("NumStr").getAsString());

        // Starting the splash again uploads the stored rows to the backend and removes them
        // locally; both conditions are polled together.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(AppTestSupport.waitFor(() -> backend.getErrorLogRows().stream().anyMatch(r -> r.contains("\"ItemId\":\"1017\""))
                && new ErrorStatisticsController(app).getAllErrorData().isEmpty(), 5000));
    }

    @Test
    public void fileOnTheDevicePlaysAtOnceWithoutNetwork() {
        // With no network a device file still plays at once: the path playtype skips both the
        // network check and the parse delay.
        network(-1);
        String path = new File(Environment.getExternalStorageDirectory(), "QDownload/1002/1.mp4").getPath();
        Bundle extras = episode(path, "own", "1002", 1);
        extras.putString("playtype", "path");
        IjkPlayerView player = player(play(extras).get());
        assertEquals(path, player.getVideoPath());
    }

    @Test
    public void m3u8OfTheNamedSitesGoesThroughTheStoreAndTheStoredCopyPlays() throws Exception {
        String url = "http://v.youku.example/v_show/1031_5.m3u8";
        IjkPlayerView first = parsed(play(episode(url, "own", "1031", 5)).get());
        assertEquals(url, first.getVideoPath());
        // The store key is seriesInfoId followed by NumStr: 1031 and 5 give 10315.
        assertTrue(AppTestSupport.waitFor(() -> backend.getM3u8Store().containsKey("10315"), 5000));
        String stored = backend.getM3u8Store().get("10315");
        assertTrue(stored, stored.contains("http://v.youku.example/v_show/1031_5_0.ts"));

        // the site now names its segments beside the playlist: the stored copy plays instead
        IjkPlayerView second = parsed(play(episode("http://v.youku.example/v_show/1031_5/index.m3u8", "own", "1031", 5)).get());
        // The second address is still series 1031 episode 5, so the activity plays the local copy
        // 10315.m3u8, whose lines match the stored text.
        File copy = new File(second.getVideoPath());
        assertEquals("10315.m3u8", copy.getName());
        assertEquals(Arrays.asList(stored.split("\n")), Files.readAllLines(copy.toPath()));
    }

    @Test
    public void keysLifecycleAndLeavingGoToThePlayer() throws Exception {
        // A device file is used so the player is attached at once, without network or delay.
        Bundle extras = episode(new File(Environment.getExternalStorageDirectory(), "QDownload/1002/2.mp4").getPath(), "own", "1002", 2);
        ActivityController<IjkFullscreenActivity> controller = play(extras);
        IjkFullscreenActivity activity = controller.get();
        ShadowVideoView video = shadowOf(video(player(activity)));
        // Activity pause and resume reach the VideoView, whose shadow records the last state
        // requested.
        controller.pause();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        controller.resume();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Volume starts at 5, so one up key must give 6; true means the activity consumed the key.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Port 0 picks a free port; connections queue on the socket but nothing ever answers, so a
        // request stays pending.
        try (ServerSocket silent = new ServerSocket(0)) {
            AtomicReference<Exception> failure = pending(silent);
            // Back finishes the activity; the full teardown that follows stops the video.
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
            controller.pause().stop().destroy();
            assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
            // cut off at once, long before the 10 s read timeout
            assertTrue(AppTestSupport.waitFor(() -> failure.get() != null, 3000));
        }
    }

    @Test
    public void leavingDuringTheParseDelayStartsNoPlayerAndCutsOffRequests() throws Exception {
        // Not passed through parsed(): the activity is torn down while still inside the parse
        // delay.
        ActivityController<IjkFullscreenActivity> controller = play(episode("http://v.site.example/play/1002/1.html", "own", "1002", 1));
        try (ServerSocket silent = new ServerSocket(0)) {
            AtomicReference<Exception> failure = pending(silent);
            controller.pause().stop().destroy();
            AppTestSupport.advance(1500);
            // For 1.5 s after the delay no player view is set, so the teardown dropped the delayed
            // parse.
            assertFalse(AppTestSupport.waitFor(() -> ReflectionHelpers.getField(controller.get(), "mPlayerView") != null, 1500));
            assertTrue(AppTestSupport.waitFor(() -> failure.get() != null, 3000));
        }
    }

    /** A request through the app's helper to a server that never answers; its failure lands in the reference. */
    private static AtomicReference<Exception> pending(ServerSocket silent) {
        AtomicReference<Exception> failure = new AtomicReference<>();
        // Sent through the app's shared OkHttpHelper; only onFailure records anything, the other
        // callbacks are ignored.
        OkHttpHelper.getInstance().get("http://127.0.0.1:" + silent.getLocalPort() + "/", new BaseCallback<String>() {
            public void onBeforeRequest(Request request) {
            }

            public void onFailure(Request request, Exception e) {
                failure.set(e);
            }

            public void onResponse(Response response) {
            }

            public void onSuccess(Response response, String s) {
            }

            public void onError(Response response, int code, Exception e) {
            }
        });
        // The request must still hang after 300 ms, so a later failure comes from the activity's
        // teardown and not from the connection itself.
        assertFalse(AppTestSupport.waitFor(() -> failure.get() != null, 300));
        return failure;
    }

    /**
     * Extras as the lists pass them; NumStr goes in as an int and the title is fixed.
     */
    private static Bundle episode(String url, String linkType, String seriesId, int num) {
        Bundle extras = new Bundle();
        extras.putString("VideoUrl", url);
        extras.putString("LinkType", linkType);
        extras.putString("VideoTitle", "剧集");
        extras.putString("seriesInfoId", seriesId);
        extras.putInt("NumStr", num);
        return extras;
    }

    private ActivityController<IjkFullscreenActivity> play(Bundle extras) {
        // setup runs create, start and resume, so the activity has acted on its extras when this
        // returns.
        return Robolectric.buildActivity(IjkFullscreenActivity.class, new Intent(app, IjkFullscreenActivity.class).putExtras(extras)).setup();
    }

    /** The player after the parse delay and the parse module's answer. */
    private static IjkPlayerView parsed(Activity activity) {
        // Moves past the 1500 ms parse delay; the parse answer then arrives asynchronously and is
        // polled for up to 5 s.
        AppTestSupport.advance(1500);
        assertTrue(AppTestSupport.waitFor(() -> player(activity) != null, 5000));
        return player(activity);
    }

    private static IjkPlayerView player(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The player is attached as the content view's first child; any other child, or none,
        // reads as no player yet.
        View child = content.getChildCount() > 0 ? content.getChildAt(0) : null;
        return child instanceof IjkPlayerView ? (IjkPlayerView) child : null;
    }

    private static VideoView video(ViewGroup player) {
        return (VideoView) player.getChildAt(0);
    }

    private void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type means no active network; any other type becomes a connected network of
        // that kind.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** A form post to the video API, through the same proxy setting as the app. */
    private static JsonObject api(String name, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://videoapi.example/" + name).openConnection();
        // Enabling output makes the request a POST; an empty form sends a body of zero bytes.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The whole answer is parsed as one JSON object whose result member callers read.
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
