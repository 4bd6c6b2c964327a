/*
 * Checks the chase list on the main screen's my tab, both for a user whose chased ids sit in the
 * host's behavior map and for a guest whose list comes from the local CollectionController table.
 * chased and collected seed those two sources, openMy builds MainActivity, switches tab and waits
 * for an exact row count, and started waits for the next started intent. Each test then taps a
 * row, its play icon or the edit controls and checks the intent or the rows left. User tests set
 * ConstantUtil.userId before any screen is built.
 */
package izx.kaxiaosu.theboxapp.series;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dl7.player.modle.GetSeriesInfoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.db.CollectionController;
import izx.kaxiaosu.theboxapp.db.DramaController;
import izx.kaxiaosu.theboxapp.star.Views;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.myfragment.CollectionFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

import static izx.kaxiaosu.theboxapp.series.SeriesDetailTest.tap;

/** The 追剧 tab of MyFragment (CollectionFragment, CollectionAdapter): the list, its play icon, edit and delete. */
@RunWith(RobolectricTestRunner.class)
public class SeriesCollectionTest extends AppTest {

    @Before
    public void setUp() {
        AppTestSupport.guest();
    }

    /** Series the user chases on the server, newest last. */
    private static Set<String> chased(String user, String... ids) {
        // The host keys behaviors by user, then by behavior name; the chase set keeps insertion
        // order, so the last id passed is the newest.
        Map<String, Set<String>> byBehavior = new ConcurrentHashMap<>();
        byBehavior.put(ConstantUtil.behavior_Chase, Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList(ids))));
        AppTestSupport.host().getBehaviors().put(user, byBehavior);
        // The live set is returned, so a test can later see the host remove ids, as the server
        // delete test does.
        return byBehavior.get(ConstantUtil.behavior_Chase);
    }

    /** A series in the local collection table, as the detail screen's chase stores it. */
    private static void collected(String id, String title, String count) {
        // Only id, title and episode count are set; every other field stays unset.
        GetSeriesInfoBean.SeriesInfoResult series = new GetSeriesInfoBean.SeriesInfoResult();
        series.setId(id);
        series.setTitle(title);
        series.setCountEpisode(count);
        new CollectionController(RuntimeEnvironment.getApplication()).add(series);
    }

    /** The main screen on its 追剧 tab, once the collection list has its rows. */
    private static MainActivity openMy(int rows) {
        // MainActivity is brought to resume, then the my tab is tapped and settle runs what that
        // posted.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.main_rbt_my));
        AppTestSupport.settle();
        // Waiting on an exact count means a hidden list or one without an adapter reads as zero,
        // so openMy(0) can return at once.
        assertTrue(AppTestSupport.waitFor(() -> count(list(main)) == rows, 5000));
        return main;
    }

    private static RecyclerView list(Activity main) {
        return SeriesEpisodesTest.page(main, CollectionFragment.class).findViewById(R.id.collection_rv);
    }

    private static int count(RecyclerView list) {
        // A hidden list counts as empty even if its adapter still holds rows, which matters once
        // the empty message replaces the list.
        return list.getVisibility() != View.VISIBLE || list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent started(Activity activity) {
        // peek waits for the intent without removing it, then getNextStartedActivity takes it, so
        // successive calls return successive screens.
        assertTrue(AppTestSupport.waitFor(() -> Shadows.shadowOf(activity.getApplication()).peekNextStartedActivity() != null, 5000));
        return Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
    }

    @Test
    public void userListShowsProgressOpensTheSeriesAndPlaysTheLastOrFirstEpisode() {
        String user = "series-list-user";
        ConstantUtil.userId = user;
        chased(user, "1012", "1013");
        // Opening 1012 and tapping the episode at index 1 marks episode 2 as watched, which the
        // list later shows as 看至第2集.
        Activity detail = SeriesDetailTest.open("1012");
        SeriesEpisodesTest.tapEpisode(detail, 1);
        AppTestSupport.settle();

        MainActivity main = openMy(2);
        // Row 0 is 1013, the last id in the chase set, so the newest comes first; without progress
        // it shows only the episode total.
        View newest = Views.row(list(main), 0);
        assertEquals("王宫秘史", text(newest, R.id.download_tvTitle));
        assertEquals("共3集", text(newest, R.id.download_tvNum));
        ImageView cover = newest.findViewById(R.id.download_ivImageUrl);
        assertTrue(AppTestSupport.waitFor(() -> cover.getDrawable() != null, 5000));
        View watched = Views.row(list(main), 1);
        assertEquals("时间旅行者", text(watched, R.id.download_tvTitle));
        // The watched row joins progress and total: episode 2 of 6.
        assertEquals("看至第2集|共6集", text(watched, R.id.download_tvNum));

        // Tapping the row body opens the series detail with the id under seriesInfoID.
        watched.findViewById(R.id.download_ll).performClick();
        Intent series = started(main);
        assertEquals(StarDynamicsListDetailActivity.class.getName(), series.getComponent().getClassName());
        assertEquals("1012", series.getStringExtra("seriesInfoID"));

        // the last episode from the local drama table
        watched.findViewById(R.id.download_ivPlayDeleta).performClick();
        // For a watched series the player gets the stored episode's address, its number 2 and all
        // six episodes from the local drama table.
        Intent last = started(main);
        assertEquals(IjkFullscreenActivity.class.getName(), last.getComponent().getClassName());
        assertEquals("http://v.site.example/play/1012/2.html", last.getStringExtra("VideoUrl"));
        assertEquals(2, last.getIntExtra("NumStr", 0));
        assertEquals(6, ((List<?>) last.getSerializableExtra("episodeArrLists")).size());

        // no episode watched yet: the first one, from the server
        newest.findViewById(R.id.download_ivPlayDeleta).performClick();
        Intent first = started(main);
        assertEquals(IjkFullscreenActivity.class.getName(), first.getComponent().getClassName());
        // This player launch names the series through seriesInfoId and starts at episode 1.
        assertEquals("1013", first.getStringExtra("seriesInfoId"));
        assertEquals(1, first.getIntExtra("NumStr", 0));
    }

    @Test
    public void guestListComesFromTheLocalTableAndAnEmptyOneLeadsBackToVideos() {
        // With an empty table openMy(0) returns at once, the page shows the empty message and the
        // edit button is disabled and greyed to #cccccc.
        MainActivity empty = openMy(0);
        View page = SeriesEpisodesTest.page(empty, CollectionFragment.class);
        assertEquals("暂无收藏数据哦！", text(page, R.id.empty_tvMessage));
        TextView edit = empty.findViewById(R.id.my_tvEdit);
        assertFalse(edit.isEnabled());
        assertEquals(Color.parseColor("#cccccc"), edit.getCurrentTextColor());
        // The empty page's action restarts MainActivity with isSuccess 2.
        page.findViewById(R.id.empty_tvAction).performClick();
        Intent main = started(empty);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(2, main.getIntExtra("isSuccess", 0));

        // the first episode from the local drama table
        SeriesDetailTest.open("1015");
        collected("1015", "城市猎人归来", "5");
        MainActivity activity = openMy(1);
        // One collected series enables the edit button.
        assertTrue(((TextView) activity.findViewById(R.id.my_tvEdit)).isEnabled());
        View row = Views.row(list(activity), 0);
        assertEquals("共5集", text(row, R.id.download_tvNum));
        row.findViewById(R.id.download_ivPlayDeleta).performClick();
        Intent first = started(activity);
        assertEquals(IjkFullscreenActivity.class.getName(), first.getComponent().getClassName());
        assertEquals("http://v.site.example/play/1015/1.html", first.getStringExtra("VideoUrl"));
        assertEquals(1, first.getIntExtra("NumStr", 0));
    }

    @Test
    public void guestPlayIconOnASeriesWithNoEpisodesYetOnlyToasts() {
        // Series 1032 has no episodes, so the play icon only toasts and no activity is started.
        SeriesDetailTest.open("1032");
        collected("1032", "冬季恋曲", "16");
        MainActivity main = openMy(1);
        Views.row(list(main), 0).findViewById(R.id.download_ivPlayDeleta).performClick();
        assertEquals("还没有更新出剧集哦～", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(main.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void guestPlayIconOpensAWebEpisodeAtItsOwnSecureAddress() {
        GetSeriesInfoBean.EpisodeArrList web = new GetSeriesInfoBean.EpisodeArrList();
        web.setId("1009");
        web.setNumStr(1);
        // A stored episode with link type web opens in StarWebDetailActivity at its own address
        // under starLinkUrl, not in the player.
        web.setLinkType("web");
        web.setVideoUrl("https://www.app-site.example/watch/1009/1.html");
        new DramaController(RuntimeEnvironment.getApplication()).add(web);
        collected("1009", "雨中的旋律", "3");
        MainActivity main = openMy(1);
        Views.row(list(main), 0).findViewById(R.id.download_ivPlayDeleta).performClick();
        Intent page = started(main);
        assertEquals(StarWebDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.app-site.example/watch/1009/1.html", page.getStringExtra("starLinkUrl"));
    }

    @Test
    public void guestEditSelectsAllAndDeletesOnlyTheTickedSeries() {
        collected("1016", "温暖的家", "6");
        collected("1017", "完美婚礼", "3");
        collected("1018", "致命邂逅", "4");
        // The three collected series fill three rows in the order they were added.
        MainActivity main = openMy(3);
        View page = SeriesEpisodesTest.page(main, CollectionFragment.class);
        TextView edit = main.findViewById(R.id.my_tvEdit);
        // Edit relabels to 取消, shows the collection_cv bar and a check box on every row.
        tap(edit);
        assertEquals("取消", edit.getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.collection_cv).getVisibility());
        CheckBox box = Views.row(list(main), 0).findViewById(R.id.download_cbIsDelete);
        assertEquals(View.VISIBLE, box.getVisibility());

        TextView select = page.findViewById(R.id.collection_tvSelect);
        // Select all toggles: the first tap ticks every row and relabels to 取消全选, the second
        // unticks them and restores 全选.
        tap(select);
        assertEquals("取消全选", select.getText().toString());
        assertTrue(((CheckBox) Views.row(list(main), 2).findViewById(R.id.download_cbIsDelete)).isChecked());
        tap(select);
        assertEquals("全选", select.getText().toString());
        assertFalse(((CheckBox) Views.row(list(main), 2).findViewById(R.id.download_cbIsDelete)).isChecked());

        ((CheckBox) Views.row(list(main), 1).findViewById(R.id.download_cbIsDelete)).performClick();
        tap(page.findViewById(R.id.collection_tvDelete));
        assertTrue(AppTestSupport.waitFor(() -> count(list(main)) == 2, 5000));
        assertEquals(Arrays.asList("温暖的家", "致命邂逅"), Arrays.asList(text(Views.row(list(main), 0), R.id.download_tvTitle),
                text(Views.row(list(main), 1), R.id.download_tvTitle)));
        assertEquals("编辑", edit.getText().toString());

        // Selecting all and deleting empties both the list and the CollectionController table,
        // which disables edit again.
        tap(edit);
        tap(select);
        tap(page.findViewById(R.id.collection_tvDelete));
        assertTrue(AppTestSupport.waitFor(() -> count(list(main)) == 0, 5000));
        assertTrue(new CollectionController(main).query().isEmpty());
        assertFalse(edit.isEnabled());
    }

    @Test
    public void userDeletesTheTickedSeriesOnTheServer() {
        String user = "series-delete-user";
        ConstantUtil.userId = user;
        // The host's live chase set is kept so its emptying after delete can be checked.
        Set<String> chased = chased(user, "1019", "1020");
        MainActivity main = openMy(2);
        View page = SeriesEpisodesTest.page(main, CollectionFragment.class);
        TextView edit = main.findViewById(R.id.my_tvEdit);
        tap(edit);
        tap(page.findViewById(R.id.collection_tvSelect));
        tap(page.findViewById(R.id.collection_tvDelete));
        assertTrue(AppTestSupport.waitFor(() -> count(list(main)) == 0, 5000));
        assertTrue(chased.isEmpty());
        // Once empty, the page shows the same message as a guest with nothing collected.
        assertEquals("暂无收藏数据哦！", text(page, R.id.empty_tvMessage));
        assertFalse(edit.isEnabled());
    }
}
