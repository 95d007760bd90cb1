/*
 * Turns each raw response into the callback's type: non-success HTTP codes and business failures
 * become exceptions, and a token failure also logs the user out on the main thread.
 */
package com.work.site.http.model;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.hjq.http.config.IRequestHandler;
import com.work.site.manager.ActivityManager;
import com.work.site.other.AppConfig;
import com.work.site.ui.activity.LoginActivity;

import java.lang.reflect.Type;

import okhttp3.Response;

/**
 * 请求处理类：把返回的 Json 解析成回调需要的类型，接口失败时抛出带错误信息的异常
 */
public final class RequestHandler implements IRequestHandler {

    private final Application mApplication;
    private final Gson mGson = new Gson();

    public RequestHandler(Application application) {
        mApplication = application;
    }

    @Override
    public Object requestSucceed(Response response, Type type) throws Exception {
        if (!response.isSuccessful()) {
            throw new Exception("服务器响应异常，请稍后再试，responseCode：" + response.code());
        }
        // Gson builds whatever type the callback declares; only HttpData results get the business
        // check below, others pass through unchanged.
        Object result = mGson.fromJson(response.body().string(), type);
        if (result instanceof HttpData && !((HttpData<?>) result).isSuccess()) {
            HttpData<?> model = (HttpData<?>) result;
            if (model.isTokenFailure()) {
                // 登录失效：清除登录信息，回到登录页并关闭其它界面
                new Handler(Looper.getMainLooper()).post(() -> {
                    AppConfig.getInstance().clearLoginInfo();
                    Intent intent = new Intent(mApplication, LoginActivity.class);
                    // NEW_TASK is needed because the start comes from the Application context, not
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mApplication.startActivity(intent);
                    // LoginActivity is excluded, so only the other screens close.
                    ActivityManager.getInstance().finishAllActivities(LoginActivity.class);
                });
            }
            // Thrown even after the logout path, so the request still ends as a failure carrying
            // the server's message.
            throw new Exception(model.getErrMessage());
        }
        return result;
    }
}
