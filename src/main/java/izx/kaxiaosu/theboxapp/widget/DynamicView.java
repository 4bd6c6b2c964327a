/*
 * Shows one recommended-page section: a title, a "more" link and a grid of entries from a
 * PageTopResult. getView picks the behavior by the bean's type. "Series" entries go into a
 * KoreanAdapter on a three-column grid whose taps open StarDynamicsListDetailActivity. Any other
 * type goes into a StarDynamicsAdapter on a two-column grid whose taps open IjkFullscreenActivity.
 * The adapters are kept in fields and reused when getView is called again, and taps also log
 * analytics events through MobclickAgent.
 */
package izx.kaxiaosu.theboxapp.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetRecommendedPageBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarDynamicsListDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.KoreanAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarDynamicsAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollGridLayoutManager;

public class DynamicView extends LinearLayout {
    private Context context;
    private TextView view_dynamic_tvDynamicMove;
    private TextView view_dynamic_tvDynamic;
    private RecyclerView view_dynamic_rv_Star_dynamics;
    private  KoreanAdapter koreanAdapter;
    private StarDynamicsAdapter starDynamicsAdapter;

    private ClickWhole clickWhole;

    public void setClick(ClickWhole clickWhole) {
        this.clickWhole = clickWhole;
    }

    public DynamicView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public DynamicView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor with no default style, so init runs once on
        // this path.
        this(context, attrs, 0);
    }

    public DynamicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById calls below must come after it.
        View.inflate(getContext(), R.layout.view_dynamic, this);//向父控件中添加一个子控件（也就是你自己写的那个）。

        view_dynamic_rv_Star_dynamics = (RecyclerView) findViewById(R.id.view_dynamic_rv_Star_dynamics);
        view_dynamic_tvDynamicMove = (TextView) findViewById(R.id.view_dynamic_tvDynamicMove);
        view_dynamic_tvDynamic = (TextView) findViewById(R.id.view_dynamic_tvDynamic);
    }

    public void getView(final Activity  mActivity, final GetRecommendedPageBean.PageTopResult mGetRecommendedPageBean) {
        // An empty or null name keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(mGetRecommendedPageBean.getName())) {
            view_dynamic_tvDynamic.setText(mGetRecommendedPageBean.getName());
        }
        view_dynamic_tvDynamicMove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The literal comes first, so a null type falls through to the module branch
                // instead of throwing. Both branches pass the module id and the section name; only
                // the type string differs.
                if("Series".equals(mGetRecommendedPageBean.getType())){
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "Series");
                    bundle.putString("id", mGetRecommendedPageBean.getModuleId());
                    bundle.putString("dataSource", mGetRecommendedPageBean.getName());
                    ActivityUtils.startActivity(mActivity, StarDynamicsListActivity.class, bundle, false);
                }else { //按模块请求的情况
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "SeriesByModule");
                    bundle.putString("id", mGetRecommendedPageBean.getModuleId());
                    bundle.putString("dataSource", mGetRecommendedPageBean.getName());
                    ActivityUtils.startActivity(mActivity, StarDynamicsListActivity.class, bundle, false);
                }

                // One tap on the more link logs three events.
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_hjpd, ConstantUtil.Statistics_hjpd4);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd4);
                MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd, ConstantUtil.Statistics_tjpd5);

            }
        });
        // With null or empty data the recycler gets no adapter or layout manager and is left as it
        // was.
        if (mGetRecommendedPageBean.getData() != null && mGetRecommendedPageBean.getData().size() > 0) {
            if("Series".equals(mGetRecommendedPageBean.getType())) {  //这里是Series的情况下
                // On a repeat call the existing adapter is reused and notified, and addData below
                // then receives the new entries.
                if (koreanAdapter == null) {
                    koreanAdapter = new KoreanAdapter(mActivity);
                } else {
                    koreanAdapter.notifyDataSetChanged();

                }
                koreanAdapter.setOnClickItem(new KoreanAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("seriesInfoID", dataList.getId());
                        ActivityUtils.startActivity(mActivity, StarDynamicsListDetailActivity.class,
                                bundle, false);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_hjpd,
                                ConstantUtil.Statistics_hjpd3);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd,
                                ConstantUtil.Statistics_tjpd6);
                    }
                });
                koreanAdapter.addData(mGetRecommendedPageBean.getData());
                // A new layout manager is set on every call, with three columns for series
                // entries.
                view_dynamic_rv_Star_dynamics.setLayoutManager(new ScrollGridLayoutManager(App.getContext(),
                        3));
                view_dynamic_rv_Star_dynamics.setAdapter(koreanAdapter);
            } else
            {       //这里是一般种情况
                if (starDynamicsAdapter == null) {
                    starDynamicsAdapter = new StarDynamicsAdapter(mActivity);

                } else {
                    starDynamicsAdapter.notifyDataSetChanged();

                }
                starDynamicsAdapter.addData(mGetRecommendedPageBean.getData());
                starDynamicsAdapter.setOnClickItem(new StarDynamicsAdapter.OnClickItem() {
                    @Override
                    public void OnClickItem(GetRecommendedPageBean.DataList dataList) {
                        Bundle bundle = new Bundle();
                        // The player receives the entry's video url and title, with playtype fixed
                        // to Series.
                        bundle.putString("playtype", "Series");
                        bundle.putString("VideoUrl", dataList.getVideoUrl());
                        bundle.putString("VideoTitle", dataList.getTitle());
                        ActivityUtils.startActivity(mActivity, IjkFullscreenActivity.class,
                                bundle, false);
                        MobclickAgent.onEvent(mActivity, ConstantUtil.Statistics_tjpd,
                                ConstantUtil.Statistics_tjpd3);
                    }
                });
                // Two columns for the general entries.
                view_dynamic_rv_Star_dynamics.setLayoutManager(new ScrollGridLayoutManager(App.getContext(),
                        2));
                view_dynamic_rv_Star_dynamics.setAdapter(starDynamicsAdapter);
            }
        }

    }


    public  interface ClickWhole {
        public abstract void StartWhole();
    }
}
