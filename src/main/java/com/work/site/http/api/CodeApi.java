/*
 * Builds the path message/messages/v1/verify-code/ followed by the mobile number. setMobile must
 * run before getApi, or the text "null" ends the path.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

public class  CodeApi  implements IRequestApi {

    @Override
    public String getApi() {
        return "message/messages/v1/verify-code/"+mobile;
    }
    private String mobile;


    public CodeApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }


    public static final class Bean {
    }

}
