/*
 * Carries four text fields of a value-added service detail: business requirement, fee description,
 * needed information and service content. Each has a plain getter and setter with no checks. The
 * same four field names also appear in AttachInfoConfirmBean, which holds them alongside price and
 * store data.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

/**
 * Bean类 增值服务详情
 */
public class AttachDetailsGoodsBean extends BaseBean {
	
	/**业务需求*/
	private String businessRequirement;
	
	/**费用说明*/
	private String feeDesc;
	
	/**所需信息*/
	private String needInformation;
	
	/**服务内容*/
	private String serviceContent;

	public String getBusinessRequirement() {
		return businessRequirement;
	}

	public void setBusinessRequirement(String businessRequirement) {
		this.businessRequirement = businessRequirement;
	}

	public String getFeeDesc() {
		return feeDesc;
	}

	public void setFeeDesc(String feeDesc) {
		this.feeDesc = feeDesc;
	}

	public String getNeedInformation() {
		return needInformation;
	}

	public void setNeedInformation(String needInformation) {
		this.needInformation = needInformation;
	}

	public String getServiceContent() {
		return serviceContent;
	}

	public void setServiceContent(String serviceContent) {
		this.serviceContent = serviceContent;
	}

}
