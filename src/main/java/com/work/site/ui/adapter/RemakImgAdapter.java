/*
 * Shows image tiles from a list of strings, where each string is either a local file path or the
 * marker "add". The marker tile shows a pick-photo icon instead of an image and hides the img_x
 * overlay.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.glide.GlideApp;

import java.io.File;

public class RemakImgAdapter extends AppAdapter<String> {

    public RemakImgAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RemakImgAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        /**
         * These views are looked up in onBindView rather than in the constructor, so each bind
         * repeats the lookup.
         */
        private ShapeImageView mImgPhone, mImgX;

        private ViewHolder() {
            super(R.layout.item_img_selet);
        }

        @Override
        public void onBindView(int position) {
            mImgPhone = findViewById(R.id.img_phone);
            mImgX = findViewById(R.id.img_x);

            // The item "add" marks the picker tile and loads the icon_photo_selet resource. Any
            // other item is treated as a local file path, loaded through a file Uri, and shown
            // with img_x visible. Because equals is called on the item itself, items must be
            // non-null.
            if (getItem(position).equals("add")) {
                mImgX.setVisibility(View.GONE);
                GlideApp.with(getContext()).load(R.mipmap.icon_photo_selet).into(mImgPhone);
            } else {
                mImgX.setVisibility(View.VISIBLE);
                GlideApp.with(getContext()).load(Uri.fromFile(new File(getItem(position)))).into(mImgPhone);
            }
        }
    }
}
