// Stands in for the Toaster/ToastUtils library (com.hjq.toast.ToastUtils, 10.x API): only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStrategy;
import com.hjq.toast.config.IToastStyle;

/** 全局 Toast：init 设样式或策略，setView / setGravity 改之后的 Toast，show 显示（未 init 时不显示） */
public final class ToastUtils {

    private static Application sApplication;
    private static IToastStrategy sStrategy = new ToastStrategy();
    private static IToastStyle<?> sStyle;
    private static Integer sGravity;
    private static IToast sToast;

    private ToastUtils() {}

    public static void init(Application application, IToastStyle<?> style) {
        sApplication = application;
        sStyle = style;
        sGravity = null;
    }

    public static void init(Application application, IToastStrategy strategy) {
        sApplication = application;
        sStrategy = strategy;
    }

    /** 之后的 Toast 用这个布局（文字放进 android:id/message） */
    public static void setView(int layoutId) {
        sStyle = context -> LayoutInflater.from(context).inflate(layoutId, null);
    }

    public static void setGravity(int gravity) {
        sGravity = gravity;
    }

    public static void show(CharSequence text) {
        // Nothing is shown before init. Toaster throws an IllegalStateException when it is used
        // before init.
        if (sApplication == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = sStrategy.createToast(sApplication);
        if (sStyle != null) {
            sToast.setView(sStyle.createView(sApplication));
        }
        sToast.setText(text);
        sToast.setGravity(sGravity != null ? sGravity : sStyle != null ? sStyle.getGravity() : 0);
        sToast.setDuration(text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
    }
}
