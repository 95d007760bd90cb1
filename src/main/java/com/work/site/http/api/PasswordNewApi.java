/*
 * Describes a request to auth/accounts/password/forgot carrying a mobile number, a code and a new
 * password. Each value is set by a setter that returns this. The empty Bean declared at the end is
 * the response type callers can name.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :忘记密码
 */
public class PasswordNewApi implements IRequestApi {

    @Override
    public String getApi() {
        return "auth/accounts/password/forgot";
    }

    private String mobile;
    private String code;
    private String newPassword;

    public PasswordNewApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }

    public PasswordNewApi setCode(String code) {
        this.code = code;
        return this;
    }

    public PasswordNewApi setNewPassword(String newPassword) {
        this.newPassword = newPassword;
        return this;
    }

public static final class Bean {

    }

}
