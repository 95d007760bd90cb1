/*
 * Web page screen: start passes the address in the intent, initView sets up the web view with
 * JavaScript on and the page title mirrored into the title bar, and initData loads the address.
 */
package com.work.site.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.widget.BrowserView;

/**
 *    desc   : 浏览器界面：标题取网页的标题
 */
public final class BrowserActivity extends AppActivity {

    private static final String INTENT_KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra(INTENT_KEY_URL, url);
        // Starting an activity from a non-Activity context needs NEW_TASK, which an Activity
        // context does not.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private BrowserView mBrowserView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initView() {
        mBrowserView = findViewById(R.id.wv_browser_view);
        mBrowserView.setLifecycleOwner(this);
        // JavaScript is off by default in a WebView, so pages that rely on scripts need this.
        mBrowserView.getSettings().setJavaScriptEnabled(true);
        // 链接在本界面打开
        mBrowserView.setWebViewClient(new WebViewClient());
        mBrowserView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Called each time the page reports a title, so navigation inside the view updates
                // the bar.
                getTitleBar().setTitle(title);
            }
        });
    }

    @Override
    protected void initData() {
        // Reads the address under the same key that start wrote it to.
        mBrowserView.loadUrl(getString(INTENT_KEY_URL));
    }
}
