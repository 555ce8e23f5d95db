/*
 * Hosts the weather screen as a one-row list whose row holds two nested lists: an hourly forecast
 * strip and a daily forecast list. The row count and view types come from listType, not from the
 * String list passed in. Until setWeatherInfoBean supplies data, the row is inflated but left
 * unfilled. Each later redraw builds fresh nested adapters from the bean.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.weather.WeatherInfoBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.widget.view.HorizontalListView;
import com.melrotra.ebs.widget.view.MyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 天气adapter
 *
 */
public class WeatherAdapter extends EsBaseAdapter<String> {

    public static final int DAY = 0;

    /**
     * Holds one entry per row, each being that row's view type. Only DAY is added, so there is one
     * row and one type.
     */
    private List<Integer> listType;
    private WeatherInfoBean weatherInfoBean;

    public WeatherAdapter(Context context, List<String> mList) {
        super(context, mList);
        listType = new ArrayList<>();
        listType.add(DAY);
    }

    public WeatherInfoBean getWeatherInfoBean() {
        return weatherInfoBean;
    }

    public void setWeatherInfoBean(WeatherInfoBean weatherInfoBean) {
        this.weatherInfoBean = weatherInfoBean;
        // Redraws so makeView rebuilds the nested adapters from the new bean.
        notifyDataSetChanged();
    }

    @Override
    public int getViewTypeCount() {
        return CommUtil.getSize(listType);
    }

    /**
     * 返回当前item的类型，用于匹配对应的界面
     */
    @Override
    public int getItemViewType(int position) {
        // The position doubles as an index into listType, so it must be below that list's size.
        return listType.get(position);
    }

    @Override
    public int getCount() {
        return CommUtil.getSize(listType);
    }

    @Override
    protected View makeView(int position, View convertView, ViewGroup parent) {
        long time = System.currentTimeMillis();
        int itemType = getItemViewType(position);
        HorizontalListView horizontalListView;
        switch (itemType) {
            case DAY:
                if (convertView == null) {
                    convertView = View.inflate(mContext, R.layout.weather_item, null);
                }
                horizontalListView = getViewById(convertView, R.id.hl_listview);
                if (weatherInfoBean != null) {
                    // Nested adapters are recreated on every bind of this row.
                    Weather24hourAdapter weather24hourAdapter = new Weather24hourAdapter(mContext, weatherInfoBean.getHourly_forecast());
                    horizontalListView.setAdapter(weather24hourAdapter);

                    MyListView myListView = getViewById(convertView, R.id.mylistview_week);
                    WeatherWeekAdapter weekAdapter = new WeatherWeekAdapter(mContext, weatherInfoBean.getDaily_forecast());
                    myListView.setAdapter(weekAdapter);
                }

                break;

        }
        // Logs how many milliseconds the bind took.
        LogUtils.d("mylog", "time=" + (System.currentTimeMillis() - time));
        return convertView;
    }
}
