/*
 * Shows the app version and opens a fixed web page in BrowserActivity when either of two text
 * views is tapped.
 */
package com.work.site.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.work.site.R;
import com.work.site.aop.SingleClick;
import com.work.site.app.AppActivity;
import com.work.site.other.AppConfig;

/**
 * Describe: 关于界面
 */
public final class AboutActivity extends AppActivity {

    private AppCompatTextView mTvVersion;
    private TextView mTvYhxy;
    private TextView mTvYsqx;

    @Override
    protected int getLayoutId() {
        return R.layout.about_activity;
    }

    @Override
    protected void initView() {
        mTvVersion = findViewById(R.id.tv_version);
        mTvYhxy = findViewById(R.id.tv_yhxy);
        mTvYsqx = findViewById(R.id.tv_ysqx);
        // Routes taps on both text views to onClick below; the version label gets no listener.
        setOnClickListener(mTvYhxy,mTvYsqx);
    }

    @Override
    protected void initData() {
        // Runs after initView, so the label exists; it shows the word version, a space, then the
        // version name.
        mTvVersion.setText(String.format("version %s", AppConfig.getVersionName()));
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Compares view identity with the stored fields, so each view opens only its own page.
        if (view == mTvYhxy){
            BrowserActivity.start(getActivity(), "https://www.site-portal.example/yhxy.html");
        }
        if (view == mTvYsqx){
            BrowserActivity.start(getActivity(), "https://www.site-portal.example/yszc.html");
        }
    }
}
