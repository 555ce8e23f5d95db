/*
 * Holds the data for one vehicle row in the fleet list: identifiers plus the text and picture
 * shown by CarInfoAdapter. CarInfoActivity passes the clicked instance to CarInfoDetailActivity in
 * a Bundle under CarInfoBean.KEY.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.base.BaseBean;

public class CarInfoBean extends BaseBean {
	/**
	 * CarInfoDetailActivity sends this value as "truckId" to fetch the full details.
	 */
	private Long id;

	private Long ownerId;
	private String licensePlateNum;
	private String truckTypeName;
	private String truckCategoryName;
	private String truckBrandName;
	private String engineNum;

	/**
	 * An image URL that CarInfoAdapter passes to ImageLoader for the row photo.
	 */
	private String truckPic;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Long ownerId) {
		this.ownerId = ownerId;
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

	public String getTruckPic() {
		return truckPic;
	}

	public void setTruckPic(String truckPic) {
		this.truckPic = truckPic;
	}

}
