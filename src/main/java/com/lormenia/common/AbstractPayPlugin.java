/*
 * Base payment plugin that supplies defaults for most IPayPlugin calls. It leaves pay,
 * getPayChannelID, getPluginID, getUMengChannelIDCompoundPrefix, getSupportedOperators and
 * getUMengChannelPrefix to subclasses. The Application and Activity lifecycle callbacks store
 * their arguments in protected fields for subclasses to use, and several other callbacks only log.
 * The UMeng channel id is built from the subclass prefix and pay channel id on first request and
 * then cached, unless setUMengChannelID has already forced a value.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lormenia.utils.LogUtils;

/**
 * 支付插件的基类，提供接口的默认实现，具体的支付过程由子类实现
 */
public abstract class AbstractPayPlugin implements IPayPlugin {
	private static final String TAG = "AbstractPayPlugin";

	protected String payChannelID;
	protected String umengChannelID;
	protected Activity mActivity;
	protected Application mApp;
	protected IPayListener payListener;

	/**
	 * Stored by setPayMode with no range check; it stays 0 until set.
	 */
	protected int payMode;

	@Override
	public boolean onLoadGame(boolean isLogin) {
		return true;
	}

	@Override
	public void onApplicationCreate(Application application) {
		mApp = application;
	}

	@Override
	public boolean onApplicationExit() {
		return false;
	}

	@Override
	public boolean getSettingSDKExit() {
		return false;
	}

	@Override
	public boolean getSettingMoreGames() {
		return false;
	}

	@Override
	public boolean getSettingShowConfirm() {
		return false;
	}

	@Override
	public boolean getSoundSetting() {
		return false;
	}

	@Override
	public void onActivityCreate(Activity activity) {
		mActivity = activity;
	}

	@Override
	public int getActivePluginID() {
		// Defaults to this plugin's own ID, so a lone plugin reports itself as the active one.
		return getPluginID();
	}

	@Override
	public boolean setActivePlugin(int pluginID) {
		// Switching plugins is not supported by default; returns false and changes nothing.
		return false;
	}

	@Override
	public void setUMengChannelID(String id) {
		LogUtils.d(TAG, "FORCE CHANNEL ID:" + id);
		// Any non-null forced value, even an empty string, stops getUMengChannelID from building
		// one; passing null lets the next get rebuild it.
		umengChannelID = id;
	}

	@Override
	public String getUMengChannelID() {
		// Built once and cached: prefix "abc" with pay channel "001" gives "abc001", and later
		// changes to either part are not picked up.
		if (umengChannelID == null) {
			umengChannelID = getUMengChannelPrefix() + getPayChannelID();
			LogUtils.d(TAG, "channel id:" + umengChannelID);
		}
		return umengChannelID;
	}

	@Override
	public void checkMissOrder() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void showMoreGames() {
		LogUtils.d(TAG, "showMoreGames");
	}

	@Override
	public void onActivityPause() {
		LogUtils.d(TAG, "onActivityPause");
	}

	@Override
	public void onActivityResume() {
		LogUtils.d(TAG, "onActivityResume");
	}

	@Override
	public void onActivityStart() {
		LogUtils.d(TAG, "onActivityStart");
	}

	@Override
	public void onActivityStop() {
		LogUtils.d(TAG, "onActivityStop");
	}

	@Override
	public void onActivityRestart() {
		LogUtils.d(TAG, "onActivityRestart");
	}

	@Override
	public void onActivityNewIntent(Intent intent) {
		LogUtils.d(TAG, "onActivityNewIntent");
	}

	@Override
	public void onActivityDestroy() {
	}

	@Override
	public void onGamePause() {
	}

	@Override
	public boolean setPayMode(int mode) {
		payMode = mode;
		// Always reports success, since any int is accepted.
		return true;
	}

	@Override
	public int getPayMode() {
		return payMode;
	}

	@Override
	public String getUMengMainChannelID() {
		// By default the main channel is the same id as the (possibly forced) UMeng channel id.
		return getUMengChannelID();
	}

	/**
	 * 获取友盟渠道ID的前缀，与支付渠道ID拼接成友盟渠道ID
	 */
	protected abstract String getUMengChannelPrefix();

}
