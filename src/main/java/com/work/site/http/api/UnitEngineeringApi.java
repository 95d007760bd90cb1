/*
 * Paged request for unit projects: fluent setters fill the filter and paging fields, and each
 * reply row maps into Bean, which also carries two local flags for list check boxes.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

/**
 * desc   :单位工程分页列表
 */
public class UnitEngineeringApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/unit-projects";
    }
    /**
     * Filter and paging fields have no defaults of their own, so unset ints stay 0 and unset
     * strings stay null.
     */
    private String projectId;
    private int pageIndex;
    private int pageSize;
    private String name;
    private String startTime;
    private String endTime;
    /** "" / THIS_WEEK / THIS_MONTH / CUSTOM */
    private String searchTypeEnum;
    /** "" / SYNCED / SYNCING / UNSYNCED */
    private String syncStatusEnum;

    /**
     * Every setter returns this, so a request can be built in one chained expression before it is
     * handed to the HTTP call.
     */
    public UnitEngineeringApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
    public UnitEngineeringApi setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
    public UnitEngineeringApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public UnitEngineeringApi setName(String name) {
        this.name = name;
        return this;
    }
    public UnitEngineeringApi setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }
    public UnitEngineeringApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }
    public UnitEngineeringApi setSearchTypeEnum(String searchTypeEnum) {
        this.searchTypeEnum = searchTypeEnum;
        return this;
    }
    public UnitEngineeringApi setSyncStatusEnum(String syncStatusEnum) {
        this.syncStatusEnum = syncStatusEnum;
        return this;
    }

    public static class Bean {
        private String id;
        private String name;
        private String code;
        private String createTime;
        private String createName;
        /**
         * Sync state arrives as an EnumBean object rather than the plain string sent in the filter
         * field of the same name.
         */
        private EnumBean syncStatusEnum;
        /** 本地：勾选 / 显示勾选框 */
        private boolean isck;
        /**
         * Companion to isck: whether the check box is shown; both default to false after parsing
         * unless the reply carries them.
         */
        private boolean isvisibility;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getCode() { return code; }
        public String getCreateTime() { return createTime; }
        public String getCreateName() { return createName; }
        public EnumBean getSyncStatusEnum() { return syncStatusEnum; }
        public boolean isIsck() { return isck; }
        /**
         * Setters exist only for the two local flags; the server fields are read-only after
         * parsing.
         */
        public void setIsck(boolean isck) { this.isck = isck; }
        public boolean isIsvisibility() { return isvisibility; }
        public void setIsvisibility(boolean isvisibility) { this.isvisibility = isvisibility; }
    }
}
