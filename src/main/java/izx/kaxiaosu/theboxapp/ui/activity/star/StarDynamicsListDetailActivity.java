/*
 * Shows one TV series' detail page. At start it reads the series id from the intent, loads any
 * episodes stored locally for it, checks the chase state if a user is logged in, and requests the
 * series details. The details reply is handled on the main thread through mHandler: it fills the
 * header views, stores server episodes when none are stored, sets the download button's state and
 * builds the episodes and details tabs. Tapping the chase button sends a create or cancel behavior
 * according to isChase; on success it flips isChase and adds or removes the local collection row.
 * A logged-out user is sent to login, and a matching "login" broadcast later sends the chase
 * request.
 */
package izx.kaxiaosu.theboxapp.ui.activity.star;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.bean.StarPageIndexBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.db.CollectionController;
import izx.kaxiaosu.theboxapp.db.DramaController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.network.okhttpmodule.GlideImage;
import izx.kaxiaosu.theboxapp.ui.activity.CacheActivity;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.tab.TabAdapter;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.DramaDetailFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.DramaFragment;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.utils.StringUtils;
import izx.kaxiaosu.theboxapp.utils.TimeUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Name：StarDynamicsListDetailActivity
 * @Description：ui->视频源详情页
 */
public class StarDynamicsListDetailActivity extends BaseActivity {
    private final String logTag = "StarDynamicsListDetailActivity";
    /**
     * Tab titles, which are also passed to the pager adapter; their order fixes the episodes page
     * at position 0 and the details page at position 1.
     */
    private List<String> stringList = new ArrayList<>();
    /**
     * SeriesInfoId comes from the intent; the title and image are filled from the details reply.
     */
    private String SeriesInfoId = "", SeriesInfoTitle = "", SeriesInfoImage = "";
    /**
     * Empty object until details arrive, then the server's series object; addCollection stores it
     * as the collection row and deleteCollection deletes by its id.
     */
    private GetSeriesInfoBean.SeriesInfoResult seriesInfo = new GetSeriesInfoBean.SeriesInfoResult();
    /**
     * Episodes already stored locally under SeriesInfoId; a non-empty list keeps the server's
     * episodes from being written again.
     */
    private List<GetSeriesInfoBean.EpisodeArrList> episodeArrLists = new ArrayList<>();
    /**
     * True when episodes exist locally or came from the server; it gates both the download
     * button's enabled look and the download click.
     */
    private boolean isDramaExist;
    /**
     * After details load this is the same object as seriesInfo; both tab fragments are built from
     * it.
     */
    private GetSeriesInfoBean.SeriesInfoResult result = new GetSeriesInfoBean.SeriesInfoResult();
    private boolean isChase = false; //判断用户是否有 追剧  false(没有 或 已取消)； true(已追剧)
    /**
     * Stays 0 until the tabs are built, after which it holds 1.
     */
    private int index = 0; //“详情” tab 的位置
    private DramaController mDramaController; //数据库操作

    @Override
    public int getLayoutId() {
        return R.layout.activity_star_dynamics_list_detail;
    }

    /**
     * The receiver is registered before initData so that a "login" broadcast arriving while this
     * page is alive reaches it; onDestroy unregisters it.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter("login");
        registerReceiver(mBroadcastReceiver, intentFilter);
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Left empty; the toolbar title is set once details load, through setUpCommonBackTooblBar.
     */
    @Override
    public void initToolBar() {
    }

