/*
 * Runs a whole game session against the plug-in under Robolectric, printing logs to stdout and
 * asserting nothing. It sets the manifest channel, starts PayManager, the exit listener, the
 * plug-in and its Activity, and starts UMeng with the plug-in's channel. It then loads the game,
 * pays once and cancels the exit dialog.
 */
package com.priderio.payvivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.lormenia.common.IPayPlugin;
import com.lormenia.common.PayManager;
import com.lormenia.support.SupportManager;
import com.om.umeng.UMeng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part: mvn -B test -Dtest=PayVivoExample
 */
@RunWith(RobolectricTestRunner.class)
public class PayVivoExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Bundle metaData = new Bundle();
        metaData.putString("WM_CHANNEL_ID", "1001");
        // The meta-data is written into Robolectric's package info before PayManager.init, so
        // GetWMChannelID finds "1001"; PayVivoTest stores an int instead and gets the same text
        // back.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        PayManager.init(app);
        SupportManager.setListener(new SupportManager.ISupportListener() {
            @Override
            public void onApplicaitonExitConfirm(boolean confirm) {
                System.out.println("game: exit confirmed " + confirm);
            }
        });
        PayVivo plugin = new PayVivo();
        plugin.onApplicationCreate(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.onActivityCreate(activity);
        UMeng.init(app, "GAME_ID", plugin.getUMengChannelID());

        plugin.onLoadGame(false);
        // onLoadGame(false) posts to the main looper; running the looper here delivers
        // onPrivacyAgreed before the payment.
        shadowOf(Looper.getMainLooper()).idle();

        // With VivoUnionSDK's default code -1, the listener prints false, -1.
        plugin.pay("gold", "6", "Gold", "600", new IPayPlugin.IPayListener() {
            @Override
            public void onResult(boolean isSuccess, int showUI) {
                System.out.println("game: pay result " + isSuccess + ", " + showUI);
            }
        });

        plugin.onApplicationExit();
        // Cancel calls neither the exit listener nor finish, so the game keeps running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("game: exit cancelled, still running");
    }
}
