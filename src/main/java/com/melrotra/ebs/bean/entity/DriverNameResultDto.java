/*
 * Pairs a driver's numeric id with the driver's name; driverId reads 0 when never set, and
 * driverName reads null.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

public class DriverNameResultDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    private long driverId;
    private String driverName;

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }
}
