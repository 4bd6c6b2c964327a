/*
 * Shows the recommended-content page for one channel: a header with a rotating banner and a
 * horizontal Top 10 strip, above a list of content blocks. On creation it inflates the header,
 * then requests banners and the channel page. Each successful response updates the shared token,
 * is saved to a local file and is rendered; with no network, the last saved copy is read back and
 * rendered instead. Pull-to-refresh repeats both requests. UI changes are posted to a Handler
 * whose pending posts are dropped in onDestroyView, and network callbacks skip all work once
 * getView() is null.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.rcvlayoutmanager.MyLinearLayoutManager;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 首页推荐
 */
public class NewRecommendFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    RollPagerView recommend_rpv;
    RecyclerView recommend_rv_Top_10;
    TextView recommend_tv_Top_10;
    LinearLayout recommend_ll_top;

    private MyLinearLayoutManager layoutManager;
    private LoopRollViewPagerAdapter loopRollViewPagerAdapter;
    private TopTenAdapter topTenAdapter;
    private DynamicViewAdapter mDynamicViewAdapter;
    /**
     * Every visibility change and offline cache read is posted through this one Handler, so a
     * single removeCallbacksAndMessages call in onDestroyView cancels all of them together.
     */
    private Handler handler = new Handler();

    /**
     * Holds the last non-empty Top 10 title; a later response with an empty name leaves it, and
     * the text shown, unchanged.
     */
    private String top = "";

    /**
     * The channel code is stored under "Code" in the arguments, and initData reads it back as the
     * channel request parameter, so the arguments must be set before the view is created.
     */
    public static NewRecommendFragment newInstance(String Code) {
        NewRecommendFragment fragment = new NewRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code", Code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_korean;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    /**
     * Order matters here: the header must be inflated and added before either load, because
     * initHeadView creates loopRollViewPagerAdapter and assigns the header view fields that
     * loadBannerList and loadRecommendGetPage use.
     */
    private void initView() {
        layoutManager = new MyLinearLayoutManager(getSupportActivity());
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);
        overall_XRecylcerView.setLayoutManager(layoutManager);
        //添加轮播图和Top10头部
        overall_XRecylcerView.addHeaderView(initHeadView());
        //轮播图数据加载
        getBannerList();
        //各排行版数据加载
        initData();
    }

    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("channel", getArguments().getString("Code"));
            // The token sent is whichever value the last successful response stored in
            // ConstantUtil.tokenStr.
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getPageByChannel, map, new SimpleCallback<GetPageByChannelBean>(getSupportActivity()) {
                @Override
                public void onSuccess(Response response, GetPageByChannelBean listResult) {
                    // A response that arrives after the view is gone is dropped whole: no
                    // token update, no cache write, no UI change.
                    if (getView() == null) {//如果当前已脱离该界面，不必更新界面数据
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {//未脱离该界面，更新界面数据
                        //保存最新的Token
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils
                                .isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                        // The token was refreshed just above, with a missing or empty token passed
                        // to getToken as an empty string. The response is then cached under its
                        // file name, so the offline branch can render it later.
                        LogUtils.i("xiaosu", "获取首页推荐-> 获取成功  ");
                        SaveLocalObjectUtils.getInstance(getSupportActivity())
                                .saveObject("recommendGetPageByChannel.dat", listResult);
                        loadRecommendGetPage(listResult);
                    }
                }


                @Override
                public void onError(Response response, int code, Exception e) {
                    // A failed request only logs. Nothing on screen changes, and the cached copy
                    // is left as it was.
                    LogUtils.i("xiaosu", "获取首页推荐-> 获取失败  ");
                }
            });
        } else {
            // Offline: the last cached page is read and rendered on a later handler turn. If the
            // read yields null, loadRecommendGetPage does nothing.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetPageByChannelBean listResult = (GetPageByChannelBean) SaveLocalObjectUtils.getInstance(getSupportActivity())
                            .getObject("recommendGetPageByChannel.dat");
                    loadRecommendGetPage(listResult);
                }
            });
        }
    }

    /**
     * True sends Top 10 taps straight to the player; false opens the series detail page. It is set
     * on each load and read when an item is tapped, so taps follow the most recent response.
     */
    boolean isTwo;

    /**
     * Renders one channel page. The pageShow list goes into the main adapter, and the pageTop
     * section fills or hides the Top 10 header row. A null response or null result leaves
     * everything untouched.
     */
    private void loadRecommendGetPage(final GetPageByChannelBean listResult) {
        if (listResult != null && listResult.getResult() != null) {
            // The adapter is kept across loads, and addData replaces what it holds with the new
            // pageShow list.
            if (mDynamicViewAdapter == null) {
                mDynamicViewAdapter = new DynamicViewAdapter(getSupportActivity());
            } else {
                mDynamicViewAdapter.notifyDataSetChanged();
            }
            //首页推荐（轮播下面）的数据
            if (listResult.getResult().getPageShow() != null && listResult.getResult().getPageShow().size() > 0) {
                mDynamicViewAdapter.addData(listResult.getResult().getPageShow());
            }
            // The adapter is set again on every load, even when it is the same instance.
            overall_XRecylcerView.setAdapter(mDynamicViewAdapter);
            //判断Top_10是否为空，若不为空则使用数据。若为空则不显示该条目
            if (EmptyUtils.isObjectEmpty(listResult.getResult().getPageTop())) {
                //设置Top_10为显示状态
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recommend_ll_top.setVisibility(View.VISIBLE);
                    }
                });
                //如果Top_10的名称不等于空
                if (!TextUtils.isEmpty(listResult.getResult().getPageTop().getName())) {
                    // The title is replaced only when the new name is non-empty.
                    top = listResult.getResult().getPageTop().getName();
                    //填充Top_10名称
                    recommend_tv_Top_10.setText(top);
                }
                //如果Top_10的数据不等于空，填充Top_10的信息
                if (listResult.getResult().getPageTop().getData() != null
                        && listResult.getResult().getPageTop().getData().size() > 0) {
                    // Like the main adapter, the Top 10 adapter is created once and reused on
                    // later loads.
                    if (topTenAdapter == null) {
                        topTenAdapter = new TopTenAdapter(getSupportActivity());
                    } else {
                        topTenAdapter.notifyDataSetChanged();
                    }
                    //type 为Series时点击进入详情页，否则直接播放
                    if (!TextUtils.isEmpty(listResult.getResult().getPageTop().getType())
                            && "Series".equals(listResult.getResult().getPageTop().getType())) {
                        // Example: type "Series" gives isTwo=false, so a tap opens
                        // StarDynamicsListDetailActivity with seriesInfoID. Any other or empty
                        // type gives isTwo=true, and the tap opens IjkFullscreenActivity with the
                        // video URL, title and id.
                        isTwo = false;
                    } else {
                        isTwo = true;
                    }
                    topTenAdapter.addData(listResult.getResult().getPageTop().getData(), isTwo);
                    topTenAdapter.setOnClickItem(new TopTenAdapter.OnClickItem() {
                        @Override
                        public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                            if (!isTwo) {
                                Bundle bundle = new Bundle();
                                bundle.putString("seriesInfoID", dataList.getId());
                                ActivityUtils.startActivity(getSupportActivity(), StarDynamicsListDetailActivity.class, bundle, false);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("playtype", "Series");
                                bundle.putString("VideoUrl", dataList.getVideoUrl());
                                bundle.putString("VideoTitle", dataList.getTitle());
                                bundle.putString("seriesInfoId", dataList.getId());
                                ActivityUtils.startActivity(getSupportActivity(), IjkFullscreenActivity.class, bundle, false);
                            }
                        }
                    });
                    // A fresh horizontal layout manager is created on each load, so the strip
                    // scrolls sideways.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recommend_rv_Top_10.setLayoutManager(linearLayoutManager);
                    recommend_rv_Top_10.setAdapter(topTenAdapter);
                } else {
                    // pageTop passed the check but has no data items, so the row is hidden.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            recommend_ll_top.setVisibility(View.GONE);
                        }
                    });
                }
            } else {
                // The other result of the pageTop check also hides the row.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recommend_ll_top.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    //获取首页推荐轮播图数据
    private void getBannerList() {
        // Follows the same pattern as initData, for banners of the recommend module. Online
        // results update the token, are cached under their own file name and are rendered;
        // offline, that file is read back instead.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("module", ConstantUtil.Recommend_module);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getBannerList, map, new SimpleCallback<GetBannerListBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetBannerListBean listResult) {
                    if (getView() == null) {//如果当前已脱离该界面，不必更新界面数据
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        //保存最新的Token
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils
                                .isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                        LogUtils.i("xiaosu", "获取轮播图-> 获取成功  ");
                        SaveLocalObjectUtils.getInstance(getSupportActivity())
                                .saveObject("recommendGetBannerList.dat", listResult);
                        loadBannerList(listResult);
                    }
                }


                @Override
                public void onError(Response response, int code, Exception e) {
                    // A failed request only logs, and the banner keeps whatever it last showed.
                    LogUtils.i("xiaosu", "获取轮播图-> 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetBannerListBean listResult = (GetBannerListBean) SaveLocalObjectUtils.getInstance(getSupportActivity())
                            .getObject("recommendGetBannerList.dat");
                    loadBannerList(listResult);
                }
            });
        }
    }

    /**
     * A null response, a null result list or an empty one hides the banner. A non-empty list fills
     * the rotating adapter, shows the banner and records an analytics event.
     */
    private void loadBannerList(final GetBannerListBean listResult) {
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    //首页推荐 Top—轮播图
                    loopRollViewPagerAdapter.setImgs(getActivity(), listResult.getResult());
                    recommend_rpv.setVisibility(View.VISIBLE);
                }
            });
            // The event is sent right away, not through the handler, on every non-empty banner
            // load, including loads from the cache.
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

    //给首页填充轮播图和Top10的区域
    private View initHeadView() {
        // The header views are looked up once here and kept in fields; the loaders only change
        // their content and visibility.
        View head_view = LayoutInflater.from(getActivity()).inflate(R.layout.new_recommend_head_view, null);
        recommend_rpv = (RollPagerView) head_view.findViewById(R.id.recommend_rpv);
        recommend_rv_Top_10 = (RecyclerView) head_view.findViewById(R.id.recommend_rv_Top_10);
        recommend_tv_Top_10 = (TextView) head_view.findViewById(R.id.recommend_tv_Top_10);
        recommend_ll_top = (LinearLayout) head_view.findViewById(R.id.recommend_ll_top);
        recommend_rpv.setPlayDelay(5000);    //设置轮播时间
        // The adapter is tied to recommend_rpv and kept in a field, so loadBannerList can hand it
        // new images.
        loopRollViewPagerAdapter = new LoopRollViewPagerAdapter(recommend_rpv);
        recommend_rpv.setAdapter(loopRollViewPagerAdapter);
        recommend_rpv.setHintView(null);   //取消指示器点
        return head_view;
    }

    /**
     * Refresh is ignored while the list reports it is loading. Otherwise paging state is reset
     * (previous total 0, more pages allowed) and both requests are sent again. Offline, a toast is
     * shown instead. In every case the spinner is stopped at once, not when the responses arrive.
     */
    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            if (!overall_XRecylcerView.isLoadData()) {
                overall_XRecylcerView.setPreviousTotal(0);
                overall_XRecylcerView.setIsnomore(false);
                getBannerList();
                initData();
            }
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
        overall_SwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every pending post, so no queued visibility change or cache render runs after the
        // view is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
