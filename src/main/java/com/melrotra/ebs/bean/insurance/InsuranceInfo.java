/*
 * Mutable holder, extending BaseBean, for a use property, an insurance date, a phone number, two
 * lists of upload results and a list of kind-choice items; each getter returns exactly what the
 * matching setter last stored, with no validation or conversion.
 */
package com.melrotra.ebs.bean.insurance;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.UploadFileResultBean;

import java.util.List;

/**
 * 上险bean
 */
public class InsuranceInfo extends BaseBean {

    private String useProperty;
    /**
     * The date is kept as a String, so no format is checked or parsed here; whatever text is set
     * comes back unchanged.
     */
    private String insuranceDate;
    private String phone;
    /**
     * The two picture lists and the item list start null and are stored by reference, so changing
     * a list after setting it changes what the getter returns.
     */
    private List<UploadFileResultBean> insuredPics;
    private List<UploadFileResultBean> truckPics;
    private List<OutInsuranceKindChoiceDto> items;

    public String getUseProperty() {
        return useProperty;
    }

    public void setUseProperty(String useProperty) {
        this.useProperty = useProperty;
    }

    public String getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(String insuranceDate) {
        this.insuranceDate = insuranceDate;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public List<UploadFileResultBean> getInsuredPics() {
        return insuredPics;
    }

    public void setInsuredPics(List<UploadFileResultBean> insuredPics) {
        this.insuredPics = insuredPics;
    }

    public List<UploadFileResultBean> getTruckPics() {
        return truckPics;
    }

    public void setTruckPics(List<UploadFileResultBean> truckPics) {
        this.truckPics = truckPics;
    }

    public List<OutInsuranceKindChoiceDto> getItems() {
        return items;
    }

    public void setItems(List<OutInsuranceKindChoiceDto> items) {
        this.items = items;
    }
}
