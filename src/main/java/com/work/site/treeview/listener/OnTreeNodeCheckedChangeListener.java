/*
 * Callback receiving a tree node's name, id, level and new checked state.
 */
package com.work.site.treeview.listener;

public interface OnTreeNodeCheckedChangeListener {
    //当前节点选中状态变化
    public void onCheckChange(String nodeName, String nodeId, int level, boolean isChecked);
}
