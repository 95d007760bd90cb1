/*
 * A process-wide singleton that holds the SDK's parsed JSON settings and the caller's listeners,
 * and launches the verification screen for a chosen mode. initWithConfig must run before the
 * config getters and setters, because they pass the stored "sdk_settings" and "ui_basic_config"
 * objects to YtSDKKitConfigHelper along with the framework mode produced by convertWorkMode.
 * startProcesssWith records the mode and result listener, then starts the OCR, OCR-VIID or face
 * liveness activity. clearInstance drops the singleton, so the next getInstance builds a fresh
 * object with empty state.
 */
package com.tencent.youtu.sdkkit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.tencent.youtu.sdkkit.ytlivenessverify.FaceLivenessVerifyActivity;
import com.tencent.youtu.sdkkit.ytocrverify.OcrDetectActivity;
import com.tencent.youtu.sdkkit.ytocrvideoident.OcrVIIDActivity;
import com.tencent.youtu.sdkkitframework.common.YtLogger;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitConfigHelper;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YtSDKKit {

    private static final String TAG = YtSDKKit.class.getSimpleName();

    private static final String YT_SDKKIT_VERSION = "yt_sdkkit_1.0.2.7";
    /**
     * Framework-side counterpart of currentSDKKitWorkMode, derived in startProcesssWith; stays
     * YT_FW_UNKNOWN until the first start.
     */
    private YtSDKKitFramework.YtSDKKitFrameworkWorkMode currentWorkMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_UNKNOWN;

    /**
     * Set only by startProcesssWith and replaced on each call; null before the first start.
     */
    private IYtSDKKitResultListener currentListener = null;
    private IYtSDKKitNetworkListener currentNetworkListener = null;

    private YtSDKKitWorkMode currentSDKKitWorkMode = YtSDKKitWorkMode.YT_SDK_WM_UNKNOWN;

    private JSONObject sdkConfigJsonObject = null;
    private JSONObject uiConfigJsonObject = null;

    //******************singleton****************//
    private static YtSDKKit instance = null;
    private YtSDKKit() {

    }
    /**
     * Creates the instance lazily; synchronized so concurrent first calls share one object.
     * Callers still holding a reference after clearInstance keep the old object and its state.
     */
    public synchronized static YtSDKKit getInstance() {
        if (instance == null) {
            instance = new YtSDKKit();
        }

        return instance;
    }
    public synchronized static void clearInstance() {
        instance = null;
    }


    public interface IYtSDKKitNetworkListener {
        public abstract void onNetworkHandle(final String url, final String body, final HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser responseParser);
    }

    /**
     * Holds at most one network listener; a later call replaces it and passing null clears it.
     */
    public void setCurrentNetworkListener(IYtSDKKitNetworkListener listener) {
        currentNetworkListener = listener;
    }

    public IYtSDKKitNetworkListener getCurrentNetworkListener() {
        return currentNetworkListener;
    }


    public enum YtSDKKitWorkMode {
        YT_SDK_WM_UNKNOWN,
        YT_SDK_WM_OCR,
        YT_SDK_WM_SILENT_LIVENESS,
        YT_SDK_WM_ACTION_LIVENESS,
        YT_SDK_WM_REFLECT_LIVENESS,
        YT_SDK_WM_ACTREFLECT_LIVENESS,
        YT_SDK_WM_LIP_READ,
        YT_SDK_WM_DETECTONLY,
        /**
         * OCR远程视频身份认证类型
         */
        YT_SDK_WM_OCR_VIID
    }


    public final String getVersion() {
        return YT_SDKKIT_VERSION;
    }

    public interface IYtSDKKitResultListener {

        public abstract void onProcessSucceed(HashMap<String, Object> info);

        public abstract void onProcessFailed(int code, String msg);
    }

    public IYtSDKKitResultListener getSDKKitResultListener() {
        return currentListener;
    }


    // 返回值:-1 配置信息加载失败 , 0 : ok
    public int initWithConfig(String sdkConfig, String uiConfig) {
        int retCode = 0;
       try {

           // Steps run in order, so a failure leaves partial state: if sdkConfig parses but
           // uiConfig is malformed, sdkConfigJsonObject is already replaced while
           // uiConfigJsonObject keeps its previous value.
           JSONObject sdkConfigObj = new JSONObject(sdkConfig);
           sdkConfigJsonObject = sdkConfigObj.getJSONObject("sdk_settings");

           JSONObject uiConfigObj = new JSONObject(uiConfig);
           uiConfigJsonObject = uiConfigObj.getJSONObject("ui_basic_config");
       }
       catch (JSONException e) {
           String errMsg = e.getMessage();
           YtLogger.e(TAG, errMsg);
           // getJSONObject also throws JSONException when the "sdk_settings" or "ui_basic_config"
           // key is missing or not an object, so that case returns -1 as well.
           retCode = -1;
       }

       return retCode;
    }

    /**
     * Clears only the configs; listeners and work modes remain, and later config getters and
     * setters pass null objects to the helper.
     */
    public void deInit() {
        sdkConfigJsonObject = null;
        uiConfigJsonObject = null;
    }

    public void startProcesssWith(Context context, YtSDKKitWorkMode mode, IYtSDKKitResultListener listener) {
        currentSDKKitWorkMode = mode;
        // convertWorkMode runs before the launch switch, so a null mode throws
        // NullPointerException here and no activity starts.
        currentWorkMode = convertWorkMode(mode);

        currentListener = listener;


        Intent it;
        switch (mode) {
            case YT_SDK_WM_OCR:
                it = new Intent(context,OcrDetectActivity.class);
                break;
            case YT_SDK_WM_OCR_VIID:
               it = new Intent(context, OcrVIIDActivity.class);
               break;

            // Every mode other than OCR and OCR_VIID, including UNKNOWN and all liveness variants,
            // opens FaceLivenessVerifyActivity.
            case YT_SDK_WM_UNKNOWN:
            default:
                it = new Intent(context,FaceLivenessVerifyActivity.class);
                break;

        }

        // NEW_TASK allows launching from a non-Activity context such as the application context;
        // CLEAR_TOP reuses an existing instance of the target activity and finishes the activities
        // above it.
        it.setFlags(it.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(it);
    }

    public JSONObject getSDKConfig(YtSDKKitWorkMode mode) {
        return YtSDKKitConfigHelper.getSDKConfig(convertWorkMode(mode), sdkConfigJsonObject);
    }

    public void setSDKConfig(YtSDKKitWorkMode mode, JSONObject config) {
        YtSDKKitConfigHelper.setSDKConfig(convertWorkMode(mode), sdkConfigJsonObject, config);
    }

    public JSONObject getUIConfig(YtSDKKitWorkMode mode) {
        return YtSDKKitConfigHelper.getUIConfig(convertWorkMode(mode), uiConfigJsonObject);
    }

    public void setUIConfig(YtSDKKitWorkMode mode, JSONObject config) {
        YtSDKKitConfigHelper.setUIConfig(convertWorkMode(mode), uiConfigJsonObject, config);
    }


    /**
     * Maps each SDK mode one to one onto a framework mode; the default branch keeps YT_FW_UNKNOWN
     * for any constant not listed.
     */
    private YtSDKKitFramework.YtSDKKitFrameworkWorkMode convertWorkMode(YtSDKKitWorkMode mode) {
        YtSDKKitFramework.YtSDKKitFrameworkWorkMode fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_UNKNOWN;
        switch (mode) {
            case YT_SDK_WM_OCR:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_OCR_TYPE;
                break;
            case YT_SDK_WM_OCR_VIID:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_OCR_VIID_TYPE;
                break;
            case YT_SDK_WM_SILENT_LIVENESS:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_SILENT_TYPE;
                break;
            case YT_SDK_WM_ACTION_LIVENESS:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_ACTION_TYPE;
                break;
            case YT_SDK_WM_REFLECT_LIVENESS:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_REFLECT_TYPE;
                break;
            case YT_SDK_WM_ACTREFLECT_LIVENESS:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_ACTREFLECT_TYPE;
                break;
            case YT_SDK_WM_LIP_READ:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_LIPREAD_TYPE;
                break;
            case YT_SDK_WM_DETECTONLY:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_DETECTONLY_TYPE;
                break;
            case YT_SDK_WM_UNKNOWN:
                fwMode = YtSDKKitFramework.YtSDKKitFrameworkWorkMode.YT_FW_UNKNOWN;
                break;
            default:
                break;
        }

        return fwMode;
    }

    /**
     * Returns the framework enum's int value; for example, after starting with YT_SDK_WM_OCR it
     * returns the value of YT_FW_OCR_TYPE.
     */
    public int getCurrentWorkMode() {
        return currentWorkMode.getValue();
    }

    public YtSDKKitWorkMode getCurrentSDKKitWorkMode() {
        return currentSDKKitWorkMode;
    }

    public void setCompareImage(Bitmap imageToCompare) {
        // Writes directly into the framework singleton's platform context rather than this object,
        // so the image is unaffected by deInit or clearInstance.
        YtSDKKitFramework.getInstance().getPlatformContext().imageToCompare = imageToCompare;

    }
}
