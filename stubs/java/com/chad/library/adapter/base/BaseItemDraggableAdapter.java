// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): only the members the app calls.
package com.chad.library.adapter.base;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.Collections;
import java.util.List;

/**
 * Adapter whose rows can be dragged to another place: while enabled, a long press (or a touch) on
 * the toggle view starts the ItemTouchHelper drag, and each step of it moves the item in the data.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    private ItemTouchHelper mItemTouchHelper;
    private int mToggleViewId;
    private boolean mDragOnLongPress;
    private boolean mItemDragEnabled;
    private OnItemDragListener mOnItemDragListener;

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        super.onBindViewHolder(holder, position);
        View toggle = holder.getView(mToggleViewId);
        if (mItemTouchHelper == null || toggle == null) {
            return;
        }
        if (mDragOnLongPress) {
            toggle.setOnLongClickListener(v -> startDrag(holder));
        } else {
            toggle.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_DOWN && startDrag(holder));
        }
    }

    private boolean startDrag(K holder) {
        if (!mItemDragEnabled) {
            return false;
        }
        mItemTouchHelper.startDrag(holder);
        return true;
    }

    public void enableDragItem(@NonNull ItemTouchHelper itemTouchHelper, int toggleViewId, boolean dragOnLongPress) {
        mItemDragEnabled = true;
        mItemTouchHelper = itemTouchHelper;
        mToggleViewId = toggleViewId;
        mDragOnLongPress = dragOnLongPress;
        notifyDataSetChanged();
    }

    public void disableDragItem() {
        mItemDragEnabled = false;
        mItemTouchHelper = null;
    }

    public boolean isItemDraggable() {
        return mItemDragEnabled;
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    public void onItemDragStart(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragStart(viewHolder, viewHolder.getAdapterPosition());
        }
    }

    /** Moves the dragged item from the source position to the target's, one step at a time. */
    public void onItemDragMoving(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        int from = source.getAdapterPosition();
        int to = target.getAdapterPosition();
        int step = from < to ? 1 : -1;
        for (int i = from; i != to; i += step) {
            Collections.swap(mData, i, i + step);
        }
        notifyItemMoved(from, to);
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragMoving(source, from, target, to);
        }
    }

    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder) {
        if (mOnItemDragListener != null) {
            mOnItemDragListener.onItemDragEnd(viewHolder, viewHolder.getAdapterPosition());
        }
    }
}
