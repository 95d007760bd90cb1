/*
 * Requests code/get with one phone value. setPhone returns this so it can be chained onto
 * construction; no Bean type is declared.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 获取验证码
 */
public final class GetCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "code/get";
    }

    private String phone;

    public GetCodeApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }


}
