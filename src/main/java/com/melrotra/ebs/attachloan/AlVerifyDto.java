/*
 * Plain holder for a verification request: dealer id, vehicle registration date, driving licence
 * photo reference, unified credit code and company name. Each field has a getter and setter that
 * perform no checks, so any field stays null until it is set.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;

public class AlVerifyDto extends BaseBean{

    private Long dealerId; //经销商id
    private Long vehicleRegistrationDate; //车辆登记日
    private String drivingLicensePic;//行驶证正面
    private String companyCode;//统一信用代码
    private String companyName;//认证公司

    /**
     * Boxed Long fields return null when they were never set, so callers that unbox them must
     * check for null first.
     */
    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public Long getVehicleRegistrationDate() {
        return vehicleRegistrationDate;
    }

    public void setVehicleRegistrationDate(Long vehicleRegistrationDate) {
        this.vehicleRegistrationDate = vehicleRegistrationDate;
    }

    public String getDrivingLicensePic() {
        return drivingLicensePic;
    }

    public void setDrivingLicensePic(String drivingLicensePic) {
        this.drivingLicensePic = drivingLicensePic;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
