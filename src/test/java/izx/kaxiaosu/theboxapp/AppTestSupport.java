/*
 * Static helpers that the Robolectric tests and the launcher share to set up the app's
 * surroundings and drive it. host() starts one BackendServer per JVM, and on every call it also
 * points external storage at a per-process folder with set free space and re-enables butterknife's
 * click debounce, so each test's setUp calls it. waitFor idles the main looper in a loop. settle,
 * answering and failing build on waitFor and on client(), which reaches OkHttpHelper's
 * OkHttpClient by reflection. startNext and texts let a test follow the screens the app opens and
 * read what they show.
 */
package izx.kaxiaosu.theboxapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.lang.reflect.Field;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import butterknife.internal.DebouncingOnClickListener;

/** What the host does for the app in the tests and the launcher: the backend, a phone's storage, the main looper. */
public final class AppTestSupport {
    private static BackendServer backend;

    private AppTestSupport() {
    }

    /** Starts the backend stand-in once, on the port that http.proxyPort names, and a storage folder like a phone's. */
    public static synchronized BackendServer host() {
        // Only the backend is guarded. The storage and debounce steps below run on every call, so
        // calling host() from each test's setUp applies them again for that test.
        if (backend == null) {
            try {
                backend = BackendServer.start(Integer.getInteger("http.proxyPort"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        // The process id in the path keeps two test JVMs running at the same time from sharing a
        // folder.
        File storage = new File(System.getProperty("java.io.tmpdir"), "theboxapp-" + ProcessHandle.current().pid() + "/storage/emulated/0");
        storage.mkdirs();
        // These go with the stats registered next: 2 * 1024 * 1024 = 2,097,152 blocks in all, and
        // 1536 * 1024 = 1,572,864 free and available, which is three quarters of the card. A test
        // that registers smaller numbers gets these back by calling host() again.
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        // a phone's 8 GB card with 6 GB free
        ShadowStatFs.registerStats(storage, 2 * 1024 * 1024, 1536 * 1024, 1536 * 1024);
        try {
            // butterknife's click debounce is static and turned back on by a post that a finished test never runs
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so setting it with a null receiver re-enables clicks for every
            // listener, and a test's first performClick is not ignored.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return backend;
    }

    /** Runs the main looper, letting background replies land, until the condition holds or the time is up. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Idling comes before the check, so replies already posted by background threads run
            // first, and even a millis of 0 runs the looper once.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The deadline is checked after the condition, so the condition gets one last look
            // once time is up. With millis 0 the call idles once and returns whether the condition
            // already holds.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** A guest on a phone with the backend, outside check mode; the main screen shows no update dialog. */
    public static void guest() {
        host();
        ConstantUtil.userId = "";
        ConstantUtil.tokenStr = "";
        ConstantUtil.isCheck = false;
        ConstantUtil.isVideoCoreFragment = false;
        ConstantUtil.UP_VERSION = "";
    }

    /** Waits until OkHttpHelper has no request running or queued and their replies have run on the main looper. */
    public static void settle() {
        Dispatcher dispatcher = client().getDispatcher();
        // The result of the 10 s wait is ignored: settle never fails a test, it only gives
        // requests that long to finish.
        waitFor(() -> dispatcher.getRunningCallCount() + dispatcher.getQueuedCallCount() == 0, 10000);
        // A reply can be posted between the last idle and the counts reaching zero; one more idle
        // runs it.
        waitFor(() -> true, 0);
    }

    /** The HTTP client that OkHttpHelper sends every request of the app through. */
    public static OkHttpClient client() {
        try {
            // mHttpClient is private in OkHttpHelper, so it is read by reflection; renaming that
            // field breaks every helper that calls client().
            Field client = OkHttpHelper.class.getDeclaredField("mHttpClient");
            client.setAccessible(true);
            return (OkHttpClient) client.get(OkHttpHelper.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the steps while every request to the address (any address for null) fails, as when the network drops. */
    public static void failing(String url, Runnable steps) {
        answering(url, null, steps);
    }

    /**
     * Runs the steps while the address (any address for null) answers the JSON body, or fails for a null body;
     * true when a request to it was made.
     */
    public static boolean answering(String url, String body, Runnable steps) {
        // This is the client's own list, not a copy, so an interceptor added here applies to every
        // request the app sends through OkHttpHelper.
        List<Interceptor> interceptors = client().interceptors();
        AtomicBoolean asked = new AtomicBoolean();
        Interceptor answer = chain -> {
            // The URL must match urlString exactly, query included. Every other request goes on to
            // the network as usual.
            if (url != null && !chain.request().urlString().equals(url)) {
                return chain.proceed(chain.request());
            }
            asked.set(true);
            if (body == null) {
                throw new IOException("network down");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200)
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        };
        interceptors.add(answer);
        try {
            steps.run();
        } finally {
            // settle() runs before the removal, so requests the steps started but have not
            // finished still meet the interceptor; removing it first would let them reach the
            // backend.
            settle();
            interceptors.remove(answer);
        }
        return asked.get();
    }

    /** Moves the main looper's clock on, as time passing on a phone. */
    public static void advance(long millis) {
        // idleFor runs every task posted with a delay up to the new clock time, so a 1500 ms delay
        // passes at once.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity the app started, created and resumed, or null. */
    public static Activity startNext(Activity from) {
        // getNextStartedActivity takes the intent off Robolectric's queue of started activities,
        // so each started activity is returned only once.
        Intent next = Shadows.shadowOf(from.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // The intent must name its component; an intent without one makes getComponent()
            // return null and this line throw.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the shown text views below root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible hides its whole subtree, so nothing below it is collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
