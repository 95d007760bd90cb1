// Stands in for the AndroidProject template's widget module (com.hjq.widget.layout.NestedViewPager): only the members the app calls.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** 可嵌套的 ViewPager（调用方只用 ViewPager 的成员） */
public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        this(context, null);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
