/*
 * Base RecyclerView adapter that owns the list data and tells the view of each change. setData
 * takes the caller's list as it is, while refreshData and addItem first create a list if none
 * exists and then change it in place.
 */
package com.work.site.app;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : RecyclerView 适配器技术基类：持有列表数据
 */
public abstract class AppAdapter<T> extends BaseAdapter<BaseAdapter<?>.ViewHolder> {

    /** 分页加载的每页条数 */
    private static final int PAGE_SIZE = 20;

    /** 列表数据 */
    private List<T> mDataSet;

    public AppAdapter(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDataSet == null ? 0 : mDataSet.size();
    }

    /** 设置新的数据 */
    public void setData(@Nullable List<T> data) {
        // Stores the caller's list itself, not a copy, so the caller's later changes only show
        // after the next notify.
        mDataSet = data;
        notifyDataSetChanged();
    }

    @Nullable
    public List<T> getData() {
        return mDataSet;
    }

    /** 清空自己的列表后换成 data 的内容 */
    public void refreshData(List<T> data) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        // Clears and refills in place; with null data the list ends up empty rather than null.
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** 获取某个位置上的数据 */
    public T getItem(int position) {
        // Needs data to be set and a position between 0 and getItemCount() - 1.
        return mDataSet.get(position);
    }

    /** 更新某个位置上的数据 */
    public void setItem(int position, @NonNull T item) {
        // Replaces the item in place and redraws only that position.
        mDataSet.set(position, item);
        notifyItemChanged(position);
    }

    /** 添加单条数据 */
    public void addItem(@NonNull T item) {
        if (mDataSet == null) {
            mDataSet = new ArrayList<>();
        }
        mDataSet.add(item);
        // Notifies only the new last position; adding to a 3-item list inserts at 3.
        notifyItemInserted(mDataSet.size() - 1);
    }

    /** 分页大小 */
    public int getSize() {
        // A fixed 20 rows per page, for callers that load data in pages.
        return PAGE_SIZE;
    }
}
