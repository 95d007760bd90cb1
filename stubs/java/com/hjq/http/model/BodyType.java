// Stands in for the EasyHttp library (com.hjq.http, 10.x API shape): only the members the app calls.
package com.hjq.http.model;

/** 请求体类型：表单或 JSON */
public enum BodyType {
    FORM,
    JSON
}
