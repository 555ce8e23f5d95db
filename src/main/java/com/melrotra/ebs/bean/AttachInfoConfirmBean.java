/*
 * Holds the data shown when confirming a service order: store name and address, cart, shelf and
 * dealer ids, service text fields, several BigDecimal fees and prices, a list of StoreBean
 * entries, and integral and deposit settings. Most members only store and return values.
 * getOrderPrice is the one computed getter; it combines margin and price through Arith.add.
 * transferOwnershipFee, price and changeNativeFee start at BigDecimal.ZERO, while margin,
 * totalPrice, fee and the two rates start as null. totalPrice is stored as given, not derived from
 * the other amounts.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;
import java.util.List;

/**
 * Bean类 服务确认信息
 */
public class AttachInfoConfirmBean extends BaseBean {
 
    private static final long serialVersionUID = 1L;

	/** 门店名称  */
    private String storeName;
    
    /** 门店地址 */
    private String storeAddress;
    
    private String businessRequirement;
    
    /**
     * Primitive long ids, so each reads 0 until set.
     */
    private long shoppingCartId;
    
    private long shelvesId;
    
    private long dealerId;
    
    private String deliveryTime;
    
    /**
     * Service fee, kept separately from transferOwnershipFee and changeNativeFee and not used by
     * getOrderPrice.
     */
    private BigDecimal fee;
    
    private String needInformation;
    
    private String feeDesc;
    
    private String serviceContent;
    
    /** 转籍费   */
    private BigDecimal transferOwnershipFee = BigDecimal.ZERO;
    
    /**商品价格   */
    private BigDecimal price = BigDecimal.ZERO;
    
    /**收购价  */
    private BigDecimal margin;
    
    /**合计价格  */
    private BigDecimal totalPrice;
    
    /**转清费用 */
    private BigDecimal changeNativeFee = BigDecimal.ZERO;
    
    /**
     * StoreBean entries are stored by reference. The single storeName and storeAddress fields are
     * separate and are not filled from this list.
     */
    private List<StoreBean> outStoreInfoDtos;
    
    /**
     * Stored as received; no method here compares it with integralRate or with any amount.
     */
    private int maxIntegral;
    
    /**
     * depositRate and integralRate are kept as given; nothing in this class applies them to price
     * or fee.
     */
    private BigDecimal depositRate;
    
    private BigDecimal integralRate;
    
    public String getStoreAddress() {
        return storeAddress;
    }

    
    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

    
    public String getStoreName() {
        return storeName;
    }

    
    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getBusinessRequirement() {
        return businessRequirement;
    }

    
    public void setBusinessRequirement(String businessRequirement) {
        this.businessRequirement = businessRequirement;
    }


    public BigDecimal getTransferOwnershipFee() {
        return transferOwnershipFee;
    }


    public void setTransferOwnershipFee(BigDecimal transferOwnershipFee) {
        this.transferOwnershipFee = transferOwnershipFee;
    }


    
    public BigDecimal getChangeNativeFee() {
        return changeNativeFee;
    }


    
    public void setChangeNativeFee(BigDecimal changeNativeFee) {
        this.changeNativeFee = changeNativeFee;
    }


    
    public long getShoppingCartId() {
        return shoppingCartId;
    }


    
    public void setShoppingCartId(long shoppingCartId) {
        this.shoppingCartId = shoppingCartId;
    }


    
    public long getShelvesId() {
        return shelvesId;
    }


    
    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }


    public long getDealerId() {
        return dealerId;
    }

    
    public void setDealerId(long dealerId) {
        this.dealerId = dealerId;
    }

    
    public int getMaxIntegral() {
        return maxIntegral;
    }

    
    public void setMaxIntegral(int maxIntegral) {
        this.maxIntegral = maxIntegral;
    }

    
    public String getDeliveryTime() {
        return deliveryTime;
    }

    
    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }


    
    public BigDecimal getDepositRate() {
        return depositRate;
    }


    
    public void setDepositRate(BigDecimal depositRate) {
        this.depositRate = depositRate;
    }

    
    public BigDecimal getFee() {
        return fee;
    }

    
    public void setFee(BigDecimal fee) {
        this.fee = fee;
    }
    
    
    public String getNeedInformation() {
        return needInformation;
    }


    
    public void setNeedInformation(String needInformation) {
        this.needInformation = needInformation;
    }


    
    public String getFeeDesc() {
        return feeDesc;
    }


    
    public void setFeeDesc(String feeDesc) {
        this.feeDesc = feeDesc;
    }


    
    public String getServiceContent() {
        return serviceContent;
    }


    
    public void setServiceContent(String serviceContent) {
        this.serviceContent = serviceContent;
    }


    
    public List<StoreBean> getOutStoreInfoDtos() {
        return outStoreInfoDtos;
    }


    
    public void setOutStoreInfoDtos(List<StoreBean> outStoreInfoDtos) {
        this.outStoreInfoDtos = outStoreInfoDtos;
    }


    
    public BigDecimal getIntegralRate() {
        return integralRate;
    }


    
    public void setIntegralRate(BigDecimal integralRate) {
        this.integralRate = integralRate;
    }
    
    
    /**
     * Builds a fresh result on every call from the current margin and price, and writes nothing
     * back to totalPrice or any other field.
     */
    public BigDecimal getOrderPrice(){

        // Passes a two-element array to Arith.add, margin first and then price. price defaults to
        // ZERO, but margin has no default, so until setMargin runs the first element is null.
        return Arith.add(new BigDecimal[]{getMargin(), getPrice()}); 
    }

    
    public BigDecimal getPrice() {
        return price;
    }


    
    public void setPrice(BigDecimal price) {
        this.price = price;
    }


    
    public BigDecimal getMargin() {
        return margin;
    }


    
    public void setMargin(BigDecimal margin) {
        this.margin = margin;
    }


    
    public BigDecimal getTotalPrice() {
        return totalPrice;
    }


    
    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }
    
    
}
