/*
 * Sends a list of FindBean menu entries to business/firm/employees/menu/project/{projectId}.
 * projectId goes into the path, while menuCollections stays a field; both are set by chained
 * setters.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.work.site.bean.FindBean;

import java.util.List;

public class PutDataApi implements IRequestApi {

    public static class Bean {
    }

    @Override
    public String getApi() {
        return "business/firm/employees/menu/project/"+projectId;
    }
    private String projectId;
    private List<FindBean> menuCollections;

    public PutDataApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
    public PutDataApi setMenuCollections(List<FindBean> menuCollections) {
        this.menuCollections = menuCollections;
        return this;
    }
}
