/*
 * Shows the list of saved offline shows and lets the user pick and delete them. Each resume
 * reloads all shows from DownloadTVDao into a reversed RecyclerView, or shows an empty view with a
 * button back to the main screen, and then broadcasts a value that depends on whether the list is
 * empty. setChecked switches edit mode, which swaps the storage bar for a card holding the
 * select-all and delete labels. The selection lives in the adapter's delete list, which Select
 * fills or clears along with each show's checked flag. Delete asks for confirmation, then removes
 * each selected show's episode tasks, cache files and database rows.
 */
package izx.kaxiaosu.theboxapp.ui.fragment.myfragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.newdownload.StorageUtil;
import com.dl7.player.utils.FileUtils;
import com.lzy.okserver.download.DownloadTV;
import com.lzy.okserver.download.TVInfo;
import com.lzy.okserver.download.db.DownloadInfoDao;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.lzy.okserver.download.db.TVInfoDao;
import com.umeng.analytics.MobclickAgent;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.core.BaseFragment;
import izx.kaxiaosu.theboxapp.ui.activity.MainActivity;
import izx.kaxiaosu.theboxapp.ui.adapter.DownloadAdapter;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;
import izx.kaxiaosu.theboxapp.utils.ConstantUtil;
import izx.kaxiaosu.theboxapp.utils.VersionUtils;
import izx.kaxiaosu.theboxapp.widget.CustomEmptyView;
import izx.kaxiaosu.theboxapp.widget.dialog.DeleteDialog;
import izx.kaxiaosu.theboxapp.widget.progressbar.NumberProgressBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线缓存
 */
public class DownloadFragment extends BaseFragment {

    @Bind(R.id.download_flCache_size)
    FrameLayout download_flCache_size;
    @Bind(R.id.download_progress_bar)
    NumberProgressBar download_progress_bar;
    @Bind(R.id.download_tvCache_size)
    TextView download_tvCache_size;
    @Bind(R.id.download_rv)
    RecyclerView download_rv;
    @Bind(R.id.empty_layout)
    CustomEmptyView empty_layout;
    private DownloadAdapter downloadAdapter;
    @Bind(R.id.download_tvSelect)
    TextView download_tvSelect;
    @Bind(R.id.download_tvDelete)
    TextView download_tvDelete;
    @Bind(R.id.download_cv)
    CardView download_cv;
    /**
     * When true, the next tap on the select label clears every check; when false, it checks every
     * show. It flips after each tap.
     */
    private boolean is_select = false;
    /**
     * Replaced with a new list on each initData; Select walks this list, so it must hold the same
     * shows the adapter was given.
     */
    private List<DownloadTV> downloadTVList = new ArrayList<>();
    private DeleteDialog mDeleteDialog;

