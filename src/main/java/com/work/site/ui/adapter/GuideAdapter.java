/*
 * Serves the three guide pages as a fixed list of drawable resource IDs, each shown in one
 * ImageView.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hjq.base.BaseAdapter;
import com.work.site.R;
import com.work.site.app.AppAdapter;

public final class GuideAdapter extends AppAdapter<Integer> {

    public GuideAdapter(Context context) {
        super(context);
        // The items are added in display order at construction, so the adapter starts with three
        // pages, guide_1_bg first.
        addItem(R.drawable.guide_1_bg);
        addItem(R.drawable.guide_2_bg);
        addItem(R.drawable.guide_3_bg);
    }

    @Override
    public GuideAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final ImageView mImageView;

        private ViewHolder() {
            super(R.layout.guide_item);
            // The layout root itself is used, so guide_item's root view must be an ImageView or
            // this cast throws.
            mImageView = (ImageView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // The Integer item is unboxed to the drawable resource ID.
            mImageView.setImageResource(getItem(position));
        }
    }
}
