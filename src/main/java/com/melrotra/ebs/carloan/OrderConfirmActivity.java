/*
 * Confirms a truck-loan order: it shows the first payment, deposit and balance, and lets the user
 * add an activity subsidy, a points deduction, another payer and agreement to the terms. Each
 * choice is made in a child screen opened for a result, and onActivityResult stores what comes
 * back. checkIntegralAndSubsidy and setPayPrice then recompute the amounts shown and
 * tmpTotalPrice. Submitting serializes nested parameter beans to JSON for HttpUtils. On success
 * onSuccess deducts the used points from the stored member, finishes the stacked activities, and
 * either returns home when another person pays or opens the payment screen.
 */
package com.melrotra.ebs.carloan;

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
import com.melrotra.ebs.bean.CarLoanInfoConfirmBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.entity.CarLoanOrderConfirmParam;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.bean.order.TruckLoanInfo;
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

/**
 * 重型卡车分期 订单确认
 */
public class OrderConfirmActivity extends BaseActivity {
	/**
	 * Request codes passed to changeViewForResult; onActivityResult switches on them to tell which
	 * child screen returned, so each must stay distinct.
	 */
	private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 32;// 活动
	private final int ACTIVITYREQUESTCODE_INTEGRALSUBSIDY = 33;// 积分
	private final int ACTIVITYREQUESTCODE_OTHERPAY = 34;// 他人代付
	private final int ACTIVITYREQUESTCODE_PROTOCOL = 35;// 协议

	private final int ACTIVITYREQUESTCODE_PAYFOR = 36;// 去支付
	private ImageView iv_icon;
	private TextView tv_gainTime, tv_dealerName, tv_storeAddress;
	private TextView tv_name, tv_buyCount;
	private CheckBox cb_agreemen;
	private TextView tv_agreement, tv_orderPrice, tv_payPrice;
	private TextView tv_price;
	private TextView tv_orderPayPrice;
	private LinearLayout layout_activitySubsidy, layout_integeralSubsidy;
	private TextView tv_activitySubsidy, tv_integralBalance, tv_integralUse,
			tv_integral_title, tv_IntegralSubsidyPrice;
	private TextView tv_activitySubsidyPrice;
	private LinearLayout layout_IntegralSubsidyPrice;
	private LinearLayout layout_otherPay;
	private TextView tv_otherPay;
	private Button btn_orderConfirm;

	/**
	 * 温馨提示
	 */
	private TextView tv_hint;

	private LinearLayout layout_activitySubsidyPrice;

	/**
	 * Loaded in initData from the stored MemberEntity; savaIntegral later lowers its balance and
	 * writes it back.
	 */
	private MemberBean mMember;// 会员信息、积分余额

	private ActivitySubsidyBean mActivitySubsidy;// 活动补贴

	/**
	 * Points to spend; checkIntegralAndSubsidy converts them at 100 points per yuan and may cap
	 * them or reset them to zero.
	 */
	private int integralPay = 0;// 积分支付分数
	/**
	 * Yuan value of the points, as returned by the points screen or recomputed from integralPay
	 * when capped.
	 */
	private float integralPayPrice;// 积分抵现

	// 带入的参数
	private CarLoanOrderConfirmParam mOrderConfirm;// 订单确认

	/**
	 * Set only through setOtherPay; while null the order is paid by the user, and a non-null value
	 * adds payment fields to the request.
	 */
	private MemberBean otherPay;// 他人代付

	/**
	 * Filled in orderConfirm from the launching bundle; when present it overrides the store id and
	 * adds a cart goods id.
	 */
	private ShoppingCartGoodsInfo goodsInfo;// 购物车商品

	/**
	 * Stays -1 until the other-pay screen returns a code; it is sent as the payment type only
	 * together with otherPay.
	 */
	private int payWayCode = -1;

