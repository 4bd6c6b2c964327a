/*
 * Exercises the series detail screen against the test host. open builds
 * StarDynamicsListDetailActivity for a series id and waits for its two tabs, the sign that the
 * reply was handled, and the tests then read header texts, the rating bar, the local drama and
 * collection tables and the recorded behavior rows. open and tap are package-visible and reused by
 * the collection tests. Chase tests either set ConstantUtil.userId first or go through the login
 * screen as a guest, then check the button text, the toast, the host's chase set and the local
 * table.
 */
package izx.kaxiaosu.theboxapp.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.db.ErrorStatisticsController;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.db.CollectionController;
import izx.kaxiaosu.theboxapp.db.DramaController;
import izx.kaxiaosu.theboxapp.ui.activity.CacheActivity;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.user.UserJobsTest;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

/** The series detail screen (StarDynamicsListDetailActivity): its header, download entry and chase button. */
@RunWith(RobolectricTestRunner.class)
public class SeriesDetailTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    /** Opens the detail of a series and waits until its tabs are set up. */
    static Activity open(String id) {
        // The id goes in the seriesInfoID extra, and the tab layout gets up to 5000 ms to reach
        // two tabs.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDynamicsListDetailActivity.class).putExtra("seriesInfoID", id);
        Activity activity = Robolectric.buildActivity(StarDynamicsListDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ((XTabLayout) activity.findViewById(R.id.star_dynamics_list_detail_tab)).getTabCount() == 2, 5000));
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click on a ButterKnife-bound view, then the main looper runs what it posted. */
    static void tap(View view) {
        view.performClick();
        AppTestSupport.waitFor(() -> true, 0);
    }

    /**
     * SimpleRatingBar's rating is read from its private rating field through reflection.
     */
    private static float rating(Activity activity) throws ReflectiveOperationException {
        Field rating = SimpleRatingBar.class.getDeclaredField("rating");
        rating.setAccessible(true);
        return rating.getFloat(activity.findViewById(R.id.star_dynamics_list_detail_sbScorce));
    }

    /**
     * The behavior list's text must hold the type directly followed by the value, both quoted.
     */
    private static boolean recorded(String type, String id) {
        return new ErrorStatisticsController(RuntimeEnvironment.getApplication()).getAllBehaviorData().toString()
                .contains("\"type\":\"" + type + "\",\"value\":\"" + id + "\"");
    }

    @Test
    public void detailShowsTheSeriesStoresItsEpisodesOnceAndOpensTheCache() throws Exception {
        Activity activity = open("1001");
        assertEquals("春日告白", text(activity, R.id.toolbar_title));
        assertEquals("播放次数：500000次", text(activity, R.id.star_dynamics_list_detail_tvPlay));
        assertEquals("9.6", text(activity, R.id.star_dynamics_list_detail_tvScorce));
        // The score 9.6 appears on the bar as 4.8, half of it.
        assertEquals(4.8f, rating(activity), 0.001f);
        assertEquals("状态：20集全", text(activity, R.id.star_dynamics_list_detail_tvState));
        assertEquals("来源：KBS", text(activity, R.id.star_dynamics_list_detail_tvSource));
        assertEquals("+ 追剧", text(activity, R.id.star_dynamics_list_detail_tvFirst_episode));
        ImageView logo = activity.findViewById(R.id.star_dynamics_list_detail_ivLogo);
        ImageView blur = activity.findViewById(R.id.star_dynamics_list_detail_ivBlur);
        assertTrue(AppTestSupport.waitFor(() -> logo.getDrawable() != null && blur.getDrawable() != null, 5000));
        // The first visit stores three episodes of 1001 in the drama table.
        assertEquals(3, new DramaController(activity).queryById("1001").size());

        View download = activity.findViewById(R.id.star_dynamics_list_detail_tvDownload);
        assertEquals(View.VISIBLE, download.getVisibility());
        tap(download);
        Intent cache = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(CacheActivity.class.getName(), cache.getComponent().getClassName());
        assertEquals("1001", cache.getStringExtra("seriesInfoId"));

        open("1001");
        // A second visit leaves the count at 3, so episodes are not stored twice.
        assertEquals(3, new DramaController(activity).queryById("1001").size());
    }

    @Test
    public void stateFollowsTheSourceStatusAndTheDownloadTheFirstEpisode() {
        Activity airing = open("1002");
        // A series still airing shows 更新到第4集 and its download entry is clickable.
        assertEquals("状态：更新到第4集", text(airing, R.id.star_dynamics_list_detail_tvState));
        assertTrue(airing.findViewById(R.id.star_dynamics_list_detail_tvDownload).isClickable());

        Activity web = open("1004");
        assertFalse(web.findViewById(R.id.star_dynamics_list_detail_tvDownload).isClickable());

        // no episodes yet: the screen opens on the 详情 tab
        Activity coming = open("1032");
        assertEquals("状态：未开播", text(coming, R.id.star_dynamics_list_detail_tvState));
        // Page 1 of the pager is the 详情 tab.
        assertEquals(1, ((ViewPager) coming.findViewById(R.id.star_dynamics_list_detail_viewpager)).getCurrentItem());
        assertFalse(coming.findViewById(R.id.star_dynamics_list_detail_tvDownload).isClickable());

        ConstantUtil.isCheck = true;
        Activity check = open("1002");
        // With ConstantUtil.isCheck set the download entry is hidden entirely.
        assertEquals(View.GONE, check.findViewById(R.id.star_dynamics_list_detail_tvDownload).getVisibility());
    }

    @Test
    public void unknownSeriesShowsTheMessageAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDynamicsListDetailActivity.class).putExtra("seriesInfoID", "1999");
        Activity activity = Robolectric.buildActivity(StarDynamicsListDetailActivity.class, intent).setup().get();
        // An unknown id toasts the message and finishes the screen; isFinishing is polled for up
        // to 5000 ms.
        assertTrue(AppTestSupport.waitFor(activity::isFinishing, 5000));
        assertEquals("该剧集不存在或已下架", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userChasesAndUnchasesOnTheServerAndLocally() {
        String user = "series-chase-user";
        ConstantUtil.userId = user;
        Activity activity = open("1005");
        // settle lets the state reply land, so the button starts from + 追剧 before the tap.
        AppTestSupport.settle();
        TextView chase = activity.findViewById(R.id.star_dynamics_list_detail_tvFirst_episode);
        assertEquals("+ 追剧", chase.getText().toString());
        CollectionController collections = new CollectionController(activity);

        tap(chase);
        // One tap updates the button, toasts 已追剧, adds the id to the host's chase set, stores the
        // series locally and records FocusVideo.
        assertTrue(AppTestSupport.waitFor(() -> "已追剧".equals(chase.getText().toString()), 5000));
        assertEquals("已追剧", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Chase).contains("1005"));
        assertEquals("秘密花园之夜", collections.queryById("1005").get(0).getTitle());
        assertTrue(recorded(ConstantUtil.FocusVideo, "1005"));

        // a new visit reads the state from the server, and the button cancels
        Activity again = open("1005");
        TextView chased = again.findViewById(R.id.star_dynamics_list_detail_tvFirst_episode);
        assertTrue(AppTestSupport.waitFor(() -> "已追剧".equals(chased.getText().toString()), 5000));
        tap(chased);
        assertTrue(AppTestSupport.waitFor(() -> "+ 追剧".equals(chased.getText().toString()), 5000));
        assertEquals("已取消追剧", ShadowToast.getTextOfLatestToast());
        assertFalse(AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Chase).contains("1005"));
        // Cancelling also removes the local row and records UnFocusVideo.
        assertTrue(collections.queryById("1005").isEmpty());
        assertTrue(recorded(ConstantUtil.UnFocusVideo, "1005"));
    }

    @Test
    public void guestChaseGoesToLoginAndResumesAfterLogin() throws Exception {
        String user = "series-login-user";
        Activity activity = open("1006");
        TextView chase = activity.findViewById(R.id.star_dynamics_list_detail_tvFirst_episode);
        tap(chase);
        // A guest's chase tap opens LoginActivity with type login instead of chasing.
        LoginActivity login = (LoginActivity) AppTestSupport.startNext(activity);
        assertEquals("login", login.getIntent().getStringExtra("type"));

        // the sign-in page hands the user to the bridge
        UserJobsTest.pageStarts(login, "https://static.partner-site.example/login");
        // The bridge hands over the test user with its id replaced by this test's user, and the
        // pending chase then completes on the first screen without another tap.
        UserJobsTest.bridge(login, "__xhc_user", UserJobsTest.USER.replace("u-14", user));
        assertTrue(AppTestSupport.waitFor(() -> "已追剧".equals(chase.getText().toString()), 5000));
        assertTrue(AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Chase).contains("1006"));
    }
}
