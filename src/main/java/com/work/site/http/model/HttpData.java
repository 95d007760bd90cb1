/*
 * Response envelope like HttpCommData, but with a getter for every field and a single, different
 * error code treated as token failure.
 */
package com.work.site.http.model;

/**
 * 接口返回数据框架类
 */
public class HttpData<T> {
    private boolean success;
    private String errCode;
    private String errMessage;
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMessage() {
        return errMessage;
    }

    public T getData() {
        return data;
    }

    /**
     * Returns the same flag as isSuccess.
     */
    public boolean isRequestSucceed() {
        return success;
    }

    public boolean isTokenFailure() {
        return "1004".equals(errCode);
    }
}
