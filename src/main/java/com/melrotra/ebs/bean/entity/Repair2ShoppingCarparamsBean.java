package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Parameters for adding a repair to the shopping cart. The fields cover the dealer, shelf,
 * outside-call fees, deposits, chosen items and the customer's basic info.
 */
public class Repair2ShoppingCarparamsBean extends BaseBean {
    private static final long serialVersionUID = 1L;

	/**
	 * dealerId, storeId and shelvesId are primitive longs, so an unset value reads as 0 and
	 * absence cannot be told apart from 0. id below is a boxed Long for that reason.
	 */
	private long dealerId;
    private String dealerName;
    private String goodsName;
    private long storeId;
    private long shelvesId;
    private BigDecimal goOutUnit;
    /**
     * Mileage is a double while the money fields are BigDecimal. Converting between them needs an
     * explicit step.
     */
    private double goOutMileage;
    private BigDecimal goOutPrice;
    private BigDecimal feeTotal;
    private BigDecimal deposit;
    /**
     * latitude and longitude default to 0.0 when unset. That is also a valid coordinate, so unset
     * and real zero values look the same.
     */
    private double latitude;
    private double longitude;
    private BigDecimal goOutDeposit;
    private BigDecimal payDepositTotal; // 维修定金
    /**
     * Null until set. Callers should check before iterating.
     */
    private List<RepairChoiceItemBean> items;
    /**
     * Nested customer and vehicle info. Its getVirFile creates a default file on first call, so
     * reading it through this bean never yields null.
     */
    private RepairPersionBean basicInfoDto;
    
    /**
     * Boxed so that null can mean no id assigned yet. Unboxing null throws NullPointerException.
     */
    private Long id;
    /**
	 * @return the dealerId
	 */
	public long getDealerId() {
		return dealerId;
	}

	/**
	 * @param dealerId
	 *            the dealerId to set
	 */
	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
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
     * @return the goodsName
     */
    public String getGoodsName() {
        return goodsName;
    }

    /**
     * @param goodsName
     *            the goodsName to set
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    /**
     * @return the storeId
     */
    public long getStoreId() {
        return storeId;
    }

    /**
     * @param storeId
     *            the storeId to set
     */
    public void setStoreId(long storeId) {
        this.storeId = storeId;
    }

    /**
     * @return the shelvesId
     */
    public long getShelvesId() {
        return shelvesId;
    }

    /**
     * @param shelvesId
     *            the shelvesId to set
     */
    public void setShelvesId(long shelvesId) {
        this.shelvesId = shelvesId;
    }

    /**
     * @return the goOutUnit
     */
    public BigDecimal getGoOutUnit() {
        return goOutUnit;
    }

    /**
     * @param goOutUnit
     *            the goOutUnit to set
     */
    public void setGoOutUnit(BigDecimal goOutUnit) {
        this.goOutUnit = goOutUnit;
    }

    /**
     * @return the goOutMileage
     */
    public double getGoOutMileage() {
        return goOutMileage;
    }

    /**
     * @param goOutMileage
     *            the goOutMileage to set
     */
    public void setGoOutMileage(double goOutMileage) {
        this.goOutMileage = goOutMileage;
    }

    /**
     * @return the goOutPrice
     */
    public BigDecimal getGoOutPrice() {
        return goOutPrice;
    }

    /**
     * @param goOutPrice
     *            the goOutPrice to set
     */
    public void setGoOutPrice(BigDecimal goOutPrice) {
        this.goOutPrice = goOutPrice;
    }

    /**
     * @return the feeTotal
     */
    public BigDecimal getFeeTotal() {
        return feeTotal;
    }

    /**
     * @param feeTotal
     *            the feeTotal to set
     */
    public void setFeeTotal(BigDecimal feeTotal) {
        this.feeTotal = feeTotal;
    }

    /**
     * @return the deposit
     */
    public BigDecimal getDeposit() {
        return deposit;
    }

    /**
     * @param deposit
     *            the deposit to set
     */
    public void setDeposit(BigDecimal deposit) {
        this.deposit = deposit;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        return latitude;
    }

    /**
     * @param latitude
     *            the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @param longitude
     *            the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the goOutDeposit
     */
    public BigDecimal getGoOutDeposit() {
        return goOutDeposit;
    }

    /**
     * @param goOutDeposit
     *            the goOutDeposit to set
     */
    public void setGoOutDeposit(BigDecimal goOutDeposit) {
        this.goOutDeposit = goOutDeposit;
    }

    /**
     * @return the payDepositTotal
     */
    public BigDecimal getPayDepositTotal() {
        return payDepositTotal;
    }

    /**
     * @param payDepositTotal
     *            the payDepositTotal to set
     */
    public void setPayDepositTotal(BigDecimal payDepositTotal) {
        this.payDepositTotal = payDepositTotal;
    }

    /**
     * @return the id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id
     *            the id to set
     */
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * @return the basicInfoDto
     */
    public RepairPersionBean getBasicInfoDto() {
        return basicInfoDto;
    }

    /**
     * @param basicInfoDto
     *            the basicInfoDto to set
     */
    public void setBasicInfoDto(RepairPersionBean basicInfoDto) {
        this.basicInfoDto = basicInfoDto;
    }

    /**
     * @return the items
     */
    public List<RepairChoiceItemBean> getItems() {
        return items;
    }

    /**
     * @param items
     *            the items to set
     */
    public void setItems(List<RepairChoiceItemBean> items) {
        this.items = items;
    }

}
