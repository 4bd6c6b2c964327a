/*
 * Shows up to six recommended series as RecyclerView rows, built from a list that the caller
 * supplies through addData. Each bind fills in the title, a status-dependent episode text, the
 * score and the cover image. A badge is shown when the update time falls on today. A tap passes
 * the row's item to the listener set with setOnClickItem. No network loading happens here; the
 * caller owns the data and decides when to refresh.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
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

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class SearchSeriesAdapter extends RecyclerView.Adapter<SearchSeriesAdapter.ViewHolder> {
    private Activity mActivity;

    private View view;

    /**
     * Holds the rows last passed to addData, of which getItemCount exposes at most six.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;

    private OnClickItem onClickItem;

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList item);
    }

    /**
     * The list starts empty, so the adapter shows no rows until addData is called and the adapter
     * is notified.
     */
    public SearchSeriesAdapter(Activity activity) {
        this.mActivity = activity;
        resultlist = new ArrayList<>();
    }

    /**
     * Replaces the current rows with the given ones instead of appending. Nothing is notified
     * here, so the caller must call notifyDataSetChanged, or a similar method, for the list to
     * redraw.
     */
    public void addData(List<GetRecommendedPageBean.DataList> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_series, parent, false);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);


        // A null item skips every step, so its holder keeps whatever it showed before.
        if (resultStr != null) {
            if (!TextUtils.isEmpty(resultStr.getTitle())) {
                holder.item_search_series_tvTitle.setText(resultStr.getTitle());
            }

            // Status "1" and "2" show fixed text, "3" shows the latest episode and "4" the total
            // count. Any other value, or an empty count for "3" or "4", leaves the text empty.
            holder.item_search_series_tvNum.setText("");
            if (!TextUtils.isEmpty(resultStr.getSourceStatus())) {
                if ("1".equals(resultStr.getSourceStatus())) {
                    holder.item_search_series_tvNum.setText("资源暂无");
                } else if ("2".equals(resultStr.getSourceStatus())) {
                    holder.item_search_series_tvNum.setText("未开播");
                } else if ("3".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountEpisode())) {
                        holder.item_search_series_tvNum.setText("更新到第"+resultStr.getCountEpisode()+"集");
                    }
                } else if ("4".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountNum())) {
                        holder.item_search_series_tvNum.setText(resultStr.getCountNum() + "集全");
                    }
                }
            }

            // A zero update time skips the today check and leaves the badge as it was. Otherwise
            // the value is divided by 1000, so 86400000 becomes 86400, before it is passed as a
            // string to TimeUtil.getStrTime.
            if (resultStr.getUpdateTime() != 0) {
                long recomDateToLong = resultStr.getUpdateTime() / 1000;
                try {
                    boolean isToday = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(recomDateToLong)));
                    if (isToday) {
                        holder.item_search_series_ivNew_series.setVisibility(View.VISIBLE);
                    }else {
                        holder.item_search_series_ivNew_series.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            if (!TextUtils.isEmpty(resultStr.getScore())) {
                holder.item_search_series_tvScore.setText(resultStr.getScore());
            }

            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                GlideImage.setImage(resultStr.getPreviewImageUrl(), holder.item_search_series_ivImageUrl);
            }

            // The listener is replaced on every bind, so it captures this position's item and not
            // one from the holder's earlier use.
            holder.item_search_series.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onClickItem.OnClickItem(resultStr);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // Caps the visible rows at six: ten items show six rows, and four items show four.
        return resultlist.size() >  6? 6:resultlist.size() ;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.item_search_series_tvTitle)
        TextView item_search_series_tvTitle;
        @Bind(R.id.item_search_series_tvScore)
        TextView item_search_series_tvScore;
        @Bind(R.id.item_search_series_tvNum)
        TextView item_search_series_tvNum;
        @Bind(R.id.item_search_series_ivImageUrl)
        ImageView item_search_series_ivImageUrl;
        @Bind(R.id.item_search_series)
        LinearLayout item_search_series;
        @Bind(R.id.item_search_series_ivNew_series)
        ImageView item_search_series_ivNew_series;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }


    }


}
