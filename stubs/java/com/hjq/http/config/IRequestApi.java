// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.config;

/** 请求接口：路径（相对于服务器主机） */
public interface IRequestApi {

    String getApi();
}
