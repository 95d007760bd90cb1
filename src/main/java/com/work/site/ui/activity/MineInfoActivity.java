/*
 * Shows the user's progress through a staged flow of record review, face-backed signature and
 * seal, and runs face capture and signature setup from this screen. onResume fetches the user
 * record into data. setViewData recolours the step indicators from that record's status codes, and
 * onClick uses the same codes to open follow-up screens or start capture. Two project requests
 * started in initData both write the shared isProject flag, which gates the signature step.
 * Capture is a chain: AddFace starts liveness detection, the listener from RegisterFace pulls the
 * video out of the SDK request, then UploadFaceBase64, Sign and PutSign run in turn.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.bririfen.isignsdk.ISign;
import com.bririfen.isignsdk.ISignConfig;
import com.bririfen.isignsdk.ISignFactory;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.toast.ToastUtils;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.work.site.BuildConfig;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.AppActivity;
import com.work.site.http.api.FaceAddApi;
import com.work.site.http.api.ISignKeyApi;
import com.work.site.http.api.MyProjectListApi;
import com.work.site.http.api.ProjectListApi;
import com.work.site.http.api.SignApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.other.AppConfig;
import com.work.site.other.PermissionCallback;
import com.work.site.other.ToastStyle;
import com.work.site.ui.dialog.CommonUseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */
public class MineInfoActivity extends AppActivity {

    /**
     * Views of the step indicator; the suffixes 1, 2 and 3 group the first, second and third
     * steps, which setViewData restyles from plain to current to done.
     */
    private AppCompatImageView mImgLeftYuan1;
    private TextView mTvLeftLin1;
    private AppCompatTextView mTvRightTitle1;
    private ShapeLinearLayout mLlType1;
    private AppCompatImageView mImgYiStatus;
    private TextView mTvLeftLin2;
    private AppCompatImageView mImgLeftYuan2;
    private AppCompatTextView mTvRightTitle2;
    private ShapeLinearLayout mLlType2;
    private AppCompatImageView mImgStatus2ItemHeade;
    private AppCompatTextView mTvStatus2Nuber, mTvStatus2Data;
    private AppCompatImageView mImgStatus2Type;
    private AppCompatImageView mImgStatus3Btn;
    private AppCompatImageView mImgStatus3Heade;
    private TextView mTvLeftLin3;
    private AppCompatImageView mImgLeftYuan3;
    private AppCompatTextView mTvStatus3Title, mTvStatus3Data;
    private ShapeImageView mImgStatus3Bg;
    private LinearLayout mLlMark;
    private AppCompatTextView mTvRemark;
    private ShapeLinearLayout mLlStatus3;
    private AppCompatTextView mTvStatus3Number, mTvStatus3Conent;
    private ShapeImageView mImgStatus2;
    /**
     * Row after the third step; setViewData makes it visible only when the record is RECORDED, the
     * signature is SIGNED and the seal flag is true.
     */
    private LinearLayoutCompat mLlStatus4;
    /**
     * Project state written by getProjectList and getisProject, starting empty. onClick compares
     * it only against "没有项目", so the empty start value and the other two values all let the
     * signature step through.
     */
    private String isProject = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initView() {
        // Binds every view that setViewData restyles; the six views passed to setOnClickListener
        // are the ones onClick tells apart.
        mImgLeftYuan1 = findViewById(R.id.img_left_yuan1);
        mTvRightTitle1 = findViewById(R.id.tv_right_title1);
        mLlType1 = findViewById(R.id.ll_type1);
        mTvLeftLin1 = findViewById(R.id.tv_left_lin1);
        mImgYiStatus = findViewById(R.id.img_yi_status);
        mImgStatus2 = findViewById(R.id.img_status2);
        mImgLeftYuan2 = findViewById(R.id.img_left_yuan2);
        mTvLeftLin2 = findViewById(R.id.tv_left_lin2);
        mTvRightTitle2 = findViewById(R.id.tv_right_title2);
        mLlType2 = findViewById(R.id.ll_type2);
        mImgStatus2ItemHeade = findViewById(R.id.img_status2_item_heade);
        mTvStatus2Nuber = findViewById(R.id.tv_status2_nuber);
        mTvStatus2Data = findViewById(R.id.tv_status2_data);
        mImgStatus2Type = findViewById(R.id.img_status2_type);
        mLlMark = findViewById(R.id.ll_mark);
        mTvRemark = findViewById(R.id.tv_remark);
        mImgLeftYuan3 = findViewById(R.id.img_left_yuan3);
        mTvLeftLin3 = findViewById(R.id.tv_left_lin3);
        mTvStatus3Title = findViewById(R.id.tv_status3_title);
        mTvStatus3Data = findViewById(R.id.tv_status3_data);
        mImgStatus3Bg = findViewById(R.id.img_status3_bg);
        mLlStatus3 = findViewById(R.id.ll_status3);
        mImgStatus3Heade = findViewById(R.id.img_status3_heade);
        mTvStatus3Number = findViewById(R.id.tv_status3_number);
        mTvStatus3Conent = findViewById(R.id.tv_status3_conent);
        mImgStatus3Btn = findViewById(R.id.img_status3_btn);
        mLlStatus4 = findViewById(R.id.ll_status4);
        setOnClickListener(mLlType1, mLlType2, mLlStatus3, mImgYiStatus, mImgStatus2Type,mImgStatus3Btn);
    }

