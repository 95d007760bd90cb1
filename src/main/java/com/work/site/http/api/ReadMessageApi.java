/*
 * Fetches a single mail by id, with the id as the last path segment; the reply's title, content
 * and creation time fill the nested Bean.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :读取站内消息（同时标记为已读）
 */
public class ReadMessageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "message/mails/v1/" + id;
    }
    private String id;

    /**
     * Fluent setter; the id must be set before sending because getApi concatenates it into the
     * path.
     */
    public ReadMessageApi setId(String id) {
        this.id = id;
        return this;
    }

    public static class Bean {
        private String title;
        private String content;
        private String createTime;

        public String getTitle() { return title; }
        public String getContent() { return content; }
        public String getCreateTime() { return createTime; }
    }
}
