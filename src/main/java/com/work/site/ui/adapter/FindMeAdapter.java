/*
 * Binds MeFindApi.Bean menu entries into rows of a draggable list built on
 * BaseRecyclerViewAdapterHelper. Each row has a name, an icon chosen by key, and a status image.
 * The library calls convert for each row with a reused BaseViewHolder. convert fetches four views
 * from it, sets the text and icon, and ties the status image's visibility and a row animation to
 * the item's isIsbj flag. Taps on the status image are not handled here; they go out through the
 * adapter's item-child click callback.
 */
package com.work.site.ui.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.work.site.R;
import com.work.site.http.api.MeFindApi;
import com.work.site.http.glide.GlideApp;

import java.util.List;

/**
 * The draggable base lets the list support drag and swipe once the owning screen enables them.
 * This class itself only binds data.
 */
public class FindMeAdapter extends BaseItemDraggableAdapter<MeFindApi.Bean, BaseViewHolder> {

    /**
     * layoutResId is inflated for every row and must contain img_title, tv_data, img_status and
     * ll_item, which convert looks up. data is the list the library binds positions from.
     */
    public FindMeAdapter(int layoutResId, List<MeFindApi.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MeFindApi.Bean item) {

        //设置点击事件
        helper.addOnClickListener(R.id.img_status);

        // BaseViewHolder.getView caches each view by ID, so these lookups cost a search only on a
        // holder's first bind. The layout must use these widget classes, or the assignments fail
        // with ClassCastException.
        AppCompatImageView mImgTitle = helper.getView(R.id.img_title);
        AppCompatTextView mTvTitle = helper.getView(R.id.tv_data);
        AppCompatImageView mImgStatus = helper.getView(R.id.img_status);
        LinearLayout ll_item = helper.getView(R.id.ll_item);

        mTvTitle.setText(item.getMenuName());
        // The key match is exact, case-sensitive and null-tolerant, as in the other menu adapters.
        // An unknown or null icon loads nothing, and mImgTitle is cleared first so it shows no
        // icon. New keys must be added here as well as in FindListNewListAdapter and
        // HomeTabAdapter.
        GlideApp.with(mContext).clear(mImgTitle);
        // Example: with icon "appIconUnitProject" only the second test passes, so the row shows
        // icon_dwgc. With "custom_10" only the fifteenth passes, since equals never matches it
        // against "custom_1".
        if("appIconProjectInfo".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_xmxx)
                    .into(mImgTitle);
        }

        if("appIconUnitProject".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_dwgc)
                    .into(mImgTitle);
        }

        if("appIconProjectLook".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_xmzl)
                    .into(mImgTitle);
        }

        if("appIconPersonManage".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_xmry)
                    .into(mImgTitle);
        }

        if("appIconConstrucion".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_sgby)
                    .into(mImgTitle);
        }

        if("custom_1".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_anquanguankong)
                    .into(mImgTitle);
        }

        if("custom_2".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_anquanrizhi)
                    .into(mImgTitle);
        }

        if("custom_3".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_anquanxuncha)
                    .into(mImgTitle);
        }

        if("custom_4".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_biangenqiashangqianzheng)
                    .into(mImgTitle);
        }

        if("custom_5".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_yanshoujilu)
                    .into(mImgTitle);
        }

        if("custom_6".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_hetongguanli)
                    .into(mImgTitle);
        }

        if("custom_7".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_huishenbiangen)
                    .into(mImgTitle);
        }

        if("custom_8".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianlijibao)
                    .into(mImgTitle);
        }

        if("custom_9".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianlijibaoji)
                    .into(mImgTitle);
        }

        if("custom_10".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianlirizhi)
                    .into(mImgTitle);
        }
        if("custom_11".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianlitongzhi)
                    .into(mImgTitle);
        }
        if("custom_12".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianliyuebao)
                    .into(mImgTitle);
        }
        if("custom_13".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_kaifabaojian)
                    .into(mImgTitle);
        }
        if("custom_14".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_jianchajilu)
                    .into(mImgTitle);
        }

        if("custom_15".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_shejituzhi)
                    .into(mImgTitle);
        }

        if("custom_16".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_shigongjindu)
                    .into(mImgTitle);
        }

        if("custom_17".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_shigongrizhi)
                    .into(mImgTitle);
        }
        if("custom_18".equals(item.getIcon())){
            GlideApp.with(mContext)
                    .load(R.mipmap.icon_zhenggaitongzhi)
                    .into(mImgTitle);
        }

        // isIsbj switches the row into its marked look: the status image appears and ll_item plays
        // R.anim.item_selct. The animation is loaded anew on each bind, so every marked row gets
        // its own Animation object.
        if(item.isIsbj()){
            mImgStatus.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mContext,R.anim.item_selct);
            ll_item.startAnimation(animation);
        }else{
            mImgStatus.setVisibility(View.GONE);
            // RecyclerView reuses holders, so a row that was animating would keep moving after
            // being rebound to an item whose isIsbj is false. clearAnimation stops it, and GONE
            // drops the status image and its space.
            ll_item.clearAnimation();
        }
    }
}
