/*
 * Static analytics facade whose calls share one context and app key, both captured by init. Only
 * init, updateOnlineConfig and onActivityResume produce output, and they log at error level. Calls
 * made before init still run but print null for the key. getConfigParams returns an empty string
 * for every name.
 */
package com.om.umeng;

import android.content.Context;
import android.util.Log;

/**
 * Stub of the UMeng analytics entry points: initialization and lifecycle calls
 * are only logged, all other calls do nothing.
 */
public class UMeng {
	private static final String TAG = "UMENG";

	public static final String UMENG_APPKEY = "UMENG_APPKEY";

	private static Context sContext;
	private static String sAppKey;

	public static void init(Context _context, String _game_id, String _channel_id) {
		// Once a non-null context is stored, later calls are ignored, even with a different game
		// id.
		if (sContext != null) {
			return;
		}
		sContext = _context;
		sAppKey = _game_id;
		Log.e(TAG, "init: " + sAppKey + ", channelid:" + _channel_id);
	}

	public static void updateOnlineConfig(String _channel_id) {
		Log.e(TAG, "updateOnlineConfig: " + sAppKey + ", channelid:"
				+ _channel_id);
	}

	public static void onActivityResume(Context context, String _channel_id) {
		Log.e(TAG, "onActivityResume: " + sAppKey + ", channelid:"
				+ _channel_id);
	}

	public static void onActivityPause(Context context) {
	}

	public static void onEvent(String eventId, String label) {
	}

	public static void setPlayerLevel(int level) {
	}

	public static void startLevel(String level) {
	}

	public static void finishLevel(String level) {
	}

	public static void failLevel(String level) {
	}

	public static void buy(String item, int amount, double price) {
	}

	public static void use(String item, int amount, double price) {
	}

	public static void pay(double amount, double coin, int source) {
	}

	/**
	 * Overload that also takes a currency and item count; like the other pay overload it records
	 * nothing.
	 */
	public static void pay(double price, String currency, int amount,
			double coin, int source) {
	}

	public static String getConfigParams(String _params_name) {
		return "";
	}

	public static void flush() {
	}
}
