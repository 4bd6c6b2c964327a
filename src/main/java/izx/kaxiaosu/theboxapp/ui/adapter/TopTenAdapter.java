/*
 * Shows a list of recommended entries, each with a title and a preview image, and reports taps to
 * a listener. Callers replace the whole list through addData and set the listener with
 * setOnClickItem. The isTwo flag chooses which of two row layouts onCreateViewHolder inflates.
 * Both layouts must contain the three ids the holder binds.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐榜Adapter
 */
public class TopTenAdapter extends RecyclerView.Adapter<TopTenAdapter.ViewHolder> {

    /**
     * Read only when a holder is created. Changing it through addData therefore affects holders
     * created afterwards, not those already in use.
     */
    private boolean isTwo;
    private Activity mActivity;   //上下文对象
    private View view;
    private OnClickItem onClickItem;

    private List<GetRecommendedPageBean.DataList> resultlist;


    public TopTenAdapter(Activity mActivity, boolean isTwo) {
        this.mActivity = mActivity;
        this.isTwo = isTwo;
        resultlist = new ArrayList<>();
    }

    /**
     * Leaves isTwo false, so rows use the view_korean_top_ten layout.
     */
    public TopTenAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        resultlist = new ArrayList<>();
    }

    /**
     * Replaces the current rows rather than appending to them. Nothing here notifies the adapter,
     * so the view shows the new rows only after the caller does.
     */
    public void addData(List<GetRecommendedPageBean.DataList> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    public void addData(List<GetRecommendedPageBean.DataList> resultlist, boolean isTwo) {
        this.isTwo = isTwo;
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    /**
     * 点击item的操作
     */
    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList item);

    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (isTwo) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_top_ten, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_korean_top_ten, parent, false);
        }
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // Title and image are set only when non-empty; otherwise a recycled holder keeps its
        // previous content.
        if (!TextUtils.isEmpty(resultStr.getTitle())) {
            holder.top_ten_tvName.setText(resultStr.getTitle());
        }

        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            GlideImage.setImage(resultStr.getPreviewImageUrl(), holder.top_ten_ivImageUrl);
        }
        // onClick calls onClickItem without a null check, so setOnClickItem has to be called
        // before any row can be tapped.
        holder.top_ten_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickItem.OnClickItem(resultStr);
            }
        });
    }

    @Override
    public int getItemCount() {

        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.top_ten_tvName)
        TextView top_ten_tvName;
        @Bind(R.id.top_ten_ivImageUrl)
        ImageView top_ten_ivImageUrl;
        @Bind(R.id.top_ten_ll)
        LinearLayout top_ten_ll;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
