// Stand-in for OkGo's logger (com.lzy.okgo.utils.OkLogger): writes to the Android log.
package com.lzy.okgo.utils;

import android.util.Log;

public class OkLogger {
    private static final String TAG = "OkGo";

    public static void e(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
