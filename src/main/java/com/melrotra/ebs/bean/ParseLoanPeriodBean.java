/*
 * Supplies fixed choice lists of loan periods as LoanPeriodBean label-and-number pairs, one list
 * in months and one in years.
 */
package com.melrotra.ebs.bean;

import com.melrotra.ebs.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ParseLoanPeriodBean extends BaseBean {

	private List<LoanPeriodBean> list_loanPeriods;

	/**
	 * Builds a new list on each call and overwrites the field, so any list set through
	 * setList_loanRates is lost. The number is the month count, for example "三个月" with 3.
	 */
	public List<LoanPeriodBean> getListLoanPeriods() {
		list_loanPeriods = new ArrayList<LoanPeriodBean>();
		list_loanPeriods.add(new LoanPeriodBean("一个月", 1));
		list_loanPeriods.add(new LoanPeriodBean("三个月", 3));
		list_loanPeriods.add(new LoanPeriodBean("六个月", 6));
		list_loanPeriods.add(new LoanPeriodBean("十二个月", 12));
		list_loanPeriods.add(new LoanPeriodBean("十八个月", 18));
		return list_loanPeriods;
	}
	
	/**
	 * This one also rebuilds and overwrites the same field. Each label is paired with its number of
	 * years, for example "2年" with 2.
	 */
	public List<LoanPeriodBean> getListLoanPeriods1() {
		list_loanPeriods = new ArrayList<LoanPeriodBean>();
		list_loanPeriods.add(new LoanPeriodBean("1年", 1));
		list_loanPeriods.add(new LoanPeriodBean("2年", 2));
		list_loanPeriods.add(new LoanPeriodBean("3年", 3));
		list_loanPeriods.add(new LoanPeriodBean("4年", 4));
		list_loanPeriods.add(new LoanPeriodBean("5年", 5));
		return list_loanPeriods;
	}
	

	/**
	 * Despite its name, this assigns list_loanPeriods, and either getter replaces that value on
	 * its next call.
	 */
	public void setList_loanRates(List<LoanPeriodBean> list_loanRates) {
		this.list_loanPeriods = list_loanRates;
	}

}
