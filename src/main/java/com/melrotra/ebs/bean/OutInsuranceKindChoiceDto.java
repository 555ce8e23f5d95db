/*
 * Holds one insurance kind choice: its id, name, amount text and fee text. The three-argument
 * constructor fills everything but the fee, which stays null until setInsuranceFee is called.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class OutInsuranceKindChoiceDto extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Amount and fee are kept as strings, so no number parsing or rounding happens in this class.
     */
    private String insuranceAmount;
    private String insuranceFee;
    private long insuranceKindId;
    private String insuranceKindName;

    public OutInsuranceKindChoiceDto() {
    }

    /**
     * Example: new OutInsuranceKindChoiceDto(3, "name", "100") gives id 3, name "name" and amount
     * "100", with the fee still null.
     */
    public OutInsuranceKindChoiceDto(long insuranceKindId, String insuranceKindName, String insuranceAmount) {
        this.insuranceKindId = insuranceKindId;
        this.insuranceKindName = insuranceKindName;
        this.insuranceAmount = insuranceAmount;
    }

    public String getInsuranceAmount() {
        return insuranceAmount;
    }

    public void setInsuranceAmount(String insuranceAmount) {
        this.insuranceAmount = insuranceAmount;
    }

    public String getInsuranceFee() {
        return insuranceFee;
    }

    public void setInsuranceFee(String insuranceFee) {
        this.insuranceFee = insuranceFee;
    }

    public long getInsuranceKindId() {
        return insuranceKindId;
    }

    public void setInsuranceKindId(long insuranceKindId) {
        this.insuranceKindId = insuranceKindId;
    }

    public String getInsuranceKindName() {
        return insuranceKindName;
    }

    public void setInsuranceKindName(String insuranceKindName) {
        this.insuranceKindName = insuranceKindName;
    }
}
