/*
 * Fetches the people of one project, grouped by company, with an optional keyword filter.
 * projectId goes into the path when getApi is called, so set it first. Each Bean is one company
 * with its employees in emps and a local select flag that starts false.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * desc   :项目人员（按公司分组，可按关键字搜索）
 */
public class PersonnelApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/personnel/" + projectId;
    }
    private String projectId;
    /**
     * keyword is null until setKeyword is called, and nothing here trims or checks it.
     */
    private String keyword;

    public PersonnelApi setProjectId(String projectId) {
        this.projectId = projectId;
        return this;
    }
    public PersonnelApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public static class Bean {
        private String companyId;
        private String companyName;
        private List<EmpsDTO> emps;
        /** 本地展开标记 */
        private boolean select;

        public String getCompanyId() { return companyId; }
        public String getCompanyName() { return companyName; }
        public List<EmpsDTO> getEmps() { return emps; }
        public boolean isSelect() { return select; }
        public void setSelect(boolean select) { this.select = select; }

        public static class EmpsDTO {
            private String name;
            private String postName;
            private String mobile;

            public String getName() { return name; }
            public String getPostName() { return postName; }
            /**
             * mobile is kept as text, so leading zeros and any formatting are preserved.
             */
            public String getMobile() { return mobile; }
        }
    }
}
