/*
 * Turns a license-plate service order into a confirmed server order and sends the user on to
 * payment. initData fills the screen from the order entity in the launching intent's "bundle" and
 * from the stored member. Clicks open sub-screens for an activity subsidy, integral points,
 * another payer or the agreement. onActivityResult stores what they return and calls
 * checkIntegralAndSubsidy, which caps the points and has setPayPrice recompute tmpTotalPrice.
 * Submit posts the order through orderConfirm. onSuccess then updates the cached points and either
 * goes home, when another member pays, or calls payFor.
 */
package com.melrotra.ebs.licenseplate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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

public class LicenseOrderInfoConfirmActivity extends BaseActivity{

	/**
	 * Request codes for changeViewForResult; onActivityResult dispatches on these values, so each
	 * one must stay distinct.
	 */
	private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 32;// 使用活动补贴
	private final int ACTIVITYREQUESTCODE_INTEGRALSUBSIDY = 33;// 使用积分
	private final int ACTIVITYREQUESTCODE_OTHERPAY = 34;// 代付款人
	private final int ACTIVITYREQUESTCODE_PROTOCOL = 35;// 阅读协议
	private final int ACTIVITYREQUESTCODE_PAYFOR = 36;// 支付

	private CheckBox cb_agreemen;// 同意协议
	private TextView tv_agreement;// 协议
	
	private TextView tv_buyCount;// 数量
	private TextView tv_price;// 总价
	private TextView tv_totalPrice;// 总价
	private TextView tv_payPrice;// 支付价
	private TextView tv_storeAddress;// 门店地址
	private TextView tv_dealerName;// 经销商名称

	private LinearLayout layout_activitySubsidy;
	private LinearLayout layout_integralSubsidy;
	private LinearLayout layout_otherPay;

	private TextView tv_activitySubsidyPrice;
	private LinearLayout layout_activitysubsidyprice;// 使用的活动补贴
	private TextView tv_activitysubsidyprice2;
	private TextView tv_otherPay;// 代付款人

	private LinearLayout layout_integralPay;// 积分补贴
	private TextView tv_integralPay;
	private TextView tv_useIntegral;
	private TextView tv_integralBalance;
	private TextView tv_integral_title;
	private Button btn_submit;// 提交订单

	private ActivitySubsidyBean mActivitySubsidy;// 活动补贴
	private MemberBean mMember;
	private String token;
	// 积分
	private float integralPayPrice;
	/**
	 * Points the user chose to spend. checkIntegralAndSubsidy may lower this value; it is sent as
	 * useIntegral and subtracted from the cached balance once the order succeeds.
	 */
	private int integralPay;// 实际使用的积分
	private LicenseOrderConifrmEntity mLicenseOrderConfirm;// 全部参数

	/**
	 * When non-null, orderConfirm sends this member's id and payWayCode, and onSuccess skips
	 * payment on this device.
	 */
	private MemberBean otherPay;
	private int payWayCode;

