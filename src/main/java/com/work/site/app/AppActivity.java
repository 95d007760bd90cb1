/*
 * Base activity that adds title-bar, status-bar, toast and loading-dialog handling on top of
 * BaseActivity. initLayout finds the first TitleBar in the content tree, sends its callbacks to
 * this activity, and applies the lazily built ImmersionBar config when it is enabled. As an
 * OnHttpListener, it shows one shared loading dialog when a request starts and hides it after the
 * last request ends. A counter keeps the dialog up while requests overlap, and AppFragment
 * subclasses use the same dialog and counter.
 */
package com.work.site.app;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.StringRes;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;
import com.hjq.base.BaseDialog;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.toast.ToastUtils;
import com.work.site.R;
import com.work.site.aop.SingleClick;

import okhttp3.Call;

/**
 *    desc   : 业务 Activity 基类：标题栏、沉浸式状态栏、Toast、请求时的加载对话框
 */
public abstract class AppActivity extends BaseActivity
        implements OnTitleBarListener, OnHttpListener<Object> {

    /** 标题栏对象 */
    private TitleBar mTitleBar;
    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    /** 加载对话框 */
    private BaseDialog mDialog;
    /** 对话框数量 */
    private int mDialogCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        // getTitleBar searches once and caches the result. When the layout has no TitleBar it
        // returns null, and since null is not cached, every call searches again.
        if (getTitleBar() != null) {
            getTitleBar().setOnTitleBarListener(this);
        }
        // 初始化沉浸式状态栏
        if (isStatusBarEnabled()) {
            // Applies the config from createStatusBarConfig, which subclasses may override.
            getStatusBarConfig().init();
            // 设置标题栏沉浸
            if (getTitleBar() != null) {
                ImmersionBar.setTitleBar(this, getTitleBar());
            }
        }
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** 状态栏字体深色模式 */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /** 获取状态栏沉浸的配置对象 */
    public ImmersionBar getStatusBarConfig() {
        // Built only once, so later changes to isStatusBarDarkFont do not reach the cached config.
        if (mImmersionBar == null) {
            mImmersionBar = createStatusBarConfig();
        }
        return mImmersionBar;
    }

    /** 初始化沉浸式状态栏 */
    protected ImmersionBar createStatusBarConfig() {
        return ImmersionBar.with(this)
                // 默认状态栏字体颜色为黑色
                .statusBarDarkFont(isStatusBarDarkFont());
    }

    /** 布局中的第一个标题栏 */
    public TitleBar getTitleBar() {
        if (mTitleBar == null) {
            // Starts from the window's content frame, so the search covers the layout that was set
            // but not the window decor around it.
            mTitleBar = obtainTitleBar(findViewById(Window.ID_ANDROID_CONTENT));
        }
        return mTitleBar;
    }

    /**
     * Depth-first and parent before children, so a TitleBar nested in the first child beats one
     * that is the second child. It is package-private so TitleBarFragment can search its own view
     * with it.
     */
    static TitleBar obtainTitleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TitleBar titleBar = obtainTitleBar(group.getChildAt(i));
                if (titleBar != null) {
                    return titleBar;
                }
            }
        }
        return null;
    }

    /** 标题栏左边的 View 被点击了：返回 */
    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    /** onClick 带 {@link SingleClick} 时丢弃间隔内的重复点击 */
    @Override
    public void setOnClickListener(View... views) {
        // Overrides the base wiring so clicks go through the repeat filter before they reach
        // onClick.
        SingleClick.Filter.listen(this, views);
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public void toast(@StringRes int id) {
        toast(getString(id));
    }

    /** 显示加载对话框 */
    public void showDialog() {
        // Nothing is shown or counted on a finishing or destroyed activity; the guard in
        // hideDialog stops the unmatched hide that follows from going below zero.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // Counts each request that starts: two overlapping requests make it 2, so the first onEnd
        // leaves the dialog up.
        mDialogCount++;
        // Built once and reused; it is not cancelable, so the user cannot close it while requests
        // are running.
        if (mDialog == null) {
            mDialog = new BaseDialog.Builder<>(this)
                    .setContentView(R.layout.loading_dialog)
                    .setCancelable(false)
                    .create();
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    /** 隐藏加载对话框（所有请求结束时） */
    public void hideDialog() {
        // Held at zero, so extra hides do no harm.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        // Dismisses the dialog only after the last outstanding request has ended.
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * {@link OnHttpListener}
     */

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    /**
     * Does nothing by default; subclasses override it to use the result.
     */
    @Override
    public void onSucceed(Object result) {}

    @Override
    public void onFail(Exception e) {
        // By default every failure is shown as a toast with the exception's message.
        toast(e.getMessage());
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog that is still showing before the activity goes away, then drops the
        // reference to it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }
}
