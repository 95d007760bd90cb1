// Stands in for the ShapeView library (com.hjq.shape): the text colour builder behind getTextColorBuilder().
package com.hjq.shape.builder;

import android.widget.TextView;

/** 代码设置的文字颜色，into 到 TextView */
public final class TextColorBuilder {

    private final TextView mTextView;
    private int mTextColor;

    public TextColorBuilder(TextView textView) {
        mTextView = textView;
        mTextColor = textView.getCurrentTextColor();
    }

    public TextColorBuilder setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public void intoTextColor() {
        mTextView.setTextColor(mTextColor);
    }
}
