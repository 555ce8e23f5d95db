/*
 * Binds daily forecasts into rows showing a day label, condition text and icon, wind direction and
 * temperature range. The day or night variant of the condition is chosen from
 * WeatherIconUtils.isNight at bind time, so the same data can render differently as the clock
 * passes.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.weather.DailyForecast;
import com.melrotra.ebs.bean.weather.WeatherIconUtils;
import com.melrotra.ebs.utils.DateUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 每日天气预报adapter
 *
 */
public class WeatherWeekAdapter extends EsBaseAdapter<DailyForecast> {

    private String time;

    public WeatherWeekAdapter(Context context, List<DailyForecast> mList) {
        super(context, mList);
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        time = hour + ":" + minute;
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.weather_forecast_item, null);
        }

        DailyForecast dailyForecast = mList.get(position);

        TextView tv_week = getViewById(convertView, R.id.tv_week);
        ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
        TextView tv_cond = getViewById(convertView, R.id.tv_cond);
        TextView tv_wind = getViewById(convertView, R.id.tv_wind);
        TextView tv_tmp = getViewById(convertView, R.id.tv_tmp);

        // The first forecast is always labelled "今日"; later rows get a weekday name from
        // DateUtil.getWeek on the forecast's date.
        if (position == 0) {
            tv_week.setText("今日");
        } else {
            tv_week.setText(DateUtil.getWeek(dailyForecast.getDate()));
        }
        // isNight is called separately for the text and for the icon; when it returns true, both
        // read the night fields.
        if (WeatherIconUtils.isNight()) {
            tv_cond.setText(dailyForecast.getCond().getTxt_n());
        } else {
            tv_cond.setText(dailyForecast.getCond().getTxt_d());
        }
        if (WeatherIconUtils.isNight()) {
            // The condition code is mapped to a drawable resource by WeatherIconUtils.
            iv_icon.setImageResource(WeatherIconUtils.getWeatherIcon(mContext, dailyForecast.getCond().getCode_n()));
        } else {
            iv_icon.setImageResource(WeatherIconUtils.getWeatherIcon(mContext, dailyForecast.getCond().getCode_d()));
        }
        tv_wind.setText(dailyForecast.getWind().getDir());
        // Formats min then max, each with a degree sign, e.g. min 12 and max 20 give "12℃~20℃".
        tv_tmp.setText(dailyForecast.getTmp().getMin() + "℃~" + dailyForecast.getTmp().getMax() + "℃");

        return convertView;
    }
}
