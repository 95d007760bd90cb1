/*
 * Renders UnitListBean rows on the item_dialog_list_unit layout, showing each bean's getData()
 * text. The row's shape background and text colour switch on isOne(). Holders look up the text,
 * container and img_add views once, and onBindView only reads the bean and restyles the first two.
 * Both branches set every style property, so a reused holder never keeps the previous item's look.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.DrawableTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.UnitListBean;

public class UnitAdpter extends AppAdapter<UnitListBean>{
    public UnitAdpter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private DrawableTextView mBtnStatus;
        private ShapeLinearLayout mLlItemView;
        private ImageView mImgAdd;

        /**
         * The view lookups happen once per holder, after the layout is passed to super, so binding
         * a new position only sets values.
         */
        private ViewHolder() {
            super(R.layout.item_dialog_list_unit);
            mBtnStatus = findViewById(R.id.btn_status);
            mLlItemView = findViewById(R.id.ll_item_view);
            mImgAdd = findViewById(R.id.img_add);
        }

        @Override
        public void onBindView(int position) {
            UnitListBean bean=getItem(position);
            mBtnStatus.setText(bean.getData());
            // When isOne() is true, the row gets a flat F5F5F5 fill, stroke width 0 and dark
            // 333333 text.
            if (bean.isOne()){
                mLlItemView.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(),R.color.color_B3D7F5))//边框
                        .setSolidColor(ContextCompat.getColor(getContext(),R.color.color_F5F5F5))//背景
                        .setStrokeWidth(0)//边框宽度
                        // 必须要调用这个方法才能生效
                        .intoBackground();
                mBtnStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.color_333333));
            }else {
                mLlItemView.getShapeDrawableBuilder()
                        .setStrokeColor(ContextCompat.getColor(getContext(),R.color.color_B3D7F5))//边框
                        .setSolidColor(ContextCompat.getColor(getContext(),R.color.color_EDF4FF))//背景
                        .setStrokeWidth(1)//边框宽度
                        // 必须要调用这个方法才能生效
                        .intoBackground();
                mBtnStatus.setTextColor(ContextCompat.getColor(getContext(),R.color.color_217BC3));
            }


        }
    }
}
