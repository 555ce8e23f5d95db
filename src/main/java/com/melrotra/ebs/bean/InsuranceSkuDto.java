/*
 * Holds nine string fields for one insured-vehicle order: SKU id, insured person and beneficiary
 * with their credential numbers, truck model, phone, special appointment and receiving address.
 * Every method is a plain getter or setter, so values pass through unchanged and all of them start
 * null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * 车辆保险信息
 */
@SuppressWarnings("serial")
public class InsuranceSkuDto extends
        BaseBean {
    /**
     * InsuranceOrderDetailsBean stores an SKU number under the name skuId, so code copying between
     * the two types must map this field by hand. The other eight fields share their names with
     * that bean.
     */
    private String insuranceSkuId;//sku编号
    private String insured;// 被保险人
    private String insuredCredentialsNumber;// 被保险人证件号码
    private String beneficiary;// 受益人
    private String beneficiaryCredentialsNumber;// 受益人证件号码
    private String truckModel;// 货车车型
    private String phone;// 联系方式

    /**
     * No length, format or null rule is enforced on any field. Credential numbers and phone are
     * kept exactly as the setter receives them.
     */
    public String getInsuranceSkuId() {
        return insuranceSkuId;
    }

    public void setInsuranceSkuId(String insuranceSkuId) {
        this.insuranceSkuId = insuranceSkuId;
    }

    public String getInsured() {
        return insured;
    }

    public void setInsured(String insured) {
        this.insured = insured;
    }

    public String getInsuredCredentialsNumber() {
        return insuredCredentialsNumber;
    }

    public void setInsuredCredentialsNumber(String insuredCredentialsNumber) {
        this.insuredCredentialsNumber = insuredCredentialsNumber;
    }

    public String getBeneficiary() {
        return beneficiary;
    }

    public void setBeneficiary(String beneficiary) {
        this.beneficiary = beneficiary;
    }

    public String getBeneficiaryCredentialsNumber() {
        return beneficiaryCredentialsNumber;
    }

    public void setBeneficiaryCredentialsNumber(String beneficiaryCredentialsNumber) {
        this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
    }

    public String getTruckModel() {
        return truckModel;
    }

    public void setTruckModel(String truckModel) {
        this.truckModel = truckModel;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSpecialAppoint() {
        return specialAppoint;
    }

    public void setSpecialAppoint(String specialAppoint) {
        this.specialAppoint = specialAppoint;
    }

    public String getReceiveAddress() {
        return receiveAddress;
    }

    public void setReceiveAddress(String receiveAddress) {
        this.receiveAddress = receiveAddress;
    }

    /**
     * Declared after their accessors. Like the rest, they are null until set.
     */
    private String specialAppoint;// 特殊预约
    private String receiveAddress;// 接单地址
}
