// Stands in for the Toaster/ToastUtils library (com.hjq.toast.ToastStrategy, 10.x API): only the members the app calls.
package com.hjq.toast;

import android.app.Application;

import com.hjq.toast.config.IToast;
import com.hjq.toast.config.IToastStrategy;

/** 默认策略：每次显示创建一个 CustomToast */
public class ToastStrategy implements IToastStrategy {

    @Override
    public IToast createToast(Application application) {
        return new CustomToast(application);
    }
}
