/*
 * Fetches the account's profile; Gson fills nickname, name, mobile and the avatar address that
 * HeadeDetitleActivity loads, each staying null if the reply omits it.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :账号信息
 */
public class UserBeanApi implements IRequestApi {
    @Override
    public String getApi() {
        return "auth/accounts/info";
    }

    public static class Bean {
        private String nickname;
        private String name;
        private String mobile;
        /** 头像 */
        private String fileUrl;

        public String getNickname() { return nickname; }
        public String getName() { return name; }
        public String getMobile() { return mobile; }
        public String getFileUrl() { return fileUrl; }
    }
}
