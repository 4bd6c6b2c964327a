/*
 * Forwards to the app's PerferenceUtil.getInstance, so player code and app code share one
 * preferences helper.
 */
package com.dl7.player.utils;

import android.content.Context;

/**
 * 播放器模块的 SharedPreferences 存取，与应用共用同一文件
 */
public class PerferenceUtil {

    public static izx.kaxiaosu.theboxapp.utils.PerferenceUtil getInstance(Context context) {
        return izx.kaxiaosu.theboxapp.utils.PerferenceUtil.getInstance(context);
    }
}
