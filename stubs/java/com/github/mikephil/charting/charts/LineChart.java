// Stands in for MPAndroidChart (com.github.mikephil.charting): a plain renderer that keeps the data it is given and draws it plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** Lines through each data set's points, scaled to fit, with the x labels under the points. */
public class LineChart extends Chart<LineData> {

    private final XAxis mXAxis = new XAxis();
    private final ValueFormatter mValueFormatter = new ValueFormatter();

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    @Override
    protected void drawData(Canvas canvas, float left, float top, float right, float bottom) {
        // Because minY and maxY start at 0, the y range always spans zero; the library fits its y
        // axis to the data with a margin.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = 0, maxY = 0;
        for (LineDataSet set : mData.getDataSets()) {
            for (Entry e : set.getEntries()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY());
                maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float line = mPaint.getFontSpacing();
        if (mXAxis.isEnabled()) {
            bottom -= line;
        }
        top += line;
        float spanX = maxX > minX ? maxX - minX : 1, spanY = maxY > minY ? maxY - minY : 1;
        for (LineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry e = set.getEntries().get(i);
                float x = left + (e.getX() - minX) / spanX * (right - left);
                float y = bottom - (e.getY() - minY) / spanY * (bottom - top);
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(0xFF333333);
                mPaint.setTextAlign(Paint.Align.CENTER);
                if (mData.isDrawValuesEnabled()) {
                    canvas.drawText(mValueFormatter.getFormattedValue(e.getY()), x, y - line / 3, mPaint);
                }
                if (mXAxis.isEnabled()) {
                    canvas.drawText(mXAxis.getValueFormatter().getFormattedValue(e.getX()), x, bottom + line, mPaint);
                }
                mPaint.setTextAlign(Paint.Align.LEFT);
            }
            Drawable fill = set.getFillDrawable();
            // Without a fill drawable nothing is filled, whereas the library falls back to the
            // data set's fill colour.
            if (set.isDrawFilledEnabled() && fill != null && !set.getEntries().isEmpty()) {
                Path area = new Path(path);
                area.lineTo(left + (set.getEntries().get(set.getEntries().size() - 1).getX() - minX) / spanX * (right - left), bottom);
                area.lineTo(left + (set.getEntries().get(0).getX() - minX) / spanX * (right - left), bottom);
                area.close();
                canvas.save();
                canvas.clipPath(area);
                fill.setBounds((int) left, (int) top, (int) right, (int) bottom);
                fill.draw(canvas);
                canvas.restore();
            }
            // Only the line is stroked, with no circles at the points, grid lines or y-axis
            // labels, all of which the library draws by default.
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            mPaint.setColor(set.getColor(0));
            canvas.drawPath(path, mPaint);
        }
    }
}
