/*
 * Declares a parameterless request to message/mails/v1/read-enum, with an empty nested Bean
 * response type.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   : 标记为已读
 */
public class ReadAllMessAgeApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/mails/v1/read-enum";
    }

}
