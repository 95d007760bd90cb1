/*
 * Startup screen that gates the app on a one-time agreement and then sends the user to the home or
 * login screen. On first launch it shows the agreement dialog. Confirming initializes the SDKs,
 * saves the login_agree flag and calls checkToken, while cancelling closes the app. checkToken
 * asks for location permissions, records the last known coordinates in AppConfig and as global
 * HTTP parameters, then opens HomeActivity if a token is stored, otherwise LoginActivity. Back
 * presses are ignored, and a repeated launcher start in an existing task just finishes.
 */
package com.work.site.ui.activity;

import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.http.EasyConfig;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppApplication;
import com.work.site.other.AppConfig;
import com.work.site.other.PermissionCallback;
import com.work.site.ui.dialog.CommonAgreeDialog;
import com.work.site.utils.LocationUtils;
import com.work.site.utils.ResUtils;

import java.util.List;

/**
 *    desc   : 启动界面
 */
public final class SplashActivity extends AppActivity {
    /**
     * Created only when the agreement has not yet been accepted.
     */
    private CommonAgreeDialog mAgreeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.splash_activity;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        isShowAgreeDialog();
    }

    private void isShowAgreeDialog() {
        // The flag stays false until the user confirms the dialog once, so the dialog shows on
        // every launch until then.
        boolean agree = SPUtils.getInstance().getBoolean("login_agree");
        if (!agree) {
            // Inserts the app name wherever the _APP_NAME_ placeholder appears in the agreement
            // text.
            String content = ResUtils.getString(R.string.agreement).replaceAll("_APP_NAME_", ResUtils.getString(R.string.app_name));
            mAgreeDialog = new CommonAgreeDialog(this, content, ResUtils.getString(R.string.app_name));
            mAgreeDialog.setOnDialogClickListener(new CommonAgreeDialog.IDialogClickListener() {
                @Override
                public void onConfirmClick() {
                    // The SDKs are initialized only after agreement, and before the flag is saved
                    // and routing starts.
                    AppApplication.initSdk();
                    SPUtils.getInstance().put("login_agree", true);
                    checkToken();
                }

                @Override
                public void onCancelClick() {
                    finish();
                }
            });
            mAgreeDialog.show();
        } else {
            // After an earlier agreement, the SDKs are still initialized on every launch before
            // routing.
            AppApplication.initSdk();
            checkToken();
        }
    }

    private void checkToken(){
        // Every outcome (granted, exception or denied) ends by choosing an activity and finishing
        // this one, so the splash screen never stays open.
        XXPermissions.with(this)
                .permission(Permission.ACCESS_FINE_LOCATION)
                .permission(Permission.ACCESS_COARSE_LOCATION)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        try {
                            // Longitude and latitude are turned into strings and stored twice: in
                            // AppConfig, and as default parameters that EasyConfig adds to every
                            // request.
                            Location location = LocationUtils.getLastKnownLocation(AppApplication.getApplication());
                            AppConfig.getInstance().setLongitude(location.getLongitude()+"");
                            AppConfig.getInstance().setLatitude(location.getLatitude()+"");
                            EasyConfig.getInstance()
                                    .addParam("longitude", location.getLongitude()+"")
                            .addParam("latitude", location.getLatitude()+"");
                            // Any non-empty stored token counts as logged in; it is not checked
                            // here.
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
                                startActivity(HomeActivity.class);
                                finish();
                            } else {
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }catch(Exception e){
                            // Any exception while reading the location sets the request
                            // coordinates to empty strings and still routes by token; AppConfig is
                            // not updated on this path.
                            EasyConfig.getInstance().addParam("longitude", "").addParam("latitude","");
                            if (!TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
                                startActivity(HomeActivity.class);
                                finish();
                            } else {
                                startActivity(LoginActivity.class);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // With location denied, requests carry empty coordinates and routing goes
                        // on as normal.
                        EasyConfig.getInstance().addParam("longitude", "").addParam("latitude","");
                        if (!TextUtils.isEmpty(AppConfig.getInstance().getToken())) {
                            startActivity(HomeActivity.class);
                            finish();
                        } else {
                            startActivity(LoginActivity.class);
                            finish();
                        }
                    }
                });
    }

    @Override
    protected ImmersionBar createStatusBarConfig() {
        // 隐藏状态栏和导航栏
        return super.createStatusBarConfig().hideBar(BarHide.FLAG_HIDE_BAR);
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void initActivity() {
        // 如果当前 Activity 不是任务的根 Activity
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                // A launcher intent arriving when the task already has another root activity just
                // closes this screen, so the running task is resumed instead of restarted, and
                // super.initActivity is skipped.
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(intent.getAction())) {
                    finish();
                    return;
                }
            }
        }
        super.initActivity();
    }

    @Deprecated
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
