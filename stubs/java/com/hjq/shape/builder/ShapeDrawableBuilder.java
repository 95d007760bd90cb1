// Stands in for the ShapeView library (com.hjq.shape): the background builder behind getShapeDrawableBuilder().
package com.hjq.shape.builder;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.work.site.R;

/** 由 app:shape_* 属性或代码设置的圆角、填充、描边、渐变，into 到 View 背景 */
public final class ShapeDrawableBuilder {

    private final View mView;
    private final float[] mRadius = new float[4];
    private int mSolidColor;
    private Integer mSolidPressedColor;
    private Integer mSolidSelectedColor;
    private int mStrokeColor;
    private int mStrokeWidth;
    private int[] mGradientColors;

    public ShapeDrawableBuilder(View view, AttributeSet attrs) {
        mView = view;
        TypedArray array = view.getContext().obtainStyledAttributes(attrs, R.styleable.ShapeView);
        // Only the radius, the solid, pressed and selected fills, and the stroke colour and width
        // are read from XML. ShapeView also reads per-corner radii and gradient colours from
        // app:shape_* attributes.
        boolean shaped = array.getIndexCount() > 0;
        setRadius(array.getDimension(R.styleable.ShapeView_shape_radius, 0));
        mSolidColor = array.getColor(R.styleable.ShapeView_shape_solidColor, 0);
        if (array.hasValue(R.styleable.ShapeView_shape_solidPressedColor)) {
            mSolidPressedColor = array.getColor(R.styleable.ShapeView_shape_solidPressedColor, 0);
        }
        if (array.hasValue(R.styleable.ShapeView_shape_solidSelectedColor)) {
            mSolidSelectedColor = array.getColor(R.styleable.ShapeView_shape_solidSelectedColor, 0);
        }
        mStrokeColor = array.getColor(R.styleable.ShapeView_shape_strokeColor, 0);
        mStrokeWidth = array.getDimensionPixelSize(R.styleable.ShapeView_shape_strokeWidth, 0);
        array.recycle();
        // 没写 shape 属性时保留布局自己的背景
        if (shaped) {
            intoBackground();
        }
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        return setRadius(radius, radius, radius, radius);
    }

    public ShapeDrawableBuilder setRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        mRadius[0] = topLeft;
        mRadius[1] = topRight;
        mRadius[2] = bottomRight;
        mRadius[3] = bottomLeft;
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        mGradientColors = null;
        return this;
    }

    public ShapeDrawableBuilder setGradientColor(int[] colors) {
        mGradientColors = colors;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    public void intoBackground() {
        Drawable drawable = create(mSolidColor);
        if (mSolidPressedColor != null || mSolidSelectedColor != null) {
            StateListDrawable states = new StateListDrawable();
            if (mSolidPressedColor != null) {
                states.addState(new int[]{android.R.attr.state_pressed}, create(mSolidPressedColor));
            }
            if (mSolidSelectedColor != null) {
                states.addState(new int[]{android.R.attr.state_selected}, create(mSolidSelectedColor));
            }
            states.addState(new int[]{}, drawable);
            drawable = states;
        }
        mView.setBackground(drawable);
    }

    private GradientDrawable create(int solidColor) {
        GradientDrawable drawable = new GradientDrawable();
        if (mGradientColors != null) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(mGradientColors);
        } else {
            drawable.setColor(solidColor);
        }
        drawable.setStroke(mStrokeWidth, mStrokeColor);
        // 顺序：左上、右上、右下、左下，每个角两个值
        drawable.setCornerRadii(new float[]{mRadius[0], mRadius[0], mRadius[1], mRadius[1],
                mRadius[2], mRadius[2], mRadius[3], mRadius[3]});
        return drawable;
    }
}
