/*
 * Builds and saves the user's handwritten-style signature after a face check. initData creates the
 * ISign signer from the stored key bean, registers a network listener on the liveness SDK, and
 * loads the user's data and any existing signature image. A right-hand title bar click asks for
 * permissions and starts silent liveness detection. The listener pulls the action video out of the
 * SDK's request and posts it to the app's own comparison API. A pass calls Sign(), which uses the
 * signer and the loaded beanData, and the resulting image is uploaded by PutSign before the data
 * is reloaded. onDestroy removes the listener.
 */
package com.work.site.ui.activity;

import android.Manifest;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.bririfen.isignsdk.ISign;
import com.bririfen.isignsdk.ISignConfig;
import com.bririfen.isignsdk.ISignFactory;
import com.hjq.bar.TitleBar;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.hjq.permissions.XXPermissions;
import com.hjq.shape.view.ShapeImageView;
import com.hjq.toast.ToastUtils;
import com.tencent.youtu.sdkkit.YtSDKKit;
import com.tencent.youtu.sdkkitframework.framework.YtSDKKitFramework;
import com.work.site.BuildConfig;
import com.work.site.R;
import com.work.site.app.AppActivity;
import com.work.site.http.api.ComparisonFaceApi;
import com.work.site.http.api.ISignKeyApi;
import com.work.site.http.api.SignApi;
import com.work.site.http.api.UserJWDataApi;
import com.work.site.http.glide.GlideApp;
import com.work.site.http.model.HttpData;
import com.work.site.other.AppConfig;
import com.work.site.other.PermissionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignActivity extends AppActivity {
    private TitleBar mBar;
    private ShapeImageView mImgSign;
    /**
     * Created in initData from the stored key bean and used only by Sign(); it stays unset when
     * that bean is missing, because initData returns before creating it.
     */
    private ISign sign;
    /**
     * Holds the last result of getJWuserData, which supplies the ID card and mobile number that
     * Sign() passes to makeSign.
     */
    private UserJWDataApi.Bean beanData;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected void initView() {
        mBar = findViewById(R.id.bar);
        mImgSign=findViewById(R.id.img_sign);
    }

    @Override
    protected void initData() {
        // The key bean must already be in AppConfig; nothing here fetches it, so without it the
        // signer, the listener and the user data load are all skipped.
        ISignKeyApi.Bean bean =AppConfig.getInstance().getSingnBean();
        if(bean==null){
            toast("签名配置获取失败");
            return;
        }
        sign =ISignFactory.createISign(this,bean.getAppId(),bean.getToken(),bean.getAccessCode(),bean.getSecretKey());
        //拦截人脸识别的网络请求，改为上传到自己的服务做比对
        YtSDKKit.getInstance().setCurrentNetworkListener(new YtSDKKit.IYtSDKKitNetworkListener() {
            // Reads the SDK's outgoing request body as JSON and forwards its action_video field. A
            // body that is not JSON, or lacks that field, throws JSONException, which is only
            // printed, so no comparison starts.
            @Override
            public void onNetworkHandle(String uri, String body, HashMap<String, String> headers, YtSDKKitFramework.IYtSDKKitNetResponseParser parser) {
                try {
                    //这里获取了活动视频的base64
                    JSONObject jsonObject = new JSONObject(body);
                    String actionVideo = jsonObject.getString("action_video");
                    UploadFaceBase64(actionVideo);
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
        getJWuserData();
    }

    //获取用户信息及已有签名
    private void getJWuserData(){
        EasyHttp.get(this)
                .api(new UserJWDataApi())
                .request(new HttpCallback<HttpData<UserJWDataApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<UserJWDataApi.Bean> result) {
                        // The data is stored before the null check, so a reply without data sets
                        // beanData to null and Sign() then refuses to run.
                        beanData=result.getData();
                        if(result.getData()==null){
                            toast("个人信息获取失败");
                            return;
                        }
                        // A user with no saved signature leaves the image view as it is.
                        if(result.getData().getSignCO()==null){
                            toast("暂未签名");
                            return;
                        }
                        GlideApp.with(getContext())
                                .asBitmap()
                                .load(result.getData().getSignCO().getFileUrl())
                                .into(mImgSign);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }
                });
    }

    @Override
    public void onRightClick(View view) {
        // The right-hand title bar button is the only entry point to the face-check-then-sign
        // chain.
        ComparisonFace();
    }

    private void ComparisonFace(){
        // All five permissions must be granted in the same request; a partial grant (all == false)
        // starts nothing.
        XXPermissions.with(this)
                .permission(Manifest.permission.CAMERA)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.RECORD_AUDIO)
                .permission(Manifest.permission.READ_PHONE_STATE)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                           // Success here only reads the extra entry; the signing chain continues
                           // from the network listener registered in initData.
                           YtSDKKit.getInstance().startProcesssWith(getContext(), YtSDKKit.YtSDKKitWorkMode.YT_SDK_WM_SILENT_LIVENESS ,new YtSDKKit.IYtSDKKitResultListener() {
                               @Override
                               public void onProcessSucceed(HashMap<String, Object> resultDict) {
                                   String extra = (String)resultDict.get("extra");
                               }
                               @Override
                               public void onProcessFailed(int errorCode, String msg) {
                                   Log.e("YTCommonInterface", "识别失败on Process failed code:" + errorCode + " msg:" + msg);
                               }
                           });
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        super.onDenied(permissions, never);
                        // Opens the system permission page for the denied permissions, so the user
                        // can grant them and click again.
                        XXPermissions.startPermissionActivity(SignActivity.this, permissions);
                    }

                });
    }

    //上传活动监测base64做人脸对比
    private void UploadFaceBase64(String actionVideo){
        EasyHttp.post(this)
                .api(new ComparisonFaceApi().setActionVideo(actionVideo))
                .request(new HttpCallback<HttpData<ComparisonFaceApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<ComparisonFaceApi.Bean> result) {
                        // Missing data and a failed comparison show the same centered toast, which
                        // uses the face_dialog layout.
                        if(result.getData()==null){
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("人脸比对失败,请关闭扫脸界面");
                            return;
                        }
                        // Only a passed comparison goes on to signing.
                        if(result.getData().isPassed()){
                            Sign();
                        }else{
                            ToastUtils.setView(R.layout.face_dialog);
                            ToastUtils.setGravity(Gravity.CENTER);
                            ToastUtils.show("人脸比对失败,请关闭扫脸界面");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    private void Sign(){
        //用户信息未取到时无法签名
        if(beanData==null){
            ToastUtils.setView(R.layout.face_dialog);
            ToastUtils.setGravity(Gravity.CENTER);
            ToastUtils.show("签名设置失败,请关闭扫脸界面");
            return;
        }
        //设置域名
        ISignConfig.getInstance().setBaseURL(BuildConfig.DEBUG?"https://sign-service.example:6096/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong":"https://sign-service.example:6011/tencent-citybase-aoxiongcertificatecomputesvc/api/service/aoxiong");
        // Before each call the SDK base URL is set, chosen by BuildConfig.DEBUG. The callback map
        // is expected to hold success, message and data.
        sign.makeSign(beanData.getIdCard(), beanData.getMobile(), new ISign.Callback<Map<String, Object>>() {
            @Override
            public void onResponse(Map<String, Object> objectMap, Throwable throwable) {
                try {
                    //针对回调解析传递过来map<String, Object>
                    Boolean flag=(Boolean)objectMap.get("success");//返回状态
                    String message=(String)objectMap.get("message");
                    // A null or missing success value, a wrong cast, or an empty data list throws
                    // into the catch below, which shows the failure toast instead of crashing.
                    if(flag){
                        List<String> images = (List) objectMap.get("data");
                        // Only the first image in the data list is uploaded.
                        PutSign(images.get(0));//生成的签名图片base64
                    }else{
                        toast(message);
                    }
                }catch (Exception e){
                    ToastUtils.setView(R.layout.face_dialog);
                    ToastUtils.setGravity(Gravity.CENTER);
                    ToastUtils.show("签名设置失败,请关闭扫脸界面");
                }
            }
        });
    }

    private void PutSign(String imageBase64){
        // The raw base64 gets a PNG data-URI prefix before it is sent, e.g.
        // "data:image/png;base64,iVBOR...".
        EasyHttp.post(this)
                .api(new SignApi().setImageStr("data:image/png;base64,"+imageBase64))
                .request(new HttpCallback<HttpData<SignApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<SignApi.Bean> result) {
                        ToastUtils.setView(R.layout.face_dialog);
                        ToastUtils.setGravity(Gravity.CENTER);
                        ToastUtils.show("签名设置成功,请关闭扫脸界面");
                        // Reloading the user data makes the newly saved signature replace the one
                        // shown in mImgSign.
                        getJWuserData();
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                    }

                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //页面关闭后不再拦截人脸识别的网络请求
        YtSDKKit.getInstance().setCurrentNetworkListener(null);
    }
}
