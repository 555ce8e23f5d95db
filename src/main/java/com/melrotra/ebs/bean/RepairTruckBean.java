/*
 * Holds one truck: brand id and name, a wrapper id, a plate number, a vin string and three int
 * flags. All fields are set and read singly with no checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class RepairTruckBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Primitive long, so it reads 0 until set, while id below is a Long that reads null.
     */
    private long brandId;
    private String brandName;
    private Long id;
    /**
     * The three flags are ints, not booleans, so any int value is stored; each starts at 0, and
     * this class defines no values for them.
     */
    private int inRepair;
    private int isOwnerCertification;
    private int isSupport;
    private String licensePlateNumber;
    private String vin;

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getInRepair() {
        return inRepair;
    }

    public void setInRepair(int inRepair) {
        this.inRepair = inRepair;
    }

    public int getIsOwnerCertification() {
        return isOwnerCertification;
    }

    public void setIsOwnerCertification(int isOwnerCertification) {
        this.isOwnerCertification = isOwnerCertification;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
