/*
 * Shows a paged, pull-to-refresh list of messages and lets the user open or delete each one.
 * initView registers with EventBus and wires two child click targets on the adapter. initData, and
 * any MessageEvent whose getPersion() is 0, call getListData, which installs a new data helper on
 * the refresh view and starts loading. Every page load first posts MianEvent and MessageNumber,
 * then fetches the page with EasyHttp and passes the result to the refresh view's callback.
 * Deleting an item reloads the list; opening an unread item first marks it read on the server,
 * then opens the detail screen.
 */
package com.work.site.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.base.BaseAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppAdapter;
import com.work.site.app.TitleBarFragment;
import com.work.site.even.MessageEvent;
import com.work.site.even.MessageNumber;
import com.work.site.even.MianEvent;
import com.work.site.http.api.MessAgeDeteleApi;
import com.work.site.http.api.MessAgeListApi;
import com.work.site.http.api.ReadMessageApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.ui.activity.MessAgeDetitleActivity;
import com.work.site.ui.adapter.MessageAdapter;
import com.work.site.widget.CommonRefreshView;

import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 消息列表
 */
public class MessageListFrament extends TitleBarFragment<AppActivity> implements BaseAdapter.OnChildClickListener {

    /**
     * Refresh view that owns paging; it is given a new data helper each time getListData runs.
     */
    private CommonRefreshView mRvMessage;

    /**
     * Created in initView and handed to the data helper, so initView must run before getListData.
     */
    private MessageAdapter mAdapter;

    /**
     * Stores the given name under the "name" key of the fragment arguments.
     */
    public static MessageListFrament newInstance(String name) {
        MessageListFrament mainFrament = new MessageListFrament();
        Bundle bundle = new Bundle();
        bundle.putSerializable("name", name);
        mainFrament.setArguments(bundle);
        return mainFrament;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.frament_message;
    }

    @Override
    protected void initView() {
        // Registered here and unregistered in onDestroy, so MessageEvent posts reach this fragment
        // only between those two calls.
        EventBus.getDefault().register(this);
        mRvMessage = findViewById(R.id.rv_message);
        mAdapter = new MessageAdapter(getAttachActivity());
        // Only the ll_left and ll_detele children report clicks; onChildClick tells them apart by
        // view id.
        mAdapter.setOnChildClickListener(R.id.ll_left, this);
        mAdapter.setOnChildClickListener(R.id.ll_detele, this);
    }

    /**
     * Runs on the main thread because it touches the refresh view; a getPersion() of 0 reloads
     * this list and any other value leaves it alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExamResult(MessageEvent event) {
        if (event.getPersion() == 0) {
            getListData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        getListData();
    }

    private void getListData() {
        // Each call replaces the helper and then calls initData, so a reload restarts from the
        // view's first page instead of adding to the current one.
        mRvMessage.setDataHelper(new CommonRefreshView.DataHelper<MessAgeListApi.Bean>() {
            @Override
            public AppAdapter<MessAgeListApi.Bean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int pageIndex, HttpCallback<HttpListData<MessAgeListApi.Bean>> callback) {
                // Posted before every page request, including load-more pages, so the receivers of
                // these events run once per page.
                EventBus.getDefault().post(new MianEvent());
                EventBus.getDefault().post(new MessageNumber());
                // The page size comes from the adapter's getSize(), and pageIndex is whatever page
                // the refresh view asks for.
                EasyHttp.get(getAttachActivity())
                        .api(new MessAgeListApi()
                                .setPlatformTerminalEnum("ANDROID_CLIENT")
                                .setPageIndex(pageIndex)
                                .setPageSize(mAdapter.getSize()))
                        .request(new HttpCallback<HttpListData<MessAgeListApi.Bean>>(getAttachActivity()) {
                            // Empty body with no super call, so the base callback's start handling
                            // does not run for list loads.
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onSucceed(HttpListData<MessAgeListApi.Bean> result) {
                                callback.onSucceed(result);
                            }

                            @Override
                            public void onFail(Exception e) {
                                // The base failure handling runs first, then the refresh view's
                                // callback is told, so it can end its refresh or load-more state.
                                super.onFail(e);
                                callback.onFail(e);
                            }

                            @Override
                            public void onEnd(Call call) {
                                // Passed on to the view's callback so the view sees the end of
                                // every request, on success and on failure.
                                super.onEnd(call);
                                callback.onEnd(call);
                            }
                        });
            }

            // These four hooks do nothing; the list is filled through the adapter and the callback
            // passed to loadData.
            @Override
            public void onRefreshSuccess(List<MessAgeListApi.Bean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<MessAgeListApi.Bean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Starts the first load using the helper set just above; calling it earlier would use the
        // previous helper.
        mRvMessage.initData();
    }

    @Override
    public void onChildClick(RecyclerView recyclerView, View childView, int position) {
        // Deletes the tapped message by id; on success getListData reloads from the first page, so
        // the removed row disappears.
        if (childView.getId() == R.id.ll_detele) {
            EasyHttp.delete(this)
                    .api(new MessAgeDeteleApi()
                            .setId(mAdapter.getItem(position).getId()))
                    .request(new HttpCallback<HttpData<MessAgeDeteleApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<MessAgeDeteleApi.Bean> result) {
                            getListData();
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        }
        if (childView.getId() == R.id.ll_left) {
            // A read code of "FALSE" means unread: the server is told first, and the detail screen
            // opens only if that call succeeds; on failure nothing opens.
            if ("FALSE".equals(mAdapter.getItem(position).getReadEnum().getCode())) {
                EasyHttp.get(this)
                        .api(new ReadMessageApi()
                                .setId(mAdapter.getItem(position).getId()))
                        .request(new HttpCallback<HttpData<ReadMessageApi.Bean>>(this) {
                            @Override
                            public void onSucceed(HttpData<ReadMessageApi.Bean> result) {
                                // Posted only after the server confirms, so the receivers of these
                                // events see the new read state.
                                EventBus.getDefault().post(new MianEvent());
                                EventBus.getDefault().post(new MessageNumber());
                                // The row is marked read locally instead of being reloaded, and
                                // notifyDataSetChanged redraws it.
                                mAdapter.getItem(position).getReadEnum().setCode("TRUE");
                                mAdapter.notifyDataSetChanged();
                                Intent intent = new Intent();
                                // The type value "1" is what this list sends to the detail screen;
                                // the announcement list sends "2".
                                intent.putExtra("type","1");
                                intent.putExtra("projectName",mAdapter.getItem(position).getProjectName());
                                intent.putExtra("id", mAdapter.getItem(position).getId());
                                intent.setClass(getContext(), MessAgeDetitleActivity.class);
                                startActivity(intent);

                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                            }
                        });
            } else {
                // Already-read messages skip the server call and open the same detail screen with
                // the same extras.
                Intent intent = new Intent();
                intent.putExtra("projectName",mAdapter.getItem(position).getProjectName());
                intent.putExtra("type","1");
                intent.putExtra("id", mAdapter.getItem(position).getId());
                intent.setClass(getContext(), MessAgeDetitleActivity.class);
                startActivity(intent);
            }
        }
    }


}
