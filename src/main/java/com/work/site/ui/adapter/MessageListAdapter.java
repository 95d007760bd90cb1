/*
 * A marquee-library CommonAdapter that fills each item's tv_data and tv_time views from a MessBean
 * in convert.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.work.site.R;
import com.work.site.bean.MessBean;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.List;

public class MessageListAdapter extends CommonAdapter<MessBean> {

    public MessageListAdapter(Context context, int layoutId, List<MessBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder viewHolder, MessBean item, int position) {
        TextView mTvData = viewHolder.getView(R.id.tv_data);
        TextView mTvTime = viewHolder.getView(R.id.tv_time);

        mTvData.setText(item.getData());
        // Skips the first five characters of a time longer than five, so a 16-character value
        // keeps its last 11. Null or short values are shown unchanged.
        mTvTime.setText(item.getTime() != null && item.getTime().length() > 5 ? item.getTime().substring(5, item.getTime().length()) : item.getTime());
    }
}
