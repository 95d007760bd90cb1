/*
 * Shows the operation records for the instId extra as a horizontal tab strip, kept in step with a
 * ViewPager of detail fragments and a full-width dropdown popup. mNewItems keeps the fetched list
 * in server order, and index holds the selected position. Page swipes, tab taps and popup picks
 * each move the pager and tab highlight together. For the popup, sortData rearranges a copy into
 * rows of COLUMN_CONT that run alternately left-to-right and right-to-left, with blank beans
 * padding a short reversed last row to the right edge. Popup picks are then mapped back to server
 * order.
 */
package com.work.site.ui.activity;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hjq.bar.TitleBar;
import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.widget.layout.NestedViewPager;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppFragment;
import com.work.site.http.api.OperationRecordApi;
import com.work.site.http.model.HttpListData;
import com.work.site.ui.adapter.OperationTabAdapter;
import com.work.site.ui.fragment.OperationFrament;
import com.work.site.ui.popup.OperationPop;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 操作记录
 */
public class OperationRecordActivity extends AppActivity implements OperationTabAdapter.OnTabListener, ViewPager.OnPageChangeListener {

    private RecyclerView mRvRecord;
    private ShapeLinearLayout mLlDown;
    private OperationTabAdapter mAdapter;
    private TitleBar mBar;
    private NestedViewPager mVpHomePager;
    private FragmentPagerAdapter<AppFragment<?>> mPagerAdapter;
    /**
     * Holds the fetched records in server order, the same list the tab adapter shows.
     */
    private List<OperationRecordApi.Bean> mNewItems = new ArrayList<>();

