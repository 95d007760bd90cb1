/*
 * Lists ProgreebarBean rows, each showing a name, a "done/total" count and a progress bar filled
 * by the same ratio, expressed as a percentage.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.bean.ProgreebarBean;

public class ProgreebarAdapter extends AppAdapter<ProgreebarBean> {

    public ProgreebarAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProgreebarAdapter.ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private ShapeTextView mTvName = findViewById(R.id.tv_name);
        private ShapeTextView mTvNumber = findViewById(R.id.tv_number);
        private ProgressBar mProgress = findViewById(R.id.progressBar);

        private ViewHolder() {
            super(R.layout.item_progreebar);
        }

        @Override
        public void onBindView(int position) {
            ProgreebarBean bean = getItem(position);
            mTvName.setText(bean.getName());
            mTvNumber.setText(bean.getSeriesNumber() + "/" + bean.getTotalNumber());
            // Both numbers are converted to doubles so the ratio is not truncated by integer
            // division; for example, 3 of 4 gives 75.0 and the bar is set to 75. With a total of
            // 0, the result is infinite for a positive count and NaN for 0 of 0.
            double percent = Double.parseDouble(String.valueOf(bean.getSeriesNumber())) / Double.parseDouble(String.valueOf(bean.getTotalNumber())) * 100;
            Log.e("mRvProgress", percent + "----");
            // Caps overshoot, such as 5 of 4 (125), at 100, and an infinite ratio also ends up at
            // 100. NaN is not greater than 100, and the int cast below turns it into 0.
            if (percent>100){
                percent = 100;
            }
            mProgress.setProgress((int) percent);
        }
    }
}
