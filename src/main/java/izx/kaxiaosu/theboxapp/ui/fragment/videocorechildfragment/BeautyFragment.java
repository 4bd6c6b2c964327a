/*
 * Builds a tab strip and pager of BeautyPageFragment pages from the tag list of one category,
 * whose code comes from the fragment arguments. Each time the view is created, getTags either
 * posts a request with that code and the shared token, or, when offline, reads back the last reply
 * saved under "getTags.dat". A successful reply replaces the shared token, is saved for offline
 * use and is handed to localTagsData, which fills the titles, the tabs and one page fragment per
 * tag. The handler's pending offline read is cancelled in onDestroyView.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.videocorechildfragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.dl7.player.utils.LogUtils;
import com.squareup.okhttp.Response;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetTagsBean;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.adapter.tab.TabAdapter;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.utils.SaveLocalObjectUtils;
import izx.kaxiaosu.theboxapp.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeautyFragment extends BaseFragment {
    private static final String TAG = "BeautyFragment";
    @Bind(R.id.beauty_detail_tab)
    TabLayout beauty_detail_tab;
    @Bind(R.id.beauty_viewpager)
    NoScrollViewPager beauty_viewpager;
    /**
     * Tab titles; cleared and refilled on every localTagsData call, and passed to the adapter as
     * its title list.
     */
    private List<String> mStringList = new ArrayList<>();
    /**
     * Only used to defer the offline cache read, and its queue is emptied when the view is
     * destroyed.
     */
    private Handler mHandler = new Handler();

    /**
     * The category code is stored under "Code" and sent by getTags as the "tagClass" parameter, so
     * the fragment must be made here for getArguments() to be non-null.
     */
    public static BeautyFragment newInstance(String Code) {
        BeautyFragment fragment = new BeautyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Code", Code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_beauty;
    }

    @Override
    public void finishCreateView(Bundle state) {
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called after super.onViewCreated, so the tag load restarts every time the view is
        // rebuilt.
        getTags();
    }

    // 根据分类获取标签
    private void getTags() {
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("tagClass", getArguments().getString("Code"));
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getTags, map, new SimpleCallback<GetTagsBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetTagsBean listResult) {
                    // If the fragment's view was gone before the reply arrived, the token, the
                    // cache and the tabs are all left alone.
                    if (getView() != null) {
                        // Replaces the shared token used by later requests with
                        // ConstantUtil.getToken applied to the reply's token, or to an empty
                        // string when the reply has none.
                        ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                        LogUtils.i(TAG, "根据分类获取标签-> 获取成功  ");
                        // This saved reply is what the offline branch reads back later.
                        SaveLocalObjectUtils.getInstance(getSupportActivity()).saveObject("getTags.dat", listResult);
                        localTagsData(listResult);
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // Only logged: no message is shown and the tab strip stays empty.
                    LogUtils.i("xiaosu", "根据分类获取标签-> 获取失败  ");
                }
            });
        } else {
            // Run as a posted task, so onDestroyView can drop it if the view goes first; the read
            // yields null when nothing was saved, and localTagsData then does nothing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    GetTagsBean listResult = (GetTagsBean) SaveLocalObjectUtils.getInstance(getSupportActivity()).getObject("getTags.dat");
                    localTagsData(listResult);
                }
            });

        }
    }

    /**
     * Does nothing for a null reply, a null result list or an empty one. With three tags, three
     * titles, three tabs and three BeautyPageFragments are built in the reply's order, each page
     * getting its tag's code.
     */
    private void localTagsData(GetTagsBean listResult) {
        if (listResult != null && listResult.getResult() != null && listResult.getResult().size() > 0) {
            List<Fragment> fragments = new ArrayList<>();
            mStringList.clear();
            for (int i = 0; i < listResult.getResult().size(); i++) {
                // mStringList holds this reply's names, and it is handed to the adapter as the
                // title list.
                mStringList.add(listResult.getResult().get(i).getName());
                if (beauty_detail_tab != null) {
                    beauty_detail_tab.addTab(beauty_detail_tab.newTab().setText(listResult.getResult().get(i).getName()));
                }
                fragments.add(BeautyPageFragment.newInstance(listResult.getResult().get(i).getCode()));
            }
            TabAdapter tabAdapter = new TabAdapter(getChildFragmentManager(), fragments, mStringList);
            // Only the first call that reaches here installs the adapter and links the tab strip
            // to the pager; on later calls the adapter just built is not used.
            if (beauty_viewpager.getAdapter() == null) {
                beauty_viewpager.setAdapter(tabAdapter);
                beauty_detail_tab.setupWithViewPager(beauty_viewpager);
                beauty_detail_tab.setTabsFromPagerAdapter(tabAdapter);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a cache read still waiting in the handler so it cannot run against a destroyed
        // view.
        mHandler.removeCallbacksAndMessages(null);
    }
}
