/*
 * A chart marker whose content comes from the layout resource passed in; it adds nothing to
 * MarkerView.
 */
package com.work.site.widget;

import android.content.Context;

import com.github.mikephil.charting.components.MarkerView;

/**
 *    desc   : 折线图的标记视图（内容取自给定的布局）
 */
public final class MyMarkerView extends MarkerView {

    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
