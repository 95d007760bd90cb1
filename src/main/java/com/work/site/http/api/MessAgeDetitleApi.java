/*
 * Fetches one announcement by appending its id to the base path the announcement list uses, so id
 * 5 gives message/notices/v1/5; the Bean holds the title, content and start date.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :公告详情
 */
public class MessAgeDetitleApi implements IRequestApi {
    @Override
    public String getApi() {
        return "message/notices/v1/" + id;
    }
    private String id;

    public MessAgeDetitleApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {
        private String title;
        private String content;
        private String beginDate;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getBeginDate() { return beginDate; }
    }
}
