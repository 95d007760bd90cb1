// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): only the members the app calls.
package com.chad.library.adapter.base.entity;

/** An item that names the row type (and so the layout) it is shown with. */
public interface MultiItemEntity {
    int getItemType();
}
