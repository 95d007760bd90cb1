/*
 * Builds a share dialog that inflates share_dialog and fills its grid RecyclerView from a
 * ShareAdapter backed by a list created in the constructor. The grid's column count comes from
 * that list's size, so all items sit in one row. With the list as it is built here, the count
 * falls back to one column. Each cell inflates share_item and looks up an image view and a text
 * view. Item clicks come back to the Builder through BaseAdapter.OnItemClickListener.
 */
package com.work.site.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.base.BaseDialog;
import com.work.site.R;
import com.work.site.app.AppAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {

        /** RecyclerView 对象 */
        private final RecyclerView mRecyclerView;
        /** 适配器对象 */
        private final ShareAdapter mAdapter;

        public Builder(Activity activity) {
            super(activity);
            setContentView(R.layout.share_dialog);

            // Backing list for the adapter; it starts empty, so size() below is 0 and Math.max
            // gives a span count of 1.
            List<ShareBean> data = new ArrayList<>();

            mAdapter = new ShareAdapter(activity);
            mAdapter.setData(data);
            // The adapter gets its data and click listener before the RecyclerView is looked up,
            // and it is attached only once the layout manager is set.
            mAdapter.setOnItemClickListener(this);

            mRecyclerView = findViewById(R.id.rv_share_list);
            // 每个分享项占一列，列数至少为 1
            mRecyclerView.setLayoutManager(new GridLayoutManager(activity, Math.max(1, data.size())));
            mRecyclerView.setAdapter(mAdapter);
        }

        @Override
        public void onItemClick(RecyclerView recyclerView, View itemView, int position) {

        }
    }

    /**
     * Has no fields; here it serves only as the adapter's item type.
     */
    private static class ShareBean {

    }

    private static class ShareAdapter extends AppAdapter<ShareBean> {

        private ShareAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        /**
         * Each holder inflates share_item in its constructor and keeps the image and text views,
         * so binding does not have to look them up again.
         */
        private final class ViewHolder extends AppAdapter<ShareBean>.ViewHolder {

            private final ImageView mImageView;
            private final TextView mTextView;

            private ViewHolder() {
                super(R.layout.share_item);
                mImageView = findViewById(R.id.iv_share_image);
                mTextView = findViewById(R.id.tv_share_text);
            }

            @Override
            public void onBindView(int position) {
                ShareBean item = getItem(position);
            }
        }
    }
}
