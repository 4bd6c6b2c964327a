/*
 * Shows one show's episodes in a RecyclerView with each episode's download state, and lets the
 * user start, pause, resume, retry or play an episode, or select and delete episodes in edit mode.
 * addData hands over the episode list and the DownloadManager that clicks and deletions use. Each
 * bind reads the episode's stored DownloadInfo and attaches a position-keyed MDownloadListener to
 * that record and, when the manager tracks the URL, to the live task. It then derives labels and
 * icons from the state and from whether VideoParseUtils holds the episode URL. Listener callbacks
 * rebind the tagged row or the whole list, so progress appears as it arrives.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.utils.LogUtils;
import com.dl7.player.utils.VideoParseUtils;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okserver.download.DownloadInfo;
import com.lzy.okserver.download.DownloadManager;
import com.lzy.okserver.download.DownloadTvIdTable;
import com.lzy.okserver.download.db.DownloadInfoDao;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.lzy.okserver.download.db.DownloadTvIdTableDao;
import com.lzy.okserver.listener.DownloadListener;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadCompleteListAdapter extends RecyclerView.Adapter<DownloadCompleteListAdapter.ViewHolder> {
    /**
     * Stores the flag and rebinds every row; the checkboxes take their state from each item, not
     * from this flag.
     */
    public void isChecked(boolean checked) {
        isChecked = checked;
        this.notifyDataSetChanged();
    }

    private boolean isChecked;
    private Activity context;
    /**
     * Held by reference: addData stores the caller's list as is, removeSelected removes from it
     * and getAll hands back the same list, so the adapter and its caller share one list.
     */
    private List<DownloadTvIdTable> resultlist;
    private TextView tvSize;
    private String tvID;
    private boolean isEditMode;

    private ProgressBar mProgressBar;
    private static final String TAG = "DownloadCompleteListAda";
    /**
     * Entries are never removed, so a position keeps its listener even after the item at that
     * position changes or is deleted.
     */
    private Map<Integer, DownloadListener> mDownloadListeners = new HashMap<>();

    /**
     * Show title used to build the player's video title when a finished episode is opened.
     */
    private String Download_title;
    private DownloadManager downloadManager;

    public DownloadCompleteListAdapter(Activity context) {
        this.context = context;
        this.resultlist = new ArrayList<>();

    }


    /**
     * Replaces the data without notifying, so rows change only on the next notifyDataSetChanged.
     * Clicks and removeSelected use the given downloadManager, while binding uses
     * DownloadManager.getInstance().
     */
    public void addData(List<DownloadTvIdTable> resultlist, DownloadManager downloadManager, String Download_title, String tvID) {
        this.resultlist = resultlist;
        this.tvID = tvID;
        this.Download_title = Download_title;
        this.downloadManager = downloadManager;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_complete_list, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // MDownloadListener.onProgress rebinds with holder.getAdapterPosition(), which is
        // NO_POSITION (-1) while the holder is not bound to a row; get(-1) would throw.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Binding is skipped for an empty list, where resultlist.get(position) would throw.
        if (resultlist.size() <= 0) {
            return;
        }
        final DownloadTvIdTable mDownloadTvIdTable = resultlist.get(position);
        if (resultlist.get(position) != mDownloadTvIdTable)
            return;

        mProgressBar = holder.download_complete_list_progress_bar;
        holder.download_complete_list_tvTitle.setText("第" + mDownloadTvIdTable.getTv_table_num() + "集");
        // The delete checkbox shows only in edit mode. setEditMode and selectAll notify, so every
        // row is rebound and picks up the change.
        if (isEditMode) {
            holder.download_complete_list_cbIsDelete.setVisibility(View.VISIBLE);
        } else {
            holder.download_complete_list_cbIsDelete.setVisibility(View.GONE);
        }
        // The recycled holder's listener is removed first, so setChecked cannot flip its item.
        holder.download_complete_list_cbIsDelete.setOnCheckedChangeListener(null);
        holder.download_complete_list_cbIsDelete.setChecked(mDownloadTvIdTable.isChecked());
        // Sets this row's listener, so toggles update only this row's item.
        holder.download_complete_list_cbIsDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean bChecked) {
                mDownloadTvIdTable.setChecked(bChecked);
            }
        });

        // The stored download record is found by show id and by episode number as a string. It is
        // null when no record exists, which the final else branch handles.
        final DownloadInfo mDownloadInfo = DownloadInfoDao.getInstance().getByTvId(mDownloadTvIdTable.getTv_table_id(), String.valueOf(mDownloadTvIdTable.getTv_table_num()));
        LogUtils.d(TAG, "onBindViewHolder() called with: holder = [" + holder + "], position = [" + position + "], " +
                "num=" + mDownloadTvIdTable.getTv_table_num() +
                ", url=" + (mDownloadInfo != null ? mDownloadInfo.getUrl() : null) +
                ", mDownloadInfo=" + mDownloadInfo);

        // Listeners are keyed by adapter position and created once. Each bind points the holder
        // tag at the holder now showing that position.
        DownloadListener downloadListener = mDownloadListeners.get(position);
        if (downloadListener == null) {
            downloadListener = new MDownloadListener();
            mDownloadListeners.put(position, downloadListener);

        }
        downloadListener.setUserTag(holder);

        if (mDownloadInfo != null) {
            DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(mDownloadInfo.getUrl());

            // When the manager has a live task for the URL, that task gets this row's listener so
            // its callbacks reach the row. Its progress is also overwritten with the stored
            // record's value, which case 2 then displays.
            if (info != null && !TextUtils.isEmpty(mDownloadInfo.getUrl())) {
                DownloadManager.getInstance().getDownloadInfo(mDownloadInfo.getUrl()).setListener(downloadListener);
                info.setProgress(mDownloadInfo.getProgress());
            }
            // The stored record gets the same listener; the resume and retry clicks pass it on to
            // addTask.
            mDownloadInfo.setListener(downloadListener);
            // states: 1 waiting, 2 downloading, 3 paused, 4 finished, 5 failed
            switch (mDownloadInfo.getState()) {
                // State 0 is a record with no task yet. It looks like state 1 while
                // VideoParseUtils holds the episode URL and like state 3 otherwise, the same
                // choice as when no record exists.
                case 0:
                    if (VideoParseUtils.getInstance().containsUrl(mDownloadTvIdTable.getTv_table_url())) {
                        holder.download_complete_list_tvSize.setText("等待缓存");
                        holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    } else {
                        holder.download_complete_list_tvSize.setText("已暂停");
                        holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    }
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("等待缓存");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    break;
                case 3:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("已暂停");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    break;
                case 2:
                    // Progress is a fraction scaled to the bar's 0 to 100 range: 0.5 gives (int)
                    // 50.0 = 50. The cast truncates, so 0.999 shows 99.
                    holder.download_complete_list_progress_bar.setMax(100);
                    holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                    if (info != null)
                        holder.download_complete_list_progress_bar.setProgress((int) (info.getProgress() * 100));
                    holder.download_complete_list_tvSize.setText("正在缓存");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    break;
                case 4:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("已完成");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.red_0066_2);
                    break;
                case 5:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("缓存失败");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    break;
                // Any other state value shows the same label and icon as state 1.
                default:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("等待缓存");
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);

                    break;
            }
        } else {
            // Without a stored record the row depends only on the VideoParseUtils queue: a queued
            // episode shows like state 1, any other like state 3.
            if (VideoParseUtils.getInstance().containsUrl(mDownloadTvIdTable.getTv_table_url())) {
                holder.download_complete_list_tvSize.setText("等待缓存");
                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
            } else {
                holder.download_complete_list_tvSize.setText("已暂停");
                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
            }
            holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
        }

        holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // In edit mode a row click does nothing besides the rebind at the end; only the
                // checkbox acts.
                if (!isEditMode) {
                    if (mDownloadInfo != null) {
                        if (!TextUtils.isEmpty(mDownloadInfo.getUrl())) {
                            // State 0 has no task yet. removeFirstByUrl decides whether to show paused or
                            // to hand the episode to VideoParseUtils to start.
                            if (mDownloadInfo.getState() == 0) {
                                if (VideoParseUtils.getInstance().removeFirstByUrl(mDownloadTvIdTable.getTv_table_url())) {
                                    holder.download_complete_list_tvSize.setText("已暂停");
                                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.download_complete_list_tvSize.setText("等待缓存");
                                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                                    holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                                    VideoParseUtils.getInstance().addObject(DownloadCompleteListAdapter.this.context, mDownloadTvIdTable);
                                }
                            } else if (mDownloadInfo.getState() == 1 || mDownloadInfo.getState() == 2) {
                                // States 1 and 2 share one pause path, keyed by the record's URL.
                                DownloadCompleteListAdapter.this.downloadManager.pauseTask(mDownloadInfo.getUrl(), mDownloadInfo);
                                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                                holder.download_complete_list_tvSize.setText("已暂停");
                                holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);

                            } else if (mDownloadInfo.getState() == 3) {
                                holder.download_complete_list_tvSize.setText("等待缓存");
                                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                                holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                                // Resume re-adds the task with the record's own data, request and
                                // listener; that listener is this row's, set during bind.
                                DownloadCompleteListAdapter.this.downloadManager.addTask(mDownloadInfo.getUrl(), (Serializable) mDownloadInfo.getData(), (BaseRequest) mDownloadInfo.getRequest(), (DownloadListener) mDownloadInfo.getListener());

                            } else if (mDownloadInfo.getState() == 4) {
                                holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.red_0066_2);
                                // A finished episode opens the fullscreen player on the downloaded
                                // file path rather than the URL, titled with the show title and
                                // episode number.
                                Bundle bundle = new Bundle();
                                bundle.putString("playtype", "path");
                                bundle.putString("VideoUrl", mDownloadInfo.getTargetPath());
                                bundle.putString("VideoTitle", Download_title + " 第" + mDownloadTvIdTable.getTv_table_num() + "集");
                                ActivityUtils.startActivity(DownloadCompleteListAdapter.this.context, IjkFullscreenActivity.class, bundle, false);
                            } else if (mDownloadInfo.getState() == 5) {
                                holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                                holder.download_complete_list_tvSize.setText("等待缓存");
                                holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                                // A failed download is retried the same way a paused one is
                                // resumed.
                                DownloadCompleteListAdapter.this.downloadManager.addTask(mDownloadInfo.getUrl(), (Serializable) mDownloadInfo.getData(), (BaseRequest) mDownloadInfo.getRequest(), (DownloadListener) mDownloadInfo.getListener());
                            }
                        } else {
                            // With an empty URL only state 0 reacts, toggling the episode in the
                            // VideoParseUtils queue; other states ignore the click.
                            if (mDownloadInfo.getState() == 0) {
                                if (VideoParseUtils.getInstance().removeFirstByUrl(mDownloadTvIdTable.getTv_table_url())) {
                                    holder.download_complete_list_tvSize.setText("已暂停");
                                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                                } else {
                                    holder.download_complete_list_tvSize.setText("等待缓存");
                                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                                    holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                                    VideoParseUtils.getInstance().addObject(DownloadCompleteListAdapter.this.context, mDownloadTvIdTable);
                                }
                            }
                        }
                    } else {
                        // With no stored record the click toggles the queue: it removes the first
                        // matching entry if one exists, and otherwise adds the episode with this
                        // activity as context.
                        if (VideoParseUtils.getInstance().removeFirstByUrl(mDownloadTvIdTable.getTv_table_url())) {
                            holder.download_complete_list_tvSize.setText("已暂停");
                            holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                            holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                        } else {
                            holder.download_complete_list_tvSize.setText("等待缓存");
                            holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                            holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                            VideoParseUtils.getInstance().addObject(DownloadCompleteListAdapter.this.context,mDownloadTvIdTable);
                        }
                    }

                }


                // Runs for every click, edit mode included, and rebinds all rows from stored state
                // and queue contents, so the labels set above may be replaced right away.
                notifyDataSetChanged();
            }
        });


    }


    @Override
    public int getItemCount() {

        // Counts the current list, which addData may have replaced and removeSelected shrinks.
        return resultlist.size();
    }

    /**
     * Marks every item checked or unchecked, then rebinds so each checkbox reads its item's flag.
     */
    public void selectAll(boolean selected) {
        for (DownloadTvIdTable downloadInfo : resultlist) {
            downloadInfo.setChecked(selected);
        }
        notifyDataSetChanged();
    }

    public void removeSelected() {
        // Loops over a copy because items are removed from resultlist inside the loop; removing
        // while iterating resultlist itself would throw ConcurrentModificationException.
        for (DownloadTvIdTable downloadInfo : new ArrayList<>(resultlist)) {
            if (downloadInfo.isChecked()) {
                // A checked episode leaves the parse queue, the list and the episode table, and
                // its download task is removed when the record has a URL.
                VideoParseUtils.getInstance().removeData(downloadInfo.getTv_table_url());
                resultlist.remove(downloadInfo);
                DownloadTvIdTableDao.getInstance().delete(downloadInfo.getTv_table_id(), downloadInfo.getTv_table_num());
                DownloadInfo mDownloadInfo = DownloadInfoDao.getInstance().getByTvId(downloadInfo.getTv_table_id(), String.valueOf(downloadInfo.getTv_table_num()));
                if (mDownloadInfo != null && !TextUtils.isEmpty(mDownloadInfo.getUrl())) {
                    downloadManager.removeTask(mDownloadInfo.getUrl());
                }

                // Removing the last episode also deletes the show's row by tv_id and finishes the
                // activity; the loop still runs to its end after finish().
                if (resultlist == null || resultlist.size() <= 0) {
                    DownloadTVDao.getInstance().delete("tv_id=?", new String[]{downloadInfo.getTv_table_id()});
                    context.finish();
                }
                // A "download" broadcast goes out once for each removed episode, not once per
                // call.
                registerBoradcastReceiver();
            }
        }

        notifyDataSetChanged();
    }


    /**
     * Sends a broadcast Intent with action "download" from the activity; no receiver is registered
     * here.
     */
    public void registerBoradcastReceiver() {
        Intent broadcastIntent = new Intent("download");
        context.sendBroadcast(broadcastIntent);


    }


    /**
     * Returns the live list, not a copy; changes made to it appear after the next notify.
     */
    public List<DownloadTvIdTable> getAll() {
        return resultlist;
    }


    /**
     * Holds the six row views, which the ViewBinder above fills from item_download_complete_list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.download_complete_list_tvTitle)
        TextView download_complete_list_tvTitle;

        @Bind(R.id.download_complete_list_progress_bar)
        ProgressBar download_complete_list_progress_bar;

        @Bind(R.id.download_complete_list_tvSize)
        TextView download_complete_list_tvSize;

        @Bind(R.id.download_complete_list_ivPlayDeleta)
        ImageView download_complete_list_ivPlayDeleta;

        @Bind(R.id.download_complete_list_cbIsDelete)
        CheckBox download_complete_list_cbIsDelete;

        @Bind(R.id.download_complete_list_ll)
        LinearLayout download_complete_list_ll;

        /**
         * Binding runs in the constructor, so the fields are set before onBindViewHolder uses
         * them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One instance per adapter position, set as the listener of the stored record and of the live
     * task; its user tag is the holder last bound at that position.
     */
    private class MDownloadListener extends DownloadListener {

        @Override
        public void onProgress(DownloadInfo Info) {
            LogUtils.i("回调s", "" + Info);
            if (Info != null) {
                // Reaching state 3 rebinds the whole list, not just this row.
                if (Info.getState() == 3) {
                    notifyDataSetChanged();
                }
                // rebind the row this listener was attached to
                ViewHolder holder = (ViewHolder) getUserTag();
                if (holder != null) {
                    // Going through onBindViewHolder with the holder's current position repaints
                    // its label, icon and progress; a NO_POSITION value returns early there.
                    DownloadCompleteListAdapter.this.onBindViewHolder(holder, holder.getAdapterPosition());
                }


            }


        }


        @Override
        public void onFinish(DownloadInfo downloadInfo) {
            // Finish and error rebind every row rather than only the tagged one.
            DownloadCompleteListAdapter.this.notifyDataSetChanged();
            LogUtils.i("onFinish", "++++++++++++++++++++++++++++++");
        }

        @Override
        public void onError(DownloadInfo downloadInfo, String errorMsg, Exception e) {
            DownloadCompleteListAdapter.this.notifyDataSetChanged();
            LogUtils.i("onError", "+++++++++++++++++++++++++++++++");
        }
    }

    /**
     * Switching mode in either direction clears every selection through selectAll(false), so no
     * hidden checked item survives into the next removeSelected.
     */
    public void setEditMode(boolean isEdit) {
        isEditMode = isEdit;
        selectAll(false);
        notifyDataSetChanged();
    }
}
