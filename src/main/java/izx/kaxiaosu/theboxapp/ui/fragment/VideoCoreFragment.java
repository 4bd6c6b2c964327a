/*
 * Hosts the video section's channel tabs. Once the view exists, it fetches the channel list when
 * the network is up and caches the reply, or else reads that cache, and builds a tab strip over a
 * pager of child fragments with setNoScroll enabled. The position of the KoreanDramas channel is
 * kept, so that tab is selected when the tabs are built and again through select. A shared Handler
 * shows an optional popup with the last watched title and episode, and onDestroy clears its queue.
 * Search taps open SearchActivity.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.dl7.player.db.CurController;
import com.dl7.player.db.CurPosition;
import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetChannelBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.SearchActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.tab.TabAdapter;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.BeautyFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.NewKoreanFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.RecommendFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment.StarFragment;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoCoreFragment extends BaseFragment {
    @Bind(R.id.video_core_ll) LinearLayout video_core_ll;
    @Bind(R.id.empty_layout) CustomEmptyView empty_layout;
    @Bind(R.id.video_core_tab) XTabLayout video_core_tab;
    @Bind(R.id.video_core_viewpager) NoScrollViewPager video_core_viewpager;

    /**
     * Titles handed to TabAdapter. The list is cleared on each localData call so it stays
     * index-aligned with that call's fragment list.
     */
    private List<String> mStringList=new ArrayList<>();
    /**
     * Pager position of the KoreanDramas child. It stays 0 when that code never appears, so the
     * first tab is selected then.
     */
    private int koreanindex=0;//韩剧热版下标
    /**
     * Built by initPopupWindow. Message 0 of mHandler shows and dismisses it, and that message is
     * only sent after the window is assigned.
     */
    private PopupWindow pw = null;

    public static VideoCoreFragment newInstance() {
        return new VideoCoreFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_core;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // Records one statistics entry labelled as the recommend home page under
        // ConstantUtil.ChannelCount, with value 0.
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount,"推荐主页",0);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs on every view creation, so a recreated view issues a fresh request or
        // cache read.
        initData();
    }
    /**
     * Reads the saved playback record through CurController. When a record exists, it fills the
     * popup text with its title and episode and asks mHandler to show the popup one second later.
     * Otherwise the popup is built but never shown.
     */
    public void initPopupWindow() {
        CurController mCurController = new CurController(getSupportActivity());
        CurPosition mCurPosition = mCurController.getAll();
        // 一个自定义的布局，作为显示的内容
        View view = getSupportActivity().getLayoutInflater().inflate(R.layout.record_popup_window, null);
        TextView tvRecord = (TextView) view.findViewById(R.id.tvRecord);
        pw = new  PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        if(mCurPosition != null){
            tvRecord.setText(mCurPosition.getCur_title() + "上次观看到第" + mCurPosition.getCur_drama() + "集");
            mHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }
    private void initData() {
        if(NetWorkUtil.isNetWorkConnected(App.getContext())){
            Map<String, Object> map = new HashMap<>();
            // The current token goes out with the request, and a successful reply's token replaces
            // it below.
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getChannel, map, new SimpleCallback<GetChannelBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetChannelBean listResult) {
                    // Set to false only after a network success; the error and offline paths set
                    // it to true.
                    ConstantUtil.isVideoCoreFragment = false;
                    // Once the fragment's view is gone (detached or removed), the response is
                    // neither cached nor turned into tabs.
                    if(getView() == null){
                        LogUtils.i(getClass().getSimpleName(),"run: 界面被关闭，不需要要执行回调了！");
                    }else{
                        ConstantUtil.tokenStr = ConstantUtil.getToken(TextUtils.isEmpty(listResult.getToken()) ? "" : listResult.getToken());
                        LogUtils.i("xiaosu", "获取频道-> 获取成功  ");
                        // Cached so the offline branch can rebuild the same tabs from
                        // getChannel.dat later.
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("getChannel.dat", listResult);
                        localData(listResult);
                    }
                }
                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "获取频道-> 获取失败  ");
                ConstantUtil.isVideoCoreFragment=true;
                }
            });
        }else{
            // Posted, so it runs on the main thread after onViewCreated returns. The cache may
            // hold nothing yet; then the empty view shows the network message.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // This is null when nothing was cached yet. localData ignores null, and
                    // initEmptyView then hides the pager.
                    GetChannelBean listResult = (GetChannelBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("getChannel.dat");
                    localData(listResult);
                    if (listResult == null) initEmptyView();
                    ConstantUtil.isVideoCoreFragment=true;
                }
            });
        }

    }
