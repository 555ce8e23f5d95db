/*
 * Gathers brand, dealer, city, position, a list of RepairChoiceItemBean choices, a repair time and
 * a service way into one bean. Fields are stored as given, with no checks between them.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class RepairInfoConfirmParams extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The two ids are primitive long and read 0 until set.
     */
    private long brandId;
    private String city;
    private long dealerId;
    /**
     * Position reads 0.0, 0.0 until set, with no range check.
     */
    private double latitude;
    private double longitude;
    /**
     * The getter returns the same list reference the setter stored, so later edits to it show in
     * this bean.
     */
    private List<RepairChoiceItemBean> repairMemberList;
    /**
     * A long value whose unit this class does not fix; it starts at 0.
     */
    private long repairTime;
    private String serviceWay;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getDealerId() {
        return dealerId;
    }

    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<RepairChoiceItemBean> getRepairMemberList() {
        return repairMemberList;
    }

    public void setRepairMemberList(List<RepairChoiceItemBean> repairMemberList) {
        this.repairMemberList = repairMemberList;
    }

    public long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(long repairTime) {
        this.repairTime = repairTime;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }
}
