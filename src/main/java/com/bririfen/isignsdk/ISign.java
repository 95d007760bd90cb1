/*
 * Declares the signing SDK's operations: capturing or recognising a handwritten signature, signing
 * or sealing files, and verifying a file. Each operation answers asynchronously through Callback.
 */
package com.bririfen.isignsdk;

import android.content.Context;

import com.bririfen.isignsdk.options.SignFileOptions;
import com.bririfen.isignsdk.options.SignSealFileOptions;

import java.util.List;
import java.util.Map;

public interface ISign {


    /**
     * Gets either a decoded result or an error. In ISignImpl, network outcomes arrive on the main
     * thread, and either argument may be null.
     */
    interface Callback<T> {
        void onResponse(T response, Throwable error);
    }

    void init(Context context, String appId, String token, String accessCode, String secretKey);

    void makeSign(String identityCard, String phone, Callback<Map<String, Object>> callback);

    void discernSign(String identityCard, String phone, Callback<Map<String, Object>> callback);

    void signFile(String identityCard, List<SignFileOptions> optionsList, Callback<Map<String, Object>> callback);

    /**
     * proNum is optional; the three-argument form passes null.
     */
    void signFile(String identityCard, List<SignFileOptions> optionsList, String proNum, Callback<Map<String, Object>> callback);

    void signSealFile(List<SignSealFileOptions> optionsList, Callback<Map<String, Object>> callback);

    void signSealFile(List<SignSealFileOptions> optionsList, String proNum, Callback<Map<String, Object>> callback);

    void verifyFile(String file, Callback<Map<String, Object>> callback);


}
