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
import com.work.site.http.api.PostApi;
import com.work.site.ui.adapter.PostAdapter;

import java.util.List;

/**
 * desc   : 选择岗位（单选，点中即返回）
 */
public class PostDialog {

    public interface OnListener {

        void onCompleted(BaseDialog dialog, String pName, String pId);
    }

    public static final class Builder
            extends BaseDialog.Builder<Builder> implements BaseAdapter.OnItemClickListener {

        private final AppCompatTextView mTvTitle;
        private final AppCompatImageView mImgCancel;
        private final PostAdapter mAdapter;

        private OnListener mListener;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.dialog_certificcate);
            mTvTitle = findViewById(R.id.tv_title);
            mImgCancel = findViewById(R.id.img_cancel);
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            mAdapter = new PostAdapter(activity);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);
            setOnClickListener(mImgCancel);
        }

        public Builder setTitle(String title) {
            mTvTitle.setText(title);
            return this;
        }

        public Builder setList(List<PostApi.Bean> list) {
            mAdapter.setData(list);
            return this;
        }

        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            if (view == mImgCancel) {
                dismiss();
            }
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
            PostApi.Bean bean = mAdapter.getItem(position);
            mListener.onCompleted(getDialog(), bean.getName(), bean.getId());
            dismiss();
        }
    }
}
