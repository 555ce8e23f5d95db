/*
 * Holds one order-tracking entry as two strings, the event text and its format, both stored as
 * given with no parsing or validation.
 */
package com.melrotra.ebs.bean.order;

import com.melrotra.ebs.base.BaseBean;

/**
 * 
* @ClassName: OrderFollowBean 
* @Description: 订单追踪的信息表
*
 */
public class OrderFollowBean extends BaseBean{
	private String occurredEvents;//  事件
	private String occurredFormat;// 格式
	public void setOccurredFormat(String occurredFormat){
		this.occurredFormat = occurredFormat;
	}
	
	public String getOccurredFormat(){
		return this.occurredFormat;
	}
	
	public String getOccurredEvents() {
		return occurredEvents;
	}

	public void setOccurredEvents(String occurredEvents) {
		this.occurredEvents = occurredEvents;
	}

}
