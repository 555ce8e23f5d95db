/*
 * Picks drawable resources for weather screens. It maps a wind direction in degrees to a direction
 * icon, maps a weather type string to a drawable found by name, and decides from the hour of day
 * whether it is night.
 */
package com.melrotra.ebs.bean.weather;

import android.content.Context;

import com.melrotra.ebs.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 天气图标
 */
public class WeatherIconUtils {

	/**
	 * 是否是晚上
	 *
	 * @return
	 */
	public static boolean isNight() {
		// Uses the current time and delegates to isNight(long).
		return isNight(System.currentTimeMillis());
	}


	/**
	 * Splits 0 to 360 degrees into 45-degree bands; for example, 100 falls in the 90 to 135 band
	 * and gets icon_dongfeng. The bands 0 to 45 and 315 to 360 share the same icon. A value below
	 * 0 or above 360 matches no band and returns 0.
	 */
	public static Integer getWinIcon(int windDir){
		int winIconResId = 0;
		if(windDir >=0 && windDir <= 45){
			winIconResId = R.drawable.icon_beifeng;
		}else if(windDir >45 && windDir <= 90){
			winIconResId = R.drawable.icon_dongbeifeng;
		}else if(windDir > 90 && windDir <= 135){
			winIconResId = R.drawable.icon_dongfeng;
		}else if(windDir > 135 && windDir <= 180){
			winIconResId = R.drawable.icon_dongnanfeng;
		}else if(windDir > 180 && windDir <= 225){
			winIconResId = R.drawable.icon_nanfeng;
		}else if(windDir > 225 && windDir <= 270){
			winIconResId = R.drawable.icon_xinanfeng;
		}else if(windDir > 270 && windDir <= 315){
			winIconResId = R.drawable.icon_xibeifeng;
		}else if(windDir > 315 && windDir <= 360){
			winIconResId = R.drawable.icon_beifeng;
		}
		return winIconResId;
	}
	public static boolean isNight(long time) {
		boolean night = false;
		// "HH" gives the hour 00 to 23 in the device's default time zone. Hours 18 and later, or 6
		// and earlier, count as night, so 06:59 is night and 07:00 is day.
		SimpleDateFormat df = new SimpleDateFormat("HH");
		String timeStr = df.format(new Date(time));
		try {
			int timeHour = Integer.parseInt(timeStr);
			if (timeHour >= 18 || timeHour <= 6) {
				night = true;
			} else {
				night = false;
			}
		} catch (NumberFormatException e) {

			e.printStackTrace();
		}
		return night;
	}


	/**
	 * 获取天气图标
	 * @param context 上下文
	 * @param weatherType 天气类型
	 * @return
	 */
	public static int getWeatherIcon(Context context,String weatherType){
		// getIdentifier returns 0 when no drawable has the built name, so the icon_999 default is
		// kept. A type "x" is looked up as "icon_x", and any exception also leaves the default.
		int weatherIconResId = R.drawable.icon_999;
		try{
			weatherType = "icon_" + weatherType;
			int resId = context.getResources().getIdentifier(weatherType, "drawable", context.getPackageName());
			if (resId != 0) weatherIconResId = resId;
		}catch (Exception e){
			e.printStackTrace();
		}
		return weatherIconResId;
	}

}
