package com.work.site.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.bean.FileBean;
import com.work.site.http.api.AuditApi;
import com.work.site.http.api.UpdateImageApi;
import com.work.site.http.model.HttpData;
import com.work.site.ui.adapter.RemakImgAdapter;
import com.work.site.utils.GlideEngine;
import com.work.site.utils.PictureSelectUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 审批意见：通过或驳回，填写意见并上传图片后提交审批
 */
public final class RemarkActivity extends AppActivity {

    private ShapeEditText mEdtRemark;
    private ShapeButton mBtnConfirm;
    private RemakImgAdapter mAdapter;
    /** 已上传图片的本地路径和上传后的文件，一一对应 */
    private final List<String> mPaths = new ArrayList<>();
    private final List<FileBean> mFiles = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_remark;
    }

    @Override
    protected void initView() {
        mEdtRemark = findViewById(R.id.edt_remark);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        RecyclerView rvImg = findViewById(R.id.rv_img);
        rvImg.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new RemakImgAdapter(this);
        // 最后一格 "add" 选图，其余格子的删除标记移除该图
        mAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            if ("add".equals(mAdapter.getItem(position))) {
                selectImage();
            }
        });
        mAdapter.setOnChildClickListener(R.id.img_x, (recyclerView, childView, position) -> {
            mPaths.remove(position);
            mFiles.remove(position);
            showImages();
        });
        rvImg.setAdapter(mAdapter);
        setOnClickListener(mBtnConfirm);
    }

    @Override
    protected void initData() {
        getTitleBar().setTitle(getString("name"));
        showImages();
    }

    private void showImages() {
        List<String> data = new ArrayList<>(mPaths);
        data.add("add");
        mAdapter.setData(data);
    }

    private void selectImage() {
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectorUIStyle(PictureSelectUtils.setStyle(this))
                .setCompressEngine(new PictureSelectUtils.ImageCompressImgEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {

                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            updateImage(media.getCompressPath() == null ? media.getRealPath() : media.getCompressPath());
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void updateImage(String path) {
        EasyHttp.post(this)
                .api(new UpdateImageApi().setImage(new File(path)))
                .request(new HttpCallback<HttpData<UpdateImageApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UpdateImageApi.Bean> data) {
                        FileBean file = new FileBean();
                        file.setFileId(data.getData().getId());
                        file.setFileUrl(data.getData().getDownloadUrl());
                        mPaths.add(path);
                        mFiles.add(file);
                        showImages();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnConfirm) {
            EasyHttp.post(this)
                    .api(new AuditApi()
                            .setAuditButtonEnum(getString("auditButtonEnum"))
                            .setFiles(mFiles)
                            .setInstId(getString("instId"))
                            .setRemarks(mEdtRemark.getText().toString().trim())
                            .setVersion(getString("version")))
                    .request(new HttpCallback<HttpData<AuditApi.Bean>>(this) {

                        @Override
                        public void onSucceed(HttpData<AuditApi.Bean> result) {
                            toast("提交成功");
                            // 审批成功，报验详情页随之关闭
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
        }
    }
}
