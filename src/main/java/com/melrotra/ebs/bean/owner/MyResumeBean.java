/*
 * Holds one resume record: three numeric ids, personal text fields, a city given both as city and
 * cityName, an int driverAge, an int state and a boolean flag. No field is derived from another;
 * each getter returns what its setter last stored.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;

public class MyResumeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * The three ids here and below are primitive longs, so unset ids read as 0 and cannot be null.
     */
    private long id;
    private long driverId;
    private long driverApplyId;
    private String headerUrl;
    private String name;
    private String nation;
    private String phone;
    private String city;
    /**
     * Set separately from city; nothing keeps the two in step, so a caller changing one must
     * change the other.
     */
    private String cityName;
    private int driverAge;
    /**
     * Primitive int defaulting to 0; the bean attaches no meaning to its values.
     */
    private int state;
    /**
     * Defaults to false; read with isCheck() and written with setIsCheck().
     */
    private boolean isCheck;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public long getDriverApplyId() {
        return driverApplyId;
    }

    public void setDriverApplyId(long driverApplyId) {
        this.driverApplyId = driverApplyId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(int driverAge) {
        this.driverAge = driverAge;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
