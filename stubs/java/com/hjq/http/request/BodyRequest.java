// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

import okhttp3.RequestBody;

/** 带请求体的请求（POST、PUT、PATCH） */
public abstract class BodyRequest<T extends BodyRequest<?>> extends BaseRequest<T> {

    BodyRequest(LifecycleOwner lifecycleOwner, String method) {
        super(lifecycleOwner, method);
    }

    /** 自定义请求体：替换由接口字段和公共参数生成的请求体 */
    @SuppressWarnings("unchecked")
    public T body(RequestBody body) {
        mBody = body;
        return (T) this;
    }
}
