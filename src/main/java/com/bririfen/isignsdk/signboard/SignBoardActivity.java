/*
 * Hosts a WebView that loads a drawing page bundled in the app assets, passing the intent's count
 * string to it as the URL-encoded sample query parameter. The page calls back into this activity
 * through the object injected under JS_INJECT_PROPERTY_NAME. onSubmit parses the page's JSON into
 * strokes of points, hands them to whatever callback is registered on the shared
 * InterfaceInstance, then closes the screen, while onBack only closes it. Because the callback is
 * read at submit time, callers register it on InterfaceInstance before starting this activity.
 * Navigation is kept to file URLs under /android_asset/.
 */
package com.bririfen.isignsdk.signboard;

import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.bririfen.isignsdk.R;
import com.bririfen.isignsdk.parameter.SignPointInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.List;

/**
 * 电子签名的画板页面
 */
public class SignBoardActivity extends AppCompatActivity {
    /**
     * Intent extra key; its string value becomes the page's sample query parameter.
     */
    public static final String KEY_SIGN_BOARD_COUNT = "KEY_SIGN_BOARD_COUNT";
    private static final String JS_INJECT_PROPERTY_NAME = "androidInject";

    private WebView webView;

    /**
     * Process-wide holder for the submit callback, created lazily on the first getInstance call
     * through the nested holder class.
     */
    public static class InterfaceInstance {
        public static InterfaceInstance getInstance() {
            return Inner.INSTANCE;
        }

        private static class Inner {
            static InterfaceInstance INSTANCE = new InterfaceInstance();
        }

        /**
         * Read by onSubmit on every submit; when null, the parsed points reach no one but the
         * activity still finishes.
         */
        public Callback callback;

        private InterfaceInstance() {
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_board);
        // The null check is needed because getActionBar returns null when the theme provides no
        // framework action bar.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Remote inspection of the page is switched on only in builds whose manifest marks the app
        // debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);

        webView = findViewById(R.id.webView);
        webView.setWebViewClient(new X5WebViewClient());
        // Exposes this activity to page scripts, so its annotated onSubmit and onBack are what the
        // page can call.
        webView.addJavascriptInterface(this, JS_INJECT_PROPERTY_NAME);
        webView.setLongClickable(true);
        // Returning true consumes every long press, so the WebView's default long-press handling
        // never runs on the drawing page.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        setWebViewSettings();
        String count = getIntent().getStringExtra(KEY_SIGN_BOARD_COUNT);
        webView.loadUrl("file:///android_asset/jianwei/jianwei.html?sample=" + Uri.encode(count));
    }

    @JavascriptInterface
    public void onSubmit(String jsonStr) {
        Gson gson = new Gson();
        // Expects an array of strokes, each an array of SignPointInfo objects; malformed JSON
        // makes Gson throw, so neither the callback nor finish is reached.
        List<List<SignPointInfo>> points = gson.fromJson(jsonStr,
                new TypeToken<List<List<SignPointInfo>>>() {}.getType());
        if (InterfaceInstance.getInstance().callback != null) {
            InterfaceInstance.getInstance().callback.onSubmit(points);
        }
        // Runs after the callback returns, so the callback sees the points before the screen
        // closes.
        finish();
    }

    @JavascriptInterface
    public void onBack() {
        finish();
    }

    private void setWebViewSettings() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(true);
        // Scripts on file pages get no cross-origin or file-URL access beyond the page itself.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        // 128 * 1024 * 1024 is 134,217,728 bytes.
        webView.getSettings().setAppCacheMaxSize(128*1024*1024);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // Clears cached data before destroy, because the view cannot be used once destroyed.
            webView.clearCache(true);
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Returning true stops the WebView from loading the URL, so every non-asset link is blocked
     * and asset pages load normally.
     */
    private static class  X5WebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
            // A null request or URL counts as non-asset and is blocked.
            Uri uri = request == null ? null : request.getUrl();
            return !isAssetUrl(uri == null ? null : uri.toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return !isAssetUrl(url);
        }

        private static boolean isAssetUrl(String url) {
            if (url == null) {
                return false;
            }
            Uri uri = Uri.parse(url);
            String path = uri.getPath();
            return "file".equalsIgnoreCase(uri.getScheme())
                    && path != null
                    && path.startsWith("/android_asset/")
                    && !path.contains("..");
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            super.onPageFinished(webView, s);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }
    }

    public interface Callback {
        /**
         * Receives strokes in the order the page sent them, each a list of points.
         */
        void onSubmit(List<List<SignPointInfo>> points);
    }
}
