/*
 * Describes one order item within a confirmation: store, business type, activity id and subsidy,
 * total price, and the attached goods as AttachOrderConfirmBean entries. Goods are added with the
 * same lazy-list pattern as OrderConfirmParamsBean: addInConfirmGoodsDtos appends and
 * setInConfirmGoodsDtos replaces.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderItemParamsBean extends BaseBean{

	/**
	 *	商品下单
	 */
	private static final long serialVersionUID = 1L;
	
	private String businessType;

	/**
	 * Primitive, so an unset store reads as 0 rather than null.
	 */
	private long storeId;
	private BigDecimal totalPrice;
	
	//活动编号
	private String activityId;
	
	private String activitySubsidies;//活动经销商补贴			

	private List<AttachOrderConfirmBean> goodsList;
	
	
	public String getActivitySubsidies() {
		return activitySubsidies;
	}

	public void setActivitySubsidies(String activitySubsidies) {
		this.activitySubsidies = activitySubsidies;
	}
	
	

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}
	

	public long getStoreId() {
		return storeId;
	}

	public void setStoreId(long storeId) {
		this.storeId = storeId;
	}

	public List<AttachOrderConfirmBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<AttachOrderConfirmBean> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * Builds the list on the first call. A null argument adds nothing, but it still turns a null
	 * list into an empty one.
	 */
	public void addInConfirmGoodsDtos(AttachOrderConfirmBean goods){
		if(goodsList == null){
			goodsList = new ArrayList<AttachOrderConfirmBean>();
		}
		if(goods != null){
			goodsList.add(goods);
		}
	}
	
	
	/**
	 * Replaces any earlier list with a fresh one holding only this goods entry, or an empty list
	 * for null.
	 */
	public void setInConfirmGoodsDtos(AttachOrderConfirmBean goods){
		List<AttachOrderConfirmBean> mList = new ArrayList<AttachOrderConfirmBean>();
		if(goods != null){
			mList.add(goods);
		}
		this.goodsList = mList;
	}

	public BigDecimal getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(BigDecimal totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	public String getBusinessType() {
		return businessType;
	}

	public void setBusinessType(String businessType) {
		this.businessType = businessType;
	}

	
}
