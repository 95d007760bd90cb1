/*
 * Renders a row of tabs for operation-record beans and keeps one of them selected. The look is
 * chosen at construction: the design mode is a status-colored node chain with an attachment count,
 * and the sliding mode is a title with an underline and animated text size. The adapter is its own
 * item-click listener. A click either selects the tab directly or asks an OnTabListener first, and
 * every holder shows selection by comparing its position with mSelectedPosition on rebind. An
 * internal data observer keeps the selection on an existing tab when items are removed. In fixed
 * mode, the same observer also installs a fresh layout manager whenever the item set changes.
 */
package com.work.site.ui.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.OperationRecordApi;

public class OperationTabAdapter extends AppAdapter<OperationRecordApi.Bean> implements BaseAdapter.OnItemClickListener {


    /**
     * View type for the node-chain look bound by DesignViewHolder. The one-argument constructor
     * uses it.
     */
    public static final int TAB_MODE_DESIGN = 1;

    /**
     * View type for the title-and-underline look bound by SlidingViewHolder.
     */
    public static final int TAB_MODE_SLIDING = 2;

    /**
     * 当前选中位置
     */
    private int mSelectedPosition = 0;

    /**
     * 模式
     */
    private final int mTabMode;

    /**
     * 固定的
     */
    private final boolean mFixed;

    /**
     * Tab监听器
     */
    private OnTabListener mListener;

    /**
     * Uses the design look and leaves fixed mode off.
     */
    public OperationTabAdapter(@NonNull Context context) {
        this(context, TAB_MODE_DESIGN, false);
    }

    /**
     * tabMode must be one of the two TAB_MODE constants, or onCreateViewHolder throws when the
     * first row is created. The observer must be registered here so that later removals and data
     * changes reach it.
     */
    public OperationTabAdapter(@NonNull Context context, int tabMode, boolean fixed) {
        super(context);
        mTabMode = tabMode;
        mFixed = fixed;
        setOnItemClickListener(this);
        registerAdapterDataObserver(new TabAdapterDataObserver());
    }

    /**
     * Returns the same type for every row, so the whole list uses the one look picked at
     * construction.
     */
    @Override
    public int getItemViewType(int position) {
        return mTabMode;
    }

