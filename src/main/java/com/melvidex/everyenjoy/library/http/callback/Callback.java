package com.melvidex.everyenjoy.library.http.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /**
     * 在 OkHttp 的线程里把应答转成结果
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * 主线程: 请求失败、非 2xx 应答或 parseNetworkResponse 出错
     */
    public abstract void onError(Call call, Exception e, int id);

    /**
     * 主线程: parseNetworkResponse 的结果
     */
    public abstract void onResponse(T response, int id);
}
