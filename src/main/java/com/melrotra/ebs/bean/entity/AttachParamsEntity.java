/*
 * Carries three lists of TypeBean: attachment categories, truck types and freight options. Each
 * list has a plain getter and setter and stays null until it is set.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.TypeBean;

import java.util.List;

public class AttachParamsEntity extends BaseBean {
	
	private static final long serialVersionUID = 1L;
	
	private List<TypeBean> category ;//配件分类

	private List<TypeBean> truckTypes ;//车型列表
	
	private List<TypeBean> freightTypes ;//运费

	public List<TypeBean> getCategory() {
		return category;
	}

	public void setCategory(List<TypeBean> category) {
		this.category = category;
	}

	public List<TypeBean> getTruckTypes() {
		return truckTypes;
	}

	public void setTruckTypes(List<TypeBean> truckTypes) {
		this.truckTypes = truckTypes;
	}

	public List<TypeBean> getFreightTypes() {
		return freightTypes;
	}

	public void setFreightTypes(List<TypeBean> freightTypes) {
		this.freightTypes = freightTypes;
	}

}
