/*
 * Shows FaceLivenessVerifyFragment in the content area. The fragment is added only on a fresh
 * start: after recreation the fragment manager restores the existing one, and adding it again
 * would stack two.
 */
package com.tencent.youtu.sdkkit.ytlivenessverify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 人脸活体检测页面，由 YtSDKKit.startProcesssWith 打开（OCR 以外的模式），界面与流程都在 FaceLivenessVerifyFragment
 */
public class FaceLivenessVerifyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new FaceLivenessVerifyFragment()).commit();
        }
    }
}
