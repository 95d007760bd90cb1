/*
 * Declares a parameterless request to message/notices/v1/read-enum, with an empty nested Bean
 * response type.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :所有公告未读数
 */
public class WholeUnreadApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/notices/v1/read-enum";
    }

}
