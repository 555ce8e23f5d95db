/*
 * Holds the applicant details for an insurance order, all as strings: insured and beneficiary
 * names and ID numbers, special terms, phone, delivery address and truck model. It offers an empty
 * constructor, a constructor for all eight fields, and getTestData for a filled sample.
 * Insurance2ShoppingCarparamsBean.getTestData uses that sample for its applicant part.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

/**
 * 投报人信息
 * 
 */
public class InsurancePersonBean extends BaseBean {
	/**
	 * KEY is a literal string, so it does not follow this class if the class is renamed or moved.
	 */
	public static final String KEY = "com.melrotra.ebs.base.BaseBean.InsurancePersonBean";
	private static final long serialVersionUID = 1L;

	/** 被保险人姓名  */
	private String insured;
	/**被保险人证件号  */
	private String insuredCredentialsNumber;
	/**受益人姓名  */
	private String beneficiary;
	/**受益人证件号  */
	private String beneficiaryCredentialsNumber;
	/**特殊约定  */
	private String specialAppoint;
	/**联系电话  */
	private String phone;
	/**收件地址  */
	private String receiveAddress;
	/**车辆型号  */
	private String truckModel;
	
	
	/**
	 * No getter or setter checks format or emptiness; an ID number or phone is stored exactly as
	 * given.
	 */
	public String getInsured() {
		return insured;
	}

	public void setInsured(String insured) {
		this.insured = insured;
	}

	public String getInsuredCredentialsNumber() {
		return insuredCredentialsNumber;
	}

	public void setInsuredCredentialsNumber(String insuredCredentialsNumber) {
		this.insuredCredentialsNumber = insuredCredentialsNumber;
	}

	public String getBeneficiary() {
		return beneficiary;
	}

	public void setBeneficiary(String beneficiary) {
		this.beneficiary = beneficiary;
	}

	public String getBeneficiaryCredentialsNumber() {
		return beneficiaryCredentialsNumber;
	}

	public void setBeneficiaryCredentialsNumber(String beneficiaryCredentialsNumber) {
		this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
	}

	public String getSpecialAppoint() {
		return specialAppoint;
	}

	public void setSpecialAppoint(String specialAppoint) {
		this.specialAppoint = specialAppoint;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReceiveAddress() {
		return receiveAddress;
	}

	public void setReceiveAddress(String receiveAddress) {
		this.receiveAddress = receiveAddress;
	}

	/**
	 * Leaves every field null, so callers then fill the bean through its setters.
	 */
	public InsurancePersonBean() {
		
	}
	
	public String getTruckModel() {
		return truckModel;
	}

	public void setTruckModel(String truckModel) {
		this.truckModel = truckModel;
	}

	/**
	 * All eight parameters are Strings, so a swapped pair compiles without error. Pass them in
	 * field order: insured, insured ID, beneficiary, beneficiary ID, special terms, phone,
	 * address, truck model.
	 */
	public InsurancePersonBean(String insured, String insuredCredentialsNumber, String beneficiary,
			String beneficiaryCredentialsNumber, String specialAppoint,
			String phone, String receiveAddress, String truckModel) {
		super();
		this.insured = insured;
		this.insuredCredentialsNumber = insuredCredentialsNumber;
		this.beneficiary = beneficiary;
		this.beneficiaryCredentialsNumber = beneficiaryCredentialsNumber;
		this.specialAppoint = specialAppoint;
		this.phone = phone;
		this.receiveAddress = receiveAddress;
		this.truckModel = truckModel;
	}

	/**
	 * Returns a new instance on each call, filled with fixed sample strings in the constructor's
	 * order.
	 */
	public static InsurancePersonBean getTestData(){
		InsurancePersonBean data = new InsurancePersonBean("张三", "5221011199222222222", "受益人", 
				"52211111111111111111", "特殊要求", "13888888888", "四川成都武侯", "北京现代");
		return data;
	}
}
