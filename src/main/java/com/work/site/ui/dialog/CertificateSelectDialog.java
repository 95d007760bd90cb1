/*
 * Builds a dialog that lists UnitBean items and reports a pick as soon as a row is tapped. The
 * Builder inflates the layout, puts a postCkAdapter into a vertical RecyclerView, and handles both
 * row taps and the cancel icon. Callers set the title, list and listener before showing it. A row
 * tap toggles that item's flag, clears every other flag, refreshes the adapter, passes the whole
 * list to onCompleted and dismisses. Tapping the cancel icon dismisses and then calls onCancel.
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
import com.work.site.bean.UnitBean;
import com.work.site.ui.adapter.postCkAdapter;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CertificateSelectDialog {

    public interface OnListener<T> {

        void onCompleted(BaseDialog dialog,List<UnitBean> list);

        default void onCancel(BaseDialog dialog) {}

        void onInit(BaseDialog dialog);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        private AppCompatTextView mTvTitle;

        private AppCompatImageView mImgCancel;
        private RecyclerView mRecyclerView;
        private postCkAdapter mAdapter;

        private List<UnitBean> mList = new ArrayList<>();

        /**
         * May stay null; both the cancel path and the item-click path check it before calling.
         */
        private  OnListener mListener;


        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.dialog_certificcate);
            mTvTitle = findViewById(R.id.tv_title);
            mImgCancel = findViewById(R.id.img_cancel);
            mRecyclerView = findViewById(R.id.recyclerView);
            mAdapter = new postCkAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            setOnClickListener(mImgCancel);
        }

        public Builder setTitle(String title){
            this.mTvTitle.setText(title);
            return this;
        }

        /**
         * The list reaches the adapter, and the row-tap handler reads the adapter's data rather
         * than this field, so the flags it changes are on the beans the adapter holds.
         */
        public Builder setList(List<UnitBean> list){
            this.mList = list;
            this.mAdapter.setData(list);
            return this;
        }
        public Builder setListener(OnListener mListener) {
            this.mListener = mListener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Dismisses first, then notifies; with no listener the dialog still closes.
            if (view == mImgCancel) {
                dismiss();
                if (mListener == null) {
                    return;
                }
                mListener.onCancel(getDialog());
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

            // Works on a fresh list holding the adapter's current beans and hands it back through
            // refreshData once the flags are updated.
            List<UnitBean> beanList = new ArrayList<>();

            beanList.clear();

            //回传之前 先刷新适配器
            beanList.addAll(mAdapter.getData());

            for (UnitBean bean : beanList) {
                // Items are matched by id, not by position, so every bean sharing the tapped id is
                // toggled. Example: tapping an unchecked item with id 3 sets it true and all
                // others false; tapping it again sets it false too, so no item is selected.
                if (bean.getId().equals(mAdapter.getItem(position).getId())) {
                    //如果选中就取消，没选中就选中
                    if (bean.isIsck()) {
                        bean.setIsck(false);
                    }else {
                        bean.setIsck(true);
                    }
                }else {
                    bean.setIsck(false);
                }
            }
            mAdapter.refreshData(beanList);

            // The listener gets the full list, not just the choice, so the caller must scan isIsck
            // to find the selected item, which may be none.
            if (mListener != null) {
                mListener.onCompleted(getDialog(), mAdapter.getData());
            }
            dismiss();
        }
    }
}