	private TextView tv_dd_price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_loan_order_confirm);
		setTitle(getString(R.string.order_confirm));
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	/**
	 * 控件初始化
	 */
	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_orderPayPrice = (TextView) findViewById(R.id.tv_orderpayprice);
		tv_payPrice = (TextView) findViewById(R.id.tv_payprice);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_gainTime = (TextView) findViewById(R.id.tv_gaintime);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);

		layout_activitySubsidy = (LinearLayout) findViewById(R.id.layout_activitysubsidy);
		tv_activitySubsidy = (TextView) findViewById(R.id.tv_activitysubsidy);
		layout_integeralSubsidy = (LinearLayout) findViewById(R.id.layout_integralsubsidy);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		tv_integralUse = (TextView) findViewById(R.id.tv_integraluse);

		layout_otherPay = (LinearLayout) findViewById(R.id.layout_otherpay);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);

		layout_activitySubsidyPrice = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidyprice);
		layout_IntegralSubsidyPrice = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
		tv_IntegralSubsidyPrice = (TextView) findViewById(R.id.tv_integralsubsidyprice);

		btn_orderConfirm = (Button) findViewById(R.id.btn_submit);

		tv_hint = (TextView) findViewById(R.id.tv_hint);
		tv_hint.setText(Html
				.fromHtml("<font color='#038FCC'>温馨提示</font>"
						+ "<font color='#737373'>:预计交付时间仅作参考，如遇节假日情况，则根据各商家实际交付时间顺延。</font>"));

		tv_dd_price = (TextView) findViewById(R.id.tv_dd_price);

		// The activity itself is the click listener; onClick tells the views apart by id.
		layout_activitySubsidy.setOnClickListener(this);
		layout_integeralSubsidy.setOnClickListener(this);
		layout_otherPay.setOnClickListener(this);
		btn_orderConfirm.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);

		// Submit starts disabled and the checkbox listener below turns it on, so an order can't be
		// sent before the terms are accepted.
		btn_orderConfirm.setEnabled(false);
		cb_agreemen
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Reads the box state rather than isChecked, with the same result;
						// returning from the protocol screen checks the box and so also enables
						// the button.
						if (cb_agreemen.isChecked())
							btn_orderConfirm.setEnabled(true);
						else
							btn_orderConfirm.setEnabled(false);

					}
				});

	}

	private void initData() {
		// Both beans are optional; if the bundle or the loan parameter is missing, the price views
		// stay unfilled.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		ShoppingCartBean mShoppingCartBean = null;
		if (bundle != null) {
			mShoppingCartBean = (ShoppingCartBean) bundle
					.getSerializable(ShoppingCartBean.KEY);
			mOrderConfirm = (CarLoanOrderConfirmParam) bundle
					.getSerializable("com.melrotra.ebs.bean.entity.CarLoanOrderConfirmParam");
		}

		// Both the order price and the paid-now rows show the deposit, while the price rows show
		// the first payment total.
		if (mOrderConfirm != null) {// 带入的参数
			CarLoanInfoConfirmBean carLoanInfoConfirmBean = mOrderConfirm
					.getCarLoanInfoConfirm();
			tv_name.setText(mOrderConfirm.getCarLoanInfoConfirm().getGoodsName());
			tv_buyCount.setText("x" + mOrderConfirm.getBuyCount());
			tv_orderPrice.setText(getString(R.string.x_money, Arith
					.numberFormat(mOrderConfirm.getDepositPrice())));
			tv_orderPayPrice.setText(getString(R.string.x_money, Arith
					.numberFormat(mOrderConfirm.getDepositPrice())));
			tv_price.setText(getString(R.string.x_money, Arith
					.numberFormat(carLoanInfoConfirmBean.getFirstPayTotal())));
			tv_dd_price.setText(getString(R.string.x_money, Arith
					.numberFormat(carLoanInfoConfirmBean.getFirstPayTotal())));
			// The initial balance is the first payment minus the deposit, e.g. 30000 minus 5000
			// shows "25000元"; setPayPrice later replaces this text once discounts are chosen.
			tv_payPrice.setText(Arith.numberFormat(Arith.subtract(
					carLoanInfoConfirmBean.getFirstPayTotal(),
					mOrderConfirm.getDepositPrice()))
					+ "元");
			// The delivery time is written only when present, so the layout's default text stays
			// otherwise.
			if (!CommUtil.isEmpty(mOrderConfirm.getCarLoanInfoConfirm()
					.getDeliveryTime())) {
				tv_gainTime.setText(mOrderConfirm.getCarLoanInfoConfirm()
						.getDeliveryTime());
			}
			// The store name and address come from the loan info when it has an address; otherwise
			// both come from the dealer.
			if (!CommUtil.isEmpty(mOrderConfirm.getCarLoanInfoConfirm()
					.getStoreAddress())) {
				tv_dealerName.setText(mOrderConfirm.getCarLoanInfoConfirm()
						.getStoreName());
				tv_storeAddress.setText(mOrderConfirm.getCarLoanInfoConfirm()
						.getStoreAddress());
			} else {
				tv_dealerName.setText(mOrderConfirm.getDealer().getStoreName());
				tv_storeAddress.setText(mOrderConfirm.getDealer().getAddress());
			}
			// Starts as the undiscounted first payment, so payFor has a total even if no subsidy
			// or points were ever chosen.
			tmpTotalPrice = carLoanInfoConfirmBean.getFirstPayTotal();
		}

		if (mShoppingCartBean != null) {// 从购物车带过来的参数
			int length = mShoppingCartBean.getShoppingCartOrders().size();
			// Drops every cart order that holds any unchecked goods.
			for (int i = 0; i < length; i++) {// 移除含有未选中商品的订单
				List<ShoppingCartGoodsInfo> list = mShoppingCartBean
						.getShoppingCartOrders().get(i).getGoodsInfos();
				for (ShoppingCartGoodsInfo goodInfo : list) {
					if (!goodInfo.isCheck()) {
						mShoppingCartBean.getShoppingCartOrders().remove(i);
						length = mShoppingCartBean.getShoppingCartOrders()
								.size();
						// After a removal the next order shifts into index i, so stepping back
						// makes the loop examine it; the break leaves the removed order's goods
						// list.
						i--;
						break;
					}
				}
			}

		}

		findViewById(R.id.view_line).setVisibility(View.GONE);
		layout_otherPay.setVisibility(View.GONE);
		// The member is read from local serialized storage, and the points rows are filled only
		// when member info exists.
		mMember = ((MemberEntity) SerializableInterface.getObject(this,
				MemberEntity.class.getName())).getMemberInfo();
		// 显示积分余额
		if (mMember != null) {
			tv_integralBalance.setText("" + mMember.getIntegralBalance());
			tv_integralUse.setText(String.format(
					getString(R.string.now_jifen), "" + mMember.getIntegralBalance()));
		}
	}



	/**
	 * 结算
	 */
	private void orderConfirm() {
		// The progress dialog is shown before the request is built; the response handler's
		// callbacks follow.
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);

		// 商品
		AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
		Bundle bdl = getIntent().getBundleExtra("bundle");
		if (bdl != null) {
			// The bundle is read again here for the cart goods item, which initData does not load.
			goodsInfo = (ShoppingCartGoodsInfo) bdl
					.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
			if (goodsInfo != null) {
				goodsItem.setShoppingCartGoodsId(goodsInfo
						.getShoppingCartGoodsId());
			}
		}
		TruckLoanInfo truckLoanInfo = new TruckLoanInfo();
		// Each loan parameter is turned into a string by concatenating it with an empty string, so
		// a null value becomes the text "null".
		truckLoanInfo.setFirstPayScale(""+mOrderConfirm.getCarloanParams()
				.getFirstPayScale());
		truckLoanInfo.setIsForceAffiliate(""+mOrderConfirm.getCarloanParams()
				.getIsForceAffiliate());
		truckLoanInfo.setIsForceInsurance(""+mOrderConfirm.getCarloanParams().getIsForceInsurance());
		truckLoanInfo.setRefundPeriods(""+mOrderConfirm.getCarloanParams().getRepaymentPeriods());
		truckLoanInfo.setTruckBrandId(""+mOrderConfirm.getCarloanParams()
				.getTruckBrandId());
		truckLoanInfo.setTruckTypeId(""+mOrderConfirm.getCarloanParams()
				.getTruckTypeId());
		truckLoanInfo.setTruckCategoryId(""+mOrderConfirm.getCarloanParams()
				.getTruckCategoryId());
		truckLoanInfo.setTruckPrice(""+mOrderConfirm.getCarloanParams()
				.getTruckPrice());
		goodsItem.setTruckLoanInfo(truckLoanInfo);
		
		// The goods item always goes out with a count of one and the first payment total as its
		// price.
		goodsItem.setCount(1);
		goodsItem.setShelvesId(""+mOrderConfirm.getDealer().getShelvesId());
		goodsItem.setTotalPrice(""+mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal());

		// 商品详情
		OrderItemParamsBean orderItems = new OrderItemParamsBean();
		// The activity id and subsidy are sent only once a subsidy has been chosen.
		if (mActivitySubsidy != null) {
			orderItems.setActivityId(mActivitySubsidy.getId());
			orderItems.setActivitySubsidies(""
					+ mActivitySubsidy.getSubsidyPrice());
		}
		orderItems.setInConfirmGoodsDtos(goodsItem);
		//车贷金融
		orderItems.setBusinessType("15");
		// The dealer's store id is the default; a cart goods item, if present, replaces it.
		orderItems.setStoreId(mOrderConfirm.getDealer().getStoreId());
		if (goodsInfo != null) {
			orderItems.setStoreId(goodsInfo.getStoreId());
		}
		orderItems.setTotalPrice(mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal());

		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
		if (otherPay != null) {
			orderConfirm.setPaymentId("" + otherPay.getId());
			orderConfirm.setPaymentType("" + payWayCode);
			// The display name falls back from real name to nickname to telephone, the same order
			// setOtherPay uses for the on-screen label.
			orderConfirm.setPaymentUserName(TextUtils.isEmpty(otherPay
					.getRealname()) ? (TextUtils.isEmpty(otherPay.getNickname()) ? otherPay
					.getTelphone() : otherPay.getNickname()) : otherPay
					.getRealname());
		}
		// Points are sent as a string; after checkIntegralAndSubsidy they never exceed the balance
		// left after subsidy and deposit.
		orderConfirm.setUseIntegral("" + integralPay);
		orderConfirm.setDealerId(mOrderConfirm.getDealer().getDealerId());
		orderConfirm.setTotalPrice(mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal());
		orderConfirm.setInConfirmGoodsOrderDtos(orderItems);

		// The handler routes the reply to onSuccess or onFail with HTTPREQUESTCODE_ORDERCONFIRM as
		// the request code.
		HttpUtils.getInstance(this).orderConfirm(
				JSON.toJSONString(orderConfirm),
				new JSONHttpResponseHandler<OutOrderPayDto>(this,
						OutOrderPayDto.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));

	}

	@Override
	public void onClick(View v) {
		BigDecimal subPrice = null;
		switch (v.getId()) {
		// This repeats the checkbox check even though the button is disabled while the box is
		// unchecked.
		case R.id.btn_submit:
			if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;
		case R.id.layout_activitysubsidy:// 活动
			ActivityHttpParams activityParams = new ActivityHttpParams();
			// This local variable hides the goodsInfo field, which this case leaves unchanged.
			ActivityBean goodsInfo = new ActivityBean();
			goodsInfo.setDealerId(mOrderConfirm.getDealer().getDealerId());
			goodsInfo.setShelvesId(mOrderConfirm.getDealer().getShelvesId());
			// Activity lookup is priced on the first payment total, not on the amount still due
			// after the deposit.
			BigDecimal orderPrice =
					mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal();
			goodsInfo.setTotalPrice(orderPrice);
			goodsInfo.setCount(mOrderConfirm.getBuyCount());
			List<ActivityBean> abList = new ArrayList<>();
			abList.add(goodsInfo);
			activityParams.setGoodsInfo(abList);
			//车贷金融
			activityParams.setBusinessType(Constants.SERVICETYPE_CARLOAN);
			Bundle bundle = new Bundle();
			bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
			changeViewForResult(ActivitySubsidyActivity.class, bundle,
					ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
			break;
		case R.id.layout_integralsubsidy:// 积分
			// A zero balance only shows a toast; the points screen opens only for a positive
			// balance.
			if (mMember.getIntegralBalance() > 0) {// 此处假象积分大于0，是可使用 积分的
				if (mActivitySubsidy != null) {
					subPrice = Arith.subtract(mOrderConfirm
							.getCarLoanInfoConfirm().getFirstPayTotal(),
							mActivitySubsidy.getSubsidyPrice(),
							mOrderConfirm.getDepositPrice());
				}

				// When a subsidy exists and Arith.steZero reports the first payment minus subsidy
				// and deposit, points are refused and the points screen is not opened.
				if (mActivitySubsidy != null && Arith.steZero(subPrice)) {
					showToast(R.string.cannot_user_integral);
					break;
				}
				BigDecimal ddPrice = mOrderConfirm.getCarLoanInfoConfirm()
						.getFirstPayTotal();
				Bundle newBundle = new Bundle();
				// The points screen receives the full first payment total; capping to what is
				// really due happens afterwards in checkIntegralAndSubsidy.
				newBundle.putSerializable("INTENT_PRICE", ddPrice);

				changeViewForResult(IntegralPayActivity.class, newBundle,
						ACTIVITYREQUESTCODE_INTEGRALSUBSIDY);
			} else {
				showToast(R.string.no_integral);
			}
			break;
		case R.id.layout_otherpay:// 他人代付
			changeViewForResult(OtherPayActivity.class, null,
					ACTIVITYREQUESTCODE_OTHERPAY);
			break;
		case R.id.tv_agreement:// 协议
			Bundle bundle_protocol = new Bundle();
			bundle_protocol.putInt("serviceType",Constants.SERVICETYPE_CARLOAN);
			changeViewForResult(ProtocolActivity.class, bundle_protocol,
					ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		default:
			break;
		}
		// The base class gets every click after the local cases.
		super.onClick(v);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed child screens are ignored entirely, and the base class is not called
		// for them either.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// A new subsidy may lower the amount due, so points already chosen are checked again
			// against it.
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:// 活动
				mActivitySubsidy = (ActivitySubsidyBean) data
						.getSerializableExtra(ActivitySubsidyBean.KEY);

				checkIntegralAndSubsidy();

				break;
			case ACTIVITYREQUESTCODE_INTEGRALSUBSIDY:// 积分
				integralPay = data.getIntExtra("INTENT_INTEGRAY",
						0);
				integralPayPrice = data.getFloatExtra("integralPayPrice", 0);

				checkIntegralAndSubsidy();

				break;
			case ACTIVITYREQUESTCODE_OTHERPAY:// 他人代付
				setOtherPay(data);
				break;
			case ACTIVITYREQUESTCODE_PROTOCOL:// 协议，勾选同意
				// Returning from the protocol counts as acceptance; the check fires the listener
				// that enables submit.
				cb_agreemen.setChecked(true);
				break;
			// A returning payment screen sends the user to the main screen.
			case ACTIVITYREQUESTCODE_PAYFOR:// 去支付
				changeView(MainActivity.class, null);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 检查活动补贴和积分
	 */
	private void checkIntegralAndSubsidy() {
		BigDecimal orderPrice = mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal();
		BigDecimal deposit = mOrderConfirm.getDepositPrice();
		// The amount due is the first payment minus the deposit, e.g. 30000 − 5000 = 25000.
		BigDecimal payPrice = Arith.subtract(orderPrice,deposit);
		// 检测活动补贴
		if (mActivitySubsidy != null
				&& Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {// 如果有活动补贴
			tv_activitySubsidy.setText(mActivitySubsidy.getName() + "："
					+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));

			// 显示 支付补贴金额 item
			layout_activitySubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.view_1).setVisibility(View.VISIBLE);

			// A subsidy of 2000 leaves 23000; a subsidy of 30000 leaves −5000.
			BigDecimal newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());
			
			// The subsidy row shows the full subsidy only while something remains due; otherwise
			// it shows the whole amount that was due, e.g. 25000.
			if(Arith.gtZero(newPay)){
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
			}else{// 如果活动补贴金额>待支付金额，补贴金额显示为待支付金额
				tv_activitySubsidyPrice.setText(""
						+ getString(R.string.x_money, payPrice));
			}
			
			// From here on points are capped against the amount left after the subsidy, which can
			// be negative.
			payPrice = newPay;
		} else {
			tv_activitySubsidy.setText(R.string.unused);
			// 隐藏 支付补贴item
			layout_activitySubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.view_1).setVisibility(View.GONE);
		}
		
		// Points are worth a hundredth of a yuan, so 8000 points give 80; against 50 due they are
		// cut to 5000 points and 50.0 yuan.
		if (integralPay > 0) {// 积分抵扣不能超过待支付金额
			BigDecimal moneyInteg = Arith.divide(integralPay,100);
			if(Arith.gt(moneyInteg,payPrice)){
				showToast(R.string.points_hint);
				// If the subsidy already leaves a negative amount, this gives a negative point
				// count, which the branch below then resets to zero.
				integralPay = Arith.multiply(payPrice, 100L).intValue();
				integralPayPrice = integralPay/100f;
			}
		}
		// Runs after the capping, so it sees the final point count.
		if (integralPay > 0) {
			tv_integralUse.setText("" + integralPay);

			// 显示 支付补贴金额 item
			layout_IntegralSubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.view_2).setVisibility(View.VISIBLE);

			tv_IntegralSubsidyPrice.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			// A non-positive count is cleared here so that setPayPrice and the request send no
			// points.
			integralPay = 0;
			tv_integralUse.setText(String.format(getString(R.string.now_jifen),
					"" + mMember.getIntegralBalance()));
			layout_IntegralSubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.view_2).setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}

		setPayPrice();
	}
	
	private BigDecimal tmpTotalPrice;

	/**
	 * 设置补贴之后的支付金额
	 */
	private void setPayPrice() {
		// Points and subsidy are added up in full, without the caps applied to the display.
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		if (integralPay > 0) {// 积分
			BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
			subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
		}

		if (mActivitySubsidy != null) {
			subsidyPrice = Arith.add(subsidyPrice,
					mActivitySubsidy.getSubsidyPrice());
		}
		BigDecimal orderPrice = mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal();
		// tmpTotalPrice becomes the first payment minus all discounts, e.g. 30000 − (2000 + 50) =
		// 27950, and is handed to the payment screen.
		tmpTotalPrice = Arith.subtract(orderPrice,subsidyPrice);
		BigDecimal payMoney = Arith.subtract(tmpTotalPrice,mOrderConfirm.getDepositPrice());
		// The amount due is cut to zero when Arith.stZero flags the remainder after the deposit,
		// e.g. 27950 − 5000 = 22950 stays as it is.
		if (Arith.stZero(payMoney)) {
			payMoney = BigDecimal.ZERO;
		}
		tv_payPrice.setText(getString(R.string.x_money, payMoney));
	}

	/**
	 * 设置他人代付人
	 * 
	 * @param data
	 */
	private void setOtherPay(Intent data) {
		// A missing code leaves payWayCode at -1.
		String payWay = data.getStringExtra("payWay");
		payWayCode = data.getIntExtra("payWayCode", -1);
		otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
		// A null payer clears the label to the unused text, and otherPay becomes null, so the next
		// order is paid by the user.
		if (otherPay != null) {
			String s = TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils
					.isEmpty(otherPay.getNickname()) ? otherPay.getTelphone()
					: otherPay.getNickname()) : otherPay.getRealname();
			tv_otherPay.setText(payWay + " " + s);
		} else {
			tv_otherPay.setText("未使用");
		}
	}

	/**
	 * 去支付
	 */
	private void payFor(OutOrderPayDto payDto) {
		// The payment bean takes the goods name, the deposit and the discounted tmpTotalPrice; the
		// undiscounted first payment goes in separately below.
		PayParamBean payBean = new PayParamBean(mOrderConfirm.getCarLoanInfoConfirm()
				.getGoodsName(),mOrderConfirm.getDepositPrice(),"示例商户",tmpTotalPrice);

		payBean.setPayOrderId(payDto.getPayOrderId());
		payBean.setOrderId(payDto.getOrderId());
		// The order ids come from the server's reply and link the payment to the order just
		// created.
		payBean.setOrgTotalPrices(mOrderConfirm.getCarLoanInfoConfirm().getFirstPayTotal());
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("payBean", payBean);
		// Both flags are read by PayGoodsActivity; this screen only sets them.
		bundle.putBoolean("isPayDepositMore", true);
		bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
		changeViewForResult(PayGoodsActivity.class, bundle,
				ACTIVITYREQUESTCODE_PAYFOR);
	}

	@Override
	public void onSuccess(int requestCode, int resultCode, BaseBean entity) {
		// Replies that arrive after the activity has started finishing are dropped before anything
		// else runs.
		if (isFinishing())
			return;
		super.onSuccess(requestCode, resultCode, entity);
		switch (requestCode) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// The points are saved and the activity stack is finished before navigating on, so the
			// new screen is started from an emptied stack.
			savaIntegral();
			// When another person pays, there is no payment step here; a toast says the payer will
			// be notified.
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
	public void onFail(int requestCode, int resultCode, AppException ex) {
		if (isFinishing())
			return;
		super.onFail(requestCode, resultCode, ex);
		switch (requestCode) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// Only non-positive result codes show the generic failure toast; other codes are left
			// to the base class.
			if (resultCode <= 0) {
				showToast(R.string.confirm_order_fail);
			}
			break;
		}
	}


	/**
	 * 扣减已使用的积分并保存会员信息，关闭其它页面并通知刷新购物车
	 */
	private void savaIntegral() {
        // The local balance is lowered by the points used, then written into the freshly loaded
        // MemberEntity so that other screens read the new balance.
        mMember.setIntegralBalance(mMember.getIntegralBalance() - integralPay);
        MemberEntity mem = (MemberEntity) SerializableInterface.getObject(
                this, MemberEntity.class.getName());
        mem.setMemberInfo(mMember);
        SerializableInterface.saveObject(this, MemberEntity.class.getName(),
                mem);
        // 关闭除首页外的所有activity
        while (EBSApplication.getInstance().getActivityList().size() > 1) {
            // Activities are removed and finished from the end of the application's list until one
            // remains, which can include this one.
            EBSApplication.getInstance().getActivityList()
                    .remove(EBSApplication.getInstance().getActivityList().size() - 1)
                    .finish();
        }
        // 发广播去通知首页购物车刷新
        CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
    }
}
