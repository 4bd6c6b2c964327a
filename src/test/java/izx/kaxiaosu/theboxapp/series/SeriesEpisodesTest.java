/*
 * Drives the series detail screen opened by SeriesDetailTest.open and checks both of its tabs
 * through the views they put in the activity. page finds a tab's root view among the support
 * fragments. tapEpisode clicks one episode cell and takes the screen Robolectric recorded as
 * started. colours turns every cell's text colour into one letter, so the state of all episodes is
 * compared as a single string. Each test starts as a guest, and a reopened screen shows the play
 * count and the marks left by earlier taps.
 */
package izx.kaxiaosu.theboxapp.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.star.Views;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.DramaDetailFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.DramaFragment;

/** The two tabs of the series detail: episodes (DramaFragment, DramaAdapter) and details (DramaDetailFragment). */
@RunWith(RobolectricTestRunner.class)
public class SeriesEpisodesTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    /**
     * Returns the view of the first attached fragment of the given type that has one. Fragments
     * whose view is not yet created are skipped. If none qualifies, the AssertionError names the
     * missing type, so the test fails here rather than later on a null view.
     */
    static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((AppCompatActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps the episode cell at the position and returns the screen it opened, or null. */
    static Intent tapEpisode(Activity activity, int position) {
        Views.row(page(activity, DramaFragment.class).findViewById(R.id.drama_rvList), position).performClick();
        // getNextStartedActivity removes the intent it returns and gives null when the tap started
        // nothing, which is how a test sees that a cell opened no screen.
        return Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    /** The colour of each episode cell: 'c' current, 'p' played, 'u' unplayed. */
    private static String colours(Activity activity) {
        RecyclerView list = page(activity, DramaFragment.class).findViewById(R.id.drama_rvList);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            int colour = ((TextView) Views.row(list, i)).getCurrentTextColor();
            // Each colour is matched against the three resources in turn. Any other colour becomes
            // '?', so an unexpected state shows up in the compared string instead of passing as
            // unplayed.
            out.append(colour == activity.getResources().getColor(R.color.ff1c60) ? 'c'
                    : colour == activity.getResources().getColor(R.color.gray) ? 'p'
                    : colour == activity.getResources().getColor(R.color.black_80) ? 'u' : '?');
        }
        return out.toString();
    }

    @Test
    public void episodesShowTheirStateAndATapRecordsItAndPlays() {
        Activity activity = SeriesDetailTest.open("1011");
        assertEquals(Arrays.asList("1", "2", "3", "4", "5"), AppTestSupport.texts(page(activity, DramaFragment.class).findViewById(R.id.drama_rvList)));
        // When the tab opens, only the first episode is marked current.
        assertEquals("cuuuu", colours(activity));

        Intent player = tapEpisode(activity, 1);
        assertEquals(IjkFullscreenActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://v.youku.example/v_show/1011_2.html", player.getStringExtra("VideoUrl"));
        assertEquals("own", player.getStringExtra("LinkType"));
        assertEquals("律政佳人", player.getStringExtra("VideoTitle"));
        assertEquals(2, player.getIntExtra("NumStr", 0));
        assertEquals("1011", player.getStringExtra("seriesInfoId"));
        assertEquals(5, ((List<?>) player.getSerializableExtra("episodeArrLists")).size());
        // Tapping episode 2 moves the current mark to it, and episode 1, which was current but
        // never tapped, drops back to unplayed: "cuuuu" becomes "ucuuu".
        assertEquals("ucuuu", colours(activity));

        tapEpisode(activity, 0);
        // Tapping episode 1 makes it current and leaves episode 2, which was played, grey: "ucuuu"
        // becomes "cpuuu".
        assertEquals("cpuuu", colours(activity));
        // each tap counted one play on the server
        AppTestSupport.settle();
        Activity again = SeriesDetailTest.open("1011");
        assertEquals("播放次数：449192次", SeriesDetailTest.text(again, R.id.star_dynamics_list_detail_tvPlay));
        // The reopened screen shows the same marks, so the played and current state outlives the
        // activity.
        assertEquals("cpuuu", colours(again));
    }

    @Test
    public void webEpisodeOpensItsPageAndOneWithoutAddressOnlyShowsAToast() {
        Activity activity = SeriesDetailTest.open("1029");
        Intent web = tapEpisode(activity, 0);
        assertEquals(StarWebDetailActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("梦想咖啡馆", web.getStringExtra("starName"));
        assertEquals("http://www.app-site.example/watch/1029/1.html", web.getStringExtra("starLinkUrl"));

        // The third episode of this series has no address, so the tap starts no screen and only
        // shows the toast.
        assertNull(tapEpisode(activity, 2));
        assertEquals("暂无资源～", ShadowToast.getTextOfLatestToast());
        // Opening the web page and failing on the empty episode both leave the marks as they were
        // when the screen opened.
        assertEquals("cuu", colours(activity));
    }

    @Test
    public void detailTabShowsTheSeriesAndAnActorWithAnIdOpensTheStar() {
        Activity activity = SeriesDetailTest.open("1011");
        View detail = page(activity, DramaDetailFragment.class);
        assertEquals("《律政佳人》讲述了一段关于成长与爱的故事。", ((TextView) detail.findViewById(R.id.drama_detail_tvDetail)).getText().toString());
        assertEquals("制片国家/地区:韩国", ((TextView) detail.findViewById(R.id.drama_detail_Category)).getText().toString());
        assertEquals("首播:2017-11-11", ((TextView) detail.findViewById(R.id.drama_detail_StartDate)).getText().toString());
        assertEquals("集数:20集", ((TextView) detail.findViewById(R.id.drama_detail_CountNum)).getText().toString());
        assertEquals(Arrays.asList("爱情", "悬疑"), AppTestSupport.texts(detail.findViewById(R.id.drama_detail_VideoType)));
        View actors = detail.findViewById(R.id.drama_detail_aav);
        assertEquals(Arrays.asList("李佳恩", "姜志勋", "特邀演员"), AppTestSupport.texts(actors));

        // named picks the actor view by its visible name, so the order of the actor row does not
        // matter.
        named(actors, "李佳恩").performClick();
        Intent star = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(NameDetailActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("2003", star.getStringExtra("starId"));
        // an actor the catalog has no page for opens nothing
        named(actors, "特邀演员").performClick();
        assertNull(Shadows.shadowOf(activity.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anEpisodesTabMadeWithoutASeriesOpensEmpty() {
        AppCompatActivity activity = (AppCompatActivity) SeriesDetailTest.open("1011");
        DramaFragment episodes = DramaFragment.newInstance();
        // commitNow attaches the fragment synchronously, so its view exists by the next line. The
        // fragment made by newInstance has no series, and its list is left without an adapter.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, episodes).commitNow();
        assertNull(((RecyclerView) episodes.getView().findViewById(R.id.drama_rvList)).getAdapter());
    }

    /**
     * With FIND_VIEWS_WITH_TEXT, findViewsWithText collects every view under root whose text
     * contains the string, ignoring case. The first match is taken, and an empty result throws
     * IndexOutOfBoundsException.
     */
    private static View named(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
