/*
 * Shows a list of attachment files from an operation record. Each row holds the file name and a
 * type icon chosen from the name's extension. onCreateViewHolder makes one holder per row, the
 * holder's onBindView reads the item at its position, and getStrAfter supplies the extension that
 * selects the icon. Icons are bundled mipmap resources loaded through GlideApp.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.OperationRecordApi;
import com.work.site.http.glide.GlideApp;

public class StatusImgAdapter extends AppAdapter<OperationRecordApi.Bean.BpmInstFilesDTO> {

    public StatusImgAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ShapeImageView mImgStatus;
        private TextView mTvName;


        private ViewHolder() {
            super(R.layout.item_img);
            mImgStatus = findViewById(R.id.img_status);
            mTvName = findViewById(R.id.tv_name);
        }

        @Override
        public void onBindView(int position) {
            // A null item returns at once, so the row keeps whatever it showed from its last bind.
            OperationRecordApi.Bean.BpmInstFilesDTO item = getItem(position);
            if (item == null) {
                return;
            }
            mTvName.setText(item.getName());
            // Extension matching is case-sensitive. pdf gets its own icon, while jpg, jpeg, png
            // and PNG all share one image icon.
            if (getStrAfter(item.getName()).equals("pdf")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_pdf).into(mImgStatus);
            } else if (getStrAfter(item.getName()).equals("jpg")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_jpg).into(mImgStatus);
            } else if (getStrAfter(item.getName()).equals("jpeg")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_jpg).into(mImgStatus);
            } else if (getStrAfter(item.getName()).equals("png")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_jpg).into(mImgStatus);
            } else  if (getStrAfter(item.getName()).equals("PNG")) {
                GlideApp.with(getContext()).load(R.mipmap.icon_jpg).into(mImgStatus);
            } else {
                GlideApp.with(getContext()).load(R.mipmap.icon_mp4).into(mImgStatus);
            }
        }
    }


    // Returns the file extension, without the dot
    private String getStrAfter(String str) {
        // With no dot, lastIndexOf gives -1, so index is 0 and the whole name comes back. For
        // "plan.v2.pdf" the last dot is at 7, so index is 8 and the result is "pdf".
        int index = str.lastIndexOf(".") + 1;
        return str.substring(index);
    }

}
