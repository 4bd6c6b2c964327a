/*
 * Checks the main screen by starting MainActivity through HomeChannelsTest's helpers (startMain,
 * tap, coreTabs, nextStarted, setOnline) and reading the ViewPager main_viewflipper, whose current
 * item tells which tab is shown. Each test starts from a guest user and a known shop address, then
 * drives radio buttons, key events, new intents or the splash screen. It asserts on page index,
 * fragment type, dialogs, toasts and the URL last loaded into the shop WebView. Static
 * ConstantUtil fields such as isCheck and UP_VERSION are set before startMain so the activity sees
 * them when it builds its pages and checks the version.
 */
package izx.kaxiaosu.theboxapp.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SplashActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.MyFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.ShoppingFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.dialog.CheckVersionDialog;

import static izx.kaxiaosu.theboxapp.home.HomeChannelsTest.coreTabs;
import static izx.kaxiaosu.theboxapp.home.HomeChannelsTest.nextStarted;
import static izx.kaxiaosu.theboxapp.home.HomeChannelsTest.setOnline;
import static izx.kaxiaosu.theboxapp.home.HomeChannelsTest.startMain;
import static izx.kaxiaosu.theboxapp.home.HomeChannelsTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: its three tabs, the back key, onNewIntent's pages, the update dialog and the shop tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {
    /**
     * Address the shop WebView is expected to load; setUp writes it into
     * ConstantUtil.shopping_url, and shopTabLoadsTheConfigAddress expects the online splash to
     * fetch this same value.
     */
    private static final String SHOP = "http://shop.example/index.html";

    @Before
    public void setUp() {
        AppTestSupport.guest();
        // shopping_url is static, so writing it here keeps one test's value, such as the empty
        // string set in shopTabLoadsTheConfigAddress, from reaching the next test.
        ConstantUtil.shopping_url = SHOP;
    }

    @Test
    public void radioButtonsSwitchPages() {
        MainActivity main = startMain();
        ViewPager pages = main.findViewById(R.id.main_viewflipper);
        assertEquals(0, pages.getCurrentItem());
        // With the shop button visible there are three pages: video 0, shop 1, my 2.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_rbt_shopping).getVisibility());
        tap(main.findViewById(R.id.main_rbt_shopping));
        assertEquals(1, pages.getCurrentItem());
        // getFragmentByIndex confirms that the fragment behind the index matches, not just the
        // pager position.
        assertTrue(main.getFragmentByIndex(1) instanceof ShoppingFragment);
        tap(main.findViewById(R.id.main_rbt_my));
        assertEquals(2, pages.getCurrentItem());
        assertTrue(main.getFragmentByIndex(2) instanceof MyFragment);
        // Going from my straight back to video lands on page 0, so each button selects an absolute
        // page, not a step.
        tap(main.findViewById(R.id.main_rbt_video));
        assertEquals(0, pages.getCurrentItem());
    }

    @Test
    public void checkModeLeavesTheShopOut() {
        // Set before startMain so the activity builds its pages in check mode.
        ConstantUtil.isCheck = true;
        MainActivity main = startMain();
        ViewPager pages = main.findViewById(R.id.main_viewflipper);
        assertEquals(View.GONE, main.findViewById(R.id.main_rbt_shopping).getVisibility());
        // With the shop left out only two pages remain, so the my tab moves from index 2 down to
        // 1.
        assertEquals(2, pages.getAdapter().getCount());
        tap(main.findViewById(R.id.main_rbt_my));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(main.getFragmentByIndex(1) instanceof MyFragment);
    }

    @Test
    public void secondBackWithinTwoSecondsExits() {
        MainActivity main = startMain();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // True means the first back key is consumed: the activity only shows the toast and stays
        // open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出TheBox", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // The second press comes at once, inside the window, so the activity finishes; an expired
        // window is not exercised here.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    @Test
    public void newIntentPicksThePage() {
        // A controller is kept instead of startMain because controller.newIntent delivers
        // onNewIntent to this same running activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Waits until the channel tabs exist, since the isSuccess 2 case below checks which of
        // them is selected.
        AppTestSupport.waitFor(() -> coreTabs(main).getTabCount() > 0, 5000);
        ViewPager pages = main.findViewById(R.id.main_viewflipper);
        // isSuccess 1 switches to the shop page, checks its button and loads the shop address.
        controller.newIntent(new Intent().putExtra("isSuccess", 1));
        assertEquals(1, pages.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.main_rbt_shopping)).isChecked());
        assertEquals(SHOP, shadowOf((WebView) main.findViewById(R.id.shopping_wv)).getLastLoadedUrl());
        // 2 goes back to the video page and selects the KoreanDramas channel again
        coreTabs(main).getTabAt(0).select();
        // Tab 0 is selected just before, so a selected position of 1 afterwards can only come from
        // this intent.
        controller.newIntent(new Intent().putExtra("isSuccess", 2));
        assertEquals(0, pages.getCurrentItem());
        assertTrue(((RadioButton) main.findViewById(R.id.main_rbt_video)).isChecked());
        assertEquals(1, coreTabs(main).getSelectedTabPosition());
        tap(main.findViewById(R.id.main_rbt_my));
        // isSuccess 0 also returns from the my page to page 0, with no channel check.
        controller.newIntent(new Intent().putExtra("isSuccess", 0));
        assertEquals(0, pages.getCurrentItem());
        // no extra keeps the page
        tap(main.findViewById(R.id.main_rbt_my));
        // An intent without isSuccess leaves the pager on page 2.
        controller.newIntent(new Intent());
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void onlyANewerVersionShowsTheUpdateDialogAndCancelClosesIt() {
        // the installed version is 1.5
        for (String older : new String[] {"1.4", "1.5"}) {
            ConstantUtil.UP_VERSION = older;
            startMain();
            assertNull(ShadowDialog.getLatestDialog());
        }
        // 1.6 is newer than the installed version, so startMain shows a CheckVersionDialog.
        ConstantUtil.UP_VERSION = "1.6";
        startMain();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CheckVersionDialog && dialog.isShowing());
        // Drains any activity start already recorded, so the next nextStarted returns the one
        // caused by the determine button.
        nextStarted();
        tap(dialog.findViewById(R.id.check_version_determine));
        // Determine opens the market page for this app's package id.
        assertEquals("market://details?id=izx.kaxiaosu.theboxapp", nextStarted().getDataString());
        tap(dialog.findViewById(R.id.check_version_cancel));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shopTabLoadsTheConfigAddress() {
        // Cleared first, so the value asserted next can only come from the splash.
        ConstantUtil.shopping_url = "";
        // Offline, the splash falls back to a fixed shop address rather than leaving it empty.
        setOnline(false);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("https://static.shopsite.example/index", ConstantUtil.shopping_url);
        setOnline(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Online, the splash's config answer sets shopping_url to SHOP and check mode off; this
        // arrives asynchronously, hence the wait of up to 5 s.
        assertTrue(AppTestSupport.waitFor(() -> SHOP.equals(ConstantUtil.shopping_url) && !ConstantUtil.isCheck, 5000));
        MainActivity main = startMain();
        WebView web = main.findViewById(R.id.shopping_wv);
        // The WebView stays unloaded while the video tab is shown; it gets its URL only once the
        // shop tab is selected.
        assertNull(shadowOf(web).getLastLoadedUrl());
        tap(main.findViewById(R.id.main_rbt_shopping));
        assertEquals(SHOP, shadowOf(web).getLastLoadedUrl());

        // a Message extra opens on the shop, already loaded
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("Message", "shop")).setup().get();
        AppTestSupport.waitFor(() -> true, 0);
        assertEquals(1, ((ViewPager) opened.findViewById(R.id.main_viewflipper)).getCurrentItem());
        assertEquals(SHOP, shadowOf((WebView) opened.findViewById(R.id.shopping_wv)).getLastLoadedUrl());
    }
}
