/*
 * Shows a paged, pull-to-refresh list of announcements; tapping one opens its detail screen. It
 * works like the message list: EventBus registration in initView, loading through a data helper on
 * the refresh view, and a reload when a MessageEvent arrives, here one whose getPersion() is 1.
 * Each page load posts MianEvent and MessageNumber before fetching. An unread announcement is
 * marked read on the server before the detail screen opens, and the read events are posted again
 * after it opens.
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
import com.work.site.http.api.AnnouncementListApi;
import com.work.site.http.api.UnreadDataApi;
import com.work.site.http.model.HttpData;
import com.work.site.http.model.HttpListData;
import com.work.site.ui.activity.MessAgeDetitleActivity;
import com.work.site.ui.adapter.TostAdapter;
import com.work.site.widget.CommonRefreshView;

import java.util.List;
import java.util.Objects;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 公告列表
 */
public class MessageTostFrament extends TitleBarFragment<AppActivity>
        implements BaseAdapter.OnItemClickListener {

    /**
     * Refresh view that drives paging; getListData gives it a new data helper and starts loading.
     */
    private CommonRefreshView mCrfv;

    /**
     * Built in initView and returned by the data helper's getAdapter, so initView must run before
     * any load.
     */
    private TostAdapter mAdapter;
    /**
     * Stores the given name under the "name" key of the fragment arguments.
     */
    public static MessageTostFrament newInstance(String name) {
        MessageTostFrament mainFrament = new MessageTostFrament();
        Bundle bundle = new Bundle();
        bundle.putSerializable("name", name);
        mainFrament.setArguments(bundle);
        return mainFrament;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frament_tost;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mCrfv = findViewById(R.id.crfv);
        // requireNonNull throws at once if the fragment has no context yet, rather than passing
        // null to the adapter.
        mAdapter = new TostAdapter(Objects.requireNonNull(getContext()));
        // The whole row is the click target here, unlike the message list, which listens to child
        // views.
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * A getPersion() of 1 reloads this list; 0 is handled by the message list and is ignored here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getExamResult(MessageEvent event) {
        if (event.getPersion() == 1) {
            getListData();
        }
    }

    /**
     * Unregistering after super.onDestroy stops further MessageEvent posts from reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initData() {
        getListData();
    }

    /**
     * Replaces the helper and starts loading again, so every reload begins from the refresh view's
     * first page.
     */
    private void getListData() {
        mCrfv.setDataHelper(new CommonRefreshView.DataHelper<AnnouncementListApi.Bean>() {
            @Override
            public AppAdapter<AnnouncementListApi.Bean> getAdapter() {
                return mAdapter;
            }

            @Override
            public void loadData(int pageIndex, HttpCallback<HttpListData<AnnouncementListApi.Bean>> callback) {
                // Posted once per page request, for load-more pages as well as the first page.
                EventBus.getDefault().post(new MianEvent());
                EventBus.getDefault().post(new MessageNumber());
                // Unlike the message list request, no platform terminal is set; only the page
                // index and the adapter's getSize() go to the server.
                EasyHttp.get(getAttachActivity())
                        .api(new AnnouncementListApi()
                                .setPageIndex(pageIndex)
                                .setPageSize(mAdapter.getSize()))
                        .request(new HttpCallback<HttpListData<AnnouncementListApi.Bean>>(getAttachActivity()) {
                            // Empty body with no super call, so the base start handling is
                            // skipped.
                            @Override
                            public void onStart(Call call) {

                            }

                            @Override
                            public void onSucceed(HttpListData<AnnouncementListApi.Bean> result) {
                                callback.onSucceed(result);
                            }

                            // The base failure handling runs first, then the view's callback, so
                            // the view can leave its loading state.
                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                callback.onFail(e);
                            }

                            @Override
                            public void onEnd(Call call) {
                                super.onEnd(call);
                                callback.onEnd(call);
                            }
                        });
            }

            // No extra work on refresh or load-more outcomes; data reaches the list through the
            // callback given to loadData.
            @Override
            public void onRefreshSuccess(List<AnnouncementListApi.Bean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<AnnouncementListApi.Bean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mCrfv.initData();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A "FALSE" read code means unread: the server is told first, and the row is marked read
        // and opened only when that call succeeds.
        if ("FALSE".equals(mAdapter.getItem(position).getReadEnum().getCode())) {
            EasyHttp.get(this)
                    .api(new UnreadDataApi()
                            .setId(mAdapter.getItem(position).getId())
                    )
                    .request(new HttpCallback<HttpData<UnreadDataApi.Bean>>(this) {
                        @Override
                        public void onSucceed(HttpData<UnreadDataApi.Bean> result) {
                            // The item is changed in place and redrawn instead of reloading the
                            // page.
                            mAdapter.getItem(position).getReadEnum().setCode("TRUE");
                            mAdapter.notifyDataSetChanged();
                            Intent intent = new Intent();
                            // The type value "2" is what the announcement list sends to the detail
                            // screen.
                            intent.putExtra("type","2");
                            intent.putExtra("id", mAdapter.getItem(position).getId());
                            intent.putExtra("projectName",mAdapter.getItem(position).getProjectName());
                            intent.setClass(getContext(), MessAgeDetitleActivity.class);
                            startActivity(intent);
                            // Posted after the detail screen is started, so the receivers of these
                            // events learn of the new read state.
                            EventBus.getDefault().post(new MianEvent());
                            EventBus.getDefault().post(new MessageNumber());
                        }

                        @Override
                        public void onFail(Exception e) {
                            super.onFail(e);
                        }
                    });
        } else {
            // Already-read announcements open the detail screen directly, with no server call and
            // no events.
            Intent intent = new Intent();
            intent.putExtra("type","2");
            intent.putExtra("id", mAdapter.getItem(position).getId());
            intent.putExtra("projectName",mAdapter.getItem(position).getProjectName());
            intent.setClass(getContext(), MessAgeDetitleActivity.class);
            startActivity(intent);
        }
    }

}
