/*
 * Holds a dealer's comment about one buyer: the order summary, the comment text and its time, plus
 * the dealer id and buyer name declared at the bottom of the class.
 */
package com.melrotra.ebs.bean.order;

/**
 * 
 * @ClassName: DealerCommentMemberBean 
 * @Description: 代表商关于买家的数据的javabean
 *
 */
public class DealerCommentMemberBean extends BaseOrderCommentPreviewBean{
	private String orderDesc;//商品的概要
	private String estimateComment;//关于该买家的评论
	private long estimateTime;//评论的时间
	public String getOrderDesc() {
		return orderDesc;
	}
	/**
	 * The comment and time accessors override the parent's, but they read and write this class's
	 * own fields. Values stored through them therefore live here and not in whatever the parent
	 * keeps.
	 */
	@Override
	public String getEstimateComment() {
		return estimateComment;
	}
	@Override
	public void setEstimateComment(String estimateComment) {
		this.estimateComment = estimateComment;
	}
	@Override
	public long getEstimateTime() {
		return estimateTime;
	}
	@Override
	public void setEstimateTime(long estimateTime) {
		this.estimateTime = estimateTime;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
	public long getEstimateDealerId() {
		return estimateDealerId;
	}
	public void setEstimateDealerId(long estimateDealerId) {
		this.estimateDealerId = estimateDealerId;
	}
	public String getEvaluatedMemberName() {
		return evaluatedMemberName;
	}
	public void setEvaluatedMemberName(String evaluatedMemberName) {
		this.evaluatedMemberName = evaluatedMemberName;
	}
	private long estimateDealerId;
	private String evaluatedMemberName;
}
