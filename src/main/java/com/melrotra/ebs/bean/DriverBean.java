/*
 * Holds one driver record with its truck: hiring time, plate number, owner name, phone, a state
 * flag, truck brand, category and type names, and VIN. All are plain fields with getters and
 * setters and no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class DriverBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, not a date type, so its format is whatever the sender put in, and it is never
     * parsed here.
     */
    private String hiringTime;
    private String licensePlateNum;
    private String ownerName;
    private String phone;
    /**
     * A boxed Boolean, so state has three values: null until set, true or false. Unboxing a null
     * state into a boolean throws NullPointerException.
     */
    private Boolean state;
    private String truckBrand;
    private String truckCategoryName;
    private String truckTypeName;
    private String vin;

    public String getHiringTime() {
        return hiringTime;
    }

    public void setHiringTime(String hiringTime) {
        this.hiringTime = hiringTime;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getState() {
        return state;
    }

    public void setState(Boolean state) {
        this.state = state;
    }

    public String getTruckBrand() {
        return truckBrand;
    }

    public void setTruckBrand(String truckBrand) {
        this.truckBrand = truckBrand;
    }

    public String getTruckCategoryName() {
        return truckCategoryName;
    }

    public void setTruckCategoryName(String truckCategoryName) {
        this.truckCategoryName = truckCategoryName;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
