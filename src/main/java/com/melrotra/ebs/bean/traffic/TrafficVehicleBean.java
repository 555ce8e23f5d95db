/*
 * Holds a vehicle's number, a lastSixnumber string and a TypeBean type, all stored and returned
 * unchanged.
 */
package com.melrotra.ebs.bean.traffic;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.TypeBean;

public class TrafficVehicleBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String carNumber;
    /**
     * Kept as a String; nothing here checks its length or derives it from carNumber.
     */
    private String lastSixnumber;
    /**
     * Holds a reference to the given TypeBean and is null until set.
     */
    private TypeBean type;

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getLastSixnumber() {
        return lastSixnumber;
    }

    public void setLastSixnumber(String lastSixnumber) {
        this.lastSixnumber = lastSixnumber;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }
}
