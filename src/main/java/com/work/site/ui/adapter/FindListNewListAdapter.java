/*
 * Binds menu entries from FindListApi into rows of the item_find_next layout. Each row shows a
 * name, an icon and a status marker. The adapter only creates holders. Each holder finds its three
 * views once when it is built. In onBindView it reads the item at its position, sets the text,
 * picks a bundled icon by matching the entry's icon key, and sets the marker's visibility from two
 * boolean flags.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseAdapter;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.FindListApi;
import com.work.site.http.glide.GlideApp;

public class FindListNewListAdapter extends AppAdapter<FindListApi.Bean.ChildrenONEDTO.ChildrenDTO>{

    public FindListNewListAdapter(Context context) {
        super(context);
    }

    @Override
    public FindListNewListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindListNewListAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private AppCompatImageView mImgData;
        private AppCompatTextView mTvData;
        private AppCompatImageView mImgListStatus;

        /**
         * The views are resolved once per holder, so each rebind reuses these references without
         * another lookup. item_find_next must provide all three IDs.
         */
        private ViewHolder() {
            super(R.layout.item_find_next);
            mImgData = findViewById(R.id.img_data);
            mTvData = findViewById(R.id.tv_data);
            mImgListStatus  = findViewById(R.id.img_list_status);
        }

        @Override
        public void onBindView(int position) {

            // A holder marked non-recyclable is never handed by RecyclerView to another position,
            // so mImgData never shows an icon loaded for a different row. This matters because the
            // branches below only load and never clear. Without this line, a row with an unmatched
            // key could keep a recycled holder's earlier icon.
            setIsRecyclable(false);
            // getMenuName and getIcon are called on the entry directly, so the entry at this
            // position must not be null.
            FindListApi.Bean.ChildrenONEDTO.ChildrenDTO bean = getItem(position);
            mTvData.setText(bean.getMenuName());

            // Each key is compared with the literal on the left, so a null icon matches nothing.
            // Matching is exact and case-sensitive. Because every key is distinct, at most one
            // branch loads. Example: an icon of "custom_3" fails every test but the eighth and
            // loads icon_anquanxuncha, while "Custom_3" loads nothing.
            if("appIconProjectInfo".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmxx)
                        .into(mImgData);
            }

            if("appIconUnitProject".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_dwgc)
                        .into(mImgData);
            }

            if("appIconProjectLook".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmzl)
                        .into(mImgData);
            }

            if("appIconPersonManage".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmry)
                        .into(mImgData);
            }

            // The key is matched exactly as spelled here, so the entry must carry
            // "appIconConstrucion" for icon_sgby to load.
            if("appIconConstrucion".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_sgby)
                        .into(mImgData);
            }

            if("custom_1".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanguankong)
                        .into(mImgData);
            }

            if("custom_2".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanrizhi)
                        .into(mImgData);
            }

            if("custom_3".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanxuncha)
                        .into(mImgData);
            }

            if("custom_4".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_biangenqiashangqianzheng)
                        .into(mImgData);
            }

            if("custom_5".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_yanshoujilu)
                        .into(mImgData);
            }

            if("custom_6".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_hetongguanli)
                        .into(mImgData);
            }

            if("custom_7".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_huishenbiangen)
                        .into(mImgData);
            }

            if("custom_8".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlijibao)
                        .into(mImgData);
            }

            if("custom_9".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlijibaoji)
                        .into(mImgData);
            }

            // equals compares the whole string, so "custom_10" matches only this test and never
            // the custom_1 branch above. It loads icon_jianlirizhi.
            if("custom_10".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlirizhi)
                        .into(mImgData);
            }
            if("custom_11".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlitongzhi)
                        .into(mImgData);
            }
            if("custom_12".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianliyuebao)
                        .into(mImgData);
            }
            if("custom_13".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_kaifabaojian)
                        .into(mImgData);
            }
            if("custom_14".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianchajilu)
                        .into(mImgData);
            }

            if("custom_15".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shejituzhi)
                        .into(mImgData);
            }

            if("custom_16".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shigongjindu)
                        .into(mImgData);
            }

            if("custom_17".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shigongrizhi)
                        .into(mImgData);
            }
            if("custom_18".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_zhenggaitongzhi)
                        .into(mImgData);
            }

            // Visibility follows a fixed priority in which isIsxz wins over isIsbj. With isxz true
            // the marker is INVISIBLE: hidden, but still taking its space. With isxz false and
            // isbj true it is VISIBLE. With both false it is GONE and its space leaves the row. So
            // isxz=true, isbj=true still hides the marker. Every path sets a visibility, so a
            // rebind never keeps the previous state.
            if(bean.isIsxz()){
                mImgListStatus.setVisibility(View.INVISIBLE);
            }else{
                if(bean.isIsbj()){
                    mImgListStatus.setVisibility(View.VISIBLE);
                }else{
                    mImgListStatus.setVisibility(View.GONE);
                }
            }
        }
    }
}
