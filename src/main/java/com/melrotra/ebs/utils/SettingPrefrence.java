/*
 * Keeps app settings in a single preference store named "setting.shared" through
 * BaseSharedPreference. It declares the key names and writes the no-image flag.
 */
package com.melrotra.ebs.utils;

import android.content.Context;

import com.melrotra.ebs.base.BaseSharedPreference;

/**
 * 类描述：设置类 <br>
 */
public class SettingPrefrence extends BaseSharedPreference {

	private SettingPrefrence(Context context) {
		super(context, "setting.shared");
	}

	private static SettingPrefrence mSettingShared;

	/**
	 * The context from the first call builds the single instance; contexts passed later are
	 * ignored.
	 */
	public static SettingPrefrence getInstance(Context context) {
		if (mSettingShared == null) {
			mSettingShared = new SettingPrefrence(context);
		}
		return mSettingShared;
	}

	public static final String UPDATE_VERSION_INFO = "UPDATE_VERSION_INFO";//更新信息
	public static final String HTTP = "HTTP";//网络通知
	public static final String ISUSER = "isUser";//用户是否同意
	public static final String PICLOADENABLE = "PICLOADENABLE";//无图模式
	public static final String ISJPUSH_USER = "jpush_isUser";
	public static final String OWERNUMBER = "owerNumber";
	public static final String IGNORE_VERSION = "IGNORE_VERSION";


	/**
	 * 设置无图模式
	 */
	public void setPicLoadEnable(boolean enable){
		// Writes to the PICLOADENABLE key through the inherited putBoolean.
		putBoolean(PICLOADENABLE,enable);

	}

}
