/*
 * Shows image sources as zoomable pages, loading each string through Glide into a PhotoView.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.hjq.base.BaseAdapter;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.glide.GlideApp;

public final class ImagePreviewAdapter extends AppAdapter<String> {

    public ImagePreviewAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final PhotoView mPhotoView;

        private ViewHolder() {
            super(R.layout.image_preview_item);
            // The layout root is used as the PhotoView itself, so image_preview_item's root must
            // be one, or this cast throws.
            mPhotoView = (PhotoView) getItemView();
        }

        @Override
        public void onBindView(int position) {
            // The string goes to Glide as is, so it can be a URL or a file path. Loading into the
            // reused view replaces that view's previous request.
            GlideApp.with(getContext())
                    .load(getItem(position))
                    .into(mPhotoView);
        }
    }
}
