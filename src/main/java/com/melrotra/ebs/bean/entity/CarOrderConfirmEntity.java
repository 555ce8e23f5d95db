/*
 * Holds what a truck order confirmation needs: order info, truck, dealer, store, quantity, a
 * stored order price and an optional earlier SKU id. getTotalPrice does not read orderPrice. It
 * recomputes the total by passing the dealer's price and buyCount to Arith.multiply, so the two
 * can disagree unless the caller keeps them in step.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.CarInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;

public class CarOrderConfirmEntity extends BaseBean{

	public final static String KEY = "com.melrotra.ebs.bean.entity.CarOrderConfirmEntity";
	
	private static final long serialVersionUID = 1L;
	
	private CarInfoConfirmBean mInforOrder;//订单信息
	
	/**
	 * TruckBean is resolved from this package, since there is no import for it.
	 */
	private TruckBean mTruck;//汽车信息
	
	private DealerBean mDealer;//经销商

	private StoreBean mStore;//门店
	
	private int buyCount;//购买数量
	
	/**
	 * Stored and returned as set; no method here derives it or compares it with getTotalPrice.
	 */
	private BigDecimal orderPrice ;

	/**
	 * Boxed Long, so null can mark the absence of a previous SKU id.
	 */
	private Long oldSkuId ;//如果是从历史订单来的skuId
	
	public Long getOldSkuId() {
		return oldSkuId;
	}

	public void setOldSkuId(Long oldSkuId) {
		this.oldSkuId = oldSkuId;
	}

	public CarInfoConfirmBean getmInforOrder() {
		return mInforOrder;
	}

	public void setmInforOrder(CarInfoConfirmBean mInforOrder) {
		this.mInforOrder = mInforOrder;
	}

	public TruckBean getmTruck() {
		return mTruck;
	}

	public void setmTruck(TruckBean mTruck) {
		this.mTruck = mTruck;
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

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public BigDecimal getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	/**
	 * 计算订单价格
	 */
	public BigDecimal getTotalPrice(){
		// Throws NullPointerException if mDealer is unset; buyCount defaults to 0 when never set.
		return Arith.multiply(getmDealer().getPrice(), getBuyCount());
	}
}
