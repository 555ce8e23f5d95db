/*
 * Extends the parent comment data with the dealer's identity and avatar, the dealer's reply and a
 * follow-up comment. Each text is paired with its own long timestamp. The class only stores these
 * values and derives nothing from them.
 */
package com.melrotra.ebs.bean.order;

/**
 * 
 * @ClassName: MemberCommentDealerBean 
 * @Description: 个人对于代表的评论的javabean
 *
 */
public class MemberCommentDealerBean extends BaseOrderCommentPreviewBean{
	private static final long serialVersionUID = 1L;
	private long dealerId;
	private String dealerName;
	private String orderDesc;// 订单概要
	private String dealerReplyComment;// 代表的回复
	/**
	 * The reply and follow-up times are plain longs that read 0 until set. The class does not
	 * check that the follow-up time is later than the reply, or that a time is present whenever
	 * its text is.
	 */
	private long dealerReplyTime;// 回复评论的时间
	private String dealerPicUrl;//代表个人头像
	private String additionalComment;//追加的评论
	private long  additionalTime;//追加评论的时间
	
	public String getDealerPicUrl() {
		return dealerPicUrl;
	}
	public void setDealerPicUrl(String dealerPicUrl) {
		this.dealerPicUrl = dealerPicUrl;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}

	public long getDealerId() {
		return dealerId;
	}
	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}
	public String getDealerName() {
		return dealerName;
	}
	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}
	public String getDealerReplyComment() {
		return dealerReplyComment;
	}
	public void setDealerReplyComment(String dealerReplyComment) {
		this.dealerReplyComment = dealerReplyComment;
	}
	public long getDealerReplyTime() {
		return dealerReplyTime;
	}
	public void setDealerReplyTime(long dealerReplyTime) {
		this.dealerReplyTime = dealerReplyTime;
	}
	public String getAdditionalComment() {
		return additionalComment;
	}
	public void setAdditionalComment(String additionalComment) {
		this.additionalComment = additionalComment;
	}
	public long getAdditionalTime() {
		return additionalTime;
	}
	public void setAdditionalTime(long additionalTime) {
		this.additionalTime = additionalTime;
	}
	
}
