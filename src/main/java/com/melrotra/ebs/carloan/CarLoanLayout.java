/*
 * Inflates a car-loan fee layout into this LinearLayout and keeps references to its text fields.
 * Four header labels act as expanders: a click on one flips its matching content text between GONE
 * and VISIBLE. Both constructors run initView, so every field is bound and the listeners are set
 * before any click can arrive. The fee and amount fields are only looked up here, and this class
 * writes no text to them.
 */
package com.melrotra.ebs.carloan;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;

/**
 * 车贷申请费用
 * 
 */
public class CarLoanLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * 交易款（不含服务费）
	 */
	private TextView tv_total;
	/**
	 * 头款（首付款+服务费）
	 */
	private TextView tv_so_total;
	/**
	 * 车价
	 */
	private TextView tv_car_prices;
	/**
	 * 抵押金额
	 */
	private TextView tv_loan_money;
	/**
	 * 月息
	 */
	private TextView tv_lixi;
	/**
	 * 月还款额
	 */
	private TextView tv_month_money;
	/**
	 * 首付比例
	 */
	private TextView tv_so_ratio;
	/**
	 * 还款期数
	 */
	private TextView tv_repayment_periods;
	/**
	 * 首付款
	 */
	private TextView tv_security_deposit;
	/**
	 * 服务费
	 */
	private TextView tv_renewal;

	/**
	 * 杂费
	 */
	private TextView tv_fee;
	/**
	 * 调查费
	 */
	private TextView tv_investigation_costs;
	/**
	 * GPS
	 */
	private TextView tv_gps_cost;
	/**
	 * 档案费
	 */
	private TextView tv_archive_fee;
	/**
	 * 风险金
	 */
	private TextView tv_risk_cost;
	/**
	 * 公证费
	 */
	private TextView tv_notary_fees;
	/**
	 * 管理费
	 */
	private TextView tv_manage;
	/**
	 * 商家提供业务
	 */
	private TextView tv_business;
	/**
	 * 商家提供业务内容
	 */
	private TextView tv_business_content;
	/**
	 * 申请客户需提供资料
	 */
	private TextView tv_need_data;
	/**
	 * 申请客户需提供资料内容
	 */
	private TextView tv_need_data_content;
	/**
	 * 金融服务商费用明细
	 */
	private TextView tv_cost_detail;
	/**
	 * 金融服务商费用明细内容
	 */
	private TextView tv_cost_detail_content;
	/**
	 * 商家对客户业务要求
	 */
	private TextView tv_business_requirements;
	/**
	 * 商家对客户业务要求内容
	 */
	private TextView tv_tv_business_requirements_content;

	/**
	 * Constructor used when the view is declared in XML; attrs carries that declaration's
	 * attributes, and setup is the same as in the code-only constructor.
	 */
	public CarLoanLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public CarLoanLayout(Context context) {
		super(context);
		initView();
	}

	/**
	 * Inflating with this as the root attaches the layout's children under this view, so view is
	 * this layout and each lookup searches the inflated tree.
	 */
	private void initView() {
		View view = View.inflate(getContext(), R.layout.layout_car_loan, this);
		tv_total = (TextView) view.findViewById(R.id.tv_total);
		tv_so_total = (TextView) view.findViewById(R.id.tv_so_total);
		tv_car_prices = (TextView) view.findViewById(R.id.tv_car_prices);
		tv_loan_money = (TextView) view.findViewById(R.id.tv_loan_money);
		tv_lixi = (TextView) view.findViewById(R.id.tv_lixi);
		tv_month_money = (TextView) view.findViewById(R.id.tv_month_money);
		tv_so_ratio = (TextView) view.findViewById(R.id.tv_so_ratio);
		tv_repayment_periods = (TextView) view.findViewById(R.id.tv_repayment_periods);
		tv_security_deposit = (TextView) view.findViewById(R.id.tv_security_deposit);
		tv_renewal = (TextView) view.findViewById(R.id.tv_renewal);
		tv_fee = (TextView) view.findViewById(R.id.tv_fee);
		tv_investigation_costs = (TextView) view
				.findViewById(R.id.tv_investigation_costs);
		tv_gps_cost = (TextView) view.findViewById(R.id.tv_gps_cost);
		tv_archive_fee = (TextView) view.findViewById(R.id.tv_archive_fee);
		tv_risk_cost = (TextView) view.findViewById(R.id.tv_risk_cost);
		tv_notary_fees = (TextView) view.findViewById(R.id.tv_notary_fees);
		tv_manage = (TextView) view.findViewById(R.id.tv_manage);
		tv_business = (TextView) view.findViewById(R.id.tv_business);
		tv_business_content = (TextView) view
				.findViewById(R.id.tv_business_content);
		tv_need_data = (TextView) view.findViewById(R.id.tv_need_data);
		tv_need_data_content = (TextView) view
				.findViewById(R.id.tv_need_data_content);
		tv_cost_detail = (TextView) view.findViewById(R.id.tv_cost_detail);
		tv_cost_detail_content = (TextView) view
				.findViewById(R.id.tv_cost_detail_content);
		tv_business_requirements = (TextView) view
				.findViewById(R.id.tv_business_requirements);
		// The field with the doubled prefix is bound to id tv_business_requirements_content, and
		// onClick toggles it when tv_business_requirements is clicked.
		tv_tv_business_requirements_content = (TextView) view
				.findViewById(R.id.tv_business_requirements_content);
		// Only these four headers use this class as their listener, so onClick sees only their
		// ids.
		tv_business.setOnClickListener(this);
		tv_need_data.setOnClickListener(this);
		tv_cost_detail.setOnClickListener(this);
		tv_business_requirements.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each header id maps to exactly one content view, and any other id falls to default and
		// does nothing.
		switch (v.getId()) {
		case R.id.tv_business:
			showAndHidden(tv_business_content);
			break;
		case R.id.tv_need_data:
			showAndHidden(tv_need_data_content);
			break;
		case R.id.tv_cost_detail:
			showAndHidden(tv_cost_detail_content);
			break;
		case R.id.tv_business_requirements:
			showAndHidden(tv_tv_business_requirements_content);
			break;

		default:
			break;
		}
	}

	/**
	 * The visibility test is one-sided. GONE becomes VISIBLE, but anything else becomes GONE,
	 * including INVISIBLE. So a content view that starts INVISIBLE is hidden on the first click,
	 * not shown.
	 */
	private void showAndHidden(View view) {
		view.setVisibility(view.getVisibility() == GONE ? VISIBLE : GONE);
	}

}
