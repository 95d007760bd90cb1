/*
 * Generic response envelope holding a success flag, an error code and message, and a typed
 * payload.
 */
package com.work.site.http.model;

/**
 * 接口返回数据框架类
 */
public class HttpCommData<T> {
    private boolean success;
    private String errCode;
    private String errMessage;
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isRequestSucceed() {
        return success;
    }

    /**
     * True for any of three error codes; a null errCode matches none of them.
     */
    public boolean isTokenFailure() {
        return "0002".equals(errCode) || "0008".equals(errCode) || "0009".equals(errCode);
    }

    public boolean isVipFailure() {
        return "1000".equals(errCode);
    }
}
