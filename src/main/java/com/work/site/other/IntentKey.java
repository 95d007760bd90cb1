/*
 * Shared string constants: preference keys used by AppConfig, page links for the agreements, and
 * two service endpoints. TOKEN also serves as the HTTP header and parameter name that is cleared
 * on logout.
 */
package com.work.site.other;

/**
 * app中所有的intent的key工具类
 *
 */
public final class IntentKey {
    /** token标签登录 **/
    public static final String TOKEN = "Authorization";
    public static final String USER_INFO = "userInfo";

    public static final String ISPROJECT = "project";
    public static final String PERMISSIONS = "permissions";

    public static final String ISIGNKEY = "iSignkey";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String FIND = "find";
    public static final String FENBU = "fenbu";
    public static final String USER_NAME = "userName";
    /**
     * Removed by AppConfig.clearLoginInfo along with the other session keys.
     */
    public static final String PROJECTKEY = "SelectProject";

    //手机号码
    public static final String PHONE = "Phone";
    /** 用户协议 **/
    public static final String YHXY = "https://www.site-host.example/yhxy.html";
    /**
     * A second page link, kept next to the user-agreement link.
     */
    public static final String YSZC = "https://www.site-host.example/yszc.html";



    /*测试环境*/
    public static final String AOXIONG_DEBUG_URE = "http://jsgl.zfcxjw.cq.gov.cn:6096/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong";
    /**
     * Same host and service path as the test-environment constant above, but on a different port.
     */
    public static final String AOXIONG_BASE_URE = "http://jsgl.zfcxjw.cq.gov.cn:6011/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong";

}
