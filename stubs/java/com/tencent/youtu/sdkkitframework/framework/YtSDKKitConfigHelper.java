// Plain stand-in for the YouTu vision engine (com.tencent.youtu.sdkkitframework): its config helper. The settings the app
// gives YtSDKKit.initWithConfig hold one object per work mode, named after the mode: "silent", "ocr", "ocr_viid", ...
package com.tencent.youtu.sdkkitframework.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class YtSDKKitConfigHelper {

    public static JSONObject getSDKConfig(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode, JSONObject sdkSettings) {
        return sdkSettings.optJSONObject(name(mode));
    }

    public static void setSDKConfig(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode, JSONObject sdkSettings, JSONObject config) {
        put(sdkSettings, mode, config);
    }

    public static JSONObject getUIConfig(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode, JSONObject uiBasicConfig) {
        return uiBasicConfig.optJSONObject(name(mode));
    }

    public static void setUIConfig(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode, JSONObject uiBasicConfig, JSONObject config) {
        put(uiBasicConfig, mode, config);
    }

    /** The engine's steps for the mode, in order (see YtSDKKitFramework.updateWithFrameData). */
    public static String[] getPipleStateNames(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode) {
        switch (mode) {
            case YT_FW_OCR_TYPE:
                return new String[]{"ocr_detect", "ocr_finish"};
            case YT_FW_OCR_VIID_TYPE:
                return new String[]{"ocr_viid_normal", "ocr_viid_leftdown", "ocr_viid_rightup", "ocr_viid_reset", "ocr_viid_finish"};
            default:
                return new String[]{"silent_collect", "network_request"};
        }
    }

    private static String name(YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode) {
        return mode.name().toLowerCase().replace("yt_fw_", "").replace("_type", "");
    }

    private static void put(JSONObject settings, YtSDKKitFramework.YtSDKKitFrameworkWorkMode mode, JSONObject config) {
        try {
            settings.put(name(mode), config);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
