// Stands in for the Toaster/ToastUtils library (com.hjq.toast.CustomToast, 10.x API): only the members the app calls.
package com.hjq.toast;

import android.app.Application;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToast;

/** 自定义 View 的 Toast，短/长显示时长可设（毫秒），交给系统 Toast 显示 */
public class CustomToast implements IToast {

    private final Application mApplication;
    private View mView;
    private CharSequence mText;
    private int mGravity;
    private int mDuration = Toast.LENGTH_SHORT;
    private int mShortDuration = 2000;
    private int mLongDuration = 3500;
    private Toast mToast;

    public CustomToast(Application application) {
        mApplication = application;
    }

    public void setShortDuration(int duration) {
        mShortDuration = duration;
    }

    public void setLongDuration(int duration) {
        mLongDuration = duration;
    }

    @Override
    public void setView(View view) {
        mView = view;
    }

    @Override
    public void setText(CharSequence text) {
        mText = text;
    }

    @Override
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    public void show() {
        int millis = mDuration == Toast.LENGTH_LONG ? mLongDuration : mShortDuration;
        // The set milliseconds only choose between the two system lengths, so 2000 gives
        // LENGTH_SHORT and 3500 gives LENGTH_LONG. Toaster's own CustomToast keeps its view up for
        // the exact time.
        mToast = Toast.makeText(mApplication, mText, millis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (mView != null) {
            TextView message = mView instanceof TextView ? (TextView) mView : mView.findViewById(android.R.id.message);
            if (message != null) {
                message.setText(mText);
            }
            mToast.setView(mView);
        }
        if (mGravity != 0) {
            mToast.setGravity(mGravity, 0, 0);
        }
        mToast.show();
    }

    @Override
    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }
}
