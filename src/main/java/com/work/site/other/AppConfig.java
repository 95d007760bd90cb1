/*
 * Process-wide singleton for session data such as the logged-in user, signing key, branch list,
 * token and selected project, persisted through SPUtils preferences so values survive a restart.
 * The three bean getters fill their fields lazily from stored JSON on first use, while the string
 * getters read preferences on every call. clearLoginInfo drops the cached beans, the session keys,
 * and the token header and parameter of the EasyConfig HTTP client, so the bean getters return
 * null until the setters run again.
 */
package com.work.site.other;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.work.site.BuildConfig;
import com.work.site.http.api.BranchApi;
import com.work.site.http.api.ISignKeyApi;
import com.work.site.http.api.LoginApi;

import java.util.List;

/**
 * 配置文件
 *
 */
public final class AppConfig {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static AppConfig sInstance;
    /**
     * 是否同意登录协议
     */
    public static final String LOGIN_AGREE = "login_agree";
    private String mToken = "";

    private LoginApi.Bean mUserBean;
    private ISignKeyApi.Bean mSignKeyBean;
    /**
     * Branch list cache; null means it has not been loaded yet or has been cleared.
     */
    private List<BranchApi.Bean> fenBu;
    private AppConfig() {
    }

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                // The second check inside the lock stops a thread that waited for the lock from
                // creating another instance.
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;

    }

    public static boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public static String getBuildType() {
        return "release";
    }

    /**
     * Fixed at false, independent of isDebug.
     */
    public static boolean isLogEnable() {
        return false;
    }

    public static String getPackageName() {
        return "com.work.site";
    }

    public static String getVersionName() {
        return "1.0.0";
    }

    public static int getVersionCode() {
        return 100;
    }

    public static String getBuglyId() {
        return "请自行替换 Bugly 上面的 AppID";
    }

    public static String getHostUrl() {
        // 设置 site.host 可指向别的服务器（测试和启动器指向本机的替身服务器）
        return System.getProperty("site.host", "https://gateway.site-host.example/");
    }

    public void setUserBean(LoginApi.Bean bean){
        this.mUserBean = bean;
        // Stored as Gson JSON under USER_INFO so that getUserBean can rebuild it after a restart.
        SPUtils.getInstance().put(IntentKey.USER_INFO,
                GsonUtils.toJson(this.mUserBean, LoginApi.Bean.class));
    }

    public void setFrament(String bean){
        SPUtils.getInstance().put(IntentKey.FIND,bean);
    }

    public String getFrament(){
        return SPUtils.getInstance().getString(IntentKey.FIND,"");
    }
    public LoginApi.Bean getUserBean(){
        // Loads from preferences only once; if nothing is stored the result stays null, and the
        // lookup repeats on the next call.
        if (mUserBean == null) {
            String userBeanJson = SPUtils.getInstance().getString(IntentKey.USER_INFO);
            if (!TextUtils.isEmpty(userBeanJson)) {
                this.mUserBean = GsonUtils.fromJson(userBeanJson, LoginApi.Bean.class);
            }
        }
        return mUserBean;
    }


    public void setSingnBean(ISignKeyApi.Bean bean){
        this.mSignKeyBean = bean;
        SPUtils.getInstance().put(IntentKey.ISIGNKEY,
                GsonUtils.toJson(this.mSignKeyBean, ISignKeyApi.Bean.class));
    }
    public ISignKeyApi.Bean getSingnBean(){
        if (mSignKeyBean == null) {
            String userBeanJson = SPUtils.getInstance().getString(IntentKey.ISIGNKEY);
            if (!TextUtils.isEmpty(userBeanJson)) {
                this.mSignKeyBean = GsonUtils.fromJson(userBeanJson, ISignKeyApi.Bean.class);
            }
        }
        return mSignKeyBean;
    }

    /**
     * The list is written with Gson but read back with fastjson parseArray in getfeBuBean, so the
     * stored form must be a plain JSON array of Bean objects.
     */
    public void setfeBuBean(List<BranchApi.Bean> bean){
        this.fenBu = bean;
        SPUtils.getInstance().put(IntentKey.FENBU,
                GsonUtils.toJson(this.fenBu));
    }

    public List<BranchApi.Bean> getfeBuBean(){
        if (fenBu == null) {
            String userBeanJson = SPUtils.getInstance().getString(IntentKey.FENBU);
            if (!TextUtils.isEmpty(userBeanJson)) {
                // The element type is passed explicitly because the generic list type is erased at
                // runtime.
                this.fenBu = JSON.parseArray(userBeanJson, BranchApi.Bean.class);
            }
        }
        return fenBu;
    }
    public void setPermissions(String bean){
        SPUtils.getInstance().put(IntentKey.PERMISSIONS,bean);
    }
    public String getPermissions(){
        return SPUtils.getInstance().getString(IntentKey.PERMISSIONS,"");
    }
    /**
     * 保存token
     */
    public void setToken(String token) {
        this.mToken = token;
        SPUtils.getInstance().put(IntentKey.TOKEN, mToken);
    }

    public String getToken() {
        // Re-reads preferences on every call and refreshes the in-memory copy.
        return mToken = SPUtils.getInstance().getString(IntentKey.TOKEN);
    }

    public void setLongitude(String longitude) {
        this.mToken = longitude;
        SPUtils.getInstance().put(IntentKey.LONGITUDE, longitude);
    }

    public String getLongitude() {
        return mToken = SPUtils.getInstance().getString(IntentKey.LONGITUDE);
    }
    public void setLatitude(String latitude) {
        this.mToken = latitude;
        SPUtils.getInstance().put(IntentKey.LATITUDE, latitude);
    }

    public String getLatitude() {
        return mToken = SPUtils.getInstance().getString(IntentKey.LATITUDE);
    }
    public String getMianIsProject(){
        String projectId="";
        // An empty stored id leaves the default in place, so the result is either the stored id or
        // an empty string.
        if (!SPUtils.getInstance().getString(IntentKey.ISPROJECT).equals("")){
            projectId = SPUtils.getInstance().getString(IntentKey.ISPROJECT);
        }
        return projectId;
    }

    public void setMianIsProject(String id){
        SPUtils.getInstance().put(IntentKey.ISPROJECT,id);
    }
    /**
     * The keys for longitude, latitude and FIND are not removed here. Every other session key is
     * removed, including PROJECTKEY and USER_NAME.
     */
    public void clearLoginInfo(){
        mToken = "";
        mUserBean = null;
        mSignKeyBean = null;
        fenBu = null;
        SPUtils.getInstance().remove(IntentKey.TOKEN);
        SPUtils.getInstance().remove(IntentKey.USER_INFO);
        SPUtils.getInstance().remove(IntentKey.ISPROJECT);
        SPUtils.getInstance().remove(IntentKey.ISIGNKEY);
        SPUtils.getInstance().remove(IntentKey.PERMISSIONS);
        SPUtils.getInstance().remove(IntentKey.PROJECTKEY);
        SPUtils.getInstance().remove(IntentKey.USER_NAME);
        SPUtils.getInstance().remove(IntentKey.FENBU);
        // The token is removed from both the default headers and the default parameters of the
        // HTTP client, so later requests carry no stale token.
        EasyConfig.getInstance().removeHeader(IntentKey.TOKEN);
        EasyConfig.getInstance().removeParam(IntentKey.TOKEN);

    }
}
