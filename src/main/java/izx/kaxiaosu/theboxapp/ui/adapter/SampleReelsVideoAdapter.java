/*
 * Shows one star's video works as RecyclerView rows and loads them page by page from the star
 * works API. loadFirst resets the page index and loadNextPage advances it, and both then post a
 * request through OkHttpHelper. A successful first page replaces the list, and later pages are
 * appended to it. An empty first page, a failed first page or a missing network hides the list
 * behind the shared empty view. The page index, the row list and the token kept in ConstantUtil
 * are shared between calls.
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
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.StarWorksBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.ImageUtils;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SampleReelsVideoAdapter extends RecyclerView.Adapter<SampleReelsVideoAdapter.ViewHolder> {

    private Activity mActivity;
    /**
     * These are the rows on screen, and getItemCount returns their size. A successful page 0
     * clears the list, and later pages add to its end.
     */
    private List<StarWorksBean.StarWorksResult> resultlist;


    /**
     * Holds only the most recently inflated row view, because each onCreateViewHolder call
     * overwrites it.
     */
    private View view;
    private String starName;//请求参数

    //刷新loading 及load更多
    private XRecylcerView overall_XRecylcerView;//Recycler
    /**
     * Zero-based index sent as pageIndex. It is raised before a next-page request and lowered
     * again on failure, but never below 0. For example, if page 2 fails, the index returns to 1.
     */
    private int page = 0;//请求参数
    private CustomEmptyView empty_layout;//EmptyVIew

    public void setOnClickItem(OnClickItem onClickItem) {
        this.onClickItem = onClickItem;
    }

    /**
     * Receives the item of the tapped row. It has to be set with setOnClickItem before any row is
     * clicked.
     */
    private OnClickItem onClickItem;


    public interface OnClickItem {
        void OnClickItem(StarWorksBean.StarWorksResult item);
    }

    /**
     * Keeps the list view and the empty view so that the load callbacks can switch between them.
     * The list starts empty, so no rows appear until the first successful load.
     */
    public SampleReelsVideoAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView,
                                   CustomEmptyView empty_layout, String starName) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        this.starName = starName;

        resultlist = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_dynamics, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StarWorksBean.StarWorksResult resultStr = resultlist.get(position);

        // Setting empty text when there is no title clears text left over from the item a recycled
        // holder showed before.
        if (!TextUtils.isEmpty(resultStr.getTitle())) {
            holder.star_dynamics_tvName.setText(resultStr.getTitle());
        } else {
            holder.star_dynamics_tvName.setText("");
        }

        // When the total count equals the current episode, the row shows the finished label. For
        // example, "24" and 24 give 已完结, while "24" and 12 give 更新至12集. With no total count, only
        // the episode label is shown.
        if (!TextUtils.isEmpty(resultStr.getCountNum()) && !TextUtils.isEmpty(String.valueOf(resultStr.getEpisodeNum()))) {
            if (resultStr.getCountNum().equals(String.valueOf(resultStr.getEpisodeNum()))) {
                holder.star_dynamics_tvCollection.setText("已完结");
            } else {
                holder.star_dynamics_tvCollection.setText("更新至" + String.valueOf(resultStr.getEpisodeNum()) + "集");
            }
        } else if (!TextUtils.isEmpty(String.valueOf(resultStr.getEpisodeNum()))) {
            holder.star_dynamics_tvCollection.setText("更新至" + String.valueOf(resultStr.getEpisodeNum()) + "集");
        }

        if (!TextUtils.isEmpty(resultStr.getScore())) {
            holder.star_dynamics_tvScore.setText(resultStr.getScore());
        } else {
            holder.star_dynamics_tvScore.setText("");
        }
        // Glide.clear stops any pending load and empties the image view, so a recycled row does
        // not keep the previous item's picture.
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            GlideImage.setImageCropRound(mActivity, resultStr.getPreviewImageUrl(), holder.star_dynamics_ivImageUrl);
        } else {
            Glide.clear(holder.star_dynamics_ivImageUrl);
        }

        //视频列表 16:9比例布局
        ImageUtils.videoViewLayout16_9(mActivity, holder.star_dynamics_ivImageUrl,
                holder.star_dynamics_tvName, holder.star_dynamics_cv);

        // The listener is set again on every bind, so it captures the item at this position rather
        // than the item the holder showed earlier.
        holder.star_dynamics_ll.setOnClickListener(new View.OnClickListener() {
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


    //load
    public void loadFirst() {
        // Resetting to 0 makes the success callback clear the old rows before adding new ones,
        // which turns the call into a full refresh.
        page = 0;
        initData();
    }

    //loadNextPage
    public void loadNextPage() {
        page++;
        initData();
    }

    /**
     * 明星作品
     */
    private void initData() {
        // With no network, no request is sent, the page goes back and the no-network empty view
        // replaces the list on any page.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            // Each request asks for 20 works of type "Video" for the stored star name and sends
            // the current token.
            Map<String, Object> map = new HashMap();
            map.put("starName", starName);
            map.put("type", "Video");
            map.put("pageIndex", page);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getStarWorks
                    , map, new SimpleCallback<StarWorksBean>(App.getContext()) {
                        @Override
                        public void onSuccess(Response response, StarWorksBean listResult) {
                            LogUtils.i("xiaosu", " 获取成功  ");
                            // The response's token replaces the stored one for later requests.
                            // When the response has no token, an empty string is passed to
                            // ConstantUtil.getToken.
                            ConstantUtil.tokenStr
                                    = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ?
                                    listResult.getToken() : "");

                            if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                                hideEmptyView();//隐藏空数据

                                // Only the first page clears the list. A next page is appended
                                // after the rows already shown.
                                if (page == 0) {
                                    resultlist.clear();
                                }
                                resultlist.addAll(listResult.getResult());
                                notifyDataSetChanged();
                            } else {
                                // An empty page after the first leaves the current rows as they
                                // are, so reaching the end of the data keeps the list visible.
                                if (page == 0) {
                                    initLimitEmptyView();
                                }
                            }

                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            // Failures are logged and the page goes back, so the next load asks for
                            // it again; a failed first page shows the load-failed empty view.
                            LogUtils.i("xiaosu", " 获取失败  ");
                            if (page == 0) {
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
     * ---------无网络-----------
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        // This view and initLimitEmptyView differ only in the flag passed to empty_layout.isEmpty:
        // false here, true there.
        empty_layout.isEmpty(false);
    }


    /**
     * ---------播出限制EmptyView-----------
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * --------隐藏空数据----------
     */
    public void hideEmptyView() {
        // Any page that returns results calls this, which brings the list back after an earlier
        // empty view.
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }


}
