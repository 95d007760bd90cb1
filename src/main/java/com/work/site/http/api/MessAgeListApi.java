/*
 * Describes the paged in-app message request. Chainable setters fill the terminal enum code, page
 * index and page size, and each Bean is one message with its read state. The Bean has the same
 * shape as AnnouncementListApi.Bean, except that createTime replaces beginDate.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

/**
 * desc   :站内消息列表
 */
public class MessAgeListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "message/mails/v1";
    }
    /**
     * The terminal goes out as the enum's code string and stays null if it is not set.
     */
    private String platformTerminalEnum;
    private int pageIndex;
    private int pageSize;

    public MessAgeListApi setPlatformTerminalEnum(String platformTerminalEnum) {
        this.platformTerminalEnum = platformTerminalEnum;
        return this;
    }
    public MessAgeListApi setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
    public MessAgeListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class Bean {
        private String id;
        private EnumBean readEnum;
        private String projectName;
        private String title;
        private String createTime;
        private String content;

        public String getId() { return id; }
        public EnumBean getReadEnum() { return readEnum; }
        public String getProjectName() { return projectName; }
        public String getTitle() { return title; }
        public String getCreateTime() { return createTime; }
        public String getContent() { return content; }
    }
}