    /**
     * Latest user record from getJWData; null until the first successful response, and reset to
     * null when a response carries no data. onClick returns early on null, and Sign reads the id
     * card and mobile from it.
     */
    private UserJWDataApi.Bean data;
    @SingleClick
    @Override
    public void onClick(View view) {
        // First step: opens one of two certification screens depending on the record status.
        if (view == mLlType1) {
            if (data == null || data.getRecordStatusEnum() == null) {
                return;
            }
            // RECORDED and AUDITING open the newer certification screen. Every other code, such as
            // NO_RECORDED or RECORDED_FAIL, falls to the default screen.
            switch (data.getRecordStatusEnum().getCode()) {
                case "RECORDED":
                case "AUDITING":
                    startActivity(MineNewInfoCertificationActivity.class);
                    break;
                default:
                    startActivity(MineInfoCertificationActivity.class);
                    break;
            }

        }

        // Second step checks run in order and each returns early. A recorded but unsigned user
        // gets the face prompt, a user without a project gets a notice, and only a signed user
        // reaches the signing screen.
        if (view == mLlType2) {
            if (data == null || data.getRecordStatusEnum() == null) {
                return;
            }
            // First-time case: the record passed review but no signature exists yet, so a
            // one-button dialog explains that the face will be captured for later signature
            // checks.
            if (data.getRecordStatusEnum().getCode().equals("RECORDED") &&
                    data.getSignStatusEnum().getCode().equals("UNSIGNED")) {
                new CommonUseDialog.Builder(getContext())
                        .setHint("第一次录入人脸,用于以后签名操作的验证")
                        .setLeftContent("好的")
                        .setRightContent(null)
                        .setListener(new CommonUseDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog) {
                                // Confirming the dialog starts the capture chain; the cancel
                                // callback below does nothing.
                                AddFace();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
                return;
            }
            // Reached only when the user is not in the recorded-and-unsigned state; a project-less
            // user sees a dismiss-only notice.
            if (isProject.equals("没有项目")){
                new CommonUseDialog.Builder(getContext())
                        .setHint("当前暂无项目")
                        .setLeftContent("好的")
                        .setRightContent(null)
                        .setListener(new CommonUseDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog) {

                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();
                return;
            }
            // Any other sign status, such as UNSIGNED with a record that has not been approved,
            // leaves the tap without effect.
            if (data.getSignStatusEnum().getCode().equals("SIGNED")) {
                startActivity(SignActivity.class);
            }
        }

        // Third-step row opens the personal chapter screen once the signature exists; before that
        // the tap is ignored.
        if (view == mLlStatus3) {
            if (data != null && data.getSignStatusEnum().getCode().equals("SIGNED")) {
                startActivity(PersonalChapterActivity.class);
            }
        }

        // The status icon next to the first step opens the default certification screen, but only
        // while nothing has been recorded yet.
        if (view == mImgYiStatus){
            if (data == null || data.getRecordStatusEnum() == null) {
                return;
            }
            if (data.getRecordStatusEnum().getCode().equals("NO_RECORDED")) {
                startActivity(MineInfoCertificationActivity.class);
            }
        }

        // Same first-time face prompt as the second-step row, except that the project state is not
        // checked here.
        if (view == mImgStatus2Type){
            if (data == null) {
                return;
            }
            if (data.getRecordStatusEnum() == null) {
                return;
            }
            if (data.getRecordStatusEnum().getCode().equals("RECORDED") &&
                    data.getSignStatusEnum().getCode().equals("UNSIGNED")) {
                new CommonUseDialog.Builder(getContext())
                        .setHint("第一次录入人脸,用于以后签名操作的验证")
                        .setLeftContent("好的")
                        .setRightContent(null)
                        .setListener(new CommonUseDialog.OnListener() {
                            @Override
                            public void onCompleted(BaseDialog dialog) {
                                AddFace();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                            }
                        }).show();}

        }

        // Third-step button; it reaches the same screen as the third-step row, through an explicit
        // Intent.
        if (view == mImgStatus3Btn){
            if (data == null) {
                return;
            }
            if (data.getSignStatusEnum().getCode().equals("SIGNED")) {
                Intent intent = new Intent();
                intent.setClass(MineInfoActivity.this, PersonalChapterActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initData() {
        // Installs the SDK network listener before any capture can start, then fires both project
        // requests; they run in parallel, so either may finish first.
        RegisterFace();
        getisProject();
        getProjectList();
    }

    //获取项目列表
    private void getProjectList() {
        // Marks the user as project-less when the list comes back null or empty; a non-empty list
        // leaves isProject as getisProject set it.
        EasyHttp.get(this).api(new MyProjectListApi()).request(new HttpCallback<HttpListData<MyProjectListApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpListData<MyProjectListApi.Bean> result) {

                if (result.getData() == null || result.getData().size() == 0){
                    isProject = "没有项目";
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Re-installs the upload listener, asks for camera, storage, audio and phone-state
     * permissions, and starts silent liveness detection once all are granted.
     */
    final void AddFace() {
        // 网络监听是全局的，签名等页面会换掉它，开始前重新注册
        RegisterFace();
        XXPermissions.with(this)
                .permission(Permission.CAMERA,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.RECORD_AUDIO,
                        Permission.READ_PHONE_STATE
                )
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // all is false when only some permissions were granted; in that case
                        // nothing starts and no message is shown.
                        if (all) {
                            // The SDK's success callback is left empty; the captured video reaches
                            // the app through the network listener installed by RegisterFace,
                            // which starts the upload.
                            YtSDKKit.getInstance().startProcesssWith(getContext(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS,
                                    new YtSDKKit.IYtSDKKitResultListener() {
                                        @Override
                                        public void onProcessSucceed(@Nullable HashMap<String, Object> resultDict) {

                                        }

                                        @Override
                                        public void onProcessFailed(int errorCode, @Nullable String message) {
                                            // A failed detection is only logged with its code and
                                            // message; the user sees no toast from this screen.
                                            Log.e("YTCommonInterface", "识别失败on Process failed code:" + errorCode + " msg:" + message);

                                        }
                                    });
                        }


                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        // On denial, XXPermissions opens the app's permission settings page for
                        // the denied permissions, so the user can grant them by hand.
                        XXPermissions.startPermissionActivity(MineInfoActivity.this, permissions);
                    }
                });


    }

    /**
     * Replaces the SDK-wide network listener so that the request body the SDK would send is
     * handled here: the "action_video" field is taken out and uploaded through the app's own API.
     * onDestroy removes the listener again.
     */
    private void RegisterFace() {
        YtSDKKit.getInstance().setCurrentNetworkListener(new YtSDKKit.IYtSDKKitNetworkListener() {
                    @Override
                    public void onNetworkHandle(@Nullable String url, @Nullable String body,
                                                @Nullable HashMap<String, String> headers,
                                                @Nullable YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                        try {
                            // The body arrives as a JSON string; for example
                            // {"action_video":"abc"} passes "abc" to the upload.
                            JSONObject jsonObject = new JSONObject(body);
                            String actionVideo = jsonObject.getString("action_video");
                            UploadFaceBase64(actionVideo);

                        } catch (JSONException e) {
                            // A body that is not JSON or lacks "action_video" is only printed, and
                            // no upload or signature follows.
                            e.printStackTrace();
                        }

                    }
                }

        );

    }

    /**
     * Posts the captured video to the face-add endpoint; a failure goes through the default
     * HttpCallback handling and ends the chain.
     */
    private void UploadFaceBase64(String actionVideo) {
        EasyHttp.post(this).api(new FaceAddApi().setAppId("YOUR_APP_ID").setActionVideo(actionVideo)).request(new HttpCallback<HttpData<FaceAddApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<FaceAddApi.Bean> result) {
                // The face must be stored on the server before the signature is generated, so Sign
                // is started only from this success callback.
                Sign();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    /**
     * Builds the user's signature image with the ISign SDK, using credentials that AppConfig holds
     * in its signing bean, and hands the first returned image to PutSign.
     */
    private void Sign() {
        ISignKeyApi.Bean bean = AppConfig.getInstance().getSingnBean();
        ISign sign = ISignFactory.createISign(this, bean.getAppId(), bean.getToken(), bean.getAccessCode(),bean.getSecretKey());

        // Debug and release builds point the SDK at the same host and path on different ports.
        ISignConfig.getInstance().setBaseURL(BuildConfig.DEBUG ?
                "https://sign.example:6096/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong" :
                "https://sign.example:6011/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong");
        // Needs data loaded; every path into the capture chain starts from a click that has
        // already returned early on a null data.
        sign.makeSign(data.getIdCard(), data.getMobile(), new ISign.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(@Nullable Map<String, Object> stringObjectMap, @Nullable Throwable throwable) {
                try {
                    // success is unboxed in the if below, so a null response map or a missing
                    // success flag throws and lands in the catch.
                    Boolean success = (Boolean) stringObjectMap.get("success");
                    String message = (String) stringObjectMap.get("message");
                    if (success) {
                        // Only the first image of the returned list is used; an empty list throws
                        // and also lands in the catch.
                        List<String> images = (List<String>) stringObjectMap.get("data");
                        PutSign(images.get(0));
                    } else {
                        toast(message);
                    }
                }catch (Exception e){
                    // Swaps the global toast layout and gravity so the message shows centred above
                    // the face capture screen; onDestroy restores the app style.
                    ToastUtils.setView(R.layout.face_dialog);
                    ToastUtils.setGravity(Gravity.CENTER);
                    ToastUtils.show("签名设置失败,请关闭扫脸界面");
                }
            }
        });
    }

    /**
     * Uploads the signature as a data URI; for example the base64 text "abc" is sent as
     * "data:image/png;base64,abc".
     */
    private void PutSign(String imageBase64) {
        EasyHttp.post(this).api(new SignApi().setImageStr("data:image/png;base64," + imageBase64)).request(new HttpCallback<HttpData<SignApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<SignApi.Bean> result) {
                // Uses the same centred toast as the failure path in Sign, telling the user to
                // close the face capture screen.
                ToastUtils.setView(R.layout.face_dialog);
                ToastUtils.setGravity(Gravity.CENTER);
                ToastUtils.show("签名设置成功,请关闭扫脸界面");
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reinstalls the app's toast style, since Sign and PutSign changed the global toast view
        // and gravity while this screen was open.
        ToastUtils.init(getApplication(), new ToastStyle());
        //页面关闭后不再拦截人脸识别的网络请求
        YtSDKKit.getInstance().setCurrentNetworkListener(null);

    }



    private void getisProject() {
        // Maps the project review code onto isProject: TOBEAUDIT becomes "待审核", PASS becomes
        // "有项目", and any other code becomes "没有项目".
        EasyHttp.get(this).api(new ProjectListApi()).request(new HttpCallback<HttpData<ProjectListApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<ProjectListApi.Bean> result) {
                // 项目列表为空时已判定没有项目，不论两个请求谁先返回
                if (isProject.equals("没有项目")) {
                    return;
                }
                // getData() is dereferenced without a check, so this mapping assumes every
                // successful response carries a bean.
                if (result.getData().getCode().equals("TOBEAUDIT")) {
                    isProject = "待审核";
                } else if (result.getData().getCode().equals("PASS")) {
                    isProject = "有项目";
                } else {
                    isProject = "没有项目";
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the steps are redrawn after the user returns from the
        // certification, signing or chapter screens.
        getJWData();
    }

    private void getJWData() {
        EasyHttp.get(this).api(new UserJWDataApi()).request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                // Assigned before the null check, so an empty response also clears the earlier
                // record and turns off the status-based clicks.
                data = result.getData();
                if (result.getData() == null) {
                    toast("个人信息获取失败");
                    return;
                }
                setViewData(result);
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    private void setViewData(HttpData<UserJWDataApi.Bean> result) {
        // A record without a status enum leaves every view in its current style.
        if (data.getRecordStatusEnum() == null) {
            return ;
        }
        // Chooses the status icon next to the first step: not yet recorded, under review,
        // rejected, or passed for any other code such as RECORDED.
        if (result.getData().getRecordStatusEnum().getCode().equals("NO_RECORDED")) {
            mImgYiStatus.setImageResource(R.mipmap.icon_rz_qrz);
        } else if (result.getData().getRecordStatusEnum().getCode().equals("AUDITING")) {
            mImgYiStatus.setImageResource(R.mipmap.icon_rz_dsh);
        } else if (result.getData().getRecordStatusEnum().getCode().equals("RECORDED_FAIL")) {
            mImgYiStatus.setImageResource(R.mipmap.icon_rz_wtg);
            mLlMark.setVisibility(View.VISIBLE);
            // Only a rejection shows the remark row, prefixed with the rejection label and the
            // reason text from the server.
            mTvRemark.setText("驳回原因：" + result.getData().getRecordReason());
        } else {
            mImgYiStatus.setImageResource(R.mipmap.icon_rz_ytg);
        }
        // The four blocks below are not exclusive, and later ones overwrite the styling of earlier
        // ones. With RECORDED and SIGNED, the second block runs first and then exactly one of the
        // seal blocks runs.
        if (result.getData().getRecordStatusEnum().getCode().equals("RECORDED") &&
                result.getData().getSignStatusEnum().getCode().equals("UNSIGNED")) {
            mImgLeftYuan1.setImageResource(R.mipmap.icon_yuan_yes);
            mTvRightTitle1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvLeftLin1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));

            mTvLeftLin2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_EDEDED));
            mImgLeftYuan2.setImageResource(R.mipmap.icon_blue_ck1);
            mTvRightTitle2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            int[] colorsType2 = {ContextCompat.getColor(getContext(), R.color.color_004181fe),
                    ContextCompat.getColor(getContext(), R.color.color_244181fe)};
            mLlType2.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus2.setVisibility(View.VISIBLE);
            mImgStatus2ItemHeade.setImageResource(R.mipmap.icon_qz);
            mTvStatus2Nuber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus2Data.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus2Type.setImageResource(R.mipmap.icon_qsq);
        }

        // Signed: marks steps one and two as done and highlights the third step as current.
        if (result.getData().getRecordStatusEnum().getCode().equals("RECORDED") &&
                result.getData().getSignStatusEnum().getCode().equals("SIGNED")) {
            mTvRightTitle1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvLeftLin1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mImgLeftYuan1.setImageResource(R.mipmap.icon_yuan_yes);

            mTvLeftLin2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mImgLeftYuan2.setImageResource(R.mipmap.icon_yuan_yes);
            mTvRightTitle2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            int[] colorsType2 = {ContextCompat.getColor(getContext(), R.color.color_004181fe),
                    ContextCompat.getColor(getContext(), R.color.color_244181fe)};
            mLlType2.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus2.setVisibility(View.VISIBLE);
            mImgStatus2ItemHeade.setImageResource(R.mipmap.icon_qz);
            mTvStatus2Nuber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus2Data.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus2Type.setImageResource(R.mipmap.icon_rz_ytg);

            mImgLeftYuan3.setImageResource(R.mipmap.icon_blue_ck1);
            mTvStatus3Title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mTvStatus3Data.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

            mTvStatus3Number.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus3Conent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus3Heade.setImageResource(R.mipmap.icon_yzsq);
            mImgStatus3Btn.setImageResource(R.mipmap.icon_qtj);
            mLlStatus3.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus3Bg.setVisibility(View.VISIBLE);
        }

        // Signed but seal flag false: repeats the current-state styling of the third step that the
        // previous block already applied.
        if (result.getData().getRecordStatusEnum().getCode().equals("RECORDED") &&
                result.getData().getSignStatusEnum().getCode().equals("SIGNED") && !result.getData().isSignSealStatus()) {
            mTvRightTitle1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

            mTvLeftLin2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mImgLeftYuan2.setImageResource(R.mipmap.icon_yuan_yes);
            mTvRightTitle2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            int[] colorsType2 = {ContextCompat.getColor(getContext(), R.color.color_004181fe),
                    ContextCompat.getColor(getContext(), R.color.color_244181fe)};
            mLlType2.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus2.setVisibility(View.VISIBLE);
            mImgStatus2ItemHeade.setImageResource(R.mipmap.icon_qz);
            mTvStatus2Nuber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus2Data.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus2Type.setImageResource(R.mipmap.icon_rz_ytg);

            mImgLeftYuan3.setImageResource(R.mipmap.icon_blue_ck1);
            mTvStatus3Title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));

            mTvStatus3Number.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus3Conent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus3Heade.setImageResource(R.mipmap.icon_yzsq);
            mImgStatus3Btn.setImageResource(R.mipmap.icon_qtj);
            mLlStatus3.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus3Bg.setVisibility(View.VISIBLE);
        }

        // Example: RECORDED, SIGNED and a true seal flag run the second block and then this one.
        // The third button changes from icon_qtj to icon_ywc, line three turns blue, and the
        // fourth row appears.
        if (result.getData().getRecordStatusEnum().getCode().equals("RECORDED") &&
                result.getData().getSignStatusEnum().getCode().equals("SIGNED") && result.getData().isSignSealStatus()) {
            mTvRightTitle1.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvLeftLin1.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mImgLeftYuan1.setImageResource(R.mipmap.icon_yuan_yes);
            mTvLeftLin2.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mImgLeftYuan2.setImageResource(R.mipmap.icon_yuan_yes);
            mTvRightTitle2.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            int[] colorsType2 = {ContextCompat.getColor(getContext(), R.color.color_004181fe),
                    ContextCompat.getColor(getContext(), R.color.color_244181fe)};
            mLlType2.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus2.setVisibility(View.VISIBLE);
            mImgStatus2ItemHeade.setImageResource(R.mipmap.icon_qz);
            mTvStatus2Nuber.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus2Data.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus2Type.setImageResource(R.mipmap.icon_rz_ytg);

            mImgLeftYuan3.setImageResource(R.mipmap.icon_yuan_yes);
            mTvLeftLin3.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_217BC3));
            mTvStatus3Title.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));

            mTvStatus3Number.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mTvStatus3Conent.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            mImgStatus3Heade.setImageResource(R.mipmap.icon_yzsq);
            mImgStatus3Btn.setImageResource(R.mipmap.icon_ywc);
            mLlStatus3.getShapeDrawableBuilder().setGradientColor(colorsType2).intoBackground();
            mImgStatus3Bg.setVisibility(View.VISIBLE);
            // The fourth row is only ever made visible here; no branch in this method hides it
            // again.
            mLlStatus4.setVisibility(View.VISIBLE);
        }
    }
}
