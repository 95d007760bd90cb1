/*
 * Requests message/notices/v1/read-enum/ followed by readEnum, so the chosen read state is part of
 * the path. setReadEnum must be called before the path is built.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :公告通知所有未读数
 */
public class MessAgeAnnounNumberApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/notices/v1/read-enum/"+readEnum;
    }
    private String readEnum;

    public MessAgeAnnounNumberApi setReadEnum(String readEnum) {
        this.readEnum = readEnum;
        return this;
    }
}
