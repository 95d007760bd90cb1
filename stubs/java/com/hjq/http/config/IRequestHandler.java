// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

/** 把服务器的响应转换成回调需要的类型，失败时抛出异常 */
public interface IRequestHandler {

    Object requestSucceed(Response response, Type type) throws Exception;
}
