/*
 * Lists ChooseCompanyApi.Bean items by name in item_choose_company rows; no other company field is
 * shown here.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.ChooseCompanyApi;

public class SeletCompanyAdapter extends AppAdapter<ChooseCompanyApi.Bean> {

    public SeletCompanyAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SeletCompanyAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvName = findViewById(R.id.tv_name);

        private ViewHolder() {
            super(R.layout.item_choose_company);
        }

        @Override
        public void onBindView(int position) {
            // The item is fetched on each bind, so the row shows whatever name the list holds at
            // that position when it is bound.
            mTvName.setText(getItem(position).getName());
        }
    }
}
