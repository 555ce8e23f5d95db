/*
 * Plain data holder for one vehicle's detail record: owner name, plate number, type, category,
 * brand, engine number, VIN, contact phone, address and a list of picture entries, each exposed
 * through a matching getter and setter pair. The setters store whatever they receive, null
 * included, and no field is validated or derived from another, so each value is exactly what the
 * caller last set.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class CarInfoDetailBean extends BaseBean {

    private String name; // 车主
    private String licensePlateNum; // 车牌号
    private String truckTypeName; // 车辆类型
    private String truckCategoryName; // 车辆种类
    private String truckBrandName; // 品牌
    private String engineNum; // 发动机号
    /**
     * The setter keeps the caller's list object itself rather than a copy, so later changes to
     * that list show through the getter.
     */
    private List<String> truckPics;  // 车辆图片
    private String phone; // 联系电话
    private String contactAddress; // 配货地址
    private String vin; // 车架号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getTruckTypeName() {
        return truckTypeName;
    }

    public void setTruckTypeName(String truckTypeName) {
        this.truckTypeName = truckTypeName;
    }

    public String getTruckCategoryName() {
        return truckCategoryName;
    }

    public void setTruckCategoryName(String truckCategoryName) {
        this.truckCategoryName = truckCategoryName;
    }

    public String getTruckBrandName() {
        return truckBrandName;
    }

    public void setTruckBrandName(String truckBrandName) {
        this.truckBrandName = truckBrandName;
    }

    public String getEngineNum() {
        return engineNum;
    }

    public void setEngineNum(String engineNum) {
        this.engineNum = engineNum;
    }

    public List<String> getTruckPics() {
        return truckPics;
    }

    public void setTruckPics(List<String> truckPics) {
        this.truckPics = truckPics;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(String contactAddress) {
        this.contactAddress = contactAddress;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }
}
