/*
 * Queues TVInfo downloads as QDownloadTask runnables on a single-thread executor, so they run one
 * at a time in the order they were added. Live tasks are tracked in both a map and an ordered
 * list, each keyed id_num. Tasks report back through the RunnableRunCallBack methods. The finish,
 * cancel, pause and error callbacks drop the task from both collections and update or clear its
 * QDLState row and cache folder as each case needs. They then notify every TaskListener and mark
 * the new head of the list as connecting. One shared instance is built lazily from the first
 * Context passed in.
 */
package com.dl7.player.newdownload;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.text.TextUtils;

import com.dl7.player.newdownload.callback.RunnableRunCallBack;
import com.dl7.player.newdownload.db.QDLState;
import com.dl7.player.newdownload.db.base.QDLStateDBController;
import com.dl7.player.utils.FileUtils;
import com.dl7.player.utils.LogUtils;
import com.lzy.okserver.download.TVInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QDownloadManager implements RunnableRunCallBack {

    private static final String TAG = QDownloadManager.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile QDownloadManager instance;

    /**
     * Only the first call's context is kept. Later calls return the existing instance and ignore
     * their argument.
     */
    public static QDownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (QDownloadManager.class) {
                if (instance == null) {
                    instance = new QDownloadManager(context);
                }
            }
        }
        return instance;
    }

    public static final int RESULT_ADDTASK_SUCCESS = 0;
    public static final int RESULT_ADDTASK_FAIL_REPEATTASK = 1;

    private Context ctx;
    /**
     * taskList keeps insertion order for notifyNextTask, while tasks gives lookup by key.
     * removeTask and removeByTVID keep the two in step.
     */
    private List<QDownloadTask> taskList;
    private HashMap<String, QDownloadTask> tasks;
    private ExecutorService downloadService;
    private List<TaskListener> listeners;
    private String clarityType;
    private String linkType;

    public void delStateByTVInfo(TVInfo tvInfo) {
        QDLStateDBController.getInstance(ctx).delStateByTVInfo(tvInfo);
    }

    public void delStatesByTVID(String vID) {
        QDLStateDBController.getInstance(ctx).delStatesByTVID(vID);
    }

    public List<QDLState> getStatesByTVIDAndState(String tvID, int state) {
        return QDLStateDBController.getInstance(ctx).getTvIdSize(tvID, state);
    }

    private QDownloadManager(Context context) {
        this.ctx = context;
        this.tasks = new HashMap<>();
        this.taskList = new ArrayList<>();
        // With a single worker, a task added while another runs waits in the executor queue until
        // the earlier one returns.
        this.downloadService = Executors.newSingleThreadExecutor();
        this.listeners = new ArrayList<>();
    }

    public void setClarityType(String clarityType, String linkType) {
        this.clarityType = clarityType;
        this.linkType = linkType;
    }

    @CheckResult
    public synchronized int addTask(TVInfo tvInfo) {
        // A key already present means the same id and number are queued or running, so nothing is
        // submitted.
        if (tasks.containsKey(getKeyByTvInfo(tvInfo))) {
            //重复任务
            return RESULT_ADDTASK_FAIL_REPEATTASK;
        }
        // The HD default is stored in the field, so it also applies to every later task until
        // setClarityType changes it. linkType is passed on even when null.
        if (TextUtils.isEmpty(clarityType)) {
            clarityType = "HD";
        }
        QDownloadTask task = new QDownloadTask(ctx, tvInfo, this, clarityType, linkType);
        tasks.put(getKeyByTvInfo(tvInfo), task);
        taskList.add(task);
        // After shutdown(), the executor rejects new work, so execute throws
        // RejectedExecutionException.
        downloadService.execute(task);
        return RESULT_ADDTASK_SUCCESS;
    }

    public synchronized void shutdown() {
        downloadService.shutdownNow();
    }

    public synchronized void pauseTask(TVInfo tvInfo) {
        // The task is removed before the pause flag is set. The removeTask call inside runPause
        // then finds nothing and returns null.
        QDownloadTask task = removeTask(tvInfo);
        if (task != null) {
            task.setPause(true);
            runPause(tvInfo);
        }
    }


    public synchronized void delTask(TVInfo tvInfo) {
        QDownloadTask task = removeTask(tvInfo);
        if (task != null) {
            task.setCancel(true);
            runCancel(tvInfo);
        }
    }

    /**
     * Returns null when the key is absent or maps to null, which lets the callbacks call it again
     * for a task that is already gone.
     */
    private QDownloadTask removeTask(TVInfo tvInfo) {
        QDownloadTask task = null;
        String key = getKeyByTvInfo(tvInfo);
        if (tasks.containsKey(key)) {
            if (tasks.get(key) != null) {
                task = tasks.remove(key);
                taskList.remove(task);
            }
        }
        return task;
    }

    public synchronized void delTaskByTVID(String tvID) {
        List<QDownloadTask> delTasks = removeByTVID(tvID);
        // Deletes every stored state row for the id, including rows of tasks no longer in memory.
        // runCancel then deletes each live task's row again, along with its cache folder.
        int delCount = QDLStateDBController.getInstance(ctx).delStatesByTVID(tvID);
        for (QDownloadTask delTask : delTasks) {
            delTask.setCancel(true);
            runCancel(delTask.getTVInfo());
        }
        LogUtils.d(TAG, "delTaskByTVID: " + "tvID:" + "-" + "delCount:" + delCount);
    }

    private List<QDownloadTask> removeByTVID(String tvID) {
        List<String> rmKeys = new ArrayList<>();
        List<QDownloadTask> delTasks = new ArrayList<>();
        for (Map.Entry<String, QDownloadTask> entry : tasks.entrySet()) {
            // The underscore stops partial matches. For example, tvID 12 matches key 12_3 but not
            // 123_1.
            if (entry.getKey().startsWith(tvID + "_")) {
                rmKeys.add(entry.getKey());
            }
        }
        // Keys are removed only after the loop over entrySet, because removing during that
        // iteration would throw ConcurrentModificationException.
        for (String rmKey : rmKeys) {
            QDownloadTask delTask = tasks.remove(rmKey);
            taskList.remove(delTask);
            if (delTask != null) {
                delTasks.add(delTask);
            }
        }
        return delTasks;
    }

    /**
     * Checks only in-memory tasks, so a paused, cancelled or finished episode returns false even
     * if it has a stored state row.
     */
    public boolean isExistTaskBySimpleData(String tv_id, String tv_num) {
        return tasks.containsKey(getKeyBySimpleData(tv_id, tv_num));
    }

    private String getKeyByTvInfo(TVInfo tvInfo) {
        return tvInfo.getTv_table_id() + "_" + tvInfo.getTv_table_num();
    }

    private String getKeyBySimpleData(String tv_id, String tv_num) {
        return tv_id + "_" + tv_num;
    }

    public void addListener(TaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(TaskListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public QDLState getDownLoadStateByTVInfo(TVInfo tvInfo) {
        return QDLStateDBController.getInstance(ctx)
                .getDownloadStateBySimpleTvInfo(tvInfo.getTv_table_id(), tvInfo.getTv_table_num());
    }

    public QDLState getDownLoadStateByTVInfo(String tv_table_id, String tv_table_num) {
        return QDLStateDBController.getInstance(ctx)
                .getDownloadStateBySimpleTvInfo(tv_table_id, tv_table_num);
    }

    /**
     * The head task is not submitted here, since the executor already holds it. Only its stored
     * state is set to connecting and onStart is fired. A missing row is created from the TVInfo
     * first.
     */
    private void notifyNextTask() {
        if (!taskList.isEmpty()) {
            TVInfo nextTV = taskList.get(0).getTVInfo();
            QDLState state = QDLStateDBController.getInstance(ctx)
                    .getDownloadStateBySimpleTvInfo(nextTV.getTv_table_id(), nextTV.getTv_table_num());
            if (state == null) {
                state = QDLState.createSimpleState(nextTV);
            }
            state.setDownloadState(QDLState.STATE_CONNECTING);
            saveSatate(nextTV, state);
            runStart(nextTV);
        }
    }

    /**
     * Inserts or updates depending on whether a row for this TVInfo exists, so there is at most
     * one stored state per episode.
     */
    private void saveSatate(TVInfo tvInfo, QDLState state) {
        if (QDLStateDBController.getInstance(ctx).isExistStateByTVInfo(tvInfo)) {
            QDLStateDBController.getInstance(ctx).updateState(state);
        } else {
            QDLStateDBController.getInstance(ctx).insertState(state);
        }
    }

    @Override
    public void runFinish(TVInfo tvInfo) {
        removeTask(tvInfo);
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onFinish(tvInfo);
            }
        }
        // On finish, the stored state and the downloaded files are left as they are.
        notifyNextTask();
    }

    @Override
    public void runCancel(TVInfo tvInfo) {
        removeTask(tvInfo);
        QDLStateDBController.getInstance(ctx).delStateByTVInfo(tvInfo); //删除数据库存储下载状态
        // Cancel clears both the database row and the cached files of the episode.
        FileUtils.deleteFile(StorageUtil.getCachePathByTvInfo(ctx, tvInfo));
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onCancel(tvInfo);
            }
        }
        notifyNextTask();
    }

    @Override
    public void runStart(TVInfo tvInfo) {
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onStart(tvInfo);
            }
        }
    }

    @Override
    public void runPause(TVInfo tvInfo) {
        removeTask(tvInfo);
        // If no row is stored, nothing is persisted, but listeners are still told about the pause.
        QDLState state = QDLStateDBController.getInstance(ctx).getDownloadStateBySimpleTvInfo(tvInfo.getTv_table_id(), tvInfo.getTv_table_num());
        if (state != null) {
            state.setDownloadState(QDLState.STATE_PAUSE);
            QDLStateDBController.getInstance(ctx).updateState(state);
        }

        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPause(tvInfo);
            }
        }
        notifyNextTask();
    }

    @Override
    public void runError(TVInfo tvInfo, String msg) {
        removeTask(tvInfo);
        // Unlike cancel, an error deletes the cache folder but keeps the stored state row.
        FileUtils.deleteFile(StorageUtil.getCachePathByTvInfo(ctx, tvInfo));
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onError(tvInfo, msg);
            }
        }
        notifyNextTask();
    }

    @Override
    public void runProgress(TVInfo tvInfo, float progress) {
        // Progress and start events only reach listeners. They do not change the task collections
        // or the database.
        if (!listeners.isEmpty()) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onProgress(tvInfo, progress);
            }
        }
    }

    public interface TaskListener {
        void onStart(TVInfo tvInfo);

        void onPause(TVInfo tvInfo);

        void onCancel(TVInfo tvInfo);

        void onFinish(TVInfo tvInfo);

        void onProgress(TVInfo tvInfo, float progress);

        void onError(TVInfo tvInfo, String msg);
    }
}
