/*
 * Runs the search screen: a keyword box, hot-word tips, a stored search history, and a results
 * area split into star, series and video sections. A search can start from the Enter key, a tapped
 * hot word (onClick) or a tapped history entry. Each path sets dataSource, and getSearchPage posts
 * it to the server and fills only the result sections that come back non-empty. The screen
 * switches between the tips/history block search_llstg, the result scroll view search_msv and
 * empty_layout through hideEmptyView, searchSuccess, searchEmptyView and initEmptyView. Each
 * response carries a token that replaces ConstantUtil.tokenStr for the next request.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.bean.HotWordsBean;
import izx.kaxiaosu.theboxapp.bean.SearchPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.db.HistoryController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.HistoryAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.SearchSeriesAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.SearchVideoAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarAllViewAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.BaseAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.KeyBoardUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.ClearableEditText;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyScrollview;
import izx.kaxiaosu.theboxapp.widget.SearchTipsGroupView;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements SearchTipsGroupView.OnItemClick because getHotWords passes this activity to
 * search_stg.initViews, so a tap on a hot word comes back through onClick(position).
 */
public class SearchActivity extends BaseActivity implements SearchTipsGroupView.OnItemClick {
    /**
     * search_llstg is the block shown when neither results nor an empty message are on screen. The
     * four view-state methods toggle it against search_msv and empty_layout.
     */
    @Bind(R.id.search_llstg)
    LinearLayout search_llstg;
    @Bind(R.id.search_stg)
    SearchTipsGroupView search_stg;

    @Bind(R.id.search_rvHistory)
    RecyclerView search_rvHistory;
    @Bind(R.id.search_tvClearHistory)
    TextView search_tvClearHistory;

    @Bind(R.id.search_etSearch)
    ClearableEditText search_etSearch;
    @Bind(R.id.search_msv)
    MyScrollview search_msv;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    @Bind(R.id.search_rvStarDynamics)
    RecyclerView search_rvStarDynamics;
    @Bind(R.id.search_llStarDynamics)
    LinearLayout search_llStarDynamics;
    @Bind(R.id.search_rvKorean)
    RecyclerView search_rvKorean;
    @Bind(R.id.search_llKorean)
    LinearLayout search_llKorean;
    /**
     * Holds the star result rows and is filled in getSearchPage when the response has stars.
     */
    @Bind(R.id.search_llStar_list)
    RecyclerView search_llStar_list;
    @Bind(R.id.search_llStar)
    LinearLayout search_llStar;
    @Bind(R.id.search_tvKorean)
    TextView search_tvKorean;
    @Bind(R.id.search_tvStarDynamics)
    TextView search_tvStarDynamics;
    @Bind(R.id.search_tvStar)
    TextView search_tvStar;
    @Bind(R.id.search_tvRelated_works)
    TextView search_tvRelated_works;
    @Bind(R.id.search_tvRelated_video)
    TextView search_tvRelated_video;


    /**
     * 存每一条的记录
     */
    private List<String> historyList, serachList;
    /**
     * Created on the first queryHistory call. Later calls clear it and refill it with the freshly
     * queried list.
     */
    private HistoryAdapter historyAdapter;
    private SearchSeriesAdapter koreanAdapter;
    private SearchVideoAdapter starDynamicsAdapter;
    private StarAllViewAdapter mStarAllViewAdapter;
    /**
     * Created lazily in queryHistory. historyEmpty and the clear-history branch of click use it
     * without a null check, so they rely on initData having called queryHistory first.
     */
    private HistoryController historyController;
    /**
     * These three lists start empty in initView. Each search then replaces them with the lists
     * from the response rather than filling them.
     */
    private List<GetRecommendedPageBean.DataList> SeriesList;
    private List<GetRecommendedPageBean.DataList> VideoList;
    private List<GetSeriesInfoBean.PageStarResult> StarList;
    private ProgressDialog mProgressDialog;
    /**
     * The keyword of the latest search. It starts as an empty string and is passed to the list
     * screens opened from click.
     */
    private String dataSource = "";
    /**
     * One Bundle is shared by the three "more" taps. Each tap overwrites both the "type" and
     * "dataSource" keys before starting the list screen, so nothing from an earlier tap carries
     * over.
     */
    private Bundle bundle = new Bundle();
    /**
     * Built during activity construction, so it posts to the main thread's looper. Pending posts
     * are removed in onDestroy.
     */
    private Handler mHandler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void initToolBar() {

    }

