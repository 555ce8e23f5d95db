/*
 * Shows one repair order's details and lets the user apply points and an activity subsidy, then
 * pay or confirm receipt. onCreate binds views, then initData reads the OrderAllBean passed in the
 * "bundle" extra and requests the order details. The ORDERDETAILS response reaches onSuccess, and
 * setData fills the views and may start the auto-receive countdown. Picking points or a subsidy
 * returns through onActivityResult into checkIntegralAndSubsidy and setPayPrice, which share
 * integralPay, integralPayPrice, mActivitySubsidy and tmpTotalPrice. The pay button runs
 * orderConfirm, which either pays at once or sends a confirm request first; cdTime is cancelled
 * before every navigation away.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ActivityBean;
import com.melrotra.ebs.bean.ActivityHttpParams;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.OutRepairOrderDetailDto;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.IntegralPayActivity;
import com.melrotra.ebs.pay.PaymentIsActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.personal.orders.FirmOrderActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.BadgeView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepairOrderDetailsActivity extends BaseActivity {
	/**
	 * Request codes for the points and subsidy pickers; onActivityResult also handles codes 1
	 * (payment, from payFor) and 32 (receipt, from receiveGoods).
	 */
	private static final int ACTIVITYREQUESTCODE_INTEGRAL = 100;
	private static final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 101;
	/**
	 * Number of points chosen; checkIntegralAndSubsidy turns it into money by dividing by 100 (250
	 * points = 2.50), and savaIntegral subtracts it from the cached balance after a confirm.
	 */
	private int integralPay = 0;// 积分抵消 分次数
	RelativeLayout rlTitle;
	LinearLayout lineLayout;
	View viewDivideline;
	TextView tv_gainintegeral;
	LinearLayout ly_gainintegeral;
	/*
	 * 添加 右上角
	 */
	LinearLayout layoutBack, layoutControl;
	TextView tvBack, tvTitle;
	RelativeLayout layoutRightinfo;
	TextView tvRightinfo;
	ImageView ivSearch;
	BadgeView bvRightinfocount;
	TextView tvCity;
	CheckBox cbControl;

	LinearLayout llRepairReportInfo, llRepairInfo, llRepairPic, llRepairIntegral, llRepairActivitySubsidy;
	private LinearLayout ll_auto_receipt;
	TextView tvOrderNum, tvRepaircarName, tvRepaircarNumberplate, tvRepaircarVin, tvServicecarDate,
			tvServicecarWay, tvServicecarLocation, tvServicecarContact, tvServicecarContactPhone, tvServicecarShopPhone, tvServicecarShopAddress;

	TextView tvActivitySubsideMoney, tvIntegralMoney, tvCurIntegral, tvIntegralTitle;

	TextView tvPayprice, tvDeposit, tvIntegralprice, tv_activitySubsidyPrice, tvPaidprice, tvTotalprice;
	LinearLayout layoutIntegralprice, layoutSubsidyprice, layoutPaidprice, layoutTotalprice, layoutPaiedDeposit;
	Button btnPay;

	/**
	 * Amount still to pay; seeded from the surplus amount in setData and recomputed by
	 * setPayPrice, and payFor opens payment only when it is above zero.
	 */
	private BigDecimal tmpTotalPrice;// 待支付金额
	/**
	 * Money value of the chosen points, as returned by IntegralPayActivity or recomputed when the
	 * points are capped.
	 */
	private float integralPayPrice;// 积分抵消金额
	private OrderAllBean mOrderAllBean;
	/**
	 * Subsidy picked on the subsidy screen; when non-null, orderConfirm must send a confirm
	 * request before paying.
	 */
	private ActivitySubsidyBean mActivitySubsidy;// 享受活动

	LinearLayout tv_servicecar_location_layout;
	/*
	 * 滚动
	 */
	ScrollView orderdetailSv;
	/**
	 * Detail object from the last successful load; the navigation methods and the confirm request
	 * read it, so they depend on the details having loaded.
	 */
	private OutRepairOrderDetailDto outRepairInfo;

	/**
	 * Countdown to the auto-receive time; it is cancelled before leaving the screen so its ticks
	 * stop writing to the day and hour views.
	 */
	private CountDownTimer cdTime;
	private TextView tv_day;
	private TextView tv_hour;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_repair_detail);
		// initView must run first because the detail response handled after initData writes into
		// the views it binds.
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		if (cdTime != null) {
			cdTime.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Binds the title bar, detail, price and countdown views and routes the clickable rows and the
	 * pay button to onClick.
	 */
	private void initView() {
		// 自定标题栏 重新定义对象
		setTitle(R.string.order_detail);
		tvBack = (TextView) findViewById(R.id.tv_back);
		layoutBack = (LinearLayout) findViewById(R.id.layout_back);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		cbControl = (CheckBox) findViewById(R.id.cb_control);
		layoutControl = (LinearLayout) findViewById(R.id.layout_control);
		ivSearch = (ImageView) findViewById(R.id.iv_search);
		tvCity = (TextView) findViewById(R.id.tv_city);
		lineLayout = (LinearLayout) findViewById(R.id.line_layout);
		viewDivideline = findViewById(R.id.view_divideline);
		tvRightinfo = (TextView) findViewById(R.id.tv_rightinfo);
		bvRightinfocount = (BadgeView) findViewById(R.id.bv_rightinfocount);
		layoutRightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_title);

		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvRepaircarName = (TextView) findViewById(R.id.tv_repaircar_name);
		tvRepaircarVin = (TextView) findViewById(R.id.tv_repaircar_vin);
		tvServicecarDate = (TextView) findViewById(R.id.tv_servicecar_date);
		tvServicecarWay = (TextView) findViewById(R.id.tv_servicecar_way);
		tvServicecarLocation = (TextView) findViewById(R.id.tv_servicecar_location);
		tvServicecarContact = (TextView) findViewById(R.id.tv_servicecar_contact);
		tvServicecarContactPhone = (TextView) findViewById(R.id.tv_servicecar_contact_phone);
		tvServicecarShopPhone = (TextView) findViewById(R.id.tv_servicecar_shop_phone);
		tvServicecarShopAddress = (TextView) findViewById(R.id.tv_servicecar_shop_address);

		llRepairReportInfo = (LinearLayout) findViewById(R.id.ll_repair_report_info);
		llRepairInfo = (LinearLayout) findViewById(R.id.ll_repair_info);
		llRepairPic = (LinearLayout) findViewById(R.id.ll_repair_pic);

		tvActivitySubsideMoney = (TextView) findViewById(R.id.tv_activity_subside_money);
		llRepairActivitySubsidy = (LinearLayout) findViewById(R.id.ll_repair_activity_subsidy);
		tvCurIntegral = (TextView) findViewById(R.id.tv_cur_integral);
		tvIntegralMoney = (TextView) findViewById(R.id.tv_integral_money);
		llRepairIntegral = (LinearLayout) findViewById(R.id.ll_repair_integral);

		tvPayprice = (TextView) findViewById(R.id.tv_payprice);
		tvDeposit = (TextView) findViewById(R.id.tv_deposit);
		tvIntegralprice = (TextView) findViewById(R.id.tv_integralprice);
		layoutIntegralprice = (LinearLayout) findViewById(R.id.layout_integralprice);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_subsidyprice);
		layoutSubsidyprice = (LinearLayout) findViewById(R.id.layout_subsidyprice);
		tvPaidprice = (TextView) findViewById(R.id.tv_paidprice);
		layoutPaidprice = (LinearLayout) findViewById(R.id.layout_paidprice);
		tvTotalprice = (TextView) findViewById(R.id.tv_totalprice);
		btnPay = (Button) findViewById(R.id.btn_pay);
		layoutPaiedDeposit = (LinearLayout) findViewById(R.id.layout_paied_deposit);
		orderdetailSv = (ScrollView) findViewById(R.id.orderdetail_sv);
		layoutTotalprice = (LinearLayout) findViewById(R.id.layout_totalprice);
		tvRepaircarNumberplate = (TextView) findViewById(R.id.tv_repaircar_numberplate);// 牌号

		tv_servicecar_location_layout = (LinearLayout) findViewById(R.id.tv_servicecar_location_layout);// 取车地点显示

		tv_gainintegeral = (TextView) findViewById(R.id.tv_gainintegeral);
		ly_gainintegeral = (LinearLayout) findViewById(R.id.ly_gainintegeral);
		tvIntegralTitle = (TextView) findViewById(R.id.tv_integral_title);

		ll_auto_receipt = (LinearLayout) findViewById(R.id.ll_auto_receipt);
		tv_day = (TextView) findViewById(R.id.tv_day);
		tv_hour = (TextView) findViewById(R.id.tv_hour);

		// The auto-receipt panel starts hidden; only setData shows it, when a countdown is
		// running.
		ll_auto_receipt.setVisibility(View.GONE);
		llRepairReportInfo.setOnClickListener(this);
		llRepairInfo.setOnClickListener(this);
		llRepairPic.setOnClickListener(this);
		llRepairIntegral.setOnClickListener(this);
		llRepairActivitySubsidy.setOnClickListener(this);
		btnPay.setOnClickListener(this);

	}

	/**
	 * If the "bundle" extra is missing, mOrderAllBean stays null and getOrderDetails reports
	 * param_error through onFail instead of requesting.
	 */
	private void initData() {

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mOrderAllBean = (OrderAllBean) bundle.getSerializable(OrderAllBean.class.getName());
			// Order state 103603 is the only state that shows the receive-goods button; setData
			// uses the same state to decide on the countdown.
			if (mOrderAllBean.getOrderState() == 103603) {
				findViewById(R.id.btn_receive_goods).setVisibility(View.VISIBLE);
			}
		}
		getOrderDetails();

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancels the timer after the base class has handled the back press.
		if (cdTime != null) {
			cdTime.cancel();
		}
	}

	/**
	 * mHour is the auto-receive time in milliseconds and tmpTime the remaining seconds; the timer
	 * runs for tmpTime seconds and ticks once a second.
	 */
	private void startCountDown(final Long mHour, Long tmpTime) {
		cdTime = new CountDownTimer(tmpTime * 1000, 1000) {// 表示总时间和间隔时间。

			public void onTick(long millisUntilFinished) {
				// Remaining seconds come from the wall clock, not from millisUntilFinished, then
				// split into days, hours, minutes and seconds; for d = 90061 that gives 1 day, 1
				// hour, 1 minute, 1 second, and only day and hour are displayed.
				long d = mHour / 1000 - System.currentTimeMillis() / 1000;
				long day = d / (60 * 60 * 24);
				long hour = (d - 24 * 60 * 60 * day) / (60 * 60);
				long minute = (d - 24 * 60 * 60 * day - hour * 60 * 60) / 60;
				long second = (d - 24 * 60 * 60 * day - hour * 60 * 60 - 60 * minute);
				LogUtils.d("---->", day + "天" + hour + "时" + minute + "分" + second + "秒");
				tv_day.setText(day + "");
				tv_hour.setText(hour + "");

			}

			// When the deadline passes, the panel is hidden and the receive-goods button disabled.
			public void onFinish() {
				ll_auto_receipt.setVisibility(View.GONE);
				findViewById(R.id.btn_receive_goods).setEnabled(false);
			}
		};
		cdTime.start();
	}

	/**
	 * Stores the detail object, then decides the countdown and the price section from it and from
	 * the order bean passed in.
	 */
	private void setData(OutRepairOrderDetailDto order) {
		outRepairInfo = order;

		// A reload replaces any running timer, so two timers never update the same views.
		if (cdTime != null) {
			cdTime.cancel();
		}
		Long mHour = order.getAutoReceiveTime();
		// Seconds until auto-receive; for a time 7200000 ms ahead this is 7200, a two-hour
		// countdown, started only when the order is in state 103603.
		long tmpTime = mHour / 1000 - System.currentTimeMillis() / 1000;
		ll_auto_receipt.setVisibility(View.GONE);
		if ((mHour / 1000) - System.currentTimeMillis() / 1000 > 0) {
			if (mOrderAllBean.getOrderState() == 103603) {
				ll_auto_receipt.setVisibility(View.VISIBLE);
				startCountDown(mHour, tmpTime);
			}

		}

		// A non-zero auto-receive time that has already passed disables the receive button in
		// state 103603; a zero time skips this branch.
		if (mHour != 0 && tmpTime <= 0 && mOrderAllBean.getOrderState() == 103603) {
			ll_auto_receipt.setVisibility(View.GONE);
			findViewById(R.id.btn_receive_goods).setEnabled(false);
		}

		tvRepaircarName.setText(order.getBrandName());
		tvRepaircarNumberplate.setText(order.getLicensePlateNumber());
		tvRepaircarVin.setText(order.getVin());
		if (order.getRepairTime() != null) {
			tvServicecarDate.setText(DateUtil.convertDate("yyyy-MM-dd HH:mm", order.getRepairTime()));
		}

		// Service way 106700 shows the repair_shop text and hides the location row; 106701 shows
		// the row with the repair address; any other value leaves both as they were.
		if (order.getServiceWay().equals("106700")) {
			tvServicecarWay.setText(R.string.repair_shop);
			tv_servicecar_location_layout.setVisibility(View.GONE);
		}

		if (order.getServiceWay().equals("106701")) {
			tv_servicecar_location_layout.setVisibility(View.VISIBLE);
			tvServicecarLocation.setText(order.getRepairAddress());
			tvServicecarWay.setText(R.string.repair_home);
		}

		tvServicecarContact.setText(order.getName());
		tvServicecarContactPhone.setText(order.getPhone());
		tvServicecarShopPhone.setText(order.getSalesCall());
		tvServicecarShopAddress.setText(order.getFullAddress());

		tvOrderNum.setText(mOrderAllBean.getOrderId());
		tv_gainintegeral.setText(String.valueOf(order.getGetIntegral()));

		// The price section has three cases: states 103606 and 103607 hide the deposit and points
		// sections, a paid deposit shows the full breakdown, and everything else hides them too.
		if (mOrderAllBean.getOrderState() == 103606
				|| mOrderAllBean.getOrderState() == 103607) {
			layoutPaiedDeposit.setVisibility(View.GONE);
			ly_gainintegeral.setVisibility(View.GONE);

		} else if (mOrderAllBean.getIsPaidDeposit() > 0) {// 预支付
			layoutPaiedDeposit.setVisibility(View.VISIBLE);
			ly_gainintegeral.setVisibility(View.VISIBLE);
			// The current points balance comes from the cached member, not from the detail
			// response.
			tvCurIntegral.setText(Long.toString(UserCacheShared.getInstance(this).getMemberbean().getIntegralBalance()));
			tvPayprice.setText(getString(R.string.x_money, Arith.numberFormat(order.getOrderAmount())));
			tvDeposit.setText(getString(R.string.x_money, Arith.numberFormat(order.getHasPayDeposit())));
			// The surplus amount here is also the base that checkIntegralAndSubsidy and
			// setPayPrice subtract from.
			tmpTotalPrice = mOrderAllBean.getSurplusAmount();
			tvTotalprice.setText(getString(R.string.x_money, Arith.numberFormat(tmpTotalPrice)));
			// The picker rows, paid row and pay button start hidden; the isPaidFull branches below
			// show the ones that apply.
			llRepairActivitySubsidy.setVisibility(View.GONE);
			llRepairIntegral.setVisibility(View.GONE);

			layoutPaidprice.setVisibility(View.GONE);
			btnPay.setVisibility(View.GONE);

			// Subsidy and points already recorded on the order are shown only when above zero.
			if (Arith.gtZero(order.getActivityRemark())) {
				layoutSubsidyprice.setVisibility(View.VISIBLE);
				tv_activitySubsidyPrice.setText("" + getString(R.string.x_money, order.getActivityRemark()));
			}

			if (Arith.gtZero(order.getIntegralRemark())) {
				layoutIntegralprice.setVisibility(View.VISIBLE);
				tvIntegralprice.setText("" + getString(R.string.x_money, order.getIntegralRemark()));
			}

			if (mOrderAllBean.getIsPaidFull() > 0) {// 已经支付全款（计算显示）
				// With isPaidFull 1, the paid amount shown is goods total minus what remains, e.g.
				// 500 - 200 = 300, and the pay button stays for the remainder; with 2 the whole
				// goods total is shown as paid and the button stays hidden.
				if (mOrderAllBean.getIsPaidFull() == 1) {// 尾款未支付
					BigDecimal pdMoney = Arith.subtract(mOrderAllBean.getGoodsPayTotalAmount(), tmpTotalPrice);
					if (Arith.gtZero(pdMoney)) {
						layoutPaidprice.setVisibility(View.VISIBLE);
						tvPaidprice.setText(getString(R.string.x_money, Arith.numberFormat(pdMoney)));
					}

					layoutTotalprice.setVisibility(View.VISIBLE);
					btnPay.setVisibility(View.VISIBLE);
				} else if (mOrderAllBean.getIsPaidFull() == 2) {// 尾款已支付
					layoutPaidprice.setVisibility(View.VISIBLE);
					tvPaidprice.setText(getString(R.string.x_money, Arith.numberFormat(mOrderAllBean.getGoodsPayTotalAmount())));
				}
			} else {// 未支付全款（订单中直接获取）
				llRepairActivitySubsidy.setVisibility(View.VISIBLE);
				llRepairIntegral.setVisibility(View.VISIBLE);
				layoutTotalprice.setVisibility(View.VISIBLE);
				btnPay.setText(R.string.confirm_pay);
				btnPay.setVisibility(View.VISIBLE);
			}
		} else {
			layoutPaiedDeposit.setVisibility(View.GONE);
			ly_gainintegeral.setVisibility(View.GONE);
		}

	}

	/**
	 * Shows a loading view over the scroll view and posts orderId, serviceType and driverId as
	 * JSON; the response is parsed as OutRepairOrderDetailDto and delivered to onSuccess, which
	 * restores the view.
	 */
	private void getOrderDetails() {

		if (mOrderAllBean == null) {
			// onFail has no case for the details code, so only the base class handles this error.
			onFail(ConsWhat.HTTPREQUESTCODE_ORDERDETAILS, 500, new AppException(getString(R.string.param_error)));
		} else {
			showLoading(orderdetailSv, getString(R.string.loading_data_wait));

			Map<String, Object> mapParams = new HashMap<String, Object>();
			mapParams.put("orderId", mOrderAllBean.getOrderId());
			mapParams.put("serviceType", mOrderAllBean.getServiceType());
			mapParams.put("driverId", mOrderAllBean.getDriverId());
			HttpUtils.getInstance(this).getOrderDetails(JSON.toJSONString(mapParams), new JSONHttpResponseHandler(this, OutRepairOrderDetailDto.class, ConsWhat.HTTPREQUESTCODE_ORDERDETAILS));
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_repair_report_info:
			gotoReportInfo();
			break;
		case R.id.ll_repair_info:
			gotoRepairInfo();
			break;
		case R.id.ll_repair_pic:
			gotoRepairPics();
			break;
		case R.id.ll_repair_integral:
			gotoIntegral();
			break;
		case R.id.ll_repair_activity_subsidy:
			gotoSubsidy();
			break;
		case R.id.btn_pay:
			orderConfirm();
			break;
		default:
			break;
		}
	}

	/**
	 * 进入费用列表
	 */
	protected void gotoReportInfo() {
		Bundle bdl = new Bundle();
		bdl.putSerializable(OutRepairOrderDetailDto.KEY, outRepairInfo);
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeView(RepairExpenseAccount.class, bdl);

	}

	/**
	 * 维修项目列表
	 */
	protected void gotoRepairInfo() {
		Bundle bdl = new Bundle();
		bdl.putString("orderId", mOrderAllBean.getOrderId());
		bdl.putLong("skuId", outRepairInfo.getSkuId());
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeView(RepairMaintainDetailsActivity.class, bdl);
	}

	/**
	 * 进入维修图片列表
	 */
	protected void gotoRepairPics() {
		Bundle bdl = new Bundle();
		bdl.putLong("skuId", outRepairInfo.getSkuId());
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeView(RepairPictureActivity.class, bdl);
	}

	// 精币抵消
	void gotoIntegral() {
		// 检查是否可以使用积分
		if (UserCacheShared.getInstance(this).getMemberbean().getIntegralBalance() > 0) {
			if (cdTime != null) {
				cdTime.cancel();
			}
			BigDecimal ddPrice = outRepairInfo.getOrderAmount();

			Bundle newBundle = new Bundle();
			newBundle.putSerializable("INTENT_PRICE", ddPrice);
			changeViewForResult(IntegralPayActivity.class, newBundle, ACTIVITYREQUESTCODE_INTEGRAL);
		} else {
			showToast(R.string.no_integral);
		}
	}

	// 申请活动补贴
	void gotoSubsidy() {
		ActivityHttpParams activityParams = new ActivityHttpParams();
		ActivityBean goodsInfo = new ActivityBean();
		goodsInfo.setDealerId(mOrderAllBean.getDealerId());
		goodsInfo.setTotalPrice(mOrderAllBean.getOrderAmount());
		goodsInfo.setCount(1);

		List<ActivityBean> abList = new ArrayList<ActivityBean>();
		abList.add(goodsInfo);

		activityParams.setGoodsInfo(abList);
		activityParams.setBusinessType(Constants.SERVICETYPE_REPAIR);

		Bundle bundle = new Bundle();
		bundle.putSerializable(ActivityHttpParams.class.getName(), activityParams);
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeViewForResult(ActivitySubsidyActivity.class, bundle, ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled picker keeps the earlier choice.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_INTEGRAL:
				integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
				integralPayPrice = data.getFloatExtra("integralPayPrice", 0);
				checkIntegralAndSubsidy();
				break;
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:
				mActivitySubsidy = (ActivitySubsidyBean) data.getSerializableExtra(ActivitySubsidyBean.KEY);
				checkIntegralAndSubsidy();
				break;
			// Payment finished: this screen closes and reports OK to its caller.
			case 1:
				setResult(RESULT_OK);
				finish();
				if (cdTime != null) {
					cdTime.cancel();
				}
				break;
			// Receipt confirmed: the receipt screen's data is forwarded to this screen's caller.
			case 32:
				setResult(RESULT_OK, data);
				finish();
				if (cdTime != null) {
					cdTime.cancel();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Opens FirmOrderActivity with the order and position 0 under request code 32, whose OK result
	 * is forwarded by onActivityResult.
	 */
	public void receiveGoods(View view) {
		Bundle bdl = new Bundle();
		bdl.putSerializable(OrderAllBean.class.getName(), mOrderAllBean);
		bdl.putInt("position", 0);
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeViewForResult(FirmOrderActivity.class, bdl, 32);
	}

	/**
	 * 确认订单 显示对话框
	 */
	private void showHintDialog() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", outRepairInfo.getOrderId());
		map.put("useIntegral", integralPay);
		if (mActivitySubsidy != null) {
			map.put("useActivityAmount", mActivitySubsidy.getSubsidyPrice());
			map.put("activityType", mActivitySubsidy.getActivityType());
			map.put("activityId", mActivitySubsidy.getId());
			map.put("activityName", mActivitySubsidy.getName());
		}

		HttpUtils.getInstance(this).repairDrderConfirm(JSON.toJSONString(map), new JSONHttpResponseHandler(this, ResponseBaseDataBean.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));

	}

	/**
	 * With isPaidFull 1 the pickers are hidden, so it goes straight to payment; otherwise a
	 * confirm request is needed only when a subsidy or points were chosen.
	 */
	void orderConfirm() {
		if (mOrderAllBean.getIsPaidFull() == 1) {
			payFor(false);
		} else {
			if (mActivitySubsidy == null && integralPay == 0) {
				payFor(false);
			} else {
				showHintDialog();
			}
		}
	}

	/**
	 * Applies the subsidy first and then caps the points so their money value never exceeds what
	 * remains: surplus 100 and subsidy 30 leave 70, so 8000 points (80.00) become 7000 points
	 * (70.0) and a points_hint toast appears.
	 */
	private void checkIntegralAndSubsidy() {

		BigDecimal payPrice = mOrderAllBean.getSurplusAmount();
		if (mActivitySubsidy != null && Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
			tvActivitySubsideMoney
					.setText(mActivitySubsidy.getName() + "：" + getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
			layoutSubsidyprice.setVisibility(View.VISIBLE);
			BigDecimal newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());
			if (Arith.gtZero(newPay)) {
				tv_activitySubsidyPrice.setText("" + getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
			} else {
				// A subsidy at or above the surplus shows the surplus as the amount deducted.
				tv_activitySubsidyPrice.setText("" + getString(R.string.x_money, payPrice));
			}

			payPrice = newPay;

		} else {
			tvActivitySubsideMoney.setText(R.string.unused);
			layoutSubsidyprice.setVisibility(View.GONE);
		}

		if (integralPay > 0) {
			BigDecimal moneyInteg = Arith.divide(integralPay, 100);
			if (Arith.gt(moneyInteg, payPrice)) {// 累计积分抵消后 不可以大于订单消费金额
				showToast(R.string.points_hint);
				// If the subsidy already exceeds the surplus, payPrice is negative, integralPay is
				// set to zero or below here, and the else branch below resets it to 0.
				integralPay = Arith.multiply(payPrice, 100L).intValue();
				integralPayPrice = integralPay / 100f;
			}
		}

		if (integralPay > 0) {
			tvIntegralMoney.setText("" + integralPay);
			layoutIntegralprice.setVisibility(View.VISIBLE);
			tvIntegralprice.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tvIntegralTitle.setText(getString(R.string.use_integral));
		} else {
			integralPay = 0;
			tvIntegralMoney.setText(R.string.unused);
			layoutIntegralprice.setVisibility(View.GONE);
			tvIntegralTitle.setText(getString(R.string.access_use_integral));
		}

		setPayPrice();
	}

	/**
	 * Adds the points money and the full subsidy, subtracts them from the surplus, and clamps at
	 * zero: surplus 100, subsidy 30 and points 70 leave 0.
	 */
	private void setPayPrice() {
		// 金额进行相加后然后于总价进行相减
		BigDecimal subsidyPrice = BigDecimal.ZERO;// 抵扣金额合计
		if (integralPay > 0) {
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
		}

		if (mActivitySubsidy != null) {
			subsidyPrice = Arith.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());
		}
		tmpTotalPrice = Arith.subtract(mOrderAllBean.getSurplusAmount(), subsidyPrice);
		if (Arith.stZero(tmpTotalPrice)) {
			tmpTotalPrice = BigDecimal.ZERO;
		}
		tvTotalprice.setText(getString(R.string.x_money, Arith.numberFormat(tmpTotalPrice)));
	}

	/**
	 * 
	 * @Description 付款
	 */
	private void payFor(boolean isFinish) {
		if (Arith.gtZero(tmpTotalPrice)) {
			Bundle bdl = new Bundle();
			bdl.putInt("type", 1);
			PayParamBean pp = new PayParamBean(mOrderAllBean.getDepositTotal(), mOrderAllBean.getGoodsPayTotalAmount(), tmpTotalPrice,
					mOrderAllBean.getOrderId(), mOrderAllBean.getOrderAmount());
			bdl.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
			bdl.putSerializable("payBean", pp);
			bdl.putSerializable(OrderAllBean.class.getName(), mOrderAllBean);
			if (cdTime != null) {
				cdTime.cancel();
			}
			changeViewForResult(PaymentIsActivity.class, bdl, 1);

		} else {
			showToast(R.string.operate_success);
		}
		// After a confirm request, isFinish closes this screen with RESULT_OK straight after
		// starting the payment.
		if (isFinish) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the activity is finishing are ignored.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
				// After a confirm succeeds, the points used are deducted from the cache before
				// moving on to payment.
				savaIntegral();
				PromptManager.closeProgressDialog();
				payFor(true);
				break;
			case ConsWhat.HTTPREQUESTCODE_ORDERDETAILS:
				restoreView(orderdetailSv);

				OutRepairOrderDetailDto ordLodging = (OutRepairOrderDetailDto) entity;
				setData(ordLodging);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
			super.onFail(what, status, ex);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
				// Only statuses of zero or below close the dialog and show confirm_order_fail
				// here.
				if (status <= 0) {
					PromptManager.closeProgressDialog();
					showToast(R.string.confirm_order_fail);
				}
				break;

			default:
				break;
			}
		}
	}

	/**
	 * Subtracts the points used from the cached member, saves the member into the stored
	 * MemberEntity under its class name, and broadcasts a refresh action.
	 */
	private void savaIntegral() {
		UserCacheShared.getInstance(this).getMemberbean()
				.setIntegralBalance(UserCacheShared.getInstance(this).getMemberbean().getIntegralBalance() - integralPay);
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
		mem.setMemberInfo(UserCacheShared.getInstance(this).getMemberbean());
		SerializableInterface.saveObject(this, MemberEntity.class.getName(), mem);
		CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
	}

}
