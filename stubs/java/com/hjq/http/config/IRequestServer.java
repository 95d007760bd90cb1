// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.config;

/** 服务器配置：主机地址和默认请求体类型 */
public interface IRequestServer extends IRequestType {

    String getHost();
}
