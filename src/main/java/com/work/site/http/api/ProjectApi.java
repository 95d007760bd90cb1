/*
 * Fetches the projects of one company through business/app/companies/{companyId}/projects, reading
 * companyId when getApi is called, so a null id yields business/app/companies/null/projects. Each
 * Bean is a project with a local select flag.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :公司的项目
 */
public class ProjectApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/companies/" + companyId + "/projects";
    }
    private String companyId;

    public ProjectApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public static class Bean {
        private String id;
        private String name;
        /** 本地选中标记 */
        private boolean select;

        public String getId() { return id; }
        public String getName() { return name; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }
    }
}
