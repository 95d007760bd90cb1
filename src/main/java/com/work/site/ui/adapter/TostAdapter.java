/*
 * Binds announcement entries into item_tost rows, showing title, begin date, content, project name
 * and an unread marker. Each holder caches its five views in final fields at construction, and
 * onBindView fills them from the bean at its position.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.AnnouncementListApi;

public class TostAdapter extends AppAdapter<AnnouncementListApi.Bean> {
    public TostAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private final TextView mTvTitle;
        private final TextView mTvTime;
        private final TextView mTvData;
        private final ShapeTextView mTvNoMessage;
        private final TextView mTvAdress;

        private ViewHolder() {
            super(R.layout.item_tost);
            mTvTitle = findViewById(R.id.tv_title);
            mTvTime = findViewById(R.id.tv_time);
            mTvData = findViewById(R.id.tv_data);
            mTvNoMessage = findViewById(R.id.tv_no_message);
            mTvAdress = findViewById(R.id.tv_adress);
        }

        @Override
        public void onBindView(int position) {
            AnnouncementListApi.Bean bean = getItem(position);
            mTvTitle.setText(bean.getTitle());
            mTvTime.setText(bean.getBeginDate());
            mTvData.setText(bean.getContent());


            // Only the exact code "TRUE" hides the marker; any other value keeps it visible.
            // Calling equals on the literal means a null code counts as unread instead of
            // throwing.
            if("TRUE".equals(bean.getReadEnum().getCode())){
                // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
                // shift between read and unread items.
                mTvNoMessage.setVisibility(View.INVISIBLE);
            }else {
                mTvNoMessage.setVisibility(View.VISIBLE);
            }

            mTvAdress.setText(bean.getProjectName());


        }
    }
}
