/*
 * Carries one truck's details together with its verification state: brand, type and category ids
 * and names, plate, engine number, VIN, group, and three lists of picture strings. Each field has
 * a plain getter and setter with no checks or copying.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class GetCarHostAuthBean extends BaseBean {
	/**
	 * The brand, type and category ids are Strings, unlike ownerTruckGroupId, so they are passed
	 * through as given and never parsed here.
	 */
	private String truckBrandId;// 品牌id
	private String truckBrandName;// 品牌名称
	private String truckTypeId;// 类型id
	private String truckTypeName;// 类型名称
	private String truckCategoryId;// 品类id
	private String truckCategoryName;// 品类名称
	private String licensePlateNum;// 车牌号
	private String groupName;// 所属车辆组件名称
	private String engineNum;// 发动机号码
	private String vin;// 车辆vin码
	/**
	 * Kept as a String, so the setter accepts any text; only 0 to 3 are described, and nothing
	 * here maps them to meanings or checks them.
	 */
	private String state;// 验证状况 0：未申请；1：未认证；2：认证中；3：已认证
	/**
	 * A primitive long, so an unset group reads as 0 rather than null.
	 */
	private long ownerTruckGroupId;// 车组件id
	private List<String> truckPics;// 车照片
	private List<String> drivingLicensePics;// 行驶证照片
	private List<String> attachedContractPics;// 二手车附加合同照片
	
	
	public long getOwnerTruckGroupId() {
		return ownerTruckGroupId;
	}

	public void setOwnerTruckGroupId(long ownerTruckGroupId) {
		this.ownerTruckGroupId = ownerTruckGroupId;
	}

	/**
	 * Returned exactly as set; no length or format check is made on the VIN.
	 */
	public String getVin() {
		return vin;
	}

	public void setVin(String vin) {
		this.vin = vin;
	}

	public List<String> getTruckPics() {
		return truckPics;
	}

	/**
	 * Stores the caller's list reference, so later changes to that list are seen through
	 * getTruckPics; the other two picture setters work the same.
	 */
	public void setTruckPics(List<String> truckPics) {
		this.truckPics = truckPics;
	}

	public List<String> getDrivingLicensePics() {
		return drivingLicensePics;
	}

	public void setDrivingLicensePics(List<String> drivingLicensePics) {
		this.drivingLicensePics = drivingLicensePics;
	}

	public String getTruckTypeId() {
		return truckTypeId;
	}

	public void setTruckTypeId(String truckTypeId) {
		this.truckTypeId = truckTypeId;
	}

	public String getTruckCategoryId() {
		return truckCategoryId;
	}

	public void setTruckCategoryId(String truckCategoryId) {
		this.truckCategoryId = truckCategoryId;
	}

	public String getTruckBrandId() {
		return truckBrandId;
	}

	public void setTruckBrandId(String truckBrandId) {
		this.truckBrandId = truckBrandId;
	}

	public String getEngineNum() {
		return engineNum;
	}

	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}

	public String getLicensePlateNum() {
		return licensePlateNum;
	}

	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getTruckBrandName() {
		return truckBrandName;
	}

	public void setTruckBrandName(String truckBrandName) {
		this.truckBrandName = truckBrandName;
	}

	public String getTruckTypeName() {
		return truckTypeName;
	}

	public void setTruckTypeName(String truckTypeName) {
		this.truckTypeName = truckTypeName;
	}

	public String getTruckCategoryName() {
		return truckCategoryName;
	}

	public void setTruckCategoryName(String truckCategoryName) {
		this.truckCategoryName = truckCategoryName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public List<String> getAttachedContractPics() {
		return attachedContractPics;
	}

	public void setAttachedContractPics(List<String> attachedContractPics) {
		this.attachedContractPics = attachedContractPics;
	}

}