    // 定义RecyclerView一行显示多少条数据
    private static final int COLUMN_CONT = 5;
    /**
     * Read in initView and sent as the only parameter of the record request in getListData.
     */
    private String instId = "";
    /**
     * Selected record position in server order. The pager, the tab highlight and the popup's
     * initial selection all read it, and it starts at 0.
     */
    private int index = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operation_record;
    }

    @Override
    protected void initView() {
        instId = getString("instId");
        mRvRecord = findViewById(R.id.rv_record);
        mVpHomePager = findViewById(R.id.vp_home_pager);
        mLlDown = findViewById(R.id.ll_down);
        mBar = findViewById(R.id.bar);

        // Created empty here. Fragments are added, and the adapter is attached to the pager, only
        // once the records arrive.
        mPagerAdapter = new FragmentPagerAdapter<>(this);


        LinearLayoutManager mManager = new LinearLayoutManager(this);
        mManager.setOrientation(RecyclerView.HORIZONTAL);
        mRvRecord.setLayoutManager(mManager);
        mAdapter = new OperationTabAdapter(this);
        mRvRecord.setAdapter(mAdapter);
        // Clicks on mLlDown are routed to onClick, which opens the dropdown popup.
        setOnClickListener(mLlDown);

        // Completes the two-step scroll that smoothMoveToPosition starts for targets past the
        // visible range. The flag is cleared before the retry, so each request runs once.
        mRvRecord.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mRvRecord, mToPosition);
                }
            }
        });
    }

    /**
     * Set only by the third branch of smoothMoveToPosition, then consumed on the next scroll-state
     * change.
     */
    private boolean mShouldScroll;
    private int mToPosition;

    /**
     * 滑动到指定位置
     *
     * @param mRecyclerView
     * @param position
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        // Compares the target with the layout positions of the first and last attached children to
        // pick how to scroll.
        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见项之前
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见项之后，最后一个可见项之前
            int movePosition = position - firstItem;
            // The bounds check keeps getChildAt within the attached children. For example, with
            // first visible 3 and target 5, child 2 is scrolled by its left offset, which brings
            // it to the strip's start.
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int left = mRecyclerView.getChildAt(movePosition).getLeft();
                mRecyclerView.smoothScrollBy(left, 0);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            mRecyclerView.smoothScrollToPosition(position);
            // Here smoothScrollToPosition only brings the target into view at the trailing end.
            // The target is stored so the listener can call this method again, and by then the
            // middle branch can align it to the start.
            mToPosition = position;
            // 这里这个变量是用在RecyclerView滚动监听里面的
            mShouldScroll = true;
        }
    }


    /**
     * Rearranges the list in place into snake order and returns the same list, so callers pass a
     * copy. Rows at odd row indexes are reversed. For example, with 10 items, row 1 becomes 9, 8,
     * 7, 6, 5 while row 0 stays 0 to 4.
     */
    private List<OperationRecordApi.Bean> sortData(List<OperationRecordApi.Bean> list) {
        // list数据行数
        int x_cout = list.size() / COLUMN_CONT;
        // Rounds the row count up, so 7 items give 2 rows and 10 items give 2 rows.
        if (list.size() % COLUMN_CONT != 0) {
            x_cout += 1;
        }
        // 最后一行要显示的节点个数
        int step = list.size() % COLUMN_CONT;

        for (int i = 0; i < list.size(); i++) {
            // 当前节点所在行
            int m = i / COLUMN_CONT;
            // 当前节点
            OperationRecordApi.Bean temp = list.get(i);

            // With step 0, every row is full and each odd row is reversed. Otherwise, odd rows
            // before the last are reversed the same way, and an odd last row is reversed only
            // across its step entries. For example, 7 items give step 2 and i = 5 swaps with 6,
            // ending 0 to 4, then 6, 5.
            if (step == 0) {
                // 1、step==0 表示没有剩余节点
                // 偶数行. 且x_cout大于1 (行数至少为2) 当前节点index在当前行的relIndex小于2
                if (isOddNumber(m) && i % COLUMN_CONT < 2 && m <= x_cout - 1) {
                    // Swaps slot i with its mirror slot in the same row. Only the first two slots
                    // start a swap, so each pair swaps once and the middle stays put. The literal
                    // 4 and the < 2 test both match a COLUMN_CONT of 5.
                    list.set(i, list.get(4 - i % COLUMN_CONT + m * COLUMN_CONT));
                    list.set(4 - i % COLUMN_CONT + m * COLUMN_CONT, temp);
                }
            } else {
                // 2、step!=0 表示有剩余节点
                if (isOddNumber(m) && i % COLUMN_CONT < 2 && m < x_cout - 1) {
                    // 偶数行. 且x_cout大于1( 行数至少为2) 当前节点在当前行的相对index小于2
                    list.set(i, list.get(4 - i % COLUMN_CONT + m * COLUMN_CONT));
                    list.set(4 - i % COLUMN_CONT + m * COLUMN_CONT, temp);
                } else if (isOddNumber(m) && i % COLUMN_CONT % step < step / 2 && m == x_cout - 1) {
                    // 偶数行。且当前节点为最后一行。在当前行的相对index小于 step/2.需要进行头尾中心翻转。
                    list.set(i, list.get(step - 1 - i % COLUMN_CONT % step + m * COLUMN_CONT));
                    list.set(step - 1 - i % COLUMN_CONT % step + m * COLUMN_CONT, temp);
                }
            }
        }
        return list;
    }

    /**
     * A nonzero remainder marks an odd number, and sortData uses this to pick the rows 1, 3, 5 and
     * so on to reverse.
     */
    public boolean isOddNumber(int i) {

        int result = i % 2;// 余数不为零（为奇数）
        return result != 0;
    }

    @Override
    public void onClick(View view) {
        if (view == mLlDown) {
            // Sorts a copy, so the tab strip keeps its server order.
            List<OperationRecordApi.Bean> mItems = sortData(new ArrayList<>(mNewItems));

            // A partial last row on an odd index gets reversed, so blank beans are inserted before
            // it to push it to the right edge. E.g. 7 items become 5 items, 3 blanks, then the
            // last 2, giving 10 entries.
            if (mItems.size() % COLUMN_CONT != 0 && (mItems.size() / COLUMN_CONT) % 2 != 0) {
                List<OperationRecordApi.Bean> temp = new ArrayList<>(mItems.subList(0, mItems.size() - mItems.size() % COLUMN_CONT));
                for (int i = 0; i < COLUMN_CONT - mItems.size() % COLUMN_CONT; i++) {
                    temp.add(new OperationRecordApi.Bean());
                }
                temp.addAll(mItems.subList(mItems.size() - mItems.size() % COLUMN_CONT, mItems.size()));
                mItems = temp;
            }

            final Resources resources = getResources();
            final DisplayMetrics dm = resources.getDisplayMetrics();
            // 设备宽度
            float mDensity = dm.density;
            // The popup takes the full screen width and the screen height plus 15 pixels, placed
            // below the title bar with a 20 pixel offset.
            int width = dm.widthPixels;
            int height = dm.heightPixels;

            // Full screen width, anchored below the title bar. Picking an item syncs index, tab
            // highlight and pager; the popup's positions follow the snake order, so they are
            // mapped back to server order.
            List<OperationRecordApi.Bean> items = mItems;
            // Built anew on every click from the current mItems. Its initial selection is where
            // the record at index sits in the snake-ordered list.
            new XPopup.Builder(getContext())
                    .hasShadowBg(false)
                    .isClickThrough(false)
                    .isDestroyOnDismiss(false)
                    .popupAnimation(PopupAnimation.NoAnimation)
                    .offsetY(20)
                    .popupPosition(PopupPosition.Bottom)
                    .popupWidth(width)
                    .popupHeight(height + 15)
                    .atView(mBar)
                    .asCustom(new OperationPop(this, mItems, mItems.indexOf(mNewItems.get(index)), position -> {
                        // items is an effectively final alias, because mItems is reassigned above
                        // and so cannot be captured. indexOf turns the picked popup entry back
                        // into its server-order position before the tab and pager are updated.
                        index = mNewItems.indexOf(items.get(position));
                        mAdapter.setSelectedPosition(index);
                        mVpHomePager.setCurrentItem(index);
                    }))
                    .show();
        }
    }

    @Override
    protected void initData() {
        getListData();
    }

    private void getListData() {
        EasyHttp.get(this)
                .api(new OperationRecordApi().setInstId(instId))
                .request(new HttpCallback<HttpListData<OperationRecordApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpListData<OperationRecordApi.Bean> result) {
                        // The adapter and mNewItems hold the same list object. The tab listener is
                        // attached only now, so taps before the data arrives are not routed here.
                        mAdapter.setData(result.getData());
                        mNewItems = result.getData();
                        mAdapter.setOnTabListener(OperationRecordActivity.this);
                        // With 4 or fewer records, the dropdown toggle is hidden and the popup
                        // cannot be opened.
                        if (result.getData().size() <= 4) {
                            mLlDown.setVisibility(View.GONE);
                        }

                        // Only records that are neither TASK_UN_AUDIT nor TASK_AUDIT_PASS on a
                        // NODE_END node get a detail fragment, so the pager can hold fewer pages
                        // than there are records.
                        for (int i = 0; i < result.getData().size(); i++) {
                            if (!"TASK_UN_AUDIT".equals(result.getData().get(i).getStatusEnum().getCode()) && !("TASK_AUDIT_PASS".equals(result.getData().get(i).getStatusEnum().getCode()) && "NODE_END".equals(result.getData().get(i).getNodeTypeEnum().getCode()))) {
                                mPagerAdapter.addFragment(OperationFrament.newInstance(result.getData().get(i)));
                            }
                        }
                        // The pager is given its adapter only after all fragments are added.
                        // Page-change events start reaching this activity only from here.
                        mVpHomePager.setAdapter(mPagerAdapter);
                        mVpHomePager.setPageMargin(15);
                        mVpHomePager.addOnPageChangeListener(OperationRecordActivity.this);
                    }
                });
    }

    /**
     * {@link ViewPager.OnPageChangeListener}
     */

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Returns before touching the strip if the tab adapter is not there.
        if(mAdapter == null){
            return;
        }
        // A page change, whether from a swipe, a tab tap or a popup pick, updates index, the
        // highlight and the strip scroll together.
        index = position;
        mAdapter.setSelectedPosition(position);
        smoothMoveToPosition(mRvRecord, index);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public boolean onTabSelected(RecyclerView recyclerView, int position) {
        // Records in TASK_UN_AUDIT status or on a NODE_END node return false without moving the
        // pager. Any other tap moves the pager to the same position, and onPageSelected then
        // updates the highlight.
        if ("TASK_UN_AUDIT".equals(mAdapter.getItem(position).getStatusEnum().getCode())) {
            return false;
        }
        if ("NODE_END".equals(mAdapter.getItem(position).getNodeTypeEnum().getCode())) {
            return false;
        }
        mVpHomePager.setCurrentItem(position);
        return true;
    }
}
