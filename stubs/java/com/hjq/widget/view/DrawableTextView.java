// Stands in for the AndroidProject template's widget module (com.hjq.widget.view.DrawableTextView): only the members the app calls.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** 带图标的 TextView（调用方只用 TextView 的成员） */
public class DrawableTextView extends AppCompatTextView {

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
