// Stands in for MarqueeView (com.xj.marqueeview): only the members the app calls.
package com.xj.marqueeview.base;

import android.util.SparseArray;
import android.view.View;

/** Holds one marquee item's view and caches the child views looked up in it. */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    public ViewHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }
}