    public DownloadFragment() {
        // Logs an analytics event each time an instance is constructed.
        MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hczy, ConstantUtil.Statistics_hczy1);
    }

    /**
     * The flag is read back in onViewCreated and again when initData first builds the adapter.
     */
    public static DownloadFragment newInstance(boolean isChecked) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        // Read back in onViewCreated, and when initData first builds the adapter, to set the
        // initial edit mode.
        args.putBoolean("isChecked", isChecked);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until the adapter exists, which is why initData repeats the call. Entering edit
     * mode clears all checks and sets is_select to false, so the first tap selects all. Leaving
     * edit mode calls Select(false), which marks every show checked and fills the delete list, and
     * sets is_select to true.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            if (downloadAdapter != null) {
                downloadAdapter.isChecked(isChecked);
                download_cv.setVisibility(View.VISIBLE);
                download_flCache_size.setVisibility(View.GONE);
                downloadAdapter.getDeleteArr().clear();
                Select(isChecked);
                is_select = false;
            }
        } else {
            if (downloadAdapter != null) {
                downloadAdapter.isChecked(isChecked);
                download_cv.setVisibility(View.GONE);
                download_flCache_size.setVisibility(View.VISIBLE);
                Select(isChecked);
                is_select = true;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs the arguments bundle from newInstance; without it getArguments() returns null and
        // this call throws.
        setChecked(getArguments().getBoolean("isChecked"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_download;
    }

    @Override
    public void finishCreateView(Bundle state) {
        // The dialog is made once per view; its click listener is set again on each delete tap.
        mDeleteDialog = new DeleteDialog(getSupportActivity(),R.style.MyDialog);
        VersionUtils.getInstance().getCacheSize(getSupportActivity(), download_progress_bar, download_tvCache_size);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume brings in shows that were added or removed while the fragment
        // was hidden.
        initData();
    }

    private void initData() {
        // getAll may return null or an empty list; both lead to the empty view.
        downloadTVList = DownloadTVDao.getInstance().getAll();
        if (downloadTVList != null && downloadTVList.size() > 0) {
            if (downloadAdapter == null) {
                downloadAdapter = new DownloadAdapter(getSupportActivity());
                // onViewCreated ran before there was an adapter, so the requested edit mode is
                // applied now.
                setChecked(getArguments().getBoolean("isChecked"));
            } else {
                downloadAdapter.notifyDataSetChanged();
            }
            downloadAdapter.addData(downloadTVList);
            LinearLayoutManager layout = new LinearLayoutManager(App.getContext());
            // With reverse layout and stack-from-end, the last show in the list is drawn at the
            // top.
            layout.setStackFromEnd(true);
            layout.setReverseLayout(true);
            download_rv.setLayoutManager(layout);
            download_rv.setAdapter(downloadAdapter);
            empty_layout.setVisibility(View.GONE);
            download_rv.setVisibility(View.VISIBLE);
        } else {
            empty_layout.setVisibility(View.VISIBLE);
            download_rv.setVisibility(View.GONE);
            empty_layout.isEmptyAction(true, "暂无缓存数据哦！");
            // The empty view's button opens MainActivity with isSuccess set to 2 and logs a second
            // analytics event.
            empty_layout.setActionMain(new CustomEmptyView.ActionMain() {
                @Override
                public void actionMain() {
                    Bundle bundle = new Bundle();
                    bundle.putInt("isSuccess", 2);
                    ActivityUtils.startMainActivity(getSupportActivity(), MainActivity.class, bundle, false);
                    MobclickAgent.onEvent(getSupportActivity(), ConstantUtil.Statistics_hczy, ConstantUtil.Statistics_hczy2);
                }
            });
        }
        // Dismissing here also closes the dialog after Continue, because each deletion calls
        // initData.
        if (mDeleteDialog!=null) {
            mDeleteDialog.dismiss();
        }
        // Broadcasting after every reload keeps whoever listens on my_download in step with
        // whether there is anything to edit.
        getSize();
    }

    // 广播传递数据是否编辑版
    public void getSize() {
        String is_edit = "ffffff";
        // For example, a null list or a list of size 0 sends the second value; a list of one or
        // more shows keeps the first.
        if (downloadTVList == null || downloadTVList.size() < 1) {
            is_edit = "cccccc";
        }
        Intent broadcastIntent = new Intent("my_download");
        broadcastIntent.putExtra("is_edit", is_edit);
        // The activity is null while the fragment is detached, and then no broadcast is sent.
        if (getSupportActivity() != null) {
            getSupportActivity().sendBroadcast(broadcastIntent);
        }
    }

    @OnClick({R.id.download_tvSelect, R.id.download_tvDelete})
    public void click(final View v) {
        switch (v.getId()) {
            case R.id.download_tvSelect:
                Select(is_select);
                downloadAdapter.notifyDataSetChanged();
                // After a select-all tap is_select becomes true, so the next tap clears the
                // checks, and the next one selects all again.
                is_select = is_select ? false : true;
                break;
            case R.id.download_tvDelete:
                // 删除
                if (downloadAdapter != null && downloadAdapter.getDeleteArr() != null && downloadAdapter.getDeleteArr().size() > 0) {
                    mDeleteDialog.getWindow().setGravity(Gravity.CENTER);
                    // The dialog cannot be dismissed with back, so it closes only through Cancel
                    // or Continue.
                    mDeleteDialog.setCancelable(false);
                    mDeleteDialog.setExamClickListener(new DeleteDialog.ExamClickListenerInterface() {
                        @Override
                        public void Cancel() {
                            mDeleteDialog.dismiss();
                        }

                        @Override
                        public void Continue() {
                            for (DownloadTV mDownloadTV : downloadAdapter.getDeleteArr()) {
                                // 从数据库删除下载任务
                                List<TVInfo> allTask = TVInfoDao.getInstance().get("tv_table_id=? ", new String[]{mDownloadTV.getTvID()});
                                for (TVInfo downloadInfo : allTask) {
                                    // Each episode loses its download task, its saved state and
                                    // its cache file on storage.
                                    QDownloadManager.getInstance(getActivity()).delTask(downloadInfo);
                                    QDownloadManager.getInstance(getActivity()).delStateByTVInfo(downloadInfo);

                                    // 删除sd卡下的缓存文件
                                    FileUtils.deleteFile(StorageUtil.getCachePathByTvInfo(getActivity(), downloadInfo));
                                }
                                //删除数据库
                                DownloadTVDao.getInstance().delete("tv_id=?", new String[]{mDownloadTV.getTvID()});

                                DownloadInfoDao.getInstance().delete("tv_id=?", new String[]{mDownloadTV.getTvID()});

                                TVInfoDao.getInstance().delete("tv_table_id=?", new String[]{mDownloadTV.getTvID()});
                                // 刷新数据
                                initData();
                            }
                            if (mDeleteDialog!=null) {
                                mDeleteDialog.dismiss();
                            }
                        }
                    });
                    mDeleteDialog.show();
                }
                break;
        }
    }

    /**
     * Select(true) clears every check and the delete list and greys out the delete label.
     * Select(false) checks every show, copies all shows into the delete list and highlights the
     * delete label. The label text shows the action the next tap will take.
     */
    private void Select(boolean isSelect) {
        if (isSelect) {
            download_tvSelect.setText("全选");
            for (int i = 0; i < downloadTVList.size(); i++) {
                downloadTVList.get(i).setChecked(false);
            }
            downloadAdapter.getDeleteArr().clear();
            download_tvDelete.setTextColor(getResources().getColor(R.color.gray_dark));
        } else {
            download_tvSelect.setText("取消全选");
            for (int i = 0; i < downloadTVList.size(); i++) {
                downloadTVList.get(i).setChecked(true);
            }
            // The rebind sets the boxes with their listeners off, so the list to delete is filled here.
            downloadAdapter.getDeleteArr().clear();
            downloadAdapter.getDeleteArr().addAll(downloadTVList);
            download_tvDelete.setTextColor(getResources().getColor(R.color.ff1c60));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the empty view's pending handler callbacks when the fragment's view goes away.
        if (empty_layout != null) {
            empty_layout.removeHandlerCallback();
        }
    }
}
