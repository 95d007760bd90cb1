/*
 * Loads the user's data through UserJWDataApi and fills this certification form in one of two
 * modes, chosen by whether the response has an ID-card front image. With that image, the form is
 * filled and locked. Text fields lose focusability, images stop taking clicks, the confirm button
 * and mLlFujian are hidden, and the company and post row is shown. Without it, only name, email,
 * mobile and ID number are prefilled, and every other view keeps its layout state. initData starts
 * the one request, and all view changes happen in its success callback.
 */
package com.work.site.ui.activity;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;

public class MineNewInfoCertificationActivity extends AppActivity {

    /**
     * View references bound once in initView. getJwuserData writes to them and, in its filled
     * branch, makes most of them read-only.
     */
    private ShapeEditText mEdtGs;
    private ShapeEditText mEdtGw;
    private LinearLayoutCompat mLlGsgw;
    private AppCompatImageView mImgZhs;
    private AppCompatTextView mCkTvNam;
    private LinearLayoutCompat mLlCertification;
    private ShapeEditText mEdtName;
    private ShapeEditText mEdtEml;
    private ShapeEditText mEdtPhone;
    private ShapeEditText mEdtSfz;
    private AppCompatImageView mImgSfzZm;
    private AppCompatImageView mImgSfzFm;
    private ShapeEditText mEdtCertificateName;
    private ShapeEditText mEdtCertificateNumber;
    private ShapeTextView mEdtCertificateTime;
    private AppCompatImageView mImgFujian;
    private LinearLayoutCompat mLlFujian;
    private ShapeButton mBtnConfirm;
    private ShapeTextView mTvCeretificationSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_new_info_certification;
    }

    @Override
    protected void initView() {
        mEdtGs = findViewById(R.id.edt_gs);
        mEdtGw = findViewById(R.id.edt_gw);
        mLlGsgw = findViewById(R.id.ll_gsgw);
        mImgZhs = findViewById(R.id.img_zhs);
        mCkTvNam = findViewById(R.id.ck_tv_nam);
        mLlCertification = findViewById(R.id.ll_certification);
        mEdtName = findViewById(R.id.edt_name);
        mEdtEml = findViewById(R.id.edt_eml);
        mEdtPhone = findViewById(R.id.edt_phone);
        mEdtSfz = findViewById(R.id.edt_sfz);
        mImgSfzZm = findViewById(R.id.img_sfz_zm);
        mImgSfzFm = findViewById(R.id.img_sfz_fm);
        mEdtCertificateName = findViewById(R.id.edt_Certificate_name);
        mEdtCertificateNumber = findViewById(R.id.edt_Certificate_number);
        mEdtCertificateTime = findViewById(R.id.edt_Certificate_time);
        mImgFujian = findViewById(R.id.img_fujian);
        mLlFujian = findViewById(R.id.ll_fujian);
        mBtnConfirm = findViewById(R.id.btn_confirm);
        mTvCeretificationSelect = findViewById(R.id.tv_ceretification_select);
    }

    @Override
    protected void initData() {
        getJwuserData();
    }

    /**
     * One GET request for UserJWDataApi. The callback gets this activity, and nothing here retries
     * or reports beyond what the base callback does on failure.
     */
    private void getJwuserData() {
        EasyHttp.get(this)
                .api(new UserJWDataApi())
                .request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                        // A non-null getIdCardFont alone selects the filled, read-only mode. Every
                        // other value in this branch is read from the same bean.
                        if (result.getData().getIdCardFont() != null) {
                            UserJWDataApi.Bean bean = result.getData();
                            mEdtName.setText(result.getData().getName());
                            // The label is 男 for the code SEX_MAN and 女 for any other code. When
                            // no sex enum is returned at all, it falls back to 男.
                            if (result.getData().getSexEnum() != null) {
                                if ("SEX_MAN".equals(result.getData().getSexEnum().getCode())) {
                                    mCkTvNam.setText("男");
                                }else {
                                    mCkTvNam.setText("女");
                                }
                            }else {
                                mCkTvNam.setText("男");
                            }

                            mEdtEml.setText(bean.getEmail());
                            mEdtPhone.setText(bean.getMobile());
                            mEdtSfz.setText(bean.getIdCard());
                            // Phone and ID number become non-focusable, so they can be read but
                            // not edited. Name and email are left editable in both branches.
                            mEdtPhone.setFocusable(false);
                            mEdtSfz.setFocusable(false);
                            // Glide loads each image as a bitmap from its file URL into the view
                            // asynchronously, so the image views can stay empty until each
                            // download completes.
                            GlideApp.with(getContext()).asBitmap()
                                    .load(bean.getIdCardFont().getFileUrl())
                                    .into(mImgSfzZm);
                            GlideApp.with(getContext()).asBitmap()
                                    .load(bean.getIdCardBack().getFileUrl())
                                    .into(mImgSfzFm);
                            // Both ID-card images are marked non-focusable and non-clickable, so
                            // they stop reacting in this mode.
                            mImgSfzZm.setFocusable(false);
                            mImgSfzFm.setFocusable(false);
                            mImgSfzZm.setClickable(false);
                            mImgSfzFm.setClickable(false);
                            // The certificate type text comes from the certificate's type enum
                            // info, not from any selection made on this screen.
                            mTvCeretificationSelect.setText(bean.getCert().getCertTypeEnum().getInfo());
                            mEdtCertificateName.setText(bean.getCert().getName());
                            mEdtCertificateName.setFocusable(false);
                            // mImgZhs is hidden only in the filled mode. In the other branch, its
                            // visibility is left as the layout sets it.
                            mImgZhs.setVisibility(View.GONE);
                            mEdtCertificateNumber.setText(bean.getCert().getCertCode());
                            mEdtCertificateNumber.setFocusable(false);
                            mEdtCertificateTime.setText(bean.getCert().getPeriodDate());
                            mEdtCertificateTime.setFocusable(false);
                            mEdtCertificateTime.setClickable(false);

                            // mImgFujian is shown and filled with the certificate file image while
                            // mLlFujian is hidden. The image is also made non-interactive, like
                            // the ID-card images.
                            mImgFujian.setVisibility(View.VISIBLE);
                            mImgFujian.setFocusable(false);
                            mImgFujian.setClickable(false);
                            mLlFujian.setVisibility(View.GONE);
                            GlideApp.with(getContext()).asBitmap()
                                    .load(bean.getCert().getFileUrl())
                                    .into(mImgFujian);

                            // The certification row stops taking clicks and the confirm button is
                            // hidden, leaving this mode display-only.
                            mLlCertification.setClickable(false);
                            mBtnConfirm.setVisibility(View.GONE);
                            mLlGsgw.setVisibility(View.VISIBLE);
                            // A null company or post name is shown as "-". Only null is tested, so
                            // an empty string is displayed as it is.
                            mEdtGs.setText(bean.getCompanyName() == null ? "-" : bean.getCompanyName());
                            mEdtGw.setText(bean.getPostName() != null ? bean.getPostName() : "-");
                            mEdtGs.setFocusable(false);
                            mEdtGw.setFocusable(false);
                        }else {
                            // Without an ID-card front image, only the four basic fields are
                            // filled, and all views stay as editable as the layout makes them.
                            UserJWDataApi.Bean bean = result.getData();
                            mEdtName.setText(result.getData().getName());
                            mEdtEml.setText(bean.getEmail());
                            mEdtPhone.setText(bean.getMobile());
                            mEdtSfz.setText(bean.getIdCard());
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Failure handling is left entirely to the base HttpCallback.
                        super.onFail(e);
                    }
                });
    }
}
