/*
 * Shows one series' episodes as a five-column grid and handles a tap on an episode.
 * finishCreateView reads the series from the arguments, builds the state controller and then calls
 * initData. initData fills or refills the adapter, or shows the empty view when there are no
 * episodes. A tap on an episode with a video URL records it in the state controller and in
 * preferences, posts a view-count request and logs statistics. It then opens a web page or the
 * full-screen player, depending on the link type. The token returned by the count request replaces
 * the shared token in ConstantUtil.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;

import com.dl7.player.db.DramaStateController;
import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.PerferenceUtil;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.ParentBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.ui.activity.star.StarWebDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DramaAdapter;
import izx.kaxiaosu.theboxapp.ui.adapter.recyadapter.BaseAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 *  剧集
 *
 */
public class DramaFragment extends BaseFragment {
    private static final String TAG = "DramaFragment";
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    @Bind(R.id.drama_rvList)
    RecyclerView drama_rvList;
    private DramaAdapter dramaAdapter;
    private Bundle bundle;
    private List<GetSeriesInfoBean.EpisodeArrList> episodeArrLists;
    private GetSeriesInfoBean.SeriesInfoResult mResult;
    private DramaStateController mDramaStateController;

    /**
     * Puts the series in the fragment arguments, where finishCreateView reads it back under the
     * same key.
     */
    public static DramaFragment newInstance(GetSeriesInfoBean.SeriesInfoResult result) {
        DramaFragment fragment = new DramaFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", result);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets no arguments, so initData returns without changing anything on screen.
     */
    public static DramaFragment newInstance() {
        return new DramaFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_drama;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // newInstance(result) stores the series under the key "result"; the no-argument factory
        // sets no arguments, and then initData leaves the page empty.
        mResult = getArguments() == null ? null : (GetSeriesInfoBean.SeriesInfoResult) getArguments().getSerializable("result");
        // Built before initData, which hands it to the adapter; the click handler adds each played
        // episode to it.
        mDramaStateController = new DramaStateController(getSupportActivity());
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dramaAdapter != null)
            dramaAdapter.notifyDataSetChanged();
    }

    private void initData() {
        // The arguments are only checked for null here; mResult was already read from them in
        // finishCreateView.
        bundle = getArguments();
        if (bundle != null) {
            episodeArrLists = mResult.getEpisodeArr();
            if (episodeArrLists != null && episodeArrLists.size() > 0) {
                // On a later call the existing adapter is kept, then cleared and refilled with the
                // current list, instead of being replaced.
                if (dramaAdapter == null) {
                    dramaAdapter = new DramaAdapter(getSupportActivity(), episodeArrLists, mDramaStateController);
                } else {
                    dramaAdapter.clear();
                    dramaAdapter.addData(episodeArrLists);
                }
                dramaAdapter.setSeriesInfoId(mResult.getId());
                dramaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // position indexes episodeArrLists directly, so the adapter's item order
                        // must match this list.
                        String videoUrl = episodeArrLists.get(position).getVideoUrl();
                        // "web" 打开网页详情，"only" / "own" 打开全屏播放
                        final String LinkType = episodeArrLists.get(position).getLinkType();
                        // An episode with no URL only shows a toast; nothing is recorded, counted
                        // or opened.
                        if (TextUtils.isEmpty(videoUrl)){
                            MyToast.makeText(App.getContext(), "暂无资源～", Toast.LENGTH_SHORT).show();
                        } else{
                            //存储视频播放状态，点击条目设为选中状态
                            mDramaStateController.add(mResult.getId(), episodeArrLists.get(position).getNumStr());
                            dramaAdapter.notifyItemForeground(position);
                            //存储观看历史
                            PerferenceUtil.getInstance(App.getContext()).putString(mResult.getId(), String.valueOf(episodeArrLists.get(position).getNumStr()));

                            //独立观看次数增加接口调用。
                            payCount_Plus(mResult.getId());
                            //埋点统计
                            StatisticsUtils.getInstance().setStatistics(ConstantUtil.VideoPlayCount, mResult.getId(), episodeArrLists.get(position).getNumStr());

                            // An empty link type, or one other than "web", "only" or "own", still
                            // records and counts the play but opens nothing.
                            if (!TextUtils.isEmpty(LinkType)) {
                                if ("web".equals(LinkType)) {
                                    // Replaces the bundle field, which held the arguments, with
                                    // the title and the episode URL for the web page.
                                    bundle = new Bundle();
                                    bundle.putString("starName", mResult.getTitle());
                                    bundle.putString("starLinkUrl", videoUrl);
                                    ActivityUtils.startActivity(getSupportActivity(), StarWebDetailActivity.class, bundle, false);
                                    MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy8);
                                } else if ("only".equals(LinkType) || "own".equals(LinkType)) {
                                    // A local bundle for the player. Besides the episode URL and
                                    // series details, it carries the whole episode list, the
                                    // tapped episode number and the series id.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("VideoUrl", videoUrl);
                                    bundle.putString("LinkType", LinkType);
                                    bundle.putString("VideoTitle", mResult.getTitle());
                                    bundle.putString("VideoStartDate", mResult.getStartDate());
                                    bundle.putString("VideoImage", mResult.getPreviewImageUrl());
                                    bundle.putString("VideoCountNum", mResult.getCountNum());
                                    bundle.putBoolean("VideoFirstCilck", true);
                                    bundle.putInt("NumStr", episodeArrLists.get(position).getNumStr());
                                    bundle.putSerializable("episodeArrLists", (Serializable) episodeArrLists);
                                    bundle.putString("seriesInfoId", mResult.getId());
                                    ActivityUtils.startActivity(getSupportActivity(), IjkFullscreenActivity.class, bundle, false);

                                    MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hjzy, ConstantUtil.Statistics_hjzy5);
                                }
                            }
                        }

                    }
                });
                drama_rvList.setAdapter(dramaAdapter);
                // Five episodes per row.
                drama_rvList.setLayoutManager(new GridLayoutManager(getActivity(), 5));
                drama_rvList.setVisibility(View.VISIBLE);
                // The empty view is hidden here so that a refill after an empty state switches the
                // visibility back.
                empty_layout.setVisibility(View.GONE);
            } else {
                drama_rvList.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
                empty_layout.isEmpty("暂无更新哦！");
            }
        }
    }

    /**
     * Posts the series id and the current token to the play-count endpoint. When there is no
     * network nothing is sent, and nothing is retried later.
     */
    private void payCount_Plus(String itemId) {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("itemId", itemId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.payCount_Plus, map,
                    new SimpleCallback<ParentBean>(App.getContext()) {
                        @Override
                        public void onSuccess(Response response, ParentBean listResult) {
                            LogUtils.i("xiaosu", "观看次数-> 获取成功  ");
                            // Each success replaces the shared token with the value
                            // ConstantUtil.getToken derives from the response token, or from an
                            // empty string when the response has none.
                            ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                        }

                        @Override
                        public void onError(Response response, int code, Exception e) {
                            // A failure is only logged, and the shared token keeps its old value.
                            LogUtils.i("xiaosu", "观看次数-> 获取失败  ");
                        }
                    });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The check covers the case where the field is already null. The call lets the empty view
        // drop its pending handler callbacks once the view is destroyed.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
