/*
 * Builds message/mails/v1/read-enum/{readEnum}/platform-terminal-enum/ANDROID_CLIENT. Only the
 * read state varies per call; for example, readEnum FALSE yields
 * .../read-enum/FALSE/platform-terminal-enum/ANDROID_CLIENT.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :未读数
 */
public class MessAgeNumberApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "message/mails/v1/read-enum/"+readEnum+"/platform-terminal-enum/ANDROID_CLIENT";
    }
    private String readEnum;

    public MessAgeNumberApi setReadEnum(String readEnum) {
        this.readEnum = readEnum;
        return this;
    }
}
