/*
 * Shows a confirmation screen for a truck license-exam order taken from the intent bundle, lets
 * the user add an activity subsidy and a points deduction, and submits the order. Child screens
 * report back through onActivityResult, which updates the subsidy or points state and calls
 * checkIntegralAndSubsidy; that method clamps the points and calls setPayPrice to recompute
 * tmpTotalPrice. Submitting needs the agreement checkbox ticked. orderConfirm then sends the
 * request, and onSuccess deducts the used points from the stored member, trims the activity list
 * and either opens payment for the remainder or goes to the order list. initData sets
 * mLicenseOrderConfirm and mMember, which the later handlers read.
 */
package com.melrotra.ebs.licenseplate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ActivityBean;
import com.melrotra.ebs.bean.ActivityHttpParams;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.LicenseOrderConifrmEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.license.LicenseInfoBean;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.IntegralPayActivity;
import com.melrotra.ebs.pay.OtherPayActivity;
import com.melrotra.ebs.pay.PaymentIsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TruckExamOrderInfoConfirmActivity extends BaseActivity {

	private TextView tv_buyCount, tv_price;

	private TextView tv_totalPrice, tv_payPrice, tv_storeAddress, tv_agreement, tv_gaintime, tv_dealerName;

	private CheckBox cb_agreemen;

	private TextView tv_hint;

	private Button btn_submit;

	/**
	 * Filled in orderConfirm from the intent bundle; when present, its cart goods id and store id
	 * go into the request.
	 */
	private ShoppingCartGoodsInfo goodsInfo;
	/** 积分抵现 */
	private int integralPay;
	/** 积分抵现金额 */
	private float integralPayPrice;
	/** 活动补贴型抵现 */
	private ActivitySubsidyBean mActivitySubsidy;
	/** 其它支付信息 */
	private MemberBean otherPay;
	/** 当前会员 */
	private MemberBean mMember;

	private LinearLayout layout_integralSubsidy, layout_activitySubsidy, layout_otherPay, layout_activityPay,
			layout_integralPay;

	private TextView tv_activitySubsidyPrice, tv_otherPay, tv_useIntegral, tv_activityPay, tv_integralPay,
			tv_integral_title;

	private TextView tv_integralBalance;

	/**
	 * Request codes that tell onActivityResult which child screen returned.
	 */
	private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 0x20, ACTIVITYREQUESTCODE_INTEGRALSUBSIDY = 0x21,
			ACTIVITYREQUESTCODE_OTHERPAY = 0x22, ACTIVITYREQUESTCODE_PROTOCOL = 0x23,
			ACTIVITYREQUESTCODE_PAYFOR = 0x24;

	/**
	 * Amount still to pay. It starts as getAllPrice in initData, setPayPrice recomputes it and
	 * never leaves it below zero, and payFor opens the payment screen only when it is above zero.
	 */
	private BigDecimal tmpTotalPrice;

	private LicenseOrderConifrmEntity mLicenseOrderConfirm;

	/**
	 * Payment type from the other-pay screen, -1 when that extra is missing; it is sent only
	 * together with otherPay.
	 */
	private int payWayCode;

	private String token;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_truckexam_orderinfoconfirm);
		initview();
		initData();
	}

	private void initview() {
		setTitle(getString(R.string.order_confirm));
		tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalprice);
		tv_payPrice = (TextView) findViewById(R.id.tv_payprice);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_gaintime = (TextView) findViewById(R.id.tv_gaintime);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		layout_activitySubsidy = (LinearLayout) findViewById(R.id.layout_activitysubsidy);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidy);
		layout_otherPay = (LinearLayout) findViewById(R.id.layout_otherpay);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);
		layout_integralSubsidy = (LinearLayout) findViewById(R.id.layout_integralsubsidy);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		tv_useIntegral = (TextView) findViewById(R.id.tv_useintegeral);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);
		layout_integralPay = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
		tv_integralPay = (TextView) findViewById(R.id.tv_integralsubsidyprice);
		layout_activityPay = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);
		tv_activityPay = (TextView) findViewById(R.id.tv_activitysubsidyprice);
		tv_hint = (TextView) findViewById(R.id.tv_hint);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		tv_hint.setText(Html
				.fromHtml("<font color='#038FCC'>温馨提示</font><font color='#737373'>:预计交付时间仅作参考，如遇节假日情况，则根据各商家实际交付时间顺延。</font>"));

		layout_integralSubsidy.setOnClickListener(this);
		layout_otherPay.setOnClickListener(this);
		layout_activitySubsidy.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		// Submit starts disabled, and the listener keeps its enabled state equal to the checkbox
		// state; onClick checks the box again before ordering.
		btn_submit.setEnabled(false);
		cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (cb_agreemen.isChecked()) {
					btn_submit.setEnabled(true);
				} else {
					btn_submit.setEnabled(false);
				}
			}
		});

	}

	private void initData() {
		// Both the cart and the order entity come from the nested "bundle" extra; without it
		// nothing is filled in and tmpTotalPrice stays null.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		ShoppingCartBean mShoppingCartBean = null;
		if (null != bundle) {
			mShoppingCartBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);
			mLicenseOrderConfirm = (LicenseOrderConifrmEntity) bundle
					.getSerializable("com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity");
		}
		if (mLicenseOrderConfirm != null) {
			
			tv_buyCount.setText("x" + mLicenseOrderConfirm.getBuyCount());
			 tv_price.setText(Arith.numberFormat(mLicenseOrderConfirm.getTotalPrice()) + "元");
			 tv_totalPrice.setText(Arith.numberFormat(mLicenseOrderConfirm.getAllPrice()) + "元");
			 tv_payPrice.setText(Arith.numberFormat(mLicenseOrderConfirm.getAllPrice()) +
			 "元");
			 // Store address and name come from the license info when its address is not empty,
			 // otherwise from the dealer.
			 if (!CommUtil.isEmpty(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreAddress())) {
				 tv_storeAddress.setText(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreAddress());
				 tv_dealerName.setText(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreName()); 
			 } else {
				 tv_storeAddress.setText(mLicenseOrderConfirm.getmDealer().getAddress());
				 tv_dealerName.setText(mLicenseOrderConfirm.getmDealer().getStoreName()); 
			 }
			 tmpTotalPrice = mLicenseOrderConfirm.getAllPrice();
		}

		// 移除含有未选中商品的店铺订单
		if (null != mShoppingCartBean) {
			// A store order is removed as soon as any of its goods is unchecked. The break stops
			// scanning the removed order, and i-- makes the next order, now shifted into slot i,
			// get checked. For example, with orders [A, B, C] where B has an unchecked item, B is
			// removed at i=1, i drops to 0 and then rises to 1, so C is examined.
			for (int i = 0; i < mShoppingCartBean.getShoppingCartOrders().size(); i++) {

				for (ShoppingCartGoodsInfo goodInfo : mShoppingCartBean.getShoppingCartOrders()
						.get(i).getGoodsInfos()) {
					if (!goodInfo.isCheck()) {
						mShoppingCartBean.getShoppingCartOrders().remove(i);
						i--;
						break;
					}
				}

			}

		}
		// Hiding the other-pay row means it cannot be tapped, so otherPay stays null through this
		// screen.
		findViewById(R.id.view_line).setVisibility(View.GONE);
		layout_otherPay.setVisibility(View.GONE);

		// The member is read back from serialized storage; its points balance fills both the hint
		// text and the balance label.
		mMember = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity"))
				.getMemberInfo();
		if (null != mMember) {
			tv_useIntegral.setText(String.format(getString(R.string.now_jifen), mMember.getIntegralBalance() + ""));
			tv_integralBalance.setText(mMember.getIntegralBalance() + "");
		}
	}

	/** 下单 */
	private void orderConfirm() {
		// Builds a nested request (license info inside the goods item, inside the store order,
		// inside the order) and sends it as fastjson text. The reply comes back to onSuccess or
		// onFail tagged HTTPREQUESTCODE_ORDERCONFIRM.
		PromptManager.showProgressDialog(TruckExamOrderInfoConfirmActivity.this, R.string.committing_order_wait);
		LicenseInfoBean licenseInfoBean = new LicenseInfoBean();
		licenseInfoBean.setType(106401);
		licenseInfoBean.setIsAnnualPapers(mLicenseOrderConfirm.getmLicenseBusiness().isYearExam() ? 1 : 0);// 是否年审验证（0，否、1，是）
		licenseInfoBean.setIsRoadTransport(mLicenseOrderConfirm.getmLicenseBusiness().isRoadSportLicenseExam() ? 1 : 0);// 是否道路运输证验证（0，否、1，是）
		
		AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
		goodsItem.setCount(1);
		goodsItem.setShelvesId(mLicenseOrderConfirm.getmDealer().getShelvesId() + "");
		goodsItem.setTotalPrice(mLicenseOrderConfirm.getTotalPrice() + "");
		goodsItem.setCertificateInfo(licenseInfoBean);

		Bundle bdl = getIntent().getBundleExtra("bundle");
		if (bdl != null) {

			goodsInfo = (ShoppingCartGoodsInfo) bdl.get("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");

			if (null != goodsInfo) {
				goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
			}
		}
		OrderItemParamsBean orderItems = new OrderItemParamsBean();

		// Activity id and subsidy go in only when a subsidy was picked.
		if (null != mActivitySubsidy) {
			orderItems.setActivityId(mActivitySubsidy.getId());
			orderItems.setActivitySubsidies(mActivitySubsidy.getSubsidyPrice() + "");
		}

		// The dealer's store id is the default; a cart goods entry in the bundle overrides it.
		orderItems.setStoreId(mLicenseOrderConfirm.getmDealer().getStoreId());
		
		if (null != goodsInfo) {
			orderItems.setStoreId(goodsInfo.getStoreId());
		}
		orderItems.setBusinessType("16");
		orderItems.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());
		orderItems.setInConfirmGoodsDtos(goodsItem);
		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
		// Payment id and type are sent only when another payer was chosen; points are always sent,
		// as "0" when none are used.
		if (null != otherPay) {
			orderConfirm.setPaymentId(otherPay.getId() + "");
			orderConfirm.setPaymentType(payWayCode + "");
		}
		orderConfirm.setUseIntegral(integralPay + "");
		orderConfirm.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());
		orderConfirm.setDealerId(mLicenseOrderConfirm.getmDealer().getDealerId());
		orderConfirm.setInConfirmGoodsOrderDtos(orderItems);
		HttpUtils.getInstance(this).orderConfirm(JSON.toJSONString(orderConfirm),
				new JSONHttpResponseHandler<OutOrderPayDto>(this, OutOrderPayDto.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		case R.id.btn_submit:
			if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;

		case R.id.layout_activitysubsidy:
			// Describes the order as a one-item goods list for the subsidy screen, which returns
			// an ActivitySubsidyBean under ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY. The local
			// goodsInfo here hides the field of the same name.
			ActivityHttpParams activityParams = new ActivityHttpParams();
			ActivityBean goodsInfo = new ActivityBean();
			goodsInfo.setDealerId(mLicenseOrderConfirm.getmDealer().getDealerId());
			goodsInfo.setShelvesId(mLicenseOrderConfirm.getmLicenseInfoConfirm().getShelvesId());
			goodsInfo.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());
			goodsInfo.setCount(mLicenseOrderConfirm.getBuyCount());
			List<ActivityBean> abList = new ArrayList<ActivityBean>();
			abList.add(goodsInfo);
			activityParams.setGoodsInfo(abList);
			activityParams.setBusinessType(Constants.SERVICETYPE_LICENSE);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
			changeViewForResult(ActivitySubsidyActivity.class, bundle, ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
			break;

		/** 积分抵现的问题 */
		case R.id.layout_integralsubsidy:
			// Points can be used only with a positive balance. If a subsidy is chosen and
			// Arith.steZero accepts the price left after it, a toast is shown and the points
			// screen is not opened.
			if (mMember.getIntegralBalance() > 0) {
				BigDecimal subPrice = null;
				if (null != mActivitySubsidy) {
					subPrice = Arith.subtract(mLicenseOrderConfirm.getAllPrice(), mActivitySubsidy.getSubsidyPrice());
				}
				if (null != mActivitySubsidy && Arith.steZero(subPrice)) {
					showToast(R.string.cannot_user_integral);
					break;
				}
				// The full price is passed, not the price after the subsidy;
				// checkIntegralAndSubsidy later cuts the points down to what is actually left.
				BigDecimal ddPrice = mLicenseOrderConfirm.getAllPrice();
				Bundle newBundle = new Bundle();
				newBundle.putSerializable("INTENT_PRICE", ddPrice);
				changeViewForResult(IntegralPayActivity.class, newBundle, ACTIVITYREQUESTCODE_INTEGRALSUBSIDY);
			} else {
				showToast(R.string.no_integral);
			}
			break;

		case R.id.layout_otherpay:
			changeViewForResult(OtherPayActivity.class, null, ACTIVITYREQUESTCODE_OTHERPAY);
			break;
		case R.id.tv_agreement:
			Bundle bundle_protocol = new Bundle();
			bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_LICENSE);
			changeViewForResult(ProtocolActivity.class, bundle_protocol, ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results change state, and super is called only for those; a cancelled
		// child screen leaves the subsidy, points and payer as they were.
		if (resultCode == Activity.RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);

			switch (requestCode) {
			/** 活动补贴 */
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:
				mActivitySubsidy = (ActivitySubsidyBean) data.getSerializableExtra(ActivitySubsidyBean.KEY);
				checkIntegralAndSubsidy();
				break;
			/** 积分补贴 */
			case ACTIVITYREQUESTCODE_INTEGRALSUBSIDY:
				/** 积分抵现 */

				integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
				integralPayPrice = data.getFloatExtra("integralPayPrice", 0);
				checkIntegralAndSubsidy();
				break;
			/** 其他支付发放 */
			case ACTIVITYREQUESTCODE_OTHERPAY:
				setOtherPay(data);
				break;

			case ACTIVITYREQUESTCODE_PROTOCOL:
				// Ticking the box here also enables submit through the checkbox listener.
				cb_agreemen.setChecked(true);
				break;

			case ACTIVITYREQUESTCODE_PAYFOR:
				// Once the payment screen returns OK, the user is sent to the main screen.
				changeView(MainActivity.class, null);
				break;

			default:
				break;
			}
		}
	}

	/** 校验积分和活动补贴 */
	private void checkIntegralAndSubsidy() {
		// Starts from unit price times count, subtracts a positive subsidy, and then limits the
		// points to what remains, at 100 points per unit of money. Example: price 10.00, subsidy
		// 6.50, 500 points worth 5.00 exceed 3.50, so the points become 350 and their value 3.50.
		// If the subsidy is 12, payPrice is -2, the points become -200, and the next check resets
		// them to 0.
		BigDecimal payPrice = Arith.multiply(mLicenseOrderConfirm.getTotalPrice(), mLicenseOrderConfirm.getBuyCount());
		/** 校验活动补贴的问题--总金额 **/
		if (mActivitySubsidy != null && Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
			layout_activityPay.setVisibility(View.VISIBLE);
			findViewById(R.id.view_1).setVisibility(View.VISIBLE);

			tv_activityPay.setText("" + getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
			tv_activitySubsidyPrice.setText(mActivitySubsidy.getName() + "："
					+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
			layout_activitySubsidy.setVisibility(View.VISIBLE);
			// 这里显示活动抵现后的价钱
			BigDecimal newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());
			if (Arith.gtZero(newPay)) {
				tv_activitySubsidyPrice.setText(mActivitySubsidy.getName()
						+ "："
						+ getString(R.string.x_money,
								Arith.numberFormat(mActivitySubsidy.getSubsidyPrice()))); // 活动优惠金额
			} else {
				// When the subsidy reaches or passes the price, the label shows the price before
				// the subsidy instead of the subsidy amount.
				tv_activitySubsidyPrice.setText("" + getString(R.string.x_money, payPrice)); // 活动优惠金额
			}
			payPrice = newPay;
		} else {
			tv_activitySubsidyPrice.setText(R.string.unused);
			layout_activityPay.setVisibility(View.GONE);
			findViewById(R.id.view_1).setVisibility(View.GONE);
		}

		if (integralPay > 0) {
			BigDecimal moneyInteg = Arith.divide(new BigDecimal(integralPay), 100);
			if (Arith.gt(moneyInteg, payPrice)) {
				showToast(R.string.points_hint);
				// 积分抵现超过应付金额时，按应付金额折算积分
				integralPay = Arith.multiply(payPrice, 100).intValue();
				integralPayPrice = (integralPay / (float) 100);
			}
		}

		// A count of zero or less, including the negative case above, is forced to 0, and the row
		// falls back to showing the balance.
		if (integralPay > 0) {
			tv_useIntegral.setText(integralPay + "");
			layout_integralPay.setVisibility(View.VISIBLE);
			findViewById(R.id.view_2).setVisibility(View.VISIBLE);
			tv_integralPay.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			integralPay = 0;
			tv_useIntegral.setText(String.format(getString(R.string.now_jifen), mMember.getIntegralBalance() + ""));
			layout_integralPay.setVisibility(View.GONE);
			findViewById(R.id.view_2).setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}
		setPayPrice();

	}

	// 设置价格
	private void setPayPrice() {
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		if (integralPay > 0) {
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			// 积分价
			subsidyPrice = Arith.add(moneyInteg, subsidyPrice);
		}
		if (null != mActivitySubsidy) {
			// 活动价
			subsidyPrice = Arith.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());
		}
		tmpTotalPrice = Arith.subtract(mLicenseOrderConfirm.getAllPrice(), subsidyPrice);
		if (Arith.stZero(tmpTotalPrice))
			tmpTotalPrice = BigDecimal.ZERO;
		tv_payPrice.setText(Arith.numberFormat(tmpTotalPrice) + "元");

	}

	/**
	 * The payer is shown by real name, then nickname if the real name is empty, then phone number
	 * if both are empty.
	 */
	private void setOtherPay(Intent data) {
		String payWay = data.getStringExtra("payWay");
		payWayCode = data.getIntExtra("payWayCode", -1);
		otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
		String s = TextUtils.isEmpty(otherPay.getRealname()) ? TextUtils.isEmpty(otherPay.getNickname()) ? otherPay
				.getTelphone() : otherPay.getNickname() : otherPay.getRealname();
		tv_otherPay.setText(payWay + " " + s);
	}

	/** 当订单确认成功后，直接调用此函数 */
	private void payFor(OutOrderPayDto payDto) {
		// A positive remainder opens the payment screen with the order id; its OK result lands in
		// ACTIVITYREQUESTCODE_PAYFOR. A fully covered order goes straight to the order list and
		// this screen finishes with RESULT_OK.
		if (Arith.gtZero(tmpTotalPrice)) {
			PayParamBean pp = new PayParamBean(BigDecimal.ZERO, tmpTotalPrice, tmpTotalPrice, payDto.getOrderId(),
					mLicenseOrderConfirm.getAllPrice());
			Bundle bdl = new Bundle();
			bdl.putBoolean("INTENT_GOTO_ORDER_LIST", true);
			bdl.putSerializable("payBean", pp);
			bdl.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
			OrderAllBean allBean = new OrderAllBean();
			allBean.setOrderId(payDto.getOrderId());
			bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", allBean);
			changeViewForResult(PaymentIsActivity.class, bdl, ACTIVITYREQUESTCODE_PAYFOR);
		} else {
			changeView(MyOrderActivity.class, null);
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive while the screen is finishing are ignored.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {

		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// Points are saved and the activity list trimmed before navigation, whether another
			// payer was used or payment follows.
			savaIntegral();
			if (null != otherPay) {
				showToast(getString(R.string.other_pay_wait_notify));
				changeView(MainActivity.class, null);

			} else {
				payFor((OutOrderPayDto) entity);
			}
			break;

		case ConsWhat.REQUESTCODE_ORDER_TOKEN:
			// The token is read from the JSON string in the reply's data field, and only when that
			// field is not empty.
			if (entity instanceof ResponseBaseDataBean) {
				ResponseBaseDataBean responseBean = (ResponseBaseDataBean) entity;
				if (!TextUtils.isEmpty(responseBean.getData())) {
					JSONObject object = JSONObject.parseObject(responseBean.getData());
					token = object.getString("token");
				}
			}
			
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(what, status, ex);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// The retry toast appears only when status is zero or less.
			if (status <= 0) {
				showToast(getString(R.string.commit_order_fail_retry));
			}
			break;
		}
	}

	/**
	 * Subtracts the points used from the cached member and writes it back into the stored
	 * MemberEntity, so later screens see the new balance. It then finishes and removes activities
	 * from the end of the app's list until one remains, and broadcasts a shopping cart refresh.
	 */
	private void savaIntegral() {
		mMember.setIntegralBalance(mMember.getIntegralBalance() - integralPay);
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this,
				"com.melrotra.ebs.bean.entity.MemberEntity");
		mem.setMemberInfo(mMember);
		SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", mem);

		// 关闭除首个页面外的所有页面
		while (EBSApplication.getInstance().getActivityList().size() > 1)
			EBSApplication.getInstance()
					.getActivityList()
					.remove(EBSApplication.getInstance().getActivityList().size() - 1)
					.finish();

		CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
	}
}
