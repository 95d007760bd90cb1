/*
 * Upload request carrying a single File; the reply's id and downloadUrl are what
 * HeadeDetitleActivity forwards to ImgPutApi to set the avatar.
 */
package com.work.site.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.File;

/**
 * desc   :上传图片（File 字段，按表单上传）
 */
public class UpdateImageApi implements IRequestApi {
    @Override
    public String getApi() {
        return "system/files/v1/upload";
    }
    private File image;

    public UpdateImageApi setImage(File image) {
        this.image = image;
        return this;
    }

    public static class Bean {
        private String id;
        private String downloadUrl;

        public String getId() { return id; }
        public String getDownloadUrl() { return downloadUrl; }
    }
}
