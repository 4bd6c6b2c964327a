/*
 * Shows a star's dynamic videos as a paged list and loads its pages from the getStarDynamic
 * endpoint. loadFirst and loadNextPage set the zero-based page and call initData, which posts
 * starName, type, page and a page size of 20 with the shared token. A reply with results replaces
 * the list for page 0 or is appended for later pages, then the adapter is refreshed. The caller's
 * list view and empty view are swapped by the adapter: a failed first page, or any load while
 * offline, shows the load-failed state, and an empty first page shows the no-data state. Each row
 * shows title, play count, relative time and preview, and a tap opens the fullscreen player for
 * that item's video.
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
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetStarDynamicBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.dialog.ProgressDialog;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsDynamicAdapter extends RecyclerView.Adapter<NewsDynamicAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * Shown while there is data; every one of the three view helpers below toggles it together
     * with empty_layout, one visible and the other gone.
     */
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;
    /**
     * Rows in page order; cleared only when a page-0 reply with results arrives, otherwise each
     * non-empty reply is appended.
     */
    private List<GetStarDynamicBean.StarDynamicResult> resultlist;
    private String starName;
    /**
     * Zero-based page index sent as pageIndex; moved forward before a request and moved back,
     * never below 0, when the request fails or cannot be sent.
     */
    private int page=0;
    private String type;
    private ProgressDialog mProgressDialog;
    public NewsDynamicAdapter(Activity mActivity,XRecylcerView overall_XRecylcerView,CustomEmptyView empty_layout,String starName) {
        this.mActivity=mActivity;
        this.overall_XRecylcerView=overall_XRecylcerView;
        this.empty_layout=empty_layout;
        this.starName=starName;
        mProgressDialog = new ProgressDialog(mActivity, R.style.MyDialog);
        resultlist = new ArrayList<>();

    }

    /**
     * Sent unchanged as the type parameter of every request; if never called, the map carries null
     * for type.
     */
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_dynamic, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final GetStarDynamicBean.StarDynamicResult resultStr = resultlist.get(position);
        // Holders are reused, so every branch writes the view; an empty title clears text left
        // from an earlier row.
        if (!TextUtils.isEmpty(resultStr.getTitle())){
            holder.news_dynamic_tvTitle.setText(resultStr.getTitle());
        } else {
            holder.news_dynamic_tvTitle.setText("");
        }
        // For example a play count of 35 shows as 35次播放.
        holder.news_dynamic_tvPlayCount.setText(String.valueOf(resultStr.getPlayCount())+"次播放");
        // A zero createTime means there is no timestamp, so the time view is cleared.
        if (resultStr.getCreateTime()!=0){
            // createTime is cut to whole seconds and passed as a string to TimeUtil.getStrTime2,
            // whose result TimeUtil.getTimeFormatText turns into the shown text; for example
            // 1500000000999 becomes "1500000000".
            long time = resultStr.getCreateTime()/1000;
            holder.news_dynamic_tvTime.setText(TimeUtil.getTimeFormatText(TimeUtil.getStrTime2(String.valueOf(time))));
        } else {
            holder.news_dynamic_tvTime.setText("");
        }
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())){
            GlideImage.setImage(resultStr.getPreviewImageUrl(),holder.news_dynamic_ivImage);
        } else {
            // Without a URL, Glide.clear drops whatever this recycled view was loading or showing,
            // so another row's image does not stay.
            Glide.clear(holder.news_dynamic_ivImage);
        }
        // A new listener is set on each bind and captures this row's item, so a recycled holder
        // opens the video of the row it now shows; playtype is always Series here.
        holder.news_dynamic_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String result = resultStr.getVideoUrl();
                Bundle bundle = new Bundle();
                bundle.putString("playtype", "Series");
                bundle.putString("VideoUrl", result);
                bundle.putString("VideoTitle", resultStr.getTitle());
                bundle.putString("seriesInfoId",resultStr.getId());
                ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class,bundle,false);
                // 友盟统计
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxzy, ConstantUtil.Statistics_mxzy7);
            }
        });
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * Starts over at page 0; the list is cleared only when that page's reply carries results, so
     * old rows stay on screen until then.
     */
    public void loadFirst() {
        page = 0;
        initData();
    }

    /**
     * Moves to the next page before asking for it; initData steps it back if the load fails or
     * there is no network.
     */
    public void loadNextPage() {
        page++;
        initData();
    }

    /**
     * When offline, no request is made, the page goes back and the empty view is shown with
     * isEmpty(false).
     */
    private void initData() {
        // The reply is handled as the page it answers, whatever page holds when it arrives.
        final int pageIndex = page;
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("starName", starName);
            map.put("type",type);
            // page equals pageIndex here, as both are read before the call.
            map.put("pageIndex", page);
            map.put("pageSize",20);

            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarDynamic, map, new SimpleCallback<GetStarDynamicBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetStarDynamicBean listResult) {
                    LogUtils.i("devtag", " 获取成功  ");
                    // The reply's token, or an empty string when it has none, is passed through
                    // ConstantUtil.getToken and stored as the shared token for the next request.
                    ConstantUtil.tokenStr=ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken():"");
                    // A non-empty result shows the list again, replaces it for page 0 and
                    // otherwise appends, then redraws all rows.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        hideEmptyView();
                        if (pageIndex == 0) {
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                        notifyDataSetChanged();
                    } else {
                        // An empty page 0 shows the no-data state; an empty later page changes
                        // nothing, so the list stops growing while page stays advanced.
                        if (pageIndex==0){
                            initLimitEmptyView();
                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("devtag", " 获取失败  ");
                    // The page goes back, so the next load asks for it again; a failed first page
                    // shows the load-failed empty view.
                    if (pageIndex == 0) {
                        initEmptyView();
                    }
                    page = Math.max(0, page - 1);
                }
            });
        } else {
            initEmptyView();
            page = Math.max(0, page - 1);
        }
    }

    /**
     * Load-failed state: the empty view replaces the list and gets isEmpty(false); used for errors
     * and for having no network.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }
    /**
     * No-data state: same swap, but with isEmpty(true); used only when page 0 comes back empty.
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }
    /**
     * Public so the caller can bring the list back too; called here on every non-empty reply.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }
    /**
     * Holds one row's views; ButterKnife.bind in the constructor fills the fields through
     * NewsDynamicAdapter$ViewHolder$$ViewBinder, which assigns them directly, so they are not
     * private.
     */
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
            ButterKnife.bind(this, contentView);
        }
    }
}
