/*
 * Renders a list of operation records as labelled cells joined by four connector line views. Each
 * item's meNmber parity and its meNumberDex value (1 to 5) decide which connectors show, and its
 * node type and status code decide the cell's label, fill, stroke and text colour. The adapter
 * keeps one selected position: setSelectedPosition rebinds the old and new items, and onBindView
 * styles the selected cell differently. Binding runs in a fixed order (the odd or even connector
 * helper, neighbour checks, end-node and placeholder hiding, attachment count, label text, then
 * colours), and later steps override earlier ones.
 */
package com.work.site.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.hjq.shape.view.ShapeTextView;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.api.OperationRecordApi;

public class DialogAdapter extends AppAdapter<OperationRecordApi.Bean> {
    /**
     * Index of the selected item, which onBindView compares against each bound position. It starts
     * at 0, so the first item is drawn selected until setSelectedPosition is called.
     */
    private int mSelectedPosition = 0;

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    /**
     * Returns early when the position is unchanged, so no redraw is requested. Otherwise both the
     * previous and the new item are notified, because each must rebind to swap selected and
     * unselected styling; moving from 0 to 3 rebinds items 0 and 3.
     */
    public void setSelectedPosition(int position) {
        if (mSelectedPosition == position) {
            return;
        }
        notifyItemChanged(mSelectedPosition);
        mSelectedPosition = position;
        notifyItemChanged(mSelectedPosition);
    }

    public DialogAdapter(Context context) {
        super(context);
    }

