/*
 * Fetches pages of series for one module id from the server and shows them as rows in an
 * XRecylcerView, switching to an empty view when there is nothing to show. loadFirst or
 * loadNextPage sets the page, then initData posts id, pageIndex, pageSize and the shared token. On
 * success the returned rows replace the list (page 0) or are appended (later pages), and the
 * reply's token is stored for the next call. onBindViewHolder fills each row with title, episode
 * status, a new-today badge, score and image. Tapping a row opens the series detail screen.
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

public class SeriesKoreanAdapter extends RecyclerView.Adapter<SeriesKoreanAdapter.ViewHolder> {
    /**
     * The owning screen; it is used to load images and to start the detail activity.
     */
    private Activity mActivity;
    /**
     * Holds every row fetched so far, in page order. It is replaced when page 0 returns rows and
     * appended to for later pages.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;
    /**
     * Zero-based index sent as pageIndex; loadFirst resets it, loadNextPage increments it before
     * each request, and a failed request takes it back.
     */
    private int page = 0;
    /**
     * The list and empty_layout are shown one at a time: the show and hide helpers at the end of
     * the class set one visible and the other gone.
     */
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;
    /**
     * The module id, sent unchanged as the "id" parameter of every page request.
     */
    private String id;
    /**
     * No request runs here; the list stays empty until loadFirst is called.
     */
    public SeriesKoreanAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout,String id) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.id = id;
        this.resultlist = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves it to the RecyclerView to add the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_korean, parent, false);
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

            if (!TextUtils.isEmpty(resultStr.getSourceStatus())) {//连载更新状态	 1=未上线; 2=待开播; 3=连载中; 4=已经完结
                // Status values other than "1" to "4", and status 3 or 4 without a count, leave
                // the text empty.
                if ("1".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("资源暂无");
                } else if ("2".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("未开播");
                } else if ("3".equals(resultStr.getSourceStatus())) {

                    // Worked example: status "3" with countEpisode "12" shows 更新到第12集, and status
                    // "4" with countNum "40" shows 40集全.
                    if (!TextUtils.isEmpty(resultStr.getCountEpisode())) {
                        holder.star_dynamics_tvCollection.setText("更新到第" + resultStr.getCountEpisode() + "集");
                    }
                } else if ("4".equals(resultStr.getSourceStatus())) {

                    if (!TextUtils.isEmpty(resultStr.getCountNum())) {
                        holder.star_dynamics_tvCollection.setText(resultStr.getCountNum() + "集全");
                    }
                }
            }

            // An updateTime of 0 is skipped, so no conversion happens and the badge visibility is
            // not set on this bind.
            if (resultStr.getUpdateTime() != 0) {
                // updateTime arrives in milliseconds and is cut to seconds for
                // TimeUtil.getStrTime; for example, 1500000000000 becomes 1500000000.
                long time = resultStr.getUpdateTime() / 1000;//需要除1000
                try {
                    // The badge shows only when TimeUtil judges the formatted time to fall on
                    // today. A ParseException leaves the badge visibility unchanged.
                    boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(time)));
                    if (isDay) {
                        holder.star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                    } else {
                        holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }



            if (!TextUtils.isEmpty(resultStr.getScore())) {
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }

            // With no preview URL, no image load is started for this row.
            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
            }

            // A new listener is set on every bind and captures this item, so a recycled row opens
            // the item it currently shows. The detail screen receives the series id under the key
            // "seriesInfoID".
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
        // The count covers every page loaded so far and grows as later pages are appended.
        return resultlist.size();
    }

/**
 * Field names and ids must match the generated ViewBinder, which fills these fields during
 * ButterKnife.bind.
 */
public static class ViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.star_dynamics_tvName)
    TextView star_dynamics_tvName;
    @Bind(R.id.star_dynamics_tvCollection)
    TextView star_dynamics_tvCollection;
    @Bind(R.id.star_dynamics_tvScore)
    TextView star_dynamics_tvScore;
    @Bind(R.id.star_dynamics_ivImageUrl)
    ImageView star_dynamics_ivImageUrl;
    @Bind(R.id.star_dynamics_ivNew_series)
    ImageView star_dynamics_ivNew_series;

    @Bind(R.id.star_dynamics_ll)
    LinearLayout star_dynamics_ll;
    @Bind(R.id.star_dynamics_cv)
    CardView star_dynamics_cv;

    public ViewHolder(View contentView) {
        super(contentView);
        ButterKnife.bind(this, contentView);
    }
}

    /**
     * Page 0 makes a reply with rows replace the whole list instead of appending to it.
     */
    public void loadFirst() {
        page = 0;
        initData();
    }

    /**
     * Incrementing first means the request asks for the page after the last one; for example,
     * after loadFirst the first call here asks for page 1.
     */
    public void loadNextPage() {
        page++;
        initData();
    }

    private void initData() {
        // When offline, no request is sent and the no-network empty view replaces the list.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("id", id);
            // The reply is read against the page it asked for, not the one a later refresh set.
            final int pageIndex = page;
            map.put("pageIndex", pageIndex);
            // Each page asks for 20 rows.
            map.put("pageSize", 20);
            // The token is shared through ConstantUtil and changes after each successful reply.
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getSeriesByModule, map, new SimpleCallback<DramaPageBean>(App.getContext()) {

                @Override
                public void onSuccess(Response response, DramaPageBean listResult) {
                    LogUtils.i("boxapp", "获取分页根据模块查询电视剧 获取成功  ");
                    // The reply's token, or an empty string when it has none, goes through
                    // ConstantUtil.getToken. The result becomes the token sent with the next
                    // request from any caller.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        hideEmptyView();
                        // Only the first page clears old rows. For example, page 0 with 20 rows
                        // and then page 1 with 20 rows leaves 40 rows.
                        if (pageIndex == 0) {
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                        LogUtils.i("boxapp", "+");

                    } else {
                        // An empty later page keeps the rows already shown. An empty first page
                        // clears them and shows the no-content empty view.
                        if (pageIndex == 0) {
                            resultlist.clear();
                            initLimitEmptyView();
                        }
                        LogUtils.i("boxapp", "#");
                    }
                    // The whole list is redrawn after every successful reply, even when no rows
                    // changed.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxapp", "获取分页根据模块查询电视剧 获取失败  ");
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
     * Shows the empty view with isEmpty(false). This path is taken when there is no network, or
     * when the first page fails with no rows shown.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    /**
     * Same as initEmptyView but passes true to isEmpty; it is used only when the first page
     * returns no rows.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Called whenever a reply brings rows, so the list becomes visible again after an earlier
     * empty state.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }
}
