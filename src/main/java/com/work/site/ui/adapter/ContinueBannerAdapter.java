package com.work.site.ui.adapter;

import android.content.Context;

import com.work.site.http.glide.GlideApp;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Banner of project images, one page per image URL.
 */
public final class ContinueBannerAdapter extends BannerImageAdapter<String> {

    private final Context mContext;

    public ContinueBannerAdapter(Context context, List<String> imgList) {
        super(imgList);
        mContext = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        GlideApp.with(mContext).load(url).into(holder.imageView);
    }
}
