/*
 * Carries the choices a user confirms for a vehicle's licensing: which plate type is wanted,
 * whether a purchase-tax invoice is needed along with the invoice and tax amounts, and a set of
 * yes/no service flags. It is a plain holder with paired getters and setters and no logic. Every
 * flag field uses 0 for not needed and 1 for needed, and all flags start at 0, so a freshly built
 * object requests no optional services until a setter changes them.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

public class LicenseInfoConfirmParams extends BaseBean  {
	
	private static final long serialVersionUID = 1L;
	private long shelvesId;  //(long)底盘id 
	private int LicenseType; //照后所需车牌类型
	/**
	 * Stays 0 unless set, while billAmount and purchaseTaxAmount have no default and remain null
	 * until assigned.
	 */
	private int isPurchaseTax = 0; //是否需要购置税发票,0：不需要，1：需要
	private BigDecimal billAmount; //发票金额
	private BigDecimal purchaseTaxAmount; //税票金额
	private int isAnnualPapers = 0; //是否需要办理年检手续,0:不需要 1需要
	private int isRoadTransport = 0; //是否需要办理运输证手续,0:不需要 1需要
	private int isTestReport = 0; //是否需办理环保测工况,0:不需要 1需要
	private int isAnnualVerification = 0; //是否需要年审检验,0不需要 1需要
	private int isTestReportVerification = 0; //是否需要三检报告,0不需要 1需要
	public long getShelvesId() {
		return shelvesId;
	}
	public void setShelvesId(long shelvesId) {
		this.shelvesId = shelvesId;
	}
	public int getLicenseType() {
		return LicenseType;
	}
	public void setLicenseType(int licenseType) {
		// The field is named with a capital L, so this assignment needs no this prefix; the
		// parameter's lowercase first letter keeps the two names distinct.
		LicenseType = licenseType;
	}
	public int getIsPurchaseTax() {
		return isPurchaseTax;
	}
	public void setIsPurchaseTax(int isPurchaseTax) {
		this.isPurchaseTax = isPurchaseTax;
	}
	public BigDecimal getBillAmount() {
		return billAmount;
	}
	public void setBillAmount(BigDecimal billAmount) {
		this.billAmount = billAmount;
	}
	public BigDecimal getPurchaseTaxAmount() {
		return purchaseTaxAmount;
	}
	public void setPurchaseTaxAmount(BigDecimal purchaseTaxAmount) {
		this.purchaseTaxAmount = purchaseTaxAmount;
	}
	public int getIsAnnualPapers() {
		return isAnnualPapers;
	}
	public void setIsAnnualPapers(int isAnnualPapers) {
		this.isAnnualPapers = isAnnualPapers;
	}
	public int getIsRoadTransport() {
		return isRoadTransport;
	}
	public void setIsRoadTransport(int isRoadTransport) {
		this.isRoadTransport = isRoadTransport;
	}
	public int getIsTestReport() {
		return isTestReport;
	}
	public void setIsTestReport(int isTestReport) {
		this.isTestReport = isTestReport;
	}
	public int getIsAnnualVerification() {
		return isAnnualVerification;
	}
	public void setIsAnnualVerification(int isAnnualVerification) {
		this.isAnnualVerification = isAnnualVerification;
	}
	public int getIsTestReportVerification() {
		return isTestReportVerification;
	}
	public void setIsTestReportVerification(int isTestReportVerification) {
		this.isTestReportVerification = isTestReportVerification;
	}
	

}
