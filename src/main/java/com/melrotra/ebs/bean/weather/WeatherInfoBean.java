/*
 * Bundles a full weather reply: a list of DailyForecast days, a list of HourlyForecast entries and
 * the current conditions in Now.
 */
package com.melrotra.ebs.bean.weather;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class WeatherInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Both lists are stored by reference as passed and stay null until set, so callers check for
     * null before iterating.
     */
    private List<DailyForecast> daily_forecast;
    private List<HourlyForecast> hourly_forecast;
    private Now now;

    public List<DailyForecast> getDaily_forecast() {
        return daily_forecast;
    }

    public void setDaily_forecast(List<DailyForecast> daily_forecast) {
        this.daily_forecast = daily_forecast;
    }

    public List<HourlyForecast> getHourly_forecast() {
        return hourly_forecast;
    }

    public void setHourly_forecast(List<HourlyForecast> hourly_forecast) {
        this.hourly_forecast = hourly_forecast;
    }

    public Now getNow() {
        return now;
    }

    public void setNow(Now now) {
        this.now = now;
    }
}
