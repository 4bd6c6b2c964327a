// Stand-in for OkGo's request base (com.lzy.okgo.request.BaseRequest): collects headers and runs the call on okhttp3.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest {
    protected Request.Builder requestBuilder;

    public BaseRequest(String url) {
        requestBuilder = new Request.Builder().url(url);
    }

    /** 添加请求头，同名的替换 */
    public BaseRequest headers(String key, String value) {
        requestBuilder.header(key, value);
        return this;
    }

    protected abstract Request generateRequest();

    /** 同步执行请求 */
    public Response execute() throws IOException {
        return OkGo.getOkHttpClient().newCall(generateRequest()).execute();
    }
}
