/*
 * Runs the sign-in bridge, the profile screens, the statistics upload, the parse-script download
 * and the test screen against the BackendServer returned by AppTestSupport.host. The WebView of
 * LoginActivity loads nothing here, so the tests announce the page themselves (pageStarts) and
 * then call the page's JavaScript bridge object by reflection (bridge). The address given to
 * pageStarts decides whether a bridge call has any effect. Results are read back from the app's
 * preferences (saved), the static user fields of ConstantUtil, the broadcasts and the queue of
 * started activities (next). setUp clears those static fields because they outlive each test.
 */
package izx.kaxiaosu.theboxapp.user;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.player.db.ErrorStatisticsController;
import com.dl7.player.utils.DisposeM3u8Utils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.TestActivity;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SplashActivity;
import izx.kaxiaosu.theboxapp.ui.activity.UserDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.UserEditActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.PerferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in bridge, profile, the statistics upload, the parse-script update and the test screen. */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest extends AppTest {
    /**
     * A full user record: id, nick, avatar and the three xhc_ fields. A record with only "id" in
     * it is refused, as callsFromAnotherPageOrWithMissingKeysChangeNothing shows.
     */
    public static final String USER = "{\"id\":\"u-14\",\"nick\":\"小苏\",\"avatar\":\"http://img.example/u/14.png\","
            + "\"xhc_hashTimes\":\"7\",\"xhc_prefix\":\"p\",\"xhc_token\":\"t\"}";
    private Application app;

    @BeforeClass
    public static void backendBeforeTheApp() {
        // App.onCreate asks for the parse-script update, so the backend must be up before the first App
        AppTestSupport.host();
    }

    @Before
    public void setUp() {
        // The ConstantUtil user fields are static, so a sign-in in one test would otherwise still
        // hold in the next. Several assertions compare them with "".
        AppTestSupport.host();
        app = RuntimeEnvironment.getApplication();
        ConstantUtil.userId = "";
        ConstantUtil.userNick = "";
        ConstantUtil.userAvatar = "";
    }

    /**
     * Opens LoginActivity with the given extras, such as "type", "followstate" or "mytype". It
     * then tells the WebView client which page started, because the bridge decides from that
     * address whether it acts at all.
     */
    private LoginActivity login(Intent extras, String pageUrl) {
        Intent intent = new Intent(app, LoginActivity.class).putExtras(extras);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        pageStarts(activity, pageUrl);
        return activity;
    }

    /** The sign-in service's page starts loading, as the WebView tells its client. */
    public static void pageStarts(Activity activity, String pageUrl) {
        WebView web = activity.findViewById(R.id.shopping_wv);
        // Robolectric's WebView never loads a page, so the client's onPageStarted is called by
        // hand, with a null favicon.
        shadowOf(web).getWebViewClient().onPageStarted(web, pageUrl, null);
    }

    /** The page's call of the bridge object "__hjtvm". */
    public static void bridge(Activity activity, String method, Object... args) throws Exception {
        // Looks up the object registered under "__hjtvm" and invokes every public method with the
        // given name, passing the same args. If no method has that name, nothing happens and
        // nothing is reported. An exception thrown inside the method comes out of invoke as an
        // InvocationTargetException.
        Object bridge = shadowOf((WebView) activity.findViewById(R.id.shopping_wv)).getJavascriptInterface("__hjtvm");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
            }
        }
    }

    private String saved(String key) {
        // The default is "", so a key that was cleared and a key that was never written read the
        // same.
        return PerferenceUtil.getInstance(app).getString(key, "");
    }

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void signInSavesTheUserAndBroadcastsLoginSignOutClearsIt() throws Exception {
        LoginActivity page = login(new Intent().putExtra("type", "login").putExtra("followstate", "namedetail"),
                "https://static.partner-site.example/login");
        // A valid call saves the user to preferences, fills the static fields and finishes the
        // page. Its last broadcast has the action "login" and carries the caller's "followstate"
        // extra.
        bridge(page, "__xhc_user", USER);
        assertEquals("u-14", saved("userId"));
        assertEquals("t", saved("xhc_token"));
        assertEquals("小苏", ConstantUtil.userNick);
        assertTrue(page.isFinishing());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        Intent login = broadcasts.get(broadcasts.size() - 1);
        assertEquals("login", login.getAction());
        assertEquals("namedetail", login.getStringExtra("followstate"));

        // the next start restores the saved user
        ConstantUtil.userId = "";
        // The static id was cleared just above, so only reading the saved preferences on a new
        // start can bring back "u-14".
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("u-14", ConstantUtil.userId);

        LoginActivity account = login(new Intent().putExtra("type", "userdetail"), "https://static.partner-site.example/account");
        // Sign-out from the account page (type "userdetail") clears both the preference and the
        // static id. It then starts MainActivity with isSuccess 0; the default of -1 would expose
        // a missing extra.
        bridge(account, "__xhc_logout");
        assertEquals("", saved("userId"));
        assertEquals("", ConstantUtil.userId);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("isSuccess", -1));
    }

    @Test
    public void fromTheMyTabSignInOpensTheProfileAndBackCloses() throws Exception {
        LoginActivity back = login(new Intent().putExtra("type", "login"), "https://static.partner-site.example/login");
        // on a second page the back key goes back a page and keeps the screen
        WebView web = back.findViewById(R.id.shopping_wv);
        // Two history entries make canGoBack true. The back key is therefore consumed (it returns
        // true) and goes back one page instead of closing the screen.
        shadowOf(web).pushEntryToHistory("https://static.partner-site.example/login");
        shadowOf(web).pushEntryToHistory("https://static.partner-site.example/register");
        assertTrue(back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(back.isFinishing());
        // The page's own "__xhc_back" call closes the screen, whatever history the WebView still
        // has.
        bridge(back, "__xhc_back");
        assertTrue(back.isFinishing());

        LoginActivity page = login(new Intent().putExtra("type", "login").putExtra("mytype", "my"),
                "https://static.partner-site.example/login");
        // With mytype "my", a sign-in goes on to UserDetailActivity rather than broadcasting back
        // to a caller.
        bridge(page, "__xhc_user", USER);
        assertEquals(UserDetailActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(page.isFinishing());
    }

    @Test
    public void callsFromAnotherPageOrWithMissingKeysChangeNothing() throws Exception {
        // Three calls that must be refused: the right host over http, another host, and a record
        // with only an id. None of them may save a user, finish a screen or start an activity.
        LoginActivity elsewhere = login(new Intent().putExtra("type", "login"), "http://static.partner-site.example/login");
        bridge(elsewhere, "__xhc_user", USER);
        LoginActivity other = login(new Intent().putExtra("type", "login"), "https://other-site.example/login");
        bridge(other, "__xhc_user", USER);
        bridge(other, "__xhc_logout");
        LoginActivity page = login(new Intent().putExtra("type", "login"), "https://static.partner-site.example/login");
        bridge(page, "__xhc_user", "{\"id\":\"u-15\"}");
        assertEquals("", saved("userId"));
        assertEquals("", ConstantUtil.userId);
        assertFalse(elsewhere.isFinishing() || other.isFinishing() || page.isFinishing());
        assertNull(next());
    }

    @Test
    public void myTabUserIconOpensTheProfileOrTheSignIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbt_my).performClick();
        // The view of the "my" tab appears only after the tab is selected, so the test waits up to
        // 5000 for the icon.
        AppTestSupport.waitFor(() -> main.findViewById(R.id.my_ivUserDetail) != null, 5000);
        View icon = main.findViewById(R.id.my_ivUserDetail);
        icon.performClick();
        AppTestSupport.waitFor(() -> true, 0);
        Intent login = next();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("login", login.getStringExtra("type"));
        assertEquals("my", login.getStringExtra("mytype"));

        ConstantUtil.userId = "u-14";
        icon.performClick();
        AppTestSupport.waitFor(() -> true, 0);
        assertEquals(UserDetailActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void profileShowsTheUserAndOpensAccountAndItsPages() {
        // The profile screen reads the nick and the avatar address from these static fields when
        // it is created.
        ConstantUtil.userNick = "小苏";
        ConstantUtil.userAvatar = "http://img.example/u/14.png";
        Activity profile = Robolectric.buildActivity(UserDetailActivity.class).setup().get();
        assertEquals("小苏", ((TextView) profile.findViewById(R.id.user_tvName)).getText().toString());
        assertEquals("个人信息", ((TextView) profile.findViewById(R.id.toolbar_title)).getText().toString());
        ImageView avatar = profile.findViewById(R.id.user_ivAvatar);
        // The avatar is downloaded from the backend's image host, so the test waits up to 5000 for
        // a drawable to appear.
        assertTrue(AppTestSupport.waitFor(() -> avatar.getDrawable() != null, 5000));
        // Clicks the account row, "about" and "complaint" in that order. next() hands them back in
        // reverse: the complaint page's address first, then "about", then the account page.
        for (int id : new int[] {R.id.user_llDetail, R.id.user_tvAbout_us, R.id.user_tvInfringement_complaint}) {
            profile.findViewById(id).performClick();
            AppTestSupport.waitFor(() -> true, 0);
        }
        // the newest first
        assertEquals("http://www.app-site.example/hanju/right.html", next().getStringExtra("starLinkUrl"));
        Intent about = next();
        assertEquals(StarWebDetailActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra("starName"));
        Intent account = next();
        assertEquals(LoginActivity.class.getName(), account.getComponent().getClassName());
        assertEquals("userdetail", account.getStringExtra("type"));

        // The edit screen is checked only for its five input views and its title; nothing is typed
        // into it.
        Activity edit = Robolectric.buildActivity(UserEditActivity.class).setup().get();
        for (int id : new int[] {R.id.user_edit_phone, R.id.user_edit_nickname, R.id.user_edit_wx, R.id.user_edit_qq, R.id.user_edit_eamil}) {
            assertNotNull(edit.findViewById(id));
        }
        assertEquals("个人信息", ((TextView) edit.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void statisticsOfTheScreensAreKeptUntilTheServerTakesThem() throws Exception {
        BackendServer backend = AppTestSupport.host();
        // The row JSON that the app stores locally when the "my" tab is shown. The same string is
        // expected on the server after the upload.
        String myTab = "{\"type\":\"ChannelCount\",\"value\":\"追剧主页\",\"num\":0}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_rbt_my).performClick();
        AppTestSupport.settle();
        ErrorStatisticsController rows = new ErrorStatisticsController(app);
        List<String> recorded = rows.getAllBehaviorData();
        assertTrue(recorded.contains(myTab));

        // offline nothing is sent; a server that does not answer "true" keeps them too
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network so that it can be restored after the offline start. Setting
        // null makes the connectivity service report no network.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The Splash start runs while the statistics endpoint answers result "false", so the rows
        // must stay stored locally.
        assertTrue(AppTestSupport.answering(ApiConstants.data_Statistics, "{\"result\":\"false\"}",
                () -> Robolectric.buildActivity(SplashActivity.class).setup()));
        assertEquals(recorded, rows.getAllBehaviorData());

        // The backend's row list only grows and is shared with earlier tests. Counting it first
        // means only the rows this upload sends are searched.
        int before = backend.getStatisticsRows().size();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // This time the server answers "true". The local rows are deleted only after that answer,
        // so the test polls up to 5000 until they are gone.
        assertTrue(AppTestSupport.waitFor(() -> rows.getAllBehaviorData().isEmpty(), 5000));
        List<String> sent = backend.getStatisticsRows();
        assertTrue(sent.subList(before, sent.size()).contains(myTab));
    }

    @Test
    public void aNewerParseScriptIsDownloadedAndItsHashStored() throws Exception {
        File script = new File(app.getFilesDir(), "QDownload/script.spp");
        // The download starts on its own when the App is created, so the test only waits, up to
        // 10000. It passes once the file exists and the stored hash differs from that fixed value.
        assertTrue(AppTestSupport.waitFor(() -> script.isFile() && !saved("ssp_hash").equals("14043780A04516DFF12353E207266D54"), 10000));
        byte[] served = Files.readAllBytes(Paths.get("src/main/assets/script.spp"));
        assertTrue(Arrays.equals(served, Files.readAllBytes(script.toPath())));
        // 32 characters is the length of an MD5 digest written in hex.
        assertEquals(32, saved("ssp_hash").length());
    }

    @Test
    public void testScreenOpensAndItsM3u8ButtonStoresThePlaylist() {
        // Clears the static "instance" of DisposeM3u8Utils, so that an object left over from an
        // earlier test is not reused.
        ReflectionHelpers.setStaticField(DisposeM3u8Utils.class, "instance", null);
        Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        for (int id : new int[] {R.id.test_btn, R.id.test_rsa_btn, R.id.test_rsajia_btn, R.id.star_dynamics_cv}) {
            assertNotNull(test.findViewById(id));
        }
        test.findViewById(R.id.test_m3u8_btn).performClick();
        // The button's work ends with an upload to the backend's m3u8 store, where
        // /api/m3u8/upload files the playlist under its vid. The test waits up to 10000 for that
        // key to appear.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.host().getM3u8Store().containsKey("593651de020f0ad878adfadf3"), 10000));
    }
}
