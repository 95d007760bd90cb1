// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.config;

import okhttp3.OkHttpClient;

/** 单个请求使用的 OkHttpClient */
public interface IRequestClient {

    OkHttpClient getClient();
}
