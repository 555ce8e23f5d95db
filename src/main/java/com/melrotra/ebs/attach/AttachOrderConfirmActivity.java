/*
 * Shows the confirmation screen for an attach-type order whose data arrives in the launching
 * intent's "bundle" extra, and lets the user add an activity subsidy and a points deduction
 * through child screens before submitting. Amounts are kept in shared fields: mTotalPrice,
 * mTotalDoposit, mActivitySubsidy, integralPay, integralPayPrice and tmpTotalPrice.
 * checkIntegralAndSubsidy and setPayPrice recompute these after every child result. Confirming
 * posts the order as JSON, and onSuccess then deducts the used points from the locally stored
 * member and finishes the other activities. It then either returns to MainActivity, when another
 * payer was chosen, or opens PayGoodsActivity for the deposit.
 */
package com.melrotra.ebs.attach;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.IntegralPayActivity;
import com.melrotra.ebs.pay.OtherPayActivity;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AttachOrderConfirmActivity extends BaseActivity {

	/**
	 * Each request code routes one child screen's result in onActivityResult, so the five values
	 * must stay distinct.
	 */
	private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 32;// 活动补贴
	private final int ACTIVITYREQUESTCODE_INTEGRALSUBSIDY = 33;// 积分补贴
	private final int ACTIVITYREQUESTCODE_OTHERPAY = 34;// 选择别人支付
	private final int ACTIVITYREQUESTCODE_PROTOCOL = 35;// 查看协议
	private final int ACTIVITYREQUESTCODE_PAYFOR = 36;// 支付

	private TextView tv_name, tv_attacheYears, tv_buyCount, tv_orderPrice,
			tv_ensurePrice, tv_attachPrice, tv_totalPrice, tv_changenvPrice,
			tv_transferPrice, tv_storeAddress, tv_gainTime,
			tv_dealerName, tv_agreement, tv_integral_title;

	private LinearLayout layout_activitySubsidy, layout_integeralSubsidy,
			layout_otherPay, layout_activitySubsidyPrice,
			layout_IntegralSubsidyPrice;
	private TextView tv_activitySubsidy, tv_integralBalance, // 积分数
			tv_integralUse, tv_otherPay, tv_activitySubsidyPrice, // 活动补贴
			tv_IntegralSubsidyPrice; // 积分补贴
	private TextView tv_orderPayPrice, tv_payPrice;// 定金，支付金额
	private TextView tv_hint; // 温馨提示textview
	private ImageView iv_icon;

	private CheckBox cb_agreemen;

	private Button btn_sure;

	/**
	 * Read from the intent bundle in initData; if the bundle is missing it stays null, and most
	 * other methods read it directly.
	 */
	private AttachOrderConfirmEntity mAttachOrderConfirm;// 需要传入的数据实体

	private MemberBean mMember;
	private ActivitySubsidyBean mActivitySubsidy; // 活动补贴类
	private BigDecimal mTotalPrice; // 总价
	private BigDecimal mTotalDoposit; // 总定金
	private int mTotalIntegral; // 总积分
	/**
	 * Number of points chosen on the points screen. checkIntegralAndSubsidy converts it at 100
	 * points per yuan and may lower it; it is reset to 0 when nothing is used.
	 */
	private int integralPay = 0; // 积分用
	/**
	 * payWayCode and otherPay are filled by setOtherPay. A non-null otherPay adds payer fields to
	 * the order and makes onSuccess skip the pay screen.
	 */
	private int payWayCode;
	private MemberBean otherPay;
	/**
	 * Money value of integralPay as returned by the points screen, or recomputed as integralPay /
	 * 100f when clamped.
	 */
	private float integralPayPrice;
	private TextView tv_dd_price;
	/**
	 * Starts as the entity's own total price; setPayPrice replaces it with mTotalPrice minus the
	 * chosen subsidy and points, and payFor hands it to the pay screen.
	 */
	private BigDecimal tmpTotalPrice;// 临时保存应付金额，以便提交到收银台

	/**
	 * Filled only in orderConfirm, when the order came from the shopping cart; its store id then
	 * overrides the dealer's.
	 */
	private ShoppingCartGoodsInfo goodsInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attachorderconfirm);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		setTitle(getString(R.string.order_confirm));

		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_attacheYears = (TextView) findViewById(R.id.tv_attachyears);
		tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
		tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
		tv_ensurePrice = (TextView) findViewById(R.id.tv_ensureprice);
		tv_attachPrice = (TextView) findViewById(R.id.tv_attachprice);
		tv_totalPrice = (TextView) findViewById(R.id.tv_totalprice);
		tv_changenvPrice = (TextView) findViewById(R.id.tv_changenvprice);
		tv_transferPrice = (TextView) findViewById(R.id.tv_transferprice);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_gainTime = (TextView) findViewById(R.id.tv_gaintime);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);

		// 支付的有关信息
		layout_activitySubsidy = (LinearLayout) findViewById(R.id.layout_activitysubsidy);
		tv_activitySubsidy = (TextView) findViewById(R.id.tv_activitysubsidy);
		layout_integeralSubsidy = (LinearLayout) findViewById(R.id.layout_integralsubsidy);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		tv_integralUse = (TextView) findViewById(R.id.tv_integraluse);
		layout_otherPay = (LinearLayout) findViewById(R.id.layout_otherpay);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);

		tv_orderPayPrice = (TextView) findViewById(R.id.tv_orderpayprice);
		layout_activitySubsidyPrice = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidyprice);
		layout_IntegralSubsidyPrice = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
		tv_IntegralSubsidyPrice = (TextView) findViewById(R.id.tv_integralsubsidyprice);
		tv_payPrice = (TextView) findViewById(R.id.tv_payprice);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		tv_dd_price = (TextView) findViewById(R.id.tv_dd_price);

		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(Html
				.fromHtml("<font color='#038FCC'>温馨提示</font><font color='#737373'>:预计交付时间仅作参考，如遇节假日情况，则根据各商家实际交付时间顺延。</font>"));

		layout_activitySubsidy.setOnClickListener(this);
		layout_integeralSubsidy.setOnClickListener(this);
		layout_otherPay.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		// The confirm button stays disabled until the agreement box is ticked; the listener keeps
		// its state equal to the box's state.
		btn_sure.setEnabled(false);
		cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_agreemen.isChecked()) {
					btn_sure.setEnabled(true);
				} else {
					btn_sure.setEnabled(false);
				}
			}
		});

	}

	private void initData() {
		// All amounts come from this bundle; totalPrice and totalDeposit are BigDecimal values
		// stored as Serializable.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mAttachOrderConfirm = (AttachOrderConfirmEntity) bundle
					.getSerializable("com.melrotra.ebs.bean.entity.AttachOrderConfirmEntity");
			mTotalPrice = (BigDecimal) bundle.getSerializable("totalPrice");
			mTotalIntegral = bundle.getInt("totalIntegral");
			mTotalDoposit = (BigDecimal) bundle.getSerializable("totalDeposit");

		}

		if (mAttachOrderConfirm != null) {
			tv_name.setText(mAttachOrderConfirm.getmAttachType()
					.getGoodsDesc());
			tv_attacheYears.setText(getString(R.string.x_year,
					"" + mAttachOrderConfirm.getmAttachYear()));
			tv_buyCount.setText(getString(R.string.x_num,
					"" + mAttachOrderConfirm.getmBuyCount()));

			// A missing transfer fee or ownership fee is shown as 0 rather than formatted from
			// null.
			tv_changenvPrice.setText(Arith.numberFormat( // 转籍费
					mAttachOrderConfirm.getmAttachInfo().getChangeNativeFee() == null ? BigDecimal.ZERO : mAttachOrderConfirm
							.getmAttachInfo().getChangeNativeFee())
					+ "元");
			tv_transferPrice.setText(Arith.numberFormat( // 过户费
					mAttachOrderConfirm.getmAttachInfo()
							.getTransferOwnershipFee() == null ? BigDecimal.ZERO
							: mAttachOrderConfirm.getmAttachInfo()
									.getTransferOwnershipFee())
					+ "元");
			tv_orderPrice.setText(getString( // 定金
					R.string.x_money, Arith.numberFormat(mTotalDoposit)));
			// Year count, purchase count and yearly fee are passed to Arith.multiply together; for
			// example 2 years, 3 units and a fee of 100 give 600.
			tv_attachPrice.setText(getString( // 年费*年数*数量
					R.string.x_money_year, // 年*数量*商品部分的费用
					Arith.multiply(new BigDecimal(mAttachOrderConfirm
							.getmAttachYear()),
							new BigDecimal(mAttachOrderConfirm.getmBuyCount()),
							mAttachOrderConfirm.getmAttachInfo().getFee())));
			tv_ensurePrice.setText(getString(
					R.string.x_money,
					Arith.numberFormat(mAttachOrderConfirm.getmAttachInfo()
							.getMargin())));
			tv_totalPrice.setText(getString(R.string.x_money,
					Arith.numberFormat(mTotalPrice)));

			// A non-empty delivery address on the attach info wins; otherwise the dealer's address
			// and store name are shown.
			if (!CommUtil.isEmpty(mAttachOrderConfirm.getmAttachInfo().getStoreAddress())) {//交付地点
				tv_storeAddress.setText(mAttachOrderConfirm.getmAttachInfo().getStoreAddress());
				tv_dealerName.setText(mAttachOrderConfirm.getmAttachInfo().getStoreName());
			} else {
				tv_storeAddress.setText(mAttachOrderConfirm.getmDealer().getAddress());
				tv_dealerName.setText(mAttachOrderConfirm.getmDealer().getStoreName());
			}

			if (!CommUtil.isEmpty(mAttachOrderConfirm.getmAttachInfo()
					.getDeliveryTime())) {
				tv_gainTime.setText(mAttachOrderConfirm.getmAttachInfo()
						.getDeliveryTime());
			}
			tv_orderPayPrice.setText(getString(R.string.x_money,
					Arith.numberFormat(mTotalDoposit)));
			tv_dd_price.setText(getString(R.string.x_money,
					Arith.numberFormat(mTotalPrice)));
			// Before any subsidy, the amount payable is total minus deposit, for example 1000 -
			// 200 = 800.
			tv_payPrice.setText(getString(
					R.string.x_money,
					Arith.numberFormat(Arith.subtract(mTotalPrice,
							mTotalDoposit))));
			tmpTotalPrice = mAttachOrderConfirm.getTotalPrice();
		}

		// 隐藏他人支付入口
		findViewById(R.id.view_line).setVisibility(View.GONE);
		layout_otherPay.setVisibility(View.GONE);

		// 获取会员信息(从本地获取信息)
		MemberEntity bean = (MemberEntity) SerializableInterface.getObject(
				this, "com.melrotra.ebs.bean.entity.MemberEntity");
		mMember = bean.getMemberInfo();
		if (mMember != null) {
			tv_integralBalance.setText(mMember.getIntegralBalance() + "");
			tv_integralUse.setText(String.format(
					getString(R.string.now_jifen),
					mMember.getIntegralBalance() + ""));
		}
	}

	/***
	 * 订单确认
	 */
	private void orderConfirm() {
		// The dialog is closed in onSuccess once the order-confirm response arrives.
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);
		// 添加购物付参数
		AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
		goodsItem.setCount(mAttachOrderConfirm.getmBuyCount());
		goodsItem.setShelvesId(mAttachOrderConfirm.getmAttachInfo()
				.getShelvesId() + "");
		goodsItem.setSkuId(mAttachOrderConfirm.getmDealer().getSkuId() + "");
		goodsItem.setTotalPrice(mTotalPrice + "");
		goodsItem.setYear(mAttachOrderConfirm.getmAttachYear());

		// The same "bundle" extra is read again to find cart data; an order started from the cart
		// carries its cart goods id so that entry can be tied to the order.
		Bundle bdl = getIntent().getBundleExtra("bundle");
		if (bdl != null) {
			goodsInfo = (ShoppingCartGoodsInfo) bdl
					.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
			if (goodsInfo != null) {
				goodsItem.setShoppingCartGoodsId(goodsInfo
						.getShoppingCartGoodsId());
			}
		}

		OrderItemParamsBean orderItems = new OrderItemParamsBean();

		// Subsidy id and amount are sent only when a subsidy was chosen on the subsidy screen.
		if (mActivitySubsidy != null) {
			orderItems.setActivityId(mActivitySubsidy.getId());
			orderItems.setActivitySubsidies(mActivitySubsidy.getSubsidyPrice()
					+ "");
		}
		orderItems.setInConfirmGoodsDtos(goodsItem);

		orderItems.setBusinessType("14");
		orderItems.setTotalPrice(mTotalPrice);
		// The dealer's store id is set first and replaced below when cart data exists.
		orderItems.setStoreId(mAttachOrderConfirm.getmDealer().getStoreId());

		if (goodsInfo != null) {
			orderItems.setStoreId(goodsInfo.getStoreId());
		}

		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
		if (otherPay != null) {
			orderConfirm.setPaymentId(otherPay.getId() + "");
			orderConfirm.setPaymentType(payWayCode + "");
			// The payer is named by real name, else nickname, else phone number.
			orderConfirm
					.setPaymentUserName(TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils
							.isEmpty(otherPay.getNickname()) ? otherPay
							.getTelphone() : otherPay.getNickname()) : otherPay
							.getRealname());
		}
		// Sent as "0" when no points are used.
		orderConfirm.setUseIntegral(integralPay + "");
		orderConfirm
				.setDealerId(mAttachOrderConfirm.getmDealer().getDealerId());
		orderConfirm.setInConfirmGoodsOrderDtos(orderItems);
		orderConfirm.setTotalPrice(mTotalPrice);
		// The reply is routed back to onSuccess or onFail with HTTPREQUESTCODE_ORDERCONFIRM as the
		// request code.
		HttpUtils.getInstance(this).orderConfirm(
				JSON.toJSONString(orderConfirm),
				new JSONHttpResponseHandler<OutOrderPayDto>(this,
						OutOrderPayDto.class,
						ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}

	@Override
	public void onClick(View v) {
		BigDecimal subPrice;
		switch (v.getId()) {
		case R.id.btn_sure: // 确认订单
			// The check repeats the button's enabled rule, so an unticked box never submits.
			if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;
		case R.id.layout_activitysubsidy: // 活动补贴
			// The subsidy query sends one goods entry built from the entity, using the entity's
			// own total price rather than mTotalPrice.
			ActivityHttpParams activityParams = new ActivityHttpParams();
			ActivityBean goodsInfo = new ActivityBean();

			goodsInfo
					.setDealerId(mAttachOrderConfirm.getmDealer().getDealerId());
			goodsInfo.setShelvesId(mAttachOrderConfirm.getmAttachType()
					.getShelvesId());
			goodsInfo.setCount(mAttachOrderConfirm.getmBuyCount());
			goodsInfo.setTotalPrice(mAttachOrderConfirm.getTotalPrice());
			List<ActivityBean> abList = new ArrayList<ActivityBean>();
			abList.add(goodsInfo);
			activityParams.setGoodsInfo(abList);

			activityParams.setBusinessType(Constants.SERVICETYPE_ATTACH);

			Bundle bundle = new Bundle();
			bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
			changeViewForResult(ActivitySubsidyActivity.class, bundle,
					ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
			break;
		case R.id.layout_integralsubsidy: // 积分补贴
			// Points are refused when the member's balance is zero or below.
			if (mMember.getIntegralBalance() <= 0) {
				showToast(R.string.no_integral);
				break;
			}

			subPrice = null;
			// With a subsidy chosen, the remainder is total minus subsidy minus deposit; points
			// are blocked when Arith.steZero holds for that remainder.
			if (mActivitySubsidy != null) {
				subPrice = Arith.subtract(mTotalPrice,
						mActivitySubsidy.getSubsidyPrice(), mTotalDoposit);
			}
			if (mActivitySubsidy != null && Arith.steZero(subPrice)) {
				showToast(R.string.cannot_user_integral);
				break;
			}

			// The points screen receives the full order total, not the remaining payable amount;
			// checkIntegralAndSubsidy clamps the result afterwards.
			BigDecimal ddPrice = mTotalPrice;

			Bundle newBundle = new Bundle();
			newBundle.putSerializable("INTENT_PRICE",
					ddPrice);
			changeViewForResult(IntegralPayActivity.class, newBundle,
					ACTIVITYREQUESTCODE_INTEGRALSUBSIDY);
			break;
		case R.id.layout_otherpay: // 他人支付
			changeViewForResult(OtherPayActivity.class, null,
					ACTIVITYREQUESTCODE_OTHERPAY);
			break;
		case R.id.tv_agreement: // 协议
			Bundle bundle_protocol = new Bundle();
			bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_ATTACH);
			changeViewForResult(ProtocolActivity.class, bundle_protocol,
					ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		}
		// The base class also sees every click, after the cases here.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled or failed child results return early, before the base class's onActivityResult
		// runs, and leave all state unchanged.
		if (resultCode != RESULT_OK) {
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY: // 活动补贴
			mActivitySubsidy = (ActivitySubsidyBean) data
					.getSerializableExtra(ActivitySubsidyBean.KEY);
			checkIntegralAndSubsidy();
			break;
		case ACTIVITYREQUESTCODE_INTEGRALSUBSIDY: // 积分补贴
			// Both extras default to 0 when absent, which checkIntegralAndSubsidy treats as no
			// points used.
			integralPay = data.getIntExtra("INTENT_INTEGRAY",
					0);
			integralPayPrice = data.getFloatExtra("integralPayPrice", 0);
			checkIntegralAndSubsidy();
			break;
		case ACTIVITYREQUESTCODE_OTHERPAY: // 他人支付
			setOtherPay(data);
			break;
		case ACTIVITYREQUESTCODE_PROTOCOL:// 协议
			// Ticking the box here fires the listener, which enables the confirm button.
			cb_agreemen.setChecked(true);
			break;
		case ACTIVITYREQUESTCODE_PAYFOR:
			// After the pay screen reports success, the user is sent to the main screen.
			changeView(MainActivity.class, null);
		}
	}

	/****
	 * 检查选择的补贴和积分
	 */
	private void checkIntegralAndSubsidy() {

		BigDecimal orderPrice = mTotalPrice;
		BigDecimal deposit = mTotalDoposit;

		// The payable amount starts as total minus deposit, and the subsidy and points are then
		// taken from it in that order.
		BigDecimal payPrice = Arith.subtract(orderPrice, deposit);

		// 填充活动补贴
		if (mActivitySubsidy != null
				&& Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
			tv_activitySubsidy.setText(mActivitySubsidy.getName()
					+ "："
					+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy
							.getSubsidyPrice())));
			layout_activitySubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.view_1).setVisibility(View.VISIBLE);
			// If the subsidy exceeds what is left, the label shows only the usable part. For
			// example, payPrice 500 and subsidy 800 give newPay -300 and a label of 500. payPrice
			// still becomes -300.
			BigDecimal newPay = Arith.subtract(payPrice,
					mActivitySubsidy.getSubsidyPrice());
			if (Arith.gtZero(newPay)) { // 应付金额大于0，说明补贴未使用完
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy
								.getSubsidyPrice())));
			} else {
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money, payPrice));
			}
			payPrice = newPay;

		} else {
			tv_activitySubsidy.setText(R.string.unused);
			layout_activitySubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.view_1).setVisibility(View.GONE);
		}

		// 填充积分
		if (integralPay > 0) {
			// Points worth more than what is left are cut to that amount. For example, 60000
			// points are 600 yuan against 450 payable, so integralPay becomes 45000 and
			// integralPayPrice 450. A negative payPrice makes integralPay negative, and the next
			// block then resets it to 0.
			BigDecimal moneyInteg = Arith.divide(integralPay, 100);
			if (Arith.gt(moneyInteg, payPrice)) {
				showToast(R.string.points_hint);
				integralPay = Arith.multiply(payPrice, 100L).intValue();
				integralPayPrice = integralPay / 100f;
			}
		}

		// With points in use, the count and their value are shown; otherwise the hint shows the
		// member's full balance again.
		if (integralPay > 0) {
			tv_integralUse.setText(integralPay+"");
			layout_IntegralSubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.view_2).setVisibility(View.VISIBLE);
			tv_IntegralSubsidyPrice.setText(Arith
					.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			integralPay = 0;
			tv_integralUse.setText(String.format(
					getString(R.string.now_jifen),
					mMember.getIntegralBalance() + ""));
			layout_IntegralSubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.view_2).setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}

		setPayPrice();
	}

	/**
	 * 设置支付金额
	 */
	private void setPayPrice() {
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		if (integralPay > 0) { // 积分
			// Converting through String.valueOf keeps the float's printed digits, so 4.5f becomes
			// exactly 4.5 instead of a long binary fraction.
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
		}

		// Here the subsidy is added whenever one is chosen, even if checkIntegralAndSubsidy hid it
		// because its amount was not above zero.
		if (mActivitySubsidy != null) {
			subsidyPrice = Arith
					.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());

		}
		// Remaining payable is total minus subsidies minus deposit, raised to 0 when Arith.stZero
		// holds. For example, 1000 - 300 - 200 = 500, and 1000 - 900 - 200 shows 0.
		tmpTotalPrice = Arith.subtract(mTotalPrice, subsidyPrice);
		BigDecimal payMoney = Arith.subtract(tmpTotalPrice, mTotalDoposit);
		if (Arith.stZero(payMoney)) {
			payMoney = BigDecimal.ZERO;
		}
		tv_payPrice.setText(getString(R.string.x_money, payMoney));
	}

	/***
	 * 设置他人支付
	 * 
	 * @param data
	 */
	private void setOtherPay(Intent data) {
		String payWay = data.getStringExtra("payWay");
		// A missing payWayCode becomes -1, which orderConfirm sends as the payment type.
		payWayCode = data.getIntExtra("payWayCode", -1);
		otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
		// Without a payer, the label reads "未使用" (not used), and any earlier payer is cleared
		// because otherPay is now null.
		if (otherPay != null) {
			String s = TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils
					.isEmpty(otherPay.getNickname()) ? otherPay.getTelphone()
					: otherPay.getNickname()) : otherPay.getRealname();
			tv_otherPay.setText(payWay + " " + s);
		} else {
			tv_otherPay.setText("未使用");
		}
	}

	/***
	 * 支付定金
	 */
	private void payFor(OutOrderPayDto payDto) {
		// The pay amount is the deposit, formatted by Arith.numberFormat and parsed back into a
		// BigDecimal; tmpTotalPrice and the entity's original total travel with it.
		PayParamBean payBean = new PayParamBean(mAttachOrderConfirm
				.getmAttachType().getGoodsDesc(),// 商品名称
				new BigDecimal(Arith.numberFormat(mTotalDoposit)), // 金额
				"示例公司", // 收款公司
				tmpTotalPrice);
		payBean.setPayOrderId(payDto.getPayOrderId());
		payBean.setOrderId(payDto.getOrderId());
		payBean.setOrgTotalPrices(mAttachOrderConfirm.getTotalPrice());
		Bundle bundle = new Bundle();

		bundle.putSerializable("payBean", payBean);
		// Both flags are read by PayGoodsActivity; the OK result from that screen leads to
		// MainActivity in onActivityResult.
		bundle.putBoolean("isPayDepositMore", true);
		bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
		changeViewForResult(PayGoodsActivity.class, bundle,
				ACTIVITYREQUESTCODE_PAYFOR);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses arriving after the screen started finishing are dropped, before the base class
		// handles them.
		if (isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:

			// Points are deducted locally before navigation, so the next screen reads the reduced
			// balance.
			savaIntegral(); // 保存积分

			PromptManager.closeProgressDialog();
			if (otherPay != null) {
				showToast(R.string.other_pay_wait_notify);
				changeView(MainActivity.class, null);
			} else {
				payFor((OutOrderPayDto) entity);
			}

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
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// Only non-positive statuses show the failure toast here; other statuses are left to
			// the base class.
			if (status <= 0) {
				showToast(R.string.confirm_order_fail);
			}
			break;
		}
	}

	private void savaIntegral() {// 保存积分
		// The in-memory member is reduced by the points used and written back into the stored
		// entity, so later reads of the local member see the new balance.
		mMember.setIntegralBalance(mMember.getIntegralBalance() - integralPay);
		MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this,
				"com.melrotra.ebs.bean.entity.MemberEntity");
		mem.setMemberInfo(mMember);
		SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", mem);

		// 关闭其他页面
		while (CommUtil.getSize(EBSApplication.getInstance().getActivityList()) > 1) {
			EBSApplication.getInstance().getActivityList()
					.remove(EBSApplication.getInstance().getActivityList()
							.size() - 1).finish();
		}
		// 刷新购物车
		CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
	}
}
