/*
 * Passes the tag and message unchanged to Android's Log.d.
 */
package com.lormenia.utils;

import android.util.Log;

/**
 * 日志工具类
 */
public class LogUtils {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
