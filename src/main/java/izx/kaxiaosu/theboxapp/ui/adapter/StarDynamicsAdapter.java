/*
 * Shows recommended-page entries as cards in a RecyclerView, each with a title, an episode count
 * line, a score and a rounded preview image. addData fills an internal list that getItemCount and
 * onBindViewHolder both read. setScoll picks which of two ImageUtils sizing helpers each bound
 * card uses. Tapping a card's row hands its entry to the OnClickItem listener, so setOnClickItem
 * has to be called before rows can be tapped.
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

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class StarDynamicsAdapter extends RecyclerView.Adapter<StarDynamicsAdapter.ViewHolder> {

    private View view;
    /**
     * Defaults to true, which sizes cards with videoViewLayout16_9; false switches to
     * videoViewLayout130_80. It is only read while binding, so a change shows on rows bound
     * afterwards.
     */
    private boolean isScoll = true;
    /**
     * Created once and only cleared and refilled, so it is never null and its size is the item
     * count.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;
    private OnClickItem onClickItem;
    private Activity mActivity;

    public StarDynamicsAdapter(Activity activity) {
        this.mActivity = activity;
        this.resultlist = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: with 3 entries held and 5 passed in, 5 remain. Elements are
     * copied into the internal list, so later changes to the caller's list go unseen. Nothing here
     * notifies the RecyclerView, so the caller has to do that for the new rows to appear.
     */
    public void addData(List<GetRecommendedPageBean.DataList> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    public void setScoll(boolean isScoll) {
        this.isScoll = isScoll;
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_dynamics, parent, false);
        //实例化viewholder
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Null entries bind nothing. An empty field clears what a recycled holder showed before.
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        if (resultStr != null) {
            if (!TextUtils.isEmpty(resultStr.getTitle())) {
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            } else {
                holder.star_dynamics_tvName.setText("");
            }
            if (!TextUtils.isEmpty(resultStr.getCountEpisode())) {
                // A count of 12 becomes the fixed prefix, then 12, then the fixed suffix.
                holder.star_dynamics_tvCollection.setText("更新至" + resultStr.getCountEpisode() + "集");
            } else {
                holder.star_dynamics_tvCollection.setText("");
            }
            if (!TextUtils.isEmpty(resultStr.getScore())) {
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            } else {
                holder.star_dynamics_tvScore.setText("");
            }
            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
            } else {
                // Cancels any load still pending for this view, so a recycled card does not later
                // receive the previous entry's image.
                Glide.clear(holder.star_dynamics_ivImageUrl);
            }

            if (!isScoll) {
                ImageUtils.videoViewLayout130_80(mActivity, holder.star_dynamics_ivImageUrl, holder.star_dynamics_tvName, holder.star_dynamics_cv);
            } else {
                ImageUtils.videoViewLayout16_9(mActivity, holder.star_dynamics_ivImageUrl, holder.star_dynamics_tvName, holder.star_dynamics_cv);
            }

            // A fresh listener on each bind replaces the old one. A recycled row therefore reports
            // the entry it shows now, captured through the final resultStr.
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
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.star_dynamics_tvName)
        TextView star_dynamics_tvName;
        @Bind(R.id.star_dynamics_tvCollection)
        TextView star_dynamics_tvCollection;
        @Bind(R.id.star_dynamics_tvScore)
        TextView star_dynamics_tvScore;
        @Bind(R.id.star_dynamics_ivImageUrl)
        ImageView star_dynamics_ivImageUrl;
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
     * Receives the entry whose row was tapped.
     */
    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList data);
    }
}
