/*
 * Registers a WeChat app id with the WeChat OpenSDK whenever this receiver gets a broadcast.
 */
package com.melrotra.ebs.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信注册
 * 
 */
public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// A new API handle is built on each broadcast, and none is kept between calls.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
	}
}
