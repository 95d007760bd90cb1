/*
 * Request body for uploading captured signatures, in which top-level credentials and user identity
 * wrap a list of Items, one per signature. Fields without @SerializedName keep their Java names as
 * JSON keys. The body therefore mixes camelCase keys (list, accessCode, secretKey, idCard) with
 * snake_case ones (appid, user_info).
 */
package com.bririfen.isignsdk.parameter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadListParameter {

    /**
     * ISignImpl fills this with one Item per stroke list from the sign board, in the board's
     * order.
     */
    private List<Item> list;
    private String accessCode;
    @SerializedName("appid")
    private String appId;
    @SerializedName("user_info")
    private UserInfo userInfo;
    /**
     * Sent in the body alongside accessCode; both values are taken from init.
     */
    private String secretKey;
    /**
     * ISignImpl sets this to the same identity card that also goes into user_info.
     */
    private String idCard;

    public List<Item> getList() {
        return list;
    }

    public void setList(List<Item> list) {
        this.list = list;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    /**
     * Per-signature entry whose appid and user_info repeat the top-level values. Each entry
     * carries its own device_info and sign_data.
     */
    public static class Item {

        @SerializedName("device_info")
        private DeviceInfo deviceInfo;

        @SerializedName("sign_data")
        private SignData signData;

        @SerializedName("appid")
        private String appId;

        @SerializedName("user_info")
        private UserInfo userInfo;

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

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
