/*
 * Carries a dealer's merchant-audit record and turns its approval state into a coloured HTML
 * status line for display. Fields are filled through the all-argument constructor or through
 * setters. getStatus then reads approveState and approveComment and splices in the phone number
 * the caller passes.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

public class MerchantAuditBean extends BaseBean {
	// 商家id
	private long dealerId;
	// 是否可编辑
	private boolean editable;
	// 审核状态
	// 已审核（通过审核） 101200
	// 审核中 101201
	// 已驳回 101202
	private int approveState;
	// 名称
	private String name;
	// 剩余处理时长
	private int remainingTime;
	// 备注
	private String approveComment;

	public MerchantAuditBean() {
		super();
	}

	public MerchantAuditBean(long dealerId, boolean editable,
			int approveState, String name, int remainingTime,
			String approveComment) {
		super();
		this.dealerId = dealerId;
		this.editable = editable;
		this.approveState = approveState;
		this.name = name;
		this.remainingTime = remainingTime;
		this.approveComment = approveComment;
	}

	public long getDealerId() {
		return dealerId;
	}

	public void setDealerId(long dealerId) {
		this.dealerId = dealerId;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public int getApproveState() {
		return approveState;
	}

	public void setApproveState(int approveState) {
		this.approveState = approveState;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getRemainingTime() {
		return remainingTime;
	}

	public void setRemainingTime(int remainingTime) {
		this.remainingTime = remainingTime;
	}

	public String getApproveComment() {
		return approveComment;
	}

	public void setApproveComment(String approveComment) {
		this.approveComment = approveComment;
	}

	/**
	 * Maps the three documented state codes to HTML font markup. The approved and in-review texts
	 * embed only the phone, while the rejected text also inserts approveComment as the reason. Any
	 * other state matches no case, and the method returns an empty string. A null phone or comment
	 * is concatenated as the text null.
	 */
	public String getStatus(String phone) {
		String status = "";
		switch (getApproveState()) {
		case 101200:
			status = "<font color='#54CF1D'>已审批</font>"
					+ "<font color='#737373'>;如有任何疑问,可拨打客户电话:"
					+ phone + "</font>";
			break;
		case 101201:
			status = "<font color='#038FCC'>审批中</font>"
					+ "<font color='#737373'>;审批人员正在审核中,请耐心等待,如有任何疑问,可拨打客户电话:"
					+ phone + "</font>";
			break;
		case 101202:
			status = "<font color='#FF4C4C'>已驳回</font>"
					+ "<font color='#737373'>;驳回原因:"
					+ getApproveComment() + ".如有任何疑问,可拨打客户电话:"
					+ phone + "</font>";
			break;
		}
		return status;
	}
}
