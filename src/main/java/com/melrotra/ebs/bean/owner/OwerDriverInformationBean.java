/*
 * Describes one driver as seen by an owner: identity, contact and avatar text, several long-valued
 * dates and counts, two order amounts, and the trucks linked to that driver. The getters and
 * setters pass values through unchanged. The nested truck list is shared by reference, so a caller
 * that changes the list returned by getTruckInfos changes this bean's data too.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class OwerDriverInformationBean extends BaseBean {
    /**
     * The long fields driverId, firstRegisterDate, driverAge, crtTime and
     * driverResumeDeliverableId default to 0. A value of 0 is therefore ambiguous between "unset"
     * and a real zero.
     */
    private long driverId;
    private String driverName;
    private String headerUrl;
    private String driverPhone;
    private long firstRegisterDate;
    /**
     * driverAge is a stored value, not one worked out from firstRegisterDate; the bean never
     * relates the two.
     */
    private long driverAge;
    private long crtTime;
    /**
     * orderAmount and monthOrderAmount are nullable BigDecimal objects, and nothing here checks
     * that the monthly figure stays within the total.
     */
    private BigDecimal orderAmount;
    private BigDecimal monthOrderAmount;
    private long driverResumeDeliverableId;
    /**
     * Each entry is an OwnerTruckBean holding only a truck id and a plate number; the list is null
     * until setTruckInfos is called.
     */
    private List<OwnerTruckBean> truckInfos;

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

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public long getFirstRegisterDate() {
        return firstRegisterDate;
    }

    public void setFirstRegisterDate(long firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }

    public long getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(long driverAge) {
        this.driverAge = driverAge;
    }

    public long getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(long crtTime) {
        this.crtTime = crtTime;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getMonthOrderAmount() {
        return monthOrderAmount;
    }

    public void setMonthOrderAmount(BigDecimal monthOrderAmount) {
        this.monthOrderAmount = monthOrderAmount;
    }

    public List<OwnerTruckBean> getTruckInfos() {
        return truckInfos;
    }

    public void setTruckInfos(List<OwnerTruckBean> truckInfos) {
        this.truckInfos = truckInfos;
    }

    public long getDriverResumeDeliverableId() {
        return driverResumeDeliverableId;
    }

    public void setDriverResumeDeliverableId(long driverResumeDeliverableId) {
        this.driverResumeDeliverableId = driverResumeDeliverableId;
    }
}
