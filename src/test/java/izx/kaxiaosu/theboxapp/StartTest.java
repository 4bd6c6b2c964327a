/*
 * Drives SplashActivity through its start-up requests against the backend, then checks which
 * screen follows and what the replies set in ConstantUtil and AESUtil. setUp gives those statics
 * values that the replies must change. start() settles the requests, moves the clock past the
 * splash delay and returns the started activity. The first test starts twice in one run, so the
 * guide showing only once is seen inside it; the second test takes the network away to reach the
 * fallback values.
 */
package izx.kaxiaosu.theboxapp;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;

import com.dl7.player.utils.AESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

import izx.kaxiaosu.theboxapp.ui.activity.GuideActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SplashActivity;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app's start: the splash screen's config and version requests, then the guide once, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.host();
        // Each value is set opposite to the expected result, so every assertion shows that the
        // start changed it, not an earlier test.
        ConstantUtil.isCheck = true;
        ConstantUtil.shopping_url = "";
        AESUtil.SECURITY_KEY = "";
    }

    /** Starts the launcher activity and lets the splash delay pass; answers the screen it opened. */
    private static Activity start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Settling first lets the replies land before the delayed task runs.
        AppTestSupport.settle();
        AppTestSupport.advance(1500);
        assertTrue(splash.isFinishing());
        return AppTestSupport.startNext(splash);
    }

    @Test
    public void firstStartShowsTheGuideThenEveryStartGoesHome() {
        File download = new File(Environment.getExternalStorageDirectory(), "QDownload/izx.kaxiaosu.theboxapp/tv/1003");
        // mkdirs must create the folder, which proves the storage starts without it.
        assertTrue(download.mkdirs());
        Activity guide = start();
        assertEquals(GuideActivity.class, guide.getClass());
        // the config reply set the shop address and the key, and the known version leaves check mode
        assertEquals("http://shop.example/index.html", ConstantUtil.shopping_url);
        assertFalse(AESUtil.SECURITY_KEY.isEmpty());
        assertFalse(ConstantUtil.isCheck);
        // a first launch clears the download folder
        assertFalse(download.exists());

        guide.findViewById(R.id.guide_btnStart).performClick();
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, AppTestSupport.startNext(guide).getClass());

        Activity second = start();
        assertEquals(MainActivity.class, second.getClass());
    }

    @Test
    public void withoutNetworkTheFallbackShopAndCheckModeAreUsed() {
        ConnectivityManager connectivity = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // Set to false here so the assertTrue below shows that the path without a network turned
        // check mode on.
        ConstantUtil.isCheck = false;
        assertEquals(GuideActivity.class, start().getClass());
        assertEquals("https://static.shopsite.example/index", ConstantUtil.shopping_url);
        assertTrue(ConstantUtil.isCheck);
    }
}
