/*
 * Holds two display strings for a business entry, the operating brand and the service type name,
 * through plain getters and setters with no logic or checks.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Bean类 业务信息
 */
public class BusinessBean extends BaseBean {
    
    /**运营品牌*/
    private String operateBrand;
    
    /**服务类型名称*/
    private String serviceTypeName;

	public String getOperateBrand() {
		return operateBrand;
	}
	
	public void setOperateBrand(String operateBrand) {
		this.operateBrand = operateBrand;
	}
	
	public String getServiceTypeName() {
		return serviceTypeName;
	}
	
	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}

}
