/*
 * Shows a ranked star list: a header with the top three entries sits above a paged list whose
 * paging is handled by ToExamineAdapter. initViews inflates the header, wires the pull-to-refresh
 * and load-more listeners, starts initData and then attaches the adapter. initData posts a request
 * and, on success, stores the returned token, fills the three header slots from the first three
 * results, and has the adapter load or redraw. Without a network connection the empty view
 * replaces the list instead. Pull-to-refresh resets the list's paging state and reruns both steps;
 * the back key needs a second press within two seconds to exit.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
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

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.adapter.ToExamineAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.ScreenUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grobas.view.PolygonImageView;

public class ToExamineActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, XRecylcerView.LoadingListener {
    @Bind(R.id.overall_XRecylcerView)   XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)  SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)    CustomEmptyView empty_layout;
    @Bind(R.id.tv_title)    TextView tv_title;

    /**
     * Replaced by each successful response; the header click listeners read it when tapped, so
     * after a refresh a tap opens whatever entry is now in that position.
     */
    private List<GetSeriesInfoBean.PageStarResult> resultlist ;
    private ToExamineAdapter starListMoveAdapter;

    private PolygonImageView star_list_pivNum1,star_list_pivNum2,star_list_pivNum3;//头像
    private TextView star_list_tvName1,star_list_tvName2,star_list_tvName3;//名字
    private TextView star_list_tvfollow1,star_list_tvfollow2,star_list_tvfollow3;//粉丝数
    private TextView star_list_tvposition1,star_list_tvposition2,star_list_tvposition3;//位置


    @Override
    public int getLayoutId() {
        return R.layout.activity_star_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        resultlist = new ArrayList<>();
        //-------------头部布局--begin------------
        View head_view= LayoutInflater.from(this).inflate(R.layout.head_star_list,null);

        star_list_pivNum1= (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum1);
        star_list_pivNum2= (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum2);
        star_list_pivNum3= (PolygonImageView) head_view.findViewById(R.id.star_list_pivNum3);

        star_list_tvName1= (TextView) head_view.findViewById(R.id.star_list_tvName1);
        star_list_tvName2= (TextView) head_view.findViewById(R.id.star_list_tvName2);
        star_list_tvName3= (TextView) head_view.findViewById(R.id.star_list_tvName3);

        star_list_tvfollow1= (TextView) head_view.findViewById(R.id.star_list_tvfollow1);
        star_list_tvfollow2= (TextView) head_view.findViewById(R.id.star_list_tvfollow2);
        star_list_tvfollow3= (TextView) head_view.findViewById(R.id.star_list_tvfollow3);
        // The follower-count labels are hidden here, and nothing in this class makes them visible
        // again.
        star_list_tvfollow1.setVisibility(View.GONE);
        star_list_tvfollow2.setVisibility(View.GONE);
        star_list_tvfollow3.setVisibility(View.GONE);

        star_list_tvposition1= (TextView) head_view.findViewById(R.id.star_list_tvposition1);
        star_list_tvposition2= (TextView) head_view.findViewById(R.id.star_list_tvposition2);
        star_list_tvposition3= (TextView) head_view.findViewById(R.id.star_list_tvposition3);

        LinearLayout star_list_ll= (LinearLayout) head_view.findViewById(R.id.star_list_ll);
        // The header row is made as wide as the screen width that ScreenUtil reports, with wrapped
        // height and a 10-pixel bottom margin, since setMargins takes pixels.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ScreenUtil.getInstance(App.getContext()).getWidth(),ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0,0,10);
        star_list_ll.setLayoutParams(layoutParams);
        //-------------头部布局--end------------

        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));
        overall_SwipeRefreshLayout.setOnRefreshListener(this);
        overall_XRecylcerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
        // The header is added as a list header, so it scrolls with the rows rather than staying
        // fixed above them.
        overall_XRecylcerView.addHeaderView(head_view);
        overall_XRecylcerView.setLoadingListener(this);

        // The request starts before the adapter field is assigned on the next line, which is why
        // the success callback checks the adapter for null.
        initData();
        starListMoveAdapter = new ToExamineAdapter(this,overall_XRecylcerView ,empty_layout);
        overall_XRecylcerView.setAdapter(starListMoveAdapter);
    }

    private void initData() {
        // Offline, no request is sent and the empty view is shown in place of the list.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            // Asks for page index 0 with 20 entries; only the first three feed the header, and the
            // list's own pages come from the adapter.
            map.put("pageIndex", 0);
            map.put("pageSize", 20);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getStarPageIndex,map,new SimpleCallback<StarPageIndexBean>(App.getContext()){
                @Override
                public void onSuccess(Response response, final StarPageIndexBean listResult) {
                    LogUtils.i("xiaosu","获取明星排行榜数据 获取成功  ");
                    // Stores the token from the response for later requests; when the response has
                    // none, getToken receives an empty string instead.
                    ConstantUtil.tokenStr= ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken())?listResult.getToken():"");

                    // The header is filled only when at least three entries arrive. With null or
                    // fewer entries, nothing below runs and the header keeps its earlier content.
                    if (listResult.getResult()==null||listResult.getResult().size()<3){
                        return;
                    }
                    // The field now refers to the response's list, which the click listeners below
                    // index by position 0, 1 and 2.
                    resultlist=listResult.getResult();

                    // Each image, name and rank is set only when its value is non-empty; otherwise
                    // the slot keeps what it showed before.
                    if (!TextUtils.isEmpty(resultlist.get(0).getPreviewImageUrl())){
                        GlideImage.setImage(resultlist.get(0).getPreviewImageUrl(),star_list_pivNum1);
                    }
                    // A new listener replaces the previous one on every success, so the slot
                    // always opens the current first entry.
                    star_list_pivNum1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            starListMoveAdapter.toNameDetail(resultlist.get(0));
                        }
                    });
                    if (!TextUtils.isEmpty(resultlist.get(0).getName())){
                        star_list_tvName1.setText(resultlist.get(0).getName());
                    }
                    if (!TextUtils.isEmpty(resultlist.get(0).getRank())) {
                        star_list_tvposition1.setText(resultlist.get(0).getRank());
                    }

                    // Second slot, filled the same way from index 1.
                    if (!TextUtils.isEmpty(resultlist.get(1).getPreviewImageUrl())){
                        GlideImage.setImage(resultlist.get(1).getPreviewImageUrl(),star_list_pivNum2);
                    }
                    star_list_pivNum2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            starListMoveAdapter.toNameDetail(resultlist.get(1));
                        }
                    });
                    if (!TextUtils.isEmpty(resultlist.get(1).getName())){
                        star_list_tvName2.setText(resultlist.get(1).getName());
                    }
                    if (!TextUtils.isEmpty(resultlist.get(1).getRank())) {
                        star_list_tvposition2.setText(resultlist.get(1).getRank());
                    }

                    // Third slot, filled the same way from index 2.
                    if (!TextUtils.isEmpty(resultlist.get(2).getPreviewImageUrl())){
                        GlideImage.setImage(resultlist.get(2).getPreviewImageUrl(),star_list_pivNum3);
                    }
                    star_list_pivNum3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            starListMoveAdapter.toNameDetail(resultlist.get(2));
                        }
                    });
                    if (!TextUtils.isEmpty(resultlist.get(2).getName())){
                        star_list_tvName3.setText(resultlist.get(2).getName());
                    }
                    if (!TextUtils.isEmpty(resultlist.get(2).getRank())) {
                        star_list_tvposition3.setText(resultlist.get(2).getRank());
                    }
                    // Guards against the adapter not being assigned yet. If the adapter reports a
                    // page other than 0, it only redraws its existing rows; at page 0 it calls
                    // loadFirst.
                    if (starListMoveAdapter!=null) {
                        if (starListMoveAdapter.getPage() != 0) {
                            starListMoveAdapter.notifyDataSetChanged();
                        } else {
                            starListMoveAdapter.loadFirst();
                        }
                    }

                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    // A failure is only logged: the header, the list and the empty view stay as
                    // they were.
                    LogUtils.i("xiaosu","获取明星排行榜数据 获取失败  ");
                }
            });
        }else{
            initEmptyView();
        }
    }
    /**
     * Differs from initLimitEmptyView only in the flag passed to isEmpty: false here, true there.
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

    @Override
    public void initToolBar() {
        tv_title.setText("明星榜");
    }

    @Override
    public void onRefresh() {
        // Refresh runs only while the list is not already loading. The spinner is stopped at once
        // in both branches, so it does not stay up while the request runs.
        if (!overall_XRecylcerView.isLoadData()) {
            overall_SwipeRefreshLayout.setRefreshing(false);
            // Resetting the previous total and the no-more flag lets load-more fire again from the
            // top after the list reloads.
            overall_XRecylcerView.setPreviousTotal(0);
            overall_XRecylcerView.setIsnomore(false);
            starListMoveAdapter.loadFirst();
            initData();
        }else{
            overall_SwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Asks the adapter for the next page and marks loading complete right away, without
        // waiting for that page to arrive.
        starListMoveAdapter.loadNextPage();
        overall_XRecylcerView.loadMoreComplete();
    }

    private long exitTime;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // exitTime starts at 0, so the first press always shows the toast. Example: a press at
            // t sets exitTime to t. A press at t+1500 gives 1500, which is not over 2000, so the
            // app exits. A press at t+2500 shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                MyToast.makeText(App.getContext(), "再按一次退出" + getResources().getString(R.string.app_name),
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                exitApp();
                overridePendingTransition(R.anim.fast_in,R.anim.fast_out);
            }
            // The back key is consumed in both branches; every other key goes to the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
