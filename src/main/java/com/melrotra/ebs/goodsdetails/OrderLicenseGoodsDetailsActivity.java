/*
 * Shows the fee breakdown of one licensing item from an order. onCreate looks up all views, then
 * reads the order item from the launching intent and asks the server for that item's details,
 * keyed by its sku id. The answer comes back through onSuccess, which hands the parsed bean to
 * setData; setData picks a layout by the numeric certificate type and reveals only the fee
 * sections whose flags equal 1. onFail swaps the scroll area for an error view whose retry button
 * sends the same request again.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.license.LicenseGoodsDetailsBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.HashMap;
import java.util.Map;

/***
 * 订单中商品详情页面 单独上牌
 */
public class OrderLicenseGoodsDetailsActivity extends BaseActivity {

	/**
	 * Title line; setData sets its text and colour only in the 106402 branch, so in other cases it
	 * keeps whatever the layout gives it.
	 */
	private TextView license_title;
	/* 预估收入文本框 */
	private TextView tv_examinedfee, tv_orderfee, tv_purchasefee;
	/* 证件工本费布局 */
	private LinearLayout layout_certificate_cost;

	/* 成品号牌(件) */
	private TextView tv_certificate_replaceprice;
	/* 防伪材质(张） */
	private TextView tv_certificate_stuffprice;
	/* 检验单 */
	private TextView tv_certificate_examprice;
	/* 牌照工本费 */
	private TextView tv_certificate_piccost_price;
	/* 绿色收费 */
	private TextView tv_certificate_eco_price;
	/* 行驶证表册+IC卡 */
	private TextView tv_certificate_driver_remark_cost;

	/* 道路运输证布局 */
	private LinearLayout layout_roadtransport;

	/* 会员费 */
	private TextView tv_roadtransport_member;
	/* 检验费 */
	private TextView tv_roadtransport_examprice;
	/* 代理费 */
	private TextView tv_roadtransport_agent;
	/* 道路运输证工本费 */
	private TextView tv_roadtransport_product;
	/* 道路运输证牌照工本费 */
	private TextView tv_roadtransport_license;
	/* 道路运输证材料费 */
	private TextView tv_roadtransport_materail;

	/* 环保检测单布局 */
	private LinearLayout layout_roadtransport_report;

	/* 环保检测费 */
	private TextView tv_roadtransport_report_examprice;
	/* 代理费 */
	private TextView tv_roadtransport_report_agent;

	/* 年检数据布局 */
	private LinearLayout layout_annual_examine;
	/* 年检 - 检测费 */
	private TextView tv_annualexamine_checkprice;
	/* 年检 - 代理费 */
	private TextView tv_annualexamine_agent;
	/* 年检 - 材料费 */
	private TextView tv_annualexamine_material;

	/* 年检 - 绿色收费 */
	private TextView tv_annualexamine_areafee;
	/* 年检 - 牌照工本费 */
	private TextView tv_annualexamine_licensefee;

	/* 道路年检数据布局 */
	private LinearLayout layout_annual_roadtransport;
	/* 道路年检 - 检测费 */
	private TextView tv_annual_roadtransport_checkprice;
	/* 道路年检 - 代理费 */
	private TextView tv_annual_roadtransport_agent;

	/* 道路年检 - 会员费 */
	private TextView tv_annual_roadtransport_commercial;
	/* 道路年检 - 工本费 */
	private TextView tv_annual_roadtransport_license;
	/* 道路年检 - 材料费 */
	private TextView tv_annual_roadtransport_materail;

	/**
	 * Label set only in the 106402 branch; it is left as laid out otherwise.
	 */
	private TextView license_name;

	/**
	 * Content area that is passed to showLoading, restoreView and showErrorView, so loading and
	 * error states replace this view and not the whole screen.
	 */
	private ScrollView la_scrollview;

	/**
	 * Order item passed in by the caller; it supplies the sku id for the request, the order total
	 * shown in setData and the retry request, so it must be set before any of them run.
	 */
	private OrderAllGoodsDetailBean goodsDetailBean;

