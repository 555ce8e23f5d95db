/*
 * Full editable record of one owner's truck. It holds id references to a group, a certification, a
 * brand, a category and a type, each alongside a display name. It also carries a list of
 * selectable groups and three lists of picture strings. The ids and names sit in separate fields
 * that the bean never keeps in step, so whoever fills it must set each id together with its
 * matching name.
 */
package com.melrotra.ebs.bean.owner;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.GroupBean;

import java.util.List;

public class OwnerTruckDetailBean extends BaseBean {
    /**
     * ownerTruckGroupId and memberOwnerCertificationId are boxed Long values and can be null to
     * mean "none". The brand, category and type ids are primitive long values that fall back to 0.
     */
    private Long ownerTruckGroupId;
    private Long memberOwnerCertificationId;
    private long truckBrandId;
    private long truckCategoryId;
    private long truckTypeId;
    /**车主分组名称*/
    private String groupName;
    /**
     * Holds the GroupBean choices offered alongside the single groupName; nothing ties groupName
     * to an entry in this list.
     */
    private List<GroupBean> groupNameList;
    /**车牌号*/
    private String licensePlateNum;
    /**
     * vin is stored as given, with no length or format check in this class.
     */
    private String vin;
    /**车型名称*/
    private String truckTypeName;
    private String truckCategoryName;
    /**
     * truckBrandName, truckCategoryName and truckTypeName mirror truckBrandId, truckCategoryId and
     * truckTypeId, but each name can be set without its id and the reverse.
     */
    private String truckBrandName;

    /**
     * The three picture lists are stored and returned by reference, and each is null until its
     * setter runs. Callers should therefore null-check before iterating.
     */
    private List<String> drivingLicensePics;
    private List<String> attachedContractPics;
    private List<String> truckPics;

    public long getTruckTypeId() {
        return truckTypeId;
    }

    public void setTruckTypeId(long truckTypeId) {
        this.truckTypeId = truckTypeId;
    }

    public long getTruckCategoryId() {
        return truckCategoryId;
    }

    public void setTruckCategoryId(long truckCategoryId) {
        this.truckCategoryId = truckCategoryId;
    }

    public long getTruckBrandId() {
        return truckBrandId;
    }

    public void setTruckBrandId(long truckBrandId) {
        this.truckBrandId = truckBrandId;
    }

    public Long getMemberOwnerCertificationId() {
        return memberOwnerCertificationId;
    }

    public void setMemberOwnerCertificationId(Long memberOwnerCertificationId) {
        this.memberOwnerCertificationId = memberOwnerCertificationId;
    }

    public Long getOwnerTruckGroupId() {
        return ownerTruckGroupId;
    }

    public void setOwnerTruckGroupId(Long ownerTruckGroupId) {
        this.ownerTruckGroupId = ownerTruckGroupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<GroupBean> getGroupNameList() {
        return groupNameList;
    }

    public void setGroupNameList(List<GroupBean> groupNameList) {
        this.groupNameList = groupNameList;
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

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public List<String> getDrivingLicensePics() {
        return drivingLicensePics;
    }

    public void setDrivingLicensePics(List<String> drivingLicensePics) {
        this.drivingLicensePics = drivingLicensePics;
    }

    public List<String> getAttachedContractPics() {
        return attachedContractPics;
    }

    public void setAttachedContractPics(List<String> attachedContractPics) {
        this.attachedContractPics = attachedContractPics;
    }

    public List<String> getTruckPics() {
        return truckPics;
    }

    public void setTruckPics(List<String> truckPics) {
        this.truckPics = truckPics;
    }
}
