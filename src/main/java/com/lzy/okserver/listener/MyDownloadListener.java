/*
 * Abstract listener whose subclasses receive refresh calls, each carrying one DownloadTvIdTable
 * record.
 */
package com.lzy.okserver.listener;

import com.lzy.okserver.download.DownloadTvIdTable;

public abstract class MyDownloadListener {
    /**
     * 刷新数据
     *
     * @param downloadInfo
     */
    public abstract void refresh(DownloadTvIdTable downloadInfo);

}
