/*
 * Builds the toast's text view in code: white centred text on a rounded translucent black
 * background, with sizes scaled by screen density.
 */
package com.work.site.other;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.hjq.toast.config.IToastStyle;

/**
 *    desc   : Toast 样式：居中的半透明黑底白字
 */
public final class ToastStyle implements IToastStyle<TextView> {

    @Override
    public TextView createView(Context context) {
        // Density converts dp to pixels: at density 2 the padding is 48 by 32 pixels and the
        // corner radius is 20.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // Size in sp, so it follows the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setPadding((int) (24 * density), (int) (16 * density), (int) (24 * density), (int) (16 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }
}
