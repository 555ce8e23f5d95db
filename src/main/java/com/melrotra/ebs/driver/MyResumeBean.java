/*
 * Holds one driver's resume: identity and contact data, region, licence and experience details,
 * and two lists of picture strings. Every accessor only reads or assigns its field; no value is
 * derived from another, so age, driverAge and birthday can disagree unless callers keep them in
 * step.
 */
package com.melrotra.ebs.driver;

import com.melrotra.ebs.base.BaseBean;
import java.util.List;

public class MyResumeBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /**
     * Boxed fields such as id, birthday, driverAge, firstRegisterDate and isOpen are null when
     * unset; unboxing one into a primitive throws NullPointerException.
     */
    private Long id;
    private String name;
    private String phone;
    private String nation;
    /**
     * age is text while driverAge is an Integer; neither is computed from birthday here.
     */
    private String age;
    /**
     * Kept as a Long number; no unit or conversion is applied in this class.
     */
    private Long birthday;
    private String nowAddress;
    private String driverType;
    private String workExperience;
    /**
     * province and provinceName, like city and cityName, are separate fields: setting one leaves
     * the other as it was.
     */
    private String province;
    private String provinceName;
    private String city;
    private String cityName;
    private Integer driverAge;
    private Long firstRegisterDate;
    /**
     * An Integer that can be null; sex below is a primitive int and reads 0 when unset.
     */
    private Integer isOpen;
    private int sex;
    /**
     * The picture lists are stored by reference, so changes a caller later makes to the passed
     * list show through this bean; each list is null until set.
     */
    private List<String> certificationPicList;
    private List<String> drivingLicencePicList;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNation() {
        return nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public Long getBirthday() {
        return birthday;
    }

    public void setBirthday(Long birthday) {
        this.birthday = birthday;
    }

    public String getNowAddress() {
        return nowAddress;
    }

    public void setNowAddress(String nowAddress) {
        this.nowAddress = nowAddress;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public String getWorkExperience() {
        return workExperience;
    }

    public void setWorkExperience(String workExperience) {
        this.workExperience = workExperience;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public Integer getDriverAge() {
        return driverAge;
    }

    public void setDriverAge(Integer driverAge) {
        this.driverAge = driverAge;
    }

    public Long getFirstRegisterDate() {
        return firstRegisterDate;
    }

    public void setFirstRegisterDate(Long firstRegisterDate) {
        this.firstRegisterDate = firstRegisterDate;
    }

    public Integer getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(Integer isOpen) {
        this.isOpen = isOpen;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<String> getCertificationPicList() {
        return certificationPicList;
    }

    public void setCertificationPicList(List<String> certificationPicList) {
        this.certificationPicList = certificationPicList;
    }

    public List<String> getDrivingLicencePicList() {
        return drivingLicencePicList;
    }

    public void setDrivingLicencePicList(List<String> drivingLicencePicList) {
        this.drivingLicencePicList = drivingLicencePicList;
    }
}
