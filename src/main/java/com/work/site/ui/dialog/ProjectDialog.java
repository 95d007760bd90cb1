/*
 * Shows a titled list of ProjectApi.Bean items in a vertical RecyclerView, where a tap on a row
 * flips that item's selection flag. Confirm passes the adapter's data to a listener and cancel
 * signals it, and both then close the dialog. The Builder inflates project_dialog, makes itself
 * the ProjectAdapter's item click listener, and handles the close icon, cancel text and confirm
 * text in its own onClick. Selection is stored on the beans themselves, so the confirm callback
 * gets the whole list and must filter it by isSelect.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.work.site.R;
import com.work.site.http.api.ProjectApi;
import com.work.site.ui.adapter.ProjectAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProjectDialog {

    public interface OnListener<T> {

        /**
         * Called on confirm with the adapter's current list after taps have toggled the flags; the
         * dialog is dismissed once this returns.
         */
        void onCompleted(BaseDialog dialog, List<ProjectApi.Bean> list);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }


    public static final class Builder
            extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        private final AppCompatTextView mTvTitle;
        private final AppCompatImageView mImgCancel;
        private final RecyclerView mRecyclerView;
        private final AppCompatTextView mTvCancel;
        private final AppCompatTextView mTvConfirm;
        private List<ProjectApi.Bean> mList = new ArrayList<>();

        private OnListener mListener;
        private ProjectAdapter mAdapter;

        public Builder(Activity activity) {
            super(activity);
            // 设置布局
            setContentView(R.layout.project_dialog);

            mTvTitle = findViewById(R.id.tv_title);
            mImgCancel = findViewById(R.id.img_cancel);
            mRecyclerView = findViewById(R.id.recyclerView);
            mTvCancel = findViewById(R.id.tv_cancel);
            mTvConfirm = findViewById(R.id.tv_confirm);

            // 设置 RecyclerView 管理器
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mAdapter = new ProjectAdapter(activity);
            mAdapter.setOnItemClickListener(this);
            mRecyclerView.setAdapter(mAdapter);
            // 设置点击事件
            setOnClickListener(mImgCancel, mTvCancel, mTvConfirm);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        /**
         * Stores the list and gives it to the adapter, whose data is what confirm reads back
         * later.
         */
        public Builder setList(List<ProjectApi.Bean> list) {
            mList = list;
            mAdapter.setData(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // The close icon and the cancel text take the same path: notify onCancel first, then
            // dismiss.
            if (view == mTvCancel || view == mImgCancel) {
                mListener.onCancel(getDialog());
                // 取消对话框
                dismiss();
            }

            // Confirm sends the list with every item, selected or not, so the receiver sees the
            // final flag on each bean.
            if (view == mTvConfirm) {
                mListener.onCompleted(getDialog(), mAdapter.getData());
                /// 确定
                dismiss();
            }

        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            // Toggles the tapped bean: a selected item becomes unselected and an unselected one
            // becomes selected, so two taps leave it as it was.
            if(mAdapter.getItem(position).isSelect()){
                mAdapter.getItem(position).setSelect(false);
            }else{
                mAdapter.getItem(position).setSelect(true);
            }

            // Rebinds only this row so its look matches the new flag without redrawing the whole
            // list.
            mAdapter.notifyItemChanged(position);
        }
    }
}
