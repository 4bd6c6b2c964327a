/*
 * Lists the episodes of one series as RecyclerView rows, one per TVInfo. Each row's text, icon,
 * progress bar and tap action come from the QDLState read from QDownloadManager whenever the row
 * is bound. Tapping a row starts or pauses its task, or opens the player once the download has
 * finished. The constructor registers the adapter as a task listener; each callback posts to the
 * handler, finds the row by series id and episode number, and asks for a rebind. In edit mode,
 * checkboxes mark rows and removeSelected deletes everything stored for them.
 * removeDownloadListener undoes the registration.
 */
package izx.kaxiaosu.theboxapp.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dl7.player.newdownload.QDownloadManager;
import com.dl7.player.newdownload.StorageUtil;
import com.dl7.player.newdownload.db.QDLState;
import com.dl7.player.utils.FileUtils;
import com.dl7.player.utils.LogUtils;
import com.dl7.player.widgets.MyToast;
import com.lzy.okserver.download.TVInfo;
import com.lzy.okserver.download.db.DownloadTVDao;
import com.lzy.okserver.download.db.TVInfoDao;

import izx.kaxiaosu.theboxapp.R;
import izx.kaxiaosu.theboxapp.core.App;
import izx.kaxiaosu.theboxapp.ui.activity.IjkFullscreenActivity;
import izx.kaxiaosu.theboxapp.utils.ActivityUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.ViewHolder> implements QDownloadManager.TaskListener {
    private final static String TAG = DownloadListAdapter.class.getSimpleName();
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the adapter. Every
     * task callback runs through it, and removeDownloadListener empties its queue.
     */
    Handler handler = new Handler();
    private Activity ctx;
    /**
     * Stored by reference, so the removals made by removeSelected also change the caller's list.
     */
    private List<TVInfo> list;
    // 是否是编辑模式
    private boolean isEditMode;
    /**
     * Series name, used only to build the player title in go2Play.
     */
    private String titleTV;
    public DownloadListAdapter(Activity ctx, List<TVInfo> list,String titleTV) {
        this.ctx = ctx;
        this.list = list;
        this.titleTV=titleTV;
        // The registration lasts until removeDownloadListener is called, which is the only place
        // that removes it.
        QDownloadManager.getInstance(ctx).addListener(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_complete_list, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Leaves the row untouched when the position is invalid or the list is empty.
        if(position==RecyclerView.NO_POSITION||list.size()<=0)return;
        final TVInfo item = list.get(position);
        // For example, tv_table_num "3" gives the title 第3集.
        holder.download_complete_list_tvTitle.setText(String.format("第%s集", item.getTv_table_num()));
        if (isEditMode) {
            holder.download_complete_list_cbIsDelete.setVisibility(View.VISIBLE);
        } else {
            holder.download_complete_list_cbIsDelete.setVisibility(View.GONE);
        }
        // The old listener is detached before setChecked because the holder may be recycled from
        // another row. Otherwise setChecked would fire the listener, write the state into the
        // previous row's TVInfo and send a broadcast.
        holder.download_complete_list_cbIsDelete.setOnCheckedChangeListener(null);
        holder.download_complete_list_cbIsDelete.setChecked(item.isChecked());
        //设置监听
        holder.download_complete_list_cbIsDelete.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag lives on the TVInfo itself, and removeSelected reads it there. Each
                // change also sends a "download" broadcast.
                item.setChecked(isChecked);
                if(isChecked) {
                    registerBoradcastReceiver("isChecked_true");
                }else {
                    registerBoradcastReceiver("isChecked_false");
                }

            }
        });
        //根据tvInfo当前的状态 设置相应的UI
        QDLState itemState = QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(item);
        // State is read afresh on every bind, so a notifyItemChanged from a task callback is
        // enough to redraw the row.
        if (itemState != null) {
            switch (itemState.getDownloadState()) {
                // NONE and PAUSE show 暂停缓存 and ERROR shows 缓存失败. All three hide the bar and show
                // the download icon, and startOrPauseDownload sends their taps to startDownload.
                case QDLState.STATE_NONE:
                    holder.download_complete_list_tvSize.setText("暂停缓存");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    break;
                case QDLState.STATE_DOWNLOADING:
                    holder.download_complete_list_progress_bar.setMax(100);
                    holder.download_complete_list_progress_bar.setVisibility(View.VISIBLE);
                    // The value is treated as a fraction. For example, 0.425 gives setProgress(42)
                    // against a max of 100 and the text 正在缓存42%; the int cast truncates rather
                    // than rounds.
                    float progress = Float.valueOf(itemState.getDownloadedLength());
                    holder.download_complete_list_progress_bar.setProgress((int) (progress*100));
                    holder.download_complete_list_tvSize.setText("正在缓存" +  (int)(progress*100)+"%");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.ff1c60));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;
                case QDLState.STATE_ERROR:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("缓存失败");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;
                // Only the finished state sends the tap to playback instead of start or pause.
                case QDLState.STATE_FINISH:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("缓存完成");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.red_0066_2);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            go2Play(item);
                        }
                    });
                    break;
                case QDLState.STATE_PAUSE:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("暂停缓存");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.download);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;
                // WAITTING, CONNECTING and any unlisted state look alike: the pause icon and 等待缓存.
                // startOrPauseDownload pauses the first two on a tap and starts the others.
                case QDLState.STATE_WAITTING:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("等待缓存");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;
                case QDLState.STATE_CONNECTING:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("等待缓存");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;
                default:
                    holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
                    holder.download_complete_list_tvSize.setText("等待缓存");
                    holder.download_complete_list_tvSize.setTextColor(ctx.getResources().getColor(R.color.gray_20));
                    holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
                    holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startOrPauseDownload(holder);
                        }
                    });
                    break;

            }
        } else {
            // No stored state: the series id and episode number are logged, and the row is shown
            // as waiting.
            LogUtils.d(TAG, "onBindViewHolder: 未查到数据" + item.getTv_table_id() + "-" + item.getTv_table_num());
            holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
            holder.download_complete_list_tvSize.setText("等待缓存");
            holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
            holder.download_complete_list_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startOrPauseDownload(holder);
                }
            });
        }
    }

    //开始或者暂停缓存
    private void startOrPauseDownload(ViewHolder holder) {
        // The position is read at click time, so the row still maps to the right item after
        // earlier rows were removed. Until the list is laid out again it has none, and the tap is
        // ignored.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
        QDLState curState = QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(list.get(holder.getAdapterPosition()));
        LogUtils.d(TAG, "startDownload: " + curState);
        if (curState != null) {
            // Downloading, waiting and connecting count as running and are paused. Any other
            // state, or no state at all, goes to startDownload.
            if (curState.getDownloadState() == QDLState.STATE_DOWNLOADING||curState.getDownloadState() == QDLState.STATE_WAITTING||curState.getDownloadState() == QDLState.STATE_CONNECTING) {//如果当前为缓存中 暂停
                pauseDownload(holder);
            } else {
                startDownload(holder);
            }
        } else {
            startDownload(holder);
        }
    }

    //开始缓存
    private void startDownload(ViewHolder holder) {
        // A duplicate task shows a toast. Success sets the row to waiting at once, without waiting
        // for a callback. Any other result leaves the row as it is.
        int result = QDownloadManager.getInstance(ctx).addTask(list.get(holder.getAdapterPosition()));
        if (result == QDownloadManager.RESULT_ADDTASK_FAIL_REPEATTASK) {//任务重复
            MyToast.makeText(App.getContext(), "请勿重复下载", Toast.LENGTH_SHORT).show();
        } else if (result == QDownloadManager.RESULT_ADDTASK_SUCCESS) {
            holder.download_complete_list_tvSize.setText("等待缓存");
            holder.download_complete_list_ivPlayDeleta.setImageResource(R.mipmap.pause);
            holder.download_complete_list_progress_bar.setVisibility(View.INVISIBLE);
        }
    }

    //暂停缓存
    private void pauseDownload(ViewHolder holder) {
        // Only asks for the pause. The row is redrawn when onPause arrives and calls
        // notifyItemChanged.
        QDownloadManager.getInstance(ctx).pauseTask(list.get(holder.getAdapterPosition()));
    }

    //播放数据
    private void go2Play(TVInfo tvInfo) {
        // The bundle for IjkFullscreenActivity holds playtype "path", the absolute file path as
        // VideoUrl, and the series name plus episode number as VideoTitle.
        Bundle bundle = new Bundle();
        bundle.putString("playtype","path");
        File cacheFile = StorageUtil.getCachePathByTvInfo(ctx,tvInfo);
        File playFile = null;
        if(cacheFile.exists()) {
            // A cache directory holds a playlist named after the episode number; episode 5 looks
            // for 5.m3u8 and 5.concat. If both exist, the .concat file is used because it is
            // checked last.
            if(cacheFile.isDirectory()){
                File m3u8PlayFile = new File(cacheFile, tvInfo.getTv_table_num() + ".m3u8");
                File concatPlayFile = new File(cacheFile, tvInfo.getTv_table_num() + ".concat");
                if(m3u8PlayFile.exists())playFile=m3u8PlayFile;
                if(concatPlayFile.exists())playFile=concatPlayFile;
            }else{
                // A cache that is a plain file is played directly.
                playFile=cacheFile;
            }
            // Directories holding neither playlist, like a missing cache, end in the 播放失败 toast.
            if(playFile!=null) {
                bundle.putString("VideoUrl", playFile.getAbsolutePath());
                bundle.putString("VideoTitle", String.format("%s 第%s集", titleTV,tvInfo.getTv_table_num()));
                ActivityUtils.startActivity(ctx, IjkFullscreenActivity.class, bundle, false);
            }else{
                MyToast.makeText(App.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
            }
        }else{
            MyToast.makeText(App.getContext(), "播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * 是否能编辑状态
     *
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        // Every mode switch clears all checks, so a stale selection never reaches removeSelected.
        isEditMode = editMode;
        selectAll(false);
        notifyDataSetChanged();
    }

    /**
     * 通知修改item状态
     *
     * @param selected
     */
    public void selectAll(boolean selected) {
        // Changes only the TVInfo flags. The rows show them on the rebind that follows, through
        // setChecked.
        for (TVInfo downloadInfo : list) {
            downloadInfo.setChecked(selected);
        }
        notifyDataSetChanged();
    }

    /**
     * 删除选中的条目
     */
    public void removeSelected() {
        // Iterates over a copy so that list.remove inside the loop does not break the iteration.
        List<TVInfo> tempList = new ArrayList<>(list);
        for (TVInfo downloadInfo : tempList) {
            if (downloadInfo.isChecked()) {

                //删除本地文件
                FileUtils.deleteFile(StorageUtil.getCachePathByTvInfo(ctx, downloadInfo));
                //删除下载中心任务
                QDownloadManager.getInstance(ctx).delTask(downloadInfo);
                //删除数据库中缓存状态数据
                QDownloadManager.getInstance(ctx).delStateByTVInfo(downloadInfo);
                //删除表中缓存数据
                TVInfoDao.getInstance().delete(downloadInfo.getTv_table_id(), downloadInfo.getTv_table_num());

                //更新列表
                list.remove(downloadInfo);
                // Once the last episode is gone, the series record and the series cache directory
                // are deleted too, and the hosting activity is finished.
                if (list == null || list.size() <= 0) {
                    DownloadTVDao.getInstance().delete("tv_id=?",new String[]{downloadInfo.getTv_table_id()});
                    FileUtils.deleteFile(StorageUtil.getCachePathByTvInfo(ctx, downloadInfo.getTv_table_id()));
                    ctx.finish();
                }
                // One broadcast with an empty flag is sent for each removed item.
                registerBoradcastReceiver("");
            }
        }

        // One full refresh after all removals.
        notifyDataSetChanged();
    }
    /**
     * Sends an Intent with action "download" and the given flag in the "video" extra. Flags used
     * are empty after a deletion, and isChecked_true or isChecked_false from the checkboxes.
     */
    public void registerBoradcastReceiver(String flag) {
        Intent intent_Refresh=new Intent("download");
        intent_Refresh.putExtra("video",flag);
        this.ctx.sendBroadcast(intent_Refresh);
    }
    /**
     * ButterKnife.bind fills the annotated fields from the inflated row when the holder is built.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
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

        public ViewHolder(View contentView) {
            super(contentView);
            ButterKnife.bind(this, contentView);
        }

    }

    /**
     * Removes this adapter from the manager and drops runnables already posted but not yet run, so
     * none of them touches the list after this call. Without the call, the registration made in
     * the constructor stays in place.
     */
    public void removeDownloadListener() {
        QDownloadManager.getInstance(ctx).removeListener(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onFinish(final TVInfo info) {
        // The row is found by id and episode number at run time, because positions shift after
        // removals. A result of -1 means the task belongs to no row in this list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(info,list);
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(info);
                    // The rebind reads the state again in onBindViewHolder and redraws the row.
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onCancel(final TVInfo info) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(info,list);
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(info);
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onPause(final TVInfo tvInfo) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(tvInfo,list);
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(tvInfo);
                    notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    public void onStart(final TVInfo tvInfo) {
        // No notifyItemChanged here, so the row changes only on the next callback or rebind.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(tvInfo,list);
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(tvInfo);
                }
            }
        });

    }

    @Override
    public void onError(final TVInfo info, final String errMsg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(info,list);
                // The error toast appears even for tasks that have no row in this list.
                MyToast.makeText(App.getContext(), errMsg, Toast.LENGTH_SHORT).show();
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(info);
                    notifyItemChanged(position);
                }
            }
        });
    }

    @Override
    public void onProgress(final TVInfo info, float progress) {
        // Every progress update redraws the whole row through notifyItemChanged.
        handler.post(new Runnable() {
            @Override
            public void run() {
                int position = findIndexByTVIDTVNum(info,list);
                if (position != -1) {
                    QDownloadManager.getInstance(ctx).getDownLoadStateByTVInfo(info);
                    notifyItemChanged(position);
                }
            }
        });
    }

    //查找当前获取list中数据index 信息
    private int findIndexByTVIDTVNum(TVInfo info,List<TVInfo> list){
        // Both fields are compared with TextUtils.equals, which treats two nulls as equal, and the
        // first match wins. For example, id A with episode 2 matches only the row with id A and
        // episode 2.
        for(int i=0;i<list.size();i++){
            if(TextUtils.equals(list.get(i).getTv_table_id(),info.getTv_table_id())&&TextUtils.equals(list.get(i).getTv_table_num(),info.getTv_table_num()))
                return i;
        }
        return -1;
    }
}
