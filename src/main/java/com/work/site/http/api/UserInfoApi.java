/*
 * Declares a request to user/info. Its Bean is an inner, non-static class, so creating one needs
 * an enclosing UserInfoApi instance.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :获取用户信息
 */
public final class UserInfoApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/info";
    }
    public final class Bean  {

    }

}
