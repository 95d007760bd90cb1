// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;

/**
 * A chart view holding its data; subclasses draw the data in the area above the legend row
 * (one colour box and label per data set, when the legend is enabled).
 */
public abstract class Chart<T extends ChartData<?>> extends View {

    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected T mData;
    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private MarkerView mMarker;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public MarkerView getMarker() {
        return mMarker;
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Sets the highlighted values; this renderer draws no highlight, so null (none) is all it takes. */
    public void highlightValues(Object[] highs) {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        float bottom = getHeight() - getPaddingBottom();
        if (mLegend.isEnabled()) {
            float line = mPaint.getFontSpacing();
            float x = getPaddingLeft();
            bottom -= line;
            for (DataSet<?> set : mData.getDataSets()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(0));
                canvas.drawRect(x, bottom + line * 0.3f, x + line * 0.6f, bottom + line * 0.9f, mPaint);
                mPaint.setColor(0xFF333333);
                canvas.drawText(String.valueOf(set.getLabel()), x + line, bottom + line * 0.9f, mPaint);
                x += line * 2 + mPaint.measureText(String.valueOf(set.getLabel()));
            }
        }
        drawData(canvas, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), bottom);
    }

    protected abstract void drawData(Canvas canvas, float left, float top, float right, float bottom);
}