    @NonNull
    @Override
    public BaseAdapter<?>.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any other view type throws IllegalArgumentException.
        switch (viewType) {
            case TAB_MODE_DESIGN:
                return new OperationTabAdapter.DesignViewHolder();
            case TAB_MODE_SLIDING:
                return new OperationTabAdapter.SlidingViewHolder();
            default:
                throw new IllegalArgumentException("are you ok?");
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Without an item animator, selection changes redraw at once instead of cross-fading. The
        // sliding holder runs its own text-size animation instead.
        recyclerView.setItemAnimator(null);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Rebinds only the old and new rows, for example rows 2 and 4 when moving from 2 to 4. The old
     * index must be notified before mSelectedPosition is overwritten, or that row would never lose
     * its selected look. Passing the current position does nothing.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }
        notifyItemChanged(mSelectedPosition);
        mSelectedPosition = position;
        notifyItemChanged(position);
    }

    /**
     * Returning true accepts the clicked tab as the new selection, and false leaves the selection
     * where it was.
     */
    public interface OnTabListener {

        /**
         * Tab 选中回调
         */
        boolean onTabSelected(RecyclerView recyclerView, int position);
    }

    public void setOnTabListener(OnTabListener listener) {
        mListener = listener;
    }

    /**
     * Clicking the tab that is already selected does nothing and does not reach the listener. With
     * no listener, every click selects. With a listener, the selection moves only if onTabSelected
     * returns true. Unlike setSelectedPosition, this rebinds every row through
     * notifyDataSetChanged. That also triggers the observer's onChanged, so in fixed mode a click
     * replaces the layout manager too.
     */
    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        if (mSelectedPosition == position) {
            return;
        }

        if (mListener == null) {
            mSelectedPosition = position;
            notifyDataSetChanged();
            return;
        }

        if (mListener.onTabSelected(recyclerView, position)) {
            mSelectedPosition = position;
            notifyDataSetChanged();
        }
    }

    /**
     * Its range-change and move callbacks are left empty, so the notifyItemChanged calls made by
     * setSelectedPosition cause no further work here.
     */
    private final class TabAdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            refreshLayoutManager();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            refreshLayoutManager();
            // Tabs after the removed range move up by itemCount. When the selected tab itself is
            // removed, the tab that takes its place (or the new last tab) becomes selected.
            if (getSelectedPosition() >= positionStart + itemCount) {
                // Example: with tab 5 selected, removing one item at 2 gives 5 >= 3, so the
                // selection becomes 4 through setSelectedPosition, which rebinds both indices.
                setSelectedPosition(getSelectedPosition() - itemCount);
            } else if (getSelectedPosition() >= positionStart) {
                // getItemCount is read after the removal has reached the data. Example: with five
                // tabs and 4 selected, removing 3 and 4 leaves three tabs, so min(3, 2) = 2 is
                // selected. An empty list clamps to 0. The field is set directly because the old
                // selected row no longer exists, and only the new one is rebound.
                mSelectedPosition = Math.max(Math.min(positionStart, getItemCount() - 1), 0);
                notifyItemChanged(mSelectedPosition);
            }
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        }

        /**
         * Acts only in fixed mode and only while attached to a RecyclerView. Setting a new manager
         * from generateDefaultLayoutManager forces a full layout pass with the new item count.
         */
        private void refreshLayoutManager() {
            if (!mFixed) {
                return;
            }
            RecyclerView recyclerView = getRecyclerView();
            if (recyclerView == null) {
                return;
            }
            recyclerView.setLayoutManager(generateDefaultLayoutManager(getContext()));
        }
    }

    /**
     * Acts as its own animator listener, so each text-size animation writes straight into
     * mTitleView.
     */
    private final class SlidingViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder implements ValueAnimator.AnimatorUpdateListener {

        private final TextView mTitleView;
        private final View mLineView;

        /**
         * Pixel sizes from dimension resources. They are cast to int so they compare exactly with
         * the truncated current size in onBindView.
         */
        private final int mDefaultTextSize;
        private final int mSelectedTextSize;

        private SlidingViewHolder() {
            super(R.layout.tab_item_sliding);
            mTitleView = findViewById(R.id.tv_tab_sliding_title);
            mLineView = findViewById(R.id.v_tab_sliding_line);

            mDefaultTextSize = (int) getResources().getDimension(R.dimen.sp_14);
            mSelectedTextSize = (int) getResources().getDimension(R.dimen.sp_15);

            // Every new holder starts at the default size, so only a holder bound as selected
            // needs to animate upward.
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);

            if (!mFixed) {
                return;
            }

            // In fixed mode each tab's item view is stretched to MATCH_PARENT width.
            View itemView = getItemView();
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            itemView.setLayoutParams(layoutParams);
        }

        @Override
        public void onBindView(int position) {
            OperationRecordApi.Bean item = getItem(position);
            // Any node code other than the two matched ones gets the third label.
            if (item.getNodeTypeEnum().getCode().equals("NODE_START")) {
                mTitleView.setText("发起");
            } else if (item.getNodeTypeEnum().getCode().equals("NODE_WORK")) {
                mTitleView.setText("审批");
            } else {
                mTitleView.setText("归档");
            }
            // Selection shows as the title's selected state plus the underline. INVISIBLE keeps
            // the underline's space on unselected tabs.
            mTitleView.setSelected(mSelectedPosition == position);
            mLineView.setVisibility(mSelectedPosition == position ? View.VISIBLE : View.INVISIBLE);

            // Animates only when the current size differs from the target, so rebinding an
            // already-correct holder starts nothing. Example: a newly selected tab at sp_14 grows
            // to sp_15, while a recycled holder left at sp_15 on an unselected tab shrinks back.
            int textSize = (int) mTitleView.getTextSize();
            if (mSelectedPosition == position) {
                if (textSize != mSelectedTextSize) {
                    startAnimator(mDefaultTextSize, mSelectedTextSize);
                }
            } else {
                if (textSize != mDefaultTextSize) {
                    startAnimator(mSelectedTextSize, mDefaultTextSize);
                }
            }
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) animation.getAnimatedValue());
        }

        /**
         * Creates a new 100 ms animator on each call. Each frame's int value is applied in pixels
         * through onAnimationUpdate.
         */
        private void startAnimator(int start, int end) {
            ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
            valueAnimator.addUpdateListener(this);
            valueAnimator.setDuration(100);
            valueAnimator.start();
        }
    }

    /**
     * Draws each record as one node in a chain: a connector line before it, a status-styled label,
     * and an attachment row.
     */
    private final class DesignViewHolder extends BaseAdapter<BaseAdapter<?>.ViewHolder>.ViewHolder {
        private AppCompatTextView mTvLline;
        private ShapeTextView mTvData;
        private LinearLayout mLlAttached;
        private AppCompatTextView mTvAttached;

        private DesignViewHolder() {
            super(R.layout.item_operation);
            mTvLline = findViewById(R.id.tv_lline);
            mTvData = findViewById(R.id.tv_data);
            mLlAttached = findViewById(R.id.ll_attached);
            mTvAttached = findViewById(R.id.tv_attached);

            if (!mFixed) {
                return;
            }
        }

        @Override
        public void onBindView(int position) {
            // The first node has no predecessor, so its connector line is removed from the layout.
            mTvLline.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

            OperationRecordApi.Bean item = getItem(position);
            mTvData.setSelected(mSelectedPosition == position);

            if (item.getNodeTypeEnum().getCode().equals("NODE_START")) {
                mTvData.setText("发起");
            } else if (item.getNodeTypeEnum().getCode().equals("NODE_WORK")) {
                mTvData.setText("审批");
            } else if (item.getNodeTypeEnum().getCode().equals("NODE_END")) {
                mTvData.setText("归档");
            }

            // Runs after the node-type label, so a TASK_AUDIT_IGNORE status replaces that label
            // whatever the node type.
            if (item.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE")) {
                mTvData.setText("驳回");
            }

            // Null and empty file lists both hide the attachment row. Otherwise the count goes in
            // the brackets, so three files show 3.
            if (item.getBpmInstFiles() != null && item.getBpmInstFiles().size() > 0) {
                mTvAttached.setText("附件(" + item.getBpmInstFiles().size() + ")");
                mLlAttached.setVisibility(View.VISIBLE);
            } else {
                mLlAttached.setVisibility(View.GONE);
            }

            // Styling depends on both selection and status. TASK_UN_AUDIT gets the same
            // color_E8E8E8 line and color_F5F5F5 fill in both branches, and every other status
            // gets the color_A3C4DF line. The branches differ only for TASK_AUDIT_IGNORE and
            // TASK_AUDIT_PASS. These get a tinted fill when selected and a white fill when not,
            // except an unselected passed NODE_END.
            if (mSelectedPosition == position) {
                if (item.getStatusEnum().getCode().equals("TASK_UN_AUDIT")) {
                    mTvLline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                    // Stroke width is set in every branch because a recycled holder may still
                    // carry the width-1 stroke from a rejected or passed record. The drawable and
                    // text color are applied only at intoBackground and intoTextColor.
                    mTvData.getShapeDrawableBuilder()
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .setStrokeWidth(0)
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.color_8C8C8C))
                            .intoTextColor();
                } else {
                    mTvLline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_A3C4DF));
                    if (item.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE")) {
                        mTvData.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_FDF4F5))
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .setStrokeWidth(1)
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .intoTextColor();
                    }
                    if (item.getStatusEnum().getCode().equals("TASK_PENDING")) {
                        mTvData.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeWidth(0)
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                                .intoTextColor();
                    }
                    if (item.getStatusEnum().getCode().equals("TASK_AUDIT_PASS")) {
                        mTvData.getShapeDrawableBuilder()
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeWidth(1)
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_EDF4FF))
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .intoTextColor();
                    }
                }
            } else {
                if (item.getStatusEnum().getCode().equals("TASK_UN_AUDIT")) {
                    mTvLline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                    mTvData.getShapeDrawableBuilder()
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .setStrokeWidth(0)
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.color_8C8C8C))
                            .intoTextColor();
                } else {
                    mTvLline.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_A3C4DF));
                    // When unselected, a rejected node keeps its color_E34D59 outline and text but
                    // gets a white fill instead of the selected tint.
                    if (item.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE")) {
                        mTvData.getShapeDrawableBuilder()
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .setStrokeWidth(1)
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.white))
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .intoTextColor();
                    }
                    if (item.getStatusEnum().getCode().equals("TASK_PENDING")) {
                        mTvData.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeWidth(0)
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                                .intoTextColor();
                    }
                    if (item.getStatusEnum().getCode().equals("TASK_AUDIT_PASS")) {
                        // A passed NODE_END is filled with color_1A6CAF and white text like a
                        // pending node. Other passed nodes get only a color_1A6CAF outline on
                        // white.
                        if (item.getNodeTypeEnum().getCode().equals("NODE_END")) {
                            mTvData.getShapeDrawableBuilder()
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                    .setStrokeWidth(0)
                                    .intoBackground();
                            mTvData.getTextColorBuilder()
                                    .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                                    .intoTextColor();
                        } else {
                            mTvData.getShapeDrawableBuilder()
                                    .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                    .setStrokeWidth(1)
                                    .setSolidColor(ContextCompat.getColor(getContext(), R.color.white))
                                    .intoBackground();
                            mTvData.getTextColorBuilder()
                                    .setTextColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                    .intoTextColor();
                        }
                    }
                }
            }
        }
    }
}
