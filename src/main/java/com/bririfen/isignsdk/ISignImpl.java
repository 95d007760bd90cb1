/*
 * Implements ISign by turning each call into a JSON POST sent through APIProvider, then decoding
 * the reply into a map for the caller. init stores the context and credentials and must run before
 * any other method. The two signature methods open SignBoardActivity and wait for its onSubmit
 * with the captured strokes; only then do they build and post the body. The file methods serialize
 * their option lists directly. Every path funnels into send, which enqueues the request and posts
 * the outcome to the main thread, whereas serialization errors reach the callback synchronously on
 * the calling thread.
 */
package com.bririfen.isignsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.bririfen.isignsdk.api.APIProvider;
import com.bririfen.isignsdk.options.SignFileOptions;
import com.bririfen.isignsdk.options.SignSealFileOptions;
import com.bririfen.isignsdk.parameter.DeviceInfo;
import com.bririfen.isignsdk.parameter.DiscernParameter;
import com.bririfen.isignsdk.parameter.SignData;
import com.bririfen.isignsdk.parameter.SignFileParameter;
import com.bririfen.isignsdk.parameter.SignPointInfo;
import com.bririfen.isignsdk.parameter.SignSealFileParameter;
import com.bririfen.isignsdk.parameter.UploadListParameter;
import com.bririfen.isignsdk.parameter.UserInfo;
import com.bririfen.isignsdk.parameter.VerifyFileParameter;
import com.bririfen.isignsdk.signboard.SignBoardActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.QbSdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class ISignImpl implements ISign {

    /**
     * Used only to start SignBoardActivity. It is set by init, so it stays null until init runs.
     */
    private Context context;

    private String appId;

    /**
     * accessCode and secretKey go only into the upload-list body; the recognition and file
     * requests do not carry them.
     */
    private String accessCode;

    private String secretKey;

    @Override
    public void init(Context context, String appId, String token, String accessCode, String secretKey) {
        this.context = context;
        this.appId = appId;
        this.accessCode = accessCode;
        this.secretKey = secretKey;

        // The token is not kept on this object; APIProvider receives it here, before any request
        // can be sent.
        APIProvider.getInstance().init(token);

        // Nothing here reacts to X5 initialisation finishing, because both callbacks are empty.
        QbSdk.initX5Environment(context, new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {

            }
        });

    }

    @Override
    public void makeSign(String identityCard, String phone, final Callback<Map<String, Object>> callback) {
        // The callback is registered before the activity starts, so it is in place when the board
        // submits. The captured strokes then go to uploadSignPointList with the same identity and
        // phone.
        SignBoardActivity.InterfaceInstance.getInstance().setCallback(new SignBoardActivity.Callback() {
            @Override
            public void onSubmit(List<List<SignPointInfo>> pointList) {

                uploadSignPointList(identityCard, phone, pointList, callback);
            }
        });

        Intent intent = new Intent(context, SignBoardActivity.class);
        // one signature is collected for upload
        intent.putExtra(SignBoardActivity.KEY_SIGN_BOARD_COUNT, "1");
        context.startActivity(intent);
    }

    @Override
    public void discernSign(final String identityCard, final String phone, final Callback<Map<String, Object>> callback) {
        // Delegates to the private four-argument overload of the same name, which posts to the
        // recognition endpoint.
        SignBoardActivity.InterfaceInstance.getInstance().setCallback(new SignBoardActivity.Callback() {
            @Override
            public void onSubmit(List<List<SignPointInfo>> pointList) {

                discernSign(identityCard, phone, pointList, callback);
            }
        });

        Intent intent = new Intent(context, SignBoardActivity.class);
        // Asks the board for five signatures, passed as a string like makeSign's "1". The result
        // arrives through the callback set just above.
        intent.putExtra(SignBoardActivity.KEY_SIGN_BOARD_COUNT, "5");
        context.startActivity(intent);
    }

    @Override
    public void signFile(String identityCard, List<SignFileOptions> optionsList, Callback<Map<String, Object>> callback) {
        // With a null proNum, Gson's default settings leave the proNum key out of the JSON body.
        signFile(identityCard, optionsList, null, callback);
    }

    @Override
    public void signFile(String identityCard, List<SignFileOptions> optionsList, String proNum, Callback<Map<String, Object>> callback) {

        SignFileParameter parameter = new SignFileParameter();
        parameter.setIdCard(identityCard);
        parameter.setFileList(optionsList);
        parameter.setProNum(proNum);

        // Only serialization happens inside this try. A failure here calls back at once on the
        // caller's thread, while network outcomes arrive later through send on the main thread.
        try {
            String params = new Gson().toJson(parameter);
            send("/aosSign/signFile", params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(null, e);
            }
        }
    }

    @Override
    public void signSealFile(List<SignSealFileOptions> optionsList, Callback<Map<String, Object>> callback) {
        signSealFile(optionsList, null, callback);
    }

    @Override
    public void signSealFile(List<SignSealFileOptions> optionsList, String proNum, Callback<Map<String, Object>> callback) {

        SignSealFileParameter parameter = new SignSealFileParameter();
        parameter.setFileList(optionsList);
        parameter.setProNum(proNum);

        try {
            String params = new Gson().toJson(parameter);
            send("/aosSeal/sealFile", params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(null, e);
            }
        }
    }

    @Override
    public void verifyFile(String file, Callback<Map<String, Object>> callback) {
        VerifyFileParameter parameter = new VerifyFileParameter();
        parameter.setFile(file);

        try {
            String params = new Gson().toJson(parameter);
            send("/aosSign/checkFile", params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(null, e);
            }
        }
    }


    /**
     * Builds a fresh DeviceInfo on each call. Only the model name and SDK level come from the
     * device, so SDK level 33 becomes the string "33"; the five range values are the same fixed
     * numbers on every device.
     */
    private DeviceInfo getDeviceInfo() {

        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setName(Build.MODEL);
        deviceInfo.setVersion(Build.VERSION.SDK_INT + "");
        deviceInfo.setpMax(2047);
        deviceInfo.setxMax(1902);
        deviceInfo.setxMin(0);
        deviceInfo.setyMax(1080);
        deviceInfo.setyMin(0);

        return deviceInfo;
    }

    /**
     * Builds the /aosSign/uploadList body from the top-level credentials, user and idCard, plus
     * one Item per captured signature. Each Item repeats appId and user info and carries its own
     * DeviceInfo.
     */
    private void uploadSignPointList(String identityCard, String phone, List<List<SignPointInfo>> pointList, Callback<Map<String, Object>> callback) {

        UploadListParameter parameter = new UploadListParameter();
        parameter.setAccessCode(accessCode);
        parameter.setAppId(appId);
        parameter.setSecretKey(secretKey);
        parameter.setUserInfo(new UserInfo(identityCard, phone));
        parameter.setIdCard(identityCard);

        List<UploadListParameter.Item> itemList = new ArrayList<>();
        // For example, makeSign asks for one board, so a typical pointList holds one stroke list
        // and yields a single Item. An empty pointList yields an empty list, which is still sent.
        for (List<SignPointInfo> pointInfoList : pointList) {
            UploadListParameter.Item item = new UploadListParameter.Item();
            item.setAppId(appId);
            item.setUserInfo(new UserInfo(identityCard, phone));
            item.setDeviceInfo(getDeviceInfo());

            SignData signData = new SignData();
            signData.setFakePressure(false);
            signData.setHandWritingList(pointInfoList);

            item.setSignData(signData);
            itemList.add(item);
        }
        parameter.setList(itemList);

        try {
            String params = new Gson().toJson(parameter);
            send("/aosSign/uploadList", params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(null, e);
            }
        }
    }

    /**
     * Builds the recognition body from appId, device info, user info and one signature, then posts
     * it to /aosSign/discern.
     */
    private void discernSign(String identityCard, String phone, List<List<SignPointInfo>> pointList, Callback<Map<String, Object>> callback) {

        DiscernParameter parameter = new DiscernParameter();
        parameter.setAppId(appId);
        parameter.setDeviceInfo(getDeviceInfo());
        parameter.setUserInfo(new UserInfo(identityCard, phone));

        SignData signData = new SignData();
        signData.setFakePressure(false);
        // only the first signature is used for recognition
        if (pointList.size() > 0) {
            signData.setHandWritingList(pointList.get(0));
        }
        // An empty pointList leaves handWritingList null, so Gson's default output omits the
        // hand_writtings key from sign_data.
        parameter.setSignData(signData);

        try {
            String params = new Gson().toJson(parameter);
            send("/aosSign/discern", params, callback);
        } catch (Exception e) {
            if (callback != null) {
                callback.onResponse(null, e);
            }
        }
    }


    /**
     * Posts params as the body to url through APIProvider, asynchronously. The callback may be
     * null; the response is then still read, but nothing is delivered.
     */
    private void send(String url, String params, Callback<Map<String, Object>> callback) {
        // call back on the main thread: callers toast and start requests there
        Handler main = new Handler(Looper.getMainLooper());
        APIProvider.getInstance().post(url, params).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    main.post(() -> callback.onResponse(null, e));
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                Map<String, Object> ret = null;
                Throwable throwable = null;
                try {
                    // string() reads the whole body and closes it. An empty body makes Gson return
                    // null, so both callback arguments can be null.
                    String resp = response.body().string();
                    ret = new Gson().fromJson(resp, new TypeToken<Map<String, Object>>() {
                    }.getType());
                } catch (Exception e) {
                    throwable = e;
                }
                if (callback != null) {
                    // Copied into effectively final locals because the lambda cannot capture ret
                    // and throwable, which are reassigned above.
                    Map<String, Object> r = ret;
                    Throwable t = throwable;
                    main.post(() -> callback.onResponse(r, t));
                }
            }
        });
    }

}
