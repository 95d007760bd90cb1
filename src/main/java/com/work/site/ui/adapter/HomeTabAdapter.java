/*
 * Binds MainDataApi menu entries into home-screen tabs of the item_main_tab layout, each a shaped
 * label with a shaped icon. The adapter creates one holder type. Each holder resolves its two
 * views once. onBindView reads the item at its position, sets the label, clears the icon and then
 * picks a bundled icon by exact key match. Unlike FindListNewListAdapter, these tabs carry no
 * status marker, and the holder is left recyclable.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.MainDataApi;
import com.work.site.http.glide.GlideApp;

public class HomeTabAdapter extends AppAdapter<MainDataApi.Bean.MenusDTO>{

    public HomeTabAdapter(Context context) {
        super(context);
    }

    @Override
    public HomeTabAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is ignored, because every tab uses the same holder and layout.
        return new HomeTabAdapter.ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ShapeImageView mImgTab;
        private ShapeTextView mTvTab;

        private ViewHolder() {
            // The views are looked up once per holder. item_main_tab must give img_tab as a
            // ShapeImageView and tv_tab as a ShapeTextView, since the lookups are assigned to
            // those types.
            super(R.layout.item_main_tab);
            mImgTab = findViewById(R.id.img_tab);
            mTvTab = findViewById(R.id.tv_tab);
        }

        @Override
        public void onBindView(int position) {
            // This holder stays recyclable, so mImgTab is cleared before the branches below; an
            // icon key with no matching branch then shows no icon, not one bound for another row.
            MainDataApi.Bean.MenusDTO bean = getItem(position);
            // The entry at this position must not be null, as its name and icon are read directly.
            mTvTab.setText(bean.getMenuName());
            GlideApp.with(getContext()).clear(mImgTab);

            // The literal is the receiver of equals, so a null icon matches no test and mImgTab
            // stays cleared. The tests run one after another, but the keys are distinct, so at
            // most one Glide request is started per bind. Example: icon "custom_16" fails the
            // first twenty tests and loads icon_shigongjindu.
            if("appIconProjectInfo".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmxx)
                        .into(mImgTab);
            }

            if("appIconUnitProject".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_dwgc)
                        .into(mImgTab);
            }

            if("appIconProjectLook".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmzl)
                        .into(mImgTab);
            }

            if("appIconPersonManage".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_xmry)
                        .into(mImgTab);
            }

            // The key must arrive spelled exactly "appIconConstrucion", or this tab gets no icon.
            if("appIconConstrucion".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_sgby)
                        .into(mImgTab);
            }

            if("custom_1".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanguankong)
                        .into(mImgTab);
            }

            if("custom_2".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanrizhi)
                        .into(mImgTab);
            }

            if("custom_3".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_anquanxuncha)
                        .into(mImgTab);
            }

            if("custom_4".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_biangenqiashangqianzheng)
                        .into(mImgTab);
            }

            if("custom_5".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_yanshoujilu)
                        .into(mImgTab);
            }

            if("custom_6".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_hetongguanli)
                        .into(mImgTab);
            }

            if("custom_7".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_huishenbiangen)
                        .into(mImgTab);
            }

            if("custom_8".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlijibao)
                        .into(mImgTab);
            }

            if("custom_9".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlijibaoji)
                        .into(mImgTab);
            }

            // Because equals compares whole strings, "custom_10" loads icon_jianlirizhi here and
            // is never caught by the earlier "custom_1" test.
            if("custom_10".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlirizhi)
                        .into(mImgTab);
            }
            if("custom_11".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianlitongzhi)
                        .into(mImgTab);
            }
            if("custom_12".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianliyuebao)
                        .into(mImgTab);
            }
            if("custom_13".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_kaifabaojian)
                        .into(mImgTab);
            }
            if("custom_14".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_jianchajilu)
                        .into(mImgTab);
            }

            if("custom_15".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shejituzhi)
                        .into(mImgTab);
            }

            if("custom_16".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shigongjindu)
                        .into(mImgTab);
            }

            if("custom_17".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_shigongrizhi)
                        .into(mImgTab);
            }
            // This is the last key with an icon. A key past "custom_18" reaches the end of the
            // method with only its label set.
            if("custom_18".equals(bean.getIcon())){
                GlideApp.with(getContext())
                        .load(R.mipmap.icon_zhenggaitongzhi)
                        .into(mImgTab);
            }

        }
    }
}
