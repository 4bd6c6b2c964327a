/*
 * Shows one channel's recommendation page: a banner carousel, a horizontal top list and a vertical
 * list of shows. Each part is filled from a server response or, when offline, from the last
 * response saved to a local file. initView sets up the views and starts both requests.
 * getBannerList and initData fetch or read the cache and pass the result to loadBannerList or
 * loadRecommendGetPage, which post view changes through the shared handler. Successful responses
 * replace the static token in ConstantUtil that the next request sends. Pull-to-refresh repeats
 * both requests, and onDestroyView drops any posted work.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetBannerListBean;
import izx.kaxiaosu.theboxapp.bean.GetPageByChannelBean;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DynamicViewAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.TopTenAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.rollviewpager.LoopRollViewPagerAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.EmptyUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;
import izx.kaxiaosu.theboxapp.widget.rcvlayoutmanager.MyLinearLayoutManager;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollRecyclerView;

import java.util.HashMap;
import java.util.Map;

public class RecommendFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
    @Bind(R.id.recommend_tv_Top_10)
    TextView recommend_tv_Top_10;//top10标题
    @Bind(R.id.recommend_ll_top)
    LinearLayout recommend_ll_top;//top10视图
    @Bind(R.id.recommend_rpv)
    RollPagerView recommend_rpv;//轮播图的视图
    @Bind(R.id.recommend_rv_Top_10)
    ScrollRecyclerView recommend_rv_Top_10;//top10的视图
    @Bind(R.id.recommend_ll_dynamics)
    RecyclerView recommend_ll_dynamics;//系列剧、单剧目列表
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;//空数据视图
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;//下拉刷新布局
    @Bind(R.id.recommend_nsv)
    MyNestedScrollView recommend_nsv;

    //轮播图的数据适配器
    private LoopRollViewPagerAdapter loopRollViewPagerAdapter;
    //系列剧的数据适配器
    private DynamicViewAdapter mDynamicViewAdapter;
    //top10的数据适配器
    private TopTenAdapter topTenAdapter;
    //top标示
    private String top = "";
    //系列剧视图的网格类型
    private MyLinearLayoutManager layoutManager;
    //主线程的Handler
    private Handler handler = new Handler();


    /**
     * Stores the channel code under "Code", and initData sends it as the channel parameter, so the
     * fragment should be built through this method.
     */
    public static RecommendFragment newInstance(String Code) {
        RecommendFragment mRecommendFragment = new RecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code",Code);
        mRecommendFragment.setArguments(bundle);
        return mRecommendFragment;
    }

    /**
     * The layout must contain every id the view binder requires, or binding fails.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    /**
     * Order matters here. The empty view is hidden first so that a cache miss in initData can show
     * it again. The layout manager is created before the requests because loadRecommendGetPage
     * only attaches the show list when it is non-null. The Umeng event and the click counter are
     * recorded on every call.
     */
    private void initView() {
        //隐藏空数据视图
        hideEmptyView();

        //设置轮播图参数
        recommend_rpv.setPlayDelay(5000);
        // The carousel starts with an adapter that has no images; loadBannerList swaps in a new
        // adapter each time data arrives.
        recommend_rpv.setAdapter(loopRollViewPagerAdapter = new LoopRollViewPagerAdapter(recommend_rpv));
        //设置指示器
        recommend_rpv.setHintView(null);

        swipe_refresh_layout.setColorSchemeColors(getSupportActivity().getResources().getColor(R.color.ff1c60));
        swipe_refresh_layout.setOnRefreshListener(this);

        //判断当前scrollview是否滚动到头部，解决下拉刷新手势冲突
        recommend_nsv.getViewTreeObserver().
                addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                    @Override
                    public void onScrollChanged() {
                        // The null check covers the field having been cleared by the binder.
                        // Refresh stays enabled only at the very top: at scrollY 0 a pull starts a
                        // refresh, while at scrollY 120 refresh is disabled so the gesture scrolls
                        // the content back up.
                        if (swipe_refresh_layout != null) {
                            swipe_refresh_layout.setEnabled(recommend_nsv.getScrollY() == 0);
                        }
                    }
                });

        //系列剧视图网格类型
        layoutManager = new MyLinearLayoutManager(getSupportActivity());

        //从网络端获取轮播图
        getBannerList();

        //从网络端获取所有数据列表
        initData();

        //友盟统计   友盟统计
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd1);
        //点击次数
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount,
                ConstantUtil.Statistics_tjpd1, 0);
    }

    //拉取banner图的地址
    private void getBannerList(){
        // Offline, the cached banner response is read on the handler's looper and passed to
        // loadBannerList, which hides the carousel when nothing was saved. Online, a failed
        // request is only logged, so the carousel keeps whatever it showed before.
        if (!izx.kaxiaosu.theboxapp.utils.NetWorkUtil.isNetWorkConnected(App.getContext())) {//是否连接网络
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //从本地缓存获取
                    GetBannerListBean listResult = (GetBannerListBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).
                            getObject("recommendGetBannerList.dat");
                    loadBannerList(listResult);
                }
            });
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("module", ConstantUtil.Recommend_module);
            // The token is read from shared static state, so this request carries whatever the
            // last successful response stored.
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getBannerList, map, new SimpleCallback<GetBannerListBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, final GetBannerListBean listResult) {
                    // Responses arriving after the fragment's view is gone are only logged. No
                    // token, cache or view update happens.
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        //同步token
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());

                        LogUtils.i("appdebug", "获取轮播图-> 获取成功  ");
                        // Saving before loading means the next offline start shows exactly this
                        // banner set.
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).
                                saveObject("recommendGetBannerList.dat",listResult);
                        loadBannerList(listResult);
                    }

                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", "获取轮播图-> 获取失败  ");
                }
            });
        }
    }

    //拉取首页推荐的地址
    private void initData() {
        // Offline with no cached page, the empty view is shown, and loadRecommendGetPage then
        // returns without changes because its input is null. Online, errors are only logged, so
        // the empty view is not shown when a request fails.
        if (!izx.kaxiaosu.theboxapp.utils.NetWorkUtil.isNetWorkConnected(App.getContext())) {//是否连接网络
           handler.post(new Runnable() {
               @Override
               public void run() {
                   //从本地缓存获取
                   GetPageByChannelBean listResult = (GetPageByChannelBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).
                           getObject("recommendGetPageByChannel.dat");
                   if (listResult == null) initEmptyView();
                   loadRecommendGetPage(listResult);
               }
           });
        }else {
            Map<String, Object> map = new HashMap<>();
            map.put("channel", getArguments().getString("Code"));
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getPageByChannel, map, new SimpleCallback<GetPageByChannelBean>(getSupportActivity()) {
                @Override
                public void onSuccess(Response response, final GetPageByChannelBean listResult) {
                    // Same rule as the banner callback: once the view is gone, the response is
                    // neither cached nor shown, and the token is not updated.
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        //同步token
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());

                        LogUtils.i("appdebug", "获取首页推荐-> 获取成功  ");
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).
                                saveObject("recommendGetPageByChannel.dat",listResult);
                        loadRecommendGetPage(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("appdebug", "获取首页推荐-> 获取失败  ");
                }
            });
        }
    }

    //加载Banner数据
    private void loadBannerList(final GetBannerListBean listResult){
        // A null bean, a null result or an empty result list all end with the carousel hidden, and
        // only a non-empty list records the Umeng success event. View changes are posted so they
        // run on the handler's looper and are cancelled by onDestroyView.
        if (listResult != null && listResult.getResult() != null &&
                listResult.getResult().size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //设置参数
                    recommend_rpv.setAdapter(loopRollViewPagerAdapter = new LoopRollViewPagerAdapter(recommend_rpv));
                    // setImgs runs on the adapter created just above, which replaces the previous
                    // one on each load.
                    loopRollViewPagerAdapter.setImgs(getActivity(),listResult.getResult());
                    recommend_rpv.setVisibility(View.VISIBLE);
                }
            });

            //首页推荐轮播图数据加载成功
            MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd2);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    recommend_rpv.setVisibility(View.GONE);
                }
            });
        }
    }

    //加载数据
    private void loadRecommendGetPage(final GetPageByChannelBean listResult){
        // Returns without touching any view when the bean or its result is null, which is the
        // offline cache-miss case. The top block and the show list are handled separately, and a
        // missing or empty show list leaves the old one in place.
        if (listResult != null && listResult.getResult() != null ) {
            //顶部Top
            if (EmptyUtils.isObjectEmpty(listResult.getResult().getPageTop())) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recommend_ll_top.setVisibility(View.VISIBLE);
                    }
                });
                //设置top的标题
                if (!TextUtils.isEmpty(listResult.getResult().getPageTop().getName())) {
                    // An empty name keeps the previous title, both in top and on screen.
                    top = listResult.getResult().getPageTop().getName();
                    recommend_tv_Top_10.setText(top);
                }
                //设置top的内容
                if (listResult.getResult().getPageTop().getData() != null && listResult.getResult().getPageTop().getData().size() > 0) {
                    // The adapter is created once and kept across refreshes; on later loads
                    // notifyDataSetChanged runs before addData.
                    if (topTenAdapter == null) {
                        topTenAdapter = new TopTenAdapter(getSupportActivity());
                    } else {
                        topTenAdapter.notifyDataSetChanged();
                    }
                    //判断TOP的类型
                    if (TextUtils.isEmpty(listResult.getResult().getPageTop().getType())) {
                        // Only the type "Series" sets isTwo to false; an empty type or any other
                        // value, such as "Single", sets it to true.
                        isTwo = true;
                    } else {
                        if ("Series".equals(listResult.getResult().getPageTop().getType())) {//类型：Series 系列剧    Single 单剧
                            isTwo = false;
                        } else {
                            isTwo = true;
                        }
                    }

                    // isTwo is passed here and also read again by the click listener at click
                    // time, so a later load with another type changes what clicks on this row do.
                    topTenAdapter.addData(listResult.getResult().getPageTop().getData(), isTwo);
                    topTenAdapter.setOnClickItem(new TopTenAdapter.OnClickItem() {
                        @Override
                        public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                            // A "Series" row opens the series detail screen with the item id under
                            // seriesInfoID. Any other row plays in the fullscreen player, which
                            // gets the URL, the title and the id under seriesInfoId with playtype
                            // "Series". The two id keys differ in case and must match what each
                            // activity reads.
                            if (!isTwo) {//系列剧
                                Bundle bundle = new Bundle();
                                bundle.putString("seriesInfoID", dataList.getId());
                                ActivityUtils.startActivity(getSupportActivity(),StarDynamicsListDetailActivity.class, bundle,false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("playtype", "Series");
                                bundle.putString("VideoUrl",dataList.getVideoUrl());
                                bundle.putString("VideoTitle",dataList.getTitle());
                                bundle.putString("seriesInfoId",dataList.getId());
                                ActivityUtils.startActivity(getSupportActivity(),IjkFullscreenActivity.class, bundle,false);
                            }
                        }
                    });
                    // A new horizontal manager and the same adapter are set on every load.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recommend_rv_Top_10.setLayoutManager(linearLayoutManager);
                    recommend_rv_Top_10.setAdapter(topTenAdapter);
                } else {
                    // A page top with no items hides the whole top block.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recommend_ll_top.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recommend_ll_top.setVisibility(View.GONE);
                    }
                });
            }
            //列表
            if (listResult.getResult().getPageShow() != null && listResult.getResult().getPageShow().size() > 0) {
                if (mDynamicViewAdapter == null) {
                    mDynamicViewAdapter = new DynamicViewAdapter(getSupportActivity());
                }else{
                    mDynamicViewAdapter.notifyDataSetChanged();
                }

                mDynamicViewAdapter.addData(listResult.getResult().getPageShow());

                // The show list is attached only when layoutManager exists, which initView ensures
                // by creating it before the requests; the same manager instance is reused on every
                // load.
                if(layoutManager != null){
                    recommend_ll_dynamics.setLayoutManager(layoutManager);
                    recommend_ll_dynamics.setAdapter(mDynamicViewAdapter);
                }

            }
        }
    }

    /**
     * Shows the empty layout in place of the scroll view. initlimitEmptyView does the same but
     * passes true to isEmpty, and hideEmptyView reverses both visibility changes.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        recommend_nsv.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    private void initlimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        recommend_nsv.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        recommend_nsv.setVisibility(View.VISIBLE);
    }

    /**
     * Set in loadRecommendGetPage from the top type and read by the top-row click listener: false
     * for "Series", true otherwise.
     */
    boolean isTwo;

    /**
     * Offline, only a toast is shown and the cached data is not reloaded. The spinner is stopped
     * right after the requests start, without waiting for their responses.
     */
    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            //从网络端获取轮播图
            getBannerList();
            //从网络端获取所有数据列表
            initData();
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }

        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing every pending runnable keeps posted view updates from running after the view is
        // destroyed; responses that arrive later are stopped by their own getView check.
        handler.removeCallbacksAndMessages(null);
        // empty_layout may already be null here, so its own handler callbacks are removed only
        // when it still exists.
        if(empty_layout != null){
            empty_layout.removeHandlerCallback();
        }
    }
}
