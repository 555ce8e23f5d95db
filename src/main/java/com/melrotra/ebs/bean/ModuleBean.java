/*
 * Groups per-module permission lists, holding one List of AuthBean for each business area, such as
 * sales, purchasing, dismantling, borrowing, licensing and certificates. It only stores and
 * returns the lists by reference, with no copying, filtering or defaults, so any list that is
 * never set stays null.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class ModuleBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Field names start with a capital letter, so each setter assigns to its field without this,
	 * relying on the parameter's lowercase first letter to tell them apart.
	 */
	private List<AuthBean> CarXingxiao;
	private List<AuthBean> CarSaleCenter;
	private List<AuthBean> CarPurchaseCenter;
	private List<AuthBean> CarDismountCenter;
	private List<AuthBean> BorrowCarCenter;
	private List<AuthBean> CarLicenseTransport;
	private List<AuthBean> CarLicenseMaintain;
	private List<AuthBean> CarLicenseDanger;
	private List<AuthBean> CarLicenseDriving;
	private List<AuthBean> CarCertificateCenter;
	
	
	/**
	 * Returns the stored list itself, so changes a caller makes to it are visible through this
	 * bean; the same holds for every getter here.
	 */
	public List<AuthBean> getCarXingxiao() {
		return CarXingxiao;
	}
	/**
	 * Stores the caller's list reference as given, including null, so later edits to that list
	 * show up through this bean; every setter here behaves the same way.
	 */
	public void setCarXingxiao(List<AuthBean> carXingxiao) {
		CarXingxiao = carXingxiao;
	}
	public List<AuthBean> getCarSaleCenter() {
		return CarSaleCenter;
	}
	public void setCarSaleCenter(List<AuthBean> carSaleCenter) {
		CarSaleCenter = carSaleCenter;
	}
	public List<AuthBean> getCarPurchaseCenter() {
		return CarPurchaseCenter;
	}
	public void setCarPurchaseCenter(List<AuthBean> carPurchaseCenter) {
		CarPurchaseCenter = carPurchaseCenter;
	}
	public List<AuthBean> getCarDismountCenter() {
		return CarDismountCenter;
	}
	public void setCarDismountCenter(List<AuthBean> carDismountCenter) {
		CarDismountCenter = carDismountCenter;
	}
	public List<AuthBean> getBorrowCarCenter() {
		return BorrowCarCenter;
	}
	public void setBorrowCarCenter(List<AuthBean> borrowCarCenter) {
		BorrowCarCenter = borrowCarCenter;
	}
	public List<AuthBean> getCarLicenseTransport() {
		return CarLicenseTransport;
	}
	public void setCarLicenseTransport(List<AuthBean> carLicenseTransport) {
		CarLicenseTransport = carLicenseTransport;
	}
	public List<AuthBean> getCarLicenseMaintain() {
		return CarLicenseMaintain;
	}
	public void setCarLicenseMaintain(List<AuthBean> carLicenseMaintain) {
		CarLicenseMaintain = carLicenseMaintain;
	}
	public List<AuthBean> getCarLicenseDanger() {
		return CarLicenseDanger;
	}
	public void setCarLicenseDanger(List<AuthBean> carLicenseDanger) {
		CarLicenseDanger = carLicenseDanger;
	}
	public List<AuthBean> getCarLicenseDriving() {
		return CarLicenseDriving;
	}
	public void setCarLicenseDriving(List<AuthBean> carLicenseDriving) {
		CarLicenseDriving = carLicenseDriving;
	}
	public List<AuthBean> getCarCertificateCenter() {
		return CarCertificateCenter;
	}
	public void setCarCertificateCenter(List<AuthBean> carCertificateCenter) {
		CarCertificateCenter = carCertificateCenter;
	}
}
