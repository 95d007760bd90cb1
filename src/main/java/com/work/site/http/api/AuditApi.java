/*
 * Describes an audit-task request for the com.hjq.http framework: getApi supplies the relative
 * path and the private fields hold the values to send. Each setter returns this, so a caller can
 * build the whole request in one chained expression. The empty nested Bean gives callers a
 * response type to name.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.FileBean;

import java.util.List;

/**
 * desc   : 业务转办请求接口
 */
public class AuditApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "bpm/app/tasks/audit-task";
    }
    private String auditButtonEnum;
    /**
     * Takes a list of FileBean attachments; it stays null unless setFiles is called.
     */
    private List<FileBean> files;
    private String instId;
    private String remarks;
    private String version;



    public AuditApi setAuditButtonEnum(String auditButtonEnum) {
        this.auditButtonEnum = auditButtonEnum;
        return this;
    }
    public AuditApi setFiles(List<FileBean> files) {
        this.files = files;
        return this;
    }
    public AuditApi setInstId(String instId) {
        this.instId = instId;
        return this;
    }
    public AuditApi setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
    }
    public AuditApi setVersion(String version) {
        this.version = version;
        return this;
    }
}
