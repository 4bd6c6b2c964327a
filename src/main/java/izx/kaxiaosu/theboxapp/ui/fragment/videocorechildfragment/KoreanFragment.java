/*
 * Shows a channel page with a banner carousel, a horizontally scrolling top list and a vertical
 * list of entries, filled from two POST requests or, offline, from results cached on disk.
 * initView, run from finishCreateView, sets up the carousel and pull-to-refresh, then calls
 * getBannerList and initData. Each of those either posts a request and, on success, caches the
 * result before rendering it, or reads the cached file back through handler. loadBannerList and
 * loadKoreanGetPage turn a result into visibility changes and adapter data, posting most view
 * changes to handler. The token in ConstantUtil is sent with each request and replaced from each
 * successful response.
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
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DynamicViewAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.TopTenAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.rollviewpager.LoopRollViewPagerAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;
import izx.kaxiaosu.theboxapp.widget.rcvlayoutmanager.MyLinearLayoutManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 韩剧中心
 */
public class KoreanFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Tied to the looper of the thread that constructs the fragment; it queues the offline cache
     * loads and the visibility changes, and onDestroyView empties it.
     */
    private Handler handler = new Handler();

    /**
     * The bound fields are package-private so the generated binder can assign them; they are null
     * again after unbind.
     */
    @Bind(R.id.korean_tv_Top_10)
    TextView korean_tv_Top_10;
    @Bind(R.id.korean_rv_Top_10)
            RecyclerView korean_rv_Top_10;
    @Bind(R.id.korean_ll_dynamics)
            RecyclerView korean_ll_dynamics;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;
    @Bind(R.id.korean_nsv)
    MyNestedScrollView korean_nsv;
    @Bind(R.id.korean_ll_top)
    LinearLayout korean_ll_top;
    @Bind(R.id.korean_rpv)
    RollPagerView korean_rpv;

    private LoopRollViewPagerAdapter loopRollViewPagerAdapter;
    private DynamicViewAdapter mDynamicViewAdapter;
    private TopTenAdapter topTenAdapter;
    /**
     * Holds the last non-empty top-list title taken from a page result.
     */
    private String top = "";
    /**
     * Created once in initView and reused on every load; loadKoreanGetPage attaches the entry list
     * only while it is non-null.
     */
    private MyLinearLayoutManager layoutManager;

    /**
     * The code is stored under "Code" and sent as the channel by initData, which reads
     * getArguments without a null check, so instances should come from this method.
     */
    public static KoreanFragment newInstance(String Code) {
        KoreanFragment fragment = new KoreanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code", Code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_korean;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    private void initView() {
        hideEmptyView();
        // Carousel pages advance every 5000 ms.
        korean_rpv.setPlayDelay(5000);
        korean_rpv.setAdapter(loopRollViewPagerAdapter = new LoopRollViewPagerAdapter(korean_rpv));
        korean_rpv.setHintView(null);

        swipe_refresh_layout.setColorSchemeColors(getSupportActivity().getResources().getColor(R.color.ff1c60));
        swipe_refresh_layout.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the scroll view is at scrollY 0, so a downward
        // drag inside scrolled content scrolls instead of refreshing; the null check covers scroll
        // events after unbind.
        korean_nsv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setEnabled(korean_nsv.getScrollY() == 0);
                }
            }
        });
        // Must exist before initData runs, since the entry list is attached only when this is
        // non-null.
        layoutManager = new MyLinearLayoutManager(getActivity());
        getBannerList();
        initData();
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_hjpd1);
    }

    //轮播图
    private void getBannerList() {
        // Online, the banner request carries the module and current token; offline, the last
        // cached banner result is loaded in a posted runnable instead.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("module", ConstantUtil.KoreanDramas_module);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getBannerList, map, new SimpleCallback<GetBannerListBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetBannerListBean listResult) {
                    // A response arriving after the view is gone is ignored entirely: no token
                    // update, no cache write, no UI change.
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(),"run: 界面被关闭，不需要要执行回调了！");
                        return;
                    } else {
                        // A missing or empty token is passed to ConstantUtil.getToken as "", and
                        // the shared token becomes whatever it returns for later requests.
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken())?"":listResult.getToken());
                        LogUtils.i("xiaosu","获取轮播图->"+" 获取成功  ");
                        // Cached under koreanGetBannerList.dat before rendering; this is the file
                        // the offline branch reads back.
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("koreanGetBannerList.dat", listResult);
                        loadBannerList(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Failures only log, so the carousel keeps whatever it last showed.
                    LogUtils.i("xiaosu","获取轮播图->"+" 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null result here reaches loadBannerList, which then hides the carousel.
                    GetBannerListBean listResult = (GetBannerListBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("koreanGetBannerList.dat");
                    loadBannerList(listResult);
                }
            });
        }

    }

    /**
     * 韩剧模块数据
     */
    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            // Sends the channel code passed to newInstance.
            map.put("channel", getArguments().getString("Code"));
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getPageByChannel, map, new SimpleCallback<GetPageByChannelBean>(getSupportActivity()) {
                @Override
                public void onSuccess(Response response, GetPageByChannelBean listResult) {
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(),"run: 界面被关闭，不需要要执行回调了！");
                        return;
                    } else {
                        // Same token handling as the banner response, so whichever response
                        // arrives last sets the shared token.
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken())?"":listResult.getToken());
                        LogUtils.i("xiaosu","获取韩剧模块数据->"+" 获取成功  ");
                        // Cached under koreanGetPageByChannel.dat, the file the offline branch
                        // below reads.
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("koreanGetPageByChannel.dat", listResult);
                        loadKoreanGetPage(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Failures only log; the sections keep their previous contents.
                    LogUtils.i("xiaosu","获取韩剧模块数据->"+" 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A null result here makes loadKoreanGetPage change nothing.
                    GetPageByChannelBean listResult = (GetPageByChannelBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("koreanGetPageByChannel.dat");
                    loadKoreanGetPage(listResult);
                }
            });
        }
    }

    //加载轮播图
    private void loadBannerList(final GetBannerListBean listResult) {
        // Needs at least one banner; a result with zero images takes the else branch and hides the
        // carousel. The analytics event is recorded only when images exist.
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loopRollViewPagerAdapter.setImgs(getActivity(), listResult.getResult());
                    korean_rpv.setVisibility(View.VISIBLE);
                }
            });
            MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_hjpd2);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    korean_rpv.setVisibility(View.GONE);

                }
            });
        }
    }

    //加载本地数据或网络请求返回的数据，UI处理
    private void loadKoreanGetPage(final GetPageByChannelBean listResult) {
        // A null result or a null getResult leaves every section unchanged.
        if (listResult != null) {
            if (listResult.getResult() != null) {
                //韩剧Top 10
                if (listResult.getResult().getPageTop() != null) {

                    // The section is shown first; the else branches further down post GONE
                    // afterwards, and since the handler runs them in order, the later GONE wins
                    // when the top data is empty.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            korean_ll_top.setVisibility(View.VISIBLE);

                        }
                    });
                    // An empty name keeps the previous title; unlike the visibility changes, the
                    // text is set directly on the calling thread.
                    if (!TextUtils.isEmpty(listResult.getResult().getPageTop().getName())) {
                        top = listResult.getResult().getPageTop().getName();
                        korean_tv_Top_10.setText(top);
                    }
                    if (listResult.getResult().getPageTop().getData() != null && listResult.getResult().getPageTop().getData().size() > 0) {
                        // The adapter is built once and kept across loads such as refreshes, and
                        // addData is given the new list each time.
                        if (topTenAdapter == null) {
                            topTenAdapter = new TopTenAdapter(getSupportActivity(), false);

                        } else {
                            topTenAdapter.notifyDataSetChanged();

                        }
                        topTenAdapter.addData(listResult.getResult().getPageTop().getData());

                        // The listener is replaced on every load; a click opens the detail screen
                        // with the item id under "seriesInfoID".
                        topTenAdapter.setOnClickItem(new TopTenAdapter.OnClickItem() {
                            @Override
                            public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                                //点击某个热门top ten的某部片子--进入详情页
                                Bundle bundle = new Bundle();
                                bundle.putString("seriesInfoID", dataList.getId());
                                ActivityUtils.startActivity(getSupportActivity(), StarDynamicsListDetailActivity.class, bundle, false);
                            }
                        });

                        //设置RecyclerView属性
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                        //实现横向滑动
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        korean_rv_Top_10.setLayoutManager(linearLayoutManager);
                        //设置适配器
                        korean_rv_Top_10.setAdapter(topTenAdapter);
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                korean_ll_top.setVisibility(View.GONE);

                            }
                        });
                    }
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            korean_ll_top.setVisibility(View.GONE);

                        }
                    });
                }
                //加载韩剧动态List列表
                if (listResult.getResult().getPageShow() != null && listResult.getResult().getPageShow().size() > 0) {
                    if (mDynamicViewAdapter == null) {
                        mDynamicViewAdapter = new DynamicViewAdapter(getSupportActivity());

                    } else {
                        mDynamicViewAdapter.notifyDataSetChanged();

                    }
                    mDynamicViewAdapter.addData(listResult.getResult().getPageShow());
                    if (layoutManager != null) {
                        korean_ll_dynamics.setLayoutManager(layoutManager);
                        korean_ll_dynamics.setAdapter(mDynamicViewAdapter);
                    }
                }
            }

        }
    }

    /**
     * Shows the empty view in place of the content; it differs from initlimitEmptyView only in the
     * flag passed to isEmpty.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        korean_nsv.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    private void initlimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        korean_nsv.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Reverses both empty-view methods and runs first in initView, so content is visible before
     * any data arrives.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        korean_nsv.setVisibility(View.VISIBLE);
    }

    /**
     * 下拉刷新，重新填充数据
     */
    @Override
    public void onRefresh() {
        // Offline, only a toast is shown and nothing reloads; in both cases the spinner is stopped
        // at once, not when the requests finish.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            getBannerList();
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

        // Removes every pending posted runnable so none touches views after they are gone;
        // responses already in flight are stopped by the getView check in each onSuccess instead.
        handler.removeCallbacksAndMessages(null);
        if (empty_layout != null) {
            // The empty view keeps its own callbacks, which are removed here as well.
            empty_layout.removeHandlerCallback();
        }
    }
}
