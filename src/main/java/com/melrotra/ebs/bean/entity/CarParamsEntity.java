/*
 * Groups one named item of truck parameters with its list of key/value pairs. mParams starts as an
 * empty ArrayList, so getmParams can be appended to right after either constructor. setmParams
 * replaces that list, with null if that is what the caller passes.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CarParamsEntity extends BaseBean{
	
	private String paramsItemName;// 一个参数项名称  动力系统  变速箱  车身结构
	
	private List<KeyValueBean> mParams = new ArrayList<KeyValueBean>();// 一个参数项的具体参数
	

	/**
	 * Leaves paramsItemName null; the one-argument constructor is the way to name the item at
	 * creation.
	 */
	public CarParamsEntity(){
		
	}
	
	public CarParamsEntity(String paramsItemName){
		this.paramsItemName = paramsItemName;
	}
	
	public String getParamsItemName() {
		return paramsItemName;
	}

	public void setParamsItemName(String paramsItemName) {
		this.paramsItemName = paramsItemName;
	}


	public List<KeyValueBean> getmParams() {
		return mParams;
	}


	public void setmParams(List<KeyValueBean> mParams) {
		this.mParams = mParams;
	}
	
}
