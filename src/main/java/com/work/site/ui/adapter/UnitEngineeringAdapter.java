/*
 * Lists unit engineering records with creation time and creator, name, code, a sync status label
 * and an optional check icon. onBindView combines three bean values. isIsvisibility decides
 * whether the check icon shows, and isIsck decides which icon loads. The sync status code marks
 * SYNCING or SYNCED rows with a hidden icon and half opacity, and it also picks the label text and
 * colour.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.UnitEngineeringApi;
import com.work.site.http.glide.GlideApp;

public class UnitEngineeringAdapter extends AppAdapter<UnitEngineeringApi.Bean>{
    public UnitEngineeringAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvTimeName;
        private ShapeTextView mTvStatus;
        private ShapeTextView mTvProjectName;
        private ShapeTextView mProjectNumber;
        private ShapeImageView mImgCk;


        private ViewHolder() {
            super(R.layout.item_unit_engineering);
            mTvTimeName = findViewById(R.id.tv_time_name);
            mTvStatus = findViewById(R.id.tv_status);
            mTvProjectName = findViewById(R.id.tv_project_name);
            mProjectNumber = findViewById(R.id.project_number);
            mImgCk = findViewById(R.id.img_ck);
        }

        @Override
        public void onBindView(int position) {
            UnitEngineeringApi.Bean bean=getItem(position);
            // Time and creator share one view, joined as "time | name".
            mTvTimeName.setText(bean.getCreateTime()+" | "+bean.getCreateName());
            mTvProjectName.setText(bean.getName());
            mProjectNumber.setText(bean.getCode());
            // When visible, a row whose status is SYNCING or SYNCED hides its icon with INVISIBLE
            // and draws at half opacity. Other rows show the icon at full opacity. Alpha is set in
            // every branch because holders are reused.
            if (bean.isIsvisibility()){
                if ("SYNCING".equals(bean.getSyncStatusEnum().getCode())||"SYNCED".equals(bean.getSyncStatusEnum().getCode())){
                    mImgCk.setVisibility(View.INVISIBLE);
                    itemView.setAlpha(0.5f);
                }else {
                    mImgCk.setVisibility(View.VISIBLE);
                    itemView.setAlpha(1f);
                }

            }else {
                // When isIsvisibility is false, the icon is GONE and the row is fully opaque.
                mImgCk.setVisibility(View.GONE);
                itemView.setAlpha(1f);
            }

            // A checked row that is SYNCING or SYNCED loads no icon and is set to half opacity,
            // even after the branch above set 1. Other checked rows load the yes icon, and
            // unchecked rows load the no icon.
            if (bean.isIsck()){

                if ("SYNCING".equals(bean.getSyncStatusEnum().getCode())||"SYNCED".equals(bean.getSyncStatusEnum().getCode())){
                    itemView.setAlpha(0.5f);
                }else {
                    GlideApp.with(getContext()).asBitmap().load(R.mipmap.icon_ck_yes).into(mImgCk);
                }


            }else {
                GlideApp.with(getContext()).asBitmap().load(R.mipmap.icon_ck_no).into(mImgCk);
            }
            // The three codes show syncing, not synced and synced, coloured teal 13C2C2, orange
            // ED7B2F and green 00A870.
            if ("SYNCING".equals(bean.getSyncStatusEnum().getCode())){
                mTvStatus.setText("同步中");
                mTvStatus.setTextColor(itemView.getResources().getColor(R.color.color_13C2C2));
            }else if ("UNSYNCED".equals(bean.getSyncStatusEnum().getCode())){
                mTvStatus.setText("未同步");
                mTvStatus.setTextColor(itemView.getResources().getColor(R.color.color_ED7B2F));
            }else if ("SYNCED".equals(bean.getSyncStatusEnum().getCode())){
                mTvStatus.setText("已同步");
                mTvStatus.setTextColor(itemView.getResources().getColor(R.color.color_00A870));
            }
        }
    }
}
