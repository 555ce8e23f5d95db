/*
 * Holds truck filter parameters (category, type, freight type and city) plus a dealer id, on top
 * of BaseHttpParamsBean. Its inherited setPage is called when the filters are reset.
 */
package com.melrotra.ebs.bean;

/**
 * Bean类 货车挂靠请求参数
 */
public class AttachTruckRequestParams extends BaseHttpParamsBean {

	 private static final long serialVersionUID = 1L;
	 
	 /**
	  * Boxed Long, so an unset dealer id is null rather than 0.
	  */
	 private Long dealerId;
	/**  卡车类别  */
	private String truckCategory;
	
	/**  车类型 */
	private String truckType;
	
	/**  车运力  */
	private String freightType;
	
	private String city;
	
	
	
	public Long getDealerId() {
        return dealerId;
    }

    public void setDealerId(Long dealerId) {
        this.dealerId = dealerId;
    }

    public String getTruckCategory() {
		return truckCategory;
	}

	public void setTruckCategory(String truckCategory) {
		this.truckCategory = truckCategory;
	}

	public String getTruckType() {
		return truckType;
	}

	public void setTruckType(String truckType) {
		this.truckType = truckType;
	}

	public String getFreightType() {
		return freightType;
	}

	public void setFreightType(String freightType) {
		this.freightType = freightType;
	}

	
	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	
	
	/**
     * 清除所有请求参数
     */
    public void clearAllParams() {
    	truckCategory="";
        truckType = "";
        freightType="";
        setPage(1);
    }
}
