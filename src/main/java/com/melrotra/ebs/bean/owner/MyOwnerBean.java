/*
 * Carries two int counters, totalTruck and totalDriver. Each reads 0 if never set, and the setters
 * accept any int, negatives included.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

public class MyOwnerBean extends BaseBean {
    private int totalTruck;
    private int totalDriver;

    public int getTotalTruck() {
        return totalTruck;
    }

    public void setTotalTruck(int totalTruck) {
        this.totalTruck = totalTruck;
    }

    public int getTotalDriver() {
        return totalDriver;
    }

    public void setTotalDriver(int totalDriver) {
        this.totalDriver = totalDriver;
    }
}
