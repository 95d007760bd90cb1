/*
 * Puts a RecyclerView inside a SmartRefreshLayout and drives paging through a DataHelper. Pulling
 * to refresh, or calling initData, requests page 1; loading more requests the page after the last
 * one that loaded. Each HttpCallback captures its helper and page number. Page 1 replaces the
 * adapter's data, later pages are appended, and a page shorter than the adapter's getSize() marks
 * the end of the data. mPageIndex moves forward only on success. setDataHelper must be called
 * before initData or any gesture, because load dereferences the helper.
 */
package com.work.site.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.listener.HttpCallback;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.work.site.R;
import com.work.site.app.AppAdapter;
import com.work.site.http.model.HttpListData;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新 + 上拉加载的分页列表：页码从 1 开始，每页条数取适配器的 getSize()，
 * 第 1 页替换列表，之后的页追加到末尾，某一页不满一页时不再加载更多
 */
public final class CommonRefreshView extends FrameLayout implements OnRefreshLoadMoreListener {

    private final SmartRefreshLayout mRefreshLayout;
    private final RecyclerView mRecyclerView;
    /**
     * The current data source. Callbacks compare against it by identity and drop responses meant
     * for a helper that has since been replaced.
     */
    private DataHelper<?> mDataHelper;
    /** 已加载到的页码 */
    private int mPageIndex;

    public CommonRefreshView(@NonNull Context context) {
        this(context, null);
    }

    public CommonRefreshView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_common_refresh, this);
        mRefreshLayout = findViewById(R.id.srl_common_refresh);
        mRecyclerView = findViewById(R.id.rv_common_refresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    /** 设置数据来源，并把它的适配器装到列表上 */
    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        // Compares by identity, so the adapter that is already attached is not set again.
        if (mRecyclerView.getAdapter() != dataHelper.getAdapter()) {
            mRecyclerView.setAdapter(dataHelper.getAdapter());
        }
    }

    /** 从第 1 页重新加载 */
    public void initData() {
        load(mDataHelper, 1);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        initData();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // For example, after pages 1 and 2 have succeeded, mPageIndex is 2 and this asks for page
        // 3. If page 3 fails, mPageIndex stays at 2 and the next load-more asks for page 3 again.
        load(mDataHelper, mPageIndex + 1);
    }

    private <T> void load(DataHelper<T> helper, int pageIndex) {
        helper.loadData(pageIndex, new HttpCallback<HttpListData<T>>(null) {

            @Override
            public void onSucceed(HttpListData<T> result) {
                // 已换了数据来源（如重新搜索）时，旧请求的结果不再使用
                if (helper != mDataHelper) {
                    return;
                }
                AppAdapter<T> adapter = helper.getAdapter();
                // A null data list counts as an empty page, which ends loading whenever getSize()
                // is positive.
                List<T> list = result.getData() != null ? result.getData() : new ArrayList<>();
                // For example, with getSize() of 20, a page of 20 items keeps load-more on, while
                // a page of 7 turns it off.
                boolean noMoreData = list.size() < adapter.getSize();
                mPageIndex = pageIndex;
                if (pageIndex == 1) {
                    adapter.setData(list);
                    mRefreshLayout.finishRefresh();
                    // Called on every page-1 success, so a full first page turns load-more back on
                    // after an earlier short page had turned it off.
                    mRefreshLayout.setNoMoreData(noMoreData);
                    helper.onRefreshSuccess(list, list.size());
                } else {
                    for (T item : list) {
                        adapter.addItem(item);
                    }
                    if (noMoreData) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }
                    helper.onLoadMoreSuccess(list, list.size());
                }
            }

            @Override
            public void onFail(Exception e) {
                if (helper != mDataHelper) {
                    return;
                }
                // On failure the list and mPageIndex stay as they were; passing false reports the
                // refresh or load as unsuccessful.
                if (pageIndex == 1) {
                    mRefreshLayout.finishRefresh(false);
                    helper.onRefreshFailure();
                } else {
                    mRefreshLayout.finishLoadMore(false);
                    helper.onLoadMoreFailure();
                }
            }
        });
    }

    /**
     * Supplied by the screen that owns the adapter and makes the request. The on* callbacks run
     * after the adapter has been updated, and only for the helper that is current.
     */
    public interface DataHelper<T> {

        AppAdapter<T> getAdapter();

        /** 请求第 pageIndex 页，结果交给 callback */
        void loadData(int pageIndex, HttpCallback<HttpListData<T>> callback);

        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
