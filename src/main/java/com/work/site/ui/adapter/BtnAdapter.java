/*
 * Binds the task button entries from the form detail response to rows of the item_btn layout, one
 * ShapeButton per entry, labelled with that entry's task button name. Every view type gets the
 * same new holder, which reads its entry through the base adapter's getItem.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeButton;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.FormDetitleApi;

public class BtnAdapter extends AppAdapter<FormDetitleApi.Bean.BpmRunTaskButtonCOSDTO> {

    public BtnAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {
        private ShapeButton    mBtnData;

        public ViewHolder() {
            super(R.layout.item_btn);
            mBtnData = findViewById(R.id.btn_data);
        }

        @Override
        public void onBindView(int position) {
            mBtnData.setText(getItem(position).getTaskButtonName());
        }
    }
}
