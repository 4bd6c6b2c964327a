// Stand-in for the OkGo HTTP library (com.lzy.okgo): keeps the app context and hands requests to okhttp3.
package com.lzy.okgo;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {
    private static Application context;
    private static OkHttpClient okHttpClient;

    /** 在Application里调用，保存全局上下文 */
    public static void init(Application app) {
        context = app;
    }

    /**
     * Returns null here before init is called, unlike OkGo, which throws IllegalStateException.
     */
    public static Context getContext() {
        return context;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /** get请求 */
    public static GetRequest get(String url) {
        return new GetRequest(url);
    }
}
