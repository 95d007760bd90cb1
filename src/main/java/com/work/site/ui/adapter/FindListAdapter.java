/*
 * Multi-type list adapter on BaseMultiItemQuickAdapter that maps item type 1 to item_find_one and
 * type 2 to item_find_next. Each row's view type is read from the item's own getItemType.
 */
package com.work.site.ui.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.work.site.R;

import java.util.List;

public class FindListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private int TYPE_ONE = 1;

    private int TYPE_TWO = 2;

    public FindListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ONE, R.layout.item_find_one);
        addItemType(TYPE_TWO, R.layout.item_find_next);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {

        }
    }

    /**
     * True when the item at the given position has type 1. Because the view type comes straight
     * from the item, no view needs to exist for that position.
     */
    public boolean isPhotoSection(int persion) {
        return getItemViewType(persion) == TYPE_ONE;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getItemType();
    }
}
