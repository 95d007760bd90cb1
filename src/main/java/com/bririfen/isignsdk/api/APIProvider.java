/*
 * Builds JSON POST calls for the signing service through one shared instance, created on first
 * getInstance by the holder-class idiom. The token stored by init is sent as a "token" header on
 * every later post, and is left off while it is null. The address is read on each call, so a
 * sign.host system property overrides the configured base URL. Calls come back unexecuted for the
 * caller to run.
 */
package com.bririfen.isignsdk.api;

import com.bririfen.isignsdk.ISignConfig;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 签名服务的网络请求
 */
public class APIProvider {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client = new OkHttpClient();

    private String token;

    private static class Inner {
        static APIProvider INSTANCE = new APIProvider();
    }

    private APIProvider() {
    }

    public static APIProvider getInstance() {
        return Inner.INSTANCE;
    }

    public void init(String token) {
        this.token = token;
    }

    /**
     * 地址在每次请求时读取（调用方在创建 SDK 之后才设置 BaseURL），系统属性 sign.host 优先
     */
    public Call post(String path, String json) {
        Request.Builder builder = new Request.Builder()
                .url(System.getProperty("sign.host", ISignConfig.getInstance().getBaseURL()) + path)
                .post(RequestBody.create(JSON, json));
        if (token != null) {
            builder.header("token", token);
        }
        return client.newCall(builder.build());
    }
}
