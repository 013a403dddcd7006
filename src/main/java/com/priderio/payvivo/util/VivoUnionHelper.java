/*
 * Static pass-throughs to VivoUnionSDK. initSdk fills in Config.APP_ID instead of taking an app
 * ID, and the one-argument reportOrderComplete sends isAutoCheck false. All other arguments and
 * callbacks are handed on unchanged, so call order and threading follow the SDK's rules.
 */
package com.priderio.payvivo.util;

import android.app.Activity;
import android.content.Context;

import com.priderio.payvivo.Config;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * vivo联运SDK的调用入口
 */
public class VivoUnionHelper {

    public static void initSdk(Context context, boolean isDebug) {
        // PayVivoTest checks that the SDK's first log line carries this Config.APP_ID.
        VivoUnionSDK.initSdk(context, Config.APP_ID, isDebug);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, vivoPayInfo, callback);
    }

    /**
     * 通知SDK订单已发货
     */
    public static void reportOrderComplete(String transNo) {
        reportOrderComplete(transNo, false);
    }

    public static void reportOrderComplete(String transNo, boolean isAutoCheck) {
        VivoUnionSDK.reportOrderComplete(transNo, isAutoCheck);
    }
}
