/*
 * Describes the paged announcement-list request. getApi gives the fixed path, the chainable
 * setters fill pageIndex and pageSize, and Bean is one returned announcement. Both page fields are
 * ints, so an unset one stays 0.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

/**
 * desc   :公告列表
 */
public class AnnouncementListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "message/notices/v1";
    }
    private int pageIndex;
    private int pageSize;

    public AnnouncementListApi setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
    public AnnouncementListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class Bean {
        private String id;
        private EnumBean readEnum;
        private String projectName;
        private String title;
        private String beginDate;
        private String content;

        public String getId() { return id; }
        /**
         * The read state comes as an EnumBean: test its code and show its info text.
         */
        public EnumBean getReadEnum() { return readEnum; }
        public String getProjectName() { return projectName; }
        public String getTitle() { return title; }
        public String getBeginDate() { return beginDate; }
        public String getContent() { return content; }
    }
}
