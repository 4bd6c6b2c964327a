/*
 * Opens the star detail screen for a star id and checks its header, its follow label and its two
 * tabs against the backend the tests run on. open waits until the tab layout has both tabs before
 * handing the activity over. page and loader find a tab fragment's view or its load-more listener,
 * and play taps the first row and reads the id the player was started with. loadMoreAfterAFailure
 * is shared with the other list tests: it lets one load-more call fail and checks that the next
 * call brings the missed page. Follow tests set ConstantUtil.userId themselves after the guest
 * reset.
 */
package izx.kaxiaosu.theboxapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.NewsDynamicFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.SampleReelsFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

/** Star detail (NameDetailActivity) with its two tabs: star news (NewsDynamicFragment) and works (SampleReelsFragment). */
@RunWith(RobolectricTestRunner.class)
public class NameDetailTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    /**
     * setup() takes the activity through create, start and resume. The test then waits up to 5000
     * ms for the tab count to reach 2 before any check reads the screen.
     */
    private static AppCompatActivity open(String starId) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NameDetailActivity.class).putExtra("starId", starId);
        AppCompatActivity activity = Robolectric.buildActivity(NameDetailActivity.class, intent).setup().get();
        assertTrue(AppTestSupport.waitFor(() -> ((TabLayout) activity.findViewById(R.id.name_detail_tab)).getTabCount() == 2, 5000));
        return activity;
    }

    @Test
    public void detailShowsTheStarItsTabsAndOpensItsPage() {
        Activity activity = open("2002");
        assertEquals("朴秀贤", StarListTest.text(activity, R.id.toolbar_title));
        assertEquals("粉丝：94.3万", StarListTest.text(activity, R.id.name_detail_tvFans));
        assertEquals("排名：第2名", StarListTest.text(activity, R.id.name_detail_tvQualifying));
        assertEquals("+关注", StarListTest.text(activity, R.id.name_detail_tvFollow));
        ImageView blur = activity.findViewById(R.id.name_detail_ivBlur);
        assertTrue(AppTestSupport.waitFor(() -> blur.getDrawable() != null, 5000));
        TabLayout tabs = activity.findViewById(R.id.name_detail_tab);
        assertEquals("明星动态", tabs.getTabAt(0).getText().toString());
        assertEquals("作品集", tabs.getTabAt(1).getText().toString());
        // The works tab, at position 1, is the one selected when the screen opens.
        assertEquals(1, tabs.getSelectedTabPosition());

        activity.findViewById(R.id.name_detail_tvDetail).performClick();
        AppTestSupport.waitFor(() -> true, 0); // ButterKnife's click guard re-arms on the main looper
        Intent web = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(StarWebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("朴秀贤", web.getStringExtra("starName"));
        assertEquals("http://www.app-site.example/star/2002.html", web.getStringExtra("starLinkUrl"));
    }

    @Test
    public void guestFollowGoesToLoginAndResumesAfterLogin() {
        String user = "name-detail-user";
        AppCompatActivity activity = open("2003");
        TextView follow = activity.findViewById(R.id.name_detail_tvFollow);
        follow.performClick();
        // A guest's tap opens the login screen instead of following, and the extra tells that
        // screen to come back to this star detail.
        LoginActivity login = (LoginActivity) AppTestSupport.startNext(activity);
        assertEquals("namedetail", login.getIntent().getStringExtra("followstate"));

        // After the user id is set and the login screen registers its receiver, the detail screen
        // finishes the follow it was asked for. The label turns to followed, and the backend
        // records the star id under behavior_Focus for this user.
        ConstantUtil.userId = user;
        login.registerBoradcastReceiver();
        assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()), 5000));
        assertTrue(AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Focus).contains("2003"));

        // A second tap unfollows, and the backend's follow set for the user ends up empty rather
        // than removed.
        follow.performClick();
        assertTrue(AppTestSupport.waitFor(() -> "+关注".equals(follow.getText().toString()), 5000));
        assertTrue(AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Focus).isEmpty());
    }

    @Test
    public void followStateGoesByTheWholeStarId() {
        String user = "name-detail-longer-id-user";
        ConstantUtil.userId = user;
        // computeIfAbsent keeps any behaviours already stored for the user and only replaces the
        // follow set, which here holds "2012" alone.
        AppTestSupport.host().getBehaviors().computeIfAbsent(user, u -> new HashMap<>()).put(ConstantUtil.behavior_Focus, new HashSet<>(Arrays.asList("2012")));
        // the star 201 is not followed, though the followed 2012 starts with its id
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NameDetailActivity.class).putExtra("starId", "201");
        // The screen is opened directly rather than through open, and settle lets the replies
        // arrive before the label is read.
        Activity activity = Robolectric.buildActivity(NameDetailActivity.class, intent).setup().get();
        AppTestSupport.settle();
        assertEquals("+关注", StarListTest.text(activity, R.id.name_detail_tvFollow));
    }

    @Test
    public void newsTabSwitchesOrderAndPlaysAVideo() {
        AppCompatActivity activity = open("2001");
        View root = page(activity, NewsDynamicFragment.class);
        RecyclerView list = root.findViewById(R.id.overall_XRecylcerView);
        // The first page holds 20 rows, and later checks use this count as the sign that the tab
        // has loaded.
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        assertEquals("3004", play(activity, list));
        root.findViewById(R.id.news_dynamic_rbtNewest).performClick();
        // Switching order reloads the list asynchronously, so play is retried inside waitFor until
        // the first row is the expected one; each try taps once and takes one started intent.
        // Newest puts 3024 first and hottest puts 3004 first.
        assertTrue(AppTestSupport.waitFor(() -> "3024".equals(play(activity, list)), 5000));
        root.findViewById(R.id.news_dynamic_rbtThe_hottest).performClick();
        assertTrue(AppTestSupport.waitFor(() -> "3004".equals(play(activity, list)), 5000));
    }

    @Test
    public void worksTabOpensSeriesAndPlaysVideos() {
        AppCompatActivity activity = open("2001");
        View root = page(activity, SampleReelsFragment.class);
        RecyclerView list = root.findViewById(R.id.overall_XRecylcerView);
        // The works tab opens on series, 7 rows, and a series row opens the series detail with the
        // id in the extra "seriesInfoID".
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 7, 5000));
        assertEquals("春日告白", StarListTest.text(Views.row(list, 0), R.id.star_dynamics_tvName));
        Views.row(list, 0).findViewById(R.id.star_dynamics_ll).performClick();
        Intent series = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(StarDynamicsListDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("1001", series.getStringExtra("seriesInfoID"));

        // The music video choice switches the same list to videos, 20 rows to a page. These rows
        // open the player with the id in "seriesInfoId", spelled with a lower-case d.
        root.findViewById(R.id.sample_reels_rbtMusicMv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        Views.row(list, 0).findViewById(R.id.star_dynamics_ll).performClick();
        Intent video = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(IjkFullscreenActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("3001", video.getStringExtra("seriesInfoId"));
        assertEquals("http://v.site.example/video/3001.html", video.getStringExtra("VideoUrl"));
    }

    /**
     * Same lookup as SeriesEpisodesTest.page: the first fragment of the type that has a created
     * view, or an AssertionError naming the type.
     */
    private static View page(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the first video and returns the id the player was opened with. */
    private static String play(Activity activity, RecyclerView list) {
        // The assertion fails if the tap opened any screen other than the player.
        Views.row(list, 0).findViewById(R.id.news_dynamic_ll).performClick();
        Intent player = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(IjkFullscreenActivity.class.getName(), player.getComponent().getClassName());
        return player.getStringExtra("seriesInfoId");
    }

    @Test
    public void newsLoadMoreAsksAgainForAPageThatFailed() throws Exception {
        AppCompatActivity activity = open("2001");
        RecyclerView list = page(activity, NewsDynamicFragment.class).findViewById(R.id.overall_XRecylcerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        // 24 is the first page of 20 plus four more rows from the next page.
        loadMoreAfterAFailure(loader(activity, NewsDynamicFragment.class), list, 24);
    }

    @Test
    public void worksVideosLoadMoreAsksAgainForAPageThatFailed() throws Exception {
        AppCompatActivity activity = open("2001");
        View root = page(activity, SampleReelsFragment.class);
        RecyclerView list = root.findViewById(R.id.overall_XRecylcerView);
        root.findViewById(R.id.sample_reels_rbtMusicMv).performClick();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 20, 5000));
        loadMoreAfterAFailure(loader(activity, SampleReelsFragment.class), list, 24);
    }

    /**
     * Unlike page, this does not need the fragment's view. The fragment itself is cast to the
     * listener, which throws ClassCastException if the type does not implement
     * XRecylcerView.LoadingListener.
     */
    private static XRecylcerView.LoadingListener loader(AppCompatActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (XRecylcerView.LoadingListener) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Asks for more while the server gives no answer, then again: the page that failed comes, up to rows rows. */
    static void loadMoreAfterAFailure(XRecylcerView.LoadingListener screen, RecyclerView list, int rows) throws Exception {
        // failing runs the first onLoadMore while requests get no answer. The second call must
        // then ask for that same page, so the count reaches rows only once the missed page is
        // loaded.
        AppTestSupport.failing(null, screen::onLoadMore);
        screen.onLoadMore();
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows, 5000));
    }
}
