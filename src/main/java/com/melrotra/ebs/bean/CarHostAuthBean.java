/*
 * Holds a vehicle owner's certification record: plate number, vehicle type and category, brand and
 * model, engine number, VIN, and two lists of uploaded photos, one for the driving licence and one
 * for contracts. The class only stores and returns these values.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

/**
 * describe:车主认证信息
 */
public class CarHostAuthBean extends BaseBean {

    /**
     * A literal equal to the fully qualified class name. Moving or renaming the class does not
     * change it.
     */
    public static final String KEY = "com.melrotra.ebs.bean.CarHostAuthBean";
    private static final long serialVersionUID = 1L;

    private int id;
    private String licensePlateNum; // 车牌号
    /**
     * type and category both use TypeBean, so one structure describes each of the two
     * classifications.
     */
    private TypeBean type;          // 车辆类型
    private TypeBean category;      // 车辆类别
    private String truckBrandName;  // 车辆品牌型号
    private String engineNum;       // 发动机编号
    private String vin;             // VIN码

    /**
     * The setters store the caller's list object itself. Later changes the caller makes to that
     * list therefore show through the getter.
     */
    private List<UploadFileResultBean> drivingLicensePics;      // 行驶证照片
    private List<UploadFileResultBean> attachedContractPics;    // 合同相关照片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public TypeBean getType() {
        return type;
    }

    public void setType(TypeBean type) {
        this.type = type;
    }

    public TypeBean getCategory() {
        return category;
    }

    public void setCategory(TypeBean category) {
        this.category = category;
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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * Returns the same list object that was set, or null if none was set.
     */
    public List<UploadFileResultBean> getDrivingLicensePics() {
        return drivingLicensePics;
    }

    public void setDrivingLicensePics(
            List<UploadFileResultBean> drivingLicensePics) {
        // No copy is made, so the bean and the caller share one list.
        this.drivingLicensePics = drivingLicensePics;
    }

    public List<UploadFileResultBean> getAttachedContractPics() {
        return attachedContractPics;
    }

    public void setAttachedContractPics(
            List<UploadFileResultBean> attachedContractPics) {
        this.attachedContractPics = attachedContractPics;
    }
}
