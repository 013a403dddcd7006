/*
 * Drives PayVivo under Robolectric against the logging VivoUnionSDK and UnityPlayer classes,
 * checking results through the pay listener and through the ShadowLog lines of each tag. setUp
 * wires PayManager to an int channel 1001, then creates the plug-in with the Application and an
 * Activity, in the order a game would. tearDown restores the pay code and exit listener that the
 * tests change, because both are static.
 */
package com.priderio.payvivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayVivoTest {
    private Application app;
    private Activity activity;
    private PayVivo plugin;
    /**
     * Each listener call is kept as "isSuccess,showUI" in call order, so a whole run can be
     * checked with one list comparison.
     */
    private final List<String> results = new ArrayList<String>();
    private final IPayPlugin.IPayListener listener = new IPayPlugin.IPayListener() {
        @Override
        public void onResult(boolean isSuccess, int showUI) {
            results.add(isSuccess + "," + showUI);
        }
    };

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        // An int value, which channelIdsFollowPayChannelWithOverrideAndRebuild expects back as the
        // text "1001".
        metaData.putInt("WM_CHANNEL_ID", 1001);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        PayManager.init(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin = new PayVivo();
        plugin.onApplicationCreate(app);
        plugin.onActivityCreate(activity);
    }

    @After
    public void tearDown() {
        VivoUnionSDK.setPayResult(-1);
        SupportManager.setListener(null);
    }

    /**
     * Returns the messages logged so far under one tag, oldest first; Robolectric resets ShadowLog
     * between tests.
     */
    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void applicationCreateInitialisesSdkWithAppId() {
        // Index 0 is the initSdk line written during setUp's onApplicationCreate.
        assertTrue(logs("VivoUnionSDK").get(0).contains("appId=" + Config.APP_ID));
    }

    @Test
    public void loadGamePostsPrivacyAgreedOncePerProcess() throws Exception {
        try {
            // Passing true returns true but posts nothing to the main looper.
            assertTrue(plugin.onLoadGame(true));
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
            assertTrue(plugin.onLoadGame(false));
            // The first false call posts a task; idle runs it, and it logs onPrivacyAgreed for the
            // setUp Activity.
            assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(logs("VivoUnionSDK").contains("onPrivacyAgreed: " + activity));
            // A repeat posts nothing, because the static isSdkInited is already set for the
            // process.
            assertTrue(plugin.onLoadGame(false));
            assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        } finally {
            // Reset by reflection so that other tests, which share the static, see an
            // uninitialised SDK again.
            Field inited = PayVivo.class.getDeclaredField("isSdkInited");
            inited.setAccessible(true);
            inited.setBoolean(null, false);
        }
    }

    @Test
    public void payMapsResultCodesAndReportsPaidOrder() {
        // Each code's pay reaches the listener in order: 0 gives "true,0", -1 and -100 pass
        // through with false, and the unlisted 7 becomes "false,-2".
        int[] codes = {0, -1, -100, 7};
        for (int code : codes) {
            VivoUnionSDK.setPayResult(code);
            plugin.pay("gold", "6", "Gold", "600", listener);
        }
        assertEquals(List.of("true,0", "false,-1", "false,-100", "false,-2"), results);
        // Index 1 is the payV2 line of the code 0 order. The first pay argument "gold" becomes the
        // cpOrderNo prefix before a number, the fourth argument is the amount 600, the third is
        // the product name, and the signature has 32 hex digits.
        String payLog = logs("VivoUnionSDK").get(1);
        assertTrue(payLog, payLog.matches("payV2: appId=" + Config.APP_ID
                + ", cpOrderNo=gold_\\d+, orderAmount=600, productName=Gold, vivoSignature=[0-9a-f]{32}, result=0"));
        // The paid order was reported complete, so the stub hands over an empty list and the
        // plug-in sends Unity no restore message.
        VivoUnionSDK.onPrivacyAgreed(activity);
        assertTrue(logs("Unity").isEmpty());
    }

    @Test
    public void missedOrderIsRestoredOnceAndNoneDoesNothing() {
        // A null or empty missed-order list sends nothing to Unity, as checked below.
        plugin.checkOrder(null);
        plugin.checkOrder(Collections.<OrderResultInfo>emptyList());
        VivoUnionSDK.setPayResult(0);
        // Paying straight through VivoUnionSDK with code 0 leaves gem_123 undelivered, because
        // nothing reports it complete.
        VivoUnionSDK.payV2(activity, new VivoPayInfo.Builder().setCpOrderNo("gem_123").build(),
                new VivoPayCallback() {
                    @Override
                    public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
                        // the game ends before the order is reported complete
                    }
                });
        assertTrue(logs("Unity").isEmpty());
        VivoUnionSDK.onPrivacyAgreed(activity);
        // Two privacy calls give one restore: the first reports the order complete, so the second
        // finds the list empty. Unity receives the part of gem_123 before the underscore.
        VivoUnionSDK.onPrivacyAgreed(activity);
        assertEquals(List.of("RestorePurchase.OnRestorePurchasesSuccess(gem)"), logs("Unity"));
        assertTrue(logs("VivoUnionSDK").stream().anyMatch(m -> m.matches("reportOrderComplete: .+, autoCheck=true")));
    }

    @Test
    public void exitConfirmEndsGameAndTellsListenerCancelDoesNothing() {
        final List<Boolean> confirmed = new ArrayList<Boolean>();
        SupportManager.setListener(new SupportManager.ISupportListener() {
            @Override
            public void onApplicaitonExitConfirm(boolean confirm) {
                confirmed.add(confirm);
            }
        });
        assertTrue(plugin.onApplicationExit());
        // idle runs any task that Cancel might post before the checks that nothing happened.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed.isEmpty());
        assertFalse(activity.isFinishing());

        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission, including installing the next manager, but turns
        // System.exit into an Error. That keeps the test JVM alive and stops the plug-in's code at
        // the exit call.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // System.exit never returns: nothing after it may run
                throw new Error("exit " + status);
            }
        });
        try {
            assertTrue(plugin.onApplicationExit());
            // Confirm reaches System.exit(0). Because the Error skips everything after exit, the
            // checks below prove that finish and the listener call happen before it.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Error exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            // Restored in finally so that a failed assertion does not leave exits blocked for
            // later tests.
            System.setSecurityManager(previous);
        }
        assertTrue(activity.isFinishing());
        assertEquals(List.of(true), confirmed);
    }

    @Test
    public void channelIdsFollowPayChannelWithOverrideAndRebuild() {
        // The pay channel "1001" comes from the manifest; the UMeng channel is "VV_" followed by
        // it.
        assertEquals("1001", plugin.getPayChannelID());
        assertEquals("VV_1001", plugin.getUMengChannelID());
        assertEquals("V", plugin.getUMengChannelIDCompoundPrefix());
        // An explicit ID overrides both getters; null drops it, and the VV_ form is built again
        // from the pay channel.
        plugin.setUMengChannelID("custom");
        assertEquals("custom", plugin.getUMengChannelID());
        assertEquals("custom", plugin.getUMengMainChannelID());
        plugin.setUMengChannelID(null);
        assertEquals("VV_1001", plugin.getUMengMainChannelID());
    }

    @Test
    public void settingsAndIdentity() {
        assertEquals(32768, plugin.getPluginID());
        // The plug-in refuses another active plug-in ID and keeps its own 32768.
        assertFalse(plugin.setActivePlugin(1));
        assertEquals(32768, plugin.getActivePluginID());
        assertEquals(IPayPlugin.OPERATOR_ALL, plugin.getSupportedOperators());
        assertTrue(plugin.getSettingSDKExit());
        assertFalse(plugin.getSettingMoreGames());
        assertFalse(plugin.getSettingShowConfirm());
        assertFalse(plugin.getSoundSetting());
        assertTrue(plugin.setPayMode(3));
        assertEquals(3, plugin.getPayMode());
    }

    @Test
    public void sdkExitSettingDoesNotFollowMoreGames() {
        // A bare AbstractPayPlugin with more games on still reports SDK exit off, so PayVivo's
        // true above is its own setting, not derived from more games.
        AbstractPayPlugin moreGames = new AbstractPayPlugin() {
            @Override
            public boolean getSettingMoreGames() {
                return true;
            }

            @Override
            protected String getUMengChannelPrefix() {
                return null;
            }

            @Override
            public String getPayChannelID() {
                return null;
            }

            @Override
            public int getPluginID() {
                return 0;
            }

            @Override
            public String getUMengChannelIDCompoundPrefix() {
                return null;
            }

            @Override
            public void pay(String iconid, String amount, String description, String goodsId, IPayListener listener) {
            }

            @Override
            public int getSupportedOperators() {
                return 0;
            }
        };
        assertFalse(moreGames.getSettingSDKExit());
    }

    @Test
    public void activityLifecycleKeepsActivityAndLogs() {
        plugin.onActivityPause();
        plugin.onActivityResume();
        plugin.onActivityStart();
        plugin.onActivityStop();
        plugin.onActivityRestart();
        plugin.onActivityNewIntent(new Intent());
        plugin.onActivityResult(1, 2, null);
        plugin.onActivityDestroy();
        plugin.onGamePause();
        plugin.checkMissOrder();
        // Only the first six calls log under AbstractPayPlugin; result, destroy, game pause and
        // checkMissOrder add nothing.
        assertEquals(List.of("onActivityPause", "onActivityResume", "onActivityStart", "onActivityStop",
                "onActivityRestart", "onActivityNewIntent"), logs("AbstractPayPlugin"));
        // After onActivityDestroy the exit dialog is still built on the setUp Activity, so the
        // plug-in keeps that reference. The dialog wraps the Activity in a themed context, hence
        // getBaseContext.
        plugin.onApplicationExit();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertSame(activity, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }
}
