/*
 * Holds the details of one driver job post: place, contact, requirements, head count, owner and
 * salary range. Accessors only read or assign their fields, with no checks.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.base.BaseBean;

public class PostDetailBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String city;
    /**
     * contactAddress and hiringAddress are separate; one is never filled from the other.
     */
    private String contactAddress;
    private String driveCarDesc;
    private String driverLicenseRequirement;
    private String hiringAddress;
    /**
     * Primitive, so an unset head count reads 0.
     */
    private int hiringNumber;
    private String jobInfo;
    private String linkman;
    /**
     * Also primitive: an unset owner id reads 0 rather than null.
     */
    private long ownerId;
    private String phone;
    /**
     * province and city are plain strings with no link kept between them.
     */
    private String province;
    /**
     * Both salary bounds are boxed and each may be null on its own; unboxing a null bound throws
     * NullPointerException, and nothing here checks that salaryMin is at most salaryMax, so a
     * range of 5000 to 3000 is stored as given.
     */
    private Integer salaryMax;
    private Integer salaryMin;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getDriveCarDesc() {
        return driveCarDesc;
    }

    public void setDriveCarDesc(String driveCarDesc) {
        this.driveCarDesc = driveCarDesc;
    }

    public String getDriverLicenseRequirement() {
        return driverLicenseRequirement;
    }

    public void setDriverLicenseRequirement(String driverLicenseRequirement) {
        this.driverLicenseRequirement = driverLicenseRequirement;
    }

    public String getHiringAddress() {
        return hiringAddress;
    }

    public void setHiringAddress(String hiringAddress) {
        this.hiringAddress = hiringAddress;
    }

    public int getHiringNumber() {
        return hiringNumber;
    }

    public void setHiringNumber(int hiringNumber) {
        this.hiringNumber = hiringNumber;
    }

    public String getJobInfo() {
        return jobInfo;
    }

    public void setJobInfo(String jobInfo) {
        this.jobInfo = jobInfo;
    }

    public String getLinkman() {
        return linkman;
    }

    public void setLinkman(String linkman) {
        this.linkman = linkman;
    }

    public long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(long ownerId) {
        this.ownerId = ownerId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public Integer getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(Integer salaryMax) {
        this.salaryMax = salaryMax;
    }

    public Integer getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(Integer salaryMin) {
        this.salaryMin = salaryMin;
    }
}
