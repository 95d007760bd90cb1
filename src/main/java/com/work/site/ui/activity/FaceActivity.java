/*
 * Runs a silent-liveness face check with YtSDKKit and returns RESULT_OK to the caller only when
 * the kit reports success. Any kit failure just closes the screen. The network listener installed
 * in initView receives the kit's network requests, reads the posted action_video, then forwards
 * each request unchanged. UploadFaceBase64 posts a base64 video to ComparisonFaceApi, shows the
 * pass result as a toast, and reports HTTP failures to the kit's result listener as code 400.
 */
package com.work.site.ui.activity;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.tencent.youtu.sdkkitframework.net.YtSDKKitNetHelper;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ComparisonFaceApi;
import com.work.site.http.model.HttpData;
import com.work.site.other.PermissionCallback;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FaceActivity extends AppActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face2;
    }

    @Override
    protected void initView() {
        // The callback hands the same url, body, headers and parser to YtSDKKitNetHelper, so the
        // kit still parses the response itself.
        YtSDKKit.getInstance().setCurrentNetworkListener(new YtSDKKit.IYtSDKKitNetworkListener() {
            @Override
            public void onNetworkHandle(String url, String postData, HashMap<String, String> headers,
                                        YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                try {
                    // If postData is not JSON or lacks a string "action_video", the exception
                    // is only printed; the forward below still runs.
                    JSONObject jsonObject = new JSONObject(postData);
                    // getString throws JSONException when the key is absent, so the map is built
                    // only for bodies that carry action_video.
                    String action_video = jsonObject.getString("action_video");

                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("extra", action_video);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs outside the try block, so the request is sent whether or not the body
                // parsed.
                YtSDKKitNetHelper.getInstance().sendNetworkRequest(url, postData, headers, parser);
            }
        });
    }

    @Override
    protected void initData() {
        XXPermissions.with(this)
                .permission(Permission.CAMERA, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE,
                        Permission.RECORD_AUDIO, Permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // When all is false, at least one permission was refused, so no session
                        // starts and the screen stays open with no result set.
                        if (!all) {
                            return;
                        }
                        // The kit answers through exactly one of the two callbacks below, and each
                        // of them closes this screen.
                        YtSDKKit.getInstance().startProcesssWith(getContext(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS,
                                new YtSDKKit.IYtSDKKitResultListener() {
                                    @Override
                                    public void onProcessSucceed(HashMap<String, Object> result) {
                                        // The result must be set before finish so the caller
                                        // receives it.
                                        FaceActivity.this.setResult(RESULT_OK);
                                        FaceActivity.this.finish();
                                    }

                                    @Override
                                    public void onProcessFailed(int code, String message) {
                                        // No result is set, so the caller gets the platform
                                        // default RESULT_CANCELED.
                                        FaceActivity.this.finish();
                                    }
                                });
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        // Opens the settings page for the denied permissions so the user can grant
                        // them there.
                        XXPermissions.startPermissionActivity(FaceActivity.this, permissions);
                    }
                });
    }

    private void UploadFaceBase64(String videoBase64) {
        EasyHttp.post(this).api(new ComparisonFaceApi().setActionVideo(videoBase64)).request(new HttpCallback<HttpData<ComparisonFaceApi.Bean>>(this) {
            @Override
            public void onSucceed(HttpData<ComparisonFaceApi.Bean> result) {
                // Missing data means there is no comparison result, so it gets the same failure
                // toast as a failed match.
                if (result.getData() == null) {
                    toast("人脸比对失败");
                    return;
                }
                HashMap map = new HashMap<String, String>();
                map.put("extra", result.getData().getTicket());
                if (result.getData().isPassed()) {
                    toast("人脸比对成功");
                } else {
                    toast("人脸比对失败");
                }
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                // A failed upload is passed on as a kit failure with code 400, which lets the
                // kit's registered listener handle it.
                YtSDKKit.getInstance().getSDKKitResultListener().onProcessFailed(400, "失败");
            }
        });
    }
}
