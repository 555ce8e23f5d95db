/*
 * Collects dealer request parameters: a dealer id, a position, a city, two ordering strings and a
 * block of loan inputs. The loan inputs can be set one by one, or copied in bulk from a
 * CarLoanHttpParams through setCarLoanParams. The bulk copy overwrites ten fields and leaves
 * dealerId, longitude, latitude, city, serviceType, order and sort untouched. Because the bulk
 * copy and the single setters write the same fields, whichever runs last decides the value.
 */
package com.melrotra.ebs.bean.carloan;

import com.melrotra.ebs.bean.BaseHttpParamsBean;

import java.math.BigDecimal;

/**
 * Extends BaseHttpParamsBean rather than BaseBean, unlike CarLoanHttpParams.
 */
public class CarloanDealerHttpParams extends BaseHttpParamsBean {
    private static final long serialVersionUID = 1L;
    /**
     * A String here while CarLoanHttpParams holds a Long; setCarLoanParams neither converts nor
     * copies it.
     */
    private String dealerId;
    private double longitude;
    private double latitude;
    private String city;

    private int serviceType;//服务类型
    private BigDecimal truckPrice;//整车价格
    private int firstPayScale;//首付比例
    private int refundPeriods;//还款期数
    private int isForceAffiliate;//是否强制挂靠
    private int isForceInsurance;//是否强制保险
    private BigDecimal firstPayAmount;
    private BigDecimal loanAmount;
    private long truckBrandId;
    private long truckTypeId;
    private long truckCategoryId;

    /**
     * order and sort are set only by their own setters, and no allowed values are enforced.
     */
    private String order;
    private String sort;

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    /**
     * 设置购车参数
     */
    public void setCarLoanParams (CarLoanHttpParams carloanParams) {
        // A null argument makes the call a no-op, so all fields keep their earlier values rather
        // than being cleared.
        if(carloanParams != null) {
            truckPrice = carloanParams.getTruckPrice();//整车价格
            firstPayScale = carloanParams.getFirstPayScale();//首付比例
            // Maps the source's repaymentPeriods onto refundPeriods unchanged; for example, 36
            // repayment periods become refundPeriods 36.
            refundPeriods = carloanParams.getRepaymentPeriods();//还款期数
            isForceAffiliate = carloanParams.getIsForceAffiliate();//是否强制挂靠
            isForceInsurance = carloanParams.getIsForceInsurance();//是否强制保险
            // The BigDecimal references are shared with the source; a later setter call on the
            // source replaces its reference and leaves these copies as they were.
            firstPayAmount = carloanParams.getFirstPayAmount();
            loanAmount = carloanParams.getLoanAmount();
            truckBrandId = carloanParams.getTruckBrandId();
            truckTypeId = carloanParams.getTruckTypeId();
            // serviceType is not among the copied values, so it must be set separately through
            // setServiceType.
            truckCategoryId = carloanParams.getTruckCategoryId();
        }
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public BigDecimal getTruckPrice() {
        return truckPrice;
    }

    public void setTruckPrice(BigDecimal truckPrice) {
        this.truckPrice = truckPrice;
    }

    public int getFirstPayScale() {
        return firstPayScale;
    }

    public void setFirstPayScale(int firstPayScale) {
        this.firstPayScale = firstPayScale;
    }

    public int getRefundPeriods() {
        return refundPeriods;
    }

    public void setRefundPeriods(int refundPeriods) {
        this.refundPeriods = refundPeriods;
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

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Returned as stored, possibly null, with no default applied.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

}
