/*
 * Shows a paged list of series or videos for one module or source, fetched from the server 20
 * items at a time, in cards sized by ImageUtils.videoViewLayout16_9. The owner calls loadFirst to
 * start at page 0 and loadNextPage for each further page. initData posts the request, and its
 * callback either replaces the rows (page 0) or appends to them, then redraws. The adapter also
 * switches the owner's XRecylcerView and CustomEmptyView, showing the empty view in a no-network
 * or no-data state. A tap on a card opens IjkFullscreenActivity for that item.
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
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeriesByModuleAdapter extends RecyclerView.Adapter<SeriesByModuleAdapter.ViewHolder> {
    private Activity mActivity;
    private OnClickItem onClickItem;
    /**
     * Rows gathered across pages; emptied only when a page-0 reply arrives.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;
    /**
     * id is sent as "id" or as "source", depending on type, which also chooses the endpoint in
     * initData.
     */
    private String id,type;
    private ProgressDialog mProgressDialog;
    /**
     * Index of the last page requested; starts at 0 and is moved by loadFirst, loadNextPage and a
     * failed request.
     */
    private int page = 0;

    /**
     * The list and empty views passed in are owned by the caller; this adapter only toggles their
     * visibility.
     */
    public SeriesByModuleAdapter(Activity activity,XRecylcerView overall_XRecylcerView,CustomEmptyView empty_layout,String id,String type) {
        this.mActivity = activity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.id=id;
        this.type=type;
        this.mProgressDialog = new ProgressDialog(mActivity, R.style.MyDialog);
        this.resultlist = new ArrayList<GetRecommendedPageBean.DataList>();
    }

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    public interface OnClickItem{
        void OnClickItem(GetRecommendedPageBean.DataList item);
    }

    @Override
    public SeriesByModuleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_star_dynamics, parent, false);
        SeriesByModuleAdapter.ViewHolder vh = new SeriesByModuleAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SeriesByModuleAdapter.ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // A recycled row is cleared first, so a field this item lacks shows no other item's text.
        holder.star_dynamics_tvName.setText("");
        holder.star_dynamics_tvCollection.setText("");
        holder.star_dynamics_tvScore.setText("");
        // A null item keeps the cleared texts and skips the image, the sizing and the listener
        // below.
        if(resultStr!=null){
            if(!TextUtils.isEmpty(resultStr.getTitle())){
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            }
            if(!TextUtils.isEmpty(resultStr.getCountEpisode())){
                // The episode count is put inside a fixed phrase, e.g. "12" gives "更新至12集".
                holder.star_dynamics_tvCollection.setText("更新至"+resultStr.getCountEpisode()+"集");
            }
            if(!TextUtils.isEmpty(resultStr.getScore())){
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }
            if(!TextUtils.isEmpty(resultStr.getPreviewImageUrl())){
                GlideImage.setImageCropRound(mActivity,resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
            }

            /**
             * 根据屏幕比例设置cardview大小
             */
            ImageUtils.videoViewLayout16_9(mActivity,holder.star_dynamics_ivImageUrl,holder.star_dynamics_tvName,holder.star_dynamics_cv);
            // Each bind sets a fresh listener on the whole row, so a tap uses the item bound last;
            // the bundle keys match those SearchVideoAdapter sends to IjkFullscreenActivity.
            holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String result = resultStr.getVideoUrl();
                    Bundle bundle =new Bundle();
                    bundle.putString("playtype", "Series");
                    bundle.putString("VideoUrl",result);
                    bundle.putString("VideoTitle",resultStr.getTitle());
                    bundle.putString("seriesInfoId",resultStr.getId());
                    ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class,bundle,false);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // Unlike the search adapter, every held row is shown.
        return resultlist.size();
    }

    /**
     * 第一次加载数据
     */
    public void loadFirst() {
        // Resets to page 0 so the reply replaces the current rows instead of appending to them.
        page = 0;
        initData();
    }

    /**
     * 上拉加载
     */
    public void loadNextPage() {
        // The page number is advanced before the request is sent; a failed request takes it back.
        page++;
        initData();
    }

    private void initData(){
        // Without a connection, no request is sent and the no-network view is shown at once.
        if(NetWorkUtil.isNetWorkConnected(App.getContext())){
            String url 	= "";
            Map<String, Object> map = new HashMap<String, Object>();
            // type picks the endpoint and parameter name: "SeriesByModule" sends id as "id" to
            // getSeriesByModule, "Video" sends it as "source" to searchVideoPageIndex, and any
            // other type leaves url empty.
            if("SeriesByModule".equals(type)){
                url = ApiConstants.getSeriesByModule;
                map.put("id",id);
            }else if("Video".equals(type)){
                url = ApiConstants.searchVideoPageIndex;
                map.put("source",id);
            }
            // The reply is read against the page it asked for, not the one a later refresh set.
            final int pageIndex = page;
            map.put("pageIndex", pageIndex);
            // The page size is fixed at 20, and the shared session token goes with each request.
            map.put("pageSize",20);
            map.put("token",ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(url, map, new SimpleCallback<DramaPageBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, DramaPageBean listResult) {
                    LogUtils.i("applog", "获取分页根据模块查询电视剧 "+"获取成功  ");

                    // The token from the reply replaces the shared ConstantUtil.tokenStr for the
                    // next request; a missing token is passed to ConstantUtil.getToken as an empty
                    // string.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken())?"":listResult.getToken());

                    // A non-empty page hides the empty view; page 0 replaces the rows and a later
                    // page is appended, e.g. two full pages give 40 rows.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        //有数据时隐藏空布局
                        hideEmptyView();
                        if (pageIndex == 0){
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                    }else{
                        // An empty page 0 clears the rows and shows the no-data view; an empty
                        // later page changes nothing, and the page number stays advanced.
                        if (pageIndex == 0) {
                            resultlist.clear();
                            initLimitEmptyView();
                        }
                    }
                    // Called in both branches, so the list redraws even when nothing was added.
                    notifyDataSetChanged();
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("applog", "获取分页根据模块查询电视剧 "+"获取失败  ");
                    // The failed page is asked for again by the next load; a failed first page with
                    // no rows shown gets the no-network view.
                    if (page > 0) {
                        page--;
                    } else if (resultlist.isEmpty()) {
                        initEmptyView();
                    }
                }
            });
        }else {
            initEmptyView();
        }
    }
    /**
     * 本地无网络状态
     */
    private void initEmptyView() {
        // Shows the empty view in place of the list; the false passed to isEmpty here, against
        // true in initLimitEmptyView, is what tells the no-network state from the no-data state.
        this.empty_layout.setVisibility(View.VISIBLE);
        this.overall_XRecylcerView.setVisibility(View.GONE);
        this.empty_layout.isEmpty(false);
    }

    /**
     * 本地无数据状态
     */
    private void initLimitEmptyView() {
        this.empty_layout.setVisibility(View.VISIBLE);
        this.overall_XRecylcerView.setVisibility(View.GONE);
        this.empty_layout.isEmpty(true);
    }

    /**
     * 有数据时，隐藏掉错误布局
     */
    public void hideEmptyView() {
        // Restores the list and hides the empty view; called on every non-empty reply, so a later
        // page with data also brings the list back.
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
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
            // Fills the @Bind fields through SeriesByModuleAdapter$ViewHolder$$ViewBinder before
            // onBindViewHolder reads them.
            ButterKnife.bind(this, contentView);
        }
    }
}
