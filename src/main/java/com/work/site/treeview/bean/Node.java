/*
 * Tree node built from an Item: identity fields are copied once and fixed, while children,
 * expanded and checked state change as ListViewAdapter builds and uses the tree.
 */
package com.work.site.treeview.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的节点：由 Item 生成，记录子节点、展开和勾选状态
 */
public class Node {

    private final String id;
    private final String pid;
    private final String name;
    private final int level;
    private final List<Node> children = new ArrayList<>();
    private boolean expand;
    private boolean checked;

    public Node(Item item) {
        id = item.getId();
        pid = item.getPid();
        name = item.getName();
        // Integer.parseInt throws NumberFormatException for a null or non-numeric level such as
        // "1a", so a bad item fails at construction.
        level = Integer.parseInt(item.getLevel());
    }

    public String getId() {
        return id;
    }

    public String getPid() {
        return pid;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    /**
     * Returns the live list, not a copy; the adapter adds children to it directly.
     */
    public List<Node> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
