/*
 * One hourly forecast entry: a date and a temperature, both kept as text with no parsing, each
 * null until set.
 */
package com.melrotra.ebs.bean.weather;

import com.melrotra.ebs.base.BaseBean;

public class HourlyForecast extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String date;
    private String tmp;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTmp() {
        return tmp;
    }

    public void setTmp(String tmp) {
        this.tmp = tmp;
    }
}
