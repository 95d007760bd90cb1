/*
 * Adds OcrVIIDFragment to the content area on a fresh start only; after recreation the fragment
 * manager restores it, so adding it again would create a duplicate.
 */
package com.tencent.youtu.sdkkit.ytocrvideoident;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * OCR远程视频身份认证页面，由 YtSDKKit.startProcesssWith 打开，界面与流程都在 OcrVIIDFragment
 */
public class OcrVIIDActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OcrVIIDFragment()).commit();
        }
    }
}
