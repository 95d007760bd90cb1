/*
 * Binds each message entry to an item_message row. The title, creation time, content and project
 * name are copied into text views, and an unread marker is hidden only when the entry's read code
 * equals "TRUE". Only one holder type is created, and getItem supplies the entry for the position
 * being bound.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.MessAgeListApi;

public class MessageAdapter extends AppAdapter<MessAgeListApi.Bean> {

    public MessageAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    /**
     * Finds its five views once when created, so each bind only sets text and visibility.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvTime;
        private final TextView mTvData;
        private final ShapeTextView mTvNoMessage;
        private final TextView mTvAdress;

        private ViewHolder() {
            super(R.layout.item_message);
            mTvTitle = findViewById(R.id.tv_title);
            mTvTime = findViewById(R.id.tv_time);
            mTvData = findViewById(R.id.tv_data);
            mTvNoMessage = findViewById(R.id.tv_no_message);
            mTvAdress = findViewById(R.id.tv_adress);


        }

        @Override
        public void onBindView(int position) {
            MessAgeListApi.Bean item = getItem(position);
            mTvTitle.setText(item.getTitle());
            mTvTime.setText(item.getCreateTime());
            mTvData.setText(item.getContent());
            // Constant-first equals means a null code simply falls to the else branch and shows
            // the marker. INVISIBLE keeps the marker's space, so the row's layout does not shift
            // between read and unread entries.
            if ("TRUE".equals(item.getReadEnum().getCode())) {
                mTvNoMessage.setVisibility(View.INVISIBLE);
            } else {
                mTvNoMessage.setVisibility(View.VISIBLE);
            }
            mTvAdress.setText(item.getProjectName());
        }
    }
}
