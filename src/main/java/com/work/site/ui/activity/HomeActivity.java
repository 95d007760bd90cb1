package com.work.site.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hjq.base.FragmentPagerAdapter;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.app.AppFragment;
import com.work.site.even.MianEvent;
import com.work.site.http.api.MessAgeAnnounNumberApi;
import com.work.site.http.api.MessAgeNumberApi;
import com.work.site.http.model.HttpData;
import com.work.site.ui.fragment.FindFragment;
import com.work.site.ui.fragment.HomeFragment;
import com.work.site.ui.fragment.MessageFragment;
import com.work.site.ui.fragment.MineFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *    desc   : 首页界面：首页、应用、消息、我的四个标签
 */
public final class HomeActivity extends AppActivity {

    private ViewPager mViewPager;
    private TextView[] mTabViews;
    private TextView mMessageNumberView;

    @Override
    protected int getLayoutId() {
        return R.layout.home_activity;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        mViewPager = findViewById(R.id.vp_home_pager);
        mTabViews = new TextView[]{findViewById(R.id.tv_home_index), findViewById(R.id.tv_home_find),
                findViewById(R.id.tv_home_message), findViewById(R.id.tv_home_mine)};
        mMessageNumberView = findViewById(R.id.tv_home_message_number);
        setOnClickListener(mTabViews);
    }

    @Override
    protected void initData() {
        // 只有显示的页面会执行 onResume（应用和我的在 onResume 里刷新）
        FragmentPagerAdapter<AppFragment<?>> pagerAdapter = new FragmentPagerAdapter<>(this);
        pagerAdapter.addFragment(HomeFragment.newInstance());
        pagerAdapter.addFragment(FindFragment.newInstance());
        pagerAdapter.addFragment(MessageFragment.newInstance());
        pagerAdapter.addFragment(MineFragment.newInstance());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mTabViews.length; i++) {
                    mTabViews[i].setSelected(i == position);
                }
            }
        });
        mTabViews[0].setSelected(true);
        getMessageNumber();
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < mTabViews.length; i++) {
            if (view == mTabViews[i]) {
                mViewPager.setCurrentItem(i, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMianEvent(MianEvent event) {
        getMessageNumber();
    }

    /**
     * 消息标签上显示站内消息和公告的未读总数
     */
    private void getMessageNumber() {
        EasyHttp.get(this)
                .api(new MessAgeNumberApi().setReadEnum("FALSE"))
                .request(new HttpCallback<HttpData<Integer>>(this) {
                    @Override
                    public void onSucceed(HttpData<Integer> mail) {
                        EasyHttp.get(HomeActivity.this)
                                .api(new MessAgeAnnounNumberApi().setReadEnum("FALSE"))
                                .request(new HttpCallback<HttpData<Integer>>(HomeActivity.this) {
                                    @Override
                                    public void onSucceed(HttpData<Integer> notice) {
                                        MessageFragment.showNumber(mMessageNumberView, mail.getData() + notice.getData());
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