private void localData(GetChannelBean listResult){
    // Tabs are built only for a non-null result with at least one channel; otherwise nothing
    // changes.
    if(listResult !=null&&listResult.getResult()!=null&&listResult.getResult().size()>0) {
        List<Fragment> fragments = new ArrayList<>();
        mStringList.clear();
        // Example: codes Recommend, Music and KoreanDramas give two fragments. Music gets a tab
        // from addTab but no page, the title list holds the first and third names, and koreanindex
        // becomes 1.
        for (int i = 0; i < listResult.getResult().size(); i++) {
            if(video_core_tab!=null)//为了preview页面显示空指针问题
            video_core_tab.addTab(video_core_tab.newTab().setText(listResult.getResult().get(i).getName()));
            if ("Star".equals(listResult.getResult().get(i).getCode())) {
                fragments.add(StarFragment.newInstance(listResult.getResult().get(i).getCode()));
            }else if("Recommend".equals(listResult.getResult().get(i).getCode())){//推荐
                fragments.add(RecommendFragment.newInstance(listResult.getResult().get(i).getCode()));
            }else if("KoreanDramas".equals(listResult.getResult().get(i).getCode())){//韩剧--热版
                // Taken before the add, so it equals the new fragment's pager index.
                koreanindex=fragments.size();
                fragments.add(NewKoreanFragment.newInstance(listResult.getResult().get(i).getCode()));
            }else if("Beauty".equals(listResult.getResult().get(i).getCode())){//美女
                fragments.add(BeautyFragment.newInstance(listResult.getResult().get(i).getCode()));
            }
            // A fragment is added only for the four known codes, and a title only beside one.
            if (mStringList.size() < fragments.size()) mStringList.add(listResult.getResult().get(i).getName());
        }
        // Pages are hosted by the activity's fragment manager, not this fragment's child manager.
        TabAdapter tabAdapter = new TabAdapter(getSupportActivity().getSupportFragmentManager(), fragments, mStringList);
        video_core_viewpager.setNoScroll(true);
        video_core_viewpager.setAdapter(tabAdapter);
        if(video_core_tab!=null) {
            video_core_tab.setupWithViewPager(video_core_viewpager);
            video_core_tab.setTabsFromPagerAdapter(tabAdapter);
            video_core_tab.setTabMode(XTabLayout.MODE_FIXED);
            // Selects the Korean page, or the first page when that channel was not in the result.
            video_core_tab.getTabAt(koreanindex).select();
        }
    }
}
    /**
     * Shows the empty view with isEmpty(false) and hides the pager. Within this class, only the
     * offline branch with no cache calls it, and hideEmptyView reverses it.
     */
    private void initEmptyView() {
        empty_layout.setVisibility(View.VISIBLE);
        empty_layout.isEmpty(false);
        video_core_viewpager.setVisibility(View.GONE);
    }
    public void hideEmptyView() {
        empty_layout.setVisibility(View.GONE);
        video_core_viewpager.setVisibility(View.VISIBLE);
    }
    /**
     * Reselects the Korean tab for outside callers. It does nothing when the tab strip is unbound
     * or koreanindex is 0, including when that channel sits first.
     */
    public void select(){
        if(video_core_tab!=null&&koreanindex!=0)
         video_core_tab.getTabAt(koreanindex).select();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending popup message, its dismiss runnable and any queued offline cache read,
        // so none of them runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if(empty_layout!=null)
            empty_layout.removeHandlerCallback();
    }
    @OnClick(R.id.video_core_search)
    public void click(View v) {
        // Only R.id.video_core_search is bound to this method, so the binding never reaches the
        // default branch.
        switch (v.getId()) {
            case  R.id.video_core_search:
                ActivityUtils.startActivity(getSupportActivity(), SearchActivity.class, null, false);
                break;
            default:
                break;
        }
    }

    /**
     * A no-argument Handler uses the constructing thread's looper, so its messages and runnables
     * run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Anchors the popup below video_core_ll with no offset, then dismisses it 3000
                    // ms later. With the 1000 ms delay from initPopupWindow, it appears one second
                    // after setup and closes four seconds after.
                    pw.showAsDropDown(video_core_ll, 0, 0);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pw.dismiss();
                        }
                    },3000);
                    break;
            }
        };
    };

}