    @Bind(R.id.star_dynamics_list_detail_ivLogo)
    ImageView star_dynamics_list_detail_ivLogo;
    @Bind(R.id.star_dynamics_ivNew_series)
    ImageView star_dynamics_ivNew_series;
    @Bind(R.id.star_dynamics_list_detail_ivBlur)
    ImageView star_dynamics_list_detail_ivBlur;
    @Bind(R.id.star_dynamics_list_detail_tvPlay)
    TextView star_dynamics_list_detail_tvPlay;
    @Bind(R.id.star_dynamics_list_detail_tvScorce)
    TextView star_dynamics_list_detail_tvScorce;
    @Bind(R.id.star_dynamics_list_detail_sbScorce)
    SimpleRatingBar star_dynamics_list_detail_sbScorce;
    @Bind(R.id.star_dynamics_list_detail_tvState)
    TextView star_dynamics_list_detail_tvState;
    @Bind(R.id.star_dynamics_list_detail_tvSource)
    TextView star_dynamics_list_detail_tvSource;
    @Bind(R.id.star_dynamics_list_detail_tvFirst_episode)
    TextView star_dynamics_list_detail_tvFirst_episode;
    @Bind(R.id.star_dynamics_list_detail_tvDownload)
    LinearLayout star_dynamics_list_detail_tvDownload;
    @Bind(R.id.star_dynamics_list_detail_tab)
    XTabLayout star_dynamics_list_detail_tab;
    @Bind(R.id.star_dynamics_list_detail_viewpager)
    ViewPager star_dynamics_list_detail_viewpager;
    @Bind(R.id.star_dynamics_list_detail_cl)
    CoordinatorLayout star_dynamics_list_detail_cl;


    /**
     * Chase button texts for the not-chased and chased states, always paired with the
     * share_ff1c60_tvbg and share_gray_tvbg backgrounds respectively.
     */
    private String watching = "+ 追剧";
    private String unwatching = "已追剧";
    /**
     * The controllers are created before the queries that use them, and SeriesInfoId is read
     * before anything keyed on it. A logged-out user gets the not-chased button at once, with no
     * request.
     */
    private void initData() {

        //友盟统计
        MobclickAgent.onEvent(this, ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy1);

        mCollectionController = new CollectionController(StarDynamicsListDetailActivity.this); //收藏/取消收藏 添加记录
        mDramaController = new DramaController(StarDynamicsListDetailActivity.this);

        SeriesInfoId = getIntent().getStringExtra("seriesInfoID");  //传过来的主键
        episodeArrLists = mDramaController.queryById(SeriesInfoId);

        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
            getChase_Behavior();
        } else {
            star_dynamics_list_detail_tvFirst_episode.setText(watching);
            star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
        }

