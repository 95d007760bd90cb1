/*
 * Builds system/mobile/versions/v1/app-enum/{appEnum}/{no} from two strings set by chained
 * setters; for example, X and 3 give .../app-enum/X/3. getType asks for a FORM body, and both
 * values must be set before the path is read.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * desc   :版本管理
 */
public class VersionApi implements IRequestApi, IRequestType {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "system/mobile/versions/v1/app-enum/"+appEnum+"/"+no;
    }
    private String appEnum;
    private String no;

    public VersionApi setAppEnum(String appEnum) {
        this.appEnum = appEnum;
        return this;
    }
    public VersionApi setNo(String no) {
        this.no = no;
        return this;
    }



    @Override
    public BodyType getType() {
        return BodyType.FORM;
    }
}
