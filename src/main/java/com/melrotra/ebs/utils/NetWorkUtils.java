/*
 * Reports whether any network is usable and formats the Wi-Fi IPv4 address as dotted text.
 */
package com.melrotra.ebs.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class NetWorkUtils {

	/**
	 * Returns true only when an active network exists and reports itself available. "connectivity"
	 * is the value of Context.CONNECTIVITY_SERVICE.
	 */
	public static boolean checkEnable(Context paramContext) {
		boolean available = false;
		NetworkInfo localNetworkInfo = ((ConnectivityManager) paramContext
				.getSystemService("connectivity")).getActiveNetworkInfo();
		if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable()))
			available = true;
		return available;
	}

	/**
	 * The lowest byte is printed first. For example, 0x0100A8C0 gives 192.168.0.1. The & 0xFF mask
	 * keeps each part in 0..255 even when the int is negative.
	 */
	public static String int2ip(int ipInt) {
		StringBuilder sb = new StringBuilder();
		sb.append(ipInt & 0xFF).append(".");
		sb.append((ipInt >> 8) & 0xFF).append(".");
		sb.append((ipInt >> 16) & 0xFF).append(".");
		sb.append((ipInt >> 24) & 0xFF);
		return sb.toString();
	}

	public static String getLocalIpAddress(Context context) {
		String ip = null;
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);// 获取wifi服务
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();// 获取当前wifi连接信息
			int ipAddress = wifiInfo.getIpAddress();// 获取当前IP所对应的32位二进制数

			ip = int2ip(ipAddress);

		} catch (Exception ex) {

			ex.printStackTrace();

			LogUtils.d("fanbo",
					" 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage());

		}

		return ip;

	}
}
