/*
 * Shows OcrDetectFragment in the content area, only when savedInstanceState is null, because a
 * recreated activity gets its fragment back from the fragment manager.
 */
package com.tencent.youtu.sdkkit.ytocrverify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 证件OCR识别页面，由 YtSDKKit.startProcesssWith 打开，界面与流程都在 OcrDetectFragment
 */
public class OcrDetectActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new OcrDetectFragment()).commit();
        }
    }
}
