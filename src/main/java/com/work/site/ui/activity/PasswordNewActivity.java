/*
 * Resets the account password with an SMS verification code. On load it asks for JW data, passes a
 * sex code on to a user-data request, and fills the phone field with the account's mobile number.
 * Tapping the countdown asks for a code. Tapping confirm checks the fields in order and sends a
 * PATCH with mobile, code and password, then closes the screen when the request succeeds.
 */
package com.work.site.ui.activity;

import android.util.Log;
import android.view.View;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.view.ShapeButton;
import com.hjq.widget.view.CountdownView;
import com.hjq.widget.view.PasswordEditText;
import com.hjq.widget.view.RegexEditText;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.CodeApi;
import com.work.site.http.api.PasswordNewApi;
import com.work.site.http.api.UserBeanApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.manager.InputTextManager;

import java.util.Objects;

import okhttp3.Call;

public class PasswordNewActivity extends AppActivity {

    private CountdownView mCvLoginCountdown;
    private RegexEditText mEtLoginPhone, mEtVerificationCode;
    private PasswordEditText mEdtNewPaswd, mEdtNewNewPaswd;
    private ShapeButton mBtnConfim;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_new;
    }

    @Override
    protected void initView() {
        mEtLoginPhone = findViewById(R.id.et_login_phone);
        mEtVerificationCode = findViewById(R.id.et_verification_code);
        mCvLoginCountdown = findViewById(R.id.cv_login_countdown);
        mEdtNewPaswd = findViewById(R.id.edt_new_paswd);
        mEdtNewNewPaswd = findViewById(R.id.edt_new_new_paswd);
        mBtnConfim = findViewById(R.id.btn_confim);
        setOnClickListener(mCvLoginCountdown, mBtnConfim);
        // The phone, code and both password fields are registered with the confirm button as the
        // main view, with alpha enabled.
        InputTextManager.with(this).addView(mEtLoginPhone).addView(mEtVerificationCode).addView(mEdtNewPaswd).addView(mEdtNewNewPaswd).setAlpha(true).setMain(mBtnConfim).build();
    }

    @Override
    public void onClick(View view) {
        if (view == mCvLoginCountdown) {
            String phoneStr = Objects.requireNonNull(mEtLoginPhone.getText()).toString();
            // Only the character count of the untrimmed text is checked, so "1380013800" (10
            // characters) is rejected here while 11 spaces would pass on to the request.
            if ((phoneStr.length() != 11)) {
                toast("手机号格式错误");
                return;
            }
            EasyHttp.get(this).api(new CodeApi().setMobile(phoneStr)).request(new HttpCallback<CodeApi.Bean>(this) {
                @Override
                public void onSucceed(CodeApi.Bean data) {
                    // The countdown starts only after the server accepts the code request, so a
                    // failed request leaves the control ready to tap again.
                    mCvLoginCountdown.start();
                }

                @Override
                public void onFail(Exception e) {
                    Log.e("token", e.getMessage() + "");
                    super.onFail(e);
                }
            });
        }
        if (view == mBtnConfim) {
            // The checks below run in order on trimmed text, and the first failing check shows its
            // toast and returns, so one tap shows at most one message.
            if (mEtLoginPhone.getText().toString().trim().equals("")) {
                toast("请输入电话号码");
                return;
            }
            if (mEtVerificationCode.getText().toString().trim().equals("")) {
                toast("请输入验证码");
                return;
            }
            if (mEdtNewPaswd.getText().toString().trim().equals("")) {
                toast("请输入新密码");
                return;
            }
            // Only a minimum trimmed length of 6 is checked here, so "abc12" (5 characters) is
            // rejected and "abc123" passes.
            if (mEdtNewPaswd.getText().toString().trim().length() < 6) {
                toast("密码为6-10位的数字或字母");
                return;
            }
            if (mEdtNewNewPaswd.getText().toString().trim().equals("")) {
                toast("请输入确认密码");
                return;
            }
            // Both values are trimmed before comparing, so "abc123 " and "abc123" count as equal.
            if (!mEdtNewPaswd.getText().toString().trim().equals(mEdtNewNewPaswd.getText().toString().trim())) {
                toast("两次密码输入不一致");
                return;
            }
            // The password sent is the confirmation field's value, which the check above has
            // already made equal to the new password.
            EasyHttp.patch(this).api(new PasswordNewApi().setMobile(mEtLoginPhone.getText().toString().trim()).setCode(mEtVerificationCode.getText().toString().trim()).setNewPassword(mEdtNewNewPaswd.getText().toString().trim())).request(new HttpCallback<HttpData<Boolean>>(this) {
                @Override
                public void onSucceed(HttpData<Boolean> data) {
                    // The screen closes as soon as the call succeeds, whatever Boolean the
                    // response carries.
                    finish();
                }

                @Override
                public void onFail(Exception e) {
                    Log.e("token", e.getMessage() + "");
                    super.onFail(e);
                }

                @Override
                public void onEnd(Call call) {
                    super.onEnd(call);
                }
            });
            // The keyboard is hidden as soon as the request is queued, without waiting for the
            // response.
            hideKeyboard(getCurrentFocus());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Starts the chain: the JW-data request must finish before the user-data request is sent.
        getJWuserData();
    }

    //获取用户JW数据
    private void getJWuserData() {
        EasyHttp.get(this).api(new UserJWDataApi()).request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {

            @Override
            public void onSucceed(HttpData<UserJWDataApi.Bean> data) {
                if (data.getData() != null) {
                    getUserData(data.getData().getSexEnum().getCode());
                } else {
                    // When the response has no data, "SEX_MAN" is used instead, so the user-data
                    // request still runs.
                    getUserData("SEX_MAN");
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    //获取用户数据
    private void getUserData(String sexCode) {
        EasyHttp.get(this).api(new UserBeanApi()).request(new HttpCallback<HttpData<UserBeanApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<UserBeanApi.Bean> data) {
                if (data.getData() != null) {
                    // When data is present, this overwrites any phone number the user has already
                    // typed.
                    mEtLoginPhone.setText(data.getData().getMobile());
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }
}
