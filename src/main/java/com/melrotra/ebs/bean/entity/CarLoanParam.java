/*
 * Carries two lists from the carloan package, truck brands as CarBrandBean and truck types as
 * CarTypeBean. Each list stays null until its setter runs.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.bean.carloan.CarTypeBean;

import java.util.List;

public class CarLoanParam extends BaseBean {
	private static final long serialVersionUID = 1L;
	
	private List<CarBrandBean> truckBrands;
	
	private List<CarTypeBean> truckTypes;

	public List<CarBrandBean> getTruckBrands() {
		return truckBrands;
	}

	public void setTruckBrands(List<CarBrandBean> truckBrands) {
		this.truckBrands = truckBrands;
	}

	public List<CarTypeBean> getTruckTypes() {
		return truckTypes;
	}

	public void setTruckTypes(List<CarTypeBean> truckTypes) {
		this.truckTypes = truckTypes;
	}
	
}
