/*
 * Shows a paged list of news items for one star name, switchable between hot and new ordering.
 * NewsDynamicAdapter does the loading and rendering itself, given the list, the empty view and the
 * name. The fragment only tells it which type to use and when to load the first or next page, in
 * response to pull-to-refresh, scrolling to the end or the two buttons.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.adapter.NewsDynamicAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

/**
 * @Description: 最新动态
 */
public class NewsDynamicFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        XRecylcerView.LoadingListener {

    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;

    private NewsDynamicAdapter newsDynamicAdapter;
    /**
     * Starts as "hot", so the first load uses the hottest ordering until a button changes it.
     */
    private String type = "hot";

    public static NewsDynamicFragment newInstance(String starName) {
        NewsDynamicFragment fragment = new NewsDynamicFragment();
        Bundle args = new Bundle();
        args.putString("starName", starName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_dynamic;
    }

    @Override
    public void finishCreateView(Bundle state) {
        initView();
    }

    @Override
    public void onRefresh() {
        // While a load is in progress, refresh only stops the spinner. Otherwise paging state is
        // reset and the adapter reloads from the first page.
        if (!overall_XRecylcerView.isLoadData()) {
            overall_SwipeRefreshLayout.setRefreshing(false);
            overall_XRecylcerView.setPreviousTotal(0);
            overall_XRecylcerView.setIsnomore(false);
            newsDynamicAdapter.loadFirst();
        } else {
            overall_SwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // loadMoreComplete is called right after the next page is requested, not when it arrives.
        newsDynamicAdapter.loadNextPage();
        overall_XRecylcerView.loadMoreComplete();
    }

    private void initView() {
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);
        overall_XRecylcerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        newsDynamicAdapter = new NewsDynamicAdapter(getSupportActivity(), overall_XRecylcerView, empty_layout, getArguments().getString("starName"));
        // The type is set before loadFirst, so the first request already uses it.
        newsDynamicAdapter.setType(type);
        newsDynamicAdapter.loadFirst();
        overall_XRecylcerView.setLoadingListener(this);
        overall_XRecylcerView.setAdapter(newsDynamicAdapter);
    }

    @OnClick({R.id.news_dynamic_rbtNewest, R.id.news_dynamic_rbtThe_hottest})
    public void click(View v) {
        // Each button sets type, pushes it to the adapter and reloads from the first page, then
        // logs its own analytics event.
        switch (v.getId()) {
            case R.id.news_dynamic_rbtThe_hottest:
                type = "hot";
                newsDynamicAdapter.setType(type);
                newsDynamicAdapter.loadFirst();
                MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy4);
                break;
            case R.id.news_dynamic_rbtNewest:
                type = "new";
                newsDynamicAdapter.setType(type);
                newsDynamicAdapter.loadFirst();
                MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy3);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips the call when empty_layout has already been cleared. Otherwise any
        // callbacks the empty view has posted are removed.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
