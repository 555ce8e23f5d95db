/*
 * Binds hourly forecasts into a strip of items, each showing the temperature with a degree sign
 * and the time part of its date string.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.weather.HourlyForecast;

import java.util.List;

/**
 * 逐小时天气adapter
 *
 */
public class Weather24hourAdapter extends EsBaseAdapter<HourlyForecast> {

	public Weather24hourAdapter(Context context, List<HourlyForecast> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.weather_24hours_item, null);
		}

		HourlyForecast hourlyForecast = mList.get(position);

		ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
		TextView tv_tmp = getViewById(convertView, R.id.tv_tmp);
		TextView tv_date = getViewById(convertView, R.id.tv_date);
		// e.g. a temperature of 18 becomes "18°".
		tv_tmp.setText(hourlyForecast.getTmp() + "°");
		// Keeps only the second space-separated token of the date, e.g. "<day> 14:00" gives
		// "14:00". A date without a space throws ArrayIndexOutOfBoundsException.
		tv_date.setText(hourlyForecast.getDate().split(" ")[1]);

		return convertView;
	}
}
