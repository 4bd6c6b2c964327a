/*
 * Robolectric tests drive MainActivity's video tab end to end. Each test starts the activity as a
 * guest and waits for the channel tabs. It then finds page fragments in a FragmentManager and
 * builds and binds adapter rows by hand, so it can read their text or click them. Clicks go
 * through tap, which lets the main looper run, and started turns the next launched Intent into a
 * short "Name{extras}" string for comparison. Network state is switched on the shadow
 * ConnectivityManager, and replies kept by SaveLocalObjectUtils are deleted or seeded to steer the
 * online and offline paths. The last tests route the app's HTTP client through a local HttpServer
 * that records each pageIndex asked for, and the @After method removes that route again.
 */
package izx.kaxiaosu.theboxapp.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.sun.net.httpserver.HttpServer;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import izx.kaxiaosu.theboxapp.AppTest;
import izx.kaxiaosu.theboxapp.AppTestSupport;
import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetChannelBean;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.star.StarDynamicsListTest;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.activity.SearchActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarListAcivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DynamicViewAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarDynamicsAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarListAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.rollviewpager.LoopRollViewPagerAdapter;
import izx.kaxiaosu.theboxapp.ui.fragment.VideoCoreFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.BeautyFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.BeautyPageFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.KoreanFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.NewKoreanFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.NewRecommendFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.RecommendFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.StarFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.widget.DynamicView;
import izx.kaxiaosu.theboxapp.widget.starview.AllStarView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video tab's channels and their pages (Recommend, KoreanDramas, Beauty, Star), online and offline. */
@RunWith(RobolectricTestRunner.class)
public class HomeChannelsTest extends AppTest {

    @Before
    public void setUp() {
        // Runs before every test, so the star page ranks stars unless a test sets
        // ConstantUtil.userId itself afterwards, as the follows test does.
        AppTestSupport.guest();
    }

