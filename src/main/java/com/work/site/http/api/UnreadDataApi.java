/*
 * Builds message/notices/v1/read-enum/TRUE/{id}. The read-state segment is fixed to TRUE, and only
 * the notice id varies per call.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :清空未读公告
 */
public class UnreadDataApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/notices/v1/read-enum/TRUE/"+id;
    }
    private String id;

    public UnreadDataApi setId(String id) {
        this.id = id;
        return this;
    }
}
