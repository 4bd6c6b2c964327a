/*
 * Shows a paged three-column grid of videos filtered by a sort order and a video type, chosen from
 * two horizontal label rows in the grid's header. On creation it builds the grid, then fetches the
 * label lists: from the server when online (caching the result), or from the cached file when
 * offline. Loading the labels, tapping a label and pulling to refresh all end in loadData, which
 * passes the current order and type codes to the grid adapter and asks it for the first page. The
 * selected codes and indexes live in fields, so a later reload keeps the user's choice.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetVideoSearchTypeBean;
import izx.kaxiaosu.theboxapp.bean.GetVideoSearchTypeBean.VideoType;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.adapter.LabelAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.NewKoreanAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is both the swipe-refresh listener and the grid's load-more listener; both paths
 * check connectivity first and only show a toast when offline.
 */
public class NewKoreanFragment extends BaseFragment
        implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener,
        XRecylcerView.LoadingListener {
    private static final String TAG = "NewKoreanFragment";
    /**
     * Header rows, assigned in initHeadView; they stay null until initView has run, and
     * loadVideoSearchType dereferences them.
     */
    private RecyclerView new_korean_aavHottest, new_korean_aavAll;
    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    private NewKoreanAdapter mNewKoreanAdapter;
    private List<VideoType> mVideoTypeList = new ArrayList<>();//韩剧类型分类
    private List<VideoType> mOrderTypeList = new ArrayList<>();//韩剧排序类型分类

    private LabelAdapter mOrderTypeAdapter, mVideoTypeAdapter;
    /**
     * Carries the offline cache read; onDestroyView clears its queue.
     */
    private Handler mHandler = new Handler();

    // 记录排序类型和视频类型的Code与index，重新加载时保持原来选择的类型，而不是默认全部类型
    private String orderTypeStr = "";
    /**
     * Index into mOrderTypeList; 0 means the first order entry from the server is the default.
     */
    private int orderTypeIndex = 0;
    /**
     * An empty code means no type filter, the same value the synthetic first type entry maps to.
     */
    private String videoTypeStr = "";
    private int videoTypeIndex = 0;

    public static NewKoreanFragment newInstance(String Code) {
        NewKoreanFragment mNewKoreanFragment = new NewKoreanFragment();
        Bundle bundle = new Bundle();
        // The argument is stored under the key "Code".
        bundle.putString("Code", Code);
        mNewKoreanFragment.setArguments(bundle);
        return mNewKoreanFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_korean;
    }

    @Override
    public void finishCreateView(Bundle state) {
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount, ConstantUtil.Statistics_tjpd1, 0);
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_tjpd1);
        // initView must come first, because loading the labels uses the header rows and the grid
        // adapter it creates.
        initView();
        getVideoSearchType();
    }


    private void initView() {
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);

        //添加头布局
        overall_XRecylcerView.addHeaderView(initHeadView());
        overall_XRecylcerView.setHasFixedSize(true);//如果可以确定每个item的高度是固定的，设置这个选项可以提高性能
        // Three items per row.
        GridLayoutManager mLayoutManager = new GridLayoutManager(App.getContext(), 3);
        overall_XRecylcerView.setLayoutManager(mLayoutManager);
        mNewKoreanAdapter = new NewKoreanAdapter(getSupportActivity(), overall_XRecylcerView, empty_layout);
        overall_XRecylcerView.setLoadingListener(this);
        overall_XRecylcerView.setAdapter(mNewKoreanAdapter);
    }

    /**
     * 初始化头布局
     */
    private View initHeadView() {
        // Inflated with no parent; it becomes the grid's header view in initView.
        View head_view = LayoutInflater.from(getActivity()).inflate(R.layout.new_korean_headview, null);
        new_korean_aavHottest = (RecyclerView) head_view.findViewById(R.id.new_korean_aavHottest);
        new_korean_aavAll = (RecyclerView) head_view.findViewById(R.id.new_korean_aavAll);
        return head_view;
    }

    /**
     * 获取网络数据，无网络时读取本地缓存
     */
    private void getVideoSearchType() {
        // Online, the label lists come from the server; offline, from the file saved by the last
        // successful fetch.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {

            Map<String, Object> map = new HashMap<>();
            // The current token is sent, and a successful response replaces it.
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getVideoSearchType, map,
                    new SimpleCallback<GetVideoSearchTypeBean>(App.getContext()) {
                        @Override
                        public void onSuccess(Response response, GetVideoSearchTypeBean listResult) {
                            // Once the view is gone, neither the token nor the cache is updated
                            // and the lists are not rebuilt.
                            if (getView() == null) {
                                LogUtils.i(getClass().getSimpleName(), "run: 界面被关闭，不需要要执行回调了！");
                            } else {
                                //保存token
                                ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                                LogUtils.i("logtag", "韩剧排序类型-> 获取成功  ");
                                // Saved so the offline branch can rebuild the same labels.
                                SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("getVideoSearchType.dat", listResult);
                                loadVideoSearchType(listResult);
                            }
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            LogUtils.i("logtag", "韩剧排序类型-> 获取失败  ");
                            LogUtils.i("logtag", "韩剧排序类型->" + code);
                        }
                    });
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This is null when nothing was ever saved; loadVideoSearchType still runs and
                    // loads the grid with the stored codes.
                    GetVideoSearchTypeBean listResult = (GetVideoSearchTypeBean) SaveLocalObjectUtils
                            .getInstance(getSupportActivity()).getObject("getVideoSearchType.dat");
                    loadVideoSearchType(listResult);
                }
            });

        }
    }

    /**
     * Rebuilds each label list only when the server sent a non-empty one, otherwise it keeps the
     * previous list. Whatever happens above, it re-highlights the saved selections and reloads the
     * grid.
     */
    private void loadVideoSearchType(GetVideoSearchTypeBean listResult) {
        if (listResult != null && listResult.getResult() != null) {
            if (listResult.getResult().getOrderType() != null && listResult.getResult().getOrderType().size() > 0) {
                mOrderTypeList.clear();
                mOrderTypeList.addAll(listResult.getResult().getOrderType());


                // The code is read at the saved index, so after a reload the same position stays
                // selected; for example, index 2 picks the third entry of the new list.
                orderTypeStr = mOrderTypeList.get(orderTypeIndex).getCode();

                if (mOrderTypeAdapter == null) {
                    mOrderTypeAdapter = new LabelAdapter(getSupportActivity());
                } else {
                    mOrderTypeAdapter.notifyDataSetChanged();
                }
                mOrderTypeAdapter.addData(mOrderTypeList);
                // The listener is set again on every load. A tap stores the new code and index,
                // highlights the label and reloads the grid, keeping the current video type.
                mOrderTypeAdapter.setOnClickItem(new LabelAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(int position) {
                        orderTypeStr = mOrderTypeList.get(position).getCode();
                        orderTypeIndex = position;
                        mOrderTypeAdapter.refreshData(position);
                        loadData(orderTypeStr, videoTypeStr);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                //设置横向滚动
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                new_korean_aavHottest.setLayoutManager(linearLayoutManager);
                new_korean_aavHottest.setAdapter(mOrderTypeAdapter);
            }
            if (listResult.getResult().getVideoType() != null && listResult.getResult().getVideoType().size() > 0) {
                mVideoTypeList.clear();
                // The synthetic first entry with an empty code sits at position 0, so the type
                // list is one longer than the server's and index 0 means all types.
                mVideoTypeList.add(new VideoType("全部", ""));
                mVideoTypeList.addAll(listResult.getResult().getVideoType());
                if (mVideoTypeAdapter == null) {
                    mVideoTypeAdapter = new LabelAdapter(getSupportActivity());
                } else {
                    mVideoTypeAdapter.notifyDataSetChanged();
                }
                mVideoTypeAdapter.addData(mVideoTypeList);
                mVideoTypeAdapter.setOnClickItem(new LabelAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(int position) {
                        // Matching on the name forces the empty code for the synthetic entry,
                        // regardless of its stored code.
                        if ("全部".equals(mVideoTypeList.get(position).getName())) {
                            videoTypeStr = "";
                        } else {
                            videoTypeStr = mVideoTypeList.get(position).getCode();
                        }
                        videoTypeIndex = position;
                        mVideoTypeAdapter.refreshData(position);
                        // The current order code is kept, so both filters apply together.
                        loadData(orderTypeStr, videoTypeStr);
                    }
                });
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                //设置横向滚动
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                new_korean_aavAll.setLayoutManager(linearLayoutManager);
                new_korean_aavAll.setAdapter(mVideoTypeAdapter);
            }
        }

        // Runs even when nothing was rebuilt, for example offline with no cache, so any existing
        // adapters show the saved choice.
        if (mOrderTypeAdapter != null) {
            mOrderTypeAdapter.refreshData(orderTypeIndex);
        }
        if (mVideoTypeAdapter != null) {
            mVideoTypeAdapter.refreshData(videoTypeIndex);
        }

        // Always reached; on the first run with no selection made, both codes are empty strings
        // unless the order list loaded.
        loadData(orderTypeStr, videoTypeStr);
    }

    private void loadData(String orderType, String videoType) {
        // Does nothing before initView has created the adapter.
        if (mNewKoreanAdapter != null) {
            // The filter is set before loadFirst, so the first page is requested with the new
            // codes.
            mNewKoreanAdapter.addData(orderType, videoType);
            mNewKoreanAdapter.loadFirst();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            // Offline, only the toast below is shown, and loadMoreComplete is not called on that
            // path.
            mNewKoreanAdapter.loadNextPage();
            overall_XRecylcerView.loadMoreComplete();
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending runnable, so a queued cache read cannot touch the
        // views after they are gone.
        mHandler.removeCallbacksAndMessages(null);
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }

    @Override
    public void onRefresh() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            // A refresh during an ongoing grid load is ignored. Otherwise paging restarts:
            // previous total 0 and the no-more flag cleared before the first page loads again.
            if (!overall_XRecylcerView.isLoadData()) {
                overall_XRecylcerView.setPreviousTotal(0);
                overall_XRecylcerView.setIsnomore(false);
                loadData(orderTypeStr, videoTypeStr);
            }
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
        }
        // The spinner is stopped in every branch; loading progress is left to the grid adapter.
        overall_SwipeRefreshLayout.setRefreshing(false);
    }

}
