/*
 * Holds the parsed pie-chart detail reply: title supplies the header's type, id, value, name and
 * rate, and detail supplies the listed records.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.melrotra.ebs.base.BaseBean;

import java.util.List;

/**
 * 报表中分类饼状图点击事件跳转类型列表
 */
public class ReportTypeDetailEntity extends BaseBean {

	private PieDataDto title;
	private List<CashBookItemBean> detail;
	public PieDataDto getTitle() {
		return title;
	}

	public void setTitle(PieDataDto title) {
		this.title = title;
	}

	public List<CashBookItemBean> getDetail() {
		return detail;
	}

	public void setDetail(List<CashBookItemBean> detail) {
		this.detail = detail;
	}
}
