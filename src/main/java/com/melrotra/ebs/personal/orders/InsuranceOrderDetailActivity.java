/*
 * Shows one insurance order's details and lets the buyer finish it: enter insured-party data,
 * apply a subsidy or points, confirm and pay, or confirm receipt. onCreate binds the views, reads
 * the OrderAllBean from the intent and requests the detail DTO; onSuccess hands that DTO to
 * setData, which fills the form and picks which price rows, inputs and buttons show from the order
 * state and isPaidFull. The subsidy and points screens return through onActivityResult to
 * checkIntegralAndSubsidy and setPayPrice, which recompute tmpTotalPrice. The pay button runs
 * check, then either payFor or the confirm request, whose success deducts the used points locally
 * and then either finishes or goes to payment. The countdown timer cdTime is cancelled before
 * leaving for the payment, points, subsidy and receive screens, and on destroy.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.GvPicsAdapter;
import com.melrotra.ebs.adapter.InsuranceChoiceItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ActivityBean;
import com.melrotra.ebs.bean.ActivityHttpParams;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.InsuranceSkuDto;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OutInsuranceKindChoiceDto;
import com.melrotra.ebs.bean.OutInsuranceOrderDetailDto;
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
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.widget.view.MyGridView;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 保险单详情
 * 
 * 
 */
