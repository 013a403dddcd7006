/*
 * Stores the Context passed to init and uses it to read the WM_CHANNEL_ID meta-data of that
 * Context's own package. init must run first, because GetWMChannelID dereferences sContext and
 * throws NullPointerException while it is still null.
 */
package com.lormenia.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 支付管理，游戏在Application创建时调用init
 */
public class PayManager {
	private static final String WM_CHANNEL_ID = "WM_CHANNEL_ID";

	private static Context sContext;

	public static void init(Context context) {
		sContext = context;
	}

	/**
	 * 渠道ID，取自应用清单的meta-data WM_CHANNEL_ID；数字值也按文本返回
	 */
	public static String GetWMChannelID() {
		try {
			ApplicationInfo info = sContext.getPackageManager().getApplicationInfo(
					sContext.getPackageName(), PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(WM_CHANNEL_ID);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			// A package name that the PackageManager does not know also yields null, the same
			// result as absent meta-data.
			return null;
		}
	}
}
