/*
 * A WebView that follows the lifecycle of the owner passed to setLifecycleOwner. Resume, pause and
 * destroy events call the matching WebView methods, and other events are ignored.
 */
package com.work.site.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 *    desc   : 浏览器 View：跟随界面生命周期暂停、恢复和销毁
 */
public final class BrowserView extends WebView implements LifecycleEventObserver {

    public BrowserView(Context context) {
        this(context, null);
    }

    public BrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置生命周期监听 */
    public void setLifecycleOwner(LifecycleOwner owner) {
        // Once the view is added, onStateChanged receives the owner's events. After ON_DESTROY the
        // WebView has been destroyed, so it must not be used again.
        owner.getLifecycle().addObserver(this);
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        switch (event) {
            case ON_RESUME:
                onResume();
                break;
            case ON_PAUSE:
                onPause();
                break;
            case ON_DESTROY:
                // Runs when the owner is destroyed, so the view does not need to be destroyed by
                // hand.
                destroy();
                break;
            default:
                break;
        }
    }
}
