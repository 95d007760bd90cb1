/*
 * Request body for signature recognition, which Gson serializes with the snake_case keys given by
 * @SerializedName. It holds one signature's strokes together with the app, device and user they
 * came from.
 */
package com.bririfen.isignsdk.parameter;

import com.google.gson.annotations.SerializedName;

public class DiscernParameter {

    @SerializedName("appid")
    private String appId;

    @SerializedName("device_info")
    private DeviceInfo deviceInfo;

    /**
     * Holds at most one signature, because ISignImpl fills it only from the first captured stroke
     * list.
     */
    @SerializedName("sign_data")
    private SignData signData;

    @SerializedName("user_info")
    private UserInfo userInfo;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public SignData getSignData() {
        return signData;
    }

    public void setSignData(SignData signData) {
        this.signData = signData;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
