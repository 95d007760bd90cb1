// Stands in for the Toaster/ToastUtils library (com.hjq.toast, 10.x API): only the members the app calls.
package com.hjq.toast.config;

import android.view.View;

/** 一个 Toast */
public interface IToast {

    void setView(View view);

    void setText(CharSequence text);

    void setGravity(int gravity);

    void setDuration(int duration);

    void show();

    void cancel();
}
