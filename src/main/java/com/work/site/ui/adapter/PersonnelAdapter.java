/*
 * Feeds a two-level ExpandableListView from a list of PersonnelApi.Bean: each bean becomes a group
 * header, and its getEmps() list supplies that group's child rows. The constructor keeps the
 * caller's list by reference, so every count and lookup reads the list's current contents. Group
 * and child rows are both white shapes whose corner radii change with state. An expanded group,
 * its child rows and its last child together form one card rounded at the top and bottom.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.http.api.PersonnelApi;

import java.util.List;

public class PersonnelAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    /**
     * Group data; in every child method, each element's getEmps() list is indexed by the child
     * position.
     */
    private List<PersonnelApi.Bean> mGroup;

    private final String TAG = "ExpandAdapter";

    private LayoutInflater layoutInflater;

    public PersonnelAdapter(Context context, List<PersonnelApi.Bean> expandableListViewGroup) {
        this.mContext = context;
        this.mGroup = expandableListViewGroup;
        // The inflater is created once here and reused for every row that arrives without a
        // recycled view.
        this.layoutInflater = LayoutInflater.from(context);
    }

    /**
     * @return 父级所有view的总和
     */
    @Override
    public int getGroupCount() {
        return mGroup.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts come straight from getEmps(), so a group whose list is empty expands to no rows.
        return mGroup.get(groupPosition).getEmps().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroup.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGroup.get(groupPosition).getEmps().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so the same id can point to a different item after the data
        // changes; hasStableIds below reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group; for example, the first employee of group 0 and the
        // first of group 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * @return 设置第一层视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header is reused as it is, so every field below must be set again on each
        // call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_personnel_one, parent, false);
        }

        PersonnelApi.Bean group = mGroup.get(groupPosition);

        ShapeLinearLayout mLlGroup = convertView.findViewById(R.id.ll_group);
        AppCompatTextView mTvData = convertView.findViewById(R.id.tv_data);
        ShapeImageView mImgStatus = convertView.findViewById(R.id.img_status);


        // The label is the company name plus the employee count; a company "Site A" with three
        // employees shows "Site A(3)".
        mTvData.setText(group.getCompanyName() + "(" + group.getEmps().size() + ")");

        // An expanded header keeps only its top corners rounded so the child rows attach flush
        // below it. A collapsed header rounds all corners and stands alone. Both branches rebuild
        // the background because a recycled view may still carry the other state.
        if (isExpanded) {
            mImgStatus.setImageResource(R.mipmap.icon_top_jiantou);
            mLlGroup.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                    .setRadius(12, 12, 0, 0).intoBackground();

        } else {
            mImgStatus.setImageResource(R.mipmap.icon_down_jiantou);
            mLlGroup.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                    .setRadius(12).intoBackground();
        }

        return convertView;
    }


    /**
     * @return 设置二级视图
     */
    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The element of getEmps() at childPosition.
        final PersonnelApi.Bean.EmpsDTO mChild = mGroup.get(groupPosition).getEmps().get(childPosition);
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_personnel_two, parent, false);
        }

        ShapeLinearLayout mLlChild = convertView.findViewById(R.id.ll_child);

        // Only the final employee of a group gets rounded bottom corners, which close the card;
        // every other row stays square. The else branch is needed so that a recycled last row
        // loses its rounding when it is reused mid-list.
        if (isLastChild && childPosition == mGroup.get(groupPosition).getEmps().size() - 1) {
            mLlChild.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                    .setRadius(0f, 0, 12, 12).intoBackground();
        }else {
            mLlChild.getShapeDrawableBuilder().setSolidColor(ContextCompat.getColor(mContext, R.color.white))
                    .setRadius(0f).intoBackground();
        }

        AppCompatTextView mTvName = convertView.findViewById(R.id.tv_name);
        ShapeTextView mTvStatus = convertView.findViewById(R.id.tv_status);
        AppCompatTextView mTvPhone = convertView.findViewById(R.id.tv_phone);

        // Name, post name and mobile number are shown as plain text; this adapter attaches no
        // click handling to the phone field.
        mTvName.setText(mChild.getName());
        mTvStatus.setText(mChild.getPostName());
        mTvPhone.setText(mChild.getMobile());

        return convertView;
    }

    /**
     * @return 判断二级视图是否可点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click events from the list view.
        return true;
    }
}
