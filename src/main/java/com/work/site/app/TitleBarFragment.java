/*
 * Fragment base that finds the first TitleBar in its own view, sends that bar's callbacks here,
 * and can apply a fragment-level ImmersionBar. Immersion is off by default. A subclass that turns
 * it on gets the config applied after view creation and again on each resume, with dark text taken
 * from the host activity's setting.
 */
package com.work.site.app;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;

/**
 *    desc   : 带标题栏的 Fragment：监听布局里的标题栏，可选沉浸式状态栏
 */
public abstract class TitleBarFragment<A extends AppActivity> extends AppFragment<A>
        implements OnTitleBarListener {

    /** 状态栏沉浸 */
    private ImmersionBar mImmersionBar;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Searches only this fragment's view, depth-first, using the activity's helper.
        TitleBar titleBar = AppActivity.obtainTitleBar(view);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(this);
        }
        if (isStatusBarEnabled()) {
            // The title bar adjustment below runs only when immersion is on and a TitleBar exists.
            getStatusBarConfig().init();
            if (titleBar != null) {
                // 设置标题栏沉浸
                ImmersionBar.setTitleBar(this, titleBar);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on each resume while immersion is enabled.
        if (isStatusBarEnabled()) {
            // 重新初始化状态栏
            getStatusBarConfig().init();
        }
    }

    /** 是否在 Fragment 使用沉浸式 */
    public boolean isStatusBarEnabled() {
        return false;
    }

    /** 获取状态栏沉浸的配置对象 */
    protected ImmersionBar getStatusBarConfig() {
        if (mImmersionBar == null) {
            // Built once and reads the host's dark-font choice only at that first use, so later
            // changes are not picked up.
            mImmersionBar = ImmersionBar.with(this)
                    .statusBarDarkFont(getAttachActivity().isStatusBarDarkFont());
        }
        return mImmersionBar;
    }
}
