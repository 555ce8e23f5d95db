/*
 * Holds what a user has picked for an insurance order before it is confirmed: the 4S dealer and
 * store, the insurer, the chosen insurance kinds, uploaded paper-policy and truck-certificate
 * pictures, a date value, the usage type, shop info and owner details. It computes nothing. Each
 * accessor reads or writes one field, so any checking or totalling happens in the code that fills
 * or reads it.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.entity.InsurancePersonBean;
import com.melrotra.ebs.bean.insurance.InsuranceShopInfoBean;

import java.util.List;

/**
 * 功能介绍：确认定单
 */

@SuppressWarnings("serial")
public class InsuranceOrderComfirmBean extends
        BaseBean {
    /**
     * Holds this class's own fully qualified name as a string constant. Nothing in this class
     * reads it.
     */
    public static final String KEY = "com.melrotra.ebs.bean.InsuranceOrderComfirmBean";
    private static final long serialVersionUID = 1L;

    private DealerBean mDealer;//4S店
    private StoreBean mStore;//门店
    private InsuranceCompanyBean mInsuranceCompany;// 保险公司
    private List<OutInsuranceKindChoiceDto> mChoiceItem;// 所选险种

    /**
     * Both picture lists start null rather than empty. A caller that iterates them must handle the
     * case where they were never set.
     */
    private List<UploadFileResultBean> mListPaperPics;// 纸质保单
    private List<UploadFileResultBean> mListTruckProvePics;// 货车证照片
    /**
     * This is a primitive long, so an order whose date was never set reads 0 rather than null.
     * Callers cannot tell an unset date from a stored 0.
     */
    private long insuranceDate;//购车日期
    private String carProperty;//使用性质(非营运，营运)
    private InsuranceShopInfoBean insuranceShopInfoBean;

    public InsuranceShopInfoBean getInsuranceShopInfoBean() {
        return insuranceShopInfoBean;
    }

    public void setInsuranceShopInfoBean(InsuranceShopInfoBean insuranceShopInfoBean) {
        this.insuranceShopInfoBean = insuranceShopInfoBean;
    }

    public String getCarProperty() {
        return carProperty;
    }

    public void setCarProperty(String carProperty) {
        this.carProperty = carProperty;
    }

    public long getInsuranceDate() {
        return insuranceDate;
    }

    public void setInsuranceDate(long insuranceDate) {
        this.insuranceDate = insuranceDate;
    }


    public DealerBean getmDealer() {
        return mDealer;
    }

    public void setmDealer(DealerBean mDealer) {
        this.mDealer = mDealer;
    }

    public StoreBean getmStore() {
        return mStore;
    }

    public void setmStore(StoreBean mStore) {
        this.mStore = mStore;
    }


    public InsuranceCompanyBean getmInsuranceCompany() {
        return mInsuranceCompany;
    }

    public void setmInsuranceCompany(InsuranceCompanyBean mInsuranceCompany) {
        this.mInsuranceCompany = mInsuranceCompany;
    }

    public List<OutInsuranceKindChoiceDto> getmChoiceItem() {
        // Returns the stored list itself, not a copy. Edits the caller makes to it change this
        // order's chosen kinds directly.
        return mChoiceItem;

    }

    /**
     * Stores the caller's reference. Later changes to that list show up here, and passing null
     * clears the selection.
     */
    public void setmChoiceItem(List<OutInsuranceKindChoiceDto> mChoiceItem) {
        this.mChoiceItem = mChoiceItem;
    }

    public List<UploadFileResultBean> getmListPaperPics() {
        return mListPaperPics;
    }

    public void setmListPaperPics(List<UploadFileResultBean> mListPaperPics) {
        this.mListPaperPics = mListPaperPics;
    }

    public List<UploadFileResultBean> getmListTruckProvePics() {
        return mListTruckProvePics;
    }

    public void setmListTruckProvePics(List<UploadFileResultBean> mListTruckProvePics) {
        this.mListTruckProvePics = mListTruckProvePics;
    }

    public InsurancePersonBean getBasicInfoDto() {
        return basicInfoDto;
    }

    public void setBasicInfoDto(InsurancePersonBean basicInfoDto) {
        this.basicInfoDto = basicInfoDto;
    }

    /**
     * Declared after its accessors, which Java permits. Like every object field here, it stays
     * null until setBasicInfoDto is called.
     */
    private InsurancePersonBean basicInfoDto;//车主信息

}
