package izx.kaxiaosu.theboxapp.network;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

/**
 * OkHttpHelper 的请求回调。T 为返回数据的类型，由子类的泛型参数给出。
 */
public abstract class BaseCallback<T> {

    /** 请求发出之前 */
    public abstract void onBeforeRequest(Request request);

    /** 请求没有得到响应（网络异常、被取消） */
    public abstract void onFailure(Request request, Exception e);

    /** 收到响应，尚未处理 */
    public abstract void onResponse(Response response);

    /** 请求成功，t 为解析后的数据 */
    public abstract void onSuccess(Response response, T t);

    /** 服务器返回错误码，或返回内容无法解析 */
    public abstract void onError(Response response, int code, Exception e);
}
