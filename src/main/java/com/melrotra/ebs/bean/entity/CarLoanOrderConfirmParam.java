/*
 * Holds what a truck loan order confirmation needs: truck type name, quantity, loan request
 * parameters, store, confirmed loan info and dealer. Two derived totals each take a stored amount
 * and pass it with buyCount to Arith.multiply. getAllPrice uses the dealer's price and
 * getDepositPrice uses the deposit in carLoanInfoConfirm. The matching bean must be set before
 * either total is read, and buyCount defaults to 0.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.CarLoanInfoConfirmBean;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.bean.carloan.CarLoanHttpParams;
import com.melrotra.ebs.utils.Arith;

import java.math.BigDecimal;

/**
 * 汽车贷款
 * @ClassName: CarLoanOrderConfirmParam
 */
public class CarLoanOrderConfirmParam extends BaseBean {
	
	/**
	 * Fully qualified class name as a constant string, usable as a key when passing this object
	 * between components.
	 */
	public final static String KEY = "com.melrotra.ebs.bean.entity.CarLoanOrderConfirmParam";
	
	private static final long serialVersionUID = 1L;
	
	private String truckTypeName;//汽车类型名称
	
	private int buyCount;//购买数量
	
	private CarLoanHttpParams carloanParams;//请求参数
	
	private StoreBean storeBean;//门店

	private CarLoanInfoConfirmBean carLoanInfoConfirm;//汽车贷款信息
	
	private DealerBean dealer;//经销商
	
	public String getTruckTypeName() {
		return truckTypeName;
	}

	public void setTruckTypeName(String truckTypeName) {
		this.truckTypeName = truckTypeName;
	}

	public int getBuyCount() {
		return buyCount;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public CarLoanHttpParams getCarloanParams() {
		return carloanParams;
	}

	public void setCarloanParams(CarLoanHttpParams carloanParams) {
		this.carloanParams = carloanParams;
	}

	public StoreBean getStoreBean() {
		return storeBean;
	}

	public void setStoreBean(StoreBean storeBean) {
		this.storeBean = storeBean;
	}

	public CarLoanInfoConfirmBean getCarLoanInfoConfirm() {
		return carLoanInfoConfirm;
	}

	public void setCarLoanInfoConfirm(CarLoanInfoConfirmBean carLoanInfoConfirm) {
		this.carLoanInfoConfirm = carLoanInfoConfirm;
	}

	public DealerBean getDealer() {
		return dealer;
	}

	public void setDealer(DealerBean dealer) {
		this.dealer = dealer;
	}
	
	/**
	 * 购买总价格
	 * @return
	 */
	public BigDecimal getAllPrice() {
		// Reads the price through getDealer(), so it throws NullPointerException when no dealer
		// has been set; an unset buyCount of 0 is passed as is.
		return Arith.multiply(getDealer().getPrice(), getBuyCount());
	}
	
	/**
	 * 首付总价格
	 * @return
	 */
	public BigDecimal getDepositPrice() {
		// The deposit comes from carLoanInfoConfirm, not from carloanParams, and a null
		// carLoanInfoConfirm throws NullPointerException here.
		return Arith.multiply(getCarLoanInfoConfirm().getDeposit(), getBuyCount());
	}
}
