/*
 * Shows each company group as one RecyclerView row that holds its own nested RecyclerView of
 * employees. Each bean's isSelect() flag decides whether the nested list is visible, and the arrow
 * icon and animation are matched to that state. The flag is read only in onBindView, so a change
 * to it takes effect on the row's next bind.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.view.ShapeImageView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.PersonnelApi;
import com.work.site.utils.AnimationUtil;

public class PersonnelGroupAdapter extends AppAdapter<PersonnelApi.Bean> {

    public PersonnelGroupAdapter(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder();
    }

    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvData = findViewById(R.id.tv_data);
        private ShapeImageView mImgStatus = findViewById(R.id.img_status);
        private RecyclerView mRvChind = findViewById(R.id.rv_chind);
        /**
         * Each holder gets one child adapter, created once and refilled on every bind, so a
         * recycled holder shows the employees of whichever group it is bound to.
         */
        private PersonnelChildAdapter madapter;

        private ViewHolder() {
            super(R.layout.item_group);
            madapter = new PersonnelChildAdapter(getContext());
        }

        @Override
        public void onBindView(int position) {
            PersonnelApi.Bean bean = getItem(position);
            mTvData.setText(bean.getCompanyName()+"("+bean.getEmps().size()+")");
            // A fresh layout manager is set on each bind; the nested RecyclerView needs one before
            // it can lay out any rows.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            mRvChind.setLayoutManager(linearLayoutManager);
            mRvChind.setAdapter(madapter);
            // setData hands the bean's employee list to the child adapter for the nested rows.
            madapter.setData(bean.getEmps());

            // Expanded groups show the up arrow and the list. Collapsed groups use GONE so the
            // list takes no space. setAnimation only attaches the animation to the view; it does
            // not start it here.
            if (bean.isSelect()) {
                mImgStatus.setImageResource(R.mipmap.icon_top_jiantou);
                mRvChind.setVisibility(View.VISIBLE);
                mRvChind.setAnimation(AnimationUtil.moveTopToViewLocation());
            } else {
                mImgStatus.setImageResource(R.mipmap.icon_down_jiantou);
                mRvChind.setVisibility(View.GONE);
                mRvChind.setAnimation(AnimationUtil.moveToViewTop());
            }

        }
    }
}
