/*
 * Forwards the connectivity check to the app's NetWorkUtil and returns its answer unchanged.
 */
package com.dl7.player.videoparse;

import android.content.Context;

/**
 * 播放器模块的网络状态判断，交给应用的 NetWorkUtil。
 */
public class NetWorkUtil {

    public static boolean isNetWorkConnected(Context context) {
        return izx.kaxiaosu.theboxapp.utils.NetWorkUtil.isNetWorkConnected(context);
    }
}
