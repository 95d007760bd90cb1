/*
 * Shows a cancelable dialog that animates from the bottom, with a settable hint and two buttons,
 * authorization and cancel, and reports which one was tapped to an OnListener. The Builder
 * inflates dialog_splash, keeps the three views and sends both buttons to its onClick. Without a
 * listener a tap returns early and the dialog stays open.
 */
package com.work.site.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.aop.SingleClick;

public class SplashDialog {
    public interface OnListener {

        /**
         * 点击同意时回调
         */
        void onCompleted(BaseDialog dialog);

        /**
         * 点击取消时回调
         */
        void onCancel(BaseDialog dialog);
    }


    public static final class Builder
            extends BaseDialog.Builder<Builder> {


        private final AppCompatTextView mTvHint;
        private final ShapeTextView mTvAuthorization;
        private final AppCompatTextView mTvCancel;

        private OnListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_splash);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            // The back key can close the dialog, but that path never reaches mListener, which only
            // onClick calls.
            setCancelable(true);

            mTvHint = findViewById(R.id.tv_hint);
            mTvAuthorization = findViewById(R.id.tv_authorization);
            mTvCancel = findViewById(R.id.tv_cancel);

            // 设置点击事件
            setOnClickListener(mTvAuthorization, mTvCancel);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setHint(CharSequence hint) {
            mTvHint.setText(hint);
            return this;
        }

        /**
         * Each button closes the dialog first and then calls its callback with the dialog, so the
         * listener runs after dismiss.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == mTvAuthorization) {
                // With no listener the tap is ignored entirely, including the dismiss.
                if (mListener == null) {
                    return;
                }
                dismiss();
                mListener.onCompleted(getDialog());
            } else if (view == mTvCancel) {
                if (mListener == null) {
                    return;
                }
                dismiss();
                mListener.onCancel(getDialog());
            }


        }
    }
}
