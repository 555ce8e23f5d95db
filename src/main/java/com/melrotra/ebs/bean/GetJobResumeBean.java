/*
 * Holds one job-seeking resume: driver and record ids, name, age, driving age, nation, city and
 * cityName, header picture address and an int state. All are plain fields with getters and
 * setters.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class GetJobResumeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * age and driverAge are ints that read 0 until set, so a resume with no age given cannot be
     * told from age 0.
     */
    private int age;
    private String city;
    private String cityName;
    private int driverAge;
    /**
     * driverId and id are separate longs that each read 0 until set; nothing here ties them
     * together.
     */
    private long driverId;
    private String headerUrl;
    private long id;
    private String name;
    private String nation;
    /**
     * An int state with no values defined here; it reads 0 until set.
     */
    private int state;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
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

    public long getDriverId() {
        return driverId;
    }

    public void setDriverId(long driverId) {
        this.driverId = driverId;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
