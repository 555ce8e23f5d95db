/*
 * Carries one applicant's loan form as a plain mutable bean: address and coordinates, identity
 * number and document pictures, contacts and family, work or business details, loan amount,
 * periods, interest, bank and vehicle data. Every method only reads or writes its own field, so
 * there is no validation, no derived value and no required call order, and a field never set reads
 * as null. Several pictures are held twice, once as an UploadFileResultBean and once as a String,
 * and nothing here keeps the two forms in step. It extends BaseBean and declares no constructor,
 * so it starts empty and is filled through setters.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.UploadFileResultBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 个人信息填写数据
 */

public class ConnectInfoBean extends BaseBean {

    /**
     * 地址
     */
    private String address;

    /**
     * 省
     */
    private String province;

    /**
     * 市
     */
    private String city;

    /**
     * 地区
     */
    private String area;

    /**
     * 图片地址
     */
    private String picturesLocation;

    /**
     * 经度
     */
    private Double longitude;
    /**
     * 纬度
     */
    private Double latitude;
    /**
     * 用途
     */
    private String loanUsage;


    /**
     * 证件地址
     */
    private String certAddr;

    /**
     * Kept as a String, so the value is stored exactly as given, including any letters or leading
     * zeros, and is never checked against a format here.
     */
    private String idCard;//身份证号码(x)

    /**
     * 图片地址正面
     */
    private UploadFileResultBean idCardPositive;

    /**
     * 图片地址反面
     */
    private UploadFileResultBean idCardNegative;
    /**
     * 身份证手持照(x)
     */
    private UploadFileResultBean handheldIdCard;

    /**
     * 行驶证
     */
    private UploadFileResultBean drivingLicense;

    /**
     * 行驶证副页
     */
    private UploadFileResultBean drivingLicenseSecondary;
    /**
     * 驾驶证
     */
    private UploadFileResultBean driverLicense;
    /**
     * 驾驶证副页
     */
    private UploadFileResultBean driverLicenseSecondary;
    /*车辆图片*/
    private UploadFileResultBean carPicObject;

    /**
     * 电话
     */
    private String telphone;

    /**
     * 验证码
     */
    private String verifyCode;

    /**
     * 客户身份
     */
    private String custNo;

    /**
     * 手续费
     */
    private String fee;
    /**
     * 学历
     */
    private String education;
    /**
     * 婚姻
     */
    private String marStatus;

    /**
     * 居住地
     */
    private String liveType;

    /**
     * 职业
     */
    private String jobKind;
    /**
     * 年收入
     */
    private String annualRevenue;


    /**
     * 配偶名字(x)
     */
    private String spoName;

    /**
     * 配偶手机号(x)
     */
    private String spoMobile;
     /**
     * 配偶证件号码(x)
     * */
    private String spoCertNo;

    /**
     * 工作单位
     */
    private String workUnit;
     /**
     * 单位地址(x)
     * */
    private String workUnitAddr;
      /**
     * 单位性质
     * */
    private String industryType;
      /**
     * 有无执照(x)
     * */
    private String job;
    /**
     * 单位名称(x)
     */
    private String workUnitName;
    private String indLicNo;
    private String idnType;
    /**
     * 注册日期(x)
     */
    private String regDate;
    /**
     * 工商注册地址(x)
     */
    private String businessAddr;

    /**
     * 年经营收入(x)
     */
    private String annualOpeRevenue;
    /**
     * 债务借据数量(x)
     */
    private String businessOrderNumber;
    /**
     * 申请金额 (x)
     */
    private String applyLoanAmount;

    /**
     * 总期数 (x)
     */
    private String totalNumberPeriods;
    /**
     * Separate from address and certAddr; no method copies one into another, so each has to be set
     * on its own.
     */
    private String residentAddress;

