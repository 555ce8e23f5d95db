/*
 * Holds one page of after-sale records as rows on top of the paging fields inherited from
 * PageBean.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.AfterSaleBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class AfterSaleEntity extends PageBean{
	/**
	 * Fully qualified class name kept as a constant string, usable as a lookup key for this
	 * object.
	 */
	public final static String KEY = "com.melrotra.ebs.bean.entity.AfterSaleEntity";
	
	private static final long serialVersionUID = 1L;
	
	private List<AfterSaleBean> rows;

	public List<AfterSaleBean> getRows() {
		return rows;
	}

	public void setRows(List<AfterSaleBean> rows) {
		this.rows = rows;
	}
	
}
