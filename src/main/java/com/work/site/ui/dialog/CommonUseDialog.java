/*
 * Builds a bottom-sliding two-button prompt on BaseDialog.Builder, with a hint text, a confirm
 * button (tvAuthorization) and a cancel button (tvCancel). The constructor inflates the layout and
 * registers both buttons, and the setters replace the labels or hide a button. A tap dismisses the
 * dialog and forwards to onCompleted or onCancel. With no listener set, taps do nothing, not even
 * dismiss, so the dialog then closes only by being cancelled, which setCancelable(true) allows.
 */
package com.work.site.ui.dialog;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.work.site.R;
import com.work.site.aop.SingleClick;

public final class CommonUseDialog {

    public interface OnListener {
        /**
         * 点击确定
         */
        void onCompleted(BaseDialog dialog);
        /**
         * 点击取消
         */
        void onCancel(BaseDialog dialog);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {

        private final AppCompatTextView tvHint;
        private final AppCompatTextView tvAuthorization;
        private final AppCompatTextView tvCancel;


        private OnListener mListener;

        public Builder(Context context) {
            super(context);

            setContentView(R.layout.dialog_authorization);
            setAnimStyle(BaseDialog.ANIM_BOTTOM);
            setCancelable(true);

            tvHint = findViewById(R.id.tv_hint);
            tvAuthorization = findViewById(R.id.tv_authorization);
            tvCancel = findViewById(R.id.tv_cancel);

            setOnClickListener(tvAuthorization,tvCancel);
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Null hides the button rather than clearing its text; setLeftContent(null) leaves only
         * the cancel button visible.
         */
        public Builder setLeftContent(String leftContent){
            if (leftContent == null){
                tvAuthorization.setVisibility(View.GONE);
            }else {
                tvAuthorization.setText(leftContent);
            }

            return this;
        }

        public Builder setRightContent(String rightContent){
            if (rightContent == null){
                tvCancel.setVisibility(View.GONE);
            }else {
                tvCancel.setText(rightContent);
            }

            return this;
        }

        public Builder setHint(CharSequence hint){
            tvHint.setText(hint);
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View view) {
            if (view == tvAuthorization) {
                // Returns before dismiss, so without a listener the tap leaves the dialog open.
                if (mListener == null) {
                    return;
                }
                dismiss();
                mListener.onCompleted(Builder.this.getDialog());
            } else if (view == tvCancel) {
                if (mListener == null) {
                    return;
                }
                dismiss();
                mListener.onCancel(Builder.this.getDialog());
            }
        }
    }
}
