/*
 * Shows a star ranking: a header with the first three ranked entries and, below it, a paged list
 * driven by StarListMoveAdapter. When a user id is set, the user's followed ids are fetched first
 * and written to the StarController store, and only then is the ranking requested, so the header
 * can mark followed entries; without a user id the ranking is requested directly. A follow button
 * posts a follow or unfollow, updates its own label and the local store, then fetches the followed
 * ids again, which ends in a fresh ranking load that redraws the header. onResume empties the
 * local store and refetches when logged in, while pull-to-refresh and load-more drive the
 * adapter's pages. Each successful response replaces ConstantUtil.tokenStr with whatever
 * ConstantUtil.getToken makes of the returned token.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.db.StarController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.adapter.StarListMoveAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.ScreenUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grobas.view.PolygonImageView;

public class StarListAcivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecylcerView.LoadingListener {

    /**
     * These fields are package-visible because StarListAcivity$$ViewBinder assigns them directly
     * in bind and clears them in unbind.
     */
    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;

    //头部的明星排名控件
    private PolygonImageView star_list_pivNum1, star_list_pivNum2, star_list_pivNum3;
    private TextView star_list_tvName1, star_list_tvfollow1, star_list_tvposition1;
    private TextView star_list_tvName2, star_list_tvfollow2, star_list_tvposition2;
    private TextView star_list_tvName3, star_list_tvfollow3, star_list_tvposition3;

    /**
     * Owns the paged list below the header. The header's click handlers also use it to open a
     * star's detail page or the login screen.
     */
    private StarListMoveAdapter starListMoveAdapter;

    /**
     * Holds the last ranking that had at least three entries. The header's image and follow
     * listeners read this field at click time, so after a reload they act on the new list.
     */
    private List<GetSeriesInfoBean.PageStarResult> resultlist;
    private List<GetSeriesInfoBean.PageStarResult> focuslist;
    /**
     * Local store of followed star ids. It is written after each followed-ids fetch and each
     * successful toggle, read when the header labels are drawn, and emptied in onResume.
     */
    private StarController mStarController;

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        //统计+1,表示一次用户的进入活动界面
        MobclickAgent.onEvent(StarListAcivity.this, ConstantUtil.Statistics_mxbzy, ConstantUtil.Statistics_mxbzy1);

        mStarController = new StarController(StarListAcivity.this);
        resultlist = new ArrayList<>();
        focuslist = new ArrayList<>();

        //相当于RecyclerView的HeaderViews
        View head_view = LayoutInflater.from(StarListAcivity.this).inflate(R.layout.head_star_list, null);
        star_list_pivNum1 = (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum1);
        star_list_pivNum2 = (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum2);
        star_list_pivNum3 = (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum3);
        star_list_tvName1 = (TextView) head_view.findViewById(R.id.star_list_tvName1);
        star_list_tvName2 = (TextView) head_view.findViewById(R.id.star_list_tvName2);
        star_list_tvName3 = (TextView) head_view.findViewById(R.id.star_list_tvName3);
        star_list_tvfollow1 = (TextView) head_view.findViewById(R.id.star_list_tvfollow1);
        star_list_tvfollow2 = (TextView) head_view.findViewById(R.id.star_list_tvfollow2);
        star_list_tvfollow3 = (TextView) head_view.findViewById(R.id.star_list_tvfollow3);
        star_list_tvposition1 = (TextView) head_view.findViewById(R.id.star_list_tvposition1);
        star_list_tvposition2 = (TextView) head_view.findViewById(R.id.star_list_tvposition2);
        star_list_tvposition3 = (TextView) head_view.findViewById(R.id.star_list_tvposition3);

        LinearLayout star_list_ll = (LinearLayout) head_view.findViewById(R.id.star_list_ll);
        // The row holding the three entries is sized to the full screen width with wrap-content
        // height and a 10-pixel bottom margin.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ScreenUtil.getInstance(App.getContext()).getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 10);
        star_list_ll.setLayoutParams(layoutParams);

        //设置刷新的颜色
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);
        overall_XRecylcerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        overall_XRecylcerView.addHeaderView(head_view);
        overall_XRecylcerView.setLoadingListener(this);

        // When logged in, the ranking load is chained behind the followed-ids fetch so the
        // header's follow labels use fresh data. Both requests are asynchronous, and initData's
        // callback checks the adapter for null before touching it.
        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
            getFocus_Behavior();
        } else {
            initData();
        }

        starListMoveAdapter = new StarListMoveAdapter(StarListAcivity.this, overall_XRecylcerView, empty_layout);
        overall_XRecylcerView.setAdapter(starListMoveAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //清空本地关注数据，登录状态下重新获取
        mStarController.delete();
        if (starListMoveAdapter != null) {
            starListMoveAdapter.notifyDataSetChanged();
            // The adapter's own pages are reloaded here. The header is redrawn only through the
            // getFocus_Behavior chain, so it does so only when logged in.
            starListMoveAdapter.reloadShownPages();
            if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                getFocus_Behavior();
            }
        }
    }

    /**
     * 初始化数据数据
     */
    private void initData() {

        // With no network, no request is made and the header keeps its current content.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {

            Map<String, Object> map = new HashMap<>();
            // Only the first 20 ranking entries are requested. The header uses the first three,
            // and the list below is loaded by the adapter itself.
            map.put("pageIndex", 0);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarPageIndex, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("xiaosu", "获取明星排行榜数据 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                    // The header needs indexes 0 to 2, so it is filled once 3 results arrive. With
                    // fewer the header and list are left untouched.
                    if (listResult.getResult() != null && listResult.getResult().size() >= 3) {
                        resultlist = listResult.getResult();

                        if (!TextUtils.isEmpty(resultlist.get(0).getPreviewImageUrl())) {
                            GlideImage.setImage(resultlist.get(0).getPreviewImageUrl(), star_list_pivNum1);
                        }

                        star_list_pivNum1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                starListMoveAdapter.toNameDetail(resultlist.get(0));
                            }
                        });

                        // Name and rank are set only when non-empty. An empty value leaves the
                        // text from the previous draw in place.
                        if (!TextUtils.isEmpty(resultlist.get(0).getName())) {
                            star_list_tvName1.setText(resultlist.get(0).getName());
                        }
                        if (!TextUtils.isEmpty(resultlist.get(0).getRank())) {
                            star_list_tvposition1.setText(resultlist.get(0).getRank());
                        }

                        // The follow state is fixed when the header is drawn, and the click
                        // listener below reuses that captured value. After a successful toggle,
                        // the followed-ids refetch ends in initData, which redraws the header and
                        // installs listeners with the updated state.
                        boolean followed1;
                        // Example: if the store holds the id of entry 0, the button reads "已关注" in
                        // gray, and a click then sends an unfollow.
                        if (mStarController.query().contains(resultlist.get(0).getId())) {
                            followed1 = true;
                            star_list_tvfollow1.setText("已关注");
                            star_list_tvfollow1.setTextColor(getResources().getColor(R.color.gray));
                            star_list_tvfollow1.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                        } else {
                            followed1 = false;
                            star_list_tvfollow1.setText("+关注");
                            star_list_tvfollow1.setTextColor(getResources().getColor(R.color.ff1c60));
                            star_list_tvfollow1.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                        }

                        star_list_tvfollow1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A logged-out user is sent to login instead of posting a follow
                                // request.
                                if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                                    addUser_Behavior_Data(resultlist.get(0).getId(), star_list_tvfollow1, followed1);
                                } else {
                                    starListMoveAdapter.toLogin();
                                }
                            }
                        });

                        // The second and third entries repeat the same steps as entry 0, using
                        // their own image, name, rank and follow views.
                        if (!TextUtils.isEmpty(resultlist.get(1).getPreviewImageUrl())) {
                            GlideImage.setImage(resultlist.get(1).getPreviewImageUrl(), star_list_pivNum2);
                        }

                        star_list_pivNum2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                starListMoveAdapter.toNameDetail(resultlist.get(1));
                            }
                        });


                        if (!TextUtils.isEmpty(resultlist.get(1).getName())) {
                            star_list_tvName2.setText(resultlist.get(1).getName());
                        }
                        if (!TextUtils.isEmpty(resultlist.get(1).getRank())) {
                            star_list_tvposition2.setText(resultlist.get(1).getRank());
                        }
                        boolean followed2;
                        if (mStarController.query().contains(resultlist.get(1).getId())) {
                            followed2 = true;
                            star_list_tvfollow2.setText("已关注");
                            star_list_tvfollow2.setTextColor(getResources().getColor(R.color.gray));
                            star_list_tvfollow2.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                        } else {
                            followed2 = false;
                            star_list_tvfollow2.setText("+关注");
                            star_list_tvfollow2.setTextColor(getResources().getColor(R.color.ff1c60));
                            star_list_tvfollow2.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                        }
                        star_list_tvfollow2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                                    addUser_Behavior_Data(resultlist.get(1).getId(), star_list_tvfollow2, followed2);
                                } else {
                                    starListMoveAdapter.toLogin();
                                }
                            }
                        });

                        // The third entry uses index 2, which the size check above guarantees
                        // exists.
                        if (!TextUtils.isEmpty(resultlist.get(2).getPreviewImageUrl())) {
                            GlideImage.setImage(resultlist.get(2).getPreviewImageUrl(), star_list_pivNum3);
                        }

                        star_list_pivNum3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                starListMoveAdapter.toNameDetail(resultlist.get(2));
                            }
                        });

                        if (!TextUtils.isEmpty(resultlist.get(2).getName())) {
                            star_list_tvName3.setText(resultlist.get(2).getName());
                        }
                        if (!TextUtils.isEmpty(resultlist.get(2).getRank())) {
                            star_list_tvposition3.setText(resultlist.get(2).getRank());
                        }
                        boolean followed3;
                        if (mStarController.query().contains(resultlist.get(2).getId())) {
                            followed3 = true;
                            star_list_tvfollow3.setText("已关注");
                            star_list_tvfollow3.setTextColor(getResources().getColor(R.color.gray));
                            star_list_tvfollow3.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                        } else {
                            followed3 = false;
                            star_list_tvfollow3.setText("+关注");
                            star_list_tvfollow3.setTextColor(getResources().getColor(R.color.ff1c60));
                            star_list_tvfollow3.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                        }
                        star_list_tvfollow3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                                    addUser_Behavior_Data(resultlist.get(2).getId(), star_list_tvfollow3, followed3);
                                } else {
                                    starListMoveAdapter.toLogin();
                                }
                            }
                        });

                        // On the adapter's first page this triggers its initial load; otherwise
                        // the list is only redrawn.
                        if (starListMoveAdapter != null) {
                            if (starListMoveAdapter.getPage() == 0) {
                                starListMoveAdapter.loadFirst();
                            } else {
                                starListMoveAdapter.notifyDataSetChanged();
                            }
                        }

                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // On failure only a log line is written. The header and list stay as they
                    // were.
                    LogUtils.i("xiaosu", "获取明星排行榜数据 获取失败  ");
                }
            });
        }

    }

    @Override
    public void initToolBar() {
        // Sets up the shared back-button toolbar titled "明星榜".
        setUpCommonBackTooblBar(0, "明星榜");
    }

    /**
     * 获取用户的关注行为
     */
    private void getFocus_Behavior() {

        // Offline, neither this request nor the ranking load that normally follows it is made.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {

            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getFocus_Behavior, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("xiaosu", "获取用户关注行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                    // Ids are only added here, never cleared first. An unfollowed id leaves the
                    // store through delete(Id) in addUser_Behavior_Data or through the full clear
                    // in onResume.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        focuslist = listResult.getResult();
                        for (int i = 0; i < focuslist.size(); i++) {
                            mStarController.add(focuslist.get(i).getId());//把关注的明星存入本地数据库
                        }
                    }
                    // Runs after the store is filled so the header's follow labels reflect the
                    // server's list. It also runs when that list is empty.
                    initData();//最终执行
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取用户关注行为-> 获取失败  ");
                    // The ranking still loads, with the follow labels from the local store.
                    initData();
                }
            });

        }
    }


    /**
     * 添加用户关注行为/取消关注
     */
    private void addUser_Behavior_Data(String Id, final TextView textView, final boolean isFollow) {

        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {

            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId", Id);
            map.put("behavior", ConstantUtil.behavior_Focus);
            // isFollow true means the star is currently followed, so the request sends type_clean
            // to unfollow; otherwise it sends type_create to follow.
            if (isFollow) {
                map.put("type", ConstantUtil.type_clean);
            } else {
                map.put("type", ConstantUtil.type_create);
            }
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("xiaosu", "添加用户行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                    // A result of "true" updates the button and store. A non-empty result other
                    // than "true" does nothing, and an empty result shows the server's error
                    // message.
                    if (!TextUtils.isEmpty(listResult.getResult())) {
                        if ("true".equals(listResult.getResult())) {

                            if (isFollow) {
                                //已关注时点击即取消关注
                                textView.setText("+关注");
                                textView.setTextColor(getResources().getColor(R.color.ff1c60));
                                textView.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg4));
                                MyToast.makeText(App.getContext(), "取消关注成功", Toast.LENGTH_SHORT).show();
                                // Removes only this id from the local store, so a redraw before
                                // the refetch finishes already shows it as not followed.
                                mStarController.delete(Id);

                                //记录关注统计
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.UnFocusStar, Id, 0);

                            } else {
                                textView.setText("已关注");
                                textView.setTextColor(getResources().getColor(R.color.gray));
                                textView.setBackground(getResources().getDrawable(R.drawable.star_list_share_tvbg5));
                                MyToast.makeText(App.getContext(), "关注成功", Toast.LENGTH_SHORT).show();//我的关注改为已关注
                                mStarController.add(Id);

                                //记录关注统计
                                StatisticsUtils.getInstance().setStatistics(ConstantUtil.FocusStar, Id, 0);
                            }

                            //再去更改下用户的关注行为
                            getFocus_Behavior();

                        }
                    } else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // On failure the button and local store are left unchanged.
                    LogUtils.i("xiaosu", "添加用户行为-> 获取失败  ");
                }
            });

        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // A refresh is accepted only when the list is not already loading. It resets the list's
        // paging counters, reloads the adapter's first page and redraws the header through the
        // same login-dependent chain used at startup.
        if (!overall_XRecylcerView.isLoadData()) {
            // The spinner is stopped at once in both branches; the requests it starts finish in
            // the background.
            overall_SwipeRefreshLayout.setRefreshing(false);
            overall_XRecylcerView.setPreviousTotal(0);
            overall_XRecylcerView.setIsnomore(false);
            starListMoveAdapter.loadFirst();
            if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                getFocus_Behavior();
            } else {
                initData();
            }
        } else {
            // While the list is loading, the pull gesture is dropped and only the spinner is
            // stopped.
            overall_SwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // The adapter fetches its next page, and loadMoreComplete then resets the list's footer
        // state right after that call returns.
        starListMoveAdapter.loadNextPage();
        overall_XRecylcerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending handler callback the empty view holds, if the view was bound.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
