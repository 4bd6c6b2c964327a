/*
 * Adds blocking GET/POST and an asynchronous PUT to the app's helper, reusing its form encoding
 * and callback dispatch.
 */
package com.dl7.player.videoparse;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * 播放器模块的网络请求：在应用的 OkHttpHelper 之上加同步请求与 PUT。
 */
public class OkHttpHelper extends izx.kaxiaosu.theboxapp.network.OkHttpHelper {
    /**
     * This static field is separate from the parent's, so this getInstance returns a different
     * helper, with its own client, from the app's getInstance.
     */
    private static OkHttpHelper mInstance;

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    /**
     * Blocks, so on Android it must run off the main thread; the caller must close the returned
     * body.
     */
    public Response syncGet(String url) throws IOException {
        return execute(new Request.Builder().url(url).build());
    }

    public Response syncPost(String url, Map<String, Object> params) throws IOException {
        return execute(new Request.Builder().url(url).post(formBody(params)).build());
    }

    public void put(String url, Map<String, Object> params, SimpleCallback<String> callback) {
        // Tagged like get and post, so onDestroy on this instance cancels it; the two sync calls
        // carry no tag.
        request(new Request.Builder().url(url).put(formBody(params)).tag(this).build(), callback);
    }
}
