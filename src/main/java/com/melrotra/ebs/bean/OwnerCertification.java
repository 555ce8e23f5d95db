/*
 * Holds an owner's truck certification record: truck, group and brand ids, and type and category
 * as TypeBean values. It also keeps uploaded driving-licence, contract and truck pictures as
 * UploadFileResultBean lists, the VIN, plate and engine number, and a certification state. The
 * accessors store and return values unchanged.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

public class OwnerCertification extends BaseBean {
	
	private static final long serialVersionUID = -3954688974908486536L;
	
	/**
	 * Public constant with the text "truckId", matching the name of the truckId field below.
	 */
	public  static final String key = "truckId";
	
	/**
	 * The three ids are primitive longs, so an unset id reads as 0, while id and MemberId are Long
	 * and read as null.
	 */
	private long truckId;
	private long ownerTruckGroupId;
	private long truckBrandId;
	/**
	 * type and category share the TypeBean class. truckTypeName and truckCategoryName hold names
	 * separately and are not derived from them.
	 */
	private TypeBean type;
	private TypeBean category;
	/**
	 * Stored as given; the getters return the same list objects, so changes made by callers show
	 * up here.
	 */
	private List<UploadFileResultBean> drivingLicensePics;

	
	private List<UploadFileResultBean> attachedContractPics;
	
	private List<UploadFileResultBean> truckPics;

	private Long id;
	/**
	 * Starts with the literal "102500", so a new object carries a state before setState is called.
	 */
	private String state = "102500";				//认证状态

	private Long MemberId;
	private String vin;
	private String licensePlateNum;
	private String truckTypeName;
	private String truckCategoryName;
	
	private String truckBrandName;
	private String engineNum;

	public long getTruckId() {
		return truckId;
	}
	public void setTruckId(long truckId) {
		this.truckId = truckId;
	}

	public long getOwnerTruckGroupId() {
		return ownerTruckGroupId;
	}

	public void setOwnerTruckGroupId(long ownerTruckGroupId) {
		this.ownerTruckGroupId = ownerTruckGroupId;
	}

	public long getTruckBrandId() {
		return truckBrandId;
	}

	public void setTruckBrandId(long truckBrandId) {
		this.truckBrandId = truckBrandId;
	}
	public TypeBean getType() {
		return type;
	}
	public void setType(TypeBean type) {
		this.type = type;
	}
	public TypeBean getCategory() {
		return category;
	}
	public void setCategory(TypeBean category) {
		this.category = category;
	}
	public List<UploadFileResultBean> getDrivingLicensePics() {
		return drivingLicensePics;
	}
	public void setDrivingLicensePics(List<UploadFileResultBean> drivingLicensePics) {
		this.drivingLicensePics = drivingLicensePics;
	}
	public List<UploadFileResultBean> getAttachedContractPics() {
		return attachedContractPics;
	}
	public void setAttachedContractPics(List<UploadFileResultBean> attachedContractPics) {
		this.attachedContractPics = attachedContractPics;
	}
	public List<UploadFileResultBean> getTruckPics() {
		return truckPics;
	}
	public void setTruckPics(List<UploadFileResultBean> truckPics) {
		this.truckPics = truckPics;
	}
	

	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	
	
	
	public Long getMemberId() {
		return MemberId;
	}
	/**
	 * The parameter differs from the field MemberId only in case, so no shadowing occurs and the
	 * assignment needs no this.
	 */
	public void setMemberId(Long memberId) {
		MemberId = memberId;
	}
	public String getVin() {
		return vin;
	}
	public void setVin(String vin) {
		this.vin = vin;
	}
	public String getLicensePlateNum() {
		return licensePlateNum;
	}
	public void setLicensePlateNum(String licensePlateNum) {
		this.licensePlateNum = licensePlateNum;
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
	public String getTruckBrandName() {
		return truckBrandName;
	}
	public void setTruckBrandName(String truckBrandName) {
		this.truckBrandName = truckBrandName;
	}
	public String getEngineNum() {
		return engineNum;
	}
	public void setEngineNum(String engineNum) {
		this.engineNum = engineNum;
	}
	

	
}
