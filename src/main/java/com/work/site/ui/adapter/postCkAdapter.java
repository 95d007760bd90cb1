/*
 * Shows each UnitBean in a list as a row with its name and a checkbox, and the bean's isIsck flag
 * sets both the checkbox state and the row background colour. The ViewHolder inflates the row
 * layout and looks up its three views in its constructor, then onBindView fills them for whichever
 * position it is given.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.UnitBean;

public class postCkAdapter extends AppAdapter<UnitBean> {

    public postCkAdapter(Context context) {
        super(context);
    }

    @Override
    public postCkAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new postCkAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private TextView mTvData;
        private CheckBox mCkNumber;
        private ShapeLinearLayout mLlview;

        private ViewHolder() {
            super(R.layout.item_dialog_unit);
            mTvData = findViewById(R.id.tv_data);
            mCkNumber = findViewById(R.id.ck_number);
            mLlview = findViewById(R.id.llview);
        }

        @Override
        public void onBindView(int position) {
            UnitBean bean = getItem(position);
            mTvData.setText(bean.getName());
            // Both branches set the checked state and the background explicitly, because a
            // recycled holder keeps the state of the row it last showed; a row bound after a
            // selected one would otherwise stay grey and ticked.
            if (bean.isIsck()) {
                mCkNumber.setChecked(true);
                mLlview.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5)).intoBackground();
            } else {
                mCkNumber.setChecked(false);
                mLlview.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(), R.color.white)).intoBackground();
            }
        }
    }

}
