/*
 * Renders recommended-page sections as rows, each with a title, a view_dynamic_tvDynamicMove text
 * and a nested list of items. onBindViewHolder reads one PageTopResult per position. A section of
 * type "Video" gets a StarDynamicsAdapter for the nested ScrollRecyclerView, and any other type
 * gets a KoreanAdapter. Its showType picks a horizontal list for "scroll" and a grid otherwise.
 * Taps on the second text and on nested items start other activities through ActivityUtils with
 * Bundle extras, and each tap logs MobclickAgent events. addData replaces the section list that
 * getItemCount and onBindViewHolder read.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollGridLayoutManager;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DynamicViewAdapter extends RecyclerView.Adapter<DynamicViewAdapter.ViewHolder> {
    private List<GetRecommendedPageBean.PageTopResult> resultlist;
    private Activity mActivity;
    /**
     * Holds only the nested adapter built by the most recent bind of a Video section. Each such
     * bind overwrites it, so it does not belong to any particular row.
     */
    private StarDynamicsAdapter starDynamicsAdapter;
    /**
     * Like starDynamicsAdapter, this is overwritten by every bind of a non-Video section with
     * data.
     */
    private KoreanAdapter koreanAdapter;

    public DynamicViewAdapter(Activity activity) {
        this.mActivity = activity;
        resultlist = new ArrayList<>();
    }

    /**
     * The list is cleared and then refilled, so a second call replaces the sections instead of
     * appending them, and later changes to the caller's list object are not seen here. A null
     * argument throws from addAll after the old sections are already cleared. Nothing here
     * notifies the RecyclerView, so the caller has to refresh it.
     */
    public void addData(List<GetRecommendedPageBean.PageTopResult> resultlist) {
        this.resultlist.clear();
        this.resultlist.addAll(resultlist);
    }

    @Override
    public DynamicViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself while the parent still
        // supplies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_dynamic, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final DynamicViewAdapter.ViewHolder holder, int position) {
        final GetRecommendedPageBean.PageTopResult resultStr = resultlist.get(position);
        // A null or empty name leaves the title text as it was.
        if (!TextUtils.isEmpty(resultStr.getName())) {
            holder.view_dynamic_tvDynamic.setText(resultStr.getName());
        }
        // Each bind sets a new listener that replaces the one from the row's previous position.
        // Because it captures resultStr, a tap acts on the section the row shows now.
        holder.view_dynamic_tvDynamicMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches pass the same id and dataSource extras to
                // StarDynamicsListActivity. Only the type extra differs: SeriesByModule for Video
                // sections, and Series for every other type, including a null type.
                if ("Video".equals(resultStr.getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "SeriesByModule");
                    bundle.putString("id", resultStr.getModuleId());
                    bundle.putString("dataSource", resultStr.getName());
                    ActivityUtils.startActivity(mActivity, StarDynamicsListActivity.class, bundle,false);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Series");
                    bundle.putString("id", resultStr.getModuleId());
                    bundle.putString("dataSource", resultStr.getName());
                    ActivityUtils.startActivity(mActivity, StarDynamicsListActivity.class, bundle,false);
                }
                // All four events are logged on every tap, whichever branch ran.
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd3);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_hjpd4);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd4);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd5);
            }
        });
        // Null or empty data gets no nested adapter, so a recycled row shows none of the items of
        // the section it showed before.
        if (resultStr.getData() != null && resultStr.getData().size() > 0) {
            // The comparison is case-sensitive, so "video" or a null type falls to the
            // KoreanAdapter branch.
            if ("Video".equals(resultStr.getType())) {
                starDynamicsAdapter = new StarDynamicsAdapter(mActivity);
                starDynamicsAdapter.addData(resultStr.getData());
                // The callback reads the DataList handed over by the nested adapter, not the
                // section, so each item plays its own video URL with its own title and id.
                starDynamicsAdapter.setOnClickItem(new StarDynamicsAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                        String result = dataList.getVideoUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("playtype", "Series");
                        bundle.putString("VideoUrl", result);
                        bundle.putString("VideoTitle", dataList.getTitle());
                        bundle.putString("seriesInfoId", dataList.getId());
                        ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class, bundle,false);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxpd, ConstantUtil.Statistics_mxpd4);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd3);
                    }
                });
                // Only a showType of exactly "scroll" gives a horizontal list, and it calls
                // setScoll(false). Any other value, including empty or null, gives a grid and
                // calls setScoll(true).
                if (!TextUtils.isEmpty(resultStr.getShowType()) && "scroll".equals(resultStr.getShowType())) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.view_dynamic_rv_Star_dynamics.setLayoutManager(linearLayoutManager);
                    if (starDynamicsAdapter!=null){
                        starDynamicsAdapter.setScoll(false);
                    }
                } else {
                    // Video sections use a 2-column grid, while the KoreanAdapter branch below
                    // uses 3 columns.
                    holder.view_dynamic_rv_Star_dynamics.setLayoutManager(new ScrollGridLayoutManager(App.getContext(), 2));
                    if (starDynamicsAdapter!=null){
                        starDynamicsAdapter.setScoll(true);
                    }
                }
                // A fresh layout manager and adapter are installed on each bind, so a recycled row
                // drops the nested setup of the section it showed before.
                holder.view_dynamic_rv_Star_dynamics.setAdapter(starDynamicsAdapter);
            } else {
                koreanAdapter = new KoreanAdapter(mActivity);
                koreanAdapter.addData(resultStr.getData());
                koreanAdapter.setOnClickItem(new KoreanAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                        // The extra key here is seriesInfoID with a capital D, unlike the
                        // seriesInfoId key passed for video playback.
                        Bundle bundle = new Bundle();
                        bundle.putString("seriesInfoID", dataList.getId());
                        ActivityUtils.startActivity(mActivity, StarDynamicsListDetailActivity.class, bundle,false);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_hjpd3);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd6);
                    }
                });
                if (!TextUtils.isEmpty(resultStr.getShowType()) && "scroll".equals(resultStr.getShowType())) {
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(App.getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    holder.view_dynamic_rv_Star_dynamics.setLayoutManager(linearLayoutManager);
                    if (koreanAdapter!=null){
                        koreanAdapter.setScoll(false);
                    }
                } else {
                    holder.view_dynamic_rv_Star_dynamics.setLayoutManager(new ScrollGridLayoutManager(App.getContext(), 3));
                    if (koreanAdapter!=null){
                        koreanAdapter.setScoll(true);
                    }
                }
                holder.view_dynamic_rv_Star_dynamics.setAdapter(koreanAdapter);
            }
        } else {
            holder.view_dynamic_rv_Star_dynamics.setAdapter(null);
        }
    }


    @Override
    public int getItemCount() {
        // Counts sections only; nested items are counted by their own adapters.
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.view_dynamic_tvDynamic)
        TextView view_dynamic_tvDynamic;
        @Bind(R.id.view_dynamic_tvDynamicMove)
        TextView view_dynamic_tvDynamicMove;
        @Bind(R.id.view_dynamic_rv_Star_dynamics)
        ScrollRecyclerView view_dynamic_rv_Star_dynamics;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }

}
