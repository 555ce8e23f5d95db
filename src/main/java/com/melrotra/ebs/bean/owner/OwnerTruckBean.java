/*
 * Minimal truck reference made of a long id, which defaults to 0, and a plate-number string, with
 * plain accessors. It serves as the element type of OwerDriverInformationBean's truck list.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

public class OwnerTruckBean extends BaseBean {
    private long truckId;
    private String licensePlateNum;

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
}
