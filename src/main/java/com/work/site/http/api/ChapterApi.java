/*
 * Describes a request to business/app/employees that carries a file id, a file URL and a seal
 * name, all set through chained setters. It also implements IRequestType to choose how the body is
 * encoded.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class ChapterApi implements IRequestApi, IRequestType {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "business/app/employees";
    }
    private String fileId;
    private String fileUrl;
    private String sealName;

    public ChapterApi setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }
    public ChapterApi setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }
    public ChapterApi setSealName(String sealName) {
        this.sealName = sealName;
        return this;
    }

    /**
     * Returning FORM asks the framework to encode this request's values as a form body; it applies
     * to this request only.
     */
    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
}