    /**
     * setup() takes the activity through create, start and resume. The tabs fill in
     * asynchronously, so this waits up to 5000 ms for them. The waitFor result is ignored, so a
     * timeout fails only at the caller's later assertions. The offline test that expects no tabs
     * builds the activity directly instead.
     */
    static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor(() -> coreTabs(main).getTabCount() > 0, 5000);
        return main;
    }

    static XTabLayout coreTabs(MainActivity main) {
        return main.findViewById(R.id.video_core_tab);
    }

    /**
     * Passing false leaves no active network at all (null), rather than a disconnected one. The
     * setting lasts for the rest of the test, so tests that go offline set it before starting the
     * activity.
     */
    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** A click, then the main looper runs what it posted. */
    static void tap(View view) {
        view.performClick();
        // The condition already holds and the timeout is 0, so the only effect is that the looper
        // runs the work the click posted.
        AppTestSupport.waitFor(() -> true, 0);
    }

    /**
     * Each call removes one Intent from the shadow application's queue, so tests call it once up
     * front to throw away launches made during startup.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the first fragment of the class that the manager holds, or null when none is
     * attached. Only that manager's own fragments are searched, so pages nested in another
     * fragment need its child manager.
     */
    private static <T extends Fragment> T page(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // String.valueOf turns a tab with no text into "null" instead of failing.
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    /** A row of the list as its adapter creates and binds it. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // A fresh holder is created rather than reading the laid-out children, so rows that are
        // off screen or not laid out can still be inspected. The holder is never attached to the
        // list.
        RecyclerView.Adapter adapter = list.getAdapter();
        // The view type is taken from the position so that adapters with several types (a header
        // and then items) inflate the matching layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String started(View clicked) {
        // For example, a click that opens NameDetailActivity with a starId of 2001 gives
        // "NameDetailActivity{starId=2001}". If the click started nothing, the Intent is null and
        // this fails with a NullPointerException.
        tap(clicked);
        Intent intent = nextStarted();
        // A TreeMap sorts the extras by key, so the string does not depend on Bundle order.
        Map<String, Object> extras = new TreeMap<>();
        // An Intent without extras yields an empty set, so the result ends in "{}".
        for (String key : intent.getExtras() == null ? Collections.<String>emptySet() : intent.getExtras().keySet()) {
            extras.put(key, intent.getExtras().get(key));
        }
        // The greedy pattern removes everything up to the last dot, so short names such as
        // ".ui.activity.X" and fully qualified names both reduce to X.
        return intent.getComponent().getShortClassName().replaceFirst(".*\\.", "") + extras;
    }

    private static int count(RecyclerView list) {
        // A list whose fragment has not set an adapter yet counts as empty, so waits can poll it
        // safely.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void channelTabsComeFromGetChannel() {
        MainActivity main = startMain();
        // Tabs follow the order of the channel reply.
        assertEquals(Arrays.asList("推荐", "韩剧", "明星", "美女"), titles(coreTabs(main)));
        // The second tab (index 1) is the one selected at start, and the pager shows the same
        // index.
        assertEquals(1, coreTabs(main).getSelectedTabPosition());
        ViewPager pages = main.findViewById(R.id.video_core_viewpager);
        assertEquals(1, pages.getCurrentItem());
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pages.getAdapter();
        assertTrue(adapter.getItem(0) instanceof RecommendFragment && adapter.getItem(1) instanceof NewKoreanFragment
                && adapter.getItem(2) instanceof StarFragment && adapter.getItem(3) instanceof BeautyFragment);
        // The channel reply is kept under this file name, which channelsWithoutAPageGetNoTab seeds
        // directly.
        assertNotNull(SaveLocalObjectUtils.getInstance(main).getObject("getChannel.dat"));
        tap(main.findViewById(R.id.video_core_search));
        assertEquals(SearchActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recommendPageShowsBannerTopAndModules() {
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), RecommendFragment.class).getView();
        RecyclerView modules = view.findViewById(R.id.recommend_ll_dynamics);
        // Modules come asynchronously. The banner and top strip are checked only after modules
        // exist.
        AppTestSupport.waitFor(() -> count(modules) > 0, 5000);
        assertEquals(View.VISIBLE, view.findViewById(R.id.recommend_rpv).getVisibility());
        assertEquals("热播榜", ((TextView) view.findViewById(R.id.recommend_tv_Top_10)).getText().toString());
        assertEquals(10, count(view.findViewById(R.id.recommend_rv_Top_10)));
        List<String> names = new ArrayList<>();
        List<String> layouts = new ArrayList<>();
        for (int i = 0; i < count(modules); i++) {
            View module = row(modules, i);
            names.add(((TextView) module.findViewById(R.id.view_dynamic_tvDynamic)).getText().toString());
            RecyclerView.LayoutManager layout = ((RecyclerView) module.findViewById(R.id.view_dynamic_rv_Star_dynamics)).getLayoutManager();
            // A GridLayoutManager is labelled "grid" plus its span count. Any other manager is
            // taken to be linear and labelled "row" if horizontal and "column" if vertical.
            layouts.add(layout instanceof GridLayoutManager ? "grid" + ((GridLayoutManager) layout).getSpanCount()
                    : ((LinearLayoutManager) layout).getOrientation() == LinearLayoutManager.HORIZONTAL ? "row" : "column");
        }
        assertEquals(Arrays.asList("热播韩剧", "最新上线", "爱情剧场", "精彩视频"), names);
        // The first and third modules are 3-column grids, the second is a horizontal strip and the
        // fourth is a 2-column grid.
        assertEquals(Arrays.asList("grid3", "row", "grid3", "grid2"), layouts);
        // pull-to-refresh asks for both again
        main.deleteFile("recommendGetBannerList.dat");
        // Both kept replies are deleted first, so the wait below can pass only once onRefresh has
        // fetched and saved both again.
        main.deleteFile("recommendGetPageByChannel.dat");
        page(main.getSupportFragmentManager(), RecommendFragment.class).onRefresh();
        // waitFor returns whether the condition came true within 5000 ms, so here a timeout fails
        // the test.
        assertTrue(AppTestSupport.waitFor(() -> SaveLocalObjectUtils.getInstance(main).getObject("recommendGetBannerList.dat") != null
                && SaveLocalObjectUtils.getInstance(main).getObject("recommendGetPageByChannel.dat") != null, 5000));
    }

    @Test
    public void recommendTapsLeadToTheirScreens() {
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), RecommendFragment.class).getView();
        RollPagerView banner = view.findViewById(R.id.recommend_rpv);
        RecyclerView modules = view.findViewById(R.id.recommend_ll_dynamics);
        // The wait ends once the banner has more than one page and the modules have rows.
        AppTestSupport.waitFor(() -> count(modules) > 0 && banner.getViewPager().getAdapter().getCount() > 1, 5000);
        // Throws away the launch, if any, that startup caused, so each started call below reads
        // only its own click.
        nextStarted();
        // the recommend module's banners, by LinkType 1, 2, 4, 6, 5, 3
        LoopRollViewPagerAdapter banners = (LoopRollViewPagerAdapter) banner.getViewPager().getAdapter();
        List<String> leads = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            // getView builds the banner page for index i directly. Each page is clicked in turn
            // and its launch is recorded, six in all.
            leads.add(started(banners.getView(banner.getViewPager(), i)));
        }
        // The expected launches follow the LinkType order in the comment above, one destination
        // per type.
        assertEquals(Arrays.asList("StarDynamicsListDetailActivity{seriesInfoID=1001}",
                "NameDetailActivity{starId=2001}",
                "IjkFullscreenActivity{VideoTitle=朴秀贤的舞蹈练习, VideoUrl=http://v.site.example/video/3001.html, playtype=Series}",
                "StarDynamicsListActivity{dataSource=精彩视频, id=4005, type=SeriesByModule}",
                "StarDynamicsListActivity{dataSource=热播韩剧, id=4002, type=Series}",
                "StarWebDetailActivity{starLinkUrl=http://www.app-site.example/event/summer.html, starName=夏日活动}"), leads);
        // the top strip and a series module open the series detail, a video module the player
        assertTrue(started(row(view.findViewById(R.id.recommend_rv_Top_10), 0).findViewById(R.id.top_ten_ll))
                .startsWith(StarDynamicsListDetailActivity.class.getSimpleName()));
        // Module 0 is a series module and module 3 is a video module, so the same cell id leads to
        // the series detail in one and to the player in the other.
        RecyclerView series = row(modules, 0).findViewById(R.id.view_dynamic_rv_Star_dynamics);
        assertTrue(started(row(series, 0).findViewById(R.id.star_dynamics_ll)).startsWith(StarDynamicsListDetailActivity.class.getSimpleName()));
        RecyclerView videos = row(modules, 3).findViewById(R.id.view_dynamic_rv_Star_dynamics);
        assertTrue(started(row(videos, 0).findViewById(R.id.star_dynamics_ll)).startsWith(IjkFullscreenActivity.class.getSimpleName()));
        // "more" opens the module's paged list
        assertEquals("StarDynamicsListActivity{dataSource=热播韩剧, id=4002, type=Series}",
                started(row(modules, 0).findViewById(R.id.view_dynamic_tvDynamicMove)));
        assertEquals("StarDynamicsListActivity{dataSource=精彩视频, id=4005, type=SeriesByModule}",
                started(row(modules, 3).findViewById(R.id.view_dynamic_tvDynamicMove)));
    }

    @Test
    public void koreanLabelsReloadAndPageTheGrid() {
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), NewKoreanFragment.class).getView();
        RecyclerView grid = view.findViewById(R.id.overall_XRecylcerView);
        RecyclerView orders = view.findViewById(R.id.new_korean_aavHottest);
        RecyclerView types = view.findViewById(R.id.new_korean_aavAll);
        // More than one item means the grid has series beyond its header, and the types row has
        // labels.
        AppTestSupport.waitFor(() -> count(grid) > 1 && count(types) > 0, 5000);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < count(orders); i++) {
            // texts gives a list of strings per row, so each label appears as a bracketed list.
            labels.add(AppTestSupport.texts(row(orders, i)).toString());
        }
        for (int i = 0; i < count(types); i++) {
            labels.add(AppTestSupport.texts(row(types, i)).toString());
        }
        assertEquals("[[最热], [最新], [评分], [全部], [爱情], [喜剧], [悬疑], [家庭], [古装], [科幻]]", labels.toString());
        // a header, then the first page of 30 of the 32 series
        assertEquals(31, count(grid));
        grid.scrollToPosition(30);
        // Scrolling to the last position loads the next page, and the 2 remaining series make 1 +
        // 32 = 33.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 33, 5000));
        tap(row(types, 1).findViewById(R.id.label_tvNum));
        // Picking the type at index 1 reloads the grid from its first page: the header plus 13
        // series makes 14.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 14, 5000));
        assertEquals("[20集全, 9.6, 春日告白]", AppTestSupport.texts(row(grid, 1)).toString());
        // a type with no series yet
        tap(row(types, 6).findViewById(R.id.label_tvNum));
        // The type at index 6 has no series, so only the header is left, and a toast says so.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 1, 5000));
        assertEquals("暂未更新哦~", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the beauty tab and returns its first tag's page, once the tags have come. */
    private static BeautyPageFragment beautyHotPage(MainActivity main) {
        // Index 3 is the fourth channel. Selecting it makes the pager create BeautyFragment, whose
        // view may appear later.
        coreTabs(main).getTabAt(3).select();
        AppTestSupport.waitFor(() -> page(main.getSupportFragmentManager(), BeautyFragment.class) != null
                && page(main.getSupportFragmentManager(), BeautyFragment.class).getView() != null, 5000);
        BeautyFragment beauty = page(main.getSupportFragmentManager(), BeautyFragment.class);
        // The tag pages are children of BeautyFragment, so they must be looked up in its child
        // manager. This returns null if the page is still missing after 5000 ms.
        AppTestSupport.waitFor(() -> page(beauty.getChildFragmentManager(), BeautyPageFragment.class) != null, 5000);
        return page(beauty.getChildFragmentManager(), BeautyPageFragment.class);
    }

    @Test
    public void beautyTabsPageVideosAndRefreshToTheFirstPage() {
        MainActivity main = startMain();
        BeautyPageFragment hot = beautyHotPage(main);
        TabLayout tags = page(main.getSupportFragmentManager(), BeautyFragment.class).getView().findViewById(R.id.beauty_detail_tab);
        assertEquals(Arrays.asList("热门", "舞蹈", "音乐", "生活"), titles(tags));
        RecyclerView grid = hot.getView().findViewById(R.id.overall_XRecylcerView);
        // The first page holds 20 videos.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 20, 5000));
        grid.scrollToPosition(19);
        // Scrolling to the last row (19) loads the next page, which adds 4 for a total of 24.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 24, 5000));
        hot.onRefresh();
        // A refresh replaces the items with the first page again instead of adding to them, so the
        // count goes back to 20.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 20, 5000));
        // A beauty video starts the player with playtype Video and its seriesInfoId, unlike the
        // Series launch from the recommend banner.
        assertEquals("IjkFullscreenActivity{VideoTitle=朴秀贤的舞蹈练习, "
                + "VideoUrl=http://v.site.example/video/3001.html, playtype=Video, seriesInfoId=3001}", started(row(grid, 0).findViewById(R.id.star_dynamics_ll)));
    }

    @Test
    public void starPageRanksStarsForGuests() {
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), StarFragment.class).getView();
        RecyclerView stars = view.findViewById(R.id.star_tv_Star_list);
        RecyclerView modules = view.findViewById(R.id.star_ll_dynamics);
        RollPagerView banner = view.findViewById(R.id.star_rpv);
        // The star list, the modules and the banner each come separately, so the wait covers all
        // three.
        AppTestSupport.waitFor(() -> count(stars) > 0 && count(modules) > 0 && banner.getViewPager().getAdapter().getCount() > 1, 5000);
        assertEquals("明星榜", ((TextView) view.findViewById(R.id.star_tvStar)).getText().toString());
        // 11 is the 10 ranked stars plus a trailing more tile at index 10.
        assertEquals(11, count(stars));
        assertEquals("[1, 金秀妍]", AppTestSupport.texts(row(stars, 0)).toString());
        View more = row(stars, 10);
        assertEquals("[更多]", AppTestSupport.texts(more).toString());
        // Throws away startup launches so that started sees only the tile's click.
        nextStarted();
        assertTrue(started(more.findViewById(R.id.star_list_ivImageUrl)).startsWith(StarListAcivity.class.getSimpleName()));
        LoopRollViewPagerAdapter banners = (LoopRollViewPagerAdapter) banner.getViewPager().getAdapter();
        assertEquals("[朴秀贤]", AppTestSupport.texts(banners.getView(banner.getViewPager(), 0)).toString());
        assertEquals("[明星视频, 更多]", AppTestSupport.texts(row(modules, 0)).toString());
    }

    @Test
    public void starPageListsTheUsersFollowsFoldedToFive() {
        // Six followed star ids, kept in order by the LinkedHashSet, are stored under the "focus"
        // behavior for a user id given to the host.
        Set<String> follows = Collections.synchronizedSet(new LinkedHashSet<>(Arrays.asList("2001", "2002", "2003", "2004", "2005", "2006")));
        Map<String, Set<String>> byBehavior = new ConcurrentHashMap<>();
        byBehavior.put("focus", follows);
        AppTestSupport.host().getBehaviors().put("home-star-user", byBehavior);
        // Set before startMain so the star page loads as this user rather than as a guest.
        ConstantUtil.userId = "home-star-user";
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), StarFragment.class).getView();
        RecyclerView stars = view.findViewById(R.id.star_tv_Star_list);
        AppTestSupport.waitFor(() -> count(stars) > 0, 5000);
        assertEquals("我的关注", ((TextView) view.findViewById(R.id.star_tvStar)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.star_llExpand).getVisibility());
        // The list is folded to 5 of the 6 follows.
        assertEquals(5, count(stars));
        tap(view.findViewById(R.id.star_llExpand));
        // Expanding shows all 6 follows plus a trailing tile at index 6, so 7 rows, and that tile
        // opens StarListAcivity.
        assertEquals(7, count(stars));
        assertEquals("收起", ((TextView) view.findViewById(R.id.star_tvExpand)).getText().toString());
        nextStarted();
        assertTrue(started(row(stars, 0).findViewById(R.id.star_list_ivImageUrl)).startsWith(NameDetailActivity.class.getSimpleName()));
        assertTrue(started(row(stars, 6).findViewById(R.id.star_list_ivImageUrl)).startsWith(StarListAcivity.class.getSimpleName()));
        tap(view.findViewById(R.id.star_llExpand));
        // A second tap folds the list back to 5.
        assertEquals(5, count(stars));
    }

    @Test
    public void repliesLandingAfterAPageIsGoneAreDropped() {
        MainActivity main = startMain();
        for (Fragment gone : Arrays.asList(VideoCoreFragment.newInstance(), RecommendFragment.newInstance("Recommend"),
                NewRecommendFragment.newInstance("Recommend"), KoreanFragment.newInstance("KoreanDramas"),
                NewKoreanFragment.newInstance("KoreanDramas"), StarFragment.newInstance("Star"), BeautyFragment.newInstance("Beauty"))) {
            // Each page is added and removed right away, so any reply it asked for lands after it
            // is detached. The test has no assertions: it passes as long as none of those late
            // replies throws.
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gone).commitNow();
            main.getSupportFragmentManager().beginTransaction().remove(gone).commitNow();
            // Lets the replies that are in flight arrive before the next page is tried.
            AppTestSupport.settle();
        }
    }

    @Test
    public void channelsWithoutAPageGetNoTab() {
        // Seeds the kept channel reply with a Live channel and two channels that have pages. With
        // the network off, startup has only this reply to go on.
        SaveLocalObjectUtils.getInstance(RuntimeEnvironment.getApplication()).saveObject("getChannel.dat", new Gson().fromJson(
                "{result:[{Code:'Live',Name:'直播'},{Code:'KoreanDramas',Name:'韩剧'},{Code:'Star',Name:'明星'}]}", GetChannelBean.class));
        setOnline(false);
        MainActivity main = startMain();
        assertEquals(Arrays.asList("韩剧", "明星"), titles(coreTabs(main)));
        // With two tabs, the first one (index 0) is selected.
        assertEquals(0, coreTabs(main).getSelectedTabPosition());
    }

    @Test
    public void sectionViewsDeclaredInALayoutFillIn() {
        MainActivity main = startMain();
        DynamicView section = new DynamicView(main, Robolectric.buildAttributeSet().build());
        section.getView(main, new Gson().fromJson("{Name:'热播韩剧',Type:'Series'}", GetRecommendedPageBean.PageTopResult.class));
        assertEquals("热播韩剧", ((TextView) section.findViewById(R.id.view_dynamic_tvDynamic)).getText().toString());
        AllStarView star = new AllStarView(main, Robolectric.buildAttributeSet().build());
        star.getView(main, new GetSeriesInfoBean.PageStarResult("金秀妍"));
        assertEquals("金秀妍", ((TextView) star.findViewById(R.id.all_star_tvNickName)).getText().toString());
    }

    @Test
    public void offlinePagesShowTheKeptRepliesOrTheNetworkMessage() {
        setOnline(false);
        MainActivity empty = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The condition never holds, so this only lets 300 ms of waiting pass.
        AppTestSupport.waitFor(() -> false, 300);
        assertEquals(0, coreTabs(empty).getTabCount());
        // With no network and nothing kept, no tabs appear and the empty layout shows the network
        // message.
        assertEquals("[加载失败,请检查网络.]", AppTestSupport.texts(empty.findViewById(R.id.empty_layout)).toString());
        setOnline(true);
        MainActivity online = startMain();
        // A first online run waits until all three replies have been saved.
        AppTestSupport.waitFor(() -> SaveLocalObjectUtils.getInstance(online).getObject("getSeriesListOnNew.dat") != null
                && SaveLocalObjectUtils.getInstance(online).getObject("getStarPage.dat") != null
                && SaveLocalObjectUtils.getInstance(online).getObject("recommendGetPageByChannel.dat") != null, 5000);
        // The recommend and korean replies are deleted, but the star page's reply is kept, so the
        // offline run can show only the star page.
        online.deleteFile("recommendGetPageByChannel.dat");
        online.deleteFile("getSeriesListOnNew.dat");
        setOnline(false);
        MainActivity main = startMain();
        assertEquals(Arrays.asList("推荐", "韩剧", "明星", "美女"), titles(coreTabs(main)));
        View star = page(main.getSupportFragmentManager(), StarFragment.class).getView();
        AppTestSupport.waitFor(() -> false, 300);
        // The kept star reply still fills 11 rows, including the more tile, and one module.
        assertEquals(11, count(star.findViewById(R.id.star_tv_Star_list)));
        assertEquals(1, count(star.findViewById(R.id.star_ll_dynamics)));
        for (Class<? extends Fragment> type : Arrays.asList(RecommendFragment.class, NewKoreanFragment.class)) {
            // The pages whose kept reply was deleted show the network message in their empty
            // layout.
            View nothingKept = page(main.getSupportFragmentManager(), type).getView().findViewById(R.id.empty_layout);
            assertEquals("[加载失败,请检查网络.]", AppTestSupport.texts(nothingKept).toString());
        }
    }

    /**
     * Starts the activity and returns the star fragment's root view once its star list and modules
     * both have rows.
     */
    private static View starPage() {
        MainActivity main = startMain();
        View view = page(main.getSupportFragmentManager(), StarFragment.class).getView();
        AppTestSupport.waitFor(() -> count(view.findViewById(R.id.star_tv_Star_list)) > 0 && count(view.findViewById(R.id.star_ll_dynamics)) > 0, 5000);
        return view;
    }

    @Test
    public void aStarCellReusedFromTheMoreTileShowsNoneOfIt() {
        RecyclerView stars = starPage().findViewById(R.id.star_tv_Star_list);
        StarListAdapter adapter = (StarListAdapter) stars.getAdapter();
        // One cell is bound first to position 10, the more tile, so it carries that tile's text.
        StarListAdapter.ViewHolder cell = adapter.createViewHolder(stars, 0);
        adapter.bindViewHolder(cell, 10);
        // After this call the test expects position 0 to be a star with no fields set.
        adapter.addData(Arrays.asList(new GetSeriesInfoBean.PageStarResult(), new GetSeriesInfoBean.PageStarResult("更多")), true, "");
        adapter.bindViewHolder(cell, 0);
        assertEquals("[]", AppTestSupport.texts(cell.itemView).toString());
        // The blank star must show no text and no image, meaning every field the more tile set has
        // been cleared.
        assertNull(((ImageView) cell.itemView.findViewById(R.id.star_list_ivImageUrl)).getDrawable());
    }

    @Test
    public void aVideoCardReusedForAVideoWithoutTitleShowsNoOldTitle() {
        // The inner list of the first star module, whose adapter is a StarDynamicsAdapter.
        RecyclerView videos = row(starPage().findViewById(R.id.star_ll_dynamics), 0).findViewById(R.id.view_dynamic_rv_Star_dynamics);
        StarDynamicsAdapter adapter = (StarDynamicsAdapter) videos.getAdapter();
        StarDynamicsAdapter.ViewHolder card = adapter.createViewHolder(videos, 0);
        adapter.bindViewHolder(card, 0);
        // After this call, position 0 is expected to be a DataList with no fields set.
        adapter.addData(Collections.singletonList(new GetRecommendedPageBean.DataList()));
        adapter.bindViewHolder(card, 0);
        // The card was bound to a real video first, so an empty result shows that rebinding clears
        // the old text.
        assertEquals("[]", AppTestSupport.texts(card.itemView).toString());
    }

    // Paged lists whose page request fails, and rows that the lists recycle.

    private static final Pattern PAGE_INDEX = Pattern.compile("pageIndex=(\\d+)");
    /** A server of the test's own in the backend stand-in's place, and the pageIndex of each request it got. */
    private HttpServer server;
    /**
     * The server's handler thread adds to this list while the test thread reads and clears it, so
     * a CopyOnWriteArrayList is used.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    /** Points the app's requests at a server that answers each with this status and body. */
    private void answer(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" catches every path, so every request gets the same status and body.
        server.createContext("/", exchange -> {
            // The whole body is read as UTF-8. Requests without a pageIndex are still answered but
            // are not recorded.
            Matcher page = PAGE_INDEX.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (page.find()) {
                asked.add(page.group(1));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // The length is the byte count, not the character count, because the body may hold
            // multi-byte characters.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        // With this proxy, every request the client makes goes to the local server, whatever host
        // it names.
        AppTestSupport.client().setProxy(new Proxy(Proxy.Type.HTTP, server.getAddress()));
    }

    @After
    public void backToTheBackend() {
        if (server != null) {
            // Lets replies that are in flight finish before the server stops.
            AppTestSupport.settle();
            AppTestSupport.client().setProxy(null);
            server.stop(0);
            // Cleared so a second call, such as the direct call in beautyAsksForAFailedPageAgain,
            // does nothing.
            server = null;
        }
    }

    @Test
    public void moreListsSayAFailedFirstPageAndAskForAFailedPageAgain() throws Exception {
        // Every request now fails with status 500.
        answer(500, "error");
        for (String type : Arrays.asList("Drama", "Series", "SeriesByModule")) {
            StarDynamicsListActivity list = (StarDynamicsListActivity) StarDynamicsListTest.open(type, "4007", "的");
            AppTestSupport.settle();
            // The type is the assertion message, so a failure names the list type.
            assertEquals(type, "[加载失败,请检查网络.]", AppTestSupport.texts(list.findViewById(R.id.empty_layout)).toString());
            // Requests from the failed first page are cleared, so only the load-more calls below
            // are counted.
            asked.clear();
            list.onLoadMore();
            AppTestSupport.settle();
            list.onLoadMore();
            AppTestSupport.settle();
            // Both load-more calls ask for page 1 again: a failed page is not counted as loaded,
            // so the index does not move on.
            assertEquals(type, "[1, 1]", asked.toString());
        }
    }

    @Test
    public void beautyAsksForAFailedPageAgain() throws Exception {
        BeautyPageFragment hot = beautyHotPage(startMain());
        RecyclerView grid = hot.getView().findViewById(R.id.overall_XRecylcerView);
        // The first page of 20 is loaded normally before any failure.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 20, 5000));
        AppTestSupport.settle();
        answer(500, "error");
        // This load-more call gets status 500.
        hot.onLoadMore();
        AppTestSupport.settle();
        // Called directly so the next request goes to the normal host again.
        backToTheBackend();
        hot.onLoadMore();
        // Reaching 24 shows the page that failed was asked for again and added, not skipped.
        assertTrue(AppTestSupport.waitFor(() -> count(grid) == 24, 5000));
    }

    @Test
    public void aRecycledSeriesRowShowsNoTextOfTheSeriesBefore() throws Exception {
        // The second series has only an id and a SourceStatus, so binding it gives no text at all.
        answer(200, "{\"result\":[{\"id\":\"1001\",\"Title\":\"春日告白\",\"Score\":\"9.6\",\"SourceStatus\":\"4\",\"CountNum\":\"20\"},"
                + "{\"id\":\"1099\",\"SourceStatus\":\"5\"}]}");
        // Every request, whatever its page, returns this same body.
        RecyclerView list = StarDynamicsListTest.open("Series", "4007", "韩剧精选").findViewById(R.id.overall_XRecylcerView);
        // the server answers every page alike, so the list holds the two series, then the two again
        assertTrue(AppTestSupport.waitFor(() -> count(list) >= 2, 5000));
        // One holder is bound to the full series first and then to the sparse one.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals("[20集全, 9.6, 春日告白]", AppTestSupport.texts(holder.itemView).toString());
        list.getAdapter().bindViewHolder(holder, 1);
        // An empty result shows that every text view the first series filled was cleared.
        assertEquals("[]", AppTestSupport.texts(holder.itemView).toString());
    }

    @Test
    public void aRecycledSectionRowShowsNoItemsOfTheSectionBefore() {
        // A plain Activity is enough as a context for the adapter.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DynamicViewAdapter adapter = new DynamicViewAdapter(activity);
        // The first section has one item and the second has an empty Data list.
        adapter.addData(new Gson().<List<GetRecommendedPageBean.PageTopResult>>fromJson("[{\"Name\":\"热播韩剧\",\"Type\":\"Series\","
                + "\"Data\":[{\"id\":\"1001\",\"Title\":\"春日告白\"}]}, {\"Name\":\"最新上线\",\"Type\":\"Series\",\"Data\":[]}]",
                new TypeToken<List<GetRecommendedPageBean.PageTopResult>>() { }.getType()));
        // The FrameLayout is there only as a parent for inflating the row.
        DynamicViewAdapter.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
        adapter.bindViewHolder(holder, 0);
        RecyclerView items = holder.itemView.findViewById(R.id.view_dynamic_rv_Star_dynamics);
        // The first section's inner list shows its single item.
        assertEquals(1, count(items));
        adapter.bindViewHolder(holder, 1);
        // After the row is rebound to the empty section, its inner list has no adapter, so count
        // would give 0 rather than keep the earlier item.
        assertNull(items.getAdapter());
    }
}
