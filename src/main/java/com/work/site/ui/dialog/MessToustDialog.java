/*
 * Builds a message dialog whose two text views double as buttons: the title view confirms and
 * tv_no cancels. The Builder inflates the layout and registers both views, while setTitle and
 * setData fill their text. Each tap dismisses first and then calls onCompleted or onCancel if a
 * listener is set. onCancel defaults to doing nothing, so listeners need only implement
 * onCompleted.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.work.site.R;

public class MessToustDialog {

    public interface OnListener<T> {

        void onCompleted(BaseDialog dialog);

        default void onCancel(BaseDialog dialog) {}
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private final AppCompatTextView mTvTitle;

        private final AppCompatTextView mTvNo;

        private OnListener mListener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.dialog_message);
            mTvTitle = findViewById(R.id.tv_title);
            mTvNo = findViewById(R.id.tv_no);
            setOnClickListener(mTvTitle,mTvNo);
        }

        public Builder setTitle(String title){
            this.mTvTitle.setText(title);
            return this;
        }

        public Builder setData(String data){
            this.mTvNo.setText(data);
            return this;
        }
        public Builder setListener(OnListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // A view can match only one of these two checks, and each one dismisses before the
            // listener test, so the dialog closes even with no listener set.
            if (view == mTvTitle) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCompleted(getDialog());
            }
            if (view == mTvNo) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

    }
}
