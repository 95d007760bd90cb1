/*
 * Describes a request to business/app/employees that carries a person's company, ID number, name,
 * post and project. CertificationApi and ChapterApi return the same path with different fields.
 * Every setter returns this, so the request is built in one chained expression.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

public class PutProjectDataApi implements IRequestApi {
    public static class Bean {
    }

    @Override
    public String getApi() {
        return "business/app/employees";
    }
    private String companyId;
    private String idCard;
    private String name;
    private String postId;
    /**
     * projectId holds one id and projectIds a list; nothing in this class ties one to the other.
     */
    private String projectId;
    private List<String> projectIds;

    public PutProjectDataApi setProjectIds(List<String> projectIds) {
        this.projectIds = projectIds;
        return this;
    }

    public PutProjectDataApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }
    public PutProjectDataApi setIdCard(String idCard) {
        this.idCard = idCard;
        return this;
    }
    public PutProjectDataApi setName(String name) {
        this.name = name;
        return this;
    }
    public PutProjectDataApi setPostId(String postId) {
        this.postId = postId;
        return this;
    }
    public PutProjectDataApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
