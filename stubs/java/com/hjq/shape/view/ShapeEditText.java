// Stands in for the ShapeView library (com.hjq.shape.view.ShapeEditText): androidx.appcompat.widget.AppCompatEditText with a background from app:shape_* attributes.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.hjq.shape.builder.ShapeDrawableBuilder;

public class ShapeEditText extends AppCompatEditText {

    private final ShapeDrawableBuilder mShapeDrawableBuilder;

    public ShapeEditText(Context context) {
        this(context, null);
    }

    public ShapeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mShapeDrawableBuilder = new ShapeDrawableBuilder(this, attrs);
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mShapeDrawableBuilder;
    }
}
