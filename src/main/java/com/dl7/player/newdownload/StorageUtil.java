/*
 * Maps a series and its episodes to folders under external storage, with the series path as the
 * base that the episode path extends; only getCacheParentFileByTVInfo touches the disk.
 */
package com.dl7.player.newdownload;

import android.content.Context;
import android.os.Environment;

import com.lzy.okserver.download.TVInfo;

import java.io.File;

/**
 * 剧集缓存目录：外部存储/QDownload/包名/tv/剧集id/集数
 */
public class StorageUtil {

    /** 某一集的缓存目录（不创建） */
    public static File getCachePathByTvInfo(Context context, TVInfo tvInfo) {
        // The episode folder is the series folder plus tv_table_num, so series 12, episode 3 gives
        // .../tv/12/3.
        return new File(getCachePathByTvInfo(context, tvInfo.getTv_table_id()), tvInfo.getTv_table_num());
    }

    /** 某部剧的缓存目录（不创建） */
    public static File getCachePathByTvInfo(Context context, String tvId) {
        return new File(Environment.getExternalStorageDirectory(), "QDownload/" + context.getPackageName() + "/tv/" + tvId);
    }

    /** 某部剧的缓存目录，不存在时创建 */
    public static File getCacheParentFileByTVInfo(Context context, TVInfo tvInfo) {
        File dir = getCachePathByTvInfo(context, tvInfo.getTv_table_id());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
