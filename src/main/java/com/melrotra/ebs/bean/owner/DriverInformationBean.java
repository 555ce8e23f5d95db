/*
 * Carries a driver's id, name and phone as plain stored values with no validation or formatting.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

public class DriverInformationBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so a driver that was never given an id reads as 0.
     */
    private long driverId;
    private String driverName;
    /**
     * A String, so any format is accepted; nothing checks it.
     */
    private String phone;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
