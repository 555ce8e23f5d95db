/*
 * Holds a shop's insurance details: text descriptions, a date held as a long, and a list of
 * OutInsuranceKindChoiceDto items. The bean only stores and returns values and does no formatting
 * or checking.
 */
package com.melrotra.ebs.bean.insurance;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import java.util.List;

public class InsuranceShopInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String feeDesc;
    /**
     * Primitive long, so an unset date reads as 0 rather than null.
     */
    private long insuranceDate;
    /**
     * Null until setInsuranceItems is called, and stored and returned by reference, so changes
     * made through the getter show up in this bean.
     */
    private List<OutInsuranceKindChoiceDto> insuranceItems;
    private String phone;
    private String serviceContent;
    private String storeAddress;
    private String storeName;
    private String useProperty;

    public String getFeeDesc() {
        return feeDesc;
    }

    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }

    public long getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(long insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public List<OutInsuranceKindChoiceDto> getInsuranceItems() {
        return insuranceItems;
    }

    public void setInsuranceItems(List<OutInsuranceKindChoiceDto> insuranceItems) {
        // Keeps the caller's list itself rather than a copy, so later edits by the caller also
        // change this bean's items.
        this.insuranceItems = insuranceItems;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceContent() {
        return serviceContent;
    }

    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
