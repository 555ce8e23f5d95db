/*
 * One page of a truck search result: the TruckBean rows plus a FactorBean in facets, on top of
 * PageBean's inherited fields.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.FactorBean;
import com.melrotra.ebs.bean.PageBean;

import java.util.List;

public class TruckEntity extends PageBean {

	private FactorBean facets;
	private List<TruckBean> rows;
	
	public FactorBean getFacets() {
		return facets;
	}
	public void setFacets(FactorBean facets) {
		this.facets = facets;
	}
	public List<TruckBean> getRows() {
		return rows;
	}
	public void setRows(List<TruckBean> rows) {
		this.rows = rows;
	}
	
	
}
