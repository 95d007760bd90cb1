/*
 * Shows one row per menu group: the group's name plus a nested four-column grid of its children,
 * fed to a fresh FindListNewListAdapter. A tap on a grid cell is passed to the OnListener given to
 * the constructor, unless that child's isIsxz() returns true.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.FindListApi;

public class FindListNewAdapter extends AppAdapter<FindListApi.Bean.ChildrenONEDTO> {

    /**
     * Reassigned on every bind, so it refers only to the inner adapter of the row bound most
     * recently.
     */
    private FindListNewListAdapter mAdapter;

    public FindListNewAdapter(Context context, OnListener onListener) {
        super(context);
        listener = onListener;
    }

    @Override
    public FindListNewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FindListNewAdapter.ViewHolder();
    }

    public interface OnListener {
        void onItemClik(FindListApi.Bean.ChildrenONEDTO.ChildrenDTO bean);
    }

    private OnListener listener;

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ShapeTextView mTvName;
        private RecyclerView mRvList;

        private ViewHolder() {
            super(R.layout.item_find_new);
            mTvName = findViewById(R.id.tv_name);
            mRvList = findViewById(R.id.rv_list);
        }

        @Override
        public void onBindView(int position) {
            // This holder is never recycled, so each row keeps the layout manager and inner
            // adapter it was bound with.
            setIsRecyclable(false);
            FindListApi.Bean.ChildrenONEDTO bean = getItem(position);

            GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
            mRvList.setLayoutManager(manager);
            // A new inner adapter per bind lets each row's click listener capture that row's own
            // bean.
            mAdapter = new FindListNewListAdapter(getContext());
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
                    // The click position indexes the same children list that refreshData receives
                    // below, so it picks the tapped child. Children whose isIsxz() is true are
                    // ignored.
                    if (!bean.getChildren().get(position).isIsxz()) {
                        listener.onItemClik(bean.getChildren().get(position));
                    }
                }
            });
            mRvList.setAdapter(mAdapter);
            mTvName.setText(bean.getMenuName());
            mAdapter.refreshData(bean.getChildren());
        }
    }

}
