/*
 * Declares a request type whose getApi returns an empty path, plus an empty nested Bean type.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

public final class CopyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "";
    }


    public static final class Bean {

    }

}
