/*
 * Shows construction report entries as cards with creation time, form name, department, directory,
 * audit text and creator, and shows "--" for any null text field. The status code chooses the
 * status icon and decides whether the approval button shows. PASS always hides the button, while
 * UNPASS and SYGNING show it only when the pending person is the user name stored in SPUtils under
 * IntentKey.USER_NAME. Each visibility check sets both of its branches, so a recycled holder does
 * not keep an earlier row's state.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.blankj.utilcode.util.SPUtils;
import com.hjq.shape.view.ShapeButton;
import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.ConstructionReportApi;
import com.work.site.other.IntentKey;

public class ConstructionAdapter extends AppAdapter<ConstructionReportApi.Bean> {

    public ConstructionAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * The views are final and looked up once from item_construction, so onBindView only changes
     * text, images and visibility.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final LinearLayoutCompat mLlFbfx;
        private final AppCompatTextView mTvTime;
        private final ShapeImageView mImgStatus;
        private final AppCompatTextView mTvTitle;
        private final AppCompatTextView mTvSubOption;
        private final AppCompatTextView mTvTaskName;
        private final AppCompatTextView mTvRemak;
        private final AppCompatTextView mTvPersionName;
        private final ShapeButton mBtnApproval;

        private ViewHolder() {
            super(R.layout.item_construction);
            mLlFbfx = findViewById(R.id.ll_fbfx);
            mTvTime = findViewById(R.id.tv_time);
            mImgStatus = findViewById(R.id.img_status);
            mTvTitle = findViewById(R.id.tv_title);
            mTvSubOption = findViewById(R.id.tv_sub_option);
            mTvTaskName = findViewById(R.id.tv_task_name);
            mTvRemak = findViewById(R.id.tv_remak);
            mTvPersionName = findViewById(R.id.tv_persion_name);
            mBtnApproval = findViewById(R.id.btn_approval);
        }

        @Override
        public void onBindView(int position) {
            ConstructionReportApi.Bean item = getItem(position);
            // A row with a non-null cmod id hides the ll_fbfx section, and a row without one shows
            // it.
            if (item.getCmodId() != null) {
                mLlFbfx.setVisibility(View.GONE);
            } else {
                mLlFbfx.setVisibility(View.VISIBLE);
            }
            // Creation time is set as received, without the "--" fallback. The fields below map
            // null to "--" and pass every other value through unchanged, empty strings included.
            mTvTime.setText(item.getCreateTime());
            mTvTitle.setText(item.getFormName() == null ? "--" : item.getFormName());
            mTvSubOption.setText(item.getDeptName() == null ? "--" : item.getDeptName());
            mTvTaskName.setText(item.getDirectoryName() == null ? "--" : item.getDirectoryName());
            mTvRemak.setText(item.getAuditInfo() == null ? "--" : item.getAuditInfo());
            mTvPersionName.setText(item.getCreateName() != null ? item.getCreateName() : "--");
            // Calling equals on the literal lets a null code match no branch without throwing an
            // exception.
            if ("PASS".equals(item.getStatusEnum().getCode())) {
                mImgStatus.setImageResource(R.mipmap.icon_status_guidang);
                // PASS hides the approval button whoever the pending person is.
                mBtnApproval.setVisibility(View.GONE);
            } else if ("UNPASS".equals(item.getStatusEnum().getCode())) {
                mImgStatus.setImageResource(R.mipmap.icon_status_bohui);
                // The button appears only when the pending person matches the user name stored
                // under IntentKey.USER_NAME. A null pending person hides it.
                if (item.getPendingPerson() != null && item.getPendingPerson().equals(SPUtils.getInstance().getString(IntentKey.USER_NAME))) {
                    mBtnApproval.setVisibility(View.VISIBLE);
                } else {
                    mBtnApproval.setVisibility(View.GONE);
                }
            } else if ("SYGNING".equals(item.getStatusEnum().getCode())) {
                mImgStatus.setImageResource(R.mipmap.icon_status_faqi);
                if (item.getPendingPerson() != null && item.getPendingPerson().equals(SPUtils.getInstance().getString(IntentKey.USER_NAME))) {
                    mBtnApproval.setVisibility(View.VISIBLE);
                } else {
                    mBtnApproval.setVisibility(View.GONE);
                }
            }
        }
    }
}