public class InsuranceOrderDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/** 积分抵扣 */
	private final static int ACTIVITYREQUESTCODE_INTEGRAL = 100;
	/** 补贴 */
	private final static int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 101;

	TextView tvOrderNum;// "订单号";
	/** 补贴情况显示 */
	TextView tvActivitySubsideMoney;
	/** 补贴布局 */
	LinearLayout llInsuranceActivitySubsidy;

	/** 当前积分 */
	TextView tvCurIntegral;
	/** 积分可用情况 */
	TextView tvIntegralMoney;
	/** 积分布局 */
	LinearLayout llInsuranceIntegral;
	/** 订单总额 */
	TextView tvPayprice;
	/**
	 * Price rows come as a text plus its row layout: points deduction, subsidy, amount already
	 * paid and amount still due; setData and checkIntegralAndSubsidy switch them on and off.
	 */
	TextView tvIntegralprice;
	LinearLayout layoutIntegralprice;
	TextView tv_activitySubsidyPrice;
	LinearLayout layoutSubsidyprice;
	TextView tvPaidprice;
	LinearLayout layoutPaidprice;
	TextView tvTotalprice;
	LinearLayout layoutTotalprice;
	/** 立即支付按钮 */
	Button btnPay;
	// 买家已支付 和待支付info
	LinearLayout layoutPaidInfo;
	/**
	 * 自动收货布局
	 */
	private LinearLayout ll_auto_receipt;
	/**
	 * 倒计时 时 天的textView
	 */
	private TextView tv_day;
	/**
	 * Hour count of the auto-receive countdown; minutes and seconds are not shown anywhere on
	 * screen.
	 */
	private TextView tv_hour;
	/**
	 * 订单详情的主布局
	 */
	private RelativeLayout rl_parent;
	/**
	 * 加载订单详情返回json字符串的保存对象
	 */
	private OutInsuranceOrderDetailDto orderDetails;
	/**
	 * Order summary taken from the launching intent; its state, isPaidFull, ids and amounts drive
	 * the visibility choices in setData and the values sent to the payment and subsidy screens.
	 */
	private OrderAllBean mOrderAllBean;

	private TextView tv_insuranceBrand;// 品牌

	private TextView tv_insuranceStartdate;// 保险生效日期

	private TextView tv_carProperty;// 车辆性质

	private TextView tv_chechuanInsurance;// 车船税选中项名

	private TextView tv_chechuanInsurance_price;// 车船税选中项价格

	private MyListView mlv_insuranceChoiceItem;// 保险种类选项listview

	private InsuranceChoiceItemAdapter mInsuranceItemAdapter;// 保险种类选项适配器

	private TextView tv_serviceContent;// 服务内容

	private TextView tv_chargeNote;// 收费说明
	/**
	 * 应付金额
	 */
	private BigDecimal tmpTotalPrice;
	private EditText et_beInsurancePerson;// 被保险人

	private EditText et_beInsurancePersoncardID;// 身份证号

	private EditText et_benefitPerson;// 受益人

	private EditText et_benefitPersoncardID;// 身份证号

	private EditText et_carType;// 车辆种类

	private EditText et_specialNote;// 特别约定

	private EditText et_phone;// 电话

	private EditText et_receiverAddress;// 收货地址
	/**
	 * Title of the points row; checkIntegralAndSubsidy switches it between the use and access
	 * texts.
	 */
	private TextView tv_integral_title;
	private TextView tv_dealer;
	private LinearLayout layout_store;
	private LinearLayout ly_gainintegeral;
	private TextView tv_gainintegeral;
	private TextView tv_store;
	/**
	 * Auto-receive countdown; cancelled before leaving for the payment, points, subsidy and
	 * receive screens, and on destroy, so that ticks stop writing to views.
	 */
	private CountDownTimer cdTime;
	private MyGridView mgv_cardID;
	private MyGridView mgv_driverandqualified;
	/**
	 * Picture lists built in setData from the non-empty URLs only; the grid adapters and the photo
	 * viewer share these same lists.
	 */
	private List<ImageBean> mListCardIDPics;
	private List<ImageBean> mListDriverandqualifiedPics;
	/** 实际可用积分 */
	private int integralPay = 0;
	 //可用积分转钱的换算,100个积分抵一元
    private float integralPayPrice;// 积分抵扣的钱
	/**
	 * Read only in initData, to prefill the receive address.
	 */
	private MemberBean mMemberInfo;
	/**
	 * Null until the subsidy screen returns; once set, its price lowers the total and its details
	 * go into the confirm request.
	 */
	private ActivitySubsidyBean mActivitySubsidy;
	/**
	 * Same object as orderDetails once setData runs; used when building requests and when opening
	 * photos.
	 */
	private OutInsuranceOrderDetailDto outInsuranceOrderDetailDto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_orderlist_insuranceorderdetail);
		// initView must run before initData, because initData writes into et_receiverAddress and
		// its request callback fills the views bound there.
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.order_detail));
		tvOrderNum = (TextView) findViewById(R.id.tv_order_num);
		tvActivitySubsideMoney = (TextView) findViewById(R.id.tv_activity_subside_money);
		llInsuranceActivitySubsidy = (LinearLayout) findViewById(R.id.ll_insurance_activity_subsidy);
		tvCurIntegral = (TextView) findViewById(R.id.tv_cur_integral);
		tvIntegralMoney = (TextView) findViewById(R.id.tv_integral_money);
		llInsuranceIntegral = (LinearLayout) findViewById(R.id.ll_insurance_integral);
		tvPayprice = (TextView) findViewById(R.id.tv_payprice);
		tvIntegralprice = (TextView) findViewById(R.id.tv_integralprice);
		layoutIntegralprice = (LinearLayout) findViewById(R.id.layout_integralprice);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_subsidyprice);
		layoutSubsidyprice = (LinearLayout) findViewById(R.id.layout_subsidyprice);
		tvPaidprice = (TextView) findViewById(R.id.tv_paidprice);
		layoutPaidprice = (LinearLayout) findViewById(R.id.layout_paidprice);
		tvTotalprice = (TextView) findViewById(R.id.tv_totalprice);
		layoutTotalprice = (LinearLayout) findViewById(R.id.layout_totalprice);
		btnPay = (Button) findViewById(R.id.btn_pay);
		layoutPaidInfo = (LinearLayout) findViewById(R.id.layout_paid_info);
		ll_auto_receipt = (LinearLayout) findViewById(R.id.ll_auto_receipt);
		tv_hour = (TextView) findViewById(R.id.tv_hour);
		tv_day = (TextView) findViewById(R.id.tv_day);
		rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
		tv_insuranceBrand = (TextView) findViewById(R.id.tv_insurancebrand);
		tv_insuranceStartdate = (TextView) findViewById(R.id.tv_insurancestartdate);
		tv_carProperty = (TextView) findViewById(R.id.tv_carproperty);
		tv_chechuanInsurance = (TextView) findViewById(R.id.tv_chechuanInsurance);
		tv_chechuanInsurance_price = (TextView) findViewById(R.id.tv_chechuanInsurance_price);
		mlv_insuranceChoiceItem = (MyListView) findViewById(R.id.mlv_insurancechoiceitem);
		tv_serviceContent = (TextView) findViewById(R.id.tv_servicecontent);
		tv_chargeNote = (TextView) findViewById(R.id.tv_chargenote);
		et_beInsurancePerson = (EditText) findViewById(R.id.et_beinsuranceperson);
		et_beInsurancePersoncardID = (EditText) findViewById(R.id.et_beinsurancepersoncardid);
		et_benefitPerson = (EditText) findViewById(R.id.et_benefitperson);
		et_benefitPersoncardID = (EditText) findViewById(R.id.et_benefitpersoncardid);
		et_carType = (EditText) findViewById(R.id.et_cartype);
		et_specialNote = (EditText) findViewById(R.id.et_specialnote);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_receiverAddress = (EditText) findViewById(R.id.et_receiveraddress);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);
		tv_dealer = (TextView) findViewById(R.id.tv_dealer);
		layout_store = (LinearLayout) findViewById(R.id.layout_store);
		tv_store = (TextView) findViewById(R.id.tv_store);
		ly_gainintegeral = (LinearLayout) findViewById(R.id.ly_gainintegeral);
		tv_gainintegeral = (TextView) findViewById(R.id.tv_gainintegeral);

		mgv_cardID = (MyGridView) findViewById(R.id.mgv_cardID);
		mgv_driverandqualified = (MyGridView) findViewById(R.id.mgv_driverandqualified);

		// btnPay and the two ll_insurance_* rows are dispatched by view id in onClick.
		btnPay.setOnClickListener(this);
		llInsuranceIntegral.setOnClickListener(this);
		llInsuranceActivitySubsidy.setOnClickListener(this);
		layout_store.setOnClickListener(this);

		// Both photo grids share onItemClick, which tells them apart by parent id.
		mgv_cardID.setOnItemClickListener(this);
		mgv_driverandqualified.setOnItemClickListener(this);

		// Kept hidden until setData finds a future auto-receive time on an order in state 103603.
		ll_auto_receipt.setVisibility(View.GONE);
	}

	private void initData() {
		// The bundle carries the OrderAllBean under its class name; with no bundle, mOrderAllBean
		// stays null and requestInfoDetails reports a parameter error instead of loading.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mOrderAllBean = (OrderAllBean) bundle
					.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
			// 确认收货
			if (mOrderAllBean.getOrderState() == 103603) {
				// The receive-goods button starts hidden and is shown only for order state 103603;
				// setData may later disable it when the auto-receive time has passed.
				findViewById(R.id.btn_receive_goods).setVisibility(
						View.VISIBLE);
			}
		}
		// The member's saved receive address prefills the address field; setData overwrites it
		// when the order detail has its own non-empty address.
		mMemberInfo = ((MemberEntity) SerializableInterface.getObject(
				InsuranceOrderDetailActivity.this, "com.melrotra.ebs.bean.entity.MemberEntity"))
				.getMemberInfo();
		if (mMemberInfo != null
				&& !CommUtil.isEmpty(mMemberInfo.getReceiveAddress())) {
			et_receiverAddress.setText(mMemberInfo.getReceiveAddress());
		}
		requestInfoDetails();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Cancelling stops further onTick calls that would otherwise keep writing to tv_day and
		// tv_hour after the screen goes away.
		if (cdTime != null) {
			cdTime.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		if (cdTime != null) {
			cdTime.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 开始订单倒计时
	 * 
	 * @param mHour
	 */
	private void startCountDown(Long mHour, Long tmpTime) {
		// mHour is the absolute auto-receive time in milliseconds and tmpTime the seconds left, so
		// the timer lasts tmpTime seconds and ticks once a second.
		cdTime = new CountDownTimer(tmpTime * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// Each tick recomputes the split from the wall clock rather than from
				// millisUntilFinished. Example: 191400 seconds left gives day 191400/86400 = 2,
				// hour (191400-172800)/3600 = 5, minute (18600-18000)/60 = 10, seconds 0.
				long day = (mHour / 1000 - System.currentTimeMillis() / 1000) / (60 * 60 * 24);
				long hour = (mHour / 1000 - System.currentTimeMillis() / 1000 - day * 24
						* 3600)
						/ 3600;
				long minute = (mHour / 1000 - System.currentTimeMillis() / 1000 - day
						* 24 * 3600 - hour * 3600)
						/ 60;
				long seconds = (mHour / 1000 - System.currentTimeMillis() / 1000
						- day * 24 * 3600 - hour * 3600 - minute * 60);
				LogUtils.d("---->", day + "天" + hour + "时" + minute + "分"
						+ seconds + "秒");
				// Only days and hours reach the screen; minutes and seconds go to the log.
				tv_day.setText(day + "");
				tv_hour.setText(hour + "");
			}

			@Override
			public void onFinish() {
				// When the countdown ends, receiving is blocked here in the same way setData
				// blocks it when the time has already passed on load.
				ll_auto_receipt.setVisibility(View.GONE);
				findViewById(R.id.btn_receive_goods).setEnabled(false);
			}
		}.start();
	}

	/**
	 * 4.赋值操作
	 * 
	 * @param entity
	 */
	private void setData(OutInsuranceOrderDetailDto entity) {
		// Kept in outInsuranceOrderDetailDto for later reads by gotoSubsidy, showHintDialog and
		// onItemClick.
		outInsuranceOrderDetailDto = entity;
		// setData can run again after a retry, so any earlier timer is cancelled before a new one
		// may start.
		if (cdTime != null) {
			cdTime.cancel();
		}
		// 自动确认时间
		Long mHour = entity.getAutoReceiveTime();
		// Seconds from now until the auto-receive time; negative once that time has passed.
		Long tmpTime = mHour / 1000 - System.currentTimeMillis() / 1000;
		ll_auto_receipt.setVisibility(View.GONE);
		// For state 103603 there are three outcomes: a time still ahead shows the countdown; a
		// non-zero time already passed hides it and disables receiving; a zero time changes
		// nothing and leaves the button usable. In other states the row stays hidden.
		if (mHour / 1000 - System.currentTimeMillis() / 1000 > 0
				&& mOrderAllBean.getOrderState() == 103603) {
			ll_auto_receipt.setVisibility(View.VISIBLE);
			startCountDown(mHour, tmpTime);
		}
		if (mHour != 0 && tmpTime <= 0
				&& mOrderAllBean.getOrderState() == 103603) {
			// 不显示自动确认收货 同时无法确认收货
			ll_auto_receipt.setVisibility(View.GONE);
			findViewById(R.id.btn_receive_goods).setEnabled(false);
		}
		// 1.设置订单地址
		tv_store.setText(entity.getFullAddress());
		// 2.品牌
		tv_insuranceBrand.setText(entity.getInsuranceBrandName());
		// 3.生效日期
		tv_insuranceStartdate
				.setText(DateUtil.DateToString(entity.getInsuranceDate().longValue(),
						"yyyy-MM-dd"));
		// 4.车辆性质
		tv_carProperty.setText(entity.getUseProperty());
		// 5.服务内容
		tv_serviceContent.setText(entity.getServiceContent());
		// 6.收费说明
		tv_chargeNote.setText(entity.getFeeDesc());
		// 7.设置经销商
		tv_dealer.setText(mOrderAllBean.getDealerName());
		// 8.赋值信息
		et_beInsurancePerson.setText(entity.getInsured());// 被保险人
		et_beInsurancePersoncardID.setText(entity
				.getInsuredCredentialsNumber());// 被保险人身份证号
		et_benefitPerson.setText(entity.getBeneficiary());// 受益人
		et_benefitPersoncardID.setText(entity
				.getBeneficiaryCredentialsNumber());// 受益人身份证号
		et_carType.setText(entity.getTruckModel());
		et_specialNote.setText(entity.getSpecialAppoint());
		et_phone.setText(entity.getPhone());
		// An empty address here keeps the member default set in initData.
		if (!CommUtil.isEmpty(entity.getReceiveAddress())) {
			et_receiverAddress.setText(entity.getReceiveAddress());
		}
		// 9.设置保险单相关图片
		mListCardIDPics = new ArrayList<>();
		// With no pictures at all, the grid gets no adapter.
		if (entity.getInsuredPicsList() != null
				&& entity.getInsuredPicsList().size() > 0) {
			for (String pics : entity.getInsuredPicsList()) {
				if (!CommUtil.isEmpty(pics)) {
					mListCardIDPics.add(new ImageBean(pics, true));
				}
			}
			GvPicsAdapter adapter = new GvPicsAdapter(this, mListCardIDPics);
			adapter.setIsShowRectanglePics(true);
			mgv_cardID.setAdapter(adapter);
		}

		mListDriverandqualifiedPics = new ArrayList<>();
		if (entity.getTruckPicsList() != null
				&& entity.getTruckPicsList().size() > 0) {
			for (String pics : entity.getTruckPicsList()) {
				if (!CommUtil.isEmpty(pics)) {
					mListDriverandqualifiedPics.add(new ImageBean(pics, true));
				}
			}
			GvPicsAdapter adapter = new GvPicsAdapter(this,
					mListDriverandqualifiedPics);
			adapter.setIsShowRectanglePics(true);
			mgv_driverandqualified.setAdapter(adapter);
		}

		// All inputs start read-only and are opened for editing only when the order is in state
		// 103602 and no insured person has been entered yet.
		et_beInsurancePerson.setEnabled(false);
		et_beInsurancePersoncardID.setEnabled(false);
		et_benefitPerson.setEnabled(false);
		et_benefitPersoncardID.setEnabled(false);
		et_carType.setEnabled(false);
		et_specialNote.setEnabled(false);
		et_phone.setEnabled(false);
		et_receiverAddress.setEnabled(false);

		if (mOrderAllBean.getOrderState() == 103602
				&& CommUtil.isEmpty(outInsuranceOrderDetailDto.getInsured())) {
			et_beInsurancePerson.setEnabled(true);
			et_beInsurancePersoncardID.setEnabled(true);
			et_benefitPerson.setEnabled(true);
			et_benefitPersoncardID.setEnabled(true);
			et_carType.setEnabled(true);
			et_specialNote.setEnabled(true);
			et_phone.setEnabled(true);
			et_receiverAddress.setEnabled(true);
		}

		// 10.设置选线的车船税信息
		for (int i = 0; i < entity.getItems().size(); i++) {
			OutInsuranceKindChoiceDto item = entity.getItems().get(i);
			if (item.getInsuranceKindId() == 31L) {// 31是车船险种类编号
				findViewById(R.id.ll_chechuan).setVisibility(View.VISIBLE);
				tv_chechuanInsurance.setText(item.getInsuranceKindName());
				if (CommUtil.isEmpty(item.getInsuranceFee())) {
					tv_chechuanInsurance_price.setText("--");
				} else {
					tv_chechuanInsurance_price.setText(item.getInsuranceFee());
				}
			}
		}
		// The full item list, kind 31 included, goes to the list adapter along with the order
		// bean.
		mInsuranceItemAdapter = new InsuranceChoiceItemAdapter(this,
				entity.getItems(), true, mOrderAllBean);
		mlv_insuranceChoiceItem.setAdapter(mInsuranceItemAdapter);
		// 订单号
		tvOrderNum.setText(mOrderAllBean.getOrderId());
		// States 103606 and 103607 hide all payment info and the points to be gained; every other
		// state shows the order amount, the remaining amount from surplusAmount and the current
		// point balance.
		if (mOrderAllBean.getOrderState() == 103606
				|| mOrderAllBean.getOrderState() == 103607) {
			layoutPaidInfo.setVisibility(View.GONE);
			ly_gainintegeral.setVisibility(View.GONE);
		} else {
			layoutPaidInfo.setVisibility(View.VISIBLE);
			// 11.设置可的积分
			ly_gainintegeral.setVisibility(View.VISIBLE);
			tv_gainintegeral.setText(String.valueOf(entity.getGetIntegral()));
			tvCurIntegral.setText(Long.toString(UserCacheShared.getInstance(
					InsuranceOrderDetailActivity.this).getMemberbean()
					.getIntegralBalance()));
			// 订单金额
			tvPayprice.setText(getString(R.string.x_money, Arith
					.numberFormat(entity.getOrderAmount())));
			// tmpTotalPrice starts as the server's surplus amount; checkIntegralAndSubsidy and
			// setPayPrice later lower it by the subsidy and points.
			tmpTotalPrice = mOrderAllBean.getSurplusAmount();
			tvTotalprice.setText(getString(R.string.x_money,
					Arith.numberFormat(tmpTotalPrice)));

			// These five views are hidden first, so that only the isPaidFull branches below turn
			// them back on.
			llInsuranceActivitySubsidy.setVisibility(View.GONE);
			llInsuranceIntegral.setVisibility(View.GONE);
			layoutPaidprice.setVisibility(View.GONE);
			layoutTotalprice.setVisibility(View.GONE);
			btnPay.setVisibility(View.GONE);

			// The subsidy and points already recorded on the order are shown from the remark
			// strings as they are, without numberFormat.
			if (Arith.gtZero(entity.getActivityRemark())) {// 有补贴
				layoutSubsidyprice.setVisibility(View.VISIBLE);
				tv_activitySubsidyPrice.setText(getString(R.string.x_money,
						entity.getActivityRemark()));
			}
			if (Arith.gtZero(entity.getIntegralRemark())) {// 有积分抵扣
				layoutIntegralprice.setVisibility(View.VISIBLE);
				tvIntegralprice.setText(getString(R.string.x_money,
						entity.getIntegralRemark()));
			}

			// isPaidFull chooses the layout: 1 shows the amount paid so far, the remaining total
			// and the pay button; 2 shows only the amount paid so far; 0 or below shows the
			// subsidy and points pickers, the total and a confirm-pay button. Paid so far is
			// goodsPayTotalAmount minus surplus, e.g. 1000 - 700 = 300; with 1 it is shown only
			// when above zero.
			if (mOrderAllBean.getIsPaidFull() > 0) {
				if (mOrderAllBean.getIsPaidFull() == 1) {
					BigDecimal pdMoney = Arith
							.subtract(
									mOrderAllBean.getGoodsPayTotalAmount(),
									tmpTotalPrice);// 计算已付金额
					if (Arith.gtZero(pdMoney)) {
						layoutPaidprice.setVisibility(View.VISIBLE);
						tvPaidprice.setText(getString(R.string.x_money,
								Arith.numberFormat(pdMoney)));
					}
					layoutTotalprice.setVisibility(View.VISIBLE);
					btnPay.setVisibility(View.VISIBLE);
				} else if (mOrderAllBean.getIsPaidFull() == 2) {
					layoutPaidprice.setVisibility(View.VISIBLE);
					BigDecimal pdMoney = Arith.subtract(
							mOrderAllBean.getGoodsPayTotalAmount(),
							tmpTotalPrice);
					tvPaidprice.setText(getString(R.string.x_money,
							Arith.numberFormat(pdMoney)));
				}
			} else {// 支付尾款.
					// 补贴和积分
				llInsuranceActivitySubsidy.setVisibility(View.VISIBLE);
				llInsuranceIntegral.setVisibility(View.VISIBLE);
				layoutTotalprice.setVisibility(View.VISIBLE);
				btnPay.setText(R.string.confirm_pay);
				btnPay.setVisibility(View.VISIBLE);
			}
		}
		// This runs after the branch above, so for 103604 and 103605 the points-to-gain row is
		// hidden even though the payment info shows.
		if (mOrderAllBean.getOrderState() == 103604
				|| mOrderAllBean.getOrderState() == 103605
				|| mOrderAllBean.getOrderState() == 103606) {
			ly_gainintegeral.setVisibility(View.GONE);
		}

	}

	/**
	 * 请求服务器加载订单详情
	 */
	private void requestInfoDetails() {
		// With no order bean, the error goes through onFail, which shows the retry view; retrying
		// repeats this same check.
		if (mOrderAllBean == null) {
			onFail(ConsWhat.HTTPREQUESTCODE_INFODETAILS, 500, new AppException(
					getString(R.string.param_error)));
		} else {
			// The loading view covers rl_parent until onSuccess calls restoreView. The body is
			// JSON of orderId and serviceType, and the response is parsed as
			// OutInsuranceOrderDetailDto under HTTPREQUESTCODE_INFODETAILS.
			showLoading(rl_parent, getString(R.string.loading_data_wait));
			Map<String, Object> mapParams = new HashMap<>();
			mapParams.put("orderId", mOrderAllBean.getOrderId());
			mapParams.put("serviceType", mOrderAllBean.getServiceType());
			HttpUtils.getInstance(InsuranceOrderDetailActivity.this)
					.getOrderDetails(
							JSON.toJSONString(mapParams),
							new JSONHttpResponseHandler<>(
									InsuranceOrderDetailActivity.this,
									OutInsuranceOrderDetailDto.class,
									ConsWhat.HTTPREQUESTCODE_INFODETAILS));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_pay:
			orderConfirm();
			break;
		case R.id.ll_insurance_activity_subsidy:// 补贴跳转
			gotoSubsidy();
			break;
		case R.id.ll_insurance_integral:// 积分跳转
			gotoIntegral();
			break;
		default:
			break;
		}

	}

	/**
	 * 积分抵扣
	 */
	void gotoIntegral() {
		// The points screen opens only with a positive cached balance; it receives the order
		// amount from the loaded detail and answers with request code 100.
		if (UserCacheShared
				.getInstance(InsuranceOrderDetailActivity.this)
				.getMemberbean().getIntegralBalance() > 0) {
			if (cdTime != null) {
				cdTime.cancel();
			}
			// 进入积分界面
			Bundle newBundle = new Bundle();
			newBundle.putSerializable("INTENT_PRICE",
					orderDetails.getOrderAmount());
			changeViewForResult(IntegralPayActivity.class, newBundle,
					ACTIVITYREQUESTCODE_INTEGRAL);
		} else {
			showToast(R.string.no_integral);
		}

	}

	/**
	 * 使用补贴
	 */
	void gotoSubsidy() {
		// The subsidy screen gets one goods entry of count 1 whose total is the order amount,
		// tagged with the dealer, the shelf id parsed from the detail and the insurance business
		// type; it answers with request code 101.
		ActivityHttpParams activityParams = new ActivityHttpParams();
		ActivityBean goodsInfo = new ActivityBean();
		goodsInfo.setDealerId(mOrderAllBean.getDealerId());
		goodsInfo.setShelvesId(Long.valueOf(outInsuranceOrderDetailDto
				.getShelvesId()));
		goodsInfo.setTotalPrice(mOrderAllBean.getOrderAmount());
		goodsInfo.setCount(1);
		List<ActivityBean> abList = new ArrayList<>();
		abList.add(goodsInfo);
		activityParams.setGoodsInfo(abList);
		activityParams.setBusinessType(Constants.SERVICETYPE_INSURANCE);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeViewForResult(ActivitySubsidyActivity.class, bundle,
				ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled payment, points or subsidy screen leaves
		// the current choices untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Code 1 comes from the payment screen started in payFor; a completed payment closes
			// this screen with RESULT_OK.
			case 1:// 支付结果
				setResult(RESULT_OK);
				if (cdTime != null) {
					cdTime.cancel();
				}
				finish();
				break;
			case ACTIVITYREQUESTCODE_INTEGRAL:// 返回积分
				// Both the point count and its money value are taken from the result;
				// checkIntegralAndSubsidy may still lower them to fit the amount due.
				integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
				integralPayPrice = data.getFloatExtra("integralPayPrice", 0);
				checkIntegralAndSubsidy();
				break;
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:
				// Recalculating after replacing the subsidy keeps points consistent with it, since
				// points are capped against the amount left after the subsidy.
				mActivitySubsidy = (ActivitySubsidyBean) data
						.getSerializableExtra(ActivitySubsidyBean.KEY);
				checkIntegralAndSubsidy();
				break;
			// Code 32 comes from receiveGoods; its result data is passed on to this screen's
			// caller.
			case 32:// 确认收货成功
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
	 * 保险尾款确认收货
	 * 
	 * @param view
	 */
	public void receiveGoods(View view) {
		// Hands the order to FirmOrderActivity at position 0 with request code 32; a RESULT_OK
		// from there closes this screen through onActivityResult.
		Bundle bdl = new Bundle();
		bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderAllBean);
		bdl.putInt("position", 0);
		if (cdTime != null) {
			cdTime.cancel();
		}
		changeViewForResult(FirmOrderActivity.class, bdl,
				32);
	}

	/**
	 * 计算积分抵扣
	 */
	private void checkIntegralAndSubsidy() {
		// The subsidy is applied first and points are capped against what remains. Example:
		// surplus 50 and subsidy 20 leave 30; choosing 5000 points (50 yuan at 100 points per
		// yuan) exceeds 30, so points become 3000 and their value 30.0.
		BigDecimal payPrice = mOrderAllBean.getSurplusAmount();
		if (mActivitySubsidy != null
				&& Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
			tvActivitySubsideMoney.setText(mActivitySubsidy.getName() + "："
					+ getString(R.string.x_money,
							Arith.numberFormat(mActivitySubsidy
									.getSubsidyPrice())));
			layoutSubsidyprice.setVisibility(View.VISIBLE);

			BigDecimal newPay = Arith.subtract(payPrice,
					mActivitySubsidy.getSubsidyPrice());
			// When the subsidy exceeds the surplus, only the surplus is shown as used, yet
			// payPrice still goes negative, e.g. surplus 10 and subsidy 15 give -5.
			if (Arith.gtZero(newPay)) {
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money,
								Arith.numberFormat(mActivitySubsidy
										.getSubsidyPrice())));
			} else {
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money, payPrice));
			}
			payPrice = newPay;

		} else {
			tvActivitySubsideMoney.setText(R.string.unused);
			layoutSubsidyprice.setVisibility(View.GONE);
		}

		// With a negative payPrice, the cap makes integralPay negative (-5 gives -500), and the
		// branch below then resets it to 0, so no points are used.
		if (integralPay > 0) {
			BigDecimal moneyInteg = Arith.divide(integralPay, 100);
			if (Arith.gt(moneyInteg, payPrice)) {// 积分抵扣大于应付款
				showToast(R.string.points_hint);
				// intValue drops any fraction of a point left after multiplying the yuan amount by
				// 100.
				integralPay = Arith.multiply(payPrice, 100L).intValue();
				integralPayPrice = integralPay / 100f;
				
			}
		}

		// The points row text and title switch between the used and unused states; setPayPrice
		// then recomputes the total from the final values.
		if (integralPay > 0) {
			tvIntegralMoney.setText(integralPay + "");
			layoutIntegralprice.setVisibility(View.VISIBLE);
			tvIntegralprice.setText(Arith
					.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			integralPay = 0;
			tvIntegralMoney.setText(R.string.unused);
			layoutIntegralprice.setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}
		setPayPrice();
	}

	// 重新设置支付总金额
	private void setPayPrice() {
		// Total due is surplus minus points value minus subsidy, floored at zero. Continuing the
		// example: 50 - 30.0 - 20 = 0. The full subsidy price is subtracted even when it exceeds
		// the surplus, and the floor absorbs the difference.
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		if (integralPay > 0) {
			// The float goes through its String form, so the BigDecimal gets the printed value
			// (30.0) rather than the float's exact binary expansion.
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
		}
		if (mActivitySubsidy != null) {
			subsidyPrice = Arith.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());
		}

		tmpTotalPrice =Arith.subtract(mOrderAllBean.getSurplusAmount(), subsidyPrice);
		// A result flagged by Arith.stZero is set to zero, so payFor and onSuccess see nothing to
		// pay.
		if (Arith.stZero(tmpTotalPrice)) {
			tmpTotalPrice = BigDecimal.ZERO;
		}
		tvTotalprice.setText(getString(R.string.x_money,
				Arith.numberFormat(tmpTotalPrice)));
	}

	/**
	 * 提交录入信息，确认订单
	 */
	private void showHintDialog() {
		// Builds the insured-party data from the trimmed inputs plus the detail's sku id; the
		// request also carries orderId, the points to use and, when a subsidy was chosen, its
		// amount, type, id and name.
		InsuranceSkuDto dto = new InsuranceSkuDto();
		dto.setInsuranceSkuId(outInsuranceOrderDetailDto.getSkuId());
		dto.setInsured(et_beInsurancePerson.getText().toString().trim());
		dto.setInsuredCredentialsNumber(et_beInsurancePersoncardID.getText()
				.toString().trim());
		dto.setBeneficiary(et_benefitPerson.getText().toString().trim());
		dto.setBeneficiaryCredentialsNumber(et_benefitPersoncardID.getText()
				.toString().trim());
		dto.setTruckModel(et_carType.getText().toString().trim());
		dto.setSpecialAppoint(et_specialNote.getText().toString().trim());
		dto.setPhone(et_phone.getText().toString().trim());
		dto.setReceiveAddress(et_receiverAddress.getText().toString().trim());
		// The progress dialog stays up until onSuccess, or onFail with status <= 0, closes it for
		// HTTPREQUESTCODE_ORDERCONFIRM.
		PromptManager.showProgressDialog(
				InsuranceOrderDetailActivity.this, R.string.pls_waiting);
		Map<String, Object> map = new HashMap<>();
		map.put("orderId", mOrderAllBean.getOrderId());
		map.put("useIntegral", integralPay);
		map.put("insuranceSkuDto", dto);
		if (mActivitySubsidy != null) {
			map.put("useActivityAmount", mActivitySubsidy.getSubsidyPrice());
			map.put("activityType", mActivitySubsidy.getActivityType());
			map.put("activityId", mActivitySubsidy.getId());
			map.put("activityName", mActivitySubsidy.getName());
		}
		HttpUtils.getInstance(InsuranceOrderDetailActivity.this)
				.insuranceDrderConfirm(
						JSON.toJSONString(map),
						new JSONHttpResponseHandler<>(
								InsuranceOrderDetailActivity.this,
								ResponseBaseDataBean.class,
								ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}

	/**
	 * 信息检测
	 * 
	 * @return
	 */
	private boolean check() {
		// Checks six inputs in order and toasts only the first empty one; the special note and
		// phone may be left empty.
		boolean valid = false;
		if (CommUtil.isEmpty(et_beInsurancePerson.getText().toString().trim())) {
			showToast(R.string.ple_input_was_insurnce_people);
		} else if (CommUtil.isEmpty(et_beInsurancePersoncardID.getText()
				.toString().trim())) {

			showToast(R.string.ple_input_was_insurnce_people_num);

		} else if (CommUtil.isEmpty(et_benefitPerson.getText().toString()
				.trim())) {

			showToast(R.string.ple_input_better_man);

		} else if (CommUtil.isEmpty(et_benefitPersoncardID.getText().toString()
				.trim())) {

			showToast(R.string.ple_input_better_man_num);

		} else if (CommUtil.isEmpty(et_carType.getText().toString().trim())) {

			showToast(R.string.ple_input_cheliangleixing);

		} else if (CommUtil.isEmpty(et_receiverAddress.getText().toString()
				.trim())) {
			showToast(R.string.ple_input_achieve_address);

		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 确认支付(显示服务，填写信息的界面)
	 */
	void orderConfirm() {
		// With isPaidFull 1, the pay button goes straight to payment without sending the entered
		// data; any other value first submits that data through showHintDialog, and payment
		// follows from onSuccess.
		if (check()) {
			// 判断是全款还是定金
			if (mOrderAllBean.getIsPaidFull() == 1) {// 全款，直接支付
				payFor(false);
			} else {
				// 提交订单确认
				showHintDialog();
			}
		}
	}

	/**
	 * 支付
	 * 
	 * @param isFinish
	 *            是否关掉当前界面（true 关掉,false不关闭）
	 */
	private void payFor(boolean isFinish) {
		// Only a positive amount goes to payment: the payment screen gets the deposit, the
		// goods-paid total, the due tmpTotalPrice, the order id and the order amount, and it
		// reports back under request code 1. When nothing is due, only a success toast shows.
		if (Arith.gtZero(tmpTotalPrice)) {// 不等于0,为尾款走支付
			Bundle bdl = new Bundle();
			bdl.putInt("type",
					1);// 跳转到支付方式页面
			// 封装支付的钱
			PayParamBean pp = new PayParamBean(mOrderAllBean.getDepositTotal(),
					mOrderAllBean.getGoodsPayTotalAmount(), tmpTotalPrice,
					mOrderAllBean.getOrderId(), mOrderAllBean.getOrderAmount());
			bdl.putSerializable("payBean", pp);
			bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderAllBean);
			bdl.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
			if (cdTime != null) {
				cdTime.cancel();
			}
			changeViewForResult(PaymentIsActivity.class, bdl,
					1);
		} else {
			showToast(R.string.operate_success);

		}
		// With isFinish true (the confirm-request path), this screen returns RESULT_OK and closes
		// right after starting payment, or right after the toast when nothing is due.
		if (isFinish) {
			if (cdTime != null) {
				cdTime.cancel();
			}
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive while the screen is finishing are dropped before they touch any
		// view.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			restoreView(rl_parent);
			orderDetails = (OutInsuranceOrderDetailDto) entity;
			setData(orderDetails);
			break;
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			PromptManager.closeProgressDialog();
			// Points are deducted locally only after the server accepts the confirmation.
			savaIntegral();
			// When nothing is left to pay after the subsidy and points, the screen closes;
			// otherwise payment starts and this screen closes after launching it.
			if (Arith.steZero(tmpTotalPrice)) {// 使用积分抵扣后需要支付的金额为0
				setResult(RESULT_OK);
				if (cdTime != null) {
					cdTime.cancel();
				}
				finish();
			} else {
				payFor(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing()) {
			return;
		}
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_INFODETAILS:
			// A failed detail load replaces the content with a retry view that repeats the
			// request.
			showErrorView(rl_parent, getString(R.string.retry_content),
					getString(R.string.retry), new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							requestInfoDetails();
						}
					});
			break;
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// For a positive status, only the super.onFail handling runs, and the progress dialog
			// is not closed here.
			if (status <= 0) {
				PromptManager.closeProgressDialog();
				showToast(getString(R.string.confirm_order_fail));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Subtracts integralPay from the cached member balance, writes that member back into the
	 * stored MemberEntity, then broadcasts a cart refresh. Example: a balance of 8000 with 3000
	 * used becomes 5000.
	 */
	private void savaIntegral() {
		// 扣除已用积分, 保存本地账户并发送广播
		UserCacheShared
				.getInstance(InsuranceOrderDetailActivity.this)
				.getMemberbean()
				.setIntegralBalance(
						UserCacheShared
								.getInstance(InsuranceOrderDetailActivity.this)
								.getMemberbean().getIntegralBalance()
								- integralPay);
		// The stored entity is read fresh and its member info is replaced by the cached bean, so
		// both copies hold the new balance.
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(
				InsuranceOrderDetailActivity.this, "com.melrotra.ebs.bean.entity.MemberEntity");
		mem.setMemberInfo(UserCacheShared.getInstance(
				InsuranceOrderDetailActivity.this).getMemberbean());
		SerializableInterface.saveObject(InsuranceOrderDetailActivity.this,
				"com.melrotra.ebs.bean.entity.MemberEntity", mem);
		CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
	}

	/**
	 * gv的item点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each grid opens the photo viewer on its own filtered list at the tapped position, and
		// only when the detail has a non-empty list of that kind.
		switch (parent.getId()) {
		case R.id.mgv_cardID:
			if (outInsuranceOrderDetailDto != null
					&& outInsuranceOrderDetailDto.getInsuredPicsList() != null
					&& outInsuranceOrderDetailDto.getInsuredPicsList().size() > 0) {
				ViewPagerActivity.changePhotoActivity(this, mListCardIDPics,
						position);
			}
			break;

		case R.id.mgv_driverandqualified:
			if (outInsuranceOrderDetailDto != null
					&& outInsuranceOrderDetailDto.getTruckPicsList() != null
					&& outInsuranceOrderDetailDto.getTruckPicsList().size() > 0) {
				ViewPagerActivity.changePhotoActivity(this,
						mListDriverandqualifiedPics, position);
			}
			break;

		default:
			break;
		}
	}

}
