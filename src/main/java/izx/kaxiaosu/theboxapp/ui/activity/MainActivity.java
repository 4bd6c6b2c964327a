/*
 * Runs the main screen: a pager of fragment pages switched by radio buttons. addFragment builds
 * the tabs, leaving out ShoppingFragment and hiding its button when ConstantUtil.isCheck is true,
 * and opens on page 1 when a Message extra is present. Button clicks and isSuccess codes arriving
 * through onNewIntent switch pages, and the isShop flag limits the ShoppingFragment init to at
 * most one run per activity. The back key exits only on a second press within two seconds.
 */
package izx.kaxiaosu.theboxapp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.widgets.MyToast;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.ui.fragment.MyFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.ShoppingFragment;
import izx.kaxiaosu.theboxapp.ui.fragment.VideoCoreFragment;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.VersionUtils;
import izx.kaxiaosu.theboxapp.utils.updateVersion.ApkUtils;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;
import izx.kaxiaosu.theboxapp.widget.dialog.CheckVersionDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity-TAG";
    @Bind(R.id.main_viewflipper)
    NoScrollViewPager main_viewflipper;
    @Bind(R.id.main_rbt_video)
    RadioButton main_rbt_video;
    @Bind(R.id.main_rbt_shopping)
    RadioButton main_rbt_shopping;
    @Bind(R.id.main_rbt_my)
    RadioButton main_rbt_my;
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * always shows it.
     */
    private long exitTime;
    private FragmentViewPagerAdapter pagerAdapter;
    /**
     * Goes false after the first refresh attempt even when no ShoppingFragment was found, so a
     * missed init is not retried.
     */
    private boolean isShop = true;//判断商城是否打开
    private String Message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        addFragment();
    }

    @Override
    public void initToolBar() {
        // The update dialog is shown only when a server version is known and is newer than the
        // installed version.
        if (!TextUtils.isEmpty(ConstantUtil.UP_VERSION)) {
            if (VersionUtils.getInstance().VersionComparison(ConstantUtil.UP_VERSION, VersionUtils.getInstance().getVersionName(this)) > 0) {
                openCheckDialog();
            }
        }
    }

    private void addFragment() {
        // Pages take positions in the order they are added: 0 video, 1 shopping, 2 my. With
        // isCheck true only two pages exist, and MyFragment is at 1.
        pagerAdapter = new FragmentViewPagerAdapter(this);
        pagerAdapter.addTab("推荐", 0, VideoCoreFragment.class, null);
        if(!ConstantUtil.isCheck){
            pagerAdapter.addTab("发现", 0, ShoppingFragment.class, null);
            main_rbt_shopping.setVisibility(View.VISIBLE);
        }else{
            main_rbt_shopping.setVisibility(View.GONE);
        }

        pagerAdapter.addTab("追剧", 0, MyFragment.class, null);
        main_viewflipper.setNoScroll(true);
        main_viewflipper.setAdapter(pagerAdapter);
        // The limit equals the page count, so the pager keeps every fragment alive once created
        // and getFragmentByIndex can find each one.
        main_viewflipper.setOffscreenPageLimit(pagerAdapter.getCount());
        Message = getIntent().getStringExtra("Message");
        // Any non-empty Message extra opens on page 1, and its page is set up once the pager has
        // created it, as on the first tap of the tab.
        if (!TextUtils.isEmpty(Message)) {
            main_viewflipper.setCurrentItem(1);
            main_rbt_shopping.setChecked(true);
            main_viewflipper.post(new Runnable() {
                @Override
                public void run() {
                    refreshShoppingFragment();
                    isShop = false;
                }
            });
        } else {
            main_viewflipper.setCurrentItem(0);
            main_rbt_video.setChecked(true);
        }
    }

    @OnClick({R.id.main_rbt_video, R.id.main_rbt_shopping, R.id.main_rbt_my})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.main_rbt_video:
                main_viewflipper.setCurrentItem(0);
                break;
            case R.id.main_rbt_shopping:
                main_viewflipper.setCurrentItem(1);
                if (isShop) {
                    refreshShoppingFragment();
                    isShop = false;
                }
                break;
            case R.id.main_rbt_my:
                main_viewflipper.setCurrentItem(2);
                break;
        }
    }

    /**
     * 调用这个方法进行刷新界面
     */
    private void refreshShoppingFragment() {
        // Index 1 holds MyFragment when the shopping tab is left out, and the lookup returns null
        // before the pager has added that page, so both checks are needed.
        Fragment fragment = getFragmentByIndex(1);
        if (fragment != null && fragment instanceof ShoppingFragment) {
            ShoppingFragment shoppingFragment = (ShoppingFragment) fragment;
            shoppingFragment.init();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra gives -1 and changes nothing. Code 2 also calls
        // VideoCoreFragment.select() unless ConstantUtil.isVideoCoreFragment is set.
        int code = intent.getIntExtra("isSuccess", -1);
        switch (code) {
            case 0:
                main_viewflipper.setCurrentItem(0);
                main_rbt_video.setChecked(true);
                break;
            case 1:
                main_viewflipper.setCurrentItem(1);
                if (isShop) {
                    refreshShoppingFragment();
                    isShop = false;
                }
                main_rbt_shopping.setChecked(true);
                break;
            case 2:
                main_viewflipper.setCurrentItem(0);
                if (!ConstantUtil.isVideoCoreFragment) {
                    Fragment fragment = getFragmentByIndex(0);
                    if (fragment != null && fragment instanceof VideoCoreFragment) {
                        VideoCoreFragment videoCoreFragment = (VideoCoreFragment) fragment;
                        videoCoreFragment.select();
                    }
                }
                main_rbt_video.setChecked(true);
                break;
        }
    }

    public Fragment getFragmentByIndex(int index) {
        // FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<item id>, and the
        // item id defaults to the position, so this returns the live fragment for a page or null.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_viewflipper + ":" + index);
    }

    /**
     * 连续按两次返回键就退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isExit = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isExit = true;
            // For example, a press at 10,000 ms shows the toast and stores 10,000; a press at
            // 11,500 is 1,500 ms later, not over 2,000, so the app exits; a press at 12,500 would
            // show the toast again.
            if ((System.currentTimeMillis() - exitTime) > (2 * 1000)) {
                MyToast.makeText(App.getContext(), "再按一次退出" + getResources().getString(R.string.app_name), Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                exitApp();
                overridePendingTransition(R.anim.fast_in, R.anim.fast_out);
            }
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    /**
     * 版本更新weidg
     */
    private void openCheckDialog() {
        final CheckVersionDialog checkVersionDialog = new CheckVersionDialog(this, R.style.MyDialog);
        checkVersionDialog.getWindow().setGravity(Gravity.CENTER);
        checkVersionDialog.show();
        // Not cancelable, so back or an outside tap leaves it open; determine passes this package
        // name to ApkUtils.shareAppShop.
        checkVersionDialog.setCancelable(false);
        checkVersionDialog.setExamClickListener(new CheckVersionDialog.ExamClickListenerInterface() {
            @Override
            public void determine() {
                ApkUtils.shareAppShop(MainActivity.this, getPackageName());
            }
        });
    }

    /**
     * Builds pages from TabInfo entries and caches each created fragment by tab title, so getItem
     * returns the same instance when the pager asks again.
     */
    public static class FragmentViewPagerAdapter extends FragmentPagerAdapter {
        private List<TabInfo> mTabInfoList;
        private HashMap<String, Fragment> cache;
        private Context mContext;

        public FragmentViewPagerAdapter(FragmentActivity activity) {
            super(activity.getSupportFragmentManager());
            mTabInfoList = new ArrayList<TabInfo>();
            cache = new HashMap<>();
            mContext = activity;
        }

        public void addTab(String tag, int resId, Class<?> clss, Bundle bundle) {
            TabInfo info = new TabInfo(tag, resId, clss, bundle);
            mTabInfoList.add(info);
            notifyDataSetChanged();
        }

        public void clearTabs() {
            mTabInfoList.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            // The cache key is the page title, which is the tab's tag, so two tabs with the same
            // tag would share one fragment.
            Fragment fragment = cache.get(getPageTitle(position));
            if (fragment == null) {
                TabInfo info = mTabInfoList.get(position);
                fragment = Fragment.instantiate(mContext, info.clss.getName(), info.bundle);
                cache.put(info.tag, fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            TabInfo info = mTabInfoList.get(position);
            return info.tag;
        }

        @Override
        public int getCount() {
            return mTabInfoList.size();
        }

        /**
         * One tab's tag, which is also its title and cache key, plus the fragment class and its
         * arguments bundle, which may be null.
         */
        public static final class TabInfo {
            private final String tag;
            private final Class<?> clss;
            private final Bundle bundle;
            private final int resId;

            TabInfo(String _tag, int _resId, Class<?> _class, Bundle _bundle) {
                tag = _tag;
                resId = _resId;
                clss = _class;
                bundle = _bundle;
            }
        }
    }
}
