/*
 * Adapts BaseCallback for callers that only handle results.
 */
package izx.kaxiaosu.theboxapp.network;

import android.content.Context;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * 只需实现 onSuccess 和 onError 的回调；没有响应的失败也交给 onError（response 为 null）。
 */
public abstract class SimpleCallback<T> extends BaseCallback<T> {

    public SimpleCallback(Context context) {
    }

    @Override
    public void onBeforeRequest(Request request) {
    }

    @Override
    public void onFailure(Request request, Exception e) {
        // No response exists here, so onError receives null and code -1; onError must not assume a
        // response.
        onError(null, -1, e);
    }

    @Override
    public void onResponse(Response response) {
    }
}
