/*
 * Builds the signed-in user's "mine" page. Each onResume starts two independent requests.
 * getJwuserData stores its result in jwbean and then calls getUserData, passing a sex code that
 * decides which default avatar is shown. getisProject turns a status code into one of three labels
 * held in isProject. onClick dispatches on view identity. The identity row is resolved from a
 * stored AppConfig value, isProject and jwbean, and leads either to MineInfoActivity or to a
 * prompt dialog. Logout asks for confirmation, then clears the session only after the logout
 * request succeeds.
 */
package com.work.site.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.TitleBarFragment;
import com.work.site.http.api.ProjectListApi;
import com.work.site.http.api.UotLoginApi;
import com.work.site.http.api.UserBeanApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;
import com.work.site.manager.ActivityManager;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.AboutActivity;
import com.work.site.ui.activity.ApplyProjectActivity;
import com.work.site.ui.activity.HeadeDetitleActivity;
import com.work.site.ui.activity.HomeActivity;
import com.work.site.ui.activity.LoginActivity;
import com.work.site.ui.activity.MineInfoActivity;
import com.work.site.ui.activity.NewNameActivity;
import com.work.site.ui.activity.PasswordNewActivity;
import com.work.site.ui.dialog.CommonUseDialog;
import com.work.site.ui.dialog.MessToustDialog;

import java.util.Objects;

/**
 *    desc   : 我的界面
 */
public final class MineFragment extends TitleBarFragment<HomeActivity> {
    private ShapeLinearLayout mLlNameView;
    private LinearLayoutCompat mLlSmrz;
    private ShapeImageView mImgHeade;
    private AppCompatTextView mTvName;
    private AppCompatTextView mTvPhone;
    private AppCompatImageView mImgInfoStatus;
    private LinearLayoutCompat mLlAbout;
    private LinearLayoutCompat mLlNewPassword;
    private ShapeButton mBtnOutLogin;
    /**
     * Holds "待审核", "有项目" or "没有项目" as set by getisProject. It stays empty until the first
     * successful response, and onClick compares against exactly these strings, so a label changed
     * here must also change there.
     */
    String isProject = "";

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView() {
        mLlNameView = findViewById(R.id.ll_name_view);
        mLlSmrz = findViewById(R.id.ll_smrz);
        mImgHeade = findViewById(R.id.img_heade);
        mTvName = findViewById(R.id.tv_name);
        mTvPhone = findViewById(R.id.tv_phone);
        mImgInfoStatus = findViewById(R.id.img_info_status);
        mLlAbout = findViewById(R.id.ll_about);
        mLlNewPassword = findViewById(R.id.ll_new_password);
        mBtnOutLogin = findViewById(R.id.btn_out_login);
        // All seven clickable views are registered here; onClick compares the incoming view by
        // reference, so any view left out of this list never reaches it.
        setOnClickListener(mLlNameView, mLlSmrz, mLlNewPassword, mLlAbout, mImgHeade, mTvName, mBtnOutLogin);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        // Both requests run on every resume, not once in initData, so changes made on the screens
        // opened from here appear when the user returns.
        super.onResume();
        getJwuserData();
        getisProject();
    }

