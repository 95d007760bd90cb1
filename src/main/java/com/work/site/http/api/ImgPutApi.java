/*
 * Describes a request to auth/accounts/file carrying a file id and a file URL, set by chained
 * setters. The empty nested Bean is the response type callers can name.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * desc   :更新用户图像
 */
public class ImgPutApi implements IRequestApi {
    public static class Bean {
    }
    @Override
    public String getApi() {
        return "auth/accounts/file";
    }
    private String fileId;
    private String fileUrl;

    public ImgPutApi setFileId(String fileId) {
        this.fileId = fileId;
        return this;
    }
    public ImgPutApi setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
        return this;
    }

}
