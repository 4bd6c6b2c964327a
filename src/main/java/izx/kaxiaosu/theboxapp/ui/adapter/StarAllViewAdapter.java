/*
 * Shows up to six stars from a list supplied by the caller as tappable rows with avatar, name, fan
 * count and rank. addData replaces the whole list, and getItemCount caps how many rows the
 * RecyclerView draws. Each bind sets or clears every shown field so recycled rows carry nothing
 * over. A tap opens the star detail screen and records an analytics event.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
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
import com.dl7.player.modle.GetSeriesInfoBean;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class StarAllViewAdapter extends RecyclerView.Adapter<StarAllViewAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * Only the first six entries are ever bound, because of the cap in getItemCount.
     */
    private List<GetSeriesInfoBean.PageStarResult> resultlist;

    public StarAllViewAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        this.resultlist = new ArrayList<>();
    }

    /**
     * Rows are replaced, not appended. Nothing is signalled to the RecyclerView here, so new rows
     * appear only once the adapter is notified.
     */
    public void addData(List<GetSeriesInfoBean.PageStarResult> starResults) {
        resultlist.clear();
        this.resultlist.addAll(starResults);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_all_star, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetSeriesInfoBean.PageStarResult result = resultlist.get(position);

        // Glide.clear cancels any load still pending on a recycled view, so a star without a URL
        // does not receive the previous star's avatar.
        if (!TextUtils.isEmpty(result.getPreviewImageUrl())) {
            GlideImage.setImageCrop(mActivity, result.getPreviewImageUrl(), holder.all_star_ivAvatar);
        } else {
            Glide.clear(holder.all_star_ivAvatar);
        }

        if (!TextUtils.isEmpty(result.getName())) {
            holder.all_star_tvNickName.setText(result.getName());
        }else {
            holder.all_star_tvNickName.setText("");
        }

        if (!TextUtils.isEmpty(result.getFansCount())) {
            // fansCount must be a decimal integer within int range, or Integer.parseInt throws.
            // The parsed number is formatted by NumberUtil.converString.
            holder.all_star_tvSummary.setText("粉丝数：" + NumberUtil.converString(Integer.parseInt(result.getFansCount())));
        } else {
            holder.all_star_tvSummary.setText("");
        }

        if (!TextUtils.isEmpty(result.getRank())) {
            holder.all_star_tvPosition.setText(result.getRank());
        } else {
            holder.all_star_tvPosition.setText("");
        }

        holder.all_star_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The detail screen reads the star id under the key "starId".
                bundle.putString("starId", result.getId());
                ActivityUtils.startActivity(mActivity, NameDetailActivity.class, bundle, false);
                // The analytics event is sent after the launch call on every tap, using the two
                // ConstantUtil statistics values.
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy2);

            }
        });


    }

    @Override
    public int getItemCount() {
        // Caps the visible rows at six: for example, 10 stars show 6, and 4 stars show 4.
        return resultlist.size() <= 6 ? resultlist.size() : 6;
    }

    /**
     * ButterKnife.bind fills these fields through the generated ViewBinder, so each field name and
     * id must match what that binder assigns.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.all_star_ll)
        LinearLayout all_star_ll;
        @Bind(R.id.all_star_ivAvatar)
        ImageView all_star_ivAvatar;
        @Bind(R.id.all_star_tvNickName)
        TextView all_star_tvNickName;
        @Bind(R.id.all_star_tvSummary)
        TextView all_star_tvSummary;
        @Bind(R.id.all_star_tvPosition)
        TextView all_star_tvPosition;
        @Bind(R.id.all_star_tvFollow)
        TextView all_star_tvFollow;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
