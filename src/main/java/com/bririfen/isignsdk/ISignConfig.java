/*
 * Holds the service base URL as a process-wide singleton, created lazily on the first getInstance
 * call through the holder class.
 */
package com.bririfen.isignsdk;

public class ISignConfig {

    private String baseURL;

    private static class Inner {
        static ISignConfig INSTANCE = new ISignConfig();
    }

    private ISignConfig() {
        baseURL = "https://sign-api.example:6011/citybase-certificatecomputesvc/api/service/sign";
    }

    public static ISignConfig getInstance() {
        return Inner.INSTANCE;
    }

    public String getBaseURL() {
        return baseURL;
    }

    /**
     * Returns this so that calls can be chained.
     */
    public ISignConfig setBaseURL(String baseURL) {
        this.baseURL = baseURL;
        return this;
    }
}
