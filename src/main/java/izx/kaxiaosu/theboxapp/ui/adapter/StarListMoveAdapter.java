/*
 * Shows a paged star ranking in a RecyclerView and lets the signed-in user follow or unfollow each
 * star. loadFirst and loadNextPage set the shared page counter and call initData, which posts for
 * 20 rows of that page and then either replaces or extends resultlist; on failure the counter
 * steps back. onBindViewHolder draws each row and reads the local StarController store to choose
 * the follow button's look and click action. A follow click goes through addUser_Behavior_Data,
 * which on success updates the button and the store, then calls reloadShownPages to refetch every
 * shown row in one request. Depending on each load's outcome, the empty view and the list swap
 * visibility.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.db.StarController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.NameDetailActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.NumberUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星榜单Adapter
 */
public class StarListMoveAdapter extends RecyclerView.Adapter<StarListMoveAdapter.ViewHolder> {
    private Activity mActivity;
    /**
     * The empty-view helpers switch this list and empty_layout between visible and gone; the
     * adapter only toggles their visibility.
     */
    private XRecylcerView overall_XRecylcerView;
    /**
     * Rows in display order. initData clears it only for page 0 and appends for later pages, while
     * reloadShownPages replaces it whole.
     */
    private List<GetSeriesInfoBean.PageStarResult> resultlist;
    private CustomEmptyView empty_layout;
    /**
     * Local record of followed star ids. Each row's follow button state is read from it, and a
     * confirmed follow or unfollow adds or deletes the id.
     */
    private StarController mStarController;

    public StarListMoveAdapter(Activity activity, XRecylcerView overall_XRecylcerView, CustomEmptyView empty_layout) {
        mActivity = activity;
        this.overall_XRecylcerView = overall_XRecylcerView;
        this.empty_layout = empty_layout;
        resultlist = new ArrayList<GetSeriesInfoBean.PageStarResult>();
        mStarController = new StarController(mActivity);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_star_list_move, parent, false);
        final ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final GetSeriesInfoBean.PageStarResult resultStr = resultlist.get(position);

        // Positions 0 to 2 hide the row's content layout, so only rows from position 3 onward show
        // it; for example, the fourth item, at position 3, is visible.
        if (position == 0 || position == 1 || position == 2) {
            holder.item_star_list_move_ll.setVisibility(View.GONE);
        } else {
            holder.item_star_list_move_ll.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(resultStr.getName())) {
            holder.item_star_list_move_tvNickName.setText(resultStr.getName());
        } else {
            holder.item_star_list_move_tvNickName.setText("");
        }

        // The fan count is expected as a decimal integer string and is formatted by NumberUtil
        // before display. An empty or null count shows blank text.
        if (!TextUtils.isEmpty(resultStr.getFansCount())) {
            holder.item_star_list_move_tvSummary.setText("粉丝数：" + NumberUtil.converString(Integer.parseInt(resultStr.getFansCount())) + "");
        } else {
            holder.item_star_list_move_tvSummary.setText("");
        }

        if (!TextUtils.isEmpty(resultStr.getRank())) {
            holder.item_star_list_move_tvPosition.setText(resultStr.getRank());
        } else {
            holder.item_star_list_move_tvPosition.setText("");
        }

        // With no image URL, any earlier Glide load on the recycled ImageView is cleared, so an
        // old avatar does not stay on a reused row.
        if (!TextUtils.isEmpty(resultStr.getPreviewImageUrl())) {
            GlideImage.setImageCrop(mActivity, resultStr.getPreviewImageUrl(), holder.item_star_list_move_ivAvatar);
        } else {
            Glide.clear(holder.item_star_list_move_ivAvatar);
        }

