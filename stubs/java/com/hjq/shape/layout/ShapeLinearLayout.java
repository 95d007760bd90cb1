// Stands in for the ShapeView library (com.hjq.shape.layout.ShapeLinearLayout): android.widget.LinearLayout with a background from app:shape_* attributes.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.LinearLayout;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeLinearLayout extends LinearLayout {

    private final ShapeDrawableBuilder mShapeDrawableBuilder;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mShapeDrawableBuilder;
    }
}
