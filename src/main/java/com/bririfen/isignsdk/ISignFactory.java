package com.bririfen.isignsdk;

import android.content.Context;

/**
 * 工厂方法，创建对应ISign实例
 * 注意：会初始化腾讯X5 Web 浏览器SDK
 */
public class ISignFactory {

    /**
     * 创建签名SDK实例
     *
     * @param context    上下文
     * @param appId      应用标识
     * @param token      身份令牌
     * @param accessCode 访问编码
     * @param secretKey  密钥
     * @return ISign实例
     */
    public static ISign createISign(Context context, String appId, String token, String accessCode, String secretKey) {
        ISign iSign = new ISignImpl();
        iSign.init(context, appId, token, accessCode, secretKey);
        return iSign;
    }

    /**
     * 创建签名SDK实例
     *
     * @param context 上下文
     * @param appId   应用标识
     * @return ISign实例
     */
    public static ISign createISign(Context context, String appId) {
        ISign iSign = new ISignImpl();
        iSign.init(context, appId, null, null, null);
        return iSign;
    }


}
