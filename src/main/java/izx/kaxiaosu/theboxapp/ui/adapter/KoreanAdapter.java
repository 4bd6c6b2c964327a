/*
 * Binds a list of DataList items into cards of the item_korean layout, filling in title, status
 * text, score, cover image and a badge for items updated today. In the code shown,
 * DynamicViewAdapter creates one adapter per non-Video section. It calls addData, setOnClickItem
 * and setScoll before attaching the adapter, and onBindViewHolder then reads isScoll for each
 * card. A tap on a card's star_dynamics_ll passes the item at that position to OnClickItem.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class KoreanAdapter extends RecyclerView.Adapter<KoreanAdapter.ViewHolder> {
    private static final String TAG = "KoreanAdapter";
    private Activity mActivity;
    private List<GetRecommendedPageBean.DataList> resultlist;
    private OnClickItem onClickItem;
    private View view;
    /**
     * Starts true, so without setScoll(false) cards use viewLayout3_2 sizing and show
     * star_dynamics_rl. DynamicViewAdapter passes false for horizontal sections and true for
     * grids.
     */
    private boolean isScoll=true;

    public KoreanAdapter(Activity activity) {
        this.mActivity = activity;
        resultlist = new ArrayList<>();
    }

    /**
     * Clears and then copies, so a second call replaces the items instead of appending them. A
     * null list throws from addAll after the old items are cleared. Nothing here notifies the
     * RecyclerView; DynamicViewAdapter calls this before setAdapter.
     */
    public void addData(List<GetRecommendedPageBean.DataList> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public void setScoll(boolean isScoll) {
        this.isScoll = isScoll;
    }

    @Override
    public KoreanAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view field keeps only the most recently inflated card, while each holder keeps
        // references to its own views.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_korean, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final KoreanAdapter.ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // A null element binds nothing, so the card keeps the content and listener from its
        // previous position.
        if (resultStr != null) {
            if (!TextUtils.isEmpty(resultStr.getTitle())) {
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            }
            // The status is matched only against the strings 1 to 4, and any other value leaves
            // tvCollection's text unchanged. Statuses 3 and 4 also need a non-empty count: the
            // episode count for 3 and the total count for 4, each joined into fixed text.
            if (!TextUtils.isEmpty(resultStr.getSourceStatus())) {
                if ("1".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("\u8d44\u6e90\u6682\u65e0");
                } else if ("2".equals(resultStr.getSourceStatus())) {
                    holder.star_dynamics_tvCollection.setText("\u672a\u5f00\u64ad");
                } else if ("3".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountEpisode()))
                        holder.star_dynamics_tvCollection.setText("\u66f4\u65b0\u5230\u7b2c" + resultStr.getCountEpisode() + "\u96c6");
                } else if ("4".equals(resultStr.getSourceStatus())) {
                    if (!TextUtils.isEmpty(resultStr.getCountNum()))
                        holder.star_dynamics_tvCollection.setText(resultStr.getCountNum() + "\u96c6\u5168");
                }
            }
            // An update time of 0 is treated as absent and leaves the badge's visibility as it
            // was.
            if (resultStr.getUpdateTime() != 0) {
                // Show the "new" badge only for items updated today
                long longTimeStamp = resultStr.getUpdateTime() / 1000;
                try {
                    // Dividing by 1000 treats getUpdateTime as milliseconds and turns it into
                    // whole seconds before getStrTime. For example, 1500 becomes 1, and any part
                    // below a second is dropped.
                    boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(String.valueOf(longTimeStamp)));
                    if (isDay){
                        holder.star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                    }else {
                        holder.star_dynamics_ivNew_series.setVisibility(View.GONE);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(resultStr.getScore())) {
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }
            // An empty URL skips loading, so the image view keeps what it showed before.
            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
            }
            // Both arms set star_dynamics_rl's visibility and the image sizing explicitly, so a
            // recycled card follows the adapter's current isScoll value. False hides the layout
            // and uses viewLayout3_2_ex; true shows it and uses viewLayout3_2.
            if(!isScoll){
                ImageUtils.viewLayout3_2_ex(mActivity, holder.star_dynamics_ivImageUrl, holder.star_dynamics_cv);
                holder.star_dynamics_rl.setVisibility(View.GONE);
            }else {
                ImageUtils.viewLayout3_2(mActivity, holder.star_dynamics_ivImageUrl, holder.star_dynamics_cv);
                holder.star_dynamics_rl.setVisibility(View.VISIBLE);
            }

            // The listener captures resultStr, so each tap reports this position's item.
            // setOnClickItem has to be called before any card is tapped.
            holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickItem.OnClickItem(resultStr);
                }
            });
        }
    }




    @Override
    public int getItemCount() {
        // Counts every element, null ones included, even though null elements bind nothing.
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.star_dynamics_tvName)
        TextView star_dynamics_tvName;
        @Bind(R.id.star_dynamics_ivImageUrl)
        ImageView star_dynamics_ivImageUrl;
        @Bind(R.id.star_dynamics_tvCollection)
        TextView star_dynamics_tvCollection;
        @Bind(R.id.star_dynamics_ivNew_series)
        ImageView star_dynamics_ivNew_series;
        @Bind(R.id.star_dynamics_ll)
        LinearLayout star_dynamics_ll;
        @Bind(R.id.star_dynamics_tvScore)
        TextView star_dynamics_tvScore;
        @Bind(R.id.star_dynamics_cv)
        CardView star_dynamics_cv;
        @Bind(R.id.star_dynamics_rl)
        RelativeLayout star_dynamics_rl;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

    /**
     * Receives the tapped DataList. DynamicViewAdapter uses its id to open
     * StarDynamicsListDetailActivity.
     */
    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList bean);

    }

}
