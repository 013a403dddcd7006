/*
 * Builds a new Handler on the main looper on each call.
 */
package com.lormenia.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 插件工具类
 */
public class PluginUtils {

	/**
	 * 主线程的Handler
	 */
	public static Handler getHandler() {
		return new Handler(Looper.getMainLooper());
	}
}
