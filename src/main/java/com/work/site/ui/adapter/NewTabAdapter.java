/*
 * Shows one tab per cmodBpmDTO entry with its name and a count badge. The badge is shown only for
 * a non-zero number and is removed from the layout for zero.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.MainDataApi;

public class NewTabAdapter extends AppAdapter<MainDataApi.Bean.cmodBpmDTO> {

    public NewTabAdapter(@NonNull Context context) {
        super(context);

    }

    @NonNull
    @Override
    public NewTabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NewTabAdapter.ViewHolder();
    }

    /**
     * Looks up the name and badge views once when created, so each bind only updates them.
     */
    private final class ViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {

        private ShapeTextView mTvName;
        private ShapeTextView mTvSgbyNumber;

        private ViewHolder() {
            super(R.layout.item_status_new_tab);
            mTvName = findViewById(R.id.tv_name);
            mTvSgbyNumber = findViewById(R.id.tv_sgby_number);
        }

        @Override
        public void onBindView(int position) {
            MainDataApi.Bean.cmodBpmDTO item = getItem(position);
            mTvName.setText(item.getCmodName());
            // GONE takes the badge out of the layout. The else branch must set VISIBLE again
            // because a recycled holder may arrive hidden from a zero-count entry.
            if (item.getNumber() == 0) {
                mTvSgbyNumber.setVisibility(View.GONE);
            } else {
                mTvSgbyNumber.setVisibility(View.VISIBLE);
                // Appending to an empty string turns the count into text. Passing the int straight
                // to setText would treat it as a string resource id.
                mTvSgbyNumber.setText("" + item.getNumber());
            }
        }
    }
}
