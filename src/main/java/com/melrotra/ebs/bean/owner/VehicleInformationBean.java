/*
 * Summary of one vehicle for an owner: the owner and truck ids, the plate number, a state string,
 * picture strings and the drivers tied to the truck. Accessors pass values straight through. The
 * driver list uses DriverInformationBean, which is a different type from
 * OwerDriverInformationBean, so the two cannot be swapped.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class VehicleInformationBean extends BaseBean {
    /**
     * ownerId and truckId are primitive long values that default to 0 when not set.
     */
    private long ownerId;
    private long truckId;
    private String licensePlateNum;
    /**
     * state is free text here; no allowed set of values is enforced.
     */
    private String state;
    private List<String> truckPics;
    private List<DriverInformationBean> driverInfos;

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public long getTruckId() {
        return truckId;
    }

    public void setTruckId(long truckId) {
        this.truckId = truckId;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<String> getTruckPics() {
        return truckPics;
    }

    public void setTruckPics(List<String> truckPics) {
        this.truckPics = truckPics;
    }

    public List<DriverInformationBean> getDriverInfos() {
        return driverInfos;
    }

    public void setDriverInfos(List<DriverInformationBean> driverInfos) {
        this.driverInfos = driverInfos;
    }
}
