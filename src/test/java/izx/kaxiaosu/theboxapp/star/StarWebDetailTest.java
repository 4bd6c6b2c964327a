/*
 * Opens StarWebDetailActivity under Robolectric with a name and an address in its intent, and
 * checks what the screen does with them. The first test follows the name to the toolbar title and
 * the address into the WebView, then a link the page follows, then the back key, first with
 * WebView history and then without. The second test gives no address and expects the screen to
 * close with a toast. setUp calls AppTestSupport.host before each test, and each test builds a
 * fresh screen through open.
 */
package izx.kaxiaosu.theboxapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;

/** The star's web page (StarWebDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class StarWebDetailTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.host();
    }

    /**
     * Builds the screen's intent with the extras "starName" and "starLinkUrl", where url may be
     * null. setup() takes the activity through create, start and resume, so the checks run against
     * a screen that is fully shown.
     */
    private static Activity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarWebDetailActivity.class)
                .putExtra("starName", "金秀妍").putExtra("starLinkUrl", url);
        return Robolectric.buildActivity(StarWebDetailActivity.class, intent).setup().get();
    }

    @Test
    public void pageLoadsWithTheNameAsTitleAndBackWalksItsHistory() {
        Activity activity = open("http://www.app-site.example/star/2001.html");
        assertEquals("金秀妍", StarListTest.text(activity, R.id.toolbar_title));
        WebView web = activity.findViewById(R.id.star_web_detail_wv);
        ShadowWebView shadow = Shadows.shadowOf(web);
        assertEquals("http://www.app-site.example/star/2001.html", shadow.getLastLoadedUrl());

        // The WebView client returns true, which means it took the link itself. The next line
        // shows that it loaded the link into the same WebView rather than handing it to another
        // app.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app-site.example/star/works.html"));
        assertEquals("http://www.app-site.example/star/works.html", web.getUrl());
        shadow.setCanGoBack(true); // the WebView keeps the history of the pages it showed
        // With canGoBack true, one back press must call goBack exactly once and leave the activity
        // running. Only when the history is empty (canGoBack false) does the same key finish the
        // screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAddressSaysSoAndCloses() {
        // A null address makes the screen finish during setup itself, so the toast has already
        // been shown by the time open returns.
        Activity activity = open(null);
        assertTrue(activity.isFinishing());
        assertEquals("没有该明星的详细信息哦~~", ShadowToast.getTextOfLatestToast());
    }
}
