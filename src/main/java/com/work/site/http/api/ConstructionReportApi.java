/*
 * Builds the paged query for construction inspection records and describes each returned row.
 * Callers chain the setters to fill the project, module, page and filter fields, and getApi
 * supplies a fixed path. Filters left unset stay null and page fields stay 0, so a caller must set
 * pageIndex and pageSize to get a sensible page.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.EnumBean;

/**
 * desc   :施工报验分页列表
 */
public class ConstructionReportApi implements IRequestApi {
    @Override
    public String getApi() {
        return "bpm/app/insts/page";
    }
    private String projectId;
    private String cmodId;
    private int pageIndex;
    private int pageSize;
    /** 以下 id 串形如 "1,2," */
    private String deptIds;
    /**
     * itemIds is built the same way as deptIds: two ids 7 and 9 become "7,9," with the trailing
     * comma kept.
     */
    private String itemIds;
    private String engineerIds;
    /**
     * pendingAudit is a string rather than a boolean, so the flag is sent as whatever text the
     * caller passes.
     */
    private String pendingAudit;
    private String searchParam;
    /**
     * startTime and endTime are plain strings, and no format is enforced here, so the caller must
     * pass what the server expects.
     */
    private String startTime;
    private String endTime;
    /**
     * The request takes the status as a code string, while each Bean returns the full EnumBean
     * with both code and info.
     */
    private String statusEnum;

    public ConstructionReportApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
    public ConstructionReportApi setCmodId(String cmodId) {
        this.cmodId = cmodId;
        return this;
    }
    public ConstructionReportApi setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        return this;
    }
    public ConstructionReportApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }
    public ConstructionReportApi setDeptIds(String deptIds) {
        this.deptIds = deptIds;
        return this;
    }
    public ConstructionReportApi setItemIds(String itemIds) {
        this.itemIds = itemIds;
        return this;
    }
    public ConstructionReportApi setEngineerIds(String engineerIds) {
        this.engineerIds = engineerIds;
        return this;
    }
    public ConstructionReportApi setPendingAudit(String pendingAudit) {
        this.pendingAudit = pendingAudit;
        return this;
    }
    public ConstructionReportApi setSearchParam(String searchParam) {
        this.searchParam = searchParam;
        return this;
    }
    public ConstructionReportApi setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }
    public ConstructionReportApi setEndTime(String endTime) {
        this.endTime = endTime;
        return this;
    }
    public ConstructionReportApi setStatusEnum(String statusEnum) {
        this.statusEnum = statusEnum;
        return this;
    }

    public static class Bean {
        private String id;
        private String cmodId;
        private String createTime;
        private String formName;
        private String deptName;
        private String directoryName;
        private String auditInfo;
        private String createName;
        private String pendingPerson;
        private EnumBean statusEnum;

        public String getId() { return id; }
        public String getCmodId() { return cmodId; }
        public String getCreateTime() { return createTime; }
        public String getFormName() { return formName; }
        public String getDeptName() { return deptName; }
        public String getDirectoryName() { return directoryName; }
        public String getAuditInfo() { return auditInfo; }
        public String getCreateName() { return createName; }
        public String getPendingPerson() { return pendingPerson; }
        public EnumBean getStatusEnum() { return statusEnum; }
    }
}
