/*
 * An address record: recipient name and phone, province, city, area, street and address parts, a
 * separate fullAddress, a nullable Long id and an int default flag.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class AddressBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    private String address;
    /**
     * Stored on its own; nothing here builds it from the province, city, area, street and address
     * fields, so setting those parts does not update it.
     */
    private String fullAddress;
    /**
     * Boxed Long, so it may be null, unlike the int flag below.
     */
    private Long id;
    /**
     * An int rather than a boolean; the class gives no meaning to its values, and when unset it is
     * 0.
     */
    private int isDefaultAddress;
    private String name;
    private String phone;
    private String area;
    private String city;
    private String province;
    private String street;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getIsDefaultAddress() {
        return isDefaultAddress;
    }

    public void setIsDefaultAddress(int isDefaultAddress) {
        this.isDefaultAddress = isDefaultAddress;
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