    /**
     * 获取个人信息
     */
    private void getUserData(final String sex) {
        // Loads the profile; sex only picks the placeholder image and plays no part in the
        // request.
        EasyHttp.get(this)
                .api(new UserBeanApi())
                .request(new HttpCallback<HttpData<UserBeanApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserBeanApi.Bean> result) {
                        // Shows the nickname when it is non-null and otherwise the real name;
                        // NewNameActivity later receives whichever text ended up here.
                        mTvName.setText(result.getData().getNickname() != null ? result.getData().getNickname() : result.getData().getName());
                        mTvPhone.setText(result.getData().getMobile());
                        // Only the exact code "SEX_MAN" selects the male placeholder; any other
                        // value, including null, selects the female one.
                        if ("SEX_MAN".equals(sex)) {
                            // Glide uses error when the load fails and fallback when the URL is
                            // null; CenterCrop fills the square first so CircleCrop cuts an
                            // unstretched circle.
                            GlideApp.with(Objects.requireNonNull(getContext()))
                                    .asBitmap()
                                    .load(result.getData().getFileUrl())
                                    .error(R.mipmap.icon_err_heade)
                                    .fallback(R.mipmap.icon_err_heade)
                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                    .into(mImgHeade);
                        } else {
                            GlideApp.with(Objects.requireNonNull(getContext()))
                                    .asBitmap()
                                    .load(result.getData().getFileUrl())
                                    .error(R.mipmap.icon_err_heade_nv)
                                    .fallback(R.mipmap.icon_err_heade_nv)
                                    .transform(new MultiTransformation(new CenterCrop(), new CircleCrop()))
                                    .into(mImgHeade);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    /**
     * 获取个人交委信息
     */
    private void getJwuserData() {
        // Fetches the record-status data that onClick later reads through jwbean, and chains into
        // getUserData once it arrives.
        EasyHttp.get(this)
                .api(new UserJWDataApi())
                .request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                        // Assigned before the null check so a response with no data resets jwbean
                        // to null, which onClick treats as "not bound".
                        jwbean = result.getData();
                        if (result.getData() != null) {
                            getUserData(result.getData().getSexEnum().getCode());
                            // The status icon switches to the tag image only when the record code
                            // is "RECORDED" and the sign code is "SIGNED" together; this code does
                            // not set it back.
                            if (result.getData().getRecordStatusEnum() != null
                                    && "RECORDED".equals(result.getData().getRecordStatusEnum().getCode())
                                    && "SIGNED".equals(result.getData().getSignStatusEnum().getCode())) {
                                mImgInfoStatus.setImageResource(R.mipmap.icon_me_tag);
                            }
                        } else {
                            // With no record data the profile still loads, using the male
                            // placeholder.
                            getUserData("SEX_MAN");
                        }

                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    /**
     * 获取是否有项目
     */
    final void getisProject() {
        // Maps the returned code: "TOBEAUDIT" gives "待审核", "PASS" gives "有项目", and any other code
        // gives "没有项目".
        EasyHttp.get(this)
                .api(new ProjectListApi())
                .request(new HttpCallback<HttpData<ProjectListApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<ProjectListApi.Bean> result) {
                        if ("TOBEAUDIT".equals(result.getData().getCode())) {
                            isProject = "待审核";
                        } else if ("PASS".equals(result.getData().getCode())) {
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

    /**
     * Last record-status result, or null before the first success and after a response without
     * data.
     */
    private UserJWDataApi.Bean jwbean;

    /**
     * Separate if blocks rather than else-if; since each view is a distinct object, one click
     * matches one block.
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        //关于
        if (view == mLlAbout) {
            startActivity(AboutActivity.class);
        }
        //实名认证
        if (view == mLlSmrz) {
            // An empty stored value means the decision falls to the fetched state below; any
            // non-empty value opens MineInfoActivity directly.
            if ("".equals(AppConfig.getInstance().getMianIsProject())) {
                // A pending review shows a one-button notice (right button content is null).
                if ("待审核".equals(isProject)) {
                    String text=  "当前绑定项目正在审核,请耐心等待";
                    new CommonUseDialog.Builder(getContext())
                            .setHint(text)
                            .setLeftContent("确定")
                            .setRightContent(null)
                            .setListener(new CommonUseDialog.OnListener() {

                                @Override
                                public void onCompleted(BaseDialog dialog) {
                                    // The check runs when the button is pressed, reading isProject
                                    // at that moment; ApplyProjectActivity opens only for "没有项目",
                                    // and RESULT_OK triggers a status refresh so the next click
                                    // sees the new label.
                                    if ("没有项目".equals(isProject)) {
                                        Intent intent=new Intent(getAttachActivity(), ApplyProjectActivity.class);
                                        startActivityForResult(intent, (resultCode, data) -> {
                                            if (resultCode == Activity.RESULT_OK) {
                                                getisProject();
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void onCancel(BaseDialog dialog) {
                                }
                            })
                            .show();
                } else if ("有项目".equals(isProject)) {
                    // An approved project goes straight to the info screen regardless of jwbean.
                    startActivity(MineInfoActivity.class);
                } else {
                    // This branch also covers isProject still being empty because the response has
                    // not arrived. Example: isProject "" and jwbean null leads to the bind prompt.
                    if (jwbean == null || jwbean.getRecordStatusEnum()==null) {
                        String text= "当前未绑定项目,请前去绑定";
                        new CommonUseDialog.Builder(getContext())
                                .setHint(text)
                                .setLeftContent("确定")
                                .setRightContent(null)
                                .setListener(new CommonUseDialog.OnListener() {

                                    @Override
                                    public void onCompleted(BaseDialog dialog) {
                                        if ("没有项目".equals(isProject)) {
                                            Intent intent=new Intent(getAttachActivity(), ApplyProjectActivity.class);
                                            startActivityForResult(intent, (resultCode, data) -> {
                                                if (resultCode == Activity.RESULT_OK) {
                                                    getisProject();
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }
                                })
                                .show();
                    } else {
                        // Same RECORDED plus SIGNED rule that sets the status icon; both must hold
                        // to open the info screen.
                        if ("RECORDED".equals(jwbean.getRecordStatusEnum().getCode())
                                && "SIGNED".equals(jwbean.getSignStatusEnum().getCode())) {
                            startActivity(MineInfoActivity.class);
                        } else {
                            // Any other record or sign combination shows the same bind prompt as
                            // the missing-data case.
                            String text= "当前未绑定项目,请前去绑定";
                            new CommonUseDialog.Builder(getContext())
                                    .setHint(text)
                                    .setLeftContent("确定")
                                    .setRightContent(null)
                                    .setListener(new CommonUseDialog.OnListener() {

                                        @Override
                                        public void onCompleted(BaseDialog dialog) {
                                            if ("没有项目".equals(isProject)) {
                                                Intent intent=new Intent(getAttachActivity(), ApplyProjectActivity.class);
                                                startActivityForResult(intent, (resultCode, data) -> {
                                                    if (resultCode == Activity.RESULT_OK) {
                                                        getisProject();
                                                    }
                                                });
                                            }
                                        }
                                        @Override
                                        public void onCancel(BaseDialog dialog) {
                                        }
                                    })
                                    .show();
                        }
                    }
                }

            } else {
                startActivity(MineInfoActivity.class);
            }
        }
        //修改密码
        if (view == mLlNewPassword) {
            startActivity(PasswordNewActivity.class);
        }
        //头像设置
        if (view == mImgHeade) {
            startActivity(HeadeDetitleActivity.class);
        }
        //修改姓名
        if (view == mTvName) {
            Intent intent = new Intent();
            // The name screen receives the text currently displayed under the "name" key, not a
            // fresh server value.
            intent.putExtra("name", mTvName.getText().toString());
            intent.setClass(getContext(), NewNameActivity.class);
            startActivity(intent);
        }
        //修改姓名
        if (view == mLlNameView) {
            // The name row and the name text open the same editor with the same extra.
            Intent intent = new Intent();
            intent.putExtra("name", mTvName.getText().toString());
            intent.setClass(getContext(), NewNameActivity.class);
            startActivity(intent);
        }
        //退出登录
        if (view == mBtnOutLogin) {
            // Confirming issues the logout request; cancelling does nothing.
            new MessToustDialog.Builder(getAttachActivity())
                    .setTitle("退出登录")
                    .setData("取消")
                    .setListener(new MessToustDialog.OnListener() {
                        @Override
                        public void onCompleted(BaseDialog dialog) {
                            EasyHttp.get(getAttachActivity())
                                    .api(new UotLoginApi())
                                    .request(new HttpCallback<HttpData<UotLoginApi.Bean>>(getAttachActivity()) {

                                        @Override
                                        public void onSucceed(HttpData<UotLoginApi.Bean> result) {
                                            // 清除登录信息
                                            AppConfig.getInstance().clearLoginInfo();
                                            // LoginActivity is started before finishAllActivities,
                                            // and it is the class excluded from finishing, so the
                                            // task ends with only the login screen.
                                            startActivity(LoginActivity.class);
                                            ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
                                        }

                                        @Override
                                        public void onFail(Exception e) {
                                            // On failure the stored login info is left in place
                                            // and the user stays on this page.
                                            super.onFail(e);
                                        }

                                    });
                        }

                        @Override
                        public void onCancel(BaseDialog dialog) {
                        }
                    })
                    .show();

        }
    }

    @Override
    public boolean isStatusBarEnabled() {
        // 使用沉浸式状态栏
        return !super.isStatusBarEnabled();
    }

}
