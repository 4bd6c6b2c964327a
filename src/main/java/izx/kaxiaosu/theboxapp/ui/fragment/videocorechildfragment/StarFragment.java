/*
 * Shows the star tab: a rotating banner, a five-column grid of stars and a list of dynamic posts,
 * each filled from a server request. When the view is created, initView fetches the banner; on
 * each resume getUserId either requests followed stars, whose result loadUserId shows before
 * calling getStarPage, or goes straight to getStarPage when no user id is set. Every request saves
 * its successful result in a local file, and when offline that file is read back and handed to the
 * same loader. allPageResult, isExpand and starListAdapter are shared so the expand toggle can
 * redraw whatever the last load produced, and onDestroyView clears the UI work queued on the
 * Handler.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.jude.rollviewpager.RollPagerView;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetBannerListBean;
import izx.kaxiaosu.theboxapp.bean.GetStarPageBean;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarListAcivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DynamicViewAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarListAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.rollviewpager.LoopRollViewPagerAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.MyNestedScrollView;
import izx.kaxiaosu.theboxapp.widget.rcvlayoutmanager.MyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星tab
 */
public class StarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @Bind(R.id.star_tvStar)
    TextView star_tvStar;        //明星的标题

    @Bind(R.id.star_llExpand)
    LinearLayout star_llExpand;
    @Bind(R.id.star_ivExpand)
    ImageView star_ivExpand;
    @Bind(R.id.star_tvExpand)
    TextView star_tvExpand;
    @Bind(R.id.star_tv_Star_list)
    RecyclerView star_tv_Star_list;
    @Bind(R.id.star_ll_dynamics)
    RecyclerView star_ll_dynamics;     //动态
    @Bind(R.id.star_ivStarList)
    ImageView star_ivStarList;       //明星列表
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout; //空白页

    @Bind(R.id.star_nsv)
    MyNestedScrollView star_nsv;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipe_refresh_layout;

    @Bind(R.id.star_rpv)
    RollPagerView star_rpv;
    private LoopRollViewPagerAdapter loopRollViewPagerAdapter;
    /**
     * Entries shown in the star grid; when filled from a response, a placeholder entry labelled 更多
     * is appended at the end. loadUserId, loadStarPage and putData read or replace it.
     */
    private List<GetSeriesInfoBean.PageStarResult> allPageResult = new ArrayList<>();

    private static final String TAG = "StarFragment";
    private StarListAdapter starListAdapter;
    private DynamicViewAdapter mDynamicViewAdapter;
    private MyLinearLayoutManager layoutManager;
    /**
     * Queues banner updates and offline cache reads; onDestroyView drops whatever is still
     * pending.
     */
    private Handler handler = new Handler();

    /**
     * Stores the channel code in the arguments; getStarPage reads it back as the channel
     * parameter, so the fragment needs a Code argument.
     */
    public static StarFragment newInstance(String Code) {
        StarFragment fragment = new StarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code", Code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_star;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    /**
     * Runs once per created view: sets up the banner pager, pull-to-refresh and scroll handling,
     * starts the banner request and records a channel-open event. Star data is loaded in onResume
     * instead.
     */
    private void initView() {

        hideEmptyView();//隐藏emptyview
        // Five seconds between banner pages.
        star_rpv.setPlayDelay(5000);
        star_rpv.setAdapter(loopRollViewPagerAdapter = new LoopRollViewPagerAdapter(star_rpv));
        star_rpv.setHintView(null);

        swipe_refresh_layout.setColorSchemeColors(getSupportActivity().getResources().getColor(R.color.ff1c60));
        swipe_refresh_layout.setOnRefreshListener(this);
        // Pull-to-refresh is enabled only while the scroll view sits at scrollY 0, so dragging
        // down inside scrolled content scrolls it instead of starting a refresh; the null check
        // covers calls after unbinding.
        star_nsv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                if (swipe_refresh_layout != null) {
                    swipe_refresh_layout.setEnabled(star_nsv.getScrollY() == 0 ? true : false);
                }
            }
        });
        // Created before any request so loadStarPage can attach it to the dynamics list, which it
        // skips while this is null.
        layoutManager = new MyLinearLayoutManager(getSupportActivity());
        getBannerList();
        //统计
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd1);
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount, ConstantUtil.Statistics_mxpd1, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login or logout made elsewhere changes the grid's title and
        // source when the tab returns.
        getUserId();
    }

    /**
     * 根据是否登录加载关注的明星或明星榜
     */
    private void getUserId() {
        // A non-empty user id loads followed stars first, and getStarPage follows from loadUserId.
        // Otherwise the title and hidden toggle are set here and only the star page is requested.
        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
            getFocus_Behavior();
        } else {
            star_tvStar.setText("明星榜");
            star_llExpand.setVisibility(View.GONE);
            getStarPage();
        }
    }


    /**
     * 加载明星轮播图列表
     */
    private void getBannerList() {
        // Online, posts the module and token, caches the result as starGetBannerList.dat and shows
        // it. Offline, shows the last cached copy; if that read gives null, loadBannerList hides
        // the banner.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("module", ConstantUtil.Star_module);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getBannerList, map, new SimpleCallback<GetBannerListBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetBannerListBean listResult) {
                    //页面已脱离则不再处理回调
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        // Each response's token replaces the shared tokenStr used by the next
                        // request; a missing token is passed to getToken as an empty string.
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        LogUtils.i("xiaosu", "获取轮播图-> 获取成功  ");

                        //保存数据到本地文件
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("starGetBannerList.dat", listResult);

                        loadBannerList(listResult);
                    }
                }

                // Failure is only logged: the banner keeps its current state and the cache is not
                // read.
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取轮播图-> 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetBannerListBean listResult = (GetBannerListBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("starGetBannerList.dat");
                    loadBannerList(listResult);
                }
            });
        }
    }

    /**
     * 获取用户关注行为
     */
    private void getFocus_Behavior() {
        // Same online/offline pattern as getBannerList, with the user id and the
        // getFocus_Behavior.dat cache; both paths end in loadUserId.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getFocus_Behavior, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    //页面已脱离则不再处理回调
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        LogUtils.i("xiaosu", "获取用户关注行为-> 获取成功  ");

                        //保存数据到本地文件
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("getFocus_Behavior.dat", listResult);

                        loadUserId(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取用户关注行为-> 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    StarPageIndexBean listResult = (StarPageIndexBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("getFocus_Behavior.dat");
                    loadUserId(listResult);
                }
            });
        }
    }


    /**
     * Fills the star grid from allPageResult: collapsed shows at most five entries, expanded shows
     * all. Nothing changes for an empty list; otherwise the layout manager and adapter are set
     * again on each call.
     */
    private void putData(boolean isExpand) {
        if (starListAdapter == null) {
            starListAdapter = new StarListAdapter(getSupportActivity());
        } else {
            starListAdapter.notifyDataSetChanged();
        }

        if (allPageResult != null && allPageResult.size() >= 1) {
            if (!isExpand) {
                // Example: eight followed stars plus the placeholder make nine entries, so
                // collapsed passes subList(0, 5), a view of the first five backed by
                // allPageResult.
                if (allPageResult != null && allPageResult.size() > 5) {
                    starListAdapter.addData(allPageResult.subList(0, 5), isExpand, "mystar");
                } else {
                    // Five or fewer entries fit in one row; isExpand is false in this branch, so
                    // the flag passed is true.
                    starListAdapter.addData(allPageResult, isExpand ? false : true, "mystar");
                }
            } else {
                starListAdapter.addData(allPageResult, isExpand, "mystar");
            }
            // Five columns match the collapsed cut of five entries, so the collapsed grid is
            // exactly one row.
            star_tv_Star_list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
            star_tv_Star_list.setAdapter(starListAdapter);
        }
    }

    /**
     * 加载明星页面数据
     */
    private void getStarPage() {
        // Requests the channel's star page using the Code argument; on success caches
        // getStarPage.dat and calls loadStarPage.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("channel", getArguments().getString("Code"));
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarPage, map, new SimpleCallback<GetStarPageBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetStarPageBean listResult) {
                    //页面已脱离则不再处理回调
                    if (getView() == null) {
                        LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                    } else {
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        LogUtils.i("xiaosu", "获取明星模块数据-> 获取成功  ");

                        //保存数据到本地文件
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("getStarPage.dat", listResult);

                        loadStarPage(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取明星模块数据-> 获取失败  ");
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GetStarPageBean listResult = (GetStarPageBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("getStarPage.dat");
                    // With no cached copy offline, the network-error empty view replaces the
                    // content; loadStarPage then does nothing for null.
                    if (listResult == null) initEmptyView();
                    loadStarPage(listResult);
                }
            });
        }
    }

    /**
     * 加载明星轮播图列表
     *
     * @param listResult
     */
    private void loadBannerList(final GetBannerListBean listResult) {
        // Shows the banner only for a non-empty result list; a null bean, null list or empty list
        // hides the pager. Only the shown case records the banner statistics event.
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size() > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loopRollViewPagerAdapter.setImgs(getActivity(), listResult.getResult());
                    star_rpv.setVisibility(View.VISIBLE);
                }
            });

            //统计
            MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd2);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    star_rpv.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 加载用户关注的明星，然后加载明星页面数据
     */
    private void loadUserId(final StarPageIndexBean listResult) {
        // With followed stars, the title becomes the follow title, the placeholder is appended,
        // the toggle appears only above five entries, and the grid is drawn in the current expand
        // state. Example: four stars plus the placeholder make five entries, so the toggle stays
        // hidden.
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size() > 0) {
            star_tvStar.setText("我的关注");
            allPageResult = listResult.getResult();
            allPageResult.add(new GetSeriesInfoBean.PageStarResult("更多"));

            if (allPageResult.size() > 5) {
                star_llExpand.setVisibility(View.VISIBLE);
            } else {
                star_llExpand.setVisibility(View.GONE);
            }
            putData(isExpand);
        } else {
            star_tvStar.setText("明星榜");
            star_llExpand.setVisibility(View.GONE);
            // An empty list is what lets loadStarPage fill the grid with hot stars instead.
            allPageResult = new ArrayList<>();
        }

        // Runs in both branches, so the dynamics list, and the hot-star grid when nothing is
        // followed, load after the followed stars.
        getStarPage();
    }

    /**
     * 加载明星页面数据
     *
     * @param listResult
     */
    private void loadStarPage(final GetStarPageBean listResult) {
        // A null bean, as from an empty offline cache, leaves every view as it is.
        if (listResult != null) {
            //热门明星
            if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                // Logged in, hot stars replace the grid only when loadUserId left allPageResult
                // empty, so followed stars are not overwritten by this later response.
                if ((allPageResult == null || allPageResult.size() < 1) &&
                        listResult.getResult().getPageStar() != null &&
                        listResult.getResult().getPageStar().size() > 0) {
                    allPageResult = listResult.getResult().getPageStar();
                    allPageResult.add(new GetSeriesInfoBean.PageStarResult("更多"));
                    if (starListAdapter == null) {
                        starListAdapter = new StarListAdapter(getSupportActivity());
                    } else {
                        starListAdapter.notifyDataSetChanged();
                    }
                    starListAdapter.addData(allPageResult, true, "");
                    star_tv_Star_list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    star_tv_Star_list.setAdapter(starListAdapter);
                }
            } else {

                // Logged out, hot stars always replace the grid, with the placeholder appended and
                // the adapter told to show every entry.
                if (listResult.getResult().getPageStar() != null &&
                        listResult.getResult().getPageStar().size() > 0) {
                    allPageResult = listResult.getResult().getPageStar();
                    allPageResult.add(new GetSeriesInfoBean.PageStarResult("更多"));
                    if (starListAdapter == null) {
                        starListAdapter = new StarListAdapter(getSupportActivity());
                    } else {
                        starListAdapter.notifyDataSetChanged();
                    }
                    starListAdapter.addData(allPageResult, true, "");
                    star_tv_Star_list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                    star_tv_Star_list.setAdapter(starListAdapter);
                }
            }

            //动态
            if (listResult.getResult().getPageShow() != null && listResult.getResult().getPageShow().size() > 0) {
                // The dynamics adapter is created once and reused across loads; the page's show
                // list is passed to addData each time.
                if (mDynamicViewAdapter == null) {
                    mDynamicViewAdapter = new DynamicViewAdapter(getSupportActivity());
                } else {
                    mDynamicViewAdapter.notifyDataSetChanged();
                }
                mDynamicViewAdapter.addData(listResult.getResult().getPageShow());

                // Attaching waits for the layout manager from initView; without it the data is
                // added but the list gets no adapter.
                if (layoutManager != null) {
                    star_ll_dynamics.setLayoutManager(layoutManager);
                    star_ll_dynamics.setAdapter(mDynamicViewAdapter);
                }
            }
        }
    }

    /**
     * The expand toggle flips isExpand, switches the label and arrow to offer the opposite action,
     * and redraws the grid through putData; the list icon opens the full star list.
     */
    @OnClick({R.id.star_llExpand, R.id.star_ivStarList})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.star_llExpand:
                if (isExpand) {
                    star_tvExpand.setText("展开");
                    star_ivExpand.setImageResource(R.mipmap.arrow_open);
                } else {
                    star_tvExpand.setText("收起");
                    star_ivExpand.setImageResource(R.mipmap.arrow_close);
                }
                isExpand = !isExpand;
                putData(isExpand);
                break;
            case R.id.star_ivStarList:
                ActivityUtils.startActivity(getSupportActivity(), StarListAcivity.class, null, false);
                break;
        }
    }


    /**
     * Grid expand state kept across reloads, so loadUserId redraws in whatever state the toggle
     * last set.
     */
    private boolean isExpand = false;

    /**
     * 初始化空白页,网络异常
     */
    private void initEmptyView() {
        // Hides the scroll content and list icon behind the empty view; false selects its
        // network-error state, and initlimitEmptyView passes true for the empty-data state.
        empty_layout.setVisibility(View.VISIBLE);
        star_nsv.setVisibility(View.GONE);
        star_ivStarList.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    /**
     * 初始化空白页,请求数据为空
     */
    private void initlimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        star_nsv.setVisibility(View.GONE);
        star_ivStarList.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * 隐藏空白布局
     */
    public void hideEmptyView() {
        // Called first in initView so the content, not the empty view, is visible by default.
        empty_layout.setVisibility(View.GONE);
        star_nsv.setVisibility(View.VISIBLE);
        star_ivStarList.setVisibility(View.VISIBLE);
    }


    @Override
    public void onRefresh() {
        // An offline refresh only shows a toast; cached data is not reloaded here.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            getBannerList();
            getUserId();
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
        // The spinner stops as soon as the requests are sent, not when their responses arrive.
        if (swipe_refresh_layout != null) {
            swipe_refresh_layout.setRefreshing(false);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending runnables so queued banner updates and cache loads do not touch views
        // after they are released.
        handler.removeCallbacksAndMessages(null);
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
