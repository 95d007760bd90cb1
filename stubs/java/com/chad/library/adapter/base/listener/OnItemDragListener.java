// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): only the members the app calls.
package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.RecyclerView;

/** Told when a drag of an item starts, moves it over another position, and ends. */
public interface OnItemDragListener {
    void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to);

    void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos);
}
