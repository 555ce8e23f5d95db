/*
 * Holds the details of one repair work order as plain fields, each read and written through its
 * own getter and setter, on top of BaseBean. Nothing is computed, checked or copied, so a getter
 * returns exactly the value or reference last passed to the matching setter. Money values use
 * BigDecimal, the fault codes and photos are lists of strings, and only paymentTime is a
 * primitive. As a result, every field except paymentTime reads null until it is set.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

/**
 *
 * 工单详情
 *
 */
public class RepairOrderDetailsBean extends BaseBean {

    /**
     * The class does not derive this value, orderAmount, hasPayDeposit or paymentAmount from one
     * another. Any relation between these amounts has to be kept by whoever fills the bean.
     */
    private BigDecimal activityAmount; // 服务活动金额
    private String brandName; // 品牌名称
    private String dealerName; // 服务商名字
    private String fullAddress; // 异构网点详细地址
    private BigDecimal hasPayDeposit; // 已支付定金
    /**
     * The field keeps the list reference passed to setItems, not a copy. Changes the caller later
     * makes to that list show through getItems.
     */
    private List<String> items; // 车辆故障项代码
    private String licensePlateNumber; // 车牌号码
    private String name; // 客户名字
    private BigDecimal orderAmount; // 服务总金额
    /**
     * This is the only primitive field, so it cannot be null and defaults to 0.0f. An order that
     * never had it set reads the same as one set to zero.
     */
    private float paymentTime;
    private String phone; // 服务商负责人电话
    private List<String> pics; // 车辆故障照片
    private String repairAddress; // 服务地址
    /**
     * This is a boxed Long, so it stays null when unset. Unboxing it to a long in that state
     * throws a NullPointerException.
     */
    private Long repairTime; // 维修时间
    private String salesCall; // 服务商负责人名字
    private String serviceWay; // 服务方式
    private String storeName; // 异构网点名称
    private String troubleDesc; // 问题说明
    private String troubleRecord; // 故障履历
    private String vin; // 车vin码
    /**
     * This field is declared last but has the first accessor pair below. Field and method order
     * have no effect on behaviour.
     */
    private BigDecimal paymentAmount; // 支付金额

    public BigDecimal getPaymentAmount() {
        return paymentAmount;
    }

    public void setPaymentAmount(BigDecimal paymentAmount) {
        this.paymentAmount = paymentAmount;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getLicensePlateNumber() {
        return licensePlateNumber;
    }

    public void setLicensePlateNumber(String licensePlateNumber) {
        this.licensePlateNumber = licensePlateNumber;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getTroubleRecord() {
        return troubleRecord;
    }

    public void setTroubleRecord(String troubleRecord) {
        this.troubleRecord = troubleRecord;
    }

    public Long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(Long repairTime) {
        this.repairTime = repairTime;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDealerName() {
        return dealerName;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getSalesCall() {
        return salesCall;
    }

    public void setSalesCall(String salesCall) {
        this.salesCall = salesCall;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public String getTroubleDesc() {
        return troubleDesc;
    }

    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * items.
     */
    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    /**
     * Returns the stored photo list itself, with the same sharing as getItems.
     */
    public List<String> getPics() {
        return pics;
    }

    public void setPics(List<String> pics) {
        this.pics = pics;
    }

    public BigDecimal getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(BigDecimal orderAmount) {
        this.orderAmount = orderAmount;
    }

    public BigDecimal getHasPayDeposit() {
        return hasPayDeposit;
    }

    public void setHasPayDeposit(BigDecimal hasPayDeposit) {
        this.hasPayDeposit = hasPayDeposit;
    }

    public BigDecimal getActivityAmount() {
        return activityAmount;
    }

    public void setActivityAmount(BigDecimal activityAmount) {
        this.activityAmount = activityAmount;
    }

    /**
     * Returns 0.0f, not null, when setPaymentTime was never called.
     */
    public float getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(float paymentTime) {
        this.paymentTime = paymentTime;
    }

}