        // query() is called again on each bind. A null or empty result means nothing is followed
        // locally, so the row gets the follow style and a click that first checks for a user id.
        if (mStarController.query() == null || mStarController.query().size() < 1) {	//还没有明星收藏表
            holder.item_star_list_move_tvFollow.setText("+关注");
            holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
            holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));

            holder.item_star_list_move_tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 登陆 需要帐号信息：uid
                    if (TextUtils.isEmpty(ConstantUtil.userId)) {
                        toLogin();
                    } else {
                        // false marks the star as not yet followed, so the request creates a
                        // follow.
                        addUser_Behavior_Data(resultStr.getId(), holder.item_star_list_move_tvFollow, false, position);
                    }
                    MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxbzy, ConstantUtil.Statistics_mxbzy2);
                }
            });

        } else {	//已经有明星收藏表，判断是否已经关注
            boolean isFollow = false;
            // Membership is checked against the id returned by getId().
            if (mStarController.query().contains(resultStr.getId())) {	//收藏表里包含该资源id，已关注
                isFollow = true;
                holder.item_star_list_move_tvFollow.setText("已关注");
                holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.gray));
                holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg5));
            } else	//没关注
            {
                isFollow = false;
                holder.item_star_list_move_tvFollow.setText("+关注");
                holder.item_star_list_move_tvFollow.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
                holder.item_star_list_move_tvFollow.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));
            }

            // The state is fixed at bind time. After a confirmed toggle, reloadShownPages rebinds
            // the rows, so the next click sees the new state.
            final boolean followState = isFollow;
            holder.item_star_list_move_tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addUser_Behavior_Data(resultStr.getId(), holder.item_star_list_move_tvFollow, followState, position);
                    MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxbzy, ConstantUtil.Statistics_mxbzy2);
                }
            });
        }

        // The listener is set on every bind, so a recycled holder always opens the star that is
        // currently bound to it.
        holder.item_star_list_move_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNameDetail(resultStr);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_mxbzy, ConstantUtil.Statistics_mxbzy3);
            }
        });
    }


    /**
     * ButterKnife.bind in the constructor fills the widget fields, so they are non-null from
     * construction until unbind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Bind(R.id.item_star_list_move_tvPosition)
        TextView item_star_list_move_tvPosition;//排名
        @Bind(R.id.item_star_list_move_ivAvatar)
        ImageView item_star_list_move_ivAvatar;//人物头像
        @Bind(R.id.item_star_list_move_tvNickName)
        TextView item_star_list_move_tvNickName;//人物名称
        @Bind(R.id.item_star_list_move_tvSummary)
        TextView item_star_list_move_tvSummary;//粉丝数

        @Bind(R.id.item_star_list_move_tvFollow)
        TextView item_star_list_move_tvFollow;//已关注，+关注

        @Bind(R.id.item_star_list_move_ll)
        LinearLayout item_star_list_move_ll;//item内容布局
    }

    /**
     * Zero-based page index shared by initData and reloadShownPages.
     */
    private int page = 0;

    /**
     * Resets to the first page; on success, initData then clears the old rows before adding the
     * new ones.
     */
    public void loadFirst() {
        page = 0;
        initData();
    }

    /**
     * Advances the page before loading. If the load fails or the device is offline, initData steps
     * it back, so the same page is requested next time.
     */
    public void loadNextPage() {
        page++;
        initData();
    }

    public int getPage() {
        return page;
    }

    @Override
    public int getItemCount() {
        return resultlist.size();
    }

    /**
     * 跳转到登录页
     */
    public void toLogin() {
        Bundle b = new Bundle();
        b.putString("type", "login");
        ActivityUtils.startActivity(mActivity, LoginActivity.class, b, false);
    }

    /**
     * Sends a focus behavior for star Id: type_clean when isFollow is true (unfollow) and
     * type_create otherwise (follow). When offline it returns without a request or a message.
     * textView is the row's follow button, which is updated in place on success.
     */
    private void addUser_Behavior_Data(final String Id, final TextView textView, final boolean isFollow, final int position) {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId", Id);
            map.put("behavior", ConstantUtil.behavior_Focus);
            if (isFollow) {
                map.put("type", ConstantUtil.type_clean);
            } else {
                map.put("type", ConstantUtil.type_create);
            }
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("boxdev", "添加用户行为-> 获取成功  ");
                    // The stored token is replaced by getToken applied to the response's token, or
                    // to an empty string when the response has none.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // An empty result shows the server's error message. A non-empty result other
                    // than "true" leaves the button and the store unchanged.
                    if (!TextUtils.isEmpty(listResult.getResult())) {
                        if ("true".equals(listResult.getResult())) {
                            if (isFollow) {
                                textView.setText("+关注");
                                textView.setTextColor(mActivity.getResources().getColor(R.color.ff1c60));
                                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                                MyToast.makeText(App.getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                                // The local store changes only after the server confirms, so it
                                // tracks the server's follow state.
                                mStarController.delete(Id);
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.UnFocusStar, Id, 0);
                            } else {
                                textView.setText("已关注");
                                textView.setTextColor(mActivity.getResources().getColor(R.color.gray));
                                textView.setBackground(mActivity.getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                                MyToast.makeText(App.getContext(), "关注成功", Toast.LENGTH_SHORT).show();
                                mStarController.add(Id);
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.FocusStar, Id, 0);
                            }

                            // Refetches all loaded rows so that every row's button is redrawn from
                            // the updated store.
                            reloadShownPages();
                        }
                    } else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                // A failed request leaves the button and the store as they were and only writes a
                // log line.
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxdev", "添加用户行为-> 获取失败  ");
                }
            });
        }
    }

    public void toNameDetail(final GetSeriesInfoBean.PageStarResult resultStr) {
        Bundle b = new Bundle();
        b.putString("starId", resultStr.getId());
        ActivityUtils.startActivity(mActivity, NameDetailActivity.class, b, false);
    }

    /**
     * Fetches the page held in page, with 20 rows. Callers set page first, and the callbacks read
     * page when they run, so a page change between request and response changes which branch is
     * taken.
     */
    private void initData() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageIndex", page);
            // Page size 20 must match the multiplier in reloadShownPages.
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getStarPageIndex, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("boxdev", "获取明星排行榜数据 获取成功   页数：" + page);
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        // Page 0 replaces the list and brings it back from any empty view. Later
                        // pages append: with two full pages held, page 2 adds the next 20 rows at
                        // indexes 40 to 59.
                        if (page == 0) {	// 第一页数据
                            hideEmptyView();
                            resultlist.clear();
                        }

                        resultlist.addAll(listResult.getResult());
                        notifyDataSetChanged();
                    } else {
                        // An empty later page leaves both the list and page as they are; only an
                        // empty first page shows the empty view, with isEmpty(true).
                        if (page == 0) {	// 第一页数据
                            initLimitEmptyView();
                        }
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxdev", "获取明星排行榜数据 获取失败  ");
                    // The page goes back, so the next load asks for it again; a failed first page
                    // shows the load-failed empty view.
                    if (page == 0) {
                        initEmptyView();
                    }
                    page = Math.max(0, page - 1);
                }
            });
        } else {
            // Offline, the no-network view replaces the list whatever page was asked for, and the
            // page goes back.
            initEmptyView();
            page = Math.max(0, page - 1);
        }
    }

    /**
     * Reloads every page loaded so far as a single request starting at page 0 with size (page + 1)
     * * 20. For example, at page 2 it asks for 60 rows, so the list keeps its length while the
     * follow states refresh. When offline or on error, the list is left unchanged.
     */
    public void reloadShownPages() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pageIndex", 0);
            map.put("pageSize", (page + 1) * 20);
            map.put("token", ConstantUtil.tokenStr);

            OkHttpHelper.getInstance().post(ApiConstants.getStarPageIndex, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("boxdev", "获取明星排行榜数据 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // An empty response keeps the current rows instead of clearing the list.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        resultlist.clear();
                        resultlist.addAll(listResult.getResult());
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxdev", "获取明星排行榜数据 获取失败  ");
                }
            });
        }
    }

    /**
     * 无网络时显示空布局
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);

        // false marks a load problem rather than an empty ranking; initLimitEmptyView passes true
        // instead.
        empty_layout.isEmpty(false);
    }

    /**
     * 第一页无数据时显示空布局
     */
    private void initLimitEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        overall_XRecylcerView.setVisibility(View.GONE);

        empty_layout.isEmpty(true);
    }

    /**
     * 隐藏空布局
     */
    public void hideEmptyView() {
        // Undoes both empty views; initData calls it when page 0 returns rows.
        empty_layout.setVisibility(View.GONE);
        overall_XRecylcerView.setVisibility(View.VISIBLE);
    }
}
