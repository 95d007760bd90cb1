/*
 * Requests business/app/unit-projects with one string, ids. getType returns BodyType.FORM, so that
 * value is sent as form data.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * desc   :查询单位工程所有信息
 */
public class SynUnitEngineeringApi implements IRequestApi, IRequestType {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "business/app/unit-projects";
    }
    private String ids;

    public SynUnitEngineeringApi setIds(String ids) {
        this.ids = ids;
        return this;
    }

    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
}
