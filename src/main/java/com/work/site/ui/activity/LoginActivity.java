package com.work.site.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.http.EasyConfig;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ISignKeyApi;
import com.work.site.http.api.LoginApi;
import com.work.site.http.model.HttpData;
import com.work.site.other.AppConfig;
import com.work.site.other.IntentKey;

/**
 *    desc   : 登录界面
 */
public final class LoginActivity extends AppActivity {

    private EditText mPhoneView;
    private EditText mPasswordView;
    private View mCommitView;

    @Override
    protected int getLayoutId() {
        return R.layout.login_activity;
    }

    @Override
    protected void initView() {
        mPhoneView = findViewById(R.id.et_login_phone);
        mPasswordView = findViewById(R.id.et_login_password);
        mCommitView = findViewById(R.id.btn_login_commit);
        setOnClickListener(mCommitView);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        if (view == mCommitView) {
            hideKeyboard(getCurrentFocus());
            // 登录失败时显示后台返回的错误信息
            EasyHttp.post(this)
                    .api(new LoginApi()
                            .setPhone(mPhoneView.getText().toString())
                            .setPassword(mPasswordView.getText().toString()))
                    .request(new HttpCallback<HttpData<LoginApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<LoginApi.Bean> data) {
                            LoginApi.Bean bean = data.getData();
                            AppConfig.getInstance().setToken(bean.getToken());
                            EasyConfig.getInstance().addHeader(IntentKey.TOKEN, bean.getToken());
                            AppConfig.getInstance().setUserBean(bean);
                            AppConfig.getInstance().setPermissions(bean.getPermissions());
                            SPUtils.getInstance().put(IntentKey.USER_NAME, bean.getUser().getName());
                            getSignKey();
                        }
                    });
        }
    }

    /**
     * 电子签名的密钥，签名和录入签名时要用
     */
    private void getSignKey() {
        EasyHttp.get(this)
                .api(new ISignKeyApi())
                .request(new HttpCallback<HttpData<ISignKeyApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ISignKeyApi.Bean> data) {
                        AppConfig.getInstance().setSingnBean(data.getData());
                        startActivity(HomeActivity.class);
                        finish();
                    }
                });
    }
}
