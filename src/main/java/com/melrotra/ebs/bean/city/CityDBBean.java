package com.melrotra.ebs.bean.city;

import com.melrotra.ebs.CityZoneActivity;
import com.melrotra.ebs.base.BaseBean;

/**
 * A place from the address database or from location: province, city, zone and street names and codes.
 */
public class CityDBBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String abbreviation;
    private String address;
    private String cityname;
    private String code;
    private int id;
    private double latitude;
    private int level;
    private double longitude;
    private int provinceCode;
    private String provinceName;
    private String sortLetters;
    private String streetCode;
    private String streetName;
    private String zoneCode;
    private String zoneName;
    private String pCode;

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCityname() {
        return cityname;
    }

    public void setCityname(String cityname) {
        this.cityname = cityname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * The province code set, else the first two digits of the code: a located city's adcode 330106
     * (or a city's 3301) lies in province 33, as the address database numbers them.
     */
    public int getProvinceCode() {
        if (provinceCode == 0 && code != null && code.length() >= 2) {
            return Integer.parseInt(code.substring(0, 2));
        }
        return provinceCode;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getStreetCode() {
        return streetCode;
    }

    public void setStreetCode(String streetCode) {
        this.streetCode = streetCode;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getZoneCode() {
        return zoneCode;
    }

    public void setZoneCode(String zoneCode) {
        this.zoneCode = zoneCode;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public String getpCode() {
        return pCode;
    }

    public void setpCode(String pCode) {
        this.pCode = pCode;
    }

    /**
     * The code of the city this bean stands for: the own code of a city row, the code of the
     * city chosen in CityZoneActivity (lower levels keep it and set zoneCode/streetCode), or the
     * adcode found by location. No caller sets it separately.
     */
    public String getCityCode() {
        return code;
    }

    /** The same name as getCityname(); both spellings are read by callers. */
    public String getCityName() {
        return cityname;
    }
}
