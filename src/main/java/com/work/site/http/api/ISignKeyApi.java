/*
 * Requests the current user's signing credentials from a fixed path with no parameters; the Bean
 * returns appId, token, accessCode and secretKey as strings.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :当前用户的电子签名密钥
 */
public class ISignKeyApi implements IRequestApi {
    @Override
    public String getApi() {
        return "business/app/employees/sign-key";
    }

    public static class Bean {
        private String appId;
        private String token;
        private String accessCode;
        private String secretKey;

        public String getAppId() { return appId; }
        public String getToken() { return token; }
        public String getAccessCode() { return accessCode; }
        public String getSecretKey() { return secretKey; }
    }
}
