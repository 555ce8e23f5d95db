/*
 * Gathers the data for one repair request: location as province, city, area, address and
 * latitude/longitude, contact name and phone, a repair time, an optional truck id, service way,
 * trouble text, uploaded files and chosen item ids. Values are only stored and returned; nothing
 * checks that they agree with each other.
 */
package com.melrotra.ebs.bean.repair;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.UploadFileResultBean;
import java.util.List;

public class RepairInfo extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String area;
    private String city;
    /**
     * This list and itemIds start null and are kept by reference, so a caller editing a list after
     * setting it also changes this object.
     */
    private List<UploadFileResultBean> files;
    private List<Long> itemIds;
    /**
     * Latitude and longitude are primitive doubles, so an unset position reads as 0.0, 0.0 and
     * looks like a real coordinate.
     */
    private double latitude;
    private double longitude;
    private String name;
    private String phone;
    private String province;
    private String repairAddress;
    /**
     * Primitive long, defaulting to 0 when no time was set.
     */
    private long repairTime;
    /**
     * A Long wrapper, unlike the other numbers here, so it can be null when no id was set;
     * unboxing it into a long while null throws NullPointerException.
     */
    private Long repairTruckId;
    private String serviceWay;
    private String troubleDesc;
    /**
     * Kept apart from troubleDesc; nothing links the two.
     */
    private String troubleRecord;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public List<UploadFileResultBean> getFiles() {
        return files;
    }

    public void setFiles(List<UploadFileResultBean> files) {
        this.files = files;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getRepairAddress() {
        return repairAddress;
    }

    public void setRepairAddress(String repairAddress) {
        this.repairAddress = repairAddress;
    }

    public long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(long repairTime) {
        this.repairTime = repairTime;
    }

    public Long getRepairTruckId() {
        return repairTruckId;
    }

    public void setRepairTruckId(Long repairTruckId) {
        this.repairTruckId = repairTruckId;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public String getTroubleDesc() {
        return troubleDesc;
    }

    public void setTroubleDesc(String troubleDesc) {
        this.troubleDesc = troubleDesc;
    }

    public String getTroubleRecord() {
        return troubleRecord;
    }

    public void setTroubleRecord(String troubleRecord) {
        this.troubleRecord = troubleRecord;
    }
}
