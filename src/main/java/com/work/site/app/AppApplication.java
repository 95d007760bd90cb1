/*
 * Application entry that keeps third-party setup waiting until the agreement is accepted. onCreate
 * stores the instance and calls initSdk only when the stored agreement flag is set; otherwise
 * initSdk has to be called later. initSdk sets up toasts, the recognition kit, the activity stack,
 * the refresh header and footer defaults and the HTTP client, and puts a saved login token back as
 * a default header.
 */
package com.work.site.app;

import android.app.Application;
import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.work.site.http.model.RequestHandler;
import com.work.site.http.model.RequestServer;
import com.work.site.manager.ActivityManager;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.work.site.R;
import com.work.site.other.AppConfig;
import com.work.site.other.IntentKey;
import com.work.site.other.ToastStyle;

import okhttp3.OkHttpClient;

/**
 *    desc   : 应用入口：同意隐私协议后才初始化各个 SDK（见 SplashActivity）
 */
public final class AppApplication extends Application {

    private static Application sApplication;
    /** 已经初始化过 SDK 的 Application */
    private static Application sSdkApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getApplication and initSdk see this instance.
        sApplication = this;
        // utilcode's Utils is initialised before SPUtils reads the stored flag.
        Utils.init(this);
        // 用户已同意协议时直接初始化，否则等启动页同意后再初始化
        if (SPUtils.getInstance().getBoolean(AppConfig.LOGIN_AGREE)) {
            // A missing flag reads as false, so a first launch skips this call.
            initSdk();
        }
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** 初始化 SDK（同一个 Application 只做一次） */
    public static void initSdk() {
        // Before onCreate both fields are null, so a call that early returns at the check below
        // and does nothing.
        Application application = sApplication;
        // The identity check turns repeat calls into no-ops, for example a call after agreement
        // when onCreate has already run setup.
        if (sSdkApplication == application) {
            return;
        }
        sSdkApplication = application;

        // 初始化吐司
        ToastUtils.init(application, new ToastStyle());
        // 人脸核身 / OCR 组件初始化
        YtSDKKit.getInstance().initWithConfig(application.getString(R.string.yt_sdk_config), application.getString(R.string.yt_ui_config));
        // Activity 栈管理初始化
        ActivityManager.getInstance().init(application);

        // 设置全局的 Header / Footer 构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // 网络请求框架初始化
        EasyConfig.with(new OkHttpClient.Builder().build())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(application))
                .into();
        // 已登录时带上保存的 token
        String token = AppConfig.getInstance().getToken();
        // Runs once per application, so a token saved after this point is not added here; isEmpty
        // also treats null as empty.
        if (!TextUtils.isEmpty(token)) {
            EasyConfig.getInstance().addHeader(IntentKey.TOKEN, token);
        }
    }
}
