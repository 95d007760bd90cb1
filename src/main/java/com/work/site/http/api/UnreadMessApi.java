/*
 * Builds message/notices/v1/read-enum/{id}; whatever string setId stores becomes the last path
 * segment.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :阅读公告列表接口
 */
public class UnreadMessApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/notices/v1/read-enum/"+id;
    }
    private String id;

    public UnreadMessApi setId(String id) {
        this.id = id;
        return this;
    }
}
