/*
 * Targets message/mails/v1/ with id appended, so one mail is named by its id in the path. The id
 * must be set first.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :删除所有信息
 */
public class MessAgeDeteleApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/mails/v1/"+id;
    }
    private String id;

    public MessAgeDeteleApi setId(String id) {
        this.id = id;
        return this;
    }
}
