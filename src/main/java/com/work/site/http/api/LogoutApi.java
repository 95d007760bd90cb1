/*
 * Declares a request to the user/logout path that carries no parameters.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

public final class LogoutApi implements IRequestApi {

    @Override
    public String getApi() {
        return "user/logout";
    }

}
