/*
 * Request parameters for querying repair dealers, layered on BaseHttpParamsBean, which supplies
 * setRows. They cover position, city, layout, service type, brand, sorting and ordering, plus the
 * chosen parts, dealer, truck and item ids. getTestData builds one filled-in sample request. The
 * setters store values without checks, so the caller must pass valid sort and order strings.
 */
package com.melrotra.ebs.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修商接口请求参数
 */
public class RepairDealerHttpParams extends BaseHttpParamsBean {

    /**
     * Explicit serialization id; a change makes instances serialized under the current value
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /*
     * 唯一标识
     */
    public static final String KEY = "com.melrotra.ebs.bean.RepairDealerHttpParams";

    /**
     * 经度
     */
    private double longitude;

    /**
     * 纬度
     */
    private double latitude;

    /**
     * 城市
     */
    private String city;

    /**
     * 布局展示方式
     */
    private String serviceWay;

    /**
     * 排序
     * desc asc
     */
    private String order;

    /**
     * 排列方式
     *  distance 距离
     *  average_price 价格
     *  points   评分
     *  goods_count 次数
     */
    private String sort;

    /**
     * 服务类型
     */
    private int serviceType;

    /**
     * 品牌ID
     */
    private long brandId;

    /**
     * Primitive long, 0 until set; getTestData gives it 8.
     */
    private long repairTime;

    /**
     * 配件列表
     */
    private List<RepairChoiceItemBean> repairMemberList;

    /**
     * 经销商id
     */
    private Long dealerId;

    /**
     * dealerId and repairTruckId are boxed, so null can mark them as absent, unlike the primitive
     * brandId, serviceType and coordinates, which default to 0.
     */
    private Long repairTruckId;//车辆ID
    private List<Long> itemIds;//维修项目



    /**
     * Returns the stored list itself, which is null until setItemIds runs.
     */
    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public Long getRepairTruckId() {
        return repairTruckId;
    }

    public void setRepairTruckId(Long repairTruckId) {
        this.repairTruckId = repairTruckId;
    }

    public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public long getBrandId() {
        return brandId;
    }

    public void setBrandId(long brandId) {
        this.brandId = brandId;
    }

    public long getRepairTime() {
        return repairTime;
    }

    public void setRepairTime(long repairTime) {
        this.repairTime = repairTime;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public List<RepairChoiceItemBean> getRepairMemberList() {
        return repairMemberList;
    }

    public void setRepairMemberList(
            List<RepairChoiceItemBean> repairMemberList) {
        this.repairMemberList = repairMemberList;
    }

    public String getServiceWay() {
        return serviceWay;
    }

    public void setServiceWay(String serviceWay) {
        this.serviceWay = serviceWay;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Returns a new instance on each call, so callers may change it freely; city, dealerId,
     * repairTruckId and itemIds are left null.
     */
    public static RepairDealerHttpParams getTestData() {
        RepairDealerHttpParams params = new RepairDealerHttpParams();
        // setRows comes from BaseHttpParamsBean, and its effect is defined there.
        params.setRows(10);
        // Longitude is set before latitude to match the field pair; swapping the two values would
        // move the query point.
        params.setLongitude(104.244);
        params.setLatitude(30.756);
        params.setServiceWay("1");
        params.setServiceType(13);
        params.setBrandId(246);
        params.setRepairTime(8);
        // The sort value and the order value are taken from the lists in those fields' comments.
        params.setSort("distance");
        params.setOrder("desc");
        // A fresh ArrayList is made per call, so no two test instances share a member list.
        List<RepairChoiceItemBean> list = new ArrayList<RepairChoiceItemBean>();
        list.add(new RepairChoiceItemBean(1L, 2));
        list.add(new RepairChoiceItemBean(10L, 2));

        params.setRepairMemberList(list);
        return params;
    }
}