        // mDataList later decides whether a successful chase toggle removes or adds the local
        // collection row.
        mDataList = mCollectionController.queryById(SeriesInfoId);
        // When ConstantUtil.isCheck is set the download entry is hidden; otherwise it stays
        // visible, and whether it is enabled is decided when details load.
        if (!ConstantUtil.isCheck) {
            star_dynamics_list_detail_tvDownload.setVisibility(View.VISIBLE);
        } else {
            star_dynamics_list_detail_tvDownload.setVisibility(View.GONE);
        }
        getSeriesInfo(SeriesInfoId);
    }

    /**
     * Acts only on a "login" broadcast whose followstate is "stardelate", the value toLogin passes
     * to LoginActivity. isChase is still false then, because getChase_Behavior never ran for a
     * logged-out start, so the request sent is a create (chase).
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveMsg = intent.getStringExtra("followstate");
            if ("stardelate".equals(receiveMsg)) {
                addUser_Behavior_Data(SeriesInfoId, isChase);
            }
        }
    };

    /**
     * mBroadcastReceiver is nulled after unregistering so a repeated call skips
     * unregisterReceiver, which throws for a receiver that is not registered. Clearing mHandler
     * drops a details Runnable that was posted but has not yet run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 获取用户收藏行为
     */
    private void getChase_Behavior() {
        // Offline, nothing is sent and the button keeps whatever the layout or initData set; a
        // failed request is only logged.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getChase_Behavior, map, new SimpleCallback<StarPageIndexBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, StarPageIndexBean listResult) {
                    LogUtils.i("boxapp", "获取用户收藏行为-> " + "获取成功" + "  ");

                    // Each reply refreshes the shared token through ConstantUtil.getToken, passing
                    // an empty string when none came back, so later requests send the latest
                    // token.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // The series counts as chased only when its id is one of the returned list's
                    // ids, matched whole. A null or empty list means not chased, and isChase keeps
                    // its value.
                    if (listResult.getResult() != null && listResult.getResult().size() > 0) {
                        if (!StringUtils.ListContainsId(listResult.getResult(), SeriesInfoId)) {
                            isChase = false;
                            star_dynamics_list_detail_tvFirst_episode.setText(watching);
                            star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
                        } else {
                            isChase = true;
                            star_dynamics_list_detail_tvFirst_episode.setText(unwatching);
                            star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_gray_tvbg));
                        }
                    } else {
                        star_dynamics_list_detail_tvFirst_episode.setText(watching);
                        star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxapp", "获取用户收藏行为-> " + "获取失败" + "  ");
                }
            });
        }
    }

    /**
     * 添加用户到行为记录
     */
    private void addUser_Behavior_Data(String Id, final boolean isChases) {
        // isChases is the state before the tap: true sends type_clean (cancel) and false sends
        // type_create (chase). Nothing is sent offline, and a failed request is only logged.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId", Id);
            map.put("behavior", ConstantUtil.behavior_Chase);
            if (isChases) {
                map.put("type", ConstantUtil.type_clean);   //行为-> 取消追剧
            } else {
                map.put("type", ConstantUtil.type_create);   //行为-> 追剧
            }
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("boxapp", "添加用户行为-> " + "获取成功" + "  ");

                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // An empty result shows the server's error message; a non-empty result other
                    // than "true" changes nothing.
                    if (!TextUtils.isEmpty(listResult.getResult())) {
                        if ("true".equals(listResult.getResult())) {
                            // The button shows the opposite of isChases; for example a chased
                            // series (true) whose cancel succeeds goes back to the watching text
                            // and background.
                            if (isChases) {
                                star_dynamics_list_detail_tvFirst_episode.setText(watching);
                                star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_ff1c60_tvbg));
                            } else {
                                star_dynamics_list_detail_tvFirst_episode.setText(unwatching);
                                star_dynamics_list_detail_tvFirst_episode.setBackgroundDrawable(getResources().getDrawable(R.drawable.share_gray_tvbg));
                            }
                            isChase = !isChase;
                            // The local row is toggled by whether mDataList holds a row for this
                            // id, not by isChase; both helpers query mDataList again, so the next
                            // success goes the other way.
                            if (mDataList != null && mDataList.size() > 0) {
                                deleteCollection();
                            } else {
                                addCollection();
                            }
                        }
                    } else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("boxapp", "添加用户行为-> " + "获取失败" + "  ");
                }
            });
        }

    }

    /**
     * 获取电视剧详情数据
     */
    private void getSeriesInfo(String Id) {
        // Offline, the page shows a toast and closes at once. On success the work runs in a
        // Runnable posted to mHandler, so the view updates below happen on the main thread; a
        // failed request is only logged.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", Id);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getSeriesInfo, map, new SimpleCallback<GetSeriesInfoBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, final GetSeriesInfoBean listResult) {
                    LogUtils.i(logTag, "获取电视剧详情数据-> " + "获取成功" + "  ");

                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");

                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // A null result leaves the page as laid out. A non-empty msg means the
                            // series cannot be shown: the content is hidden, the activity finishes
                            // and the message is toasted.
                            if (listResult.getResult() != null) {
                                if (!TextUtils.isEmpty(listResult.getResult().getMsg())) {
                                    star_dynamics_list_detail_cl.setVisibility(View.GONE);
                                    finish();
                                    MyToast.makeText(App.getContext(), listResult.getResult().getMsg(), Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    star_dynamics_list_detail_cl.setVisibility(View.VISIBLE);
                                }
                                // Both fields point at the same reply object, so a later change
                                // through either one shows in the other.
                                result = listResult.getResult();
                                seriesInfo = listResult.getResult();//用于下面添加收藏
                                SeriesInfoTitle = listResult.getResult().getTitle();
                                setUpCommonBackTooblBar(0, SeriesInfoTitle);

                                if (!TextUtils.isEmpty(listResult.getResult().getPlayCount())) {
                                    star_dynamics_list_detail_tvPlay.setText("播放次数：" + listResult.getResult().getPlayCount() + "次");
                                } else {
                                    star_dynamics_list_detail_tvPlay.setText("播放次数：");
                                }

                                if (!TextUtils.isEmpty(listResult.getResult().getScore())) {
                                    // Every character except digits and dots is removed before
                                    // parsing, then the ten-point score is halved for five stars.
                                    // For example "8.6分" becomes "8.6", which gives 4.3 stars; a
                                    // score with no digits leaves the stars as they are.
                                    String score = listResult.getResult().getScore().replaceAll("[^\\d.]*", "");
                                    if (!TextUtils.isEmpty(score)) {
                                        star_dynamics_list_detail_sbScorce.setRating(Float.parseFloat(score) / 2);// 十分制转为五星制
                                    }
                                    star_dynamics_list_detail_sbScorce.setMaxStarSize(Float.parseFloat("10"));// 设置星星的最大尺寸
                                    star_dynamics_list_detail_sbScorce.setIndicator(true);// 设置成使用只读模式
                                    star_dynamics_list_detail_tvScorce.setText(listResult.getResult().getScore());
                                }

                                // Status codes map to texts: 1 no source yet, 2 not aired, 3
                                // updated to episode N, 4 N episodes complete. Any other code, or
                                // 3 and 4 without a count, leaves the text as laid out.
                                if (!TextUtils.isEmpty(listResult.getResult().getSourceStatus())) {
                                    if ("1".equals(listResult.getResult().getSourceStatus())) {
                                        star_dynamics_list_detail_tvState.setText("状态：资源暂无");
                                    } else if ("2".equals(listResult.getResult().getSourceStatus())) {
                                        star_dynamics_list_detail_tvState.setText("状态：未开播");
                                    } else if ("3".equals(listResult.getResult().getSourceStatus())) {
                                        if (!TextUtils.isEmpty(listResult.getResult().getCountEpisode())) {
                                            star_dynamics_list_detail_tvState.setText("状态：更新到第" + listResult.getResult().getCountEpisode() + "集");
                                        }
                                    } else if ("4".equals(listResult.getResult().getSourceStatus())) {
                                        if (!TextUtils.isEmpty(listResult.getResult().getCountNum())) {
                                            star_dynamics_list_detail_tvState.setText("状态：" + listResult.getResult().getCountNum() + "集全");
                                        }
                                    }
                                }

                                // The update time is divided by 1000 and passed as a decimal
                                // string; for example 1500000000123 becomes "1500000000", since
                                // integer division drops the remainder. A zero time leaves the
                                // new-series badge as laid out, and a ParseException only prints a
                                // stack trace.
                                if (listResult.getResult().getUpdateTime() != 0) {
                                    long time = listResult.getResult().getUpdateTime();
                                    String stime = String.valueOf(time / 1000L);

                                    try {
                                        boolean isDay = TimeUtil.IsToday(TimeUtil.getStrTime(stime));
                                        if (isDay) {
                                            star_dynamics_ivNew_series.setVisibility(View.VISIBLE);
                                        } else {
                                            star_dynamics_ivNew_series.setVisibility(View.GONE);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                if (!TextUtils.isEmpty(listResult.getResult().getSource())) {
                                    star_dynamics_list_detail_tvSource.setText("来源：" + listResult.getResult().getSource());
                                } else {
                                    star_dynamics_list_detail_tvSource.setText("来源：");
                                }

                                SeriesInfoImage = listResult.getResult().getPreviewImageUrl();
                                // The same URL feeds both the logo and the blurred background; an
                                // empty URL leaves both images as laid out.
                                if (!TextUtils.isEmpty(SeriesInfoImage)) {
                                    GlideImage.setImage(listResult.getResult().getPreviewImageUrl(), star_dynamics_list_detail_ivLogo);
                                    GlideImage.setImageBlur(StarDynamicsListDetailActivity.this, listResult.getResult().getPreviewImageUrl(), star_dynamics_list_detail_ivBlur);
                                }

                                // Server episodes are written only when none are stored for this
                                // id, so a revisit inserts nothing. Each row is keyed on
                                // SeriesInfoId and carries the series title as its summary; a
                                // stored copy is not refreshed here.
                                if (episodeArrLists != null && episodeArrLists.size() > 0) {
                                    isDramaExist = true;
                                } else {
                                    if (listResult.getResult().getEpisodeArr() != null && listResult.getResult().getEpisodeArr().size() > 0) {
                                        isDramaExist = true;
                                        //数据库。本地持久化
                                        for (int i = 0; i < listResult.getResult().getEpisodeArr().size(); i++) {
                                            GetSeriesInfoBean.EpisodeArrList mEpisodeArrList = new GetSeriesInfoBean.EpisodeArrList();
                                            mEpisodeArrList.setId(SeriesInfoId);
                                            mEpisodeArrList.setSummary(SeriesInfoTitle);
                                            mEpisodeArrList.setNumStr(listResult.getResult().getEpisodeArr().get(i).getNumStr());
                                            mEpisodeArrList.setVideoUrl(listResult.getResult().getEpisodeArr().get(i).getVideoUrl());
                                            mEpisodeArrList.setLinkType(listResult.getResult().getEpisodeArr().get(i).getLinkType());
                                            mDramaController.add(mEpisodeArrList);
                                        }

                                    } else {
                                        isDramaExist = false;
                                    }
                                }

                                // Download is enabled only when the server sent at least one
                                // episode, the first one's linkType is not "web", and isDramaExist
                                // holds. For example, a local cache plus a server list whose first
                                // episode is "web" still gives a gray, unclickable button.
                                if (listResult.getResult().getEpisodeArr() != null && !listResult.getResult().getEpisodeArr().isEmpty() && !"web".equals(listResult.getResult().getEpisodeArr().get(0).getLinkType()) && isDramaExist) {
                                    star_dynamics_list_detail_tvDownload.setClickable(true);
                                    star_dynamics_list_detail_tvDownload.setBackground(getResources().getDrawable(R.drawable.share_green_tvbg));
                                } else {
                                    star_dynamics_list_detail_tvDownload.setClickable(false);
                                    star_dynamics_list_detail_tvDownload.setBackground(getResources().getDrawable(R.drawable.share_gray_tvbg));
                                }

                                LogUtils.i(logTag, SeriesInfoId + "");
                                // Titles are appended to stringList on each successful reply; "剧集"
                                // lands at position 0 and "详情" at position 1, and index records
                                // the latter.
                                stringList.add("剧集");
                                stringList.add("详情");
                                List<Fragment> fragments = new ArrayList<>();
                                for (int i = 0; i < stringList.size(); i++) {
                                    star_dynamics_list_detail_tab.addTab(star_dynamics_list_detail_tab.newTab().setText(stringList.get(i)));
                                    if ("剧集".equals(stringList.get(i))) {
                                        fragments.add(DramaFragment.newInstance(result));
                                    } else if ("详情".equals(stringList.get(i))) {
                                        index = i;
                                        fragments.add(DramaDetailFragment.newInstance(result));
                                    }

                                }
                                TabAdapter adapter = new TabAdapter(getSupportFragmentManager(), fragments, stringList);
                                star_dynamics_list_detail_viewpager.setAdapter(adapter);
                                star_dynamics_list_detail_tab.setupWithViewPager(star_dynamics_list_detail_viewpager); // 将TabLayout和ViewPager关联起来。
                                star_dynamics_list_detail_tab.setTabsFromPagerAdapter(adapter);
                                star_dynamics_list_detail_tab.setTabMode(TabLayout.MODE_FIXED);

                                // Maps a tab to its page by title: "剧集" goes to page 0 and any
                                // other title to page 1, each with its own statistics and
                                // analytics events.
                                star_dynamics_list_detail_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {

                                    @Override
                                    public void onTabSelected(XTabLayout.Tab tab) {

                                        if ("剧集".equals(tab.getText())) {
                                            StatisticsUtils.getInstance().setStatistics(ConstantUtil.SeriesSourceCount, SeriesInfoId, 0);
                                            //友盟统计
                                            MobclickAgent.onEvent(StarDynamicsListDetailActivity.this, ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy6);
                                            star_dynamics_list_detail_viewpager.setCurrentItem(0);
                                        } else {
                                            StatisticsUtils.getInstance().setStatistics(ConstantUtil.SeriesContentCount, SeriesInfoId, 0);
                                            //友盟统计
                                            MobclickAgent.onEvent(StarDynamicsListDetailActivity.this, ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy3);
                                            star_dynamics_list_detail_viewpager.setCurrentItem(1);
                                        }
                                    }

                                    @Override
                                    public void onTabUnselected(XTabLayout.Tab tab) {
                                    }

                                    @Override
                                    public void onTabReselected(XTabLayout.Tab tab) {

                                    }
                                });
                                // With no server episodes the details tab is selected at once, so
                                // the page opens on content that exists.
                                if (listResult.getResult().getEpisodeArr() == null || listResult.getResult().getEpisodeArr().size() <= 0) {
                                    star_dynamics_list_detail_tab.getTabAt(index).select();
                                }
                            }
                            }
                    });


                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i(logTag, "获取电视剧详情数据-> " + "获取失败" + "  ");
                }
            });
        } else {
            MyToast.makeText(App.getContext(), "加载失败,请检查网络.", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * The chase button needs a connection: a logged-in user sends the toggle and anyone else goes
     * to login. Download needs both a connection and isDramaExist; when isDramaExist is false the
     * same network-error toast is shown.
     */
    @OnClick({R.id.star_dynamics_list_detail_tvFirst_episode, R.id.star_dynamics_list_detail_tvDownload})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.star_dynamics_list_detail_tvFirst_episode:
                if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
                    if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                        addUser_Behavior_Data(SeriesInfoId, isChase);
                    } else {
                        toLogin();
                    }
                    //友盟统计
                    MobclickAgent.onEvent(StarDynamicsListDetailActivity.this, ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy2);
                } else {
                    MyToast.makeText(App.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.star_dynamics_list_detail_tvDownload:
                if (NetWorkUtil.isNetWorkConnected(App.getContext()) && isDramaExist) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("seriesInfoId", SeriesInfoId);
                    ActivityUtils.startActivity(this, CacheActivity.class, mBundle, false);
                    //友盟统计
                    MobclickAgent.onEvent(StarDynamicsListDetailActivity.this, ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy7);
                } else {
                    MyToast.makeText(App.getContext(), "网络错误", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * The followstate extra "stardelate" is the value mBroadcastReceiver checks for before it
     * sends the chase request.
     */
    public void toLogin() {
        Bundle mBundle = new Bundle();
        mBundle.putString("type", "login");
        mBundle.putString("followstate", "stardelate");
        ActivityUtils.startActivity(this, LoginActivity.class, mBundle, false);
    }

    /**
     * Null until initData queries it; a non-empty list means a collection row exists for
     * SeriesInfoId.
     */
    private List<GetSeriesInfoBean.SeriesInfoResult> mDataList;  //数据库操作用到的用于获取数据
    private CollectionController mCollectionController; //数据库操作

    /**
     * 收藏剧集
     */
    private void addCollection() {

        // The id is set to SeriesInfoId before the write; the setters that follow write each field
        // back with its own value.
        seriesInfo.setId(SeriesInfoId); //传过来的主键
        seriesInfo.setPreviewImageUrl(seriesInfo.getPreviewImageUrl());
        seriesInfo.setCountEpisode(seriesInfo.getCountEpisode());
        seriesInfo.setTitle(seriesInfo.getTitle());
        seriesInfo.setScore(seriesInfo.getScore());

        mCollectionController.add(seriesInfo);
        // Querying again lets the next successful toggle see that the row now exists and take the
        // delete path.
        mDataList = mCollectionController.queryById(SeriesInfoId); //数据库操作; 传过来的主键
        MyToast.makeText(App.getContext(), "已追剧", Toast.LENGTH_SHORT).show();
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.FocusVideo, SeriesInfoId, 0);   //统计

    }

    /**
     * 取消收藏剧集
     */
    private void deleteCollection() {

        // Deletes by the id held in seriesInfo. After addCollection this equals SeriesInfoId;
        // otherwise it is the id the server returned.
        mCollectionController.delete(seriesInfo.getId()); //数据库操作; 接口接回来的主键
        // Querying by SeriesInfoId afterwards tells the next toggle whether a row is still there.
        mDataList = mCollectionController.queryById(SeriesInfoId); //数据库操作 ; 传过来的主键
        MyToast.makeText(App.getContext(), "已取消追剧", Toast.LENGTH_SHORT).show();
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.UnFocusVideo, SeriesInfoId, 0);   //取消收藏统计

    }

    /**
     * Created with the activity, so it posts to the main thread; onDestroy removes whatever is
     * still queued.
     */
    private Handler mHandler = new Handler();

}
