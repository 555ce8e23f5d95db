/*
 * Records which licence service is requested, along with its option flags and amounts. The type
 * defaults to new-truck registration. One constructor fills the two exam flags and the other fills
 * the new-truck flags and bill amount, and each leaves the other group false. Nothing checks that
 * the flags match the type.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.math.BigDecimal;

/**
 * 车辆证照办理对象，以及附加选项
 * 
 */
@SuppressWarnings("serial")
public class LicenseBusinessBean extends BaseBean {

	public static final String KEY = "com.melrotra.ebs.base.LicenseBusinessBean";
	/**
	 * These type codes are stored in LicenseType. The setter and constructors accept any int, so a
	 * value other than these two is kept as given.
	 */
	public final static int LICENSETYPE_NEWTRUCK =106402;//新车上牌
	public final static int LICENSETYPE_TRUCKEXAM =106401;//货车审验
	private static final long serialVersionUID = 1L;
	// 证照办理类型
	private int LicenseType = LICENSETYPE_NEWTRUCK;
	// 车辆年审是否勾选
	private boolean yearExam; 
	// 道路运输证年审
	private boolean roadSportLicenseExam;

	// 行驶证
	private boolean driverLicense;
	// 道路运输证
	private boolean roadSportLicense;
	// 道路运输证报告是否勾选
	private boolean roadSportExamReport;
	// 代缴购置税是否勾选
	private boolean payPurchaseTax;
	// 发票金额
	private BigDecimal billAmount;
	// 发票开票价
	private BigDecimal invoicePrice;
	// 发票金额
	private BigDecimal invoiceAmount;

	public BigDecimal getBillAmount() {
		return billAmount;
	}

	public void setBillAmount(BigDecimal billAmount) {
		this.billAmount = billAmount;
	}

	/**
	 * Leaves LicenseType at LICENSETYPE_NEWTRUCK, every flag false and all three amounts null.
	 */
	public LicenseBusinessBean() {
		super();
	}

	/**
	 * Sets only the two exam flags. driverLicense, roadSportLicense, roadSportExamReport and
	 * payPurchaseTax stay false and billAmount stays null. Passing the matching type code is up to
	 * the caller.
	 */
	public LicenseBusinessBean(int licenseType, boolean yearExam, boolean roadSportLicenseExam) {
		super();
		// Assigned without this. because the capitalised field LicenseType does not clash with the
		// parameter licenseType.
		LicenseType = licenseType;
		this.yearExam = yearExam;
		this.roadSportLicenseExam = roadSportLicenseExam;
	}

	/**
	 * Sets the four new-truck flags and billAmount. yearExam and roadSportLicenseExam stay false,
	 * and invoicePrice and invoiceAmount stay null until their setters run.
	 */
	public LicenseBusinessBean(int licenseType, boolean driverLicense, boolean roadSportLicense,
			boolean roadSportExamReport, boolean payPurchaseTax, BigDecimal billAmount) {
		super();
		LicenseType = licenseType;
		this.driverLicense = driverLicense;
		this.roadSportLicense = roadSportLicense;
		this.roadSportExamReport = roadSportExamReport;
		this.payPurchaseTax = payPurchaseTax;
		this.billAmount=billAmount;
	}

	public int getLicenseType() {
		return LicenseType;
	}

	public void setLicenseType(int licenseType) {
		LicenseType = licenseType;
	}

	public boolean isDriverLicense() {
		return driverLicense;
	}

	public void setDriverLicense(boolean driverLicense) {
		this.driverLicense = driverLicense;
	}

	public boolean isRoadSportLicense() {
		return roadSportLicense;
	}

	public void setRoadSportLicense(boolean roadSportLicense) {
		this.roadSportLicense = roadSportLicense;
	}

	public boolean isRoadSportExamReport() {
		return roadSportExamReport;
	}

	public void setRoadSportExamReport(boolean roadSportExamReport) {
		this.roadSportExamReport = roadSportExamReport;
	}

	public boolean isPayPurchaseTax() {
		return payPurchaseTax;
	}

	public void setPayPurchaseTax(boolean payPurchaseTax) {
		this.payPurchaseTax = payPurchaseTax;
	}

 

	public boolean isRoadSportLicenseExam() {
		return roadSportLicenseExam;
	}

	public void setRoadSportLicenseExam(boolean roadSportLicenseExam) {
		this.roadSportLicenseExam = roadSportLicenseExam;
	}

	public boolean isYearExam() {
		return yearExam;
	}

	public void setYearExam(boolean yearExam) {
		this.yearExam = yearExam;
	}
 

	public BigDecimal getInvoicePrice() {
		return invoicePrice;
	}

	public void setInvoicePrice(BigDecimal invoicePrice) {
		this.invoicePrice = invoicePrice;
	}

	public BigDecimal getInvoiceAmount() {
		return invoiceAmount;
	}

	public void setInvoiceAmount(BigDecimal invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}

	/**
	 * Prints only the four new-truck flags, for example
	 * 行驶证=true;道路运输证=false;道路运输证报告false;代缴购置税=true. The type, the exam flags and the amounts are
	 * left out.
	 */
	@Override
	public String toString() {
		return "行驶证=" + isDriverLicense() + ";道路运输证=" + isRoadSportLicense() + ";道路运输证报告" + isRoadSportExamReport()
				+ ";代缴购置税=" + isPayPurchaseTax();
	}
 
}
