/*
 * Shows a paged list whose layout and adapter depend on the "type" extra from the launching
 * intent. The type can be Drama, Star, SeriesByModule, Video or Series. initViews picks a layout
 * manager and an adapter for that type, registers this activity as the loading listener and asks
 * for the first page. onRefresh and onLoadMore then reach the same adapter by testing type again,
 * so all three methods depend on type keeping its value. A missing or unknown type leaves every
 * adapter null, and then no load ever runs.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.Bind;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DramaPageAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.SeriesByModuleAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.SeriesKoreanAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.StarPageAdapter;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.recyclerview.ScrollGridLayoutManager;
import izx.kaxiaosu.theboxapp.widget.recyclerview.XRecylcerView;

/**
 *  明星热捧资讯列表
 */
public class StarDynamicsListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        XRecylcerView.LoadingListener {

    /**
     * These fields are package-private so that the ViewBinder can assign them and later set them
     * to null.
     */
    @Bind(R.id.overall_XRecylcerView)
    XRecylcerView overall_XRecylcerView;
    @Bind(R.id.overall_SwipeRefreshLayout)
    SwipeRefreshLayout overall_SwipeRefreshLayout;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;

    private Bundle bundle;
    /**
     * These start as "", but Bundle.getString replaces them with null when a key is missing. Every
     * comparison calls equals on the string constant, so a null type matches no branch and causes
     * no crash.
     */
    private String type = "";
    private String dataSource = "";
    private String id = "";
    /**
     * initViews creates at most one of these adapters, the one that matches type; the others stay
     * null.
     */
    private DramaPageAdapter dramaPageAdapter;
    private StarPageAdapter starPageAdapter;
    private SeriesByModuleAdapter seriesByMduleAdapter;
    private SeriesKoreanAdapter seriesKoreanAdapter;

    /**
     * 用于加载布局文件。
     *
     * @return 返回R.layout.x
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_star_dynamics;
    }

    /**
     * 用于初始化成员变量。
     *
     * @param savedInstanceState
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        overall_SwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.ff1c60));// 为刷新按钮添加颜色
        overall_SwipeRefreshLayout.setOnRefreshListener(this);// 添加刷新事件

        // With no extras nothing is set up, so the list keeps no adapter and no load is started.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getString("type");
            dataSource = bundle.getString("dataSource");
            id = bundle.getString("id");
            // Drama uses a 3-column grid and Star uses a single-column list. Both adapters are
            // keyed by dataSource.
            if("Drama".equals(type)){// 剧目和明星分页加载
                overall_XRecylcerView.setLayoutManager(new GridLayoutManager(App.getContext(), 3));
                dramaPageAdapter = new DramaPageAdapter(StarDynamicsListActivity.this, overall_XRecylcerView, empty_layout, dataSource);
                overall_XRecylcerView.setLoadingListener(this);// 设置监听事件
                overall_XRecylcerView.setAdapter(dramaPageAdapter);
                dramaPageAdapter.loadFirst();// 请求第一页数据
            }else if("Star".equals(type)) {
                overall_XRecylcerView.setLayoutManager(new LinearLayoutManager(App.getContext()));
                starPageAdapter = new StarPageAdapter(StarDynamicsListActivity.this, overall_XRecylcerView, empty_layout, dataSource);
                overall_XRecylcerView.setLoadingListener(this);// 设置监听事件
                overall_XRecylcerView.setAdapter(starPageAdapter);
                starPageAdapter.loadFirst();// 请求第一页数据
            }else if("SeriesByModule".equals(type)){// 分页加载剧目
                overall_XRecylcerView.setLayoutManager(new ScrollGridLayoutManager(App.getContext(), 2));
                seriesByMduleAdapter = new SeriesByModuleAdapter(StarDynamicsListActivity.this, overall_XRecylcerView, empty_layout, id, type);
                overall_XRecylcerView.setLoadingListener(this);// 设置监听事件
                overall_XRecylcerView.setAdapter(seriesByMduleAdapter);
                seriesByMduleAdapter.loadFirst();// 请求第一页数据
            }else if("Video".equals(type)){// 分页加载专题视频
                overall_XRecylcerView.setLayoutManager(new ScrollGridLayoutManager(App.getContext(), 2));
                seriesByMduleAdapter = new SeriesByModuleAdapter(StarDynamicsListActivity.this, overall_XRecylcerView, empty_layout, dataSource, type);
                overall_XRecylcerView.setLoadingListener(this);// 设置监听事件
                overall_XRecylcerView.setAdapter(seriesByMduleAdapter);
                seriesByMduleAdapter.loadFirst();// 请求第一页数据
            }else if("Series".equals(type)){// 分页加载-剧目
                overall_XRecylcerView.setLayoutManager(new ScrollGridLayoutManager(App.getContext(), 3));
                seriesKoreanAdapter = new SeriesKoreanAdapter(StarDynamicsListActivity.this, overall_XRecylcerView, empty_layout, id);
                overall_XRecylcerView.setLoadingListener(this);// 设置监听事件
                overall_XRecylcerView.setAdapter(seriesKoreanAdapter);
                seriesKoreanAdapter.loadFirst();// 请求第一页数据
            }
        }
    }

    /**
     * 用于初始化Toolbar
     */
    @Override
    public void initToolBar() {
        // dataSource is used here as the toolbar title text.
        setUpCommonBackTooblBar(0, dataSource);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The reset and reload only happen when isLoadData returns false. In both branches the
        // spinner is turned off at once, so it never stays visible.
        if(!overall_XRecylcerView.isLoadData()){
            overall_SwipeRefreshLayout.setRefreshing(false);
            // Paging state is cleared before loadFirst so that load-more starts again from its
            // initial values after the list is reloaded from page one.
            overall_XRecylcerView.setPreviousTotal(0);// 清除索引
            overall_XRecylcerView.setIsnomore(false);// 清除值
            if("Drama".equals(type)){
                dramaPageAdapter.loadFirst();// 请求第一页数据
            }else if("Star".equals(type)){
                starPageAdapter.loadFirst();// 请求第一页数据
            }else if("SeriesByModule".equals(type) || "Video".equals(type)){
                seriesByMduleAdapter.loadFirst();// 请求第一页数据
            }else if("Series".equals(type)){
                seriesKoreanAdapter.loadFirst();// 请求第一页数据
            }
        }else{
            overall_SwipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 加载更多
     */
    @Override
    public void onLoadMore() {
        // The same type tests as initViews pick the adapter that asks for the next page.
        if("Drama".equals(type)){
            dramaPageAdapter.loadNextPage();
        }else if("Star".equals(type)){
            starPageAdapter.loadNextPage();
        }else if("SeriesByModule".equals(type) || "Video".equals(type)){
            seriesByMduleAdapter.loadNextPage();
        }else if("Series".equals(type)){
            seriesKoreanAdapter.loadNextPage();
        }
        // This runs for every type, even one that matched no branch above.
        overall_XRecylcerView.loadMoreComplete();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips cleanup when the empty view was never bound.
        if(empty_layout != null){
            empty_layout.removeHandlerCallback();
        }
    }
}
