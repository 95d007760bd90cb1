/*
 * Fetches the posts of one company. companyId is placed inside the path, so c1 gives
 * business/app/companies/c1/posts, and it must be set before getApi is read. Each Bean is a post
 * with a local isselect flag.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :公司的岗位
 */
public class PostApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/companies/" + companyId + "/posts";
    }
    private String companyId;

    public PostApi setCompanyId(String companyId) {
        this.companyId = companyId;
        return this;
    }

    public static class Bean {
        private String id;
        private String name;
        /** 本地选中标记 */
        private boolean isselect;

        public String getId() { return id; }
        public String getName() { return name; }
        public boolean isIsselect() { return isselect; }
        public void setIsselect(boolean isselect) { this.isselect = isselect; }
    }
}
