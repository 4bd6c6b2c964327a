/*
 * Shows one tag's items as a two-column grid that can be pulled to refresh and paged with
 * load-more. The tag code from the arguments is given to the adapter along with the list and empty
 * view, and the adapter loads the first page at once. Refresh resets the list's paging state and
 * reloads from the first page, load-more asks for the next page, and both only show a toast when
 * there is no network.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.widgets.MyToast;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.adapter.BeautyAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

public class BeautyPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, XRecylcerView.LoadingListener {

    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    private BeautyAdapter mBeautyAdapter;

    /**
     * The tag code is stored under "Code", which initView reads several times, so the fragment
     * must be made here.
     */
    public static BeautyPageFragment newInstance(String Code) {
        BeautyPageFragment fragment = new BeautyPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code", Code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beauty_page;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // All view setup happens here.
        initView();
    }

    private void initView() {

        // Order matters: the adapter gets the list, empty view and code before loadFirst is
        // called, and the loading listener is set before the adapter.
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);
        // Two items per row.
        overall_XRecylcerView.setLayoutManager(new GridLayoutManager(App.getContext(), 2));
        mBeautyAdapter = new BeautyAdapter(getSupportActivity());
        mBeautyAdapter.addData(overall_XRecylcerView, empty_layout, getArguments().getString("Code"));
        overall_XRecylcerView.setLoadingListener(this);
        overall_XRecylcerView.setAdapter(mBeautyAdapter);
        mBeautyAdapter.loadFirst();
        // Analytics events are sent only when the code is non-empty, using the code as the event
        // value.
        if (!TextUtils.isEmpty(getArguments().getString("Code"))) {
            MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_mzpd, getArguments().getString("Code"));
            StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount, getArguments().getString("Code"), 0);
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            // Ignored while a load is in progress. Otherwise the paging state is reset (previous
            // total 0, "no more" cleared) before the first page is requested again.
            if (!overall_XRecylcerView.isLoadData()) {
                overall_XRecylcerView.setPreviousTotal(0);
                overall_XRecylcerView.setIsnomore(false);
                mBeautyAdapter.loadFirst();
            }
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped right away in every case, whether or not a reload was started.
        overall_SwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onLoadMore() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            mBeautyAdapter.loadNextPage();
            // Marks load-more finished straight after loadNextPage returns; offline this is
            // skipped.
            overall_XRecylcerView.loadMoreComplete();
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field may already be null here, so it is checked before its pending handler
        // callbacks are removed.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
