/*
 * Renders selectable project cards. Each ChooseProjectApi.Bean fills a card with its name,
 * address, a cover image and a status badge, and its select flag switches between a highlighted
 * border with a bottom marker and a plain white card. Both selection branches restyle the card, so
 * a recycled holder does not keep the previous item's highlight. All images load through GlideApp
 * with the holder's context.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.ChooseProjectApi;
import com.work.site.http.glide.GlideApp;

public class ChooseProjectAdapter extends AppAdapter<ChooseProjectApi.Bean> {

    public ChooseProjectAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Caches the card's views, found once in item_choose_project when the holder is created, so
     * each bind only sets content.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ShapeLinearLayout    mLlItem;
        private ShapeImageView  mImgTitle;
        private ShapeImageView mImgStatus;
        private AppCompatTextView   mTvTitle;
        private AppCompatTextView mTvAdress;
        private AppCompatTextView mTvTime;
        private ImageView        mImgBtm;

        private ViewHolder() {
            super(R.layout.item_choose_project);
            mLlItem = findViewById(R.id.ll_item);
            mImgTitle = findViewById(R.id.img_title);
            mImgStatus = findViewById(R.id.img_status);
            mTvTitle = findViewById(R.id.tv_title);
            mTvAdress = findViewById(R.id.tv_adress);
            mTvTime = findViewById(R.id.tv_time);
            mImgBtm = findViewById(R.id.img_btm);
        }

        @Override
        public void onBindView(int position) {
            ChooseProjectApi.Bean item = getItem(position);
            mTvTitle.setText(item.getName());
            mTvAdress.setText(item.getAddress());
            // Selected cards get a stroke of width 1 in the accent colour and a visible bottom
            // image. The other branch sets the stroke width to zero, paints a white solid fill and
            // uses INVISIBLE, so the bottom image still takes up space.
            if (item.isSelect()) {
                mLlItem.getShapeDrawableBuilder()
                        .setStrokeWidth(1)
                        .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_0079DC))
                        .intoBackground();
                mImgBtm.setVisibility(View.VISIBLE);
            } else {
                mImgBtm.setVisibility(View.INVISIBLE);
                mLlItem.getShapeDrawableBuilder()
                        .setStrokeWidth(0)
                        .setSolidColor(ContextCompat.getColor(getContext(), R.color.white))
                        .intoBackground();
            }
            // Only the first image's URL becomes the cover, and a null or empty list falls back to
            // the placeholder mipmap. Both paths centre-crop and then round the corners by the
            // dp_6 dimension cast to whole pixels, so a dimension of 12.75 px becomes 12.
            if (item.getImages() != null && item.getImages().size() > 0) {
                GlideApp.with(getContext())
                        .load(item.getImages().get(0).getFileUrl())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                        .into(mImgTitle);
            } else {
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_zwt)
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners((int) getResources().getDimension(R.dimen.dp_6))))
                        .into(mImgTitle);
            }
            // The badge icon is chosen by comparing the status code string with OPENED, PAUSE and
            // FINISHED, in that order.
            if (item.getStatusEnum().getCode().equals("OPENED")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_coose1).into(mImgStatus);
            } else if (item.getStatusEnum().getCode().equals("PAUSE")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_coose2).into(mImgStatus);
            } else if (item.getStatusEnum().getCode().equals("FINISHED")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_coose3).into(mImgStatus);
            }
        }
    }
}
