/*
 * Holds one page of bank card results, BankCardsResultDto from the pay package, as rows alongside
 * PageBean's paging fields.
 */
package com.melrotra.ebs.bean.entity;

import com.melrotra.ebs.bean.PageBean;
import com.melrotra.ebs.bean.pay.BankCardsResultDto;

import java.util.List;

/**
 * 银行卡列表
 * @ClassName: BankEntity
 */
public class BankEntity extends PageBean {

	private List<BankCardsResultDto> rows;

	public List<BankCardsResultDto> getRows() {
		return rows;
	}

	public void setRows(List<BankCardsResultDto> rows) {
		this.rows = rows;
	}
}
