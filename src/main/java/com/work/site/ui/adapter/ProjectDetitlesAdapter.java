/*
 * Shows ProjectData items as label/value rows, with each item's title in tv_title and its name in
 * tv_project_name. Rows carry no click handling or selection state, so the list only redisplays
 * whatever data it is given.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.ProjectData;

public class ProjectDetitlesAdapter extends AppAdapter<ProjectData> {

    public ProjectDetitlesAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProjectDetitlesAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvTitle = findViewById(R.id.tv_title);
        private AppCompatTextView mTvProjectName = findViewById(R.id.tv_project_name);

        private ViewHolder() {
            super(R.layout.item_project_detitle);
        }

        @Override
        public void onBindView(int position) {
            mTvTitle.setText(getItem(position).getTitle());
            mTvProjectName.setText(getItem(position).getName());
        }
    }
}
