package com.work.site.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.work.site.R;

import java.util.Calendar;

/**
 * desc   : 日期选择，返回的月份从 1 开始
 */
public class PerfectInfoDialog {

    public interface OnListener {

        void onCompleted(BaseDialog dialog, int year, int month, int day);
    }

    public static final class Builder extends BaseDialog.Builder<Builder> {

        private final AppCompatTextView mTvTitle;
        private final AppCompatTextView mTvCancel;
        private final AppCompatTextView mTvConfirm;
        private final DatePicker mDatePicker;

        private OnListener mListener;

        public Builder(Context context) {
            this(context, Calendar.getInstance().get(Calendar.YEAR) - 100, Calendar.getInstance().get(Calendar.YEAR));
        }

        public Builder(Context context, int startYear, int endYear) {
            super(context);
            setContentView(R.layout.dialog_perfect_info);
            mTvTitle = findViewById(R.id.tv_title);
            mTvCancel = findViewById(R.id.tv_cancel);
            mTvConfirm = findViewById(R.id.tv_confirm);
            mDatePicker = findViewById(R.id.dp_date);
            Calendar calendar = Calendar.getInstance();
            calendar.set(startYear, Calendar.JANUARY, 1);
            mDatePicker.setMinDate(calendar.getTimeInMillis());
            calendar.set(endYear, Calendar.DECEMBER, 31);
            mDatePicker.setMaxDate(calendar.getTimeInMillis());
            setOnClickListener(mTvCancel, mTvConfirm);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mTvConfirm) {
                mListener.onCompleted(getDialog(), mDatePicker.getYear(), mDatePicker.getMonth() + 1, mDatePicker.getDayOfMonth());
            }
            dismiss();
        }
    }
}