	/**
	 * Amount still to pay after subsidies. It starts as getAllPrice in initData and is replaced by
	 * setPayPrice; payFor uses it to choose between the payment screen and the order list.
	 */
	private BigDecimal tmpTotalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liceseplate_orderinfoconfirm);
		initview();
		initData();
	}

	private void initview() {
		setTitle(getString(R.string.order_confirm));
		tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
		tv_price = (TextView) findViewById(R.id.tv_price);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalprice);
		tv_payPrice = (TextView) findViewById(R.id.tv_payprice);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);

		layout_activitySubsidy = (LinearLayout) findViewById(R.id.layout_activitysubsidy);
		layout_activitysubsidyprice = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);// 使用的活动补贴
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidy);// 使用活动补贴
		tv_activitysubsidyprice2 = (TextView) findViewById(R.id.tv_activitysubsidyprice);
		layout_otherPay = (LinearLayout) findViewById(R.id.layout_otherpay);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);

		layout_integralSubsidy = (LinearLayout) findViewById(R.id.layout_integralsubsidy);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		tv_useIntegral = (TextView) findViewById(R.id.tv_useintegeral);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);
		layout_integralPay = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
		tv_integralPay = (TextView) findViewById(R.id.tv_integralsubsidyprice);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		layout_integralSubsidy.setOnClickListener(this);
		layout_otherPay.setOnClickListener(this);
		layout_activitySubsidy.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		// Submit starts disabled and is only enabled by the checkbox listener below, so an order
		// cannot be sent before the agreement is checked.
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

	/**
	 * Set in orderConfirm from the launching bundle; when present it supplies the cart goods id
	 * and overrides the store id. The local of the same name in onClick is a separate
	 * ActivityBean.
	 */
	private ShoppingCartGoodsInfo goodsInfo;

	private void initData() {
		// If the bundle is absent, both the cart and mLicenseOrderConfirm stay null and the price
		// views keep their layout text.
		Bundle bundle = getIntent().getBundleExtra("bundle");

		ShoppingCartBean mShoppingCartBean = null;
		if (bundle != null) {
			mShoppingCartBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);
			mLicenseOrderConfirm = (LicenseOrderConifrmEntity) bundle
					.getSerializable("com.melrotra.ebs.base.entity.LicenseOrderConifrmEntity");
		}

		if (mLicenseOrderConfirm != null) {
			tv_buyCount.setText("x" + mLicenseOrderConfirm.getBuyCount());
			tv_price.setText(Arith.numberFormat(mLicenseOrderConfirm.getTotalPrice()) + "元");
			tv_totalPrice.setText(Arith.numberFormat(mLicenseOrderConfirm.getAllPrice()) + "元");
			tv_payPrice.setText(Arith.numberFormat(mLicenseOrderConfirm.getAllPrice()) + "元");
			// The store address from the license confirmation data wins; when it is empty, both
			// address and name fall back to the dealer's.
			if (!CommUtil.isEmpty(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreAddress())) {
				tv_storeAddress.setText(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreAddress());
				tv_dealerName.setText(mLicenseOrderConfirm.getmLicenseInfoConfirm().getStoreName());
			} else {
				tv_storeAddress.setText(mLicenseOrderConfirm.getmDealer().getAddress());
				tv_dealerName.setText(mLicenseOrderConfirm.getmDealer().getStoreName());
			}
			tmpTotalPrice = mLicenseOrderConfirm.getAllPrice();
		}

		// 移除含有未勾选商品的订单
		if (mShoppingCartBean != null) {
			// Drops every cart order holding at least one unchecked goods. After remove(i), i--
			// makes the loop re-test the order that shifted into slot i. Example: with orders A,
			// B, C where B has an unchecked item, B is removed at i=1, i becomes 0, and the loop
			// then checks C at index 1. The break stops walking the removed order's goods.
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
		// The other-payer row and its divider are hidden here, so otherPay stays null unless
		// something else sets it.
		findViewById(R.id.view_line).setVisibility(View.GONE);
		layout_otherPay.setVisibility(View.GONE);
		// The member is read from the serialized store, and its integral balance is shown both in
		// the hint text and in the balance field.
		MemberEntity member = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
		mMember = member.getMemberInfo();
		if (mMember != null) {
			tv_useIntegral.setText(String.format(getString(R.string.now_jifen), "" + mMember.getIntegralBalance()));
			tv_integralBalance.setText("" + mMember.getIntegralBalance());
		}
	}

	/**
	 * Builds nested request beans and posts them as fastjson text. LicenseInfoBean goes into
	 * AttachOrderConfirmBean, then into OrderItemParamsBean, then into OrderConfirmParamsBean. The
	 * reply is parsed as OutOrderPayDto and delivered to onSuccess or onFail under
	 * HTTPREQUESTCODE_ORDERCONFIRM.
	 */
	private void orderConfirm() {
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);

		LicenseInfoBean licenseInfoBean = new LicenseInfoBean();
		licenseInfoBean.setType(106402);
		// Each business boolean is sent as 1 or 0.
		licenseInfoBean.setIsAnnualPapers(mLicenseOrderConfirm.getmLicenseBusiness().isDriverLicense() ? 1 : 0);
		licenseInfoBean.setIsTestReport(mLicenseOrderConfirm.getmLicenseBusiness().isRoadSportExamReport() ? 1 : 0);
		licenseInfoBean.setIsRoadTransport(mLicenseOrderConfirm.getmLicenseBusiness().isRoadSportLicense() ? 1 : 0);
		licenseInfoBean.setIsPurchaseTax(mLicenseOrderConfirm.getmLicenseBusiness().isPayPurchaseTax() ? 1 : 0);
		licenseInfoBean.setBillAmount(mLicenseOrderConfirm.getmLicenseBusiness().getBillAmount());

		AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
		goodsItem.setCount(1);
		goodsItem.setShelvesId("" + mLicenseOrderConfirm.getmDealer().getShelvesId());
		goodsItem.setTotalPrice("" + mLicenseOrderConfirm.getTotalPrice());// 商品单价*数量
		goodsItem.setCertificateInfo(licenseInfoBean);

		OrderItemParamsBean orderItems = new OrderItemParamsBean();

		// The bundle is read again for the cart goods entry; orders started from the cart carry
		// its goods id.
		Bundle bdl = getIntent().getBundleExtra("bundle");
		if (bdl != null) {
			goodsInfo = (ShoppingCartGoodsInfo) bdl.get(ShoppingCartGoodsInfo.class.getName());
			if (goodsInfo != null) {
				goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
			}
		}
		if (mActivitySubsidy != null) {
			orderItems.setActivityId(mActivitySubsidy.getId());// 活动ID
			orderItems.setActivitySubsidies("" + mActivitySubsidy.getSubsidyPrice());// 补贴价格
		}
		// The dealer's store id is the default; a cart goods entry replaces it on the next lines.
		orderItems.setStoreId(mLicenseOrderConfirm.getmDealer().getStoreId());// 门店ID
		if (goodsInfo != null) {
			orderItems.setStoreId(goodsInfo.getStoreId());// 门店ID
		}
		orderItems.setBusinessType("16");// 服务类型
		orderItems.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());// 订单总价
																	// ,数量*价格
		orderItems.setInConfirmGoodsDtos(goodsItem);

		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();

		if (this.otherPay != null) {
			orderConfirm.setPaymentId(this.otherPay.getId() + "");// 代付款人ID
			orderConfirm.setPaymentType("" + this.payWayCode);// 代付方式
		}

		// Sent as a string, and "0" when no points apply; checkIntegralAndSubsidy has already
		// capped it to the remaining price.
		orderConfirm.setUseIntegral("" + integralPay);// 使用积分

		orderConfirm.setDealerId(mLicenseOrderConfirm.getmDealer().getDealerId());
		orderConfirm.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());// 总价
		orderConfirm.setInConfirmGoodsOrderDtos(orderItems);

		HttpUtils.getInstance(this).orderConfirm(JSON.toJSONString(orderConfirm),
				new JSONHttpResponseHandler<>(this, OutOrderPayDto.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}


	/**
	 * Handles the five views given this listener in initview.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		BigDecimal subPrice;
		switch (v.getId()) {
		case R.id.btn_submit:
			// Re-checks the agreement even though the button is disabled while unchecked.
			if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;
		case R.id.layout_activitysubsidy:
			// Describes this order as a single ActivityBean so the subsidy screen can offer
			// matching activities for the license service type.
			ActivityHttpParams activityParams = new ActivityHttpParams();
			ActivityBean goodsInfo = new ActivityBean();
			goodsInfo.setDealerId(mLicenseOrderConfirm.getmDealer().getDealerId());
			goodsInfo.setShelvesId(mLicenseOrderConfirm.getmLicenseInfoConfirm().getShelvesId());
			goodsInfo.setTotalPrice(mLicenseOrderConfirm.getTotalPrice());
			goodsInfo.setCount(mLicenseOrderConfirm.getBuyCount());

			List<ActivityBean> abList = new ArrayList<>();
			abList.add(goodsInfo);

			activityParams.setGoodsInfo(abList);
			activityParams.setBusinessType(Constants.SERVICETYPE_LICENSE);
			Bundle bundle = new Bundle();
			bundle.putSerializable(activityParams.getClass().getName(), activityParams);
			changeViewForResult(ActivitySubsidyActivity.class, bundle, ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);

			break;
		case R.id.layout_integralsubsidy:
			// Points are only offered with a positive balance. If a chosen subsidy leaves a
			// remainder of getAllPrice that Arith.steZero accepts, a toast refuses points instead.
			if (mMember.getIntegralBalance() > 0) {
				subPrice = null;
				if (mActivitySubsidy != null) {
					subPrice = Arith.subtract(mLicenseOrderConfirm.getAllPrice(), mActivitySubsidy.getSubsidyPrice());
				}
				if (mActivitySubsidy != null && Arith.steZero(subPrice)) {
					showToast(R.string.cannot_user_integral);
				} else {
					// The points screen gets the full getAllPrice, not the amount left after the
					// subsidy; the cap is applied later in checkIntegralAndSubsidy.
					BigDecimal ddPrice = mLicenseOrderConfirm.getAllPrice();
					Bundle newBundle = new Bundle();
					newBundle.putSerializable("INTENT_PRICE", ddPrice);
					changeViewForResult(IntegralPayActivity.class, newBundle, ACTIVITYREQUESTCODE_INTEGRALSUBSIDY);
				}
			} else {
				showToast(getString(R.string.no_integral));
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
		}

	}

	/**
	 * Only RESULT_OK returns are processed, so a cancelled sub-screen leaves the subsidy, points
	 * and payer unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:
				mActivitySubsidy = (ActivitySubsidyBean) data
						.getSerializableExtra(ActivitySubsidyBean.KEY);
				checkIntegralAndSubsidy();
				break;
			case ACTIVITYREQUESTCODE_INTEGRALSUBSIDY:// 积分
				// Missing extras default to 0 points and 0 money, which checkIntegralAndSubsidy
				// treats as no points used.
				integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
				integralPayPrice = data.getFloatExtra("integralPayPrice", 0f);
				checkIntegralAndSubsidy();
				break;
			case ACTIVITYREQUESTCODE_OTHERPAY:// 代付款人
				setOtherPay(data);
				break;
			case ACTIVITYREQUESTCODE_PROTOCOL:// 阅读协议
				// Checking the box fires its listener, which enables submit.
				cb_agreemen.setChecked(true);
				break;
			case ACTIVITYREQUESTCODE_PAYFOR:
				// A successful return from the payment screen ends on the main screen.
				changeView(MainActivity.class, null);
				break;
			}
		}
	}

	/**
	 * Starts from getTotalPrice times getBuyCount. A positive subsidy is subtracted and shown, and
	 * the points are capped to what is left; the method then refreshes the pay price.
	 */
	private void checkIntegralAndSubsidy() {
		BigDecimal payPrice = Arith.multiply(mLicenseOrderConfirm.getTotalPrice(), mLicenseOrderConfirm.getBuyCount());
		BigDecimal newPay;
		if (mActivitySubsidy != null) {
			if (Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
				layout_activitysubsidyprice.setVisibility(View.VISIBLE);
				findViewById(R.id.view_1).setVisibility(View.VISIBLE);
				tv_activitysubsidyprice2.setText("" + getString(R.string.x_money,
						Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
				tv_activitySubsidyPrice.setText(mActivitySubsidy.getName() + "：" + getString(R.string.x_money,
						Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
				layout_activitySubsidy.setVisibility(View.VISIBLE);
				// newPay can reach zero or below when the subsidy covers everything; the label
				// then shows payPrice instead of the subsidy name.
				newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());

				if (Arith.gtZero(newPay)) {
					tv_activitySubsidyPrice.setText(mActivitySubsidy.getName() + "："
							+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
				} else {
					tv_activitySubsidyPrice.setText("" + getString(R.string.x_money, payPrice));
				}
				// From here, payPrice is the post-subsidy remainder that caps the points.
				payPrice = newPay;
			} else {
				tv_activitySubsidyPrice.setText(R.string.unused);
				layout_activitysubsidyprice.setVisibility(View.GONE);
				findViewById(R.id.view_1).setVisibility(View.GONE);
			}
		} else {
			tv_activitySubsidyPrice.setText(R.string.unused);
			layout_activitysubsidyprice.setVisibility(View.GONE);
			findViewById(R.id.view_1).setVisibility(View.GONE);
		}

		// 判断积分是否能够使用
		if (integralPay > 0) {
			// 100 points count as one money unit. Example: 5000 points are worth 50; with payPrice
			// 30 a toast is shown, integralPay becomes 3000 and integralPayPrice becomes 30.0.
			BigDecimal moneyInteg = Arith.divide(new BigDecimal(integralPay), 100);
			if (Arith.gt(moneyInteg, payPrice)) {
				showToast(R.string.points_hint);
				integralPay = Arith.multiply(payPrice, 100L).intValue();
				integralPayPrice = integralPay / 100f;
			}
		}
		if (integralPay > 0) {// 积分补贴生效
			tv_useIntegral.setText("" + integralPay);
			layout_integralPay.setVisibility(View.VISIBLE);
			findViewById(R.id.view_2).setVisibility(View.VISIBLE);
			tv_integralPay.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			// Also clears a negative value left by capping against a negative remainder, so no
			// negative points are sent.
			integralPay = 0;
			tv_useIntegral.setText(String.format(getString(R.string.now_jifen), "" + mMember.getIntegralBalance()));
			layout_integralPay.setVisibility(View.GONE);
			findViewById(R.id.view_2).setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}
		setPayPrice();
	}

	/**
	 * Computes getAllPrice minus the points money (only when points are used) minus any subsidy,
	 * floored at zero. Example: 100 with a 20 subsidy and 3000 points worth 30.0 gives 50.
	 */
	private void setPayPrice() {
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		if (integralPay > 0) {// 积分补贴生效
			// Going through String.valueOf keeps the float's short decimal text, such as "30.1",
			// instead of its full binary expansion in BigDecimal.
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			subsidyPrice = Arith.add(moneyInteg, subsidyPrice);
		}
		if (mActivitySubsidy != null) {// 活动补贴
			subsidyPrice = Arith.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());
		}
		tmpTotalPrice = Arith.subtract(mLicenseOrderConfirm.getAllPrice(), subsidyPrice);
		// A subsidy larger than the price would make the result negative, so it is clamped to
		// zero.
		if (Arith.stZero(tmpTotalPrice)) {
			tmpTotalPrice = BigDecimal.ZERO;
		}
		tv_payPrice.setText(Arith.numberFormat(tmpTotalPrice) + "元");
	}

	/**
	 * The label shows the pay-way text and then the first non-empty value among real name,
	 * nickname and phone. payWayCode is -1 when the extra is missing.
	 */
	private void setOtherPay(Intent data) {
		String payWay = data.getStringExtra("payWay");
		payWayCode = data.getIntExtra("payWayCode", -1);
		otherPay = (MemberBean) data.getSerializableExtra(MemberBean.class.getName());
		String s;
		if (TextUtils.isEmpty(otherPay.getRealname())) {
			if (TextUtils.isEmpty(otherPay.getNickname())) {
				s = otherPay.getTelphone();
			} else {
				s = otherPay.getNickname();
			}
		} else {
			s = otherPay.getRealname();
		}
		tv_otherPay.setText(payWay + " " + s);
	}

	/**
	 * With money still due, opens the payment screen with the order id and amounts, and expects
	 * ACTIVITYREQUESTCODE_PAYFOR back. Otherwise nothing is left to pay, so it shows the order
	 * list, returns RESULT_OK and closes.
	 */
	private void payFor(OutOrderPayDto payDto) {
		if (Arith.gtZero(tmpTotalPrice)) {
			PayParamBean pp = new PayParamBean(BigDecimal.ZERO, tmpTotalPrice, tmpTotalPrice, payDto.getOrderId(),
					mLicenseOrderConfirm.getAllPrice());
			Bundle bdl = new Bundle();
			bdl.putBoolean("INTENT_GOTO_ORDER_LIST", true);
			bdl.putSerializable("payBean", pp);
			bdl.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
			OrderAllBean allBean = new OrderAllBean();
			allBean.setOrderId(payDto.getOrderId());
			bdl.putSerializable(OrderAllBean.class.getName(), allBean);
			changeViewForResult(PaymentIsActivity.class, bdl, ACTIVITYREQUESTCODE_PAYFOR);
		} else {
			changeView(MyOrderActivity.class, null);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Callbacks that arrive after the screen is closing are dropped.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// Points are deducted locally before navigating, on both branches.
			savaIntegral();
			// When another member pays, this order is not paid here; the user is told to wait and
			// sent home.
			if (otherPay != null) {// 代付款人
				showToast(getString(R.string.other_pay_wait_notify));
				changeView(MainActivity.class, null);
			} else {
				payFor((OutOrderPayDto) entity);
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
			// A toast is shown only for status values of zero or below; other statuses get nothing
			// here.
			if (status <= 0) {
				showToast(getString(R.string.commit_order_fail_retry));
			}
			break;
		}
	}

	/**
	 * Lowers the cached member's balance by integralPay and writes it back to the serialized
	 * store. It then finishes activities from the end of the application's list until one remains.
	 * Last, it broadcasts a cart refresh.
	 */
	private void savaIntegral() {
		mMember.setIntegralBalance(mMember.getIntegralBalance() - integralPay);
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName());
		mem.setMemberInfo(mMember);
		SerializableInterface.saveObject(this, MemberEntity.class.getName(), mem);
		while (EBSApplication.getInstance().getActivityList().size() > 1) {
			EBSApplication.getInstance().getActivityList()
					.remove(EBSApplication.getInstance().getActivityList().size() - 1).finish();
		}
		CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
	}

}
