// Stands in for the AndroidProject template's base module (com.hjq.base.BaseActivity): only the members the app calls.
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/** Activity 基类：getLayoutId → initView → initData，点击、意图参数和带回调的跳转 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** Activity 回调集合 */
    private SparseArray<OnActivityCallback> mActivityCallbacks;
    private int mRequestCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initActivity();
    }

    protected void initActivity() {
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    /** 意图中的字符串参数，没有时为 null */
    public String getString(String key) {
        Bundle bundle = getIntent().getExtras();
        return bundle == null ? null : bundle.getString(key);
    }

    public void setOnClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {}

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** 隐藏软键盘 */
    public void hideKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (view != null && manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** startActivityForResult 方法优化：结果交给回调 */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        if (mActivityCallbacks == null) {
            mActivityCallbacks = new SparseArray<>(1);
        }
        // Codes come from a counter masked to 16 bits, as FragmentActivity accepts only the lower
        // 16 bits of a request code, so they repeat after 65536 calls; the template draws a random
        // code below 2^16 instead.
        int requestCode = (++mRequestCode) & 0xffff;
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks == null ? null : mActivityCallbacks.get(requestCode);
        if (callback == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        mActivityCallbacks.remove(requestCode);
        callback.onActivityResult(resultCode, data);
    }

    public interface OnActivityCallback {

        /** 结果回调 */
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
