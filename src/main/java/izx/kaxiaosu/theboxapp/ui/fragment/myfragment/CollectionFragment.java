/*
 * Shows the user's saved series as a list, with an edit mode for ticking and removing entries.
 * When a user id is set the data comes from the server; otherwise it comes from a local database
 * controller. Either way the list lands in mCollectionControllerBeanList and goes through
 * initData, which switches between the list and an empty view and then broadcasts whether editing
 * is possible. Deletes follow the same split: a server request that triggers a fresh fetch, or a
 * local delete followed by a re-query. The edit-mode flag from the arguments only takes effect
 * once an adapter exists, so it is applied both in onViewCreated and when initData first builds
 * the adapter.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.modle.GetSeriesInfoBean;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.bean.GetChaseBehaviorBean;
import izx.kaxiaosu.theboxapp.bean.LoginRegResult;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.db.CollectionController;
import izx.kaxiaosu.theboxapp.network.OkHttpHelper;
import izx.kaxiaosu.theboxapp.network.SimpleCallback;
import izx.kaxiaosu.theboxapp.network.api.ApiConstants;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.CollectionAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.NetWorkUtil;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionFragment extends BaseFragment {

    @Bind(R.id.collection_tvSelect)
    TextView collection_tvSelect;
    @Bind(R.id.collection_tvDelete)
    TextView collection_tvDelete;
    @Bind(R.id.collection_cv)
    CardView collection_cv;
    @Bind(R.id.collection_rv)
    RecyclerView collection_rv;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;

    private CollectionAdapter mCollectionAdapter;
    private CollectionController mCollectionController;
    /**
     * Holds whichever list was loaded last, from the server or the database; Select, the delete
     * loop and getSize all read it, and each reload replaces it with a new list object.
     */
    private List<GetSeriesInfoBean.SeriesInfoResult> mCollectionControllerBeanList = new ArrayList<>();
    /**
     * Sets the direction of the next select tap: false means the tap ticks every item, true means
     * it clears them, and each tap flips it.
     */
    private boolean is_select = false;


    public CollectionFragment() {
        // Records an analytics event on every construction, including each newInstance call.
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_zjzy, ConstantUtil.Statistics_zjzy1);

    }

    /**
     * The flag goes into the arguments so onViewCreated, and initData when it first builds the
     * adapter, can apply it, including when the fragment is recreated from saved state.
     */
    public static CollectionFragment newInstance(boolean isChecked) {
        CollectionFragment fragment = new CollectionFragment();
        Bundle args = new Bundle();
        args.putBoolean("isChecked", isChecked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until an adapter exists. Entering edit mode shows the action card, clears every
     * tick and labels the button 全选. Leaving it hides the card, ticks every item and sets
     * is_select so that the next select tap clears them.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            if (mCollectionAdapter != null) {
                mCollectionAdapter.isChecked(isChecked);
                collection_cv.setVisibility(View.VISIBLE);
                Select(isChecked);
                is_select = false;
            }
        } else if (mCollectionAdapter != null) {
            mCollectionAdapter.isChecked(isChecked);
            collection_cv.setVisibility(View.GONE);
            Select(isChecked);
            is_select = true;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Takes effect here only if an adapter is already held, as when the view is recreated on
        // the same fragment instance; otherwise initData applies the flag later.
        setChecked(getArguments().getBoolean("isChecked"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The controller created here is used by onResume's guest branch and by guest deletes, so
        // both depend on this having run first.
        mCollectionController = new CollectionController(getSupportActivity());
        mCollectionControllerBeanList = mCollectionController.query();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A non-empty user id selects the server fetch; otherwise the local database is read
        // again, so each resume shows the current stored entries.
        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
            getChase_Behavior();
        } else {
            mCollectionControllerBeanList = mCollectionController.query();
            initData(mCollectionControllerBeanList);
        }

    }

    /**
     * The parameter shadows the field of the same name, and callers pass the field itself, so both
     * name one list. A null or empty list shows the empty view instead of the recycler.
     */
    private void initData(final List<GetSeriesInfoBean.SeriesInfoResult> mCollectionControllerBeanList) {
        LogUtils.i("++++++++", "" + mCollectionControllerBeanList);

        if (mCollectionControllerBeanList != null && mCollectionControllerBeanList.size() > 0) {
            if (mCollectionAdapter == null) {
                mCollectionAdapter = new CollectionAdapter(getSupportActivity());
                // onViewCreated ran before there was an adapter, so the requested edit mode is
                // applied now.
                setChecked(getArguments().getBoolean("isChecked"));
            } else {
                mCollectionAdapter.notifyDataSetChanged();
            }
            mCollectionAdapter.addData(mCollectionControllerBeanList);
            // The delete listener, the layout manager and the adapter are set again on every call,
            // each replacing the previous one.
            mCollectionAdapter.setDeleteController(new CollectionAdapter.deleteController() {
                @Override
                public void deleteItem(String deleteID) {
                    if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                        addUser_Behavior_Data(deleteID);

                    } else {
                        mCollectionController.delete(deleteID);
                        CollectionFragment.this.mCollectionControllerBeanList = mCollectionController.query();
                        initData(CollectionFragment.this.mCollectionControllerBeanList);
                    }

                }
            });
            LinearLayoutManager layout = new LinearLayoutManager(App.getContext());
            collection_rv.setLayoutManager(layout);
            collection_rv.setAdapter(mCollectionAdapter);
            empty_layout.setVisibility(View.GONE);
            collection_rv.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.VISIBLE);
            collection_rv.setVisibility(View.GONE);
            empty_layout.isEmptyAction(true, "暂无收藏数据哦！");
            // The empty view's action opens MainActivity with isSuccess set to 2 and records a
            // second analytics event.
            empty_layout.setActionMain(new CustomEmptyView.ActionMain() {
                @Override
                public void actionMain() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isSuccess", 2);
                    ActivityUtils.startMainActivity(getSupportActivity(), MainActivity.class, bundle, false);
                    MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_zjzy, ConstantUtil.Statistics_zjzy2);

                }
            });
        }
        // Runs on both branches, so the broadcast edit state always matches the list just shown.
        getSize();
    }

    /**
     * 获取用户收藏的剧集
     */

    private void getChase_Behavior() {
        // With no network the request is skipped and the list on screen stays as it was.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.getChase_Behavior, map, new SimpleCallback<GetChaseBehaviorBean>(App.getContext()) {
                @Override
                public void onSuccess(Response response, GetChaseBehaviorBean listResult) {
                    LogUtils.i("xiaosu", "获取用户收藏行为-> 获取成功  ");
                    // An empty or missing token in the reply is passed to getToken as an empty
                    // string.
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    mCollectionControllerBeanList = listResult.getResult();
                    initData(mCollectionControllerBeanList);
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    // A failed fetch only logs; the current list and views are left as they are.
                    LogUtils.i("xiaosu", "获取用户收藏行为-> 获取失败  ");
                }
            });
        }
    }

    @OnClick({R.id.collection_tvSelect, R.id.collection_tvDelete})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.collection_tvSelect:
                // Both branches make the same call: the current flag decides whether items are
                // ticked or cleared, and the flip afterwards makes the next tap do the opposite.
                // Example: with is_select false, every item is ticked, the label shows 取消全选, and
                // the flag becomes true.
                if (is_select) {
                    Select(is_select);
                } else {
                    Select(is_select);
                }
                mCollectionAdapter.notifyDataSetChanged();
                is_select = !is_select;
                break;
            case R.id.collection_tvDelete:

                LogUtils.i("------", "" + mCollectionControllerBeanList);
                // Logged in, one request is sent per checked item, and each successful reply
                // reloads the whole list. A guest's reload replaces the list: the ticks stay in the old one.
                List<GetSeriesInfoBean.SeriesInfoResult> ticked = mCollectionControllerBeanList;
                for (int i = 0; i < ticked.size(); i++) {
                    if ((ticked.get(i).isChecked())) {
                        if (!TextUtils.isEmpty(ConstantUtil.userId)) {
                            addUser_Behavior_Data(ticked.get(i).getId());

                        } else {
                            // Each guest delete re-queries and redraws at once, so with three
                            // ticked items the table is queried and the list rebuilt three times.
                            mCollectionController.delete(ticked.get(i).getId());
                            mCollectionAdapter.notifyDataSetChanged();
                            mCollectionControllerBeanList = mCollectionController.query();
                            initData(mCollectionControllerBeanList);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports whether there is anything to edit. One or more items gives "ffffff"; no items or a
     * null list gives "cccccc". The value is sent as the is_edit extra of a "my_collection"
     * broadcast. The activity check skips sending when the fragment is detached, which can happen
     * because initData runs from network callbacks.
     */
    public void getSize() {
        String is_edit;
        if (mCollectionControllerBeanList != null && mCollectionControllerBeanList.size() >= 1) {
            is_edit = "ffffff";
        } else {
            is_edit = "cccccc";
        }
        Intent broadcastIntent = new Intent("my_collection");
        broadcastIntent.putExtra("is_edit", is_edit);
        if (getSupportActivity() != null) {
            getSupportActivity().sendBroadcast(broadcastIntent);
        }
    }


    /**
     * 添加 删除收藏的剧
     */
    private void addUser_Behavior_Data(String Id) {
        // Sends one removal for one item id, using behavior_Chase with type_clean and the current
        // token; without network nothing is sent.
        if (NetWorkUtil.isNetWorkConnected(App.getContext())) {
            Map<String, Object> map = new HashMap<>();
            map.put("userId", ConstantUtil.userId);
            map.put("itemId", Id);
            map.put("behavior", ConstantUtil.behavior_Chase);
            map.put("type", ConstantUtil.type_clean);
            map.put("token", ConstantUtil.tokenStr);
            OkHttpHelper.getInstance().post(ApiConstants.addUser_Behavior_Data, map, new SimpleCallback<LoginRegResult>(App.getContext()) {
                @Override
                public void onSuccess(Response response, LoginRegResult listResult) {
                    LogUtils.i("xiaosu", "添加用户行为-> 获取成功  ");
                    ConstantUtil.tokenStr = ConstantUtil.getToken(!TextUtils.isEmpty(listResult.getToken()) ? listResult.getToken() : "");
                    // A result of "true" reloads the list from the server, any other non-empty
                    // result does nothing, and an empty result shows the server's error message.
                    if (!TextUtils.isEmpty(listResult.getResult())) {
                        if ("true".equals(listResult.getResult())) {
                            getChase_Behavior();
                        }
                    } else {
                        MyToast.makeText(App.getContext(), listResult.getError().getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Response response, int code, Exception e) {
                    LogUtils.i("xiaosu", "添加用户行为-> 获取失败  ");
                }
            });
        }
    }

    /**
     * True clears every tick and labels the button 全选; false ticks every item and labels it 取消全选.
     * Only the beans in the current list and the label change, and redrawing is left to the
     * caller.
     */
    private void Select(boolean is_select) {
        if (is_select) {
            collection_tvSelect.setText("全选");
            for (int i = 0; i < mCollectionControllerBeanList.size(); i++) {
                mCollectionControllerBeanList.get(i).setChecked(false);
            }
        } else {
            collection_tvSelect.setText("取消全选");
            for (int i = 0; i < mCollectionControllerBeanList.size(); i++) {
                mCollectionControllerBeanList.get(i).setChecked(true);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers the case where the bound views have already been cleared.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
