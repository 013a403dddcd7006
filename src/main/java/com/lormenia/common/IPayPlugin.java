/*
 * Contract that each payment plugin fulfils toward the host game. The game forwards Application
 * and Activity lifecycle events to it, asks it for settings, and reads its plugin, pay-channel and
 * UMeng channel ids. Charges go through pay, and their outcome is delivered to the nested
 * IPayListener passed in. Supported carriers are reported as a bit mask built from the OPERATOR_*
 * flags.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * 支付插件接口，所有的支付类都要实现
 */
public interface IPayPlugin {

	/** 支持的运营商 **/
	public static final int OPERATOR_CHINAMOBILE = 0x01; // 中国移动
	public static final int OPERATOR_CHINAUNICOM = 0x02; // 中国联通
	public static final int OPERATOR_TELECOM = 0x04; // 中国电信
	/**
	 * Bitwise OR of the three carrier flags (0x01 | 0x02 | 0x04 = 0x07), so a test such as (ops &
	 * OPERATOR_TELECOM) != 0 works for any combination.
	 */
	public static final int OPERATOR_ALL = 0x07;

	/**
	 * 当Application创建时候调用
	 */
	public void onApplicationCreate(Application application);

	/**
	 * 进入游戏或登录完成时候调用
	 */
	public boolean onLoadGame(boolean isLogin);

	/**
	 * 退出游戏时调用
	 */
	public boolean onApplicationExit();

	/**
	 * 关闭游戏时是否使用SDK的退出
	 */
	public boolean getSettingSDKExit();

	/**
	 * 是否有更多游戏
	 */
	public boolean getSettingMoreGames();

	/**
	 * 是否显示确认
	 */
	public boolean getSettingShowConfirm();

	/**
	 * 音乐的设置
	 */
	public boolean getSoundSetting();

	/**
	 * 获取支付渠道ID
	 */
	public String getPayChannelID();

	/**
	 * 插件的ID
	 */
	public int getPluginID();

	/**
	 * 获取当前处于激活状态的插件ID
	 */
	public int getActivePluginID();

	/**
	 * 设置激活的插件
	 */
	public boolean setActivePlugin(int pluginId);

	/**
	 * 获取友盟渠道ID的复合前缀
	 */
	public String getUMengChannelIDCompoundPrefix();

	/**
	 * 强制重置友盟渠道ID
	 */
	public void setUMengChannelID(String umengChannelID);

	/**
	 * 获取友盟渠道ID
	 */
	public String getUMengChannelID();

	/**
	 * 获取友盟主渠道ID
	 */
	public String getUMengMainChannelID();

	/**
	 * 检查是否有遗漏的订单
	 */
	public void checkMissOrder();

	/**
	 * 计费点支付
	 * 
	 * @param listener
	 *            计费结果监听
	 */
	public void pay(String iconid, String amount, String description,
			String goodsId, IPayListener listener);

	/**
	 * Counterpart of the Activity result callback, carrying its request code, result code and data
	 * Intent.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * 显示更多游戏
	 */
	public void showMoreGames();

	/**
	 * Activity 切换到后台时候的调用
	 */
	public void onActivityPause();

	/**
	 * Activity 切换到前台时候的调用
	 */
	public void onActivityResume();

	/**
	 * Activity创建时候调用
	 */
	public void onActivityCreate(Activity activity);

	/**
	 * Counterparts of the matching Activity lifecycle callbacks; AbstractPayPlugin only logs these
	 * by default.
	 */
	public void onActivityStart();

	public void onActivityStop();

	public void onActivityRestart();

	/**
	 * Receives the Intent delivered when the host Activity gets a new intent.
	 */
	public void onActivityNewIntent(Intent intent);

	/**
	 * Activity 销毁时候调用
	 */
	public void onActivityDestroy();

	/**
	 * 游戏暂停时候调用
	 */
	public void onGamePause();

	/**
	 * 设置自定义的支付模式
	 */
	public boolean setPayMode(int mode);

	/**
	 * 获取自定义的支付模式
	 */
	public int getPayMode();

	/**
	 * 支持的运营商，取值见 OPERATOR_* 常量
	 */
	public int getSupportedOperators();

	/**
	 * Callback passed to pay; isSuccess carries the charge outcome, and showUI is an int rather
	 * than a boolean.
	 */
	public static interface IPayListener {
		/**
		 * 计费结果的回调
		 */
		public void onResult(boolean isSuccess, int showUI);
	}
}
