/*
 * Shows pages of video items for one tag in a RecyclerView and opens the fullscreen player when an
 * item is tapped. After addData supplies the tag and the list and empty views, loadFirst or
 * loadNextPage sets the page counter, and initData posts a request for that page. A successful
 * reply is cached to a local file and handed to loadBeautyPage, which replaces or extends
 * resultlist and refreshes the rows. Without a network, the cached reply is loaded instead. The
 * page counter and resultlist are shared by the request callbacks and the bind path.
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
import com.umeng.analytics.MobclickAgent;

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
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyAdapter extends RecyclerView.Adapter<BeautyAdapter.ViewHolder> {
    private Activity mActivity;
    private CustomEmptyView empty_layout;
    private XRecylcerView overall_XRecylcerView;
    /**
     * Rows in display order; loadBeautyPage clears this only for page 0 and otherwise appends, so
     * it grows by each page's result.
     */
    private List<GetRecommendedPageBean.DataList> resultlist;
    private String tag;

    public BeautyAdapter(Activity mContext) {
        this.mActivity=mContext;
        resultlist =new ArrayList<>();
    }
    /**
     * Index of the page last asked for; loadFirst resets it to 0, and loadBeautyPage treats 0 as a
     * fresh list.
     */
    private int page=0;
    /**
     * Must run before any load: initData sends tag, and the empty-view helpers call into both
     * views.
     */
    public void addData(XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout, String tag){
        this.overall_XRecylcerView=overall_XRecylcerView;
        this.empty_layout=empty_layout;
        this.tag=tag;
    }
    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    private OnClickItem onClickItem;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating against parent
        // still applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_star_dynamics,parent,false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetRecommendedPageBean.DataList resultStr = resultlist.get(position);
        // A recycled row is cleared first, so a field this item lacks shows no other item's text.
        holder.star_dynamics_tvName.setText("");
        holder.star_dynamics_tvCollection.setText("");
        holder.star_dynamics_tvScore.setText("");
        if (resultStr!=null){
            if (!TextUtils.isEmpty(resultStr.getTitle())){
                holder.star_dynamics_tvName.setText(resultStr.getTitle());
            }
            if (!TextUtils.isEmpty(resultStr.getCountEpisode())){
                // The episode count is wrapped in fixed text, so a count of "12" shows as 更新至12集.
                holder.star_dynamics_tvCollection.setText("更新至"+resultStr.getCountEpisode()+"集");
            }
            if (!TextUtils.isEmpty(resultStr.getScore())){
                holder.star_dynamics_tvScore.setText(resultStr.getScore());
            }

            // Only a non-empty preview URL starts an image load into the row's ImageView.
            if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())){
                GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
            }

            // Runs on every bind, recycled row or not, so the image, title and card are laid out
            // by ImageUtils each time.
            ImageUtils.videoViewLayout16_9(mActivity,holder.star_dynamics_ivImageUrl,holder.star_dynamics_tvName,holder.star_dynamics_cv);

            // The listener is replaced on each bind and captures this position's item, so a
            // recycled row opens the item it now shows. The player is started with the keys
            // playtype, VideoUrl, VideoTitle and seriesInfoId.
            holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String result=resultStr.getVideoUrl();
                    Bundle bundle=new Bundle();
                    bundle.putString("playtype","Video");
                    bundle.putString("VideoUrl",result);
                    bundle.putString("VideoTitle",resultStr.getTitle());
                    bundle.putString("seriesInfoId",resultStr.getId());
                    ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class,bundle,false);
                    // Records the tap as an analytics event after the player has been started.
                    MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mzpd,ConstantUtil.Statistics_mzpd10);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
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
     * Resets to page 0 so that the reply replaces the current rows instead of adding to them.
     */
    public void loadFirst() {
        page=0;
        initData();
    }

    /**
     * The page counter goes up before the request, and a failed request takes it back. The first
     * call after loadFirst asks for pageIndex 1.
     */
    public void loadNextPage() {
        page++;
        initData();
    }

    /**
     * When online, the current page is requested. When offline, the last cached reply is loaded,
     * whatever page was asked for.
     */
    private void initData() {
        // 检查网络状态
        if (NetWorkUtil.isNetWorkConnected(App.getContext())){
            Map<String, Object> map = new HashMap<>();
            map.put("tag",tag);
            map.put("pageIndex",page);
            // Each request asks for 20 rows; with page 2 the body carries pageIndex 2 and pageSize
            // 20, along with the current token.
            map.put("pageSize",20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getPageIndex, map, new SimpleCallback<DramaPageBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, DramaPageBean listResult) {
                    LogUtils.i("xiaosu", "获取美妆标签分页下的数据 获取成功  ");
                    // The reply's token, or an empty string when it has none, passes through
                    // ConstantUtil.getToken and becomes the token for the next request.
                    ConstantUtil.tokenStr =ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken())?"":listResult.getToken());
                    //缓存网络数据到本地
                    SaveLocalObjectUtils.getInstance(mActivity).saveObject("beautyGetTags.dat", listResult);
                    // The cache file was just overwritten with this reply, so the offline path
                    // restores only the most recent page.
                    loadBeautyPage(listResult);
                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取美妆标签分页下的数据 获取失败  ");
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
            DramaPageBean listResult = (DramaPageBean) SaveLocalObjectUtils.getInstance(mActivity).getObject("beautyGetTags.dat");
            loadBeautyPage(listResult);
        }
    }

    private void loadBeautyPage(DramaPageBean listResult) {
        // A reply counts only when it and its result list are non-null and non-empty. For example,
        // page 0 with 20 rows leaves 20 rows, and page 1 with 20 more leaves 40.
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size()>0) {
            hideEmptyView();
            if (page == 0) {
                resultlist.clear();
            }
            resultlist.addAll(listResult.getResult());
            notifyDataSetChanged();
        } else {
            // An empty first page shows the empty layout in its isEmpty(true) state; an empty
            // later page leaves the rows already shown.
            if (page == 0) {
                initLimitEmptyView();
            }
        }
    }
    //显示空视图
    private void initEmptyView() {
        // isEmpty(false) here and isEmpty(true) in initLimitEmptyView choose between two states of
        // the same layout; both hide the list.
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    //没有更多了
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Public so that callers can bring the list back; loadBeautyPage calls it before adding any
     * rows.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }


    /**
     * Callback that takes one row's item, set through setOnClickItem.
     */
    public interface OnClickItem {
        void OnClickItem(GetRecommendedPageBean.DataList result);
    }
}
