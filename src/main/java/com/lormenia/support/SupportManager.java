/*
 * Keeps one process-wide game listener. setListener replaces any earlier one and null clears it,
 * so getListener may return null.
 */
package com.lormenia.support;

/**
 * 保存游戏传入的监听，插件通过它通知游戏
 */
public class SupportManager {
	private static ISupportListener sListener;

	public static void setListener(ISupportListener listener) {
		sListener = listener;
	}

	public static ISupportListener getListener() {
		return sListener;
	}

	/**
	 * 游戏实现的监听
	 */
	public static interface ISupportListener {
		/**
		 * 确认退出游戏时的回调
		 */
		public void onApplicaitonExitConfirm(boolean confirm);
	}
}
