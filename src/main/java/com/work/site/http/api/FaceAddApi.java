/*
 * Describes a request to business/app/employees/face-register carrying two strings, actionVideo
 * and appId. Each is set through a setter that returns this for chaining.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

public class FaceAddApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "business/app/employees/face-register";
    }
    private String actionVideo;
    private String appId;

    public FaceAddApi setActionVideo(String actionVideo) {
        this.actionVideo = actionVideo;
        return this;
    }
    public FaceAddApi setAppId(String appId) {
        this.appId = appId;
        return this;
    }
}
