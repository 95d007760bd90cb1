/*
 * Builds a dialog that shows a multi-select tree of Item rows in a ListView and reports the
 * checked nodes back through OnListener. setList creates the tree adapter and keeps SelectedNode
 * in step with it on each check change. The init button unchecks those nodes in the adapter,
 * clears the selection and calls onInit. The confirm button turns the selection into fresh Item
 * objects and passes both lists to onCompleted. setList has to run before the init button is used,
 * since it creates the adapter that branch works on.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.hjq.base.BaseDialog;
import com.hjq.shape.view.ShapeButton;
import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.treeview.adapter.ListViewAdapter;
import com.work.site.treeview.bean.Item;
import com.work.site.treeview.bean.Node;
import com.work.site.treeview.listener.OnTreeNodeCheckedChangeListener;

import java.util.ArrayList;
import java.util.List;

public class TreeViewDialog {

    //btn 监听器
    public interface OnListener<T> {
        void onInit(BaseDialog dialog);

        /**
         * items holds one Item per node in nodes. After a reset with no later check change, nodes
         * is null and items is empty.
         */
        void onCompleted(BaseDialog dialog, List<Item> items, List<Node> nodes);

        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> {
        private Activity activity;
        private ListView mLvMultiSelect;

        private AppCompatTextView mTvTitle;
        private AppCompatImageView mImgCancel;
        private ShapeButton mBtnInit;
        private ShapeButton mBtnConfirm;

        private List<Item> mItems = new ArrayList<>();
        private ListViewAdapter mAdapter;

        /**
         * Refreshed from the adapter on each check change. It starts as an empty list, and the
         * init button sets it to null; the confirm branch treats null the same as an empty
         * selection.
         */
        private List<Node> SelectedNode = new ArrayList<>(); //选择的item
        private List<Node> NewSelectedNode = new ArrayList<>();

        private OnListener mListener;


        public Builder(Activity activity) {
            super(activity);
            this.activity = activity;
            setContentView(R.layout.tree_dialog);

            mLvMultiSelect = findViewById(R.id.lv_select);
            mTvTitle = findViewById(R.id.tv_title);
            mImgCancel = findViewById(R.id.img_cancel);
            mBtnInit = findViewById(R.id.btn_init);
            mBtnConfirm = findViewById(R.id.btn_confirm);
            setOnClickListener(mImgCancel, mBtnInit,mBtnConfirm);


        }
        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setseleList(List<Node> Selected){
            this.NewSelectedNode = Selected;
            return this;
        }

        public Builder setList(List<Item> list){
            this.mItems = list;
            // Each call builds a fresh adapter over the given list and binds the ListView to it.
            // The check listener below reads whichever adapter the mAdapter field currently holds.
            mAdapter = new ListViewAdapter<>(mLvMultiSelect, activity, mItems, 0);//默认展开层级为0
            mLvMultiSelect.setAdapter(mAdapter);
            mAdapter.setCheckedChangeListener(new OnTreeNodeCheckedChangeListener() {
                @Override
                public void onCheckChange(String nodeName,String nodeId, int level, boolean isChecked) {
                    // Replaces the whole selection with the adapter's checked nodes rather than
                    // adding or removing nodeId alone, so after each change this list mirrors the
                    // adapter.
                    SelectedNode = mAdapter.getSelectedNode();

                }
            });
            // Multi-select mode, so several nodes can stay checked at once.
            mAdapter.setSingleCheck(false);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @SingleClick
        @Override
        public void onClick(View v) {
            // Cancel only dismisses and never calls onCancel. The later branches are still tested,
            // but they cannot match v.
            if (v == mImgCancel) {
                dismiss();
            }

            if (v == mBtnInit) {
                // A null selection means a reset has already happened and nothing is checked
                // since, so there is nothing to uncheck and only onInit is reported.
                if (SelectedNode == null) {
                    mListener.onInit(getDialog());
                    return;
                } else {
                    for (int i = 0; i < SelectedNode.size(); i++) {
                        // Asks the adapter to clear each previously selected node.
                        // notifyDataSetChanged then redraws the rows once, after the loop, rather
                        // than once per node.
                        mAdapter.setChildChecked(SelectedNode.get(i), false);
                    }
                    mAdapter.notifyDataSetChanged();

                    // Null marks the reset state until the next check change refills the selection
                    // from the adapter.
                    SelectedNode = null;
                    mListener.onInit(getDialog());
                }

            }
            if (v == mBtnConfirm) {
                List<Item> mSelectItems = new ArrayList<>();
                // Copies the level, name, pid and id of each node into a new Item. Concatenation
                // turns the level into text, so a level of 2 becomes "2".
                if (SelectedNode != null && SelectedNode.size() > 0) {
                    Item item;
                    for (Node node : SelectedNode) {
                        item  = new Item();
                        item.setLevel(node.getLevel()+"");
                        item.setName(node.getName());
                        item.setPid(node.getPid());
                        item.setId(node.getId());
                        mSelectItems.add(item);
                    }
                }
                // The dialog is dismissed before the listener runs, so onCompleted receives a
                // dialog that is already dismissed.
                dismiss();
                mListener.onCompleted(getDialog(), mSelectItems,SelectedNode);
            }
        }
    }

}
