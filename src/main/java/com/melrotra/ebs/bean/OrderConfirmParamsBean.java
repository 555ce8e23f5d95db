/*
 * Holds the inputs of an order confirmation: payer account and id, payment type, a
 * points-deduction flag, dealer, location, SKU, total price and a list of OrderItemParamsBean
 * items. The list stays null until it is filled by setCombinedOrders, by
 * addInConfirmGoodsOrderDtos (which appends) or by setInConfirmGoodsOrderDtos (which replaces the
 * list with one item).
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderConfirmParamsBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	/*账号*/
	private String paymentUserName;
	/*memberid*/
	private String paymentId;
	
	/*paymentType "" 微信  "积分" */
	private String paymentType;
	/*是否用积分抵扣*/
	private String useIntegral;
	
	/**
	 * getCombinedOrders hands back this same list object, so a caller that changes it changes the
	 * bean.
	 */
	private List<OrderItemParamsBean> combinedOrders;

	private BigDecimal totalPrice;
	private long dealerId;
	
	private double latitude;
	private double longitude;
	
	private long skuId;
	
	
	public OrderConfirmParamsBean() {
	}
	

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	

	public long getDealerId() {
		return dealerId;
	}


	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}


	public double getLatitude() {
		return latitude;
	}


	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}


	public double getLongitude() {
		return longitude;
	}


	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	
	public long getSkuId() {
		return skuId;
	}


	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}


	public String getPaymentUserName() {
		return paymentUserName;
	}


	public void setPaymentUserName(String paymentUserName) {
		this.paymentUserName = paymentUserName;
	}


	public String getPaymentId() {
		return paymentId;
	}


	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}


	public String getPaymentType() {
		return paymentType;
	}


	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}


	public String getUseIntegral() {
		return useIntegral;
	}


	public void setUseIntegral(String useIntegral) {
		this.useIntegral = useIntegral;
	}


	public List<OrderItemParamsBean>  getCombinedOrders() {
		return combinedOrders;
	}

	public void setCombinedOrders(List<OrderItemParamsBean> combinedOrders) {
		this.combinedOrders = combinedOrders;
	}
	
	/**
	 * Creates the list on first use, then appends. A null item adds nothing, but a null list still
	 * becomes an empty one.
	 */
	public void addInConfirmGoodsOrderDtos(OrderItemParamsBean orderItem){
		if(combinedOrders == null){
			combinedOrders = new ArrayList<OrderItemParamsBean>();
		}
		if(orderItem != null){
			combinedOrders.add(orderItem);
		}
	}
	
	
	/**
	 * Discards any existing list and installs a new one holding just this item, or an empty list
	 * when the item is null.
	 */
	public void setInConfirmGoodsOrderDtos(OrderItemParamsBean orderItem){
		List<OrderItemParamsBean> mList = new ArrayList<OrderItemParamsBean>();
		if(orderItem != null){
			mList.add(orderItem);
		}
		this.combinedOrders = mList;
	}


	@Override
	public String toString() {
		// Covers only the payment fields and the item list, which is printed under the label
		// inConfirmGoodsOrderDtos; price, dealer, location and skuId do not appear.
		return "OrderConfirmParamsBean [paymentUserName=" + paymentUserName
				+ ", paymentId=" + paymentId + ", paymentType=" + paymentType
				+ ", useIntegral=" + useIntegral + ", inConfirmGoodsOrderDtos="
				+ combinedOrders + "]";
	}
}
