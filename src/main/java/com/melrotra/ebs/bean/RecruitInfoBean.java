/*
 * Describes one driver-hiring posting: location, licence requirement, head count, a salary range,
 * two timestamps and an owner id. Fields use boxed types, so every value is null until its setter
 * runs, the numeric ones included.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.io.Serializable;

/**
 * Declares Serializable directly, in addition to extending BaseBean.
 */
public class RecruitInfoBean extends BaseBean  implements Serializable {

	  	private Long id;

	    private String driverLicenseRequirement;

	    private String hiringAddress;

	    private String province;

	    private String city;

	    /**
	     * Boxed Integer, so unboxing it while it is still null throws NullPointerException; for
	     * example, int n = bean.getHiringNumber() fails this way.
	     */
	    private Integer hiringNumber;

	    /**
	     * No ordering between salaryMin and salaryMax is enforced; each setter stores its value as
	     * given, so a range of 8000 to 5000 is kept as is.
	     */
	    private Integer salaryMax;

	    private Integer salaryMin;
	    
	    /**
	     * Both timestamps are stored exactly as set; nothing here fills nowTime from the clock.
	     */
	    private Long crtTime;
	    
	    private Long nowTime;
	    
	    private String ownerId;

		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public String getDriverLicenseRequirement() {
			return driverLicenseRequirement;
		}

		public void setDriverLicenseRequirement(String driverLicenseRequirement) {
			this.driverLicenseRequirement = driverLicenseRequirement;
		}

		public String getHiringAddress() {
			return hiringAddress;
		}

		public void setHiringAddress(String hiringAddress) {
			this.hiringAddress = hiringAddress;
		}

		public String getProvince() {
			return province;
		}

		public void setProvince(String province) {
			this.province = province;
		}

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}

		public Integer getHiringNumber() {
			return hiringNumber;
		}

		public void setHiringNumber(Integer hiringNumber) {
			this.hiringNumber = hiringNumber;
		}

		public Integer getSalaryMax() {
			return salaryMax;
		}

		public void setSalaryMax(Integer salaryMax) {
			this.salaryMax = salaryMax;
		}

		public Integer getSalaryMin() {
			return salaryMin;
		}

		public void setSalaryMin(Integer salaryMin) {
			this.salaryMin = salaryMin;
		}

		public Long getCrtTime() {
			return crtTime;
		}

		public void setCrtTime(Long crtTime) {
			this.crtTime = crtTime;
		}

		public Long getNowTime() {
			return nowTime;
		}

		public void setNowTime(Long nowTime) {
			this.nowTime = nowTime;
		}

		public String getOwnerId() {
			return ownerId;
		}

		public void setOwnerId(String ownerId) {
			this.ownerId = ownerId;
		}
		
}
