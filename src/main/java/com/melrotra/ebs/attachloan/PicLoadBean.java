/*
 * Carries a loan's photo data in three kinds of fields: picture references as strings, upload
 * results as UploadFileResultBean and locally taken photos as ImageBean. Every field is reached
 * through a plain getter and setter with no checks and stays null until set. The ImageBean and
 * UploadFileResultBean fields are the same two kinds IdcardUploadActivity pairs per photo, where a
 * set photo with a null result means its upload is still running.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.UploadFileResultBean;

/**
 * 照片的上传
 */
public class PicLoadBean extends BaseBean {
	/**
	 * Accessors for drivingLicenseSecondaryPage, declared below; it is a separate field from
	 * driverLicenseSecondaryPage despite the near-identical names.
	 */
	public String getDrivingLicenseSecondaryPage() {
        return drivingLicenseSecondaryPage;
    }

    public void setDrivingLicenseSecondaryPage(String drivingLicenseSecondaryPage) {
        this.drivingLicenseSecondaryPage = drivingLicenseSecondaryPage;
    }

    // 驾驶证照片
	private String handheldIdCardPic; //手持身份证照片
	private String driverLicensePositive; // 驾驶证正面
	private String driverLicenseSecondaryPage; // 驾驶证副页 
	// 行驶证照片
	private String drivingLicenseSecondaryPage; // 行驶证副页 
	private String drivingLicensePic; // 行驶证照片
	// 车照
	private String carPic;
	
	// 上传成功的文件
	private UploadFileResultBean uploadSuccessfrontHandIdcard;
	/**
	 * Kept apart from the photo fields below; keeping a result in step with its matching ImageBean
	 * is left to the caller.
	 */
	private UploadFileResultBean uploadSuccessnegativePersonCar;
	private UploadFileResultBean uploadSuccessDriverFront; // 驾驶证正面
	private UploadFileResultBean uploadSuccessDriverNegative; // 驾驶证副页
	private UploadFileResultBean uploadSuccessDrivingFront; // 行驶证正面
	private UploadFileResultBean uploadSuccessDrivingNegative; // 行驶证副页
	
	// 上传的照片
	private ImageBean IBHandIdcard; //手持身份证照片
	/**
	 * Each ImageBean here has a result field above with a matching name, and nothing in this class
	 * links the two.
	 */
	private ImageBean IBPersonCar; // 人车合照
	
	private ImageBean IBDriverFront; // 驾驶证正面
	private ImageBean IBDriverNegative; // 驾驶证副页
	private ImageBean IBDrivingFront; // 行驶证正面
	private ImageBean IBDrivingNegative; // 行驶证副页

	public String getDriverLicensePositive() {
		return driverLicensePositive;
	}
	public void setDriverLicensePositive(String driverLicensePositive) {
		this.driverLicensePositive = driverLicensePositive;
	}
	public String getDriverLicenseSecondaryPage() {
		return driverLicenseSecondaryPage;
	}
	public void setDriverLicenseSecondaryPage(String driverLicenseSecondaryPage) {
		this.driverLicenseSecondaryPage = driverLicenseSecondaryPage;
	}
	

	public String getCarPic() {
		return carPic;
	}
	public void setCarPic(String carPic) {
		this.carPic = carPic;
	}
	public String getDrivingLicensePic() {
		return drivingLicensePic;
	}
	public void setDrivingLicensePic(String drivingLicensePic) {
		this.drivingLicensePic = drivingLicensePic;
	}
	public String getHandheldIdCardPic() {
		return handheldIdCardPic;
	}
	public void setHandheldIdCardPic(String handheldIdCardPic) {
		this.handheldIdCardPic = handheldIdCardPic;
	}
	/**
	 * Result accessors return null until a result is set, so a caller can check one against its
	 * ImageBean to tell uploaded from pending.
	 */
	public UploadFileResultBean getUploadSuccessfrontHandIdcard() {
		return uploadSuccessfrontHandIdcard;
	}
	public void setUploadSuccessfrontHandIdcard(
			UploadFileResultBean uploadSuccessfrontHandIdcard) {
		this.uploadSuccessfrontHandIdcard = uploadSuccessfrontHandIdcard;
	}
	public UploadFileResultBean getUploadSuccessnegativePersonCar() {
		return uploadSuccessnegativePersonCar;
	}
	public void setUploadSuccessnegativePersonCar(
			UploadFileResultBean uploadSuccessnegativePersonCar) {
		this.uploadSuccessnegativePersonCar = uploadSuccessnegativePersonCar;
	}
	public UploadFileResultBean getUploadSuccessDriverFront() {
		return uploadSuccessDriverFront;
	}
	public void setUploadSuccessDriverFront(
			UploadFileResultBean uploadSuccessDriverFront) {
		this.uploadSuccessDriverFront = uploadSuccessDriverFront;
	}
	public UploadFileResultBean getUploadSuccessDriverNegative() {
		return uploadSuccessDriverNegative;
	}
	public void setUploadSuccessDriverNegative(
			UploadFileResultBean uploadSuccessDriverNegative) {
		this.uploadSuccessDriverNegative = uploadSuccessDriverNegative;
	}
	public UploadFileResultBean getUploadSuccessDrivingFront() {
		return uploadSuccessDrivingFront;
	}
	public void setUploadSuccessDrivingFront(
			UploadFileResultBean uploadSuccessDrivingFront) {
		this.uploadSuccessDrivingFront = uploadSuccessDrivingFront;
	}
	public UploadFileResultBean getUploadSuccessDrivingNegative() {
		return uploadSuccessDrivingNegative;
	}
	public void setUploadSuccessDrivingNegative(
			UploadFileResultBean uploadSuccessDrivingNegative) {
		this.uploadSuccessDrivingNegative = uploadSuccessDrivingNegative;
	}
	/**
	 * ImageBean accessors keep the reference given rather than a copy, so later changes to that
	 * bean show through here.
	 */
	public ImageBean getIBHandIdcard() {
		return IBHandIdcard;
	}
	/**
	 * Parameters carry a lowercase i prefix while the fields keep IB, so the assignment needs no
	 * this.
	 */
	public void setIBHandIdcard(ImageBean iBHandIdcard) {
		IBHandIdcard = iBHandIdcard;
	}
	public ImageBean getIBPersonCar() {
		return IBPersonCar;
	}
	public void setIBPersonCar(ImageBean iBPersonCar) {
		IBPersonCar = iBPersonCar;
	}
	public ImageBean getIBDriverFront() {
		return IBDriverFront;
	}
	public void setIBDriverFront(ImageBean iBDriverFront) {
		IBDriverFront = iBDriverFront;
	}
	public ImageBean getIBDriverNegative() {
		return IBDriverNegative;
	}
	public void setIBDriverNegative(ImageBean iBDriverNegative) {
		IBDriverNegative = iBDriverNegative;
	}
	public ImageBean getIBDrivingFront() {
		return IBDrivingFront;
	}
	public void setIBDrivingFront(ImageBean iBDrivingFront) {
		IBDrivingFront = iBDrivingFront;
	}
	public ImageBean getIBDrivingNegative() {
		return IBDrivingNegative;
	}
	public void setIBDrivingNegative(ImageBean iBDrivingNegative) {
		IBDrivingNegative = iBDrivingNegative;
	}
}
