/*
 * Draws one line on a LineChart: showLineChart places each item at its list index and labels the x
 * axis with the items' text, and setChartFillDrawable then styles the data set that call created.
 */
package com.work.site.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.work.site.bean.TextData;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 折线图：一个点一条数据，x 轴显示每条数据的文字
 */
public final class LineChartManager {

    private final LineChart mLineChart;
    private LineDataSet mDataSet;

    public LineChartManager(LineChart lineChart, Context context) {
        mLineChart = lineChart;
    }

    /** 显示一条折线（name 为图例文字，color 为线的颜色） */
    public void showLineChart(List<TextData> dataList, String name, int color, Context context) {
        // The x value is the position, not a value from the item, so points are evenly spaced:
        // three items give x 0, 1 and 2.
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            entries.add(new Entry(i, dataList.get(i).getYdata()));
        }
        mLineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The float is truncated, so 1.6 maps to item 1; values outside the list, such as
                // -1 or 3 for three items, get an empty label. The formatter reads dataList
                // itself, so later edits to that list change the labels.
                int index = (int) value;
                return index >= 0 && index < dataList.size() ? dataList.get(index).getXdata() : "";
            }
        });
        mDataSet = new LineDataSet(entries, name);
        mDataSet.setColor(color);
        mLineChart.setData(new LineData(mDataSet));
    }

    /** 折线下方用这个 Drawable 填充 */
    public void setChartFillDrawable(Drawable drawable) {
        // Does nothing until showLineChart has run; each new call replaces the data set, so the
        // fill must be set again afterwards.
        if (mDataSet == null) {
            return;
        }
        mDataSet.setDrawFilled(true);
        mDataSet.setFillDrawable(drawable);
        mLineChart.invalidate();
    }
}
