/*
 * Shows the downloaded items of one series and lets the user queue them again, select them and
 * delete them. Each onResume rereads the intent extras, loads the series' TVInfo rows from
 * TVInfoDao, sorts them, builds a new DownloadListAdapter and reconciles each row with
 * QDownloadManager, so returning from CacheActivity refreshes the list. Two flags drive the UI:
 * is_edit swaps the normal bar (download_complete_list_ll) for the select-all/delete card
 * (download_complete_list_cv), and is_select tracks select-all. A receiver registered in initViews
 * listens for the "download" action and, keyed on the "video" extra, refreshes the list, recolours
 * the delete text or resets edit mode.
 */
package izx.kaxiaosu.theboxapp.ui.activity.my;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.newdownload.StorageUtil;
import com.dl7.player.newdownload.db.QDLState;
import com.lzy.okserver.download.TVInfo;
import com.lzy.okserver.download.db.TVInfoDao;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseActivity;
import izx.kaxiaosu.theboxapp.ui.activity.CacheActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DownloadListAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.VersionUtils;
import izx.kaxiaosu.theboxapp.widget.dialog.DeleteDialog;
import izx.kaxiaosu.theboxapp.widget.progressbar.NumberProgressBar;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadCompleteListActivity extends BaseActivity {
    private static final String TAG = "DownloadCompleteListAct";

    @Bind(R.id.title_tvRightSave)
    TextView title_tvRightSave;//缓存编辑

    /**
     * Toolbar title read from the Download_title extra on every resume; it is also handed to each
     * new adapter.
     */
    private String Download_title;

    @Bind(R.id.download_complete_list_tvSelect)
    TextView download_complete_list_tvSelect;//选择
    @Bind(R.id.download_complete_list_tvDelete)
    TextView download_complete_list_tvDelete;//删除
    @Bind(R.id.download_complete_list_tvOffline_more_episodes)
    TextView download_complete_list_tvOffline_more_episodes;//缓存更多剧集
    @Bind(R.id.download_complete_list_tvCache_size)
    TextView download_complete_list_tvCache_size;
    @Bind(R.id.download_complete_list_progress_bar)
    NumberProgressBar download_complete_list_progress_bar;//剩余空间进度条

    /**
     * Mirrors the select-all button: true after a tap selects everything, false after a second tap
     * or after recovery.
     */
    private boolean is_select = false;  //是否选择
    /**
     * True while the select/delete card is shown and the adapter is in edit mode; flipped at the
     * end of the toolbar branch of click and cleared by recovery.
     */
    private boolean is_edit = false;    //是否编辑

    /**
     * Rows of the current series, reloaded and sorted by initData; the delete branch walks it for
     * checked rows and recovery uses its size to enable or disable the edit button.
     */
    private List<TVInfo> allTask;
    @Bind(R.id.download_complete_list_ll)
    LinearLayout download_complete_list_ll;//带有选择、删除、缓存更多剧集布局

    @Bind(R.id.download_complete_list_cv)
    CardView download_complete_list_cv;//带有全选、删除布局
    @Bind(R.id.download_complete_list_rv)
    RecyclerView download_complete_list_rv;

    private DownloadListAdapter downloadListAdapter;
    private DeleteDialog mDeleteDialog;

    /**
     * Read from the tv_id extra before initData, which filters TVInfoDao by it; also sent to
     * CacheActivity as seriesInfoId.
     */
    private String tvID;    //剧的ID


    @Override
    public int getLayoutId() {
        return R.layout.activity_download_complete_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mDeleteDialog = new DeleteDialog(this, R.style.MyDialog);
        // Registered once here and unregistered in onDestroy; the receiver's refresh and reset
        // paths use downloadListAdapter, which only initData creates.
        registerReceiver(mBroadcastReceiver, new IntentFilter("download"));
        MobclickAgent.onEvent(this, ConstantUtil.Statistics_hczy, ConstantUtil.Statistics_hczy3);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The order matters: detail_type must be set before download_complete reads it, and tvID
        // before initData queries by it.
        Download_title = getIntent().getStringExtra("Download_title");
        detail_type = getIntent().getStringExtra("detail_type");
        download_complete();
        setUpCommonBackTooblBar(Download_title);
        tvID = getIntent().getStringExtra("tv_id");
        initData();
    }

    @Override
    public void initToolBar() {
        title_tvRightSave.setText("编辑");
        VersionUtils.getInstance().getCacheSize(this, download_complete_list_progress_bar, download_complete_list_tvCache_size);
    }

    @OnClick({R.id.download_complete_list_tvOffline_more_episodes, R.id.download_complete_list_tvSelect, R.id.download_complete_list_tvDelete, R.id.title_tvRightSave})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.download_complete_list_tvOffline_more_episodes://添加剧集
                Bundle bundle = new Bundle();
                bundle.putString("seriesInfoId", tvID);
                ActivityUtils.startActivity(this, CacheActivity.class, bundle, false);
                MobclickAgent.onEvent(this, ConstantUtil.Statistics_hczy, ConstantUtil.Statistics_hczy4);
                break;
            case R.id.download_complete_list_tvSelect://选择多个条目
                // The assignment flips is_select first and passes the new value, so successive
                // taps alternate between select-all and clear-all.
                select(is_select = !is_select);
                break;
            case R.id.download_complete_list_tvDelete://删除多个条目
                for (TVInfo downloadInfo : allTask) {
                    if (downloadInfo.isChecked()) {
                        mDeleteDialog.getWindow().setGravity(Gravity.CENTER);
                        mDeleteDialog.setCancelable(false);
                        mDeleteDialog.setExamClickListener(new DeleteDialog.ExamClickListenerInterface() {
                            @Override
                            public void Cancel() {
                                mDeleteDialog.dismiss();
                            }

                            @Override
                            public void Continue() {
                                // Deletion is handed to the adapter, which decides which rows
                                // count as selected.
                                removeSelected();
                                if (mDeleteDialog != null) {
                                    mDeleteDialog.dismiss();
                                }
                            }
                        });
                        mDeleteDialog.show();
                    }
                }
                break;
            case R.id.title_tvRightSave://右上角编辑或取消
                if (is_edit) {//true编辑模式，false取消模式
                    title_tvRightSave.setText("编辑");
                    // Leaving edit mode hides the card and lets download_complete decide from
                    // detail_type whether the action bar comes back.
                    download_complete_list_cv.setVisibility(View.GONE);
                    download_complete();
                    downloadListAdapter.setEditMode(false);
                } else {
                    title_tvRightSave.setText("取消");
                    download_complete_list_cv.setVisibility(View.VISIBLE);
                    // Entering edit mode swaps the action bar for the select/delete card.
                    download_complete_list_ll.setVisibility(View.GONE);
                    downloadListAdapter.setEditMode(true);
                }
                // Flipped after the branch, so the test above always sees the mode being left.
                is_edit = !is_edit;
                break;
        }

    }

    /*
    跳转到详情页获得公有数据
    * */
    private String detail_type;                     //详情页类型

    /**
     * Shows the select/delete/more-episodes bar only when no detail_type extra was given;
     * TextUtils.isEmpty treats both null and "" as empty.
     */
    private void download_complete() {              //取消隐藏带有选择、删除、缓存更多剧集布局
        if (TextUtils.isEmpty(detail_type)) {
            download_complete_list_ll.setVisibility(View.VISIBLE);
        } else {
            download_complete_list_ll.setVisibility(View.GONE);
        }
    }

    /*
    获得下载任务数据
    * */
    private void initData() {
        // tvID binds to the single placeholder of the selection text.
        allTask = TVInfoDao.getInstance().get("tv_table_id=? ", new String[]{tvID});
        Collections.sort(allTask, new Comparator<TVInfo>() {
            @Override
            public int compare(TVInfo lhs, TVInfo rhs) {
                // Compares the numbers as integers, so for example 2 sorts before 10, where a text
                // compare would put 10 first.
                return Integer.valueOf(lhs.getTv_table_num()).compareTo(Integer.valueOf(rhs.getTv_table_num()));
            }
        });
        // A new adapter is built on each resume over the freshly sorted list.
        downloadListAdapter = new DownloadListAdapter(this, allTask, Download_title);
        for (TVInfo itemInfo : allTask) {
            // A null state means the manager holds no record for this row, so the row is queued as
            // a new task.
            QDLState state = QDownloadManager.getInstance(this).getDownLoadStateByTVInfo(itemInfo);
            if (state == null) {
                QDownloadManager.getInstance(this).addTask(itemInfo);
            } else {
                // Finished, failed and paused tasks are left untouched. Any other state re-adds
                // the task.
                if (state.getDownloadState() == QDLState.STATE_FINISH || state.getDownloadState() == QDLState.STATE_ERROR ||
                        state.getDownloadState() == QDLState.STATE_PAUSE) {
                    if (state.getDownloadState() == QDLState.STATE_FINISH) {//状态为103时检查缓存文件是否存在
                        File file = StorageUtil.getCachePathByTvInfo(this, itemInfo);
                        // A null path leaves the state as it is. Only a path that resolves to a
                        // missing file resets the state to STATE_UNKNOW and deletes its stored
                        // record.
                        if (file != null && !file.exists()) {
                            state.setDownloadState(QDLState.STATE_UNKNOW);
                            QDownloadManager.getInstance(this).delStateByTVInfo(itemInfo);
                        }
                    }
                } else {
                    QDownloadManager.getInstance(this).addTask(itemInfo);
                }

            }
        }
        // Adapter and layout manager are set again on every resume, replacing the ones from the
        // previous resume.
        download_complete_list_rv.setAdapter(downloadListAdapter);
        downloadListAdapter.notifyDataSetChanged();
        download_complete_list_rv.setLayoutManager(new LinearLayoutManager(App.getContext()));
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) download_complete_list_rv.getItemAnimator();
        // With change animations off, a notified item change rebinds the row in place instead of
        // cross-fading it, so frequent progress updates do not flicker; the cast relies on the
        // list using a SimpleItemAnimator.
        itemAnimator.setSupportsChangeAnimations(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter's download listener and the receiver registered in initViews; both
        // calls rely on initViews and initData having run.
        downloadListAdapter.removeDownloadListener();
        unregisterReceiver(mBroadcastReceiver);
    }

    /*
    删除选择的条目
    * */
    private void removeSelected() {             //删除选中的条目
        downloadListAdapter.removeSelected();
    }

    private void reAdapter() {
        // The null check covers a broadcast that arrives before initData has built an adapter.
        if (downloadListAdapter != null) {
            downloadListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 恢复编辑模式
     */
    private void recovery() {
        title_tvRightSave.setText("编辑");
        if (downloadListAdapter != null) {
            // With rows, the edit button is enabled and white; with an empty list it is disabled
            // and grey.
            if (allTask != null && allTask.size() > 0) {
                //#ffffff
                title_tvRightSave.setEnabled(true);
                title_tvRightSave.setTextColor(Color.parseColor("#ffffff"));
            } else {
                title_tvRightSave.setEnabled(false);
                title_tvRightSave.setTextColor(Color.parseColor("#cccccc"));
            }
        }
        is_edit = false;
        download_complete_list_cv.setVisibility(View.GONE);
        // Restores the normal bar and hides the select/delete card.
        download_complete_list_ll.setVisibility(View.VISIBLE);
        downloadListAdapter.setEditMode(is_edit);
        // Nothing stays selected after the reset.
        select(is_select = false);
    }

    /*
   全选或取消全选
   * */
    private void select(boolean isSelected) {
        // Selected state shows 取消全选 and paints delete in the highlight colour, otherwise 全选 and
        // grey; the adapter then checks or unchecks every row.
        if (isSelected) {
            download_complete_list_tvSelect.setText("取消全选");
            download_complete_list_tvDelete.setTextColor(getResources().getColor(R.color.ff1c60));
        } else {
            download_complete_list_tvSelect.setText("全选");
            download_complete_list_tvDelete.setTextColor(getResources().getColor(R.color.gray_dark));
        }
        downloadListAdapter.selectAll(isSelected);
    }

    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each branch reads the same "video" extra; a missing extra matches none of the
            // strings and falls through to recovery.
            if ("video".equals(intent.getStringExtra("video"))) {
                reAdapter();
            } else if ("isChecked_true".equals(intent.getStringExtra("video"))) {
                // isChecked_true and isChecked_false only recolour the delete text and leave
                // is_select unchanged.
                download_complete_list_tvDelete.setTextColor(getResources().getColor(R.color.ff1c60));
            } else if ("isChecked_false".equals(intent.getStringExtra("video"))) {
                download_complete_list_tvDelete.setTextColor(getResources().getColor(R.color.gray_dark));
            } else {
                recovery();
            }

        }
    };
}
