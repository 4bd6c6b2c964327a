/*
 * Drives the search screen in Robolectric after AppTestSupport.guest(), typing or tapping a
 * keyword and checking the shown sections, the local history table, the recorded behavior rows and
 * the intents the screen starts. Every helper works on the one activity field that setUp rebuilds
 * before each test. enter and click feed input, waitForResults waits until the result view
 * replaces the hot-word panel, rows counts a list's adapter, and tapFirst and more check the next
 * started activity. history reads the history rows in on-screen order. Replies arrive
 * asynchronously, so assertions on results come after a waitFor or settle call.
 */
package izx.kaxiaosu.theboxapp.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dl7.player.db.ErrorStatisticsController;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.db.HistoryController;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.star.Views;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SearchActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.SearchSeriesAdapter;

/** The search screen: hot words, history, results in three sections and their "more" lists. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTest {
    /**
     * The screen under test, rebuilt for every test; all helpers look their views up in it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        AppTestSupport.guest();
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before any step runs.
        activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /** Types the word into the field and presses Enter, as the keyboard does. */
    private void enter(String word) {
        EditText field = (EditText) view(R.id.search_etSearch);
        // Focus is taken before the text and keys are given, so the Enter events reach the field
        // as they would from the soft keyboard.
        field.requestFocus();
        Shadows.shadowOf(activity).setCurrentFocus(field); // the host's focus, which Robolectric keeps apart
        field.setText(word);
        // Both halves of the key press are sent, as a real keyboard does; enterSearchesOnce checks
        // that the pair yields a single search record.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Taps a view and lets the screen settle (ButterKnife's click guard re-arms on the main looper). */
    private void click(int id) {
        view(id).performClick();
        AppTestSupport.waitFor(() -> true, 0);
    }

    /** The "more" link's list screen, with its type and keyword. */
    private void more(int link, String type, String keyword) {
        click(link);
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call sees
        // only the activity started after the previous check.
        Intent more = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(StarDynamicsListActivity.class.getName(), more.getComponent().getClassName());
        // The section travels in the type extra and the keyword in dataSource; e.g. the star link
        // after a search for 秀 carries Star and 秀.
        assertEquals(type, more.getStringExtra("type"));
        assertEquals(keyword, more.getStringExtra("dataSource"));
    }

    private void waitForResults() {
        // The result view turning visible marks a handled reply, allowed up to 5000 ms; the
        // search_llstg panel, which comes back with the history when the field is touched, must be
        // hidden by then.
        assertTrue(AppTestSupport.waitFor(() -> view(R.id.search_msv).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, view(R.id.search_llstg).getVisibility());
    }

    private int rows(int list) {
        RecyclerView rows = (RecyclerView) view(list);
        // A list with no adapter counts as zero rows instead of throwing, so a section that was
        // never filled reads as empty.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    /** Taps the first row of a result list and returns the screen it opened. */
    private Intent tapFirst(int list, int tapped, Class<?> screen) {
        // The tap goes to the given child id inside row 0, and the started activity must be
        // exactly the expected screen class.
        Views.row((RecyclerView) view(list), 0).findViewById(tapped).performClick();
        Intent next = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The history as shown, top to bottom. */
    private List<String> history() {
        RecyclerView list = (RecyclerView) view(R.id.search_rvHistory);
        // The returned row is ignored; the call is kept for its effect on the list before
        // getChildCount is read.
        Views.row(list, 0);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        // Child order need not match screen order once rows are recycled, so rows are sorted by
        // top edge; e.g. children at tops 120 and 0 come out with the one at 0 first.
        rows.sort((a, b) -> a.getTop() - b.getTop());
        List<String> shown = new ArrayList<>();
        for (View row : rows) {
            shown.add(((TextView) row.findViewById(R.id.history_tvName)).getText().toString());
        }
        return shown;
    }

    @Test
    public void hotWordTapFillsTheFieldKeepsItAndSearches() {
        ViewGroup words = (ViewGroup) view(R.id.search_stg);
        // The tag group fills asynchronously, so the test waits for all eight words before taking
        // the seventh, index 6.
        assertTrue(AppTestSupport.waitFor(() -> words.getChildCount() == 8, 5000));
        assertEquals("秀", ((TextView) words.getChildAt(6)).getText().toString());
        words.getChildAt(6).performClick();

        assertEquals("秀", ((EditText) view(R.id.search_etSearch)).getText().toString());
        // History is checked before waitForResults, which shows the word is stored at the tap, not
        // when results return.
        assertEquals(Arrays.asList("秀"), new HistoryController(activity).query());
        waitForResults();
        assertEquals(View.VISIBLE, view(R.id.search_llStar).getVisibility());
        // A star search fills only the star section: six star rows and its more link, while the
        // drama section stays hidden.
        assertEquals(6, rows(R.id.search_llStar_list));
        assertEquals(View.VISIBLE, view(R.id.search_tvStar).getVisibility());
        assertEquals(View.GONE, view(R.id.search_llKorean).getVisibility());
        assertEquals("2001", tapFirst(R.id.search_llStar_list, R.id.all_star_ll, NameDetailActivity.class).getStringExtra("starId"));
        more(R.id.search_tvStar, "Star", "秀");
    }

    @Test
    public void resultsShowEachSectionUpToSixAndOpenTheirScreens() {
        enter("的");
        waitForResults();
        // Each section shows at most six rows plus its more link; both lists are full here, while
        // the star section stays hidden.
        assertEquals(6, rows(R.id.search_rvKorean));
        assertEquals(View.VISIBLE, view(R.id.search_tvKorean).getVisibility());
        assertEquals(6, rows(R.id.search_rvStarDynamics));
        assertEquals(View.VISIBLE, view(R.id.search_tvStarDynamics).getVisibility());
        assertEquals(View.GONE, view(R.id.search_llStar).getVisibility());
        // The search is logged as a behavior row containing the quoted word Search, read back
        // through ErrorStatisticsController.
        assertTrue(new ErrorStatisticsController(activity).getAllBehaviorData().toString().contains("\"Search\""));

        // The extras differ in case: the series screen gets seriesInfoID, the player gets
        // seriesInfoId.
        assertEquals("1002", tapFirst(R.id.search_rvKorean, R.id.item_search_series, StarDynamicsListDetailActivity.class).getStringExtra("seriesInfoID"));
        assertEquals("3001", tapFirst(R.id.search_rvStarDynamics, R.id.news_dynamic_ll, IjkFullscreenActivity.class).getStringExtra("seriesInfoId"));
        more(R.id.search_tvKorean, "Drama", "的");
        more(R.id.search_tvStarDynamics, "Video", "的");
    }

    @Test
    public void enterSearchesOnce() {
        enter("医生");
        waitForResults();
        // settle lets any late second search finish before counting, so a duplicate from the
        // key-up event would show as a count of 2.
        AppTestSupport.settle();
        assertEquals(1, new ErrorStatisticsController(activity).getAllBehaviorData().stream().filter(row -> row.contains("\"Search\"")).count());
    }

    @Test
    public void aSeriesRowWithoutEpisodesShowsNoneOfTheLastRows() {
        SearchSeriesAdapter adapter = new SearchSeriesAdapter(activity);
        Gson gson = new Gson();
        // One holder is bound first to a series with CountEpisode 4, then to one without it, so
        // text left from the first bind would stay unless the adapter resets it.
        adapter.addData(Arrays.asList(gson.fromJson("{\"SourceStatus\": \"3\", \"CountEpisode\": \"4\"}", GetRecommendedPageBean.DataList.class),
                gson.fromJson("{\"SourceStatus\": \"3\"}", GetRecommendedPageBean.DataList.class)));
        SearchSeriesAdapter.ViewHolder row = adapter.onCreateViewHolder((ViewGroup) view(R.id.search_llKorean), 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1); // the row recycled for the next series
        // An empty count text shows the second bind cleared the value from the first series.
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.item_search_series_tvNum)).getText().toString());
    }

    @Test
    public void historyKeepsEachSearchOnceNewestFirstAndClears() {
        // With no searches yet the clear-history link is hidden.
        assertEquals(View.GONE, view(R.id.search_tvClearHistory).getVisibility());
        enter("医生");
        waitForResults();
        // A single result hides the drama more link, and an empty video section hides its whole
        // block.
        assertEquals(1, rows(R.id.search_rvKorean));
        assertEquals(View.GONE, view(R.id.search_tvKorean).getVisibility());
        assertEquals(View.GONE, view(R.id.search_llStarDynamics).getVisibility());
        // Searching 医生, 的, then 医生 again must leave each word once.
        enter("的");
        enter("医生");
        waitForResults();
        EditText field = (EditText) view(R.id.search_etSearch);
        long now = SystemClock.uptimeMillis();
        // A touch-down on the field swaps results back for the hot-word and history panel, and
        // history is read only while that panel shows.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(View.VISIBLE, view(R.id.search_llstg).getVisibility());
        assertEquals(View.GONE, view(R.id.search_msv).getVisibility());
        // On screen 的 is above 医生, while the first row from Views.row holds 医生, as the tap below
        // shows.
        assertEquals(Arrays.asList("的", "医生"), history());
        assertEquals(View.VISIBLE, view(R.id.search_tvClearHistory).getVisibility());

        RecyclerView list = (RecyclerView) view(R.id.search_rvHistory);
        // Tapping a history row puts its word back in the field and searches again.
        Views.row(list, 0).performClick();
        assertEquals("医生", field.getText().toString());
        waitForResults();

        // The field is touched again so the history panel is back before a row's delete icon is
        // used.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Views.row(list, 1).findViewById(R.id.history_ivClear).performClick();
        assertEquals(Arrays.asList("医生"), history());
        // Deleting a row removes its word from the list and from the HistoryController table
        // alike.
        assertEquals(Arrays.asList("医生"), new HistoryController(activity).query());
        click(R.id.search_tvClearHistory);
        // Clear all empties the adapter and hides its own link again.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.GONE, view(R.id.search_tvClearHistory).getVisibility());
    }

    @Test
    public void aReplyWithNoResultSaysNothingWasFound() {
        // A reply body of {} carries no result data at all, and it must still give the no-result
        // message.
        AppTestSupport.answering(ApiConstants.searchPage, "{}", () -> enter("医生"));
        assertEquals("无结果！试试别的关键词吧～", ((TextView) view(R.id.empty_tvMessage)).getText().toString());
    }

    @Test
    public void noResultsAndNoNetworkSaySoAndCancelCloses() {
        enter("没有这样的剧");
        TextView message = (TextView) view(R.id.empty_tvMessage);
        // A word with no match swaps the result view for the empty layout and its no-result
        // message.
        assertTrue(AppTestSupport.waitFor(() -> "无结果！试试别的关键词吧～".equals(message.getText().toString()), 5000));
        assertEquals(View.VISIBLE, view(R.id.empty_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.search_msv).getVisibility());
        // the reply lands before the network goes
        AppTestSupport.settle();

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no network, so the next
        // search shows the network-failure text in the same empty view.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        enter("医生");
        assertTrue(AppTestSupport.waitFor(() -> "加载失败,请检查网络.".equals(message.getText().toString()), 5000));

        // The cancel link finishes the screen.
        click(R.id.search_etCencel);
        assertTrue(activity.isFinishing());
    }
}
