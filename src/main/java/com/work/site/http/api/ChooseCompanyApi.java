/*
 * Describes the company search request: setName fills the search text and returns this for
 * chaining, and each Bean carries a matching company's id and name.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :按名称搜索公司
 */
public class ChooseCompanyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/companies";
    }
    private String name;

    public ChooseCompanyApi setName(String name) {
        this.name = name;
        return this;
    }

    public static class Bean {
        private String id;
        private String name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
