// Stand-in for vivo's union SDK (billing): no payment is made. payV2 answers unpaid (-1) unless a test's
// own call to setPayResult sets another code; a paid order stays undelivered until reportOrderComplete.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK";
    private static final int RESULT_UNPAID = -1;

    private static int sPayResult = RESULT_UNPAID;
    private static MissOrderEventHandler sMissOrderEventHandler;
    private static final List<OrderResultInfo> sUndeliveredOrders = new ArrayList<OrderResultInfo>();

    public static void setPayResult(int code) {
        sPayResult = code;
    }

    public static void initSdk(Context context, String appId, boolean isDebug) {
        Log.i(TAG, "initSdk: appId=" + appId + ", debug=" + isDebug);
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderEventHandler = handler;
    }

    public static void onPrivacyAgreed(Activity activity) {
        Log.i(TAG, "onPrivacyAgreed: " + activity);
        if (sMissOrderEventHandler != null) {
            sMissOrderEventHandler.process(new ArrayList<OrderResultInfo>(sUndeliveredOrders));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback callback) {
        Log.i(TAG, "payV2: " + vivoPayInfo + ", result=" + sPayResult);
        OrderResultInfo orderResultInfo = new OrderResultInfo(vivoPayInfo.getCpOrderNo(), UUID.randomUUID().toString());
        if (sPayResult == 0) {
            sUndeliveredOrders.add(orderResultInfo);
        }
        callback.onVivoPayResult(sPayResult, orderResultInfo);
    }

    public static void reportOrderComplete(String transNo, boolean isAutoCheck) {
        Log.i(TAG, "reportOrderComplete: " + transNo + ", autoCheck=" + isAutoCheck);
        for (Iterator<OrderResultInfo> it = sUndeliveredOrders.iterator(); it.hasNext(); ) {
            if (it.next().getTransNo().equals(transNo)) {
                it.remove();
            }
        }
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("Exit the game?")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitConfirm();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onExitCancel();
                    }
                })
                .show();
    }
}
