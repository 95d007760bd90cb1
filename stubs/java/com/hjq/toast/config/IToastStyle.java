// Stands in for the Toaster/ToastUtils library (com.hjq.toast, 10.x API): only the members the app calls.
package com.hjq.toast.config;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/** Toast 样式：创建 Toast 的 View（文字放在它本身或 id 为 android:id/message 的 TextView） */
public interface IToastStyle<V extends View> {

    V createView(Context context);

    default int getGravity() {
        return Gravity.CENTER;
    }
}
