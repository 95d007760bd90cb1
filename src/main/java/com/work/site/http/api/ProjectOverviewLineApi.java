/*
 * Requests one project's filing count curve, with the project id appended to the path. The reply
 * holds two parallel lists, axis labels and series values, both filled by Gson.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :项目备案数量曲线
 */
public class ProjectOverviewLineApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/big-screens/record-analysis/" + projectId;
    }
    private String projectId;

    /**
     * Returns this so the id can be set inline where the request is built; left unset, the text
     * null goes into the path.
     */
    public ProjectOverviewLineApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public static class Bean {
        private List<String> axis;
        private List<Integer> seriesData;

        public List<String> getAxis() { return axis; }
        public List<Integer> getSeriesData() { return seriesData; }
    }
}