    /**
     * The property name follows the spelling telphone, so anything that binds by property name has
     * to use that spelling too.
     */
    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    /**
     * The bean does not compare or expire the code; it only holds the last value set.
     */
    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public String getCustNo() {
        return custNo;
    }

    /**
     * Overwrites any earlier value; no uniqueness or format check happens here.
     */
    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    /**
     * Returned as a String, not a number; a caller that needs arithmetic must parse it and deal
     * with null or non-numeric text itself.
     */
    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * Returns the stored String unchanged; the allowed values are neither listed nor checked in
     * this class.
     */
    public String getMarStatus() {
        return marStatus;
    }

    public void setMarStatus(String marStatus) {
        this.marStatus = marStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getJobKind() {
        return jobKind;
    }

    public void setJobKind(String jobKind) {
        this.jobKind = jobKind;
    }

    /**
     * Like fee, a String, so parsing and range checks fall to the caller.
     */
    public String getAnnualRevenue() {
        return annualRevenue;
    }

    public void setAnnualRevenue(String annualRevenue) {
        this.annualRevenue = annualRevenue;
    }

    /**
     * The three spouse fields are independent; nothing requires them to be set together or clears
     * them when marStatus changes.
     */
    public String getSpoName() {
        return spoName;
    }

    public void setSpoName(String spoName) {
        this.spoName = spoName;
    }

    public String getSpoMobile() {
        return spoMobile;
    }

    public void setSpoMobile(String spoMobile) {
        this.spoMobile = spoMobile;
    }

    public String getSpoCertNo() {
        return spoCertNo;
    }

    public void setSpoCertNo(String spoCertNo) {
        this.spoCertNo = spoCertNo;
    }

    public String getWorkUnit() {
        return workUnit;
    }

    public void setWorkUnit(String workUnit) {
        this.workUnit = workUnit;
    }

    public String getWorkUnitAddr() {
        return workUnitAddr;
    }

    public void setWorkUnitAddr(String workUnitAddr) {
        this.workUnitAddr = workUnitAddr;
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getWorkUnitName() {
        return workUnitName;
    }

    public void setWorkUnitName(String workUnitName) {
        this.workUnitName = workUnitName;
    }

    public String getIndLicNo() {
        return indLicNo;
    }

    public void setIndLicNo(String indLicNo) {
        this.indLicNo = indLicNo;
    }

    public String getIdnType() {
        return idnType;
    }

    public void setIdnType(String idnType) {
        this.idnType = idnType;
    }

    /**
     * A String, not a date type: no format is parsed or enforced, and it is unrelated to
     * vehicleRegistrationDate.
     */
    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    public String getBusinessAddr() {
        return businessAddr;
    }

    public void setBusinessAddr(String businessAddr) {
        this.businessAddr = businessAddr;
    }

    public String getAnnualOpeRevenue() {
        return annualOpeRevenue;
    }

    public void setAnnualOpeRevenue(String annualOpeRevenue) {
        this.annualOpeRevenue = annualOpeRevenue;
    }

    public String getBusinessOrderNumber() {
        return businessOrderNumber;
    }

    public void setBusinessOrderNumber(String businessOrderNumber) {
        this.businessOrderNumber = businessOrderNumber;
    }

    /**
     * The amount is text while totalInterest is a BigDecimal, so combining them means parsing this
     * value first; new BigDecimal on null or non-numeric text throws at that point, not here.
     */
    public String getApplyLoanAmount() {
        return applyLoanAmount;
    }

    public void setApplyLoanAmount(String applyLoanAmount) {
        this.applyLoanAmount = applyLoanAmount;
    }

    /**
     * The period count is a String and is not checked to be a positive whole number.
     */
    public String getTotalNumberPeriods() {
        return totalNumberPeriods;
    }

    public void setTotalNumberPeriods(String totalNumberPeriods) {
        this.totalNumberPeriods = totalNumberPeriods;
    }

    public String getResidentAddress() {
        return residentAddress;
    }

    /**
     * The relative field is declared below its accessors; Java resolves fields across the whole
     * class body, so this compiles and reads it normally.
     */
    public String getRelative() {
        return relative;
    }

    public void setRelative(String relative) {
        this.relative = relative;
    }

    /**
     * 信息联系人亲属
     */
    private String relative;

    /**
     * Declaration order does not matter in Java, so this setter pairs with getResidentAddress
     * above even though relative sits between them.
     */
    public void setResidentAddress(String residentAddress) {
        this.residentAddress = residentAddress;
    }


    /**
     * 联系人
     **/
    private String standbyContactOne;

    /**
     * 电话
     **/
    private String alternateContactPhoneOne;

    /**
     * 备用联系人
     **/
    private String standbyContactTwo;
    /**
     * 电话
     **/
    private String alternateContactPhoneTwo;

    /**
     * The contact slots form parallel pairs, name One with phone One and name Two with phone Two;
     * no method ties a name to its phone, so a caller must set both halves of a pair.
     */
    public String getStandbyContactOne() {
        return standbyContactOne;
    }

    public void setStandbyContactOne(String standbyContactOne) {
        this.standbyContactOne = standbyContactOne;
    }

    public String getAlternateContactPhoneOne() {
        return alternateContactPhoneOne;
    }

    public void setAlternateContactPhoneOne(String alternateContactPhoneOne) {
        this.alternateContactPhoneOne = alternateContactPhoneOne;
    }

    public String getStandbyContactTwo() {
        return standbyContactTwo;
    }

    public void setStandbyContactTwo(String standbyContactTwo) {
        this.standbyContactTwo = standbyContactTwo;
    }

    public String getAlternateContactPhoneTwo() {
        return alternateContactPhoneTwo;
    }

    public void setAlternateContactPhoneTwo(String alternateContactPhoneTwo) {
        this.alternateContactPhoneTwo = alternateContactPhoneTwo;
    }

    /**
     * 通讯录（x）
     */
    private List<LinkManBean> phoneBooks;
    private String memberRealName;


    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean; null if never set.
     */
    public List<LinkManBean> getPhoneBooks() {
        return phoneBooks;
    }

    /**
     * Keeps the caller's list reference, so later edits the caller makes to that list are seen
     * here too.
     */
    public void setPhoneBooks(List<LinkManBean> phoneBooks) {
        this.phoneBooks = phoneBooks;
    }

    public String getMemberRealName() {
        return memberRealName;
    }

    public void setMemberRealName(String memberRealName) {
        this.memberRealName = memberRealName;
    }

    /**
     * Set independently of every other field; this class never clears it when the form data
     * changes.
     */
    private String refuseReason;

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    /**
     * String counterparts of the UploadFileResultBean picture fields above, such as
     * idCardPositivePic beside idCardPositive; setting one form never fills the other, so a caller
     * that reads both must set both.
     */
    private String carPic;
    private String drivingLicensePic;
    private String handheldIdCardPic;
    private String idCardNegativePic;
    private String idCardPositivePic;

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

    public String getIdCardNegativePic() {
        return idCardNegativePic;
    }

    public void setIdCardNegativePic(String idCardNegativePic) {
        this.idCardNegativePic = idCardNegativePic;
    }

    public String getIdCardPositivePic() {
        return idCardPositivePic;
    }

    public void setIdCardPositivePic(String idCardPositivePic) {
        this.idCardPositivePic = idCardPositivePic;
    }

    /**
     * More String counterparts, pairing with drivingLicenseSecondary, driverLicense and
     * driverLicenseSecondary in the same unlinked way.
     */
    private String drivingLicenseSecondaryPage;//行驶证副页地址
    private String driverLicensePositive;//驾驶证正页地址
    private String driverLicenseSecondaryPage;//驾驶证副页地址



    public String getDrivingLicenseSecondaryPage() {
        return drivingLicenseSecondaryPage;
    }

    public void setDrivingLicenseSecondaryPage(String drivingLicenseSecondaryPage) {
        this.drivingLicenseSecondaryPage = drivingLicenseSecondaryPage;
    }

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Province, city and area are three separate Strings and are never combined into address; each
     * stays null until set.
     */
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

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPicturesLocation() {
        return picturesLocation;
    }

    public void setPicturesLocation(String picturesLocation) {
        this.picturesLocation = picturesLocation;
    }

    /**
     * Boxed Double, so it is null until set; unboxing a null result into a double throws
     * NullPointerException.
     */
    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /**
     * Set separately from longitude, so a bean can hold one coordinate without the other.
     */
    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public String getLoanUsage() {
        return loanUsage;
    }

    public void setLoanUsage(String loanUsage) {
        this.loanUsage = loanUsage;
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

    /**
     * Returns the stored UploadFileResultBean reference, so changes made to that object through it
     * are visible in this bean.
     */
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

    public UploadFileResultBean getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(UploadFileResultBean drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public UploadFileResultBean getDrivingLicenseSecondary() {
        return drivingLicenseSecondary;
    }

    public void setDrivingLicenseSecondary(UploadFileResultBean drivingLicenseSecondary) {
        this.drivingLicenseSecondary = drivingLicenseSecondary;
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

    public void setDriverLicenseSecondary(UploadFileResultBean driverLicenseSecondary) {
        this.driverLicenseSecondary = driverLicenseSecondary;
    }

    /**
     * Object form of the car picture; carPic holds the String form and is not updated when this is
     * set.
     */
    public UploadFileResultBean getCarPicObject() {
        return carPicObject;
    }

    public void setCarPicObject(UploadFileResultBean carPicObject) {
        this.carPicObject = carPicObject;
    }

    /**
     * 利息**/
    private BigDecimal totalInterest;

    /**
     * BigDecimal keeps the exact decimal value; compare with compareTo, since equals also compares
     * scale and treats 1.0 and 1.00 as different.
     */
    public BigDecimal getTotalInterest() {
        return totalInterest;
    }

    public void setTotalInterest(BigDecimal totalInterest) {
        this.totalInterest = totalInterest;
    }

    /**
     * 储蓄卡预留手机号**/
    private String bankReservedMobilePhoneNumber;

    public String getBankReservedMobilePhoneNumber() {
        return bankReservedMobilePhoneNumber;
    }

    public void setBankReservedMobilePhoneNumber(String bankReservedMobilePhoneNumber) {
        this.bankReservedMobilePhoneNumber = bankReservedMobilePhoneNumber;
    }
    /**车编号**/
    private String carId;
    /**
     * Three free-form Strings with no checks; companyCode and companyName are independent, so
     * either can be set without the other.
     */
    private String companyCode;
    private String companyName;
    private String dealerId;
    /**借记卡号**/
    private String debitCardNumber;
    /**
     * Plate number and registration date are Strings whose formats are not checked here.
     */
    private String licensePlateNum;//车牌号
    private String vehicleRegistrationDate;//注册日期
    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getDealerId() {
        return dealerId;
    }

    public void setDealerId(String dealerId) {
        this.dealerId = dealerId;
    }

    public String getDebitCardNumber() {
        return debitCardNumber;
    }

    /**
     * Stored as text, so any leading zeros survive; no length or checksum test is made.
     */
    public void setDebitCardNumber(String debitCardNumber) {
        this.debitCardNumber = debitCardNumber;
    }

    public String getLicensePlateNum() {
        return licensePlateNum;
    }

    public void setLicensePlateNum(String licensePlateNum) {
        this.licensePlateNum = licensePlateNum;
    }

    public String getVehicleRegistrationDate() {
        return vehicleRegistrationDate;
    }

    public void setVehicleRegistrationDate(String vehicleRegistrationDate) {
        this.vehicleRegistrationDate = vehicleRegistrationDate;
    }
}
