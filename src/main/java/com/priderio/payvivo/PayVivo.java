/*
 * Connects the game's pay plugin framework to the vivo union SDK. At application creation it
 * initializes the SDK and registers a handler for missed orders; each missed order is passed to
 * Unity and reported complete. The first non-login game load posts the privacy-agreed call. pay
 * stores the caller's listener in the shared payListener field and builds a signed order through
 * VivoSign; the pay callback later turns the SDK result code into a result for that listener. Exit
 * goes through the SDK's exit flow and kills the game processes once the user confirms.
 */
package com.priderio.payvivo;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;
import com.lormenia.utils.LogUtils;
import com.lormenia.utils.PluginUtils;
import com.priderio.payvivo.bean.OrderBean;
import com.priderio.payvivo.bean.RoleInfoBean;
import com.priderio.payvivo.util.AppUtil;
import com.priderio.payvivo.util.VivoUnionHelper;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;

public class PayVivo extends AbstractPayPlugin {
    private static final String TAG = "PayVivo";
    /**
     * Static, so the privacy-agreed call is posted at most once per process, even if another
     * plugin instance is created.
     */
    private static boolean isSdkInited = false;
    /**
     * Registered with the SDK in onApplicationCreate; passes every order list the SDK delivers to
     * checkOrder, which restores each order in Unity.
     */
    private MissOrderEventHandler mMissOrderEventHandler =
            new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> orderResultInfos) {
                    Log.i(TAG, "registerOrderResultEventHandler: orderResultInfos = " + orderResultInfos);
                    checkOrder(orderResultInfos);
                }
            };

    @Override
    protected String getUMengChannelPrefix() {
        return "VV_";
    }

    @Override
    public int getSupportedOperators() {
        return OPERATOR_ALL;
    }

    @Override
    public String getPayChannelID() {
        return PayManager.GetWMChannelID();
    }

    @Override
    public boolean getSettingSDKExit() {
        return true;
    }

    @Override
    public int getPluginID() {
        return 32768;
    }

    @Override
    public String getUMengChannelIDCompoundPrefix() {
        return "V";
    }

    /**
     * Maps the SDK result code onto payListener, which pay sets before starting the payment. Code
     * 0 reports success and then marks the transaction complete. Codes -1 and -100 are passed on
     * unchanged as failures, and any other code becomes failure -2; for example, code 5 gives
     * onResult(false, -2).
     */
    private VivoPayCallback mVivoPayCallback =
            new VivoPayCallback() {
                @Override
                public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                    Log.i(TAG, "onVivoPayResult: " + orderResultInfo.getTransNo());
                    if (code == 0) {
                        payListener.onResult(true, 0);
                        // Completion is reported only after the listener has been told of the
                        // success.
                        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo());
                        Log.i(TAG, "sendCompleteOrderNotification: " + orderResultInfo.getTransNo());
                    } else if (code == -1) {
                        payListener.onResult(false, -1);
                    } else if (code == -100) {
                        payListener.onResult(false, -100);
                    } else {
                        payListener.onResult(false, -2);
                    }
                }
            };

    @Override
    public void onApplicationCreate(Application application) {
        super.onApplicationCreate(application);
        VivoUnionHelper.initSdk(application, false);
        VivoUnionHelper.registerMissOrderEventHandler(application, mMissOrderEventHandler);
    }

    /**
     * Does nothing for a null or empty list; otherwise each order is restored in turn through
     * sendProp.
     */
    public void checkOrder(List<OrderResultInfo> orderResultInfos) {
        if (null == orderResultInfos || orderResultInfos.isEmpty()) {
            return;
        }

        for (int i = 0; i < orderResultInfos.size(); i++) {
            sendProp(orderResultInfos.get(i));
        }
    }

    private void sendProp(OrderResultInfo orderResultInfo) {
        // pay builds the cp order number as feeCode + "_" + time, so the text before the first
        // underscore is the fee code; for P01_12345, Unity's RestorePurchase object receives
        // OnRestorePurchasesSuccess("P01").
        UnityPlayer.UnitySendMessage("RestorePurchase", "OnRestorePurchasesSuccess", orderResultInfo.getCpOrderNumber().split("_")[0]);
        // The transaction number is reported complete to the SDK only after Unity has been told.
        VivoUnionHelper.reportOrderComplete(orderResultInfo.getTransNo(), true);
    }

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
    }

    @Override
    public boolean onLoadGame(boolean isLogin) {
        Log.d(TAG, "onLoadGame  =====" + isLogin);
        // Login loads return at once without touching the SDK.
        if (isLogin) {
            return true;
        }
        // On the first non-login load, the privacy-agreed call is posted to the plugin handler
        // with the current activity; later loads skip this step.
        if (!isSdkInited) {
            isSdkInited = true;
            PluginUtils.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    VivoUnionSDK.onPrivacyAgreed(mActivity);
                }
            });
        }
        return true;
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
    }

    @Override
    public boolean onApplicationExit() {
        Log.d(TAG, "onApplicationExit  =====");
        // On confirm, the framework listener is told first, and then the activity is finished and
        // the game processes are killed; cancel leaves the game running. The method returns true
        // at once, before the user answers.
        VivoUnionSDK.exit(mActivity, new VivoExitCallback() {
            @Override
            public void onExitConfirm() {
                //这里处理确认退出后的操作
                SupportManager.getListener().onApplicaitonExitConfirm(true);
                AppUtil.exitGameProcess(mActivity);
            }
            @Override
            public void onExitCancel() {
            }
        });
        return true;
    }

    @Override
    public void pay(String feeCode, String price, String product, String count, final IPayPlugin.IPayListener listener) {
        // The listener is kept in the shared field so that mVivoPayCallback can report to it when
        // the SDK answers; a later pay call replaces it.
        payListener = listener;
        LogUtils.d(TAG, feeCode + " == " + price + " = " + count);
        // Adding the current time in milliseconds gives each order a distinct number even for the
        // same fee code, e.g. P01_12345; sendProp relies on the part before the underscore being
        // the fee code.
        String cpOrderNo = feeCode + "_" + System.currentTimeMillis();
        // The open id is empty and the role info is all zeros; VivoSign signs these same values
        // and copies them into the pay info.
        VivoPayInfo vivoPayInfo = VivoSign.createPayInfo("",
                new OrderBean(cpOrderNo,
                        "",
                        "",
                        count, product, product,
                        getRoleInfoBean()));
        VivoUnionHelper.payV2(mActivity, vivoPayInfo, mVivoPayCallback);
    }

    /**
     * Every role field is "0", and these values go into both the signature map and the pay info.
     */
    public RoleInfoBean getRoleInfoBean(){
        String balance = "0";
        String vip = "0";
        String roleLevel = "0";
        String party = "0";
        String roleId = "0";
        String roleName = "0";
        String serverName = "0";
        return new RoleInfoBean(balance, vip, roleLevel, party, roleId, roleName, serverName);
    }
}
