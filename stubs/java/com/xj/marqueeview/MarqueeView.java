// Stands in for MarqueeView (com.xj.marqueeview): only the members the app calls.
package com.xj.marqueeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.xj.marqueeview.base.CommonAdapter;

/** Shows the adapter's items one at a time and flips to the next every few seconds. */
public class MarqueeView extends ViewFlipper {

    public MarqueeView(Context context) {
        super(context);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CommonAdapter<?> adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            addView(adapter.getView(this, i));
        }
        setFlipInterval(3000);
        if (getChildCount() > 1) {
            startFlipping();
        }
    }
}
