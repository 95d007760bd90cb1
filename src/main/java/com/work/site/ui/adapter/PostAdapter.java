/*
 * Renders selectable PostApi.Bean rows in item_post, with the name as text and a check icon that
 * reflects isIsselect(). The adapter only reads the flag; the icon changes when the flag is
 * changed and the row is bound again.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.PostApi;

public class PostAdapter extends AppAdapter<PostApi.Bean> {

    public PostAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PostAdapter.ViewHolder();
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
            // Both branches set an icon, so a recycled row never keeps the previous item's check
            // state; icon_ck2 marks selected rows and icon_ck1 the rest.
            if (getItem(position).isIsselect()) {
                mImgCk.setImageResource(R.mipmap.icon_ck2);
            } else {
                mImgCk.setImageResource(R.mipmap.icon_ck1);
            }
        }
    }
}
