/*
 * Declares a parameterless request to auth/accounts/logout, with an empty nested Bean response
 * type.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :退出登录
 */
public class UotLoginApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "auth/accounts/logout";
    }

}
