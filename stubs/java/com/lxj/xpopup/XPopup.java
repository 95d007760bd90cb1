// Stands in for XPopup (com.lxj.xpopup): only the members the app calls.
package com.lxj.xpopup;

import android.content.Context;
import android.view.View;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;

/** Entry point: collects a popup's options and hands them to the custom popup. */
public final class XPopup {

    public static final class Builder {

        private final BasePopupView.PopupInfo mInfo = new BasePopupView.PopupInfo();

        public Builder(Context context) {
        }

        public Builder hasShadowBg(boolean hasShadowBg) {
            mInfo.hasShadowBg = hasShadowBg;
            return this;
        }

        public Builder isClickThrough(boolean clickThrough) {
            mInfo.isClickThrough = clickThrough;
            return this;
        }

        public Builder isDestroyOnDismiss(boolean destroyOnDismiss) {
            mInfo.isDestroyOnDismiss = destroyOnDismiss;
            return this;
        }

        /**
         * Ignored in this stub, unlike XPopup, which plays the chosen animation.
         */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder offsetY(int offsetY) {
            mInfo.offsetY = offsetY;
            return this;
        }

        /**
         * Ignored in this stub, unlike XPopup, which places the attached popup by it.
         */
        public Builder popupPosition(PopupPosition position) {
            return this;
        }

        public Builder popupWidth(int width) {
            mInfo.popupWidth = width;
            return this;
        }

        public Builder popupHeight(int height) {
            mInfo.popupHeight = height;
            return this;
        }

        public Builder atView(View view) {
            mInfo.atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.popupInfo = mInfo;
            return popupView;
        }
    }
}
