/*
 * Requests one project's unit filing statistics, with the project id appended to the path; Gson
 * maps the reply's seriesData array into name and value pairs.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :单位备案统计（已备案 / 未备案）
 */
public class ProjectUnitApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/big-screens/unit-record-analysis/" + projectId;
    }
    private String projectId;

    /**
     * Fluent setter; set it before sending, because getApi reads projectId and a missing id
     * becomes the text null in the path.
     */
    public ProjectUnitApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }

    public static class Bean {
        private List<SeriesDataDTO> seriesData;

        public List<SeriesDataDTO> getSeriesData() { return seriesData; }

        /**
         * One chart slice; value is kept as a string, so numeric use needs parsing first.
         */
        public static class SeriesDataDTO {
            private String name;
            private String value;

            public String getName() { return name; }
            public String getValue() { return value; }
        }
    }
}
