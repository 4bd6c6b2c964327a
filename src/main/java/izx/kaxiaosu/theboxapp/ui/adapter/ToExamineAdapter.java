/*
 * Shows a paged list of star entries in a RecyclerView and opens a detail page when a row is
 * tapped. Callers drive loading through loadFirst, loadNextPage or getResultlist, and each of
 * these runs initData to post the current page and the shared token. On page 0 the response
 * replaces the list; on later pages it is appended, and then the whole view is refreshed. The
 * adapter swaps between the recycler view and the empty view it was given, based on network state
 * and whether the first page came back empty. Tapping a row posts the entry's id for details and,
 * when a result comes back, starts StarWebDetailActivity with the star's name and link.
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

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.StarInfoBean;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.db.StarController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 待审明星Adapter
 */
public class ToExamineAdapter extends RecyclerView.Adapter<ToExamineAdapter.ViewHolder> {

    /**
     * Page index sent as pageIndex. loadFirst sets it to 0, loadNextPage increments it, and the
     * page callback compares it with 0 to choose between replacing and appending.
     */
    private int page = 0;
    private Activity mActivity;   //上下文对象
    private XRecylcerView overall_XRecylcerView;
    private CustomEmptyView empty_layout;

    /**
     * The rows the adapter shows; only the page callback in initData clears or adds to it.
     */
    private List<GetSeriesInfoBean.PageStarResult> resultlist;  //明星排行榜列表数据对象

    private StarController mStarController;

    /**
     * Keeps the recycler view and the empty view so the adapter can swap their visibility itself.
     * Constructing the adapter fetches nothing; loading starts with loadFirst, loadNextPage or
     * getResultlist.
     */
    public ToExamineAdapter(Activity mActivity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout) {
        this.mActivity = mActivity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        resultlist = new ArrayList<>();
        mStarController = new StarController(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_list_move, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GetSeriesInfoBean.PageStarResult resultStr = resultlist.get(position);

        // 前三项不显示
        if (position == 0 || position == 1 || position == 2) {
            // Holders are recycled, so the else branch must restore VISIBLE. Otherwise a holder
            // last used for positions 0 to 2 would stay hidden at a later position.
            holder.item_star_list_move_ll.setVisibility(View.GONE);
        } else {
            holder.item_star_list_move_ll.setVisibility(View.VISIBLE);
        }

        // Name, rank and avatar are set only when non-empty, so an empty value leaves whatever a
        // recycled holder showed before.
        if (!TextUtils.isEmpty(resultStr.getName())) {
            holder.item_star_list_move_tvNickName.setText(resultStr.getName());
        }
        if (!TextUtils.isEmpty(resultStr.getRank())) {
            holder.item_star_list_move_tvPosition.setText(resultStr.getRank());
        }
        // Summary and follow are hidden on every bind; these rows show only position, avatar and
        // name.
        holder.item_star_list_move_tvSummary.setVisibility(View.GONE);
        holder.item_star_list_move_tvFollow.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            GlideImage.setImageCrop(mActivity, resultStr.getPreviewImageUrl(), holder.item_star_list_move_ivAvatar);
        }
        // A new listener is attached on each bind so that a tap uses the entry bound most
        // recently, not one from an earlier use of the holder.
        holder.item_star_list_move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toNameDetail(resultStr);
            }
        });
    }

    /**
     * Passes only the entry's id on; the name and link for the detail page come from the server
     * response.
     */
    public void toNameDetail(GetSeriesInfoBean.PageStarResult resultStr) {
        getStarInfo(resultStr.getId());
    }

    /**
     * When the device is offline this does nothing, so a tap has no visible effect. The detail
     * page opens only when the response carries a non-null result.
     */
    private void getStarInfo(String id) {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();

            map.put("id", id);
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getStarInfo, map, new SimpleCallback<StarInfoBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarInfoBean listResult) {
                    LogUtils.i("xiaosu", "获取明星详情-> 获取成功  ");

                    // The returned token, or an empty string when it is absent, goes through
                    // ConstantUtil.getToken and replaces the shared token that later requests
                    // send.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    if (listResult.getResult() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("starName", listResult.getResult().getName());
                        bundle.putString("starLinkUrl", listResult.getResult().getLinkUrl());

                        ActivityUtils.startActivity(mActivity, StarWebDetailActivity.class, bundle, false);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // A failure is only logged; no page is opened.
                    LogUtils.i("xiaosu", "获取明星详情-> 获取失败  ");
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * Starts a fetch of the current page and returns at once, so the caller gets the rows held
     * now. Fetched rows arrive later through the callback.
     */
    public List<GetSeriesInfoBean.PageStarResult> getResultlist() {
        initData();
        return resultlist;
    }

    /**
     * Resetting to 0 means the next non-empty response clears the list before adding its rows.
     */
    public void loadFirst() {
        page = 0;
        initData();

    }

    /**
     * The page is advanced before the fetch and is not rolled back if the request fails or returns
     * nothing.
     */
    public void loadNextPage() {
        page++;
        initData();

    }

    public int getPage() {
        return page;
    }

    /**
     * 初始化明星Recyclerview数据
     */
    private void initData() {
        // Each request asks for 20 rows of the current page. When offline, the empty view is shown
        // with isEmpty(false) whatever the page, and the list is hidden.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("pageIndex", page);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getStarPageIndex, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("xiaosu", "获取明星排行榜数据 获取成功  ");

                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");

                    // The page is read when the response arrives, not when the request was sent.
                    // Example: page 0 returns 20 rows, so the empty view is hidden and the list is
                    // cleared and refilled with those 20. Page 1 then appends the next 20, giving
                    // 40.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        if (page == 0) {
                            hideEmptyView();
                            resultlist.clear();
                        }
                        resultlist.addAll(listResult.getResult());
                        notifyDataSetChanged();
                    } else {
                        // A null or empty result on a later page leaves the list as it is; only
                        // page 0 switches to the empty view.
                        if (page == 0) {
                            initLimitEmptyView();
                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Errors are only logged, and the list and view visibility stay unchanged.
                    LogUtils.i("xiaosu", "获取明星排行榜数据 获取失败  ");
                }
            });
        } else {
            initEmptyView();
        }
    }

    /**
     * This and initLimitEmptyView differ only in the flag given to isEmpty: false when offline,
     * true when the first page is empty.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(false);
    }

    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);
        empty_layout.isEmpty(true);
    }

    /**
     * Public so callers can bring the list back; initData also calls it before showing the rows of
     * page 0.
     */
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }

    /**
     * Its fields are package-private so the binder in this package can assign them when
     * ButterKnife.bind runs in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.item_star_list_move_tvPosition)
        TextView item_star_list_move_tvPosition;
        @Bind(R.id.item_star_list_move_ivAvatar)
        ImageView item_star_list_move_ivAvatar;
        @Bind(R.id.item_star_list_move_tvNickName)
        TextView item_star_list_move_tvNickName;
        @Bind(R.id.item_star_list_move_tvSummary)
        TextView item_star_list_move_tvSummary;
        @Bind(R.id.item_star_list_move_tvFollow)
        TextView item_star_list_move_tvFollow;
        @Bind(R.id.item_star_list_move_ll)
        LinearLayout item_star_list_move_ll;

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }
    }
}
