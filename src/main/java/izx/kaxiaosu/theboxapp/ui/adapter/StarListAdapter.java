/*
 * Shows a row of star entries in a RecyclerView, each with a name, an optional rank and a cropped
 * preview image; tapping the image opens NameDetailActivity with the entry's id. addData sets the
 * list together with isExpand and type, and both flags steer onBindViewHolder. When isExpand is
 * set, the last slot becomes a fixed tile that opens StarListAcivity instead of showing its entry,
 * and a non-empty type hides the rank text. Some taps also record an analytics event through
 * MobclickAgent.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarListAcivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;

import java.util.ArrayList;
import java.util.List;

public class StarListAdapter extends RecyclerView.Adapter<StarListAdapter.ViewHolder> {

    private View view;
    private List<GetSeriesInfoBean.PageStarResult> resultlist;
    private Activity mActivity;
    private OnClickItem onClickItem;
    /**
     * When true, the final list entry is not shown and its slot becomes the tile. With 5 entries,
     * positions 0 to 3 show stars and position 4 shows the tile.
     */
    private boolean isExpand;
    /**
     * Any non-empty value hides the rank view on ordinary rows. The value "mystar", together with
     * a non-empty ConstantUtil.userId, also selects the ranking icon for the tile.
     */
    private String type;

    public StarListAdapter(Activity activity) {
        this.mActivity = activity;
        this.resultlist = new ArrayList<>();
    }

    /**
     * Replaces rather than appends, and sets both flags for the whole list at once. Nothing here
     * notifies the RecyclerView, so the caller has to do that for the change to show.
     */
    public void addData(List<GetSeriesInfoBean.PageStarResult> resultlist, boolean isExpand, String type) {
        this.isExpand = isExpand;
        this.type = type;
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //实例化展示的view
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_list, parent, false);
        //实例化viewholder
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetSeriesInfoBean.PageStarResult resultStr = resultlist.get(position);
        if (resultStr != null) {
            // Only the last position gets this special handling; in a one-entry list that is
            // position 0.
            if (position == resultlist.size() - 1) {
                // When the list is not expanded, the last entry is drawn like the other rows, but
                // its tap also records the Statistics_mxpd5 event.
                if (!isExpand) {
                    if (!TextUtils.isEmpty(resultStr.getName())) {
                        holder.star_list_tvName.setText(resultStr.getName());
                    } else {
                        holder.star_list_tvName.setText("");
                    }
                    if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                        GlideImage.setImageCrop(mActivity, resultStr.getPreviewImageUrl(), holder.star_list_ivImageUrl);
                    } else {
                        Glide.clear(holder.star_list_ivImageUrl);
                        holder.star_list_ivImageUrl.setImageDrawable(null);
                    }
                    holder.star_list_ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("starId", resultStr.getId());
                            ActivityUtils.startActivity(mActivity, NameDetailActivity.class, bundle, false);
                            MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd5);
                        }
                    });
                } else {
                    // Chooses between the two tile looks: the ranking icon and its label when a
                    // user id is set and type is "mystar", otherwise the more icon and its label.
                    if (!TextUtils.isEmpty(ConstantUtil.userId) && "mystar".equals(type)) {//我的追星
                        holder.star_list_ivImageUrl.setImageResource(R.mipmap.ranking);
                        holder.star_list_tvName.setText("明星榜");
                    } else {
                        holder.star_list_ivImageUrl.setImageResource(R.mipmap.more);
                        holder.star_list_tvName.setText("更多");
                    }
                    // The tile background set here stays on the view until an ordinary-row bind
                    // resets it to the alpha colour.
                    holder.star_list_ivImageUrl.setBackground(mActivity.getResources().getDrawable(R.drawable.share_rankingbg1));
                    holder.star_list_ivImageUrl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike the star taps, this passes no bundle, so StarListAcivity
                            // receives no star id.
                            ActivityUtils.startActivity(mActivity, StarListAcivity.class, null, false);
                            MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd6);
                        }
                    });
                }
                // The last slot never shows a rank.
                holder.star_list_tvPosition.setVisibility(View.GONE);
            } else {
                // Made visible first so that a holder recycled from the last slot gets the view
                // back; it is hidden again below if type is set.
                holder.star_list_tvPosition.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(resultStr.getName())) {
                    holder.star_list_tvName.setText(resultStr.getName());
                } else {
                    holder.star_list_tvName.setText("");
                }
                // With type "mystar", for example, the rank text is still set but stays hidden.
                if (!TextUtils.isEmpty(type)) {
                    holder.star_list_tvPosition.setVisibility(View.GONE);
                } else {
                    holder.star_list_tvPosition.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(resultStr.getRank())) {
                    holder.star_list_tvPosition.setText(resultStr.getRank());
                } else {
                    holder.star_list_tvPosition.setText("");
                }
                if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
                    GlideImage.setImageCrop(mActivity, resultStr.getPreviewImageUrl(), holder.star_list_ivImageUrl);
                } else {
                    // Clears an earlier row's image and the tile's icon alike.
                    Glide.clear(holder.star_list_ivImageUrl);
                    holder.star_list_ivImageUrl.setImageDrawable(null);
                }
                // Restores the transparent background, so a holder reused from the tile loses the
                // tile's background.
                holder.star_list_ivImageUrl.setBackgroundColor(mActivity.getResources().getColor(R.color.alpha));
                // Unlike the non-expanded last entry, this tap records no analytics event.
                holder.star_list_ivImageUrl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("starId", resultStr.getId());
                        ActivityUtils.startActivity(mActivity, NameDetailActivity.class, bundle, false);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.star_list_tvName)
        TextView star_list_tvName;
        @Bind(R.id.star_list_tvPosition)
        TextView star_list_tvPosition;
        @Bind(R.id.star_list_ivImageUrl)
        ImageView star_list_ivImageUrl;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList data);
    }
}
