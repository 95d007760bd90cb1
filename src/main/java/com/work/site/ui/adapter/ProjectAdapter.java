/*
 * Lists ProjectApi.Bean rows with a name and a check icon, reusing the item_post layout that
 * PostAdapter also uses. Selection comes from isSelect() and is read on each bind.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.ProjectApi;
import com.work.site.http.glide.GlideApp;

public class ProjectAdapter extends AppAdapter<ProjectApi.Bean> {

    public ProjectAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProjectAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private TextView mTvData = findViewById(R.id.tv_data);
        private ImageView mImgCk = findViewById(R.id.img_ck);

        private ViewHolder() {
            super(R.layout.item_post);

        }

        @Override
        public void onBindView(int position) {
            mTvData.setText(getItem(position).getName());
            if (getItem(position).isSelect()) {
                // The check icons are local resources but are loaded through GlideApp, so loading
                // into the same ImageView on a rebind replaces any request still pending for the
                // previous item.
                GlideApp.with(getContext()).load(R.mipmap.icon_ck2).into(mImgCk);
            } else {
                GlideApp.with(getContext()).load(R.mipmap.icon_ck1).into(mImgCk);
            }
        }
    }
}
