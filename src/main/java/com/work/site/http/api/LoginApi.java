/*
 * Sends the phone and password, set through chainable setters, to a fixed login path; the Bean
 * returns a token, a permissions string and a nested user.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :手机号 + 密码登录
 */
public class LoginApi implements IRequestApi {
    @Override
    public String getApi() {
        return "auth/accounts/login";
    }
    private String phone;
    private String password;

    public LoginApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }
    public LoginApi setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * AppConfig 用 Gson 整个保存
     */
    public static class Bean {
        private String token;
        /** 同步单位工程的权限（"false" 时不显示同步） */
        private String permissions;
        private UserDTO user;

        public String getToken() { return token; }
        /**
         * The permissions test is a string comparison with "false"; writing
         * "false".equals(getPermissions()) also copes with a null value.
         */
        public String getPermissions() { return permissions; }
        public UserDTO getUser() { return user; }

        public static class UserDTO {
            private String id;
            private String name;
            private String nickname;
            private String mobile;

            /**
             * Only name has a getter, so id, nickname and mobile are held in the object but not
             * read through this class.
             */
            public String getName() { return name; }
        }
    }
}
