/*
 * Lets the user view, upload and rename a personal seal image. At start it fetches the user's
 * data. If a seal exists, the screen shows it read-only and the title bar offers an edit action;
 * otherwise the empty upload controls are shown. Tapping the photo opens a single-image gallery
 * picker, and the chosen file is uploaded, which fills fileId and fileUrl. Confirm sends those
 * values with the trimmed name as a PATCH request and closes the screen on success, while the
 * status string decides which taps are allowed.
 */
package com.work.site.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ChapterApi;
import com.work.site.http.api.UpdateImageApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;
import com.work.site.utils.GlideEngine;

import java.io.File;
import java.util.ArrayList;

/**
 * 个人印章
 */
public class PersonalChapterActivity extends AppActivity {

    private TitleBar mBar;
    private AppCompatTextView mTvTost;
    private ShapeEditText mEtName;
    private AppCompatImageView mImgPhoto;
    private AppCompatImageView mImgX;
    private ShapeButton mBtnConfirm;
    private LinearLayoutCompat mLlBtmView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_chapter;
    }

    @Override
    protected void initData() {
        getJWuserData();
    }

    private UserJWDataApi.Bean bean;
    private String fileId = "";
    private String fileUrl = "";
    /**
     * Stays "0" when the fetch returns no seal. In that state onRightClick does nothing, but the
     * photo can still be tapped to pick an image.
     */
    private String stastus = "0";//0代表初始化状态 1代表编辑状态 2代表默认展示状态
    /**
     * Fetches the user's data and sets the screen mode from it. It is also called when leaving
     * edit mode, so the stored name and image replace any unsaved changes.
     */
    private void getJWuserData() {
        EasyHttp.get(this)
                .api(new UserJWDataApi())
                .request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserJWDataApi.Bean> data) {
                        bean = data.getData();
                        if (data.getData() != null){
                            //默认展示状态
                            if (data.getData().getSeal() != null) {
                                // Read-only display: the delete icon is hidden but keeps its space
                                // (INVISIBLE), the bottom area is removed, and the right title
                                // becomes the edit label that onRightClick compares by text.
                                stastus = "2";
                                mImgX.setVisibility(View.INVISIBLE);
                                mLlBtmView.setVisibility(View.GONE);
                                mBar.setRightTitle("编辑");
                                mEtName.setText(data.getData().getSeal().getSealName());
                                // Keeps the stored image and its id so that renaming alone can be confirmed.
                                fileUrl = data.getData().getSeal().getFileUrl();
                                fileId = data.getData().getSeal().getFileId();
                                GlideApp.with(getContext())
                                        .load(data.getData().getSeal().getFileUrl())
                                        .into(mImgPhoto);
                            }else {//初始化状态 未上传状态
                                // No seal yet, so the status stays "0" and the upload controls are
                                // shown directly without an edit step.
                                mImgX.setVisibility(View.GONE);
                                mLlBtmView.setVisibility(View.VISIBLE);
                            }
                        }else {
                            toast("个人信息获取失败");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }


    @Override
    protected void initView() {
        mTvTost = findViewById(R.id.tv_tost);
        mBar = findViewById(R.id.bar);
        mEtName = findViewById(R.id.et_name);
        mImgPhoto = findViewById(R.id.img_photo);
        mImgX = findViewById(R.id.img_x);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mLlBtmView = findViewById(R.id.ll_btm_view);
        // All three views share onClick, which tells them apart by reference.
        setOnClickListener(mImgPhoto, mBtnConfirm,mImgX);
    }

    @Override
    public void onRightClick(View view) {

        // Before a seal exists there is nothing to edit or cancel.
        if (stastus.equals("0")){
            return;
        }

        // The mode is chosen from the title text, not from the status, so these labels must match
        // the ones set here and in getJWuserData.
        if (mBar.getRightTitle().equals("编辑") ) {
            //编辑状态 可编辑 底部按钮显示 编辑按钮变成取消按钮
            mImgX.setVisibility(View.VISIBLE);
            mLlBtmView.setVisibility(View.VISIBLE);
            mBar.setRightTitle("取消");
            stastus = "1";
            mTvTost.setVisibility(View.VISIBLE);
        }else {//退出编辑
            //要去获取原来的信息 网络请求
            mImgX.setVisibility(View.GONE);
            mLlBtmView.setVisibility(View.GONE);
            mBar.setRightTitle("编辑");
            stastus = "2";
            mTvTost.setVisibility(View.GONE);
            // Reloading restores the stored name, image, fileId and fileUrl, which drops any
            // cleared or newly uploaded image.
            getJWuserData();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == mImgX){
            // Emptying both values means confirm is refused until a new image is uploaded.
            fileId = "";
            fileUrl = "";
            GlideApp.with(getActivity())
                    .load(R.mipmap.icon_add_photo)
                    .into(mImgPhoto);
            mImgX.setVisibility(View.GONE);
        }
        //点击确认按钮
        if (view == mBtnConfirm){
            // A name made only of spaces trims to empty and is rejected.
            if (mEtName.getText().toString().trim().equals("")){
                toast("请输入印章名称");
            }else {
                // fileUrl is set by the upload success callback or from the stored seal, so this
                // blocks confirming while no image is there.
                if (fileUrl.equals("")) {
                    toast("请上传印章");
                    return;
                }

                // Sends the image id, URL and trimmed name. The screen closes only in the success
                // callback.
                EasyHttp.patch(this)
                        .api(new ChapterApi()
                                .setFileId(fileId)
                                .setFileUrl(fileUrl)
                                .setSealName(mEtName.getText().toString().trim()))
                        .request(new HttpCallback<HttpData<ChapterApi.Bean>>(this) {
                            @Override
                            public void onSucceed(HttpData<ChapterApi.Bean> data) {
                                finish();
                            }
                        });
            }
        }
        //选择图片
        if (view == mImgPhoto) {
            // In display mode the image cannot be replaced. In modes "0" and "1" the picker opens.
            if (stastus.equals("2")) {
                return;
            }

            // The picker allows one PNG at a time, from the gallery or the camera, within the
            // given maximum file size.
            PictureSelector.create(this)
                    .openGallery(SelectMimeType.ofImage())
                    .setImageEngine(GlideEngine.createGlideEngine())
                    .setSelectionMode(SelectModeConfig.SINGLE)
                    .isDisplayCamera(true)
                    .setCameraImageFormat("image/png")
                    .setCameraImageFormatForQ("image/png")
                    .setQueryOnlyMimeType("image/png")
                    .setSelectMaxFileSize(1024 * 5)
                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                        @Override
                        public void onResult(ArrayList<LocalMedia> result) {
                            // Single selection mode returns one item, so index 0 is the picked image.
                            File file = new File(result.get(0).getRealPath());
                            //上传图片
                            updateImage(file);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        }
    }

    /**
     * Uploads the chosen file. On success it shows the returned download URL, stores the returned
     * id and URL for the confirm request, and shows the delete icon so the image can be cleared.
     */
    private void updateImage(File file) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(file))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        //上传图片成功
                        GlideApp.with(getActivity())
                                .load(data.getData().getDownloadUrl())
                                .into(mImgPhoto);
                        // These two assignments are what let confirm pass its empty-URL check.
                        fileId = data.getData().getId();
                        fileUrl = data.getData().getDownloadUrl();
                        mImgX.setVisibility(View.VISIBLE);
                    }
                });
    }
}
