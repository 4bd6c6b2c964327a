/*
 * Shows up to six search-result videos in a RecyclerView, each row with a title, a play count, a
 * formatted creation time and a preview image. A caller fills the list through addData;
 * RecyclerView then creates rows from item_news_dynamic and binds each position. A tap on a row
 * opens IjkFullscreenActivity with that item's video and records an analytics event. The activity
 * passed to the constructor is kept for both the launch and the event.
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

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.ViewHolder> {
    private Activity mActivity;
    private OnClickItem onClickItem;
    /**
     * Created empty in the constructor and afterwards only changed in content, never replaced by
     * another list.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;

    public SearchVideoAdapter(Activity activity) {
        this.mActivity = activity;
        this.resultlist = new ArrayList<GetRecommendedPageBean.DataList>();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem{
        void OnClickItem(GetRecommendedPageBean.DataList item);
    }

    /**
     * Replaces the current items with the given ones; the elements are copied into the adapter's
     * own list, so later changes to the caller's list do not reach it.
     */
    public void addData(List<GetRecommendedPageBean.DataList> resultlist){
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    @Override
    public SearchVideoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_news_dynamic, parent, false);
        SearchVideoAdapter.ViewHolder vh = new SearchVideoAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SearchVideoAdapter.ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // Title and preview image are set only when present, so an item without them leaves
        // whatever the view already shows.
        if(!TextUtils.isEmpty(resultStr.getTitle())){
            holder.news_dynamic_tvTitle.setText(resultStr.getTitle());
        }
        // The play count gets a fixed suffix, e.g. 120 becomes "120次播放".
        holder.news_dynamic_tvPlayCount.setText(resultStr.getPlayCount() + "次播放");
        // A createTime of zero skips the time text; otherwise it is divided by 1000 with integer
        // division, e.g. 1500999 becomes 1500, and that number as a decimal string goes through
        // TimeUtil.getStrTime2 and then TimeUtil.getTimeFormatText.
        if(resultStr.getCreateTime()!=0){
            long time = resultStr.getCreateTime() / 1000;
            holder.news_dynamic_tvTime.setText(TimeUtil.getTimeFormatText(TimeUtil.getStrTime2(String.valueOf(time))));
        }
        if(!TextUtils.isEmpty(resultStr.getPreviewImageUrl())){
            GlideImage.setImage(resultStr.getPreviewImageUrl(), holder.news_dynamic_ivImage);
        }
        // A new listener is set on every bind, replacing the one from the row's previous item, so
        // a tap always uses the item bound last.
        holder.news_dynamic_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = resultStr.getVideoUrl();
                Bundle bundle =new Bundle();
                // The bundle carries play type, video URL, title and id under fixed keys for
                // IjkFullscreenActivity; the final false is passed through to
                // ActivityUtils.startActivity.
                bundle.putString("playtype", "Series");
                bundle.putString("VideoUrl",result);
                bundle.putString("VideoTitle",resultStr.getTitle());
                bundle.putString("seriesInfoId",resultStr.getId());
                ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class,bundle,false);

                // The analytics event is sent after the launch call, using the same activity as
                // context.
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_sszy, ConstantUtil.Statistics_sszy6);
            }
        });
    }

    /**
     * 最多显示六条
     * @return
     */
    @Override
    public int getItemCount() {
        // Caps the row count at six even when more items are held, e.g. 9 items give 6 rows and 4
        // items give 4, so positions past 5 are never bound.
        return resultlist.size()<=6?resultlist.size():6;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.news_dynamic_ll)
        LinearLayout news_dynamic_ll;
        @Bind(R.id.news_dynamic_ivImage)
        ImageView news_dynamic_ivImage;
        @Bind(R.id.news_dynamic_tvTitle)
        TextView news_dynamic_tvTitle;
        @Bind(R.id.news_dynamic_tvPlayCount)
        TextView news_dynamic_tvPlayCount;
        @Bind(R.id.news_dynamic_tvTime)
        TextView news_dynamic_tvTime;

        public ViewHolder(View contentView) {
            super(contentView);
            // Fills the @Bind fields from contentView through the matching ViewBinder; they are
            // null until this call returns.
            ButterKnife.bind(this, contentView);
        }
    }
}
