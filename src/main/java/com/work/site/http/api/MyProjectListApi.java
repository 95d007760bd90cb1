/*
 * Requests the user's projects from a fixed path with no parameters; its Bean declares no fields.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :我所在的项目
 */
public class MyProjectListApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/employees/projects";
    }

    public static class Bean {
    }
}
