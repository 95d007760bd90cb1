/*
 * Avatar screen: on open it fetches the account profile and shows its avatar address; the right
 * title button opens a one-image gallery, then the chosen file is uploaded, the returned file id
 * and address are saved as the avatar with a PUT, and only then is the new image shown. Each step
 * starts inside the previous step's success callback, so a failed step stops the chain and the old
 * image stays.
 */
package com.work.site.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ImgPutApi;
import com.work.site.http.api.UpdateImageApi;
import com.work.site.http.api.UserBeanApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;
import com.work.site.utils.GlideEngine;
import com.work.site.utils.PictureSelectUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * @描述: 个人头像（大图查看，选图上传后设为头像）
 */
public final class HeadeDetitleActivity extends AppActivity {

    private AppCompatImageView mImgHeade;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_heade_detitle;
    }

    @Override
    protected void initView() {
        mImgHeade = findViewById(R.id.img_heade);
    }

    @Override
    protected void initData() {
        EasyHttp.get(this)
                .api(new UserBeanApi())
                .request(new HttpCallback<HttpData<UserBeanApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserBeanApi.Bean> result) {
                        // A null avatar address shows the fallback image set in showHeade.
                        showHeade(result.getData().getFileUrl());
                    }
                });
    }

    /**
     * 更换头像：选一张图片，压缩后上传
     */
    @Override
    public void onRightClick(View view) {
        // Gallery limited to images and one pick, with Glide loading thumbnails and the compress
        // engine shrinking the choice before the result arrives.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectUtils.setStyle(this))
                .setMaxSelectNum(1)
                .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // With one pick allowed, the first entry is the chosen image.
                        LocalMedia media = result.get(0);
                        // Prefers the compressed file; when compression left no path it uploads
                        // the original from its real path.
                        updateImage(new File(media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath()));
                    }

                    // Cancelling leaves the current avatar unchanged.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void updateImage(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        // 上传成功后再把文件设为头像
                        String fileUrl = data.getData().getDownloadUrl();
                        // Both the id and the address from the upload go into the save request;
                        // the address is kept in a local so the success handler can show it.
                        EasyHttp.put(HeadeDetitleActivity.this)
                                .api(new ImgPutApi().setFileId(data.getData().getId()).setFileUrl(fileUrl))
                                .request(new HttpCallback<HttpData<ImgPutApi.Bean>>(HeadeDetitleActivity.this) {

                                    @Override
                                    public void onSucceed(HttpData<ImgPutApi.Bean> result) {
                                        // Shown only after the server accepted the new avatar, so
                                        // the screen never shows an unsaved image.
                                        showHeade(fileUrl);
                                    }
                                });
                    }
                });
    }

    /**
     * error covers a failed load and fallback a null address, both showing the same placeholder.
     */
    private void showHeade(String url) {
        GlideApp.with(this)
                .load(url)
                .error(R.mipmap.icon_err_heade)
                .fallback(R.mipmap.icon_err_heade)
                .into(mImgHeade);
    }
}
