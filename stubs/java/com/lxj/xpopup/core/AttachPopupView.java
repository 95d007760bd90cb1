// Stands in for XPopup (com.lxj.xpopup): only the members the app calls.
package com.lxj.xpopup.core;

import android.content.Context;
import android.widget.FrameLayout;

/** Popup placed right below its anchor view (atView), moved down by offsetY. */
public abstract class AttachPopupView extends BasePopupView {

    public AttachPopupView(Context context) {
        super(context);
    }

    @Override
    protected FrameLayout.LayoutParams getImplLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                popupInfo.popupWidth > 0 ? popupInfo.popupWidth : LayoutParams.WRAP_CONTENT,
                popupInfo.popupHeight > 0 ? popupInfo.popupHeight : LayoutParams.WRAP_CONTENT);
        if (popupInfo.atView != null) {
            int[] location = new int[2];
            popupInfo.atView.getLocationInWindow(location);
            params.leftMargin = location[0];
            params.topMargin = location[1] + popupInfo.atView.getHeight() + popupInfo.offsetY;
        }
        return params;
    }
}
