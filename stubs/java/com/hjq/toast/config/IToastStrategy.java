// Stands in for the Toaster/ToastUtils library (com.hjq.toast, 10.x API): only the members the app calls.
package com.hjq.toast.config;

import android.app.Application;

/** Toast 策略：创建 Toast 对象 */
public interface IToastStrategy {

    IToast createToast(Application application);
}