    @Override
    public DialogAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DialogAdapter.ViewHolder();
    }

    /**
     * Binds one record, using the four connector views, the label cell and the attachment row, all
     * looked up once from item_operation_dialog.
     */
    private final class ViewHolder extends AppAdapter<?>.ViewHolder {

        private AppCompatTextView mTvLinetop;
        private AppCompatTextView mTvLlineleft;
        private AppCompatTextView mTvLlineright;
        private AppCompatTextView mTvLlinebtm;
        private ShapeTextView mTvData;

        private LinearLayout mLlAttached;
        private AppCompatTextView mTvAttached;

        private ViewHolder() {
            super(R.layout.item_operation_dialog);
            // Recycling is disabled because many bind steps set a visibility or background only in
            // some branches and never reset it. A reused holder would keep another item's grey
            // connectors or hidden views.
            setIsRecyclable(false);

            mTvLinetop = findViewById(R.id.tv_linetop);
            mTvLlineleft = findViewById(R.id.tv_llineleft);
            mTvLlineright = findViewById(R.id.tv_llineright);
            mTvLlinebtm = findViewById(R.id.tv_llinebtm);
            mTvData = findViewById(R.id.tv_data);

            mLlAttached = findViewById(R.id.ll_attached);
            mTvAttached = findViewById(R.id.tv_attached);

        }

        /**
         * Sets connector visibility for an item whose meNmber is odd, choosing the case by
         * meNumberDex; a value outside 1 to 5 matches no case and leaves the views as the layout
         * defines them. At 1 the left connector is hidden; at 2 to 4 left and right show; at 5 the
         * right is hidden and the bottom connector or the attachment row shows instead. A
         * TASK_PENDING status greys the right connector, or the bottom one at 5.
         */
        private void setOddItemView(OperationRecordApi.Bean bean, int meNmber,
                                    int meNumberDex,
                                    AppCompatTextView textViewleft,
                                    AppCompatTextView textViewtop,
                                    AppCompatTextView textViewright,
                                    AppCompatTextView mTvLlinebtm) {
            if (meNumberDex == 1) {
                textViewleft.setVisibility(View.INVISIBLE);
                // Only meNmber 1 hides the top connector here: meNmber 1 with meNumberDex 1 has no
                // line above it, while meNmber 3 at the same index shows one.
                textViewtop.setVisibility(meNmber == 1 ? View.INVISIBLE : View.VISIBLE);
                textViewright.setVisibility(View.VISIBLE);
                if (bean.getStatusEnum() != null)
                    if (bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                        textViewright.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 2) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);
                if (bean.getStatusEnum() != null && bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                    textViewright.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 3) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);

                if (bean.getStatusEnum() != null && bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                    textViewright.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 4) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);

                if (bean.getStatusEnum() != null && bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                    textViewright.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 5) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.INVISIBLE);
                // With at least one attached file, the attachment row replaces the bottom
                // connector; a null or empty file list shows the connector instead. onBindView
                // later sets the row's visibility again using the same test.
                if (bean.getBpmInstFiles() != null && bean.getBpmInstFiles().size() > 0) {
                    mTvLlinebtm.setVisibility(View.GONE);
                    mLlAttached.setVisibility(View.VISIBLE);
                } else {
                    mTvLlinebtm.setVisibility(View.VISIBLE);
                    mLlAttached.setVisibility(View.GONE);
                }

                if (bean.getStatusEnum() != null && bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                    mTvLlinebtm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

        }

        /**
         * Counterpart of setOddItemView for an even meNmber. At 1, left and top are hidden and the
         * bottom connector or attachment row shows; at 2 to 4, left and right show; at 5, left and
         * top show and right is hidden. A TASK_PENDING status greys the left connector, or the
         * bottom one at 1, rather than the right connector as in the odd case.
         */
        private void setEvenItemView(OperationRecordApi.Bean bean,
                                     int meNumberDex,
                                     AppCompatTextView textViewleft,
                                     AppCompatTextView textViewtop,
                                     AppCompatTextView textViewright,
                                     AppCompatTextView mTvLlinebtm) {
            if (meNumberDex == 1) {

                textViewleft.setVisibility(View.INVISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);
                if (bean.getBpmInstFiles() != null && bean.getBpmInstFiles().size() > 0) {
                    mTvLlinebtm.setVisibility(View.GONE);
                    mLlAttached.setVisibility(View.VISIBLE);
                } else {
                    mTvLlinebtm.setVisibility(View.VISIBLE);
                    mLlAttached.setVisibility(View.GONE);
                }
                if (bean.getStatusEnum() != null) {
                    if (bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                        mTvLlinebtm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                }
            }

            if (meNumberDex == 2) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);
                if (bean.getStatusEnum() != null)
                    if (bean.getStatusEnum().getCode().equals("TASK_PENDING"))
                        textViewleft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 3) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);

                if (bean.getStatusEnum() != null)
                    if ((bean.getStatusEnum().getCode().equals("TASK_PENDING")))
                        textViewleft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 4) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.INVISIBLE);
                textViewright.setVisibility(View.VISIBLE);

                if (bean.getStatusEnum() != null)
                    if ((bean.getStatusEnum().getCode().equals("TASK_PENDING")))
                        textViewleft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
            }

            if (meNumberDex == 5) {
                textViewleft.setVisibility(View.VISIBLE);
                textViewtop.setVisibility(View.VISIBLE);
                textViewright.setVisibility(View.INVISIBLE);

                if (bean.getStatusEnum() != null)
                    if ((bean.getStatusEnum().getCode().equals("TASK_PENDING")))
                        textViewleft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));

            }


        }

        /**
         * Returns the Chinese word for even or odd, which onBindView compares against. Java's
         * remainder keeps the sign, so -3 % 2 is -1 and a negative odd number still yields the odd
         * word.
         */
        public String oddOrEven(int n) {
            return n % 2 == 0 ? "偶数" : "奇数";
        }

        @Override
        public void onBindView(int position) {
            OperationRecordApi.Bean bean = getItem(position);

            //奇数走这
            if (oddOrEven(bean.getMeNmber()).equals("奇数")) {
                setOddItemView(bean,
                        bean.getMeNmber(),
                        bean.getMeNumberDex(),
                        mTvLlineleft,
                        mTvLinetop,
                        mTvLlineright,
                        mTvLlinebtm);

                // If getItem for the next position throws, the catch hides the right connector
                // just as it is hidden when the next item has a null id. Either way, the connector
                // does not lead to an empty or missing cell.
                try {
                    if (getItem(position + 1).getId() == null
                    ) {
                        mTvLlineright.setVisibility(View.INVISIBLE);
                    }
                } catch (Exception e) {
                    mTvLlineright.setVisibility(View.INVISIBLE);
                }

            }
            //偶数走这
            else {
                setEvenItemView(bean,
                        bean.getMeNumberDex()
                        , mTvLlineleft,
                        mTvLinetop,
                        mTvLlineright,
                        mTvLlinebtm);
                // Hides the left connector when the previous item is a placeholder with a null id.
                if (getItem(position - 1).getId() == null) {
                    mTvLlineleft.setVisibility(View.INVISIBLE);
                }
            }

            // Runs after the helpers, so an end node never shows its bottom connector even where a
            // helper made it visible.
            if (bean.getNodeTypeEnum() != null) {
                if (bean.getNodeTypeEnum().getCode().equals("NODE_END")) {
                    mTvLlinebtm.setVisibility(View.GONE);
                }
            }

            // Items with a null id are made invisible but keep the space they occupy. The
            // remaining binding steps still run for them.
            if (getItem(position).getId() == null) {
                itemView.setVisibility(View.INVISIBLE);
            }

            // Overrides the helpers' attachment-row visibility for every item. The row is shown
            // with the file count when there is at least one file, so 3 files give 附件(3), and
            // hidden otherwise.
            if (bean.getBpmInstFiles() != null && bean.getBpmInstFiles().size() > 0) {
                mTvAttached.setText("附件(" + bean.getBpmInstFiles().size() + ")");
                mLlAttached.setVisibility(View.VISIBLE);
            } else {
                mLlAttached.setVisibility(View.GONE);
            }


            // Marks the label cell selected only for the item at mSelectedPosition. This runs
            // before the null-status returns below, so it applies even when the status is null.
            mTvData.setSelected(mSelectedPosition == position);

            // Labels by node type: NODE_START gives 发起, NODE_WORK gives 审批, and any other code
            // gives 归档. A null node type leaves the text unset.
            if (bean.getNodeTypeEnum() != null) {
                if (bean.getNodeTypeEnum().getCode().equals("NODE_START"))
                    mTvData.setText("发起");
                else if (bean.getNodeTypeEnum().getCode().equals("NODE_WORK"))
                    mTvData.setText("审批");
                else
                    mTvData.setText("归档");
            }
            // Runs after the node-type label, so a TASK_AUDIT_IGNORE status replaces whichever
            // label was set with 驳回.
            if (bean.getStatusEnum() != null) {
                if (bean.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE"))
                    mTvData.setText("驳回");
            }

            // A selected item restyles only its label cell; the connectors keep whatever colours
            // the helpers gave them.
            if (mSelectedPosition == position) {
                // A null status only skips the colour styling, as for an unselected item.
                if (bean.getStatusEnum() == null) return;
                if (bean.getStatusEnum().getCode().equals("TASK_UN_AUDIT")) {
                    mTvData.getShapeDrawableBuilder()
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .setStrokeWidth(0)
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.color_8C8C8C))
                            .intoTextColor();
                } else {
                    // These checks compare against distinct codes, so at most one style applies. A
                    // status code not listed here applies no builder colours to the cell.
                    if (bean.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE")) {
                        mTvData.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_FDF4F5))
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .setStrokeWidth(1)
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                                .intoTextColor();
                    }

                    if (bean.getStatusEnum().getCode().equals("TASK_PENDING")) {
                        mTvData.getShapeDrawableBuilder()
                                .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                                .setStrokeWidth(0)
                                .intoBackground();
                        mTvData.getTextColorBuilder()
                                .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                                .intoTextColor();
                    }

                    // When selected, a passed item is outlined blue on a light blue fill. The
                    // unselected branch instead uses a white fill, or a solid blue one for an end
                    // node.
                    if (bean.getStatusEnum().getCode().equals("TASK_AUDIT_PASS")) {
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
                // An unselected item with a null status keeps the layout colours for both its cell
                // and its connectors.
                if (bean.getStatusEnum() == null) return;

                // Only unselected un-audited items grey all four connectors; the selected branch
                // above leaves the connectors unchanged for this status.
                if (bean.getStatusEnum().getCode().equals("TASK_UN_AUDIT")) {
                    mTvLlineleft.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                    mTvLinetop.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                    mTvLlineright.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));
                    mTvLlinebtm.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_E8E8E8));

                    mTvData.getShapeDrawableBuilder()
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .setStrokeWidth(0)
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_F5F5F5))
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.color_8C8C8C))
                            .intoTextColor();
                } else if (bean.getStatusEnum().getCode().equals("TASK_AUDIT_IGNORE")) {
                    mTvData.getShapeDrawableBuilder()
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                            .setStrokeWidth(1)
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.white))
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.color_E34D59))
                            .intoTextColor();
                }

                // Pending gets the same solid blue fill and white text whether or not the item is
                // selected.
                if (bean.getStatusEnum().getCode().equals("TASK_PENDING")) {
                    mTvData.getShapeDrawableBuilder()
                            .setSolidColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                            .setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_1A6CAF))
                            .setStrokeWidth(0)
                            .intoBackground();
                    mTvData.getTextColorBuilder()
                            .setTextColor(ContextCompat.getColor(getContext(), R.color.white))
                            .intoTextColor();
                }

                if (bean.getStatusEnum().getCode().equals("TASK_AUDIT_PASS")) {
                    // A passed end node is filled solid blue like a pending item. A null node type
                    // falls through to the outlined style.
                    if (bean.getNodeTypeEnum() != null && bean.getNodeTypeEnum().getCode().equals("NODE_END")) {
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