    /**
     * Shows the tips/history block before the listeners are wired. initData then requests hot
     * words and loads the history list.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        mProgressDialog = new ProgressDialog(this, R.style.MyDialog);
        hideEmptyView();
        initView();
        initData();
    }

    private void initView() {
        SeriesList = new ArrayList<>();
        VideoList = new ArrayList<>();
        StarList = new ArrayList<>();

        search_etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // Pressing Enter submits the search, once on key down and not again on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    /**隐藏软键盘*/
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the soft keyboard using the window token of whichever view currently
                    // has focus.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    dataSource = search_etSearch.getText().toString();
                    search_etSearch.setCursorVisible(false);
                    // The keyword is stored before queryHistory reloads the list, so the new entry
                    // already appears when the results come back.
                    historyEmpty();
                    queryHistory();

                    getSearchPage(dataSource);
                }
                // Returning false lets the EditText handle the key as well, so this listener only
                // adds the search on top of the default behaviour.
                return false;
            }
        });

        // Touching the box starts a new search. The cursor hidden on submit comes back, and the
        // screen returns from results or the empty message to the tips/history block.
        search_etSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    search_etSearch.setCursorVisible(true);
                    hideEmptyView();
                }

                // Returning false keeps the normal touch handling, so the field still takes focus
                // and places the cursor.
                return false;
            }
        });


    }

    private void initData() {
        // The hot words arrive asynchronously. queryHistory also creates historyController, which
        // the later history steps need.
        getHotWords();
        queryHistory();
    }

    /**
     * Requests the hot-word list only when the network is connected. Offline, no request is made
     * and serachList stays null.
     */
    private void getHotWords() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("tagClass", "HotWords");
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getHotWords, map, new SimpleCallback<HotWordsBean>(this) {
                @Override
                public void onSuccess(final Response response, HotWordsBean listResult) {
                    LogUtils.i("searchlog", " 获取成功  ");
                    // Stores the reply's token, or an empty string when it has none, through
                    // ConstantUtil.getToken as the token for the next request.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");

                    // The tips are built only for a non-empty result. Otherwise serachList keeps
                    // its previous value, which onClick checks before indexing it.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        serachList = new ArrayList<>();
                        serachList.clear();
                        // The freshly created list is immediately replaced, so serachList ends up
                        // as the response's own list.
                        serachList = listResult.getResult();
                        search_stg.initViews(serachList, SearchActivity.this);
                    }

                }

                @Override
                public void onError(final Response response, int code, Exception e) {
                    LogUtils.i("searchlog", " 获取失败  ");

                }
            });
        }
    }


    private void getSearchPage(String source) {
        // The search is recorded in statistics and analytics before the network check, so a search
        // made offline is still counted.
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.Search, source, 0);
        MobclickAgent.onEvent(this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy1);
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("source", source);
            map.put("token", ConstantUtil.tokenStr);
            // Posts the keyword as "source" together with the current token. The reply is a
            // SearchPageBean holding series, video and star lists.
            OkHttpHelper.getInstance().post(ApiConstants.searchPage, map, new SimpleCallback<SearchPageBean>(this) {
                @Override
                public void onSuccess(final Response response, final SearchPageBean listResult) {
                    LogUtils.i("searchlog", " 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // Rendering runs as a Runnable on mHandler, so all the view changes below
                    // happen on the main thread. onDestroy removes it if it is still queued.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // The empty message is shown when there is no result object or all
                            // three lists are null or empty. Any section with data leads to the
                            // results view.
                            if (listResult.getResult() == null || (listResult.getResult().getSeriesList() == null || listResult.getResult().getSeriesList().size() <= 0)
                                    && (listResult.getResult().getVideoList() == null || listResult.getResult().getVideoList().size() <= 0)
                                    && (listResult.getResult().getStarList() == null || listResult.getResult().getStarList().size() <= 0)
                                    )

                            {
                                searchEmptyView();
                            }else {
                                // Switches to the results view and closes the keyboard first. Each
                                // section below then shows or hides itself on its own.
                                searchSuccess();
                                // Star section. A "more" view appears only above six entries: for
                                // example, 7 stars shows search_tvStar and 6 hides it.
                                if (listResult.getResult().getStarList() != null && listResult.getResult().getStarList().size() > 0) {

                                    StarList.clear();
                                    StarList = listResult.getResult().getStarList();
                                    if (StarList.size()>6){
                                        search_tvStar.setVisibility(View.VISIBLE);
                                    }else {
                                        search_tvStar.setVisibility(View.GONE);
                                    }
                                    // The adapter is made on the first search with stars. On later
                                    // searches the existing one is kept and given the new list
                                    // through addData.
                                    if (mStarAllViewAdapter == null) {
                                        mStarAllViewAdapter = new StarAllViewAdapter(SearchActivity.this);
                                    } else {
                                        mStarAllViewAdapter.notifyDataSetChanged();
                                    }

                                    mStarAllViewAdapter.addData(StarList);
                                    // The layout manager and adapter are set again on every search
                                    // that has stars.
                                    search_llStar_list.setLayoutManager(new LinearLayoutManager(App.getContext()));
                                    search_llStar_list.setAdapter(mStarAllViewAdapter);
                                    // The related-works and related-video headings follow the star
                                    // section: they are shown with it and hidden without it.
                                    search_tvRelated_works.setVisibility(View.VISIBLE);
                                    search_tvRelated_video.setVisibility(View.VISIBLE);
                                    search_llStar.setVisibility(View.VISIBLE);
                                } else {
                                    search_tvRelated_works.setVisibility(View.GONE);
                                    search_tvRelated_video.setVisibility(View.GONE);
                                    search_llStar.setVisibility(View.GONE);
                                }

                                // Series section. It follows the same rules as the stars, with
                                // search_tvKorean as the "more" view shown above six entries.
                                if (listResult.getResult().getSeriesList() != null && listResult.getResult().getSeriesList().size() > 0) {
                                    SeriesList.clear();
                                    SeriesList = listResult.getResult().getSeriesList();
                                    if (SeriesList.size()>6){
                                        search_tvKorean.setVisibility(View.VISIBLE);
                                    }else {
                                        search_tvKorean.setVisibility(View.GONE);
                                    }
                                    if (koreanAdapter == null) {
                                        koreanAdapter = new SearchSeriesAdapter(SearchActivity.this);
                                    } else {
                                        koreanAdapter.notifyDataSetChanged();
                                    }
                                    // The row listener is set again on each search. A tap opens
                                    // the detail screen with the series id under "seriesInfoID".
                                    koreanAdapter.setOnClickItem(new SearchSeriesAdapter.OnClickItem() {
                                        @Override
                                        public void OnClickItem(GetRecommendedPageBean.DataList list) {
                                            // A local Bundle is used here instead of the shared
                                            // field, so the keys set in click do not get mixed
                                            // into this launch.
                                            Bundle bundle = new Bundle();
                                            bundle.putString("seriesInfoID", list.getId());
                                            ActivityUtils.startActivity(SearchActivity.this, StarDynamicsListDetailActivity.class, bundle, false);
                                            MobclickAgent.onEvent(SearchActivity.this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy4);
                                        }
                                    });

                                    koreanAdapter.addData(SeriesList);
                                    search_rvKorean.setLayoutManager(new LinearLayoutManager(App.getContext()));
                                    search_rvKorean.setAdapter(koreanAdapter);

                                    search_llKorean.setVisibility(View.VISIBLE);
                                } else {
                                    search_llKorean.setVisibility(View.GONE);
                                }


                                // Video section. It follows the same rules, with
                                // search_tvStarDynamics as the "more" view shown above six
                                // entries.
                                if (listResult.getResult().getVideoList() != null && listResult.getResult().getVideoList().size() > 0) {
                                    VideoList.clear();
                                    VideoList = listResult.getResult().getVideoList();
                                    if (VideoList.size()>6){
                                        search_tvStarDynamics.setVisibility(View.VISIBLE);
                                    }else {
                                        search_tvStarDynamics.setVisibility(View.GONE);
                                    }
                                    if (starDynamicsAdapter == null) {
                                        starDynamicsAdapter = new SearchVideoAdapter(SearchActivity.this);
                                    } else {
                                        starDynamicsAdapter.notifyDataSetChanged();
                                    }
                                    starDynamicsAdapter.addData(VideoList);
                                    search_rvStarDynamics.setLayoutManager(new LinearLayoutManager(App.getContext()));
                                    search_rvStarDynamics.setAdapter(starDynamicsAdapter);
                                    search_llStarDynamics.setVisibility(View.VISIBLE);
                                } else {
                                    search_llStarDynamics.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onError(final Response response, int code, Exception e) {
                    LogUtils.i("searchlog", " 获取失败  ");
                    // A failed request shows the network-error message. It is called directly
                    // here, not through mHandler like the success path.
                    initEmptyView();
                }
            });
        } else {
            // Offline, no request is sent and the same network-error message is shown.
            initEmptyView();
        }
    }


    /**
     * Shown when the request fails or there is no network. searchEmptyView uses the same layout
     * change with a no-results message instead.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        search_llstg.setVisibility(View.GONE);
        search_msv.setVisibility(View.GONE);
        empty_layout.isEmpty("加载失败,请检查网络.");
    }

    private void searchEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        search_llstg.setVisibility(View.GONE);
        search_msv.setVisibility(View.GONE);
        empty_layout.isEmpty("无结果！试试别的关键词吧～");
    }

    /**
     * The starting state, restored whenever the search box is touched: tips and history visible,
     * results and the empty message hidden.
     */
    public void hideEmptyView() {
        search_llstg.setVisibility(View.VISIBLE);
        empty_layout.setVisibility(View.GONE);
        search_msv.setVisibility(View.GONE);
    }

    /**
     * Shown once a response has at least one non-empty section. It also closes the keyboard for
     * the search box.
     */
    public void searchSuccess() {
        search_llstg.setVisibility(View.GONE);
        empty_layout.setVisibility(View.GONE);
        search_msv.setVisibility(View.VISIBLE);

        KeyBoardUtils.closeKeybord(search_etSearch);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending Runnable, so a response arriving after teardown does
        // not update the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }

    /**
     * One handler for all five bound ids, told apart by view id. The three "more" taps open
     * StarDynamicsListActivity with a type of Star, Drama or Video plus the current keyword.
     */
    @OnClick({R.id.search_etCencel, R.id.search_tvStar,    R.id.search_tvKorean, R.id.search_tvStarDynamics, R.id.search_tvClearHistory})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.search_etCencel:
                finish();
                break;
            case R.id.search_tvStar:
                bundle.putString("type", "Star");
                bundle.putString("dataSource", dataSource);
                ActivityUtils.startActivity(this, StarDynamicsListActivity.class, bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy3);
                break;

            case R.id.search_tvKorean:
                bundle.putString("type", "Drama");
                bundle.putString("dataSource", dataSource);
                ActivityUtils.startActivity(this, StarDynamicsListActivity.class, bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy5);
                break;

            case R.id.search_tvStarDynamics:
                bundle.putString("type", "Video");
                bundle.putString("dataSource", dataSource);
                ActivityUtils.startActivity(this, StarDynamicsListActivity.class, bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy7);
                break;
            case R.id.search_tvClearHistory:
                // Deletes every stored entry. The query on the next line is repeated inside
                // queryHistory, which also rebuilds the list and hides the clear link.
                historyController.delete();
                historyList = historyController.query();
                queryHistory();
                break;
            default:

                break;
        }
    }

    /**
     * Adds dataSource unless it is already in historyList as loaded by the last queryHistory. For
     * example, with history ["a","b"], searching "b" adds nothing and searching "c" adds "c". With
     * no history at all, the keyword is always added.
     */
    private void historyEmpty() {
        if (historyList != null && historyList.size() > 0) {
            if (!historyList.contains(dataSource)) {
                historyController.add(dataSource);
            }
        } else {
            historyController.add(dataSource);
        }
    }

    /**
     * Rebuilds the history list from storage on each call. It creates the controller and adapter
     * on first use, and resets the listeners and layout manager every time.
     */
    private void queryHistory() {
        if (historyController == null) {
            historyController = new HistoryController(this);
        }
        historyList = historyController.query();

        if (historyAdapter == null) {
            historyAdapter = new HistoryAdapter(this, historyList);
        } else {
            historyAdapter.clear();
            historyAdapter.addData(historyList);
        }

        historyAdapter.setDelateHistory(new HistoryAdapter.DelateHistory() {
            @Override
            public void ClickDelate(String name) {
                // The entry is removed from storage and from the adapter. queryHistory then
                // reloads the list, so the screen matches storage again.
                historyController.delete(name);
                historyAdapter.remove(name);
                queryHistory();
            }
        });
        historyAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions index historyList directly. The entry is not passed to historyEmpty
                // again because it is already stored.
                search_etSearch.setText(historyList.get(position));
                dataSource = search_etSearch.getText().toString();
                getSearchPage(dataSource);
                MobclickAgent.onEvent(SearchActivity.this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy9);
            }
        });

        LinearLayoutManager layout = new LinearLayoutManager(App.getContext());
        layout.setStackFromEnd(true);//设置顺序，从下往上，即逆序
        // Together with setStackFromEnd, this draws historyList in reverse with its last entry at
        // the top, while item positions still count from the list's start.
        layout.setReverseLayout(true);
        search_rvHistory.setLayoutManager(layout);
        search_rvHistory.setAdapter(historyAdapter);
        // The clear-history link is shown only when at least one entry exists.
        if (historyList != null && historyList.size() > 0) {
            search_tvClearHistory.setVisibility(View.VISIBLE);
        } else {
            search_tvClearHistory.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(int position) {
        // Fills the box from the tapped hot word only when the list is loaded. Otherwise the
        // search uses whatever text is already in the box.
        if (serachList != null && serachList.size() > 0) {
            StatisticsUtils.getInstance().setStatistics(ConstantUtil.Search, serachList.get(position), 0);
            search_etSearch.setText(serachList.get(position));
        }
        dataSource = search_etSearch.getText().toString();
        // The keyword is stored and the history reloaded before the search is sent, matching the
        // order used for the Enter key.
        historyEmpty();
        queryHistory();
        getSearchPage(dataSource);
        MobclickAgent.onEvent(this, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy8);
    }
}
