/*
 * Shows a flat list as an indented, collapsible tree. The constructor wraps each item in a Node,
 * links children to parents by pid and keeps parentless nodes as roots; mVisible is then rebuilt
 * from the roots on every notifyDataSetChanged, so row positions always index that list. Row
 * clicks toggle expansion, and check box clicks check a node with its whole subtree, first
 * clearing everything in single check mode.
 */
package com.work.site.treeview.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.work.site.R;
import com.work.site.treeview.bean.Item;
import com.work.site.treeview.bean.Node;
import com.work.site.treeview.listener.OnTreeNodeCheckedChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 可勾选的树形列表：点击一行展开/收起它的子节点，勾选一个节点时连同它的子节点一起勾选
 */
public class ListViewAdapter<T extends Item> extends BaseAdapter {

    private final Activity mActivity;
    /** 根节点，按数据中的顺序 */
    private final List<Node> mRoots = new ArrayList<>();
    /** 当前显示的节点（展开的节点的子节点才显示） */
    private final List<Node> mVisible = new ArrayList<>();
    private OnTreeNodeCheckedChangeListener mCheckedChangeListener;
    private boolean mSingleCheck;

    public ListViewAdapter(ListView listView, Activity activity, List<T> datas, int defaultExpandLevel) {
        mActivity = activity;
        Map<String, Node> nodes = new HashMap<>();
        List<Node> all = new ArrayList<>();
        for (T item : datas) {
            Node node = new Node(item);
            // A node starts expanded when its level is at most defaultExpandLevel: with 0, level-0
            // nodes open and show their level-1 children, which stay closed.
            node.setExpand(node.getLevel() <= defaultExpandLevel);
            // Ids are expected to be unique; a repeated id replaces the earlier node in the map,
            // so children attach to the last one.
            nodes.put(node.getId(), node);
            all.add(node);
        }
        for (Node node : all) {
            // Runs after all nodes exist, so a parent listed after its child is still found; a pid
            // that matches no id makes the node a root.
            Node parent = nodes.get(node.getPid());
            if (parent != null) {
                parent.getChildren().add(node);
            } else {
                mRoots.add(node);
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position comes from mVisible, which matches what is on screen; the override below
            // rebuilds it before redrawing.
            Node node = mVisible.get(position);
            node.setExpand(!node.isExpand());
            notifyDataSetChanged();
        });
        refreshVisible();
    }

    public void setCheckedChangeListener(OnTreeNodeCheckedChangeListener listener) {
        mCheckedChangeListener = listener;
    }

    public void setSingleCheck(boolean singleCheck) {
        mSingleCheck = singleCheck;
    }

    /** 勾选或取消一个节点和它所有的子节点 */
    public void setChildChecked(Node node, boolean checked) {
        node.setChecked(checked);
        for (Node child : node.getChildren()) {
            setChildChecked(child, checked);
        }
    }

    /** 所有勾选的节点 */
    public List<Node> getSelectedNode() {
        List<Node> selected = new ArrayList<>();
        // Walks the full tree, collapsed branches included, so hidden checked nodes are returned
        // too, in tree order.
        for (Node node : flatten(mRoots, new ArrayList<>(), false)) {
            if (node.isChecked()) {
                selected.add(node);
            }
        }
        return selected;
    }

    /** 按树的顺序列出节点，onlyExpanded 时只列出显示的 */
    private List<Node> flatten(List<Node> nodes, List<Node> out, boolean onlyExpanded) {
        // Each node is added before its children; roots are always added, and onlyExpanded only
        // stops descent into collapsed nodes.
        for (Node node : nodes) {
            out.add(node);
            if (!onlyExpanded || node.isExpand()) {
                flatten(node.getChildren(), out, onlyExpanded);
            }
        }
        return out;
    }

    /**
     * Example: root A expanded with child B collapsed, B having child C, gives A then B.
     */
    private void refreshVisible() {
        mVisible.clear();
        flatten(mRoots, mVisible, true);
    }

    @Override
    public void notifyDataSetChanged() {
        refreshVisible();
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mVisible.size();
    }

    @Override
    public Node getItem(int position) {
        return mVisible.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused; every field and the click listener are set again below, so a recycled
        // row shows the current node.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.item_tree_node, parent, false);
        }
        // Indent is level times 20dp in pixels: level 2 at density 3 gives 120 pixels of start
        // padding.
        Node node = getItem(position);
        ImageView icon = convertView.findViewById(R.id.img_expand);
        CheckBox checkBox = convertView.findViewById(R.id.ck_node);
        TextView name = convertView.findViewById(R.id.tv_name);
        // 每一级缩进 20dp
        convertView.setPaddingRelative((int) (node.getLevel() * 20 * mActivity.getResources().getDisplayMetrics().density), 0, 0, 0);
        // For leaves the expand icon is hidden but keeps its space, so names stay aligned.
        icon.setVisibility(node.getChildren().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        icon.setImageResource(node.isExpand() ? R.drawable.ic_list_remove : R.drawable.ic_list_add);
        name.setText(node.getName());
        checkBox.setChecked(node.isChecked());
        checkBox.setOnClickListener(v -> {
            // The box has already toggled itself when the click arrives, so isChecked gives the
            // new state.
            boolean checked = checkBox.isChecked();
            // Single check mode clears every node first, so only the clicked subtree ends up
            // checked; unchecking clears just that subtree.
            if (mSingleCheck && checked) {
                for (Node root : mRoots) {
                    setChildChecked(root, false);
                }
            }
            setChildChecked(node, checked);
            // Rebinds rows so the changed subtree's boxes update; the listener then gets the
            // clicked node only, not its descendants.
            notifyDataSetChanged();
            if (mCheckedChangeListener != null) {
                mCheckedChangeListener.onCheckChange(node.getName(), node.getId(), node.getLevel(), checked);
            }
        });
        return convertView;
    }
}
