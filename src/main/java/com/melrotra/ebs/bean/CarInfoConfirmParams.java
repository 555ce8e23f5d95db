/*
 * Request parameters for the vehicle confirmation page: purchase type, SKU, shelf and dealer ids,
 * upper-body parameters, upper-body and chassis matches, and an amount. Values pass through
 * unchanged, and the string formats in the field notes are not checked here.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 车辆确认页面传参bean
 */
public class CarInfoConfirmParams extends BaseBean {
	private static final long serialVersionUID = 1L;
	// 购买类型，1为全款，2为分期
	private int type;
	// sku id
	private long skuId;
	// 商品架上id
	private long shelvesId;
	// 业务参数：封装的经销商id
	private long dealerId;
	/**
	 * topParam 上装参数 格式为 tank_tongLiter:32010,refrigerator:null tank_tongLiter
	 * 表示：一级分类上装：子类油箱：属性id值：属性值id：属性值的value值
	 */
	private String topParam;
	/**
	 * topMatch 上装配套：业务参数 格式为randomId = "toppingId1,toppingId2"
	 */
	private String topMatch;
	/**
	 * chassisMatch 底盘配套：业务参数 格式randomId = "chassisId1,chassisId2" 多个randomId之间用“,”拼接
	 */
	private String chassisMatch;
	/**
     * totalPrice:分期购金额 每月需要还款的金额***全款购：全额 金融购：首付金额 分期购：首付款
     */
    private BigDecimal totalPrice;

	public long getSkuId() {
		return skuId;
	}

	public void setSkuId(long skuId) {
		this.skuId = skuId;
	}

	/**
	 * shelvesId is a primitive long here, whereas Car2ShoppingCarParamsBean keeps it as a Long
	 * that can be null.
	 */
	public long getShelvesId() {
		return shelvesId;
	}

	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}

	/**
	 * The amount stays null until set, unlike the primitive ids, which default to 0.
	 */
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

	/**
	 * Per the field note, 1 means full payment and 2 means instalments. An unset int reads 0,
	 * which matches neither, and nothing here limits the value to 1 or 2.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getTopParam() {
		return topParam;
	}

	public void setTopParam(String topParam) {
		this.topParam = topParam;
	}

	public String getTopMatch() {
		return topMatch;
	}

	public void setTopMatch(String topMatch) {
		this.topMatch = topMatch;
	}

	public String getChassisMatch() {
		return chassisMatch;
	}

	public void setChassisMatch(String chassisMatch) {
		this.chassisMatch = chassisMatch;
	}
}
