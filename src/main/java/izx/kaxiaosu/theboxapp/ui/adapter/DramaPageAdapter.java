/*
 * Shows a paged list of series for one data source and handles its loading. loadFirst and
 * loadNextPage set the page counter and call initData. initData posts the source, page index, page
 * size 20 and the shared token, then on reply either replaces the list (page 0) or appends to it,
 * and refreshes the adapter. The adapter also switches the caller's recycler view against the
 * caller's empty view: offline, or after a failed first load with no rows, it shows the
 * isEmpty(false) view. An empty first page shows the isEmpty(true) view, and any non-empty page
 * hides the empty view. Tapping a row opens the series detail screen with that row's id.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.DramaPageBean;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 剧集分页列表适配器
 */
public class DramaPageAdapter extends RecyclerView.Adapter<DramaPageAdapter.ViewHolder> {
    private Activity mActivity;
    private List<GetRecommendedPageBean.DataList> resultlist;
    /**
     * Zero-based page index sent as pageIndex; loadFirst resets it to 0 and loadNextPage raises it
     * by one.
     */
    private int page = 0;
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;
    private String dataSource ;
    /**
     * The recycler view and empty view belong to the caller; this adapter only switches their
     * visibility. The list starts empty, so nothing shows until a load succeeds.
     */
    public DramaPageAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout,String dataSource) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.dataSource = dataSource;
        resultlist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    	// attachToRoot is false because the RecyclerView attaches the row itself; the parent is
    	// still passed so the row's layout params are applied.
    	View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_korean, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // A recycled row is cleared first, so a field this item lacks shows no other item's text.
        holder.star_dynamics_tvName.setText("");
        holder.star_dynamics_tvCollection.setText("");
        holder.star_dynamics_tvScore.setText("");
        if (resultStr != null) {
            if (!TextUtils.isEmpty(resultStr.getTitle())) {
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            }
            if (!TextUtils.isEmpty(resultStr.getSourceStatus())) {
                // Status codes: 1 means no source, 2 means not yet airing, 3 shows the latest
                // episode count and 4 shows the total count. Any other value, or an empty count,
                // leaves the text empty.
                if ("1".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("资源暂无");
                } else if ("2".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("未开播");
                } else if ("3".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountEpisode())) {
                        holder.star_dynamics_tvCollection.setText("更新到第" + resultStr.getCountEpisode() + "集");
                    }
                } else if ("4".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountNum())) {
                        holder.star_dynamics_tvCollection.setText(resultStr.getCountNum() + "集全");
                    }
                }
            }

            // A zero update time skips the badge check. Otherwise the time is divided by 1000
            // before formatting, e.g. 1500000000000 becomes 1500000000, and the badge shows only
            // when that time falls on today.
            if (resultStr.getUpdateTime() != 0) {
                long updateSeconds = resultStr.getUpdateTime() / 1000;
                try {
                    boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(updateSeconds)));
                    if (isDay) {
                        holder.star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                    } else {
                        holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    // A parse failure is only logged; the badge keeps the visibility it already
                    // had.
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(resultStr.getScore())) {
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }
            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                GlideImage.setImageCropRound(mActivity,resultStr.getPreviewImageUrl(),holder.star_dynamics_ivImageUrl);
            }
            // The listener is set again on every bind, so a recycled row opens its current item
            // through the captured final resultStr. The id travels under the key seriesInfoID.
            holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle bundle = new Bundle();
                    bundle.putString("seriesInfoID", resultStr.getId());
                    ActivityUtils.startActivity(mActivity, StarDynamicsListDetailActivity.class, bundle, false);
                }
            });
            ImageUtils.viewLayout3_2(mActivity,holder.star_dynamics_ivImageUrl,holder.star_dynamics_cv);
        }
    }
    @Override
    public int getItemCount() {
        return resultlist.size();
    }


    /**
     * Page 0 makes the reply replace the list instead of appending to it, as a pull-to-refresh
     * needs.
     */
    public void loadFirst() {
        page=0;
        initData();
    }

    /**
     * Advances page before the request; a failed request takes it back. The response handler
     * reads the page it asked for to decide between replacing and appending.
     */
    public void loadNextPage() {
        page++;
        initData();
    }
    /**
     * 按数据源分页加载剧集列表
     */
    private void initData() {
        // When offline, no request is made and the empty view is shown even if rows are already
        // loaded.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("source",dataSource);
            // The reply is read against the page it asked for, not the one a later refresh set.
            final int pageIndex = page;
            map.put("pageIndex",pageIndex);
            map.put("pageSize",20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.searchSeriesPageIndex, map, new SimpleCallback<DramaPageBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, DramaPageBean listResult) {
                    LogUtils.i("devlog","获取明星排行榜数据 获取成功  ");
                    // The reply's token passes through getToken and replaces the shared token used
                    // by the next request. An empty string is passed when the reply has no token.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                    // Only a non-empty page hides the empty view; page 0 clears the list first, so
                    // a refresh replaces rows rather than duplicating them.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        hideEmptyView();
                        if (pageIndex == 0) {//下拉刷新
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                    } else {
                        // An empty later page leaves the list as it is; only an empty page 0
                        // clears it and shows the isEmpty(true) view.
                        if (pageIndex == 0) {//下拉刷新
                            resultlist.clear();
                            initLimitEmptyView();
                        }
                    }
                    // Called after every successful reply, empty or not, so a cleared list is
                    // redrawn too.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("devlog","获取明星排行榜数据 获取失败  ");
                    // The failed page is asked for again by the next load; a failed first page with
                    // no rows shown gets the no-network view.
                    if (page > 0) {
                        page--;
                    } else if (resultlist.isEmpty()) {
                        initEmptyView();
                    }
                }
            });
        } else {
            initEmptyView();
        }
    }

    /**
     * Fields are package-visible because the generated binder assigns them directly.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.star_dynamics_tvName) TextView star_dynamics_tvName;
        @Bind(R.id.star_dynamics_tvCollection) TextView star_dynamics_tvCollection;
        @Bind(R.id.star_dynamics_tvScore) TextView star_dynamics_tvScore;
        @Bind(R.id.star_dynamics_ivImageUrl) ImageView star_dynamics_ivImageUrl;
        @Bind(R.id.star_dynamics_ivNew_series) ImageView star_dynamics_ivNew_series;
        @Bind(R.id.star_dynamics_ll) LinearLayout star_dynamics_ll;
        @Bind(R.id.star_dynamics_cv) CardView star_dynamics_cv;
        public ViewHolder(View contentView) {
            super(contentView);
            // Fills the @Bind fields from contentView, which must happen before onBindViewHolder
            // reads them.
            ButterKnife.bind(this,contentView);
        }
    }

    /**
     * Hides the list and shows the empty view with isEmpty(false); used when offline and when a
     * first page fails with nothing loaded.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);

    }

    /**
     * Same swap but with isEmpty(true), used when the first page comes back with no rows.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);

    }

    /**
     * Undoes both swaps; called whenever a page brings rows.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }
}
