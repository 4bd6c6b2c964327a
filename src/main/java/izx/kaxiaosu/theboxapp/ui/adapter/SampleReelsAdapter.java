/*
 * Shows a star's series works as a paged list of cards loaded from the getStarWorks endpoint.
 * loadFirst and loadNextPage set the zero-based page and call initData, which posts starName, type
 * Series, page and a page size of 20 with the shared token. A reply with results replaces the list
 * on page 0 or is appended, and the adapter is refreshed after every successful reply. The
 * caller's list view is swapped against an empty view for the load-failed and no-data states. Each
 * card shows title, collection status, score, rounded preview and a badge for works updated today,
 * and a tap goes to the OnClickItem listener with the item's id and title.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.StarWorksBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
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

public class SampleReelsAdapter extends RecyclerView.Adapter<SampleReelsAdapter.ViewHolder> {

    private Activity mActivity;
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;
    private List<StarWorksBean.StarWorksResult> resultlist;
    private String starName;
    /**
     * The last row view inflated; written only by onCreateViewHolder.
     */
    private View view;
    /**
     * Zero-based page index sent as pageIndex; moved forward before a request and moved back,
     * never below 0, when the request fails or cannot be sent.
     */
    private int page = 0;
    /**
     * Called on every row tap without a null check, so setOnClickItem must be called before rows
     * can be tapped.
     */
    private OnClickItem onClickItem;


    public SampleReelsAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout, String starName) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.starName = starName;
        resultlist = new ArrayList<>();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_korean, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StarWorksBean.StarWorksResult resultStr = resultlist.get(position);
        // Holders are reused, so an empty title clears text left from an earlier row.
        if (!TextUtils.isEmpty(resultStr.getTitle())) {
            holder.star_dynamics_tvName.setText(resultStr.getTitle());
        } else {
            holder.star_dynamics_tvName.setText("");
        }
        // sourceStatus picks the collection label. "1" and "2" show fixed texts. "3" shows the
        // episode reached, for example countEpisode "12" gives "更新到第12集". "4" shows the total, for
        // example countNum "24" gives "24集全". Any other value leaves the label empty.
        holder.star_dynamics_tvCollection.setText("");
        // Because the label was cleared just before, a status of 3 without countEpisode, or 4
        // without countNum, also ends up empty.
        if (!TextUtils.isEmpty(resultStr.getSourceStatus())) {
            if ("1".equals(resultStr.getSourceStatus())) {
                holder.star_dynamics_tvCollection.setText("资源暂无");
            } else if ("2".equals(resultStr.getSourceStatus())) {
                holder.star_dynamics_tvCollection.setText("未开播");
            } else if ("3".equals(resultStr.getSourceStatus())) {
                if (!TextUtils.isEmpty(resultStr.getCountEpisode())) {
                    holder.star_dynamics_tvCollection.setText("更新到第" + resultStr.getCountEpisode() + "集");
                }
                // 已完结
            } else if ("4".equals(resultStr.getSourceStatus())) {
                if (!TextUtils.isEmpty(resultStr.getCountNum())) {
                    holder.star_dynamics_tvCollection.setText(resultStr.getCountNum() + "集全");
                }
            }
        }


        // The timestamp is cut to whole seconds before the date check, for example 1500000000999
        // becomes 1500000000. The new-series badge is visible only when that time falls on today.
        // A zero updateTime hides the badge.
        if (resultStr.getUpdateTime()!=0){
            long updateSeconds = resultStr.getUpdateTime() / 1000;
            try {
                // TimeUtil.getStrTime formats the seconds and TimeUtil.IsToday decides the badge
                // from that string.
                boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(updateSeconds)));
                if (isDay) {
                    holder.star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                } else {
                    holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
        }
        // An empty score clears text left from an earlier row.
        if (!TextUtils.isEmpty(resultStr.getScore())) {
            holder.star_dynamics_tvScore.setText(resultStr.getScore());
        } else {
            holder.star_dynamics_tvScore.setText("");
        }
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            // Non-empty URLs load through GlideImage.setImageCropRound with the activity as
            // context; without one, Glide.clear drops whatever the recycled view was loading or
            // showing.
            GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
        } else {
            Glide.clear(holder.star_dynamics_ivImageUrl);
        }
        // Each bind replaces the listener and captures this row's item, so the callback gets the
        // id and title of the row currently shown.
        holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.OnClickItem(resultStr.getId(), resultStr.getTitle());
            }
        });


        // ImageUtils.viewLayout3_2 is applied to the image and its card on every bind, not once
        // per holder.
        ImageUtils.viewLayout3_2(mActivity, holder.star_dynamics_ivImageUrl, holder.star_dynamics_cv);
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * Starts over at page 0; the list is cleared only when a reply with results arrives while page
     * is 0.
     */
    public void loadFirst() {
        page = 0;
        initData();
    }

    /**
     * Moves to the next page before asking for it; initData steps it back on failure or when
     * offline.
     */
    public void loadNextPage() {
        page++;
        initData();
    }

    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("starName", starName);
            // type is fixed to Series here, unlike the dynamic list where the caller sets it.
            map.put("type", "Series");
            map.put("pageIndex", page);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarWorks, map, new SimpleCallback<StarWorksBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarWorksBean listResult) {
                    LogUtils.i("devtag", " 获取成功  ");
                    // The reply's token, or an empty string when it has none, is passed through
                    // ConstantUtil.getToken and stored as the shared token for the next request.
                    ConstantUtil.tokenStr=ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken():"");
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        hideEmptyView();
                        // page is read when the reply arrives, so it reflects any loadFirst or
                        // loadNextPage made since the request was sent.
                        if (page == 0) {
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                        LogUtils.i("devtag", "111" + page);
                    } else {
                        // An empty page 0 shows the no-data state; an empty later page leaves the
                        // rows and page unchanged.
                        if (page == 0) {
                            initLimitEmptyView();
                        }
                        LogUtils.i("devtag", "222" + page);
                    }
                    // Refreshes after either branch, even when nothing was added.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // The page goes back, so the next load asks for it again; a failed first page
                    // shows the load-failed empty view.
                    LogUtils.i("devtag", " 获取失败  ");
                    if (page == 0) {
                        initEmptyView();
                    }
                    page = Math.max(0, page - 1);
                }
            });
        } else {
            // Without a network no request is sent: the load-failed state is shown on any page and
            // page steps back, never below 0.
            initEmptyView();
            page = Math.max(0, page - 1);
        }
    }

    /**
     * Load-failed state: the empty view replaces the list and gets isEmpty(false); used for errors
     * and for having no network.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    /**
     * No-data state: same swap, but with isEmpty(true); used only when page 0 comes back empty.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Public so the caller can bring the list back too; called here on every reply with results.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }

    /**
     * Holds one card's views; ButterKnife.bind in the constructor fills the fields through
     * SampleReelsAdapter$ViewHolder$$ViewBinder, which assigns them directly, so they are not
     * private.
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
     * Receives the id and title of a tapped row; the adapter itself does nothing else on a tap.
     */
    public interface OnClickItem {
        void OnClickItem(String id, String title);
    }
}
