/*
 * Shows a personal-center page with a fixed-mode tab bar over a non-swipeable pager. The pager
 * holds a collection tab and, only when ConstantUtil.isCheck is false, a download tab. One
 * edit/cancel toggle drives the checked mode of both child fragments through setChecked. Two
 * broadcast receivers, registered on the host Activity, enable or disable that toggle, but only
 * when the broadcast comes from the page that is currently shown. onResume and every broadcast
 * reset the toggle to its non-editing state.
 */
package izx.kaxiaosu.theboxapp.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.activity.LoginActivity;
import izx.kaxiaosu.theboxapp.ui.activity.UserDetailActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.tab.TabAdapter;
import izx.kaxiaosu.theboxapp.ui.fragment.myfragment.CollectionFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.myfragment.DownloadFragment;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.StatisticsUtils;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心fragment
 */

public class MyFragment extends BaseFragment {
    private static final String TAG = "MyFragment";
    @Bind(R.id.my_tab)
    XTabLayout my_tab;
    @Bind(R.id.my_viewpager)
    NoScrollViewPager my_viewpager;
    @Bind(R.id.my_tvEdit)
    TextView my_tvEdit;

    private List<String> stringList = new ArrayList<>();
    private List<Fragment> fragments;

    /**
     * Tracks whether the toggle currently reads "取消" (editing); click flips it, and onResume and
     * setReceiverinformation force it back to false.
     */
    private boolean is_edit=false;

    private CollectionFragment collectionFragment;
    private DownloadFragment downloadFragment;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The receivers are registered on the host Activity, not on the fragment, which is why
        // onDestroy unregisters them from getSupportActivity.
        getSupportActivity().registerReceiver(mCollectionReceiver, new IntentFilter("my_collection"));
        getSupportActivity().registerReceiver(mDownloadReceiver, new IntentFilter("my_download"));
        // 统计：追剧主页
        StatisticsUtils.getInstance().setStatistics(ConstantUtil.ChannelCount,"追剧主页",0);
        initData();
    }

    @OnClick({R.id.my_ivUserDetail,R.id.my_tvEdit})
    public void click(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.my_ivUserDetail://用户详情
                // An empty ConstantUtil.userId means no one is logged in, so the login screen
                // opens with type "login" and mytype "my" instead of the user detail screen.
                if (!TextUtils.isEmpty(ConstantUtil.userId)){
                    ActivityUtils.startActivity(getSupportActivity(),UserDetailActivity.class,null,false);
                } else {
                    bundle =new Bundle();
                    bundle.putString("type","login");
                    bundle.putString("mytype","my");
                    ActivityUtils.startActivity(getSupportActivity(),LoginActivity.class,bundle,false);
                }
                break;
            case R.id.my_tvEdit:
                // Shows the label for the next action: while editing the button reads "取消", and
                // pressing it returns both children to unchecked mode and the label to "编辑".
                if (is_edit){
                    my_tvEdit.setText("编辑");
                    setChecked(false);
                }else {
                    my_tvEdit.setText("取消");
                    setChecked(true);
                }
                is_edit=!is_edit;
                break;
        }
    }

    private void initData() {

        // Both child fragments are always created, even when the download tab is hidden, so
        // setChecked can call both without a null check.
        collectionFragment=CollectionFragment.newInstance(false);
        downloadFragment=DownloadFragment.newInstance(false);
        stringList.add("追剧");
        // With isCheck true only "追剧" is added, giving one tab and a one-fragment adapter.
        if (!ConstantUtil.isCheck){
            stringList.add("缓存");
        }

        fragments=new ArrayList<>();

        // Builds fragments in the same order as stringList, so each tab title and its fragment
        // share an index: "追剧" at 0 and, when present, "缓存" at 1.
        for (int i = 0; i < stringList.size(); i++) {
            my_tab.addTab(my_tab.newTab().setText(stringList.get(i)));
            /**判断ViewPager的Tab加载的显示的是哪个fragment
             * 通过判断tab名字来判断加载显示的Fragment
             */
            if ("追剧".equals(stringList.get(i))){
                fragments.add(collectionFragment);
            }else if ("缓存".equals(stringList.get(i))){
                fragments.add(downloadFragment);
            }
        }
        TabAdapter tabAdapter=new TabAdapter(getSupportActivity().getSupportFragmentManager(),fragments,stringList);
        my_viewpager.setAdapter(tabAdapter);
        // Swiping is turned off, so the page changes only through tab selection.
        my_viewpager.setNoScroll(true);
        my_tab.setupWithViewPager(my_viewpager);
        my_tab.setTabsFromPagerAdapter(tabAdapter);
        my_tab.setTabMode(XTabLayout.MODE_FIXED);
        my_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // The tab text decides the page index: "追剧" selects item 0 and "缓存" selects item
                // 1. The selected child's getSize is then called.
                if ("追剧".equals(tab.getText()) && collectionFragment != null) {
                    my_viewpager.setCurrentItem(0);
                    collectionFragment.getSize();
                } else if ("缓存".equals(tab.getText()) && downloadFragment != null) {
                    my_viewpager.setCurrentItem(1);
                    downloadFragment.getSize();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });

    }

    public BroadcastReceiver mCollectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isedit = intent.getStringExtra("is_edit");
            // Item 0 is the collection page, so a "my_collection" broadcast is ignored while the
            // download page is shown; the download receiver below checks item 1 for the same
            // reason.
            if (my_viewpager.getCurrentItem() == 0) {
                setReceiverinformation(isedit);
            }
        }
    };

    public BroadcastReceiver mDownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String isedit = intent.getStringExtra("is_edit");
            if (my_viewpager.getCurrentItem() == 1) {
                setReceiverinformation(isedit);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver is set to null after it is unregistered, so a second onDestroy pass does
        // not unregister it twice.
        if (mCollectionReceiver != null){
            getSupportActivity().unregisterReceiver(mCollectionReceiver);
            mCollectionReceiver = null;
        }
        if (mDownloadReceiver != null){
            getSupportActivity().unregisterReceiver(mDownloadReceiver);
            mDownloadReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume leaves the page in non-editing mode, whatever state it had before it was
        // paused.
        my_tvEdit.setText("编辑");
        is_edit=false;
        setChecked(false);
    }

    private void setReceiverinformation(String message) {
        // Only the exact string "cccccc" disables the toggle and greys its text; any other value,
        // null included, enables it with white text. Either way the editing mode is cleared.
        if (!TextUtils.isEmpty(message) && "cccccc".equals(message)) {
            my_tvEdit.setEnabled(false);
            my_tvEdit.setTextColor(Color.parseColor("#cccccc"));
        } else {
            my_tvEdit.setEnabled(true);
            my_tvEdit.setTextColor(Color.parseColor("#ffffff"));
        }
        my_tvEdit.setText("编辑");
        is_edit=false;
        setChecked(false);
    }

    /**
     * Applies the mode to both children, whichever page is showing.
     */
    private void setChecked(boolean isChecked){
        collectionFragment.setChecked(isChecked);
        downloadFragment.setChecked(isChecked);
    }
}
