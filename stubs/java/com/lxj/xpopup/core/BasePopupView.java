// Stands in for XPopup (com.lxj.xpopup): only the members the app calls.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup laid over the whole activity window (added to its decor view): a full-size layer that
 * holds the implementation layout. A tap on the layer outside the layout dismisses it.
 */
public abstract class BasePopupView extends FrameLayout {

    /** Options set through XPopup.Builder. */
    public static final class PopupInfo {
        public boolean hasShadowBg = true;
        public boolean isClickThrough;
        public boolean isDestroyOnDismiss;
        public int offsetY;
        public int popupWidth;
        public int popupHeight;
        public View atView;
    }

    public PopupInfo popupInfo = new PopupInfo();
    /** The popup's window: here the layer itself, so dialog.dismiss() closes the popup. */
    public final BasePopupView dialog = this;
    private View mImplView;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    /** Runs once, after the implementation layout was inflated. */
    protected void onCreate() {
    }

    /** Places the implementation layout inside the full-size layer. */
    protected abstract FrameLayout.LayoutParams getImplLayoutParams();

    public BasePopupView show() {
        if (getParent() != null) {
            return this;
        }
        if (mImplView == null) {
            mImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            addView(mImplView);
            onCreate();
        }
        mImplView.setLayoutParams(getImplLayoutParams());
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : Color.TRANSPARENT);
        setClickable(!popupInfo.isClickThrough);
        setOnClickListener(popupInfo.isClickThrough ? null : v -> dismiss());
        ViewGroup decor = (ViewGroup) findActivity(getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return this;
    }

    public void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            mImplView = null;
        }
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
