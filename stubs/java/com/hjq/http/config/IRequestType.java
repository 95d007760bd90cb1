// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

/** 请求体类型 */
public interface IRequestType {

    BodyType getType();
}
