/*
 * Renders SubListBean rows, each showing its getData() text on a shaped background whose style
 * depends on isOne(). The adapter only creates holders. Each holder finds its two views once, and
 * onBindView restyles them on every bind.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.view.DrawableTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.SubListBean;

public class SubAdpter extends AppAdapter<SubListBean>{
    public SubAdpter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Holders are reused across positions, so onBindView sets fill, stroke and text colour in both
     * branches. This way no style carries over from the previous item.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private DrawableTextView mBtnStatus;
        private ShapeLinearLayout mLlItemView;


        private ViewHolder() {
            super(R.layout.item_dialog_list_unit);
            mBtnStatus = findViewById(R.id.btn_status);
            mLlItemView = findViewById(R.id.ll_item_view);
        }

        @Override
        public void onBindView(int position) {
            SubListBean bean=getItem(position);
            mBtnStatus.setText(bean.getData());
            // When isOne() is true, the row gets a flat F5F5F5 fill with stroke width 0 and dark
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
