/*
 * Puts the nickname into the path auth/accounts/nickname/{nickname}, concatenated exactly as
 * given. A value containing / therefore adds path segments.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :命名
 */
public class NewNameApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "auth/accounts/nickname/"+nickname;
    }
    private String nickname;

    public NewNameApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

}
