/*
 * Shows a star's portfolio as a paged grid that switches between a series list in three columns
 * and a video list in two. The star name goes in through newInstance's arguments and is handed to
 * whichever adapter is built. The adapter loads into the shared recycler view and empty view. The
 * type field records which adapter is live, and onRefresh and onLoadMore dispatch on it. The
 * fragment itself resets paging state, swaps adapters when a button is tapped, routes item taps to
 * a detail screen or a fullscreen player, and logs analytics events.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.StarWorksBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.SampleReelsAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.SampleReelsVideoAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class SampleReelsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XRecylcerView.LoadingListener {

    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    private ProgressDialog mProgressDialog;
    private SampleReelsAdapter sampleReelsAdapter;
    private SampleReelsVideoAdapter sampleReelsVideoAdapter;
    /**
     * "Series" routes refresh and paging to sampleReelsAdapter, and any other value routes them to
     * sampleReelsVideoAdapter. It starts as "Series" because initView builds only the series
     * adapter, and the video adapter stays null until the video button is tapped.
     */
    private String type = "Series";

    /**
     * Every adapter constructor reads "starName" back through getArguments(), which is null unless
     * the fragment was created here, so other construction paths crash in initView.
     */
    public static SampleReelsFragment newInstance(String starName) {
        SampleReelsFragment fragment = new SampleReelsFragment();
        Bundle args = new Bundle();
        args.putString("starName", starName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sample_reels;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    @Override
    public void onRefresh() {
        // While the list reports a load in progress, the pull gesture is dismissed without
        // reloading, so a first-page load never overlaps a running page load.
        if (!overall_XRecylcerView.isLoadData()) {
            overall_SwipeRefreshLayout.setRefreshing(false);
            overall_XRecylcerView.setPreviousTotal(0);    //复位底页加载标志位，可以继续监听底页滚动事件
            overall_XRecylcerView.setIsnomore(false);   //复位xrecylerview 底部可加载更多状态。

            // Dispatches to the adapter matching the current tab, so a refresh after switching
            // reloads the visible list, not the hidden one.
            if ("Series".equals(type)) {
                sampleReelsAdapter.loadFirst();
            } else {
                sampleReelsVideoAdapter.loadFirst();
            }
        } else {
            overall_SwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {

        if ("Series".equals(type)) {
            sampleReelsAdapter.loadNextPage();
        } else {
            sampleReelsVideoAdapter.loadNextPage();
        }
        // The footer is marked complete as soon as the next page is requested, not from a load
        // callback.
        overall_XRecylcerView.loadMoreComplete();
    }

    private void initView() {
        mProgressDialog = new ProgressDialog(getSupportActivity(), R.style.MyDialog);
        overall_SwipeRefreshLayout.setColorSchemeColors(this.getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);

        sampleReelsAdapter = new SampleReelsAdapter(getSupportActivity(), overall_XRecylcerView, empty_layout, getArguments().getString("starName"));
        // The grid is three columns for the series list, matching the layout the series button
        // restores.
        overall_XRecylcerView.setLayoutManager(new GridLayoutManager(App.getContext(), 3));
        // The adapter already holds the recycler view and empty view from its constructor, so it
        // can start loading before it is attached below.
        sampleReelsAdapter.loadFirst();

        sampleReelsAdapter.setOnClickItem(new SampleReelsAdapter.OnClickItem() {
            @Override
            public void OnClickItem(String Id, String Title) {
                // 数据保存跳转到详情
                Bundle bundle = new Bundle();
                bundle.putString("seriesInfoID", Id);
                ActivityUtils.startActivity(getSupportActivity(), StarDynamicsListDetailActivity.class, bundle, false);
            }
        });
        // The loading listener is this fragment, so bottom-of-list events reach onLoadMore, which
        // picks the adapter by type.
        overall_XRecylcerView.setLoadingListener(this);
        overall_XRecylcerView.setAdapter(sampleReelsAdapter);


    }

    /**
     * Each tap builds a fresh adapter and loads its first page, even when the same tab is tapped
     * again, so scroll position and loaded pages are lost. Unlike initView, both branches here
     * also log analytics events.
     */
    @OnClick({R.id.sample_reels_rbtMovies, R.id.sample_reels_rbtMusicMv})
    public void click(View view) {

        switch (view.getId()) {
            case R.id.sample_reels_rbtMovies:
                // Set before the new adapter starts loading, so any refresh or page event from
                // then on reaches the adapter being attached.
                type = "Series";
                sampleReelsAdapter = new SampleReelsAdapter(getSupportActivity(), overall_XRecylcerView, empty_layout, getArguments().getString("starName"));
                sampleReelsAdapter.setOnClickItem(new SampleReelsAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(String Id, String Title) {
                        // 数据保存跳转到详情
                        Bundle bundle = new Bundle();
                        bundle.putString("seriesInfoID", Id);
                        ActivityUtils.startActivity(getSupportActivity(), StarDynamicsListDetailActivity.class, bundle, false);
                        // Item taps log an event only for adapters built here, not for the one
                        // built in initView.
                        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy8);
                    }
                });
                overall_XRecylcerView.setLoadingListener(this);
                overall_XRecylcerView.setLayoutManager(new GridLayoutManager(App.getContext(), 3));
                overall_XRecylcerView.setAdapter(sampleReelsAdapter);
                sampleReelsAdapter.loadFirst();
                MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy5);
                break;
            case R.id.sample_reels_rbtMusicMv:
                type = "Video";
                // The video adapter exists only from the first tap of this button, which is why
                // type becomes "Video" only in this branch.
                sampleReelsVideoAdapter = new SampleReelsVideoAdapter(getSupportActivity(), overall_XRecylcerView, empty_layout, getArguments().getString("starName"));
                sampleReelsVideoAdapter.setOnClickItem(new SampleReelsVideoAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(StarWorksBean.StarWorksResult mStarWorksBean) {

                        Bundle bundle = new Bundle();
                        // The player gets playtype "Series" in video mode too, and reads the id
                        // under "seriesInfoId", whereas the detail screen reads "seriesInfoID".
                        bundle.putString("playtype", "Series");
                        bundle.putString("VideoUrl", mStarWorksBean.getVideoUrl());
                        bundle.putString("VideoTitle", mStarWorksBean.getTitle());
                        bundle.putString("seriesInfoId", mStarWorksBean.getId());
                        ActivityUtils.startActivity(getSupportActivity(), IjkFullscreenActivity.class, bundle, false);
                        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy9);
                    }
                });
                // Video items use a two-column grid, against three for series; the layout manager
                // is set before setAdapter in both branches.
                overall_XRecylcerView.setLayoutManager(new GridLayoutManager(App.getContext(), 2));
                overall_XRecylcerView.setLoadingListener(this);
                overall_XRecylcerView.setAdapter(sampleReelsVideoAdapter);
                sampleReelsVideoAdapter.loadFirst();
                MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy6);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against a view that was never bound or was already unbound, and clears the empty
        // view's handler callbacks so they do not outlive the destroyed view.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }

}
