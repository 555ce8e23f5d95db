/*
 * Shows the confirmation page for a licence-service item taken from the shopping cart. onCreate
 * sets up the views. initData then reads the dealer, business and cart item from the intent's
 * "bundle" extra and asks the server for the item's order details. The reply returns through
 * onSuccess or onFail, keyed by HTTPREQUESTCODE_INFODETAILS, and setData fills the prices and fee
 * rows, scaling the totals by buyCount. The request, setData and the callbacks share fields
 * inherited from BaseLicenseOrderInfoActivity, and submitting hands off to the inherited
 * gotoOrderConfirm.
 */
package com.melrotra.ebs.shoppingcar;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseLicenseOrderInfoActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.LicenseBusinessBean;
import com.melrotra.ebs.bean.LicenseInfoConfirmBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 执照订单信息页面
 * 
 */
public class LicenseOrderDetailActivity extends BaseLicenseOrderInfoActivity {

	/**
	 * Cart entry being confirmed; it supplies the quantity, the shelf id and the cart goods id
	 * sent to the server. It stays null when the bundle lacks it, and requestInfoDetails then
	 * fails at once.
	 */
	private ShoppingCartGoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// View setup runs before initData, because initData writes into tv_companyname and
		// asv_buynum and starts the request.
		initview();
		initData();
	}

	private void initview() {
		super.initView();
		setTitle(R.string.info_confirm);
		// 隐藏加入购物车按钮
		findViewById(R.id.dcbtn_addbuycar).setVisibility(View.GONE);
		// 设置服务商标签
		TextView tv_storeName = (TextView) findViewById(R.id.tv_storeName);
		tv_storeName.setText(getString(R.string.store));
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			// Any business bean read here is replaced in setData by one built from the server
			// reply.
			mLicenseBusiness = (LicenseBusinessBean) bundle.getSerializable(
					"com.melrotra.ebs.base.LicenseBusinessBean");
			mDealer = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean");
			goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable(
					"com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
		}
		if (mDealer != null) {
			tv_companyname.setText(mDealer.getDealerName());
		}
		if (goodsInfo != null) {
			// The cart quantity seeds buyCount and the quantity stepper; setData multiplies the
			// tax, certificate fee, order fee and points by it.
			buyCount = goodsInfo.getNumber();
			asv_buynum.setCount(buyCount, false);
			if (mDealer != null) {
				// The cart item's shelf id is copied onto the dealer bean only when both beans are
				// present.
				mDealer.setShelvesId(goodsInfo.getShelvesId());
			}
		}
		asv_buynum.setOnTextChange(this);
		requestInfoDetails();
	}

	private void setData(LicenseInfoConfirmBean infoConfirmBean) {
		// A missing or wrongly typed reply goes through onFail with status 500, so the user gets
		// the same retry view as after a failed request.
		if (infoConfirmBean == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500,
					new AppException(getString(R.string.no_request_data)));
		} else {
			mLicenseInfoConfirm = infoConfirmBean;
			// Builds a fresh business bean from the reply; each flag is true only when the server
			// sends 1, so 0 or any other value counts as false.
			mLicenseBusiness = new LicenseBusinessBean();
			LicenseInfoBean bean = infoConfirmBean.getInfo();
			mLicenseBusiness.setDriverLicense(bean.getIsAnnualPapers() == 1);
			mLicenseBusiness.setRoadSportLicense(bean.getIsRoadTransport() == 1);
			mLicenseBusiness.setRoadSportExamReport(bean.getIsTestReport() == 1);
			mLicenseBusiness.setPayPurchaseTax(bean.getIsPurchaseTax() == 1);
			mLicenseBusiness.setBillAmount(bean.getBillAmount());
			mLicenseBusiness.setLicenseType(bean.getType());

			tv_address.setText(infoConfirmBean.getStoreAddress());
			// Per-unit amounts are multiplied by buyCount, e.g. a total price of 150 with buyCount
			// 2 shows 300 as formatted by Arith.numberFormat. The detailed fee rows further down
			// show single-unit amounts.
			tv_taxprice.setText(getString(R.string.x_money,
					Arith.numberFormat(Arith.multiply(infoConfirmBean.getPurchaseTaxAmount(), buyCount))));
			tv_examinedfee.setText(Arith.numberFormat(Arith.multiply(
					mLicenseInfoConfirm.getCertificateFee(), buyCount)) + "元");
			tv_orderfee.setText(Arith
					.numberFormat(Arith.multiply(infoConfirmBean.getTotalPrice(), buyCount)) + "元");
			// 积分
			tv_integral.setText(mLicenseInfoConfirm.getIntegral().intValue() * buyCount + "");
			// Without purchase tax the tax row is hidden, and its text is overwritten with the
			// invoice amount times buyCount.
			if (!mLicenseBusiness.isPayPurchaseTax()) {
				layout_taxprice.setVisibility(View.GONE);
				tv_taxprice.setText(Arith.numberFormat(Arith.multiply(mLicenseBusiness
						.getInvoiceAmount(), buyCount))
						+ "元");
			}
			tv_serviceContent.setText(mLicenseInfoConfirm.getServiceContent());
			tv_provideInfo.setText(mLicenseInfoConfirm.getNeedInformation());
			tv_costInfo.setText(mLicenseInfoConfirm.getFeeDesc());
			// 驾驶证
			if (mLicenseBusiness.isDriverLicense()) {
				// Each licence section is shown only when its flag from the reply is set;
				// otherwise its layout keeps its initial visibility.
				layoutCertificatecost.setVisibility(View.VISIBLE);
				// 环保费用
				tvCertificatEcoPrice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getGreenFee())));
				// 驾驶证考试费用
				tvCertificateExamprice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getLicenseTestFee())));
				// 证照费价格
				tvCertificatePiccostPrice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getLicenseFee())));
				// 委托费价格
				tvCertificateReplaceprice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getCommissionFee())));
				// 材料费价格
				tvCertificateStuffprice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getMaterialsFee())));
				tv_certificate_driver_remark_cost.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getTachographsPrice())));// 记录仪价格

			}
			// 道路运输证
			if (mLicenseBusiness.isRoadSportLicense()) {

				layoutRoadtransport.setVisibility(View.VISIBLE);
				// 产品费用
				tvRoadtransportProduct.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getCost())));
				// 会员费费用
				tvRoadtransportMember.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getMembershipFees())));
				// 测试费用
				tvRoadtransportExamprice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getTestFee())));
				// 代理费费用
				tvRoadtransportAgent.setText(getString(R.string.x_money, Arith
						.numberFormat(infoConfirmBean.getAgentFee())));
				// 道路运输证费用
				tv_roadtransport_license.setText(getString(R.string.x_money, Arith
						.numberFormat(infoConfirmBean.getTransportLicenseFee())));
				// 材料费费用
				tv_roadtransport_materail.setText(getString(R.string.x_money, Arith
						.numberFormat(infoConfirmBean.getTransportMaterialsFee())));
			}
			// 道路运输检测报告
			if (mLicenseBusiness.isRoadSportExamReport()) {
				// This section reuses getTestFee and getAgentFee, so when both road transport
				// flags are set the same two amounts appear in both sections.
				layoutRoadtransportReport.setVisibility(View.VISIBLE);
				// 测试费用
				tvRoadtransportReportExamprice.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getTestFee())));
				// 代理费费用
				tvRoadtransportReportAgent.setText(getString(R.string.x_money,
						Arith.numberFormat(infoConfirmBean.getAgentFee())));
			}
		}
	}

	/**
	 * 获取订单信息列表
	 */
	private void requestInfoDetails() {
		// Both the cart item and the dealer are required; only the cart goods id is sent,
		// serialized by fastjson as a one-key JSON object.
		if (goodsInfo != null && mDealer != null) {
			showLoading(rl_layout, getString(R.string.loading_data_wait));

			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("shoppingCartGoodsId", goodsInfo.getShoppingCartGoodsId());
			HttpUtils.getInstance(this).getOrderDetailsFromShoppingCar(JSON.toJSONString(mapParams),
					new JSONHttpResponseHandler<LicenseInfoConfirmBean>(this,
							LicenseInfoConfirmBean.class, ConsWhat.HTTPREQUESTCODE_INFODETAILS));
		} else {
			// Missing inputs go straight to onFail, which puts the retry view in place of the page
			// content.
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
					getString(R.string.incomplete_param)));
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its clicks first; only the submit button is handled here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submitorder:
			gotoOrderConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity has started finishing are dropped, so no views of
		// a closing page are touched.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				restoreView(rl_layout);
				// Any other bean type becomes null, which setData turns into a failure.
				setData(entity instanceof LicenseInfoConfirmBean ? (LicenseInfoConfirmBean) entity : null);
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
				// Retry re-runs requestInfoDetails with the same goodsInfo and mDealer fields.
				showErrorView(rl_layout, getString(R.string.retry_content),
						getString(R.string.retry), new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								requestInfoDetails();
							}
						});
				break;
			default:
				break;
			}
			// The base handler runs for every request code, after the error view is in place.
			super.onFail(what, status, ex);
		}
	}
}
