/*
 * Holds loan request inputs as fields with one getter and setter each: dealer id, service type,
 * vehicle price and ids, down payment scale and amount, loan amount, periods, two forcing flags
 * and city. CarloanDealerHttpParams.setCarLoanParams copies ten of these values, leaving out
 * dealerId, serviceType and city.
 */
package com.melrotra.ebs.bean.carloan;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class CarLoanHttpParams extends BaseBean {
    /**
     * Fixed version id for Java serialization, so serialized instances stay readable while this
     * field is unchanged.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public constant string; nothing in this class reads it.
     */
    public static final String KEY = "com.melrotra.ebs.base.CarLoanHttpParams";
    /**
     * Boxed Long, so it can be null, unlike the primitive truck ids; CarloanDealerHttpParams keeps
     * its dealer id as a String instead.
     */
    private Long dealerId;//经销商Id
    private int serviceType;//服务类型
    private BigDecimal truckPrice;//整车价格
    private int firstPayScale;//首付比例
    /**
     * Copied into CarloanDealerHttpParams.refundPeriods by setCarLoanParams, despite the different
     * name.
     */
    private int repaymentPeriods;//还款期数
    private int isForceAffiliate;//是否强制挂靠
    private int isForceInsurance;//是否强制保险
    private BigDecimal firstPayAmount;
    private BigDecimal loanAmount;
    private long truckBrandId;
    private long truckTypeId;
    private long truckCategoryId;
    private String city;

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public int getRepaymentPeriods() {
        return repaymentPeriods;
    }

    public void setRepaymentPeriods(int repaymentPeriods) {
        this.repaymentPeriods = repaymentPeriods;
    }

    public int getIsForceAffiliate() {
        return isForceAffiliate;
    }

    public void setIsForceAffiliate(int isForceAffiliate) {
        this.isForceAffiliate = isForceAffiliate;
    }

    public int getIsForceInsurance() {
        return isForceInsurance;
    }

    public void setIsForceInsurance(int isForceInsurance) {
        this.isForceInsurance = isForceInsurance;
    }

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    /**
     * Returns the stored amount as is; no relation to truckPrice or firstPayScale is computed
     * here.
     */
    public BigDecimal getFirstPayAmount() {

        return firstPayAmount;
    }

    public void setFirstPayAmount(BigDecimal firstPayAmount) {
        this.firstPayAmount = firstPayAmount;
    }

    public BigDecimal getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(BigDecimal loanAmount) {
        this.loanAmount = loanAmount;
    }

    public long getTruckBrandId() {
        return truckBrandId;
    }

    public void setTruckBrandId(long truckBrandId) {
        this.truckBrandId = truckBrandId;
    }

    public long getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(long truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public long getTruckCategoryId() {
        return truckCategoryId;
    }

    public void setTruckCategoryId(long truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    /**
     * Not copied by setCarLoanParams, so a CarloanDealerHttpParams needs its own setCity call.
     */
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
