/*
 * Describes one order in an order list: ids, dealer, payment amounts and flags, goods totals, a
 * list of per-goods detail beans and the numeric order state. Most members only store values. The
 * two state methods at the end derive output from orderState: one maps the seven known codes to
 * labels, and the other passes those codes through. The BigDecimal amounts are never summed or
 * cross-checked here, so each holds only what the caller sets.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class OrderAllBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private long driverId;//司机的Id
	public long getDriverId() {
		return driverId;
	}

	public void setDriverId(long driverId) {
		this.driverId = driverId;
	}

	public BigDecimal getHasPayAmount() {
		return hasPayAmount;
	}

	public void setHasPayAmount(BigDecimal hasPayAmount) {
		this.hasPayAmount = hasPayAmount;
	}

	/**
	 * Although described as deposit plus paid amount, this value is not computed in the class; it
	 * stays null until set.
	 */
	private BigDecimal hasPayAmount;//定金+已付款金额
	private int returnState;//退货状态
	private int complaintState;//投诉状态
	public int getReturnState() {
		return returnState;
	}

	public void setReturnState(int returnState) {
		this.returnState = returnState;
	}

	public int getComplaintState() {
		return complaintState;
	}

	public void setComplaintState(int complaintState) {
		this.complaintState = complaintState;
	}


	//订单编号
	private String orderId;
	//服务类型
	private int serviceType;

	//经销商名字
	private String dealerName;
	
	/**
	 * KEY is a fixed string equal to the class's fully qualified name.
	 */
	public static final String KEY = "com.melrotra.ebs.bean.order.OrderAllBean";
	/**
	 * No method here reads these int codes. isPaidFull and isPaidDeposit accept any int, so
	 * keeping them within 0 to 2 and 0 to 1 is up to the caller.
	 */
	public static final int HAS_PAY_AMOUNT_NO = 0;//没有支付金额
	public static final int HAS_PAY_AMOUNT_YES = 1;//支付定金
	public static final int IS_PAID_FULL_NO = 0;//货款是否支付完结 0:未支付
	public static final int IS_PAID_FULL_PART = 1;//货款是否支付完结 1:部分支付
	public static final int IS_PAID_FULL_YES = 2;//货款是否支付完结  2:全部付款
	private int isPaidFull;//货款是否支付完结 0:未支付 1:部分支付 2:全部付款
	private int isPaidDeposit;//定金是否支付完结 0:未支付 1:支付
    private BigDecimal assureAmount;//订单货款金额
    private BigDecimal depositTotal;//订单定金金额
    private BigDecimal orderAmount;//订单总金额
	/**
	 * Unlike the other amounts, surplusAmount starts at BigDecimal.ZERO, so a fresh bean returns
	 * zero here rather than null. Calling setSurplusAmount(null) still stores null.
	 */
	private BigDecimal surplusAmount=BigDecimal.ZERO;//尾款金额
	private int goodsTotalAmount;//商品总数量 
	private BigDecimal goodsPayTotalAmount;//货款总额
	private long dealerId;
	private int orderState;
	private int id;
	private String orderDesc;
	private BigDecimal freight;
	//图片地址
	private String webStorePic;
	//详情
	private List<OrderAllGoodsDetailBean> orderGoodsDto;
	public long getDealerId() {
		return dealerId;
	}

	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}

	public String getWebStorePic() {
		return webStorePic;
	}

	public void setWebStorePic(String webStorePic) {
		this.webStorePic = webStorePic;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

    public int getIsPaidDeposit() {
		return isPaidDeposit;
	}

	public void setIsPaidDeposit(int isPaidDeposit) {
		this.isPaidDeposit = isPaidDeposit;
	}
	public int getOrderState() {
		return orderState;
	}

	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}

	public int getGoodsTotalAmount() {
		return goodsTotalAmount;
	}

	public void setGoodsTotalAmount(int goodsTotalAmount) {
		this.goodsTotalAmount = goodsTotalAmount;
	}

	public BigDecimal getGoodsPayTotalAmount() {
		return goodsPayTotalAmount;
	}

	public void setGoodsPayTotalAmount(BigDecimal goodsPayTotalAmount) {
		this.goodsPayTotalAmount = goodsPayTotalAmount;
	}

	public BigDecimal getDepositTotal() {
		return depositTotal;
	}

	public void setDepositTotal(BigDecimal depositTotal) {
		this.depositTotal = depositTotal;
	}

	public BigDecimal getFreight() {
		return freight;
	}

	public void setFreight(BigDecimal freight) {
		this.freight = freight;
	}

	public BigDecimal getAssureAmount() {
		return assureAmount;
	}

	public void setAssureAmount(BigDecimal assureAmount) {
		this.assureAmount = assureAmount;
	}

	public BigDecimal getSurplusAmount() {
		return surplusAmount;
	}

	public void setSurplusAmount(BigDecimal surplusAmount) {
		this.surplusAmount = surplusAmount;
	}

	public int getIsPaidFull() {
		return isPaidFull;
	}

	public void setIsPaidFull(int isPaidFull) {
		this.isPaidFull = isPaidFull;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public BigDecimal getOrderAmount() {
		return orderAmount;
	}

	public void setOrderAmount(BigDecimal orderAmount) {
		this.orderAmount = orderAmount;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	/**
	 * The getter returns the stored list reference and the setter keeps the caller's list, so
	 * edits made on either side are shared.
	 */
	public List<OrderAllGoodsDetailBean> getOrderGoodsDto() {
		return orderGoodsDto;
	}

	public void setOrderGoodsDto(List<OrderAllGoodsDetailBean> orderGoodsDto) {
		this.orderGoodsDto = orderGoodsDto;
	}


	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Matches orderState exactly against seven codes, 103601 to 103607. For example, 103603 gives
	 * "待收货". Any other value, including the default 0, gives an empty string, never null.
	 */
	public String getOrderStateStr() {
		String state = "";
		switch (orderState) {
			case 103601:
				state = "待付款";
				break;
			case 103602:
				state = "待发货";
				break;
			case 103603:
				state = "待收货";
				break;
			case 103604:
				state = "待评价";
				break;
			case 103605:
				state = "已评价";
				break;
			case 103606:
				state = "已取消";
				break;
			case 103607:
				state = "待报价";
				break;
		}
		return state;
	}
	// 已知的订单状态原样返回,其余返回0
	public int getOrderStateIntager() {
		// The result starts at 0 and is overwritten only in a matching case, so a state such as
		// 103608 yields 0. The cases are the same seven as in getOrderStateStr, so a non-zero
		// result always has a label there.
		int stateIntager = 0;
		switch (orderState) {
			case 103601:
				stateIntager = 103601;
				break;
			case 103602:
				stateIntager = 103602;
				break;
			case 103603:
				stateIntager = 103603;
				break;
			case 103604:
				stateIntager = 103604;
				break;
			case 103605:
				stateIntager = 103605;
				break;
			case 103606:
				stateIntager = 103606;
				break;
			case 103607:
				stateIntager = 103607;
				break;
		}
		return stateIntager;
	}
}
