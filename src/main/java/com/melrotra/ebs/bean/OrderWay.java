/*
 * Sort directions, each carrying the lowercase keyword that getOrder returns.
 */
package com.melrotra.ebs.bean;

public enum OrderWay {
	DESC("desc"),
	ASC("asc")
	;
	
	private OrderWay(String order){
		mOrder = order;
	}
	
	private String mOrder;
	
	

	/**
	 * @return the order
	 */
	public String getOrder() {
		return mOrder;
	}
	
}
