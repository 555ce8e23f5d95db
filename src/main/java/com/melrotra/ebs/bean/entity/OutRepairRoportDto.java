package com.melrotra.ebs.bean.entity;

import java.math.BigDecimal;

/**
 * @Description:外出维修临时报告实体
 */
public class OutRepairRoportDto {
    /**
     * Temporary report row for an outside repair order. Unlike most entities here, it does not
     * extend BaseBean.
     */
    private String orderId;
    /**
     * Boxed Long, so null means unset. Unboxing a null value into a long throws
     * NullPointerException.
     */
    private Long settleTime;
    private String licensePlateNum;
    /**
     * orderAmount, selfPayOrderAmount and amount are separate values and none is computed from the
     * others here. Each stays null until it is set, so arithmetic on them needs a null check
     * first.
     */
    private BigDecimal orderAmount;
    private BigDecimal selfPayOrderAmount;
    private BigDecimal amount;
    private String repairMemberName;
    private String vin;
    private String dealerName;
    /**
     * Plain string code, compared as text. RepairPersionBean defines SERVICEWAY_STORE and
     * SERVICEWAY_TRUCK for the same field name.
     */
    private String serviceWay;
    private String repairType;
    /**
     * Boxed Long, so null means unset. Callers that unbox it must handle null.
     */
    private Long total;

    /**
     * @return the orderId
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * @param orderId
     *            the orderId to set
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * @return the settleTime
     */
    public Long getSettleTime() {
        return settleTime;
    }

    /**
     * @param settleTime
     *            the settleTime to set
     */
    public void setSettleTime(Long settleTime) {
        this.settleTime = settleTime;
    }

    /**
     * @return the licensePlateNum
     */
    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    /**
     * @param licensePlateNum
     *            the licensePlateNum to set
     */
    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    /**
     * @return the orderAmount
     */
    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    /**
     * @param orderAmount
     *            the orderAmount to set
     */
    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    /**
     * @return the selfPayOrderAmount
     */
    public BigDecimal getSelfPayOrderAmount() {
        return selfPayOrderAmount;
    }

    /**
     * @param selfPayOrderAmount
     *            the selfPayOrderAmount to set
     */
    public void setSelfPayOrderAmount(BigDecimal selfPayOrderAmount) {
        this.selfPayOrderAmount = selfPayOrderAmount;
    }

    /**
     * @return the amount
     */
    public BigDecimal getAmount() {
        return amount;
    }

    /**
     * @param amount
     *            the amount to set
     */
    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    /**
     * @return the repairMemberName
     */
    public String getRepairMemberName() {
        return repairMemberName;
    }

    /**
     * @param repairMemberName
     *            the repairMemberName to set
     */
    public void setRepairMemberName(String repairMemberName) {
        this.repairMemberName = repairMemberName;
    }

    /**
     * @return the vin
     */
    public String getVin() {
        return vin;
    }

    /**
     * @param vin
     *            the vin to set
     */
    public void setVin(String vin) {
        this.vin = vin;
    }

    /**
     * @return the dealerName
     */
    public String getDealerName() {
        return dealerName;
    }

    /**
     * @param dealerName
     *            the dealerName to set
     */
    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    /**
     * @return the serviceWay
     */
    public String getServiceWay() {
        return serviceWay;
    }

    /**
     * @param serviceWay
     *            the serviceWay to set
     */
    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    /**
     * @return the repairType
     */
    public String getRepairType() {
        return repairType;
    }

    /**
     * @param repairType
     *            the repairType to set
     */
    public void setRepairType(String repairType) {
        this.repairType = repairType;
    }

    /**
     * @return the total
     */
    public Long getTotal() {
        return total;
    }

    /**
     * @param total
     *            the total to set
     */
    public void setTotal(Long total) {
        this.total = total;
    }
}
