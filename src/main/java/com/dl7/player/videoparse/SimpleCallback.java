/*
 * Lets player code subclass the app's SimpleCallback from this package, passing the context on
 * unchanged.
 */
package com.dl7.player.videoparse;

import android.content.Context;

/**
 * 播放器模块使用的回调，与应用的 SimpleCallback 相同。
 */
public abstract class SimpleCallback<T> extends izx.kaxiaosu.theboxapp.network.SimpleCallback<T> {

    public SimpleCallback(Context context) {
        super(context);
    }
}
