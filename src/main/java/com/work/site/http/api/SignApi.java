/*
 * Sends one string, imageStr, to business/app/employees/sign. setImageStr returns this so the
 * value can be chained onto construction.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :提交电子签名
 */
public class SignApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "business/app/employees/sign";
    }
    private String imageStr;

    public SignApi setImageStr(String imageStr) {
        this.imageStr = imageStr;
        return this;
    }
}
