/*
 * Shows a car-loan product's price, down payment, loan, interest and fee breakdown for one order
 * line. onCreate binds the views, then initData reads the order goods bean from the intent's
 * "bundle" extra and sends a goods-details request keyed by that bean's skuId, with a loading
 * state shown over the scroll view. The reply arrives through the BaseActivity callbacks.
 * onSuccess restores the scroll view and fills every row from the CarLoanGoodsDetailsBean. onFail
 * swaps in an error view whose retry button sends the same request again.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.carloan.CarLoanGoodsDetailsBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.HashMap;
import java.util.Map;

public class OrderCarloanGoodsDetailsActivity extends BaseActivity {
	private TextView tv_total;
	private TextView tv_so_total;
	private TextView tv_so_ratio;
	private TextView tv_repayment_periods;
	private TextView tv_firstcar_prices;
	private TextView tv_loan_money;
	private TextView tv_lixi;
	private TextView tv_month_money;
	private TextView tv_security_deposit;
	private TextView tv_renewal;
	private TextView tv_fee;
	private TextView tv_investigation_costs;
	private TextView tv_gps_cost;
	private TextView tv_archive_fee;
	private TextView tv_risk_cost;
	private TextView tv_notary_fees;
	private TextView tv_manage;
	private TextView tv_yearAnnualRate;
	private TextView tv_business_content;
	private TextView tv_need_data_content;
	private TextView tv_cost_detail_content;
	private TextView tv_business_requirements_content;
	/**
	 * Holds every detail row; the loading, error and restored states are all switched on this one
	 * view.
	 */
	private ScrollView layout_parent;
	/**
	 * Assigned only in initData; requestCarloanDetails and the retry listener both read it, so it
	 * must be set before any request is sent.
	 */
	private OrderAllGoodsDetailBean goodsDetailBean;
	private TextView goods_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initView, because findViewById looks ids up in this layout.
		setContentView(R.layout.activity_carloan_goods_details);
		setTitle(getString(R.string.goodsDetails));
		initView();
		// Runs after initView because it writes goods_title and the request shows loading over
		// layout_parent.
		initData();
	}

	private void initView() {
		tv_total = (TextView) findViewById(R.id.tv_total);
		tv_so_total = (TextView) findViewById(R.id.tv_so_total);
		tv_so_ratio = (TextView) findViewById(R.id.tv_so_ratio);
		tv_repayment_periods = (TextView) findViewById(R.id.tv_repayment_periods);
		tv_firstcar_prices = (TextView) findViewById(R.id.tv_firstcar_prices);
		tv_loan_money = (TextView) findViewById(R.id.tv_loan_money);
		tv_lixi = (TextView) findViewById(R.id.tv_lixi);
		tv_month_money = (TextView) findViewById(R.id.tv_month_money);
		tv_security_deposit = (TextView) findViewById(R.id.tv_security_deposit);
		tv_renewal = (TextView) findViewById(R.id.tv_renewal);
		tv_fee = (TextView) findViewById(R.id.tv_fee);
		tv_investigation_costs = (TextView) findViewById(R.id.tv_investigation_costs);
		tv_gps_cost = (TextView) findViewById(R.id.tv_gps_cost);
		tv_archive_fee = (TextView) findViewById(R.id.tv_archive_fee);
		tv_risk_cost = (TextView) findViewById(R.id.tv_risk_cost);
		tv_notary_fees = (TextView) findViewById(R.id.tv_notary_fees);
		tv_manage = (TextView) findViewById(R.id.tv_manage);
		tv_yearAnnualRate = (TextView) findViewById(R.id.tv_yearAnnualRate);
		tv_business_content = (TextView) findViewById(R.id.tv_business_content);
		tv_need_data_content = (TextView) findViewById(R.id.tv_need_data_content);
		tv_cost_detail_content = (TextView) findViewById(R.id.tv_cost_detail_content);
		tv_business_requirements_content = (TextView) findViewById(R.id.tv_business_requirements_content);
		layout_parent = (ScrollView) findViewById(R.id.layout_parent);
		goods_title = (TextView) findViewById(R.id.goods_title);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle extra no request is sent and every row keeps its layout default text.
		if (bundle != null) {
			goodsDetailBean = (OrderAllGoodsDetailBean) bundle
					.getSerializable("OrderAllGoodsDetailBean");
			// goodsDetailBean is assigned first, because the request reads its skuId from that
			// field.
			requestCarloanDetails(goodsDetailBean.getOrderGoodsId());
			goods_title.setText(goodsDetailBean.getOrderDesc());
		}

	}

	/**
	 * @Description:按商品skuId查询车贷产品详情。
	 * @param orderGoodsId
	 */
	private void requestCarloanDetails(long orderGoodsId) {
		showLoading(layout_parent, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<String, Object>();
		// The request body is a JSON object with two keys: a fixed car-loan business type, and the
		// skuId from goodsDetailBean.
		mapParams.put("businessType", Constants.SERVICETYPE_CARLOAN);
		mapParams.put("skuId", goodsDetailBean.getSkuId());
		// The handler parses the reply into CarLoanGoodsDetailsBean and tags it with
		// CARLOANGOODSDETAILS, the value onSuccess and onFail switch on.
		HttpUtils.getInstance(this).getGoodsDetails(
				JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<CarLoanGoodsDetailsBean>(this,
						CarLoanGoodsDetailsBean.class,
						ConsWhat.CARLOANGOODSDETAILS));
	}

	/**
	 * Most values are shown raw through String.valueOf with no formatting; only the annual rate
	 * goes through Arith.numberFormat.
	 */
	private void setData(CarLoanGoodsDetailsBean carLoanGoodsDetailsBean) {
		tv_total.setText(String.valueOf(carLoanGoodsDetailsBean.getTotalPrice()));
		tv_so_total.setText(String.valueOf(carLoanGoodsDetailsBean.getFirstPayTotal()));
		// A percent sign is appended, so a scale of 30 shows as "30%".
		tv_so_ratio.setText(carLoanGoodsDetailsBean.getFirstPayScale() + "%");
		// The period count is shown with a unit suffix appended.
		tv_repayment_periods.setText(carLoanGoodsDetailsBean.getRefundPeriods()
				+ "期");
		tv_firstcar_prices.setText(String.valueOf(carLoanGoodsDetailsBean
				.getFirstPayAmount()));
		tv_loan_money.setText(String.valueOf(carLoanGoodsDetailsBean
				.getLoanAmount()));
		tv_lixi.setText(String.valueOf(carLoanGoodsDetailsBean.getInterest()));
		tv_month_money.setText(String.valueOf(carLoanGoodsDetailsBean
				.getMonthlyPayAmount()));
		tv_security_deposit.setText(String.valueOf(carLoanGoodsDetailsBean
				.getMargin()));
		tv_renewal.setText(String.valueOf(carLoanGoodsDetailsBean
				.getContinueMargin()));
		tv_fee.setText(String.valueOf(carLoanGoodsDetailsBean.getFee()));
		tv_investigation_costs.setText(String.valueOf(carLoanGoodsDetailsBean
				.getInvestigationFee()));
		tv_gps_cost.setText(String.valueOf(carLoanGoodsDetailsBean.getGpsFee()));
		tv_archive_fee.setText(String.valueOf(carLoanGoodsDetailsBean
				.getFileFee()));
		tv_risk_cost.setText(String.valueOf(carLoanGoodsDetailsBean
				.getRiskFee()));
		tv_notary_fees.setText(String.valueOf(carLoanGoodsDetailsBean
				.getNotaryFee()));
		tv_manage.setText(String.valueOf(carLoanGoodsDetailsBean
				.getManageFee()));
		// The rate is formatted by Arith.numberFormat before the percent sign is added.
		tv_yearAnnualRate.setText(Arith.numberFormat(carLoanGoodsDetailsBean
				.getLoanRate())
				+ "%");
		tv_business_content.setText(carLoanGoodsDetailsBean.getServiceContent());
		tv_need_data_content.setText(carLoanGoodsDetailsBean
				.getNeedInformation());
		tv_cost_detail_content.setText(carLoanGoodsDetailsBean.getFeeDesc());
		tv_business_requirements_content.setText(carLoanGoodsDetailsBean
				.getBusinessRequirement());

	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		try {
			super.onSuccess(what, status, entity);
			switch (what) {
			// Replies with any other what code are ignored here after the base class handles them.
			case ConsWhat.CARLOANGOODSDETAILS:
				// The view is restored before setData, so if filling the rows throws, the partly
				// filled rows stay visible and the exception is only printed.
				restoreView(layout_parent);
				setData((CarLoanGoodsDetailsBean) entity);
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		try {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.CARLOANGOODSDETAILS:
				// The retry listener calls requestCarloanDetails again, which puts the loading
				// state back over this error view.
				showErrorView(layout_parent, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestCarloanDetails(goodsDetailBean
										.getOrderGoodsId());
							}
						});
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
