/*
 * Callbacks a download runner fires with an episode's TVInfo at each point of its life: start,
 * progress, finish, error, pause and cancel.
 */
package com.dl7.player.newdownload.callback;

import com.lzy.okserver.download.TVInfo;

/**
 * 下载线程控制监听
 */
public interface RunnableRunCallBack {
	void runStart(TVInfo info);//下载开始回调

    void runProgress(TVInfo info, float progress);//下载中回调

	void runFinish(TVInfo info);//下载完成回调

	void runError(TVInfo info,String errorMsg);//下载错误回调

	void runPause(TVInfo info);//暂停回调

	void runCancel(TVInfo info);//取消下载回调
}