	/**
	 * initView must run before initData, because initData may start the request, which calls
	 * showLoading on la_scrollview and so needs that view already looked up.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_license_goods_details);
		setTitle(getString(R.string.public_merchandise_details));
		initView();
		initData();
	}

	/**
	 * Looks up every view once into fields; ids must exist in activity_license_goods_details or
	 * the casts give null fields that fail later in setData.
	 */
	private void initView() {
		license_title = (TextView) findViewById(R.id.license_title);
		tv_examinedfee = (TextView) findViewById(R.id.tv_examinedfee);
		tv_orderfee = (TextView) findViewById(R.id.tv_orderfee);
		tv_purchasefee = (TextView) findViewById(R.id.tv_purchasefee);
		layout_certificate_cost = (LinearLayout) findViewById(R.id.layout_certificate_cost);
		tv_certificate_replaceprice = (TextView) findViewById(R.id.tv_certificate_replaceprice);
		tv_certificate_stuffprice = (TextView) findViewById(R.id.tv_certificate_stuffprice);
		tv_certificate_examprice = (TextView) findViewById(R.id.tv_certificate_examprice);
		tv_certificate_piccost_price = (TextView) findViewById(R.id.tv_certificate_piccost_price);
		tv_certificate_eco_price = (TextView) findViewById(R.id.tv_certificate_eco_price);
		tv_certificate_driver_remark_cost = (TextView) findViewById(R.id.tv_certificate_driver_remark_cost);

		layout_roadtransport = (LinearLayout) findViewById(R.id.layout_roadtransport);
		tv_roadtransport_member = (TextView) findViewById(R.id.tv_roadtransport_member);
		tv_roadtransport_examprice = (TextView) findViewById(R.id.tv_roadtransport_examprice);
		tv_roadtransport_agent = (TextView) findViewById(R.id.tv_roadtransport_agent);
		tv_roadtransport_product = (TextView) findViewById(R.id.tv_roadtransport_product);
		tv_roadtransport_license = (TextView) findViewById(R.id.tv_roadtransport_license);
		tv_roadtransport_materail = (TextView) findViewById(R.id.tv_roadtransport_materail);

		layout_roadtransport_report = (LinearLayout) findViewById(R.id.layout_roadtransport_report);
		tv_roadtransport_report_examprice = (TextView) findViewById(R.id.tv_roadtransport_report_examprice);
		tv_roadtransport_report_agent = (TextView) findViewById(R.id.tv_roadtransport_report_agent);

		layout_annual_examine = (LinearLayout) findViewById(R.id.layout_annual_examine);
		tv_annualexamine_checkprice = (TextView) findViewById(R.id.tv_annualexamine_checkprice);
		tv_annualexamine_agent = (TextView) findViewById(R.id.tv_annualexamine_agent);
		tv_annualexamine_material = (TextView) findViewById(R.id.tv_annualexamine_material);
		tv_annualexamine_areafee = (TextView) findViewById(R.id.tv_annualexamine_areafee);
		tv_annualexamine_licensefee = (TextView) findViewById(R.id.tv_annualexamine_licensefee);

		layout_annual_roadtransport = (LinearLayout) findViewById(R.id.layout_annual_roadtransport);
		tv_annual_roadtransport_checkprice = (TextView) findViewById(R.id.tv_annual_roadtransport_checkprice);
		tv_annual_roadtransport_agent = (TextView) findViewById(R.id.tv_annual_roadtransport_agent);
		tv_annual_roadtransport_commercial = (TextView) findViewById(R.id.tv_annual_roadtransport_commercial);
		tv_annual_roadtransport_license = (TextView) findViewById(R.id.tv_annual_roadtransport_license);
		tv_annual_roadtransport_materail = (TextView) findViewById(R.id.tv_annual_roadtransport_materail);

		license_name = (TextView) findViewById(R.id.license_name);

		la_scrollview = (ScrollView) findViewById(R.id.la_scrollview);
	}

