/*
 * Plain data holder extending BaseBean for an attach-loan quota estimate. It carries identity
 * text, eight UploadFileResultBean image results, loan usage, plate, debit card and reserved phone
 * strings, a pictures-location string and longitude and latitude. Each accessor only reads or
 * writes its own field, with no checks or conversion, so every value stays null until set.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.UploadFileResultBean;

public class AlQuotaEstimate extends BaseBean {

	/**
	 * 1个月 2 3
	 */
	private String code;

	/**
	 * Kept as a plain string, while each document image below is an UploadFileResultBean.
	 */
	private String idCard;

	private String certAddr;

	/**
	 * Holds an upload result, like the seven other UploadFileResultBean fields of this class.
	 */
	private UploadFileResultBean idCardPositive;
	/** 身份证反面 */
	private UploadFileResultBean idCardNegative;
	/** 手持证件 */
	private UploadFileResultBean handheldIdCard;
	/** 行驶证正面 */
	private UploadFileResultBean drivingLicense;
	/** 行驶证副页 */
	private UploadFileResultBean drivingLicenseSecondary;
	/** 驾驶证主页 */
	private UploadFileResultBean driverLicense;
	/** 驾驶证副页 */
	private UploadFileResultBean driverLicenseSecondary;
	/**
	 * 1，商用 2，自用
	 */
	private String loanUsage;
	/**
	 * 车牌
	 */
	private String licensePlateNum;
	/**
	 * 现金/银行借记卡
	 */
	private String debitCardNumber;
	/**
	 * 预留手机号
	 */
	private String bankReservedMobilePhoneNumber;
	/**
	 * 车辆照片
	 */
	private UploadFileResultBean carPicObject;

	public UploadFileResultBean getDrivingLicenseSecondary() {
		return drivingLicenseSecondary;
	}

	public void setDrivingLicenseSecondary(
			UploadFileResultBean drivingLicenseSecondary) {
		this.drivingLicenseSecondary = drivingLicenseSecondary;
	}

	public String getCertAddr() {
		return certAddr;
	}

	public void setCertAddr(String certAddr) {
		this.certAddr = certAddr;
	}

	public String getIdCard() {
		return idCard;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public UploadFileResultBean getDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(UploadFileResultBean driverLicense) {
		this.driverLicense = driverLicense;
	}

	public UploadFileResultBean getDriverLicenseSecondary() {
		return driverLicenseSecondary;
	}

	public void setDriverLicenseSecondary(
			UploadFileResultBean driverLicenseSecondary) {
		this.driverLicenseSecondary = driverLicenseSecondary;
	}

	public String getLoanUsage() {
		return loanUsage;
	}

	public void setLoanUsage(String loanUsage) {
		this.loanUsage = loanUsage;
	}

	public UploadFileResultBean getDrivingLicense() {
		return drivingLicense;
	}

	public void setDrivingLicense(UploadFileResultBean drivingLicense) {
		this.drivingLicense = drivingLicense;
	}

	public UploadFileResultBean getCarPicObject() {
		return carPicObject;
	}

	public void setCarPicObject(UploadFileResultBean carPicObject) {
		this.carPicObject = carPicObject;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getLicensePlateNum() {
		return licensePlateNum;
	}

	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
	}

	public String getDebitCardNumber() {
		return debitCardNumber;
	}

	public void setDebitCardNumber(String debitCardNumber) {
		this.debitCardNumber = debitCardNumber;
	}

	public String getBankReservedMobilePhoneNumber() {
		return bankReservedMobilePhoneNumber;
	}

	public void setBankReservedMobilePhoneNumber(
			String bankReservedMobilePhoneNumber) {
		this.bankReservedMobilePhoneNumber = bankReservedMobilePhoneNumber;
	}

	public UploadFileResultBean getIdCardPositive() {
		return idCardPositive;
	}

	public void setIdCardPositive(UploadFileResultBean idCardPositive) {
		this.idCardPositive = idCardPositive;
	}

	public UploadFileResultBean getIdCardNegative() {
		return idCardNegative;
	}

	public void setIdCardNegative(UploadFileResultBean idCardNegative) {
		this.idCardNegative = idCardNegative;
	}

	public UploadFileResultBean getHandheldIdCard() {
		return handheldIdCard;
	}

	public void setHandheldIdCard(UploadFileResultBean handheldIdCard) {
		this.handheldIdCard = handheldIdCard;
	}

	public String getPicturesLocation() {
		return picturesLocation;
	}

	public void setPicturesLocation(String picturesLocation) {
		this.picturesLocation = picturesLocation;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Declared after the accessors but still an ordinary instance field; this class imposes no
	 * format on it.
	 */
	private String picturesLocation;

	/**
	 * Boxed Double, so an unset coordinate stays null rather than 0.0; a caller unboxing it to
	 * double must check for null first.
	 */
	private Double longitude;
	/**
	 * 纬度
	 */
	private Double latitude;

}
