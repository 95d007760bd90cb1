/*
 * Reports changes in the scrim's visibility to a single OnScrimsListener. The last state is
 * remembered, so repeated calls with the same value are not reported again.
 */
package com.work.site.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 *    desc   : 折叠时遮罩（scrim）显示或隐藏会通知监听的 CollapsingToolbarLayout
 */
public final class XCollapsingToolbarLayout extends CollapsingToolbarLayout {

    /** 遮罩状态 */
    private boolean mScrimsShown;
    /** 遮罩状态监听 */
    private OnScrimsListener mListener;

    public XCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        // The superclass call comes first and runs on every call, even when the state does not
        // change.
        super.setScrimsShown(shown, animate);
        // mScrimsShown starts out false, so a first call with shown=false sends no notification.
        if (mScrimsShown == shown) {
            return;
        }
        mScrimsShown = shown;
        if (mListener != null) {
            mListener.onScrimsStateChange(this, shown);
        }
    }

    /** 遮罩是否显示 */
    public boolean isScrimsShown() {
        return mScrimsShown;
    }

    public void setOnScrimsListener(OnScrimsListener listener) {
        mListener = listener;
    }

    /**
     * 遮罩状态监听器
     */
    public interface OnScrimsListener {

        /** 遮罩显示或隐藏了 */
        void onScrimsStateChange(XCollapsingToolbarLayout layout, boolean shown);
    }
}
