/*
 * Bundles the data for adding goods to a shopping cart, with one nested parameter bean per kind of
 * goods: truck, attachment, part, certificate, truck loan, insurance and repair. Each bean sits
 * behind a plain getter and setter pair, and nothing here ties them together or checks how many
 * are filled. Any field left unset stays null, so the code that reads this object decides which
 * entries apply. The truck and attachment beans come from com.melrotra.ebs.bean, while the other
 * five types are resolved from this package without imports.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.Attach2ShoppingCarParamsBean;
import com.melrotra.ebs.bean.Car2ShoppingCarParamsBean;

public class Add2ShoppingCarEntity extends BaseBean{
	private static final long serialVersionUID = 1L;
	/**
	 * The JavaBean property name comes from the getter and setter, not the type name, so this is
	 * exposed as inTruckGoodsToShoppingCartDto even though its type says Car.
	 */
	private Car2ShoppingCarParamsBean inTruckGoodsToShoppingCartDto;//汽车

	private Attach2ShoppingCarParamsBean inSubordinateToShopCartDto;//配件、物品

	private Fitting2ShoppingCarparamsBean inPartGoodsToShoppingCartDto;//零部件

	private License2ShoppingCarparamsBean inCertificateToShopCartDto;//证件

	/**
	 * Its type is the Carloan2ShoppingCarparamsBean in this package, which carries the price,
	 * down-payment percentage, repayment periods and loan amounts for a financed truck.
	 */
	private Carloan2ShoppingCarparamsBean inTruckLoanToShopCartDto;//汽车貸款

	/**
	 * This is the only field without the "in" prefix, so its property name is
	 * insuranceToShopCartDto; renaming the field, getter or setter alone would change or split
	 * that name.
	 */
	private Insurance2ShoppingCarparamsBean insuranceToShopCartDto;//保险
	
	private Repair2ShoppingCarparamsBean inRepairToShopCartDto;//维修

	public Car2ShoppingCarParamsBean getInTruckGoodsToShoppingCartDto() {
		return inTruckGoodsToShoppingCartDto;
	}

	public void setInTruckGoodsToShoppingCartDto(Car2ShoppingCarParamsBean inTruckGoodsToShoppingCartDto) {
		this.inTruckGoodsToShoppingCartDto = inTruckGoodsToShoppingCartDto;
	}

	public Attach2ShoppingCarParamsBean getInSubordinateToShopCartDto() {
		return inSubordinateToShopCartDto;
	}

	public void setInSubordinateToShopCartDto(Attach2ShoppingCarParamsBean inSubordinateToShopCartDto) {
		this.inSubordinateToShopCartDto = inSubordinateToShopCartDto;
	}

	public Fitting2ShoppingCarparamsBean getInPartGoodsToShoppingCartDto() {
		return inPartGoodsToShoppingCartDto;
	}

	public void setInPartGoodsToShoppingCartDto(Fitting2ShoppingCarparamsBean inPartGoodsToShoppingCartDto) {
		this.inPartGoodsToShoppingCartDto = inPartGoodsToShoppingCartDto;
	}
	
	public License2ShoppingCarparamsBean getInCertificateToShopCartDto() {
		return inCertificateToShopCartDto;
	}

	public void setInCertificateToShopCartDto(License2ShoppingCarparamsBean inCertificateToShopCartDto) {
		this.inCertificateToShopCartDto = inCertificateToShopCartDto;
	}

	public Carloan2ShoppingCarparamsBean getInTruckLoanToShopCartDto() {
		return inTruckLoanToShopCartDto;
	}

	public void setInTruckLoanToShopCartDto(Carloan2ShoppingCarparamsBean inTruckLoanToShopCartDto) {
		this.inTruckLoanToShopCartDto = inTruckLoanToShopCartDto;
	}
	
	public Insurance2ShoppingCarparamsBean getInsuranceToShopCartDto() {
		return insuranceToShopCartDto;
	}

	public void setInsuranceToShopCartDto(Insurance2ShoppingCarparamsBean insuranceToShopCartDto) {
		this.insuranceToShopCartDto = insuranceToShopCartDto;
	}

	public Repair2ShoppingCarparamsBean getInRepairToShopCartDto() {
		return inRepairToShopCartDto;
	}

	public void setInRepairToShopCartDto(Repair2ShoppingCarparamsBean inRepairToShopCartDto) {
		this.inRepairToShopCartDto = inRepairToShopCartDto;
	}
}
