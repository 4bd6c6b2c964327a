/*
 * Opens StarDynamicsListActivity with a type, an optional id and a data source, and checks that
 * each type fills the shared list from its own source and that a row opens the right screen. open
 * builds the intent, loaded waits for a row count and then lets late replies land, and tapFirst
 * taps a view in the first row and checks the class of the screen started. Some tests write to the
 * backend's stored follows, or by reflection to its catalog, which is put back afterwards.
 */
package izx.kaxiaosu.theboxapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import backend.BackendServer;
import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

/** The paged lists of StarDynamicsListActivity, by type. */
@RunWith(RobolectricTestRunner.class)
public class StarDynamicsListTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    public static Activity open(String type, String id, String dataSource) {
        // dataSource is also what the toolbar shows: "的" for a search, "韩剧精选" for a module.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDynamicsListActivity.class)
                .putExtra("type", type).putExtra("id", id).putExtra("dataSource", dataSource);
        return Robolectric.buildActivity(StarDynamicsListActivity.class, intent).setup().get();
    }

    static RecyclerView loaded(Activity activity, int rows) {
        RecyclerView list = activity.findViewById(R.id.overall_XRecylcerView);
        assertTrue(AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == rows, 5000));
        // a screen may ask twice (on create and on resume): the later replies land before the test goes on
        AppTestSupport.settle();
        // Asserting again after settle catches a reply that arrived late and added or replaced
        // rows after the first wait passed.
        assertEquals(rows, list.getAdapter().getItemCount());
        return list;
    }

    /** Taps the first row and returns the screen it opened, checking that screen's name. */
    private static Intent tapFirst(Activity activity, RecyclerView list, int tapped, Class<?> screen) {
        Views.row(list, 0).findViewById(tapped).performClick();
        Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void videoResultsPageOnRefreshFromTheFirstPageAndPlay() {
        Activity activity = open("Video", null, "的");
        RecyclerView list = loaded(activity, 20);
        assertEquals("的", StarListTest.text(activity, R.id.toolbar_title));
        Views.scrollToEnd(list);
        // Scrolling to the end asks for the next page, which adds 4 rows: 20 becomes 24.
        loaded(activity, 24);
        ((SwipeRefreshLayout.OnRefreshListener) activity).onRefresh();
        // A refresh starts again from the first page and replaces the rows, so the count goes back
        // from 24 to 20 instead of growing.
        loaded(activity, 20);
        Intent player = tapFirst(activity, list, R.id.star_dynamics_ll, IjkFullscreenActivity.class);
        assertEquals("3001", player.getStringExtra("seriesInfoId"));
        assertEquals("http://v.site.example/video/3001.html", player.getStringExtra("VideoUrl"));
    }

    @Test
    public void eachTypeListsFromItsSourceAndOpensItsScreen() {
        Activity drama = open("Drama", null, "的");
        // Drama results come 7 to a page here, and their rows open the series detail with the id
        // in "seriesInfoID".
        Intent series = tapFirst(drama, loaded(drama, 7), R.id.star_dynamics_ll, StarDynamicsListDetailActivity.class);
        assertEquals("1002", series.getStringExtra("seriesInfoID"));

        Activity module = open("Series", "4007", "韩剧精选");
        assertEquals("韩剧精选", StarListTest.text(module, R.id.toolbar_title));
        // A module of series (type Series, id 4007) fills 20 rows that open the series detail.
        // SeriesByModule with 4006 lists videos instead, and these open the player.
        tapFirst(module, loaded(module, 20), R.id.star_dynamics_ll, StarDynamicsListDetailActivity.class);

        Activity videos = open("SeriesByModule", "4006", "明星视频");
        Intent player = tapFirst(videos, loaded(videos, 20), R.id.star_dynamics_ll, IjkFullscreenActivity.class);
        assertEquals("3024", player.getStringExtra("seriesInfoId"));

        Activity stars = open("Star", null, "秀");
        // Star results open the star detail, and their rows use their own clickable id,
        // item_star_list_move_ll, not star_dynamics_ll.
        Intent star = tapFirst(stars, loaded(stars, 10), R.id.item_star_list_move_ll, NameDetailActivity.class);
        assertEquals("2001", star.getStringExtra("starId"));
    }

    @Test
    public void aSeriesScoredInWordsOpens() throws ReflectiveOperationException {
        // a new series in the backend's catalog, not yet rated
        Field catalog = BackendServer.class.getDeclaredField("catalog");
        catalog.setAccessible(true);
        JsonElement series = JsonParser.parseString("{\"id\": \"1099\", \"Title\": \"未定档新剧\", \"Score\": \"暂无评分\", \"SourceStatus\": \"2\", \"Episodes\": [], \"Actors\": []}");
        ((JsonObject) catalog.get(AppTestSupport.host())).getAsJsonArray("series").add(series);
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), StarDynamicsListDetailActivity.class).putExtra("seriesInfoID", "1099");
            Activity activity = Robolectric.buildActivity(StarDynamicsListDetailActivity.class, intent).setup().get();
            assertTrue(AppTestSupport.waitFor(() -> "暂无评分".equals(StarListTest.text(activity, R.id.star_dynamics_list_detail_tvScorce)), 5000));
        } finally {
            ((JsonObject) catalog.get(AppTestSupport.host())).getAsJsonArray("series").remove(series);
        }
    }

    @Test
    public void unfollowingTheLastFollowedStarShowsItUnfollowed() {
        String user = "star-page-last-user";
        ConstantUtil.userId = user;
        // The user follows only star 2002, which is the second row of the search for "秀".
        AppTestSupport.host().getBehaviors().computeIfAbsent(user, u -> new HashMap<>()).put(ConstantUtil.behavior_Focus, new HashSet<>(Arrays.asList("2002")));
        RecyclerView list = loaded(open("Star", null, "秀"), 10);
        TextView follow = Views.row(list, 1).findViewById(R.id.item_star_list_move_tvFollow);
        assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(follow.getText().toString()), 5000));
        // Unfollowing leaves the user's follow set empty, and the test checks that an empty set
        // shows the row as unfollowed.
        follow.performClick();
        AppTestSupport.settle();
        Views.row(list, 1); // the row is bound again and asks for the follows, now none
        AppTestSupport.settle();
        assertEquals("+关注", StarListTest.text(Views.row(list, 1), R.id.item_star_list_move_tvFollow));
    }

    @Test
    public void starResultsAskAgainForAPageThatFailed() throws Exception {
        // An empty search term still lists stars, 20 to a page, and the count goes to 24 once the
        // failed page is fetched.
        Activity activity = open("Star", null, "");
        NameDetailTest.loadMoreAfterAFailure((StarDynamicsListActivity) activity, loaded(activity, 20), 24);
    }

    @Test
    public void starRowsShowTheUsersFollowState() {
        String user = "star-page-user";
        ConstantUtil.userId = user;
        Activity activity = open("Star", null, "秀");
        RecyclerView list = loaded(activity, 10);
        TextView follow = Views.row(list, 1).findViewById(R.id.item_star_list_move_tvFollow);
        assertTrue(AppTestSupport.waitFor(() -> "+关注".equals(follow.getText().toString()), 5000));
        follow.performClick();
        // The backend has no entry for a user until the first follow reaches it, so waiting for
        // the key is waiting for that request.
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.host().getBehaviors().containsKey(user), 5000));
        // Exactly one star is followed: 2002, from row 1.
        assertEquals("[2002]", AppTestSupport.host().getBehaviors().get(user).get(ConstantUtil.behavior_Focus).toString());

        Activity again = open("Star", null, "秀");
        RecyclerView rows = loaded(again, 10);
        // A new screen reads the follow state back: row 1 is followed, row 0 is not.
        assertTrue(AppTestSupport.waitFor(() -> "已关注".equals(StarListTest.text(Views.row(rows, 1), R.id.item_star_list_move_tvFollow)), 5000));
        assertEquals("+关注", StarListTest.text(Views.row(rows, 0), R.id.item_star_list_move_tvFollow));
    }
}
