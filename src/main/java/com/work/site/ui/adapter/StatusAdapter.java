/*
 * Renders StatusBean items as shape buttons whose text comes from getData() and whose style
 * follows isStatus(). Each bind rebuilds both the background and the text colour through the shape
 * library's builders. Because of that, the state is fully reapplied on recycled rows.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.shape.view.ShapeButton;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.StatusBean;

public final class StatusAdapter extends AppAdapter<StatusBean> {

    public StatusAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder  {

        private final ShapeButton mTextView;

        private ViewHolder() {
            super(R.layout.item_seler);
            // The button is found once in the constructor and kept in a final field for all later
            // binds.
            mTextView = findViewById(R.id.btn_status);
        }

        @Override
        public void onBindView(int position) {
            mTextView.setText(getItem(position).getData());
            // Both branches set the stroke colour, solid colour, stroke width and text colour, so
            // nothing from a recycled row's previous state survives. A selected item gets a stroke
            // width of 1, while an unselected one gets 0.
            if (getItem(position).isStatus()) {
                mTextView.getShapeDrawableBuilder().setStrokeColor(ContextCompat.getColor(getContext(),R.color.color_B3D7F5))
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(1).intoBackground();
                // Text colour goes through getTextColorBuilder() and intoTextColor(), the shape
                // library's path for ShapeButton text, and it is set in both branches.
                mTextView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_217BC3))
                        .intoTextColor();

        }else {
                mTextView.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(getContext(),R.color.color_F5F5F5))
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                        .setStrokeWidth(0).intoBackground();
                mTextView.getTextColorBuilder().setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333))
                        .intoTextColor();
            }

        }
    }
}
