package com.work.site.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.AppFragment;
import com.work.site.app.TitleBarFragment;
import com.work.site.even.MessageEvent;
import com.work.site.even.MessageNumber;
import com.work.site.http.api.MessAgeAnnounNumberApi;
import com.work.site.http.api.MessAgeNumberApi;
import com.work.site.http.model.HttpData;
import com.work.site.ui.activity.HomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 消息 Fragment：站内消息和公告两个标签
 */
public final class MessageFragment extends TitleBarFragment<HomeActivity> {

    private TextView[] mTabViews;
    private TextView mMailNumberView;
    private TextView mNoticeNumberView;
    private ViewPager mViewPager;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mTabViews = new TextView[]{findViewById(R.id.tv_message_mail), findViewById(R.id.tv_message_notice)};
        mMailNumberView = findViewById(R.id.tv_message_mail_number);
        mNoticeNumberView = findViewById(R.id.tv_message_notice_number);
        mViewPager = findViewById(R.id.vp_message_pager);
        setOnClickListener(mTabViews);
    }

    @Override
    protected void initData() {
        // 标签的标题就是传给 Fragment 的 name
        String[] names = {getString(R.string.message_mail), getString(R.string.message_notice)};
        FragmentPagerAdapter<AppFragment<?>> pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(MessageListFrament.newInstance(names[0]));
        pagerAdapter.addFragment(MessageTostFrament.newInstance(names[1]));
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // 通知显示的列表刷新
                MessageEvent event = new MessageEvent();
                event.setPersion(position);
                EventBus.getDefault().post(event);
            }
        });
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setText(names[i]);
        }
        selectTab(0);
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabViews.length; i++) {
            if (view == mTabViews[i]) {
                mViewPager.setCurrentItem(i);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabViews.length; i++) {
            mTabViews[i].setSelected(i == position);
        }
    }

    /**
     * 列表加载或者标记已读之后，刷新两个标签的未读数量
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageNumber(MessageNumber event) {
        EasyHttp.get(this)
                .api(new MessAgeNumberApi().setReadEnum("FALSE"))
                .request(new HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> result) {
                        showNumber(mMailNumberView, result.getData());
                    }
                });
        EasyHttp.get(this)
                .api(new MessAgeAnnounNumberApi().setReadEnum("FALSE"))
                .request(new HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> result) {
                        showNumber(mNoticeNumberView, result.getData());
                    }
                });
    }

    /**
     * 未读数量角标，没有未读时隐藏
     */
    public static void showNumber(TextView view, Integer number) {
        view.setVisibility(number == null || number == 0 ? View.GONE : View.VISIBLE);
        view.setText(String.valueOf(number));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
