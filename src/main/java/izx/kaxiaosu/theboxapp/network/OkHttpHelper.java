/*
 * Sends requests through one shared OkHttp client and routes each outcome to a BaseCallback.
 * onBeforeRequest runs on the caller's thread and onResponse on a network thread; onSuccess,
 * onError or onFailure are then posted to the main looper. onSuccess receives the raw body when
 * the callback's type argument is String or absent, and a Gson object of that type otherwise.
 * Asynchronous requests are tagged with the helper, so onDestroy cancels them all at once.
 */
package izx.kaxiaosu.theboxapp.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求封装（OkHttp）。回调的 onSuccess / onError / onFailure 在主线程执行；
 * FileCallback 的 onSuccess 在后台线程执行，由它自己读取响应流。
 */
public class OkHttpHelper {
    private static OkHttpHelper mInstance;
    /**
     * One client serves all calls, so the timeouts set in the constructor apply to every request.
     */
    private final OkHttpClient mHttpClient = new OkHttpClient();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Gson mGson = new Gson();

    /**
     * Protected so the player module's subclass can create its own instance.
     */
    protected OkHttpHelper() {
        mHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
        mHttpClient.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    public static synchronized OkHttpHelper getInstance() {
        if (mInstance == null) {
            mInstance = new OkHttpHelper();
        }
        return mInstance;
    }

    public void get(String url, BaseCallback callback) {
        request(new Request.Builder().url(url).tag(this).build(), callback);
    }

    /**
     * 以表单提交，params 可为 null
     */
    public void post(String url, Map<String, Object> params, BaseCallback callback) {
        request(new Request.Builder().url(url).post(formBody(params)).tag(this).build(), callback);
    }

    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 取消所有未完成的请求
     */
    public void onDestroy() {
        // Cancels by tag, so it reaches only requests built with tag(this); on the shared instance
        // that means every screen's pending get and post.
        mHttpClient.cancel(this);
    }

    protected RequestBody formBody(Map<String, Object> params) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Null params give an empty form body instead of failing.
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // A null value is sent as an empty string, e.g. {page=2, key=null} posts
                // page=2&key=.
                builder.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return builder.build();
    }

    protected Response execute(Request request) throws IOException {
        return mHttpClient.newCall(request).execute();
    }

    protected void request(final Request request, final BaseCallback callback) {
        callback.onBeforeRequest(request);
        mHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Request failed, final IOException e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(failed, e);
                    }
                });
            }

            @Override
            public void onResponse(final Response response) throws IOException {
                callback.onResponse(response);
                if (!response.isSuccessful()) {
                    // A non-2xx body is closed unread; onError then gets the HTTP code and a null
                    // exception.
                    response.body().close();
                    postError(callback, response, null);
                } else if (callback instanceof FileCallback) {
                    // FileCallback gets onSuccess right here on the network thread with null data,
                    // and must read and close the body itself.
                    callback.onSuccess(response, null);
                } else {
                    try {
                        String body = response.body().string();
                        // For example, new SimpleCallback<IndexUrlBean>(ctx){} yields
                        // IndexUrlBean, which Gson parses; a raw SimpleCallback yields String, so
                        // the body is passed through.
                        Type type = dataType(callback);
                        postSuccess(callback, response, type == String.class ? body : mGson.fromJson(body, type));
                    } catch (IOException | JsonParseException e) {
                        postError(callback, response, e);
                    }
                }
            }
        });
    }

    private void postSuccess(final BaseCallback callback, final Response response, final Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response, data);
            }
        });
    }

    private void postError(final BaseCallback callback, final Response response, final Exception e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(response, response.code(), e);
            }
        });
    }

    /**
     * 回调类的泛型参数，如 new SimpleCallback<IndexUrlBean>(...){} 得到 IndexUrlBean；没有时按 String 处理
     */
    private static Type dataType(BaseCallback callback) {
        // Only the callback's direct superclass is inspected, so the type argument must be written
        // on the class that is instantiated, typically an anonymous subclass.
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }
}
