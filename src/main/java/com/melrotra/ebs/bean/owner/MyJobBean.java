/*
 * Plain data holder for one job posting: a salary range, a headcount, location text, a licence
 * requirement, an id and a creation time. Every getter returns its field unchanged, and every
 * setter stores its argument without any checks. So rules such as salaryMin not exceeding
 * salaryMax must be enforced wherever the bean is filled.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class MyJobBean extends BaseBean {
    /**
     * salaryMin and salaryMax are nullable BigDecimal objects, so either bound may be absent; the
     * two are never compared here.
     */
    private BigDecimal salaryMin;
    private BigDecimal salaryMax;
    /**
     * The primitive int and long fields default to 0, so an unset hiringNumber, id or crtTime
     * reads as 0 and cannot be told apart from a real zero.
     */
    private int hiringNumber;
    private String city;
    private String province;
    private String hiringAddress;
    private String driverLicenseRequirement;
    private long id;
    /**
     * crtTime is kept as a raw long; the bean applies no time unit or conversion.
     */
    private long crtTime;

    public BigDecimal getSalaryMin() {
        return salaryMin;
    }

    public void setSalaryMin(BigDecimal salaryMin) {
        this.salaryMin = salaryMin;
    }

    public long getCrtTime() {
        return crtTime;
    }

    public void setCrtTime(long crtTime) {
        this.crtTime = crtTime;
    }

    public BigDecimal getSalaryMax() {
        return salaryMax;
    }

    public void setSalaryMax(BigDecimal salaryMax) {
        this.salaryMax = salaryMax;
    }

    public int getHiringNumber() {
        return hiringNumber;
    }

    public void setHiringNumber(int hiringNumber) {
        this.hiringNumber = hiringNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getHiringAddress() {
        return hiringAddress;
    }

    public void setHiringAddress(String hiringAddress) {
        this.hiringAddress = hiringAddress;
    }

    public String getDriverLicenseRequirement() {
        return driverLicenseRequirement;
    }

    public void setDriverLicenseRequirement(String driverLicenseRequirement) {
        this.driverLicenseRequirement = driverLicenseRequirement;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
