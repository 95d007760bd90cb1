/*
 * Requests bpm/app/tasks/pending-number/ with projectId appended, so the id travels in the path.
 * If the id is never set, the literal text null appears there.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :每个模块数量
 */
public class ConstructionNumberApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "bpm/app/tasks/pending-number/"+projectId;
    }
    private String projectId;

    public ConstructionNumberApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
}