	/**
	 * The item arrives as a Serializable under "OrderAllGoodsDetailBean" inside a nested bundle
	 * named "bundle"; when that bundle is absent no request is made and the screen keeps its
	 * layout contents.
	 */
	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			goodsDetailBean = (OrderAllGoodsDetailBean) bundle
					.getSerializable("OrderAllGoodsDetailBean");
			requestLicenseDetails(goodsDetailBean.getOrderGoodsId());
		}
	}
	
	/**
	 * 获取上牌订单详情
	 * @param orderGoodsId
	 */
	private void requestLicenseDetails(long orderGoodsId) {
		// Puts the content area into its loading state; onSuccess restores it with restoreView and
		// onFail replaces it with the error view.
		showLoading(la_scrollview, getString(R.string.loading_data_wait));

		// The JSON body holds only the licensing business type constant and the sku id read from
		// goodsDetailBean.
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("businessType", Constants.SERVICETYPE_LICENSE);
		mapParams.put("skuId", goodsDetailBean.getSkuId());
		// The handler is built with this activity, the class to parse into and
		// ConsWhat.LICENSEGOODSDETAILS, the same code onSuccess and onFail test to recognise this
		// reply.
		HttpUtils.getInstance(this).getGoodsDetails(JSON.toJSONString(mapParams),
				new JSONHttpResponseHandler<>(this,
						LicenseGoodsDetailsBean.class,
						ConsWhat.LICENSEGOODSDETAILS));

	}

	// 初始化页面
	private void setData(LicenseGoodsDetailsBean bean) {
		// 订单总价
		tv_orderfee.setText(String.valueOf(goodsDetailBean.getTotalPrice()));
		
		// Throws if the certificate type string is null or not numeric; since setData runs inside
		// onSuccess's try, such a failure is only printed and the screen keeps the order total
		// written just above.
		int certificateType = Integer.parseInt(bean.getCertificateType());
		
		// Only two types are handled: 106402 fills the certificate, road-transport and test-report
		// sections and keeps the purchase fee row, while 106401 hides that row and fills the two
		// annual sections instead. Sections are only ever made VISIBLE here, so a flag other than
		// 1 leaves a section as the layout defines it.
		switch (certificateType) {
		case 106402:
			license_title.setText(getString(R.string.alone_license_newtruck));
			license_title.setTextColor(getResources().getColor(
					R.color.red_text_color));
			license_name
					.setText(getString(R.string.alone_license_plate_of_vehicle_fee));
			// 购车款
			tv_purchasefee.setText(String.valueOf(bean.getPurchaseTaxAmount()));
			// 预估收入
			tv_examinedfee.setText(String.valueOf(bean.getCertificateFee()));
			// 判断 证书工本费
			if (bean.getIsAnnualPapers() == 1) {
				// isAnnualPapers 1 = 是 ，isAnnualPapers 2 = 不是
				layout_certificate_cost.setVisibility(View.VISIBLE);
				// 成品号牌
				tv_certificate_replaceprice.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getCommissionFee())));
				// 防伪材质
				tv_certificate_stuffprice.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getMaterialsFee())));
				// 检验单
				tv_certificate_examprice.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getLicenseTestFee())));
				// 牌照工本费
				tv_certificate_piccost_price.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getLicenseFee())));
				// 绿色收费
				tv_certificate_eco_price.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getGreenFee())));
				// 行驶证表册+IC卡
				tv_certificate_driver_remark_cost.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getTachographsPrice())));
			}
			// 判断 道路运输证
			if (bean.getIsRoadTransport() == 1) {
				// isRoadTransport 1 = 是 ，2 = 不是
				layout_roadtransport.setVisibility(View.VISIBLE);
				// 会员费
				tv_roadtransport_member.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getMembershipFees())));
				// 检验费
				tv_roadtransport_examprice.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getTestFee())));
				// 代理费
				tv_roadtransport_agent.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getAgentFee())));
				// 工本费
				tv_roadtransport_product.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getCost())));
				// 牌照工本费
				tv_roadtransport_license.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getTransportLicenseFee())));
				// 材料费
				tv_roadtransport_materail.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getTransportMaterialsFee())));
			}
			// 判断 环保检测单
			if (bean.getIsTestReport() == 1) {
				// isTestReport 1 = 是 ,2 = 不是
				layout_roadtransport_report.setVisibility(View.VISIBLE);
				// Reads the same getTestFee and getAgentFee values as the road-transport section
				// above, so when both flags are 1 both sections show the same two amounts.
				tv_roadtransport_report_examprice.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getTestFee())));
				tv_roadtransport_report_agent.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getAgentFee())));
			}
			// Without this break the 106402 case would fall into 106401 and hide the purchase fee
			// row it has just filled.
			break;
		// This branch does not touch license_title or license_name, so they keep their layout
		// text.
		case 106401:
			// 隐藏 购车款
			findViewById(R.id.vi_purchasefee).setVisibility(View.GONE);
			findViewById(R.id.ly_purchasefee).setVisibility(View.GONE);
			// 预估收入
			tv_examinedfee.setText(String.valueOf(bean.getCertificateFee()));
			// 判断 年检费
			if (bean.getIsAnnualPapers() == 1) {
				// isAnnualPapers 等于1 = 是 ， 2 ＝ 否
				layout_annual_examine.setVisibility(View.VISIBLE);
				// 检测费
				tv_annualexamine_checkprice
						.setText(getString(R.string.x_money, Arith
								.numberFormat(bean.getLicenseTestFee())));

				// 代理费
				tv_annualexamine_agent.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getCommissionFee())));

				// 材料费
				tv_annualexamine_material.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getMaterialsFee())));

				// 绿色收费
				tv_annualexamine_areafee.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getGreenFee())));

				// 牌照工本费
				tv_annualexamine_licensefee.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getLicenseFee())));

			}
			// 判断 道路运输年检费
			if (bean.getIsRoadTransport() == 1) {
				// isRoadTransport 等于1 = 是 ， 2 ＝ 否
				layout_annual_roadtransport.setVisibility(View.VISIBLE);

				// 检测费
				tv_annual_roadtransport_checkprice.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getTestFee())));

				// 代理费
				tv_annual_roadtransport_agent.setText(getString(R.string.x_money,
						Arith.numberFormat(bean.getAgentFee())));

				// 会员费
				tv_annual_roadtransport_commercial.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getMembershipFees())));

				// 工本费
				tv_annual_roadtransport_license.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getTransportLicenseFee())));

				// 材料费
				tv_annual_roadtransport_materail.setText(getString(
						R.string.x_money,
						Arith.numberFormat(bean.getTransportMaterialsFee())));
			}

			// Ends the 106401 case so it does not fall through into the error toast.
			break;
		// Any other certificate type fills no section and only shows a toast; the order total set
		// at the top of setData still shows.
		default:
			EBSApplication.showToast(getResources().getString(R.string.alone_license_error));
			break;
		}	
	}

	/**
	 * Exceptions from the base handler, the cast or setData are all caught here and printed, so a
	 * bad reply leaves the screen partly filled rather than ending the activity.
	 */
	@Override
	public void onSuccess(int what, int resultCode, BaseBean entity) {
		try {
			// The base class handles the reply first; this class only adds the handling for its
			// own request code.
			super.onSuccess(what, resultCode, entity);
			if (what == ConsWhat.LICENSEGOODSDETAILS){
				// Restore the content area before filling it, undoing the loading state begun in
				// requestLicenseDetails.
				restoreView(la_scrollview);
				setData((LicenseGoodsDetailsBean)entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Failures with other request codes are left to the base class alone.
	 */
	@Override
	public void onFail(int what, int errCode, AppException ex) {
		try {
			super.onFail(what, errCode, ex);
			if(what == ConsWhat.LICENSEGOODSDETAILS){
				// The error view takes the place of the content area and offers a retry button.
				showErrorView(la_scrollview, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Retry repeats the whole request path, including the loading state, using
						// the same goodsDetailBean as the first attempt.
						requestLicenseDetails(goodsDetailBean.getOrderGoodsId());
					}
				});
			}
		} catch (Exception e) {
			// Errors while building the error view are only printed, so the screen may be left in
			// its loading state.
			e.printStackTrace();
		}
	}
}
