/*
 * Holds a picture count and three string arrays for chassis, facade and interior pictures. The
 * arrays are stored and returned as given, and picsCount is set on its own rather than computed
 * from their lengths.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.base.BaseBean;

public class CarPicEntity extends BaseBean {
	private int picsCount;
	
	private String[] chassis;
	private String[] facade;
	private String[] interior;
	

	public int getPicsCount() {
		return picsCount;
	}

	public void setPicsCount(int picsCount) {
		this.picsCount = picsCount;
	}

	public String[] getChassis() {
		return chassis;
	}

	public void setChassis(String[] chassis) {
		this.chassis = chassis;
	}

	public String[] getInterior() {
		return interior;
	}

	public void setInterior(String[] interior) {
		this.interior = interior;
	}

	public String[] getFacade() {
		return facade;
	}

	public void setFacade(String[] facade) {
		this.facade = facade;
	}
	
}
