/*
 * Callback receiving a clicked tree node and its list position.
 */
package com.work.site.treeview.listener;

import com.work.site.treeview.bean.Node;

public interface OnTreeNodeClickListener {
    public void onClick(Node node, int position);
}
