/*
 * Runs the checkout screen where an order's deposit or full amount is paid by account balance,
 * Alipay, WeChat, zhongsy, or by asking another member to pay. onCreate builds the views, then
 * initData reads a PayParamBean and several flags from the intent bundle "bundle", fills in the
 * prices and decides which sections are visible. Most clicks check the entered amount against the
 * deposit and the order total. They then either open BalancePayActivity for a result or send a
 * request through HttpUtils, whose response comes back through onSuccess or onFail tagged with a
 * ConsWhat code. Alipay results return on mHandler from a worker thread, while balance and
 * other-pay results return in onActivityResult.
 */
package com.melrotra.ebs.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePayActivity;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.pay.PayBean;
import com.melrotra.ebs.bean.pay.PayResult;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.NetWorkUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述 ：定金支付、全款支付
 */
public class PayGoodsActivity extends BasePayActivity {

	private TextView tv_allPrice, tv_notify, tv_payables, tv_subscription,
			tv_otherPay;
	private EditText et_this_tranche;
	private NestRadioGroup layout_nestrg;
	private Button btn_confirm;

	private LinearLayout ll_deduction;
	private TextView tv_deduction, tv_balance;

	/**
	 * Payer category from OtherPayActivity's "payWayCode" extra. It stays -1 until setOtherPay
	 * reads it, and payOtherPay sends it as paymentUserType.
	 */
	private int payWayCode = -1;

	/**
	 * Member chosen to pay on this user's behalf. While it is non-null, the confirm button calls
	 * payOtherPay instead of a direct payment.
	 */
	private MemberBean otherPay;

	private MemberBean mMember;
	/**
	 * Bundle key "type", default 0. With 0, the payment methods send payOrderId to getOrderInfo or
	 * getWeixinPay. Any other value sends orderId to payDeposit.
	 */
	private int type;

	/**
	 * Lower bound for this payment, copied from getAmountPayable. Amounts entered below it are
	 * rejected before any payment starts.
	 */
	private BigDecimal amountPayable;

	/**
	 * Intent bundle read by the three flag helpers. They all return false while it is null.
	 */
	private Bundle bdl;

	// 是否可修改本次支付金额
	private boolean isPayDepositMore = false;
	// 是不是从订单列表中过来的
	private boolean isOrderList = false;

	/**
	 * Bundle key "OrderList". When it is empty, initData switches the screen to its order-placed
	 * layout.
	 */
	public String showTitle;

	/**
	 * Bundle key "SERVICETYPE", forwarded unchanged to OtherPayActivity and PaySuccessActivity.
	 */
	private int serviceType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay_goods);
		initView();
		initData();
	}

	private void initView() {
		tv_allPrice = (TextView) findViewById(R.id.tv_allPrice);
		tv_notify = (TextView) findViewById(R.id.tv_notify);
		et_this_tranche = (EditText) findViewById(R.id.et_this_tranche);
		tv_payables = (TextView) findViewById(R.id.tv_payables);

		layout_balance_pay = (LinearLayout) findViewById(R.id.layout_balance_pay);
		layout_alipay = (LinearLayout) findViewById(R.id.layout_alipay);
		layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
		layout_zhongsy = (LinearLayout) findViewById(R.id.layout_zhongsy);
		tv_subscription = (TextView) findViewById(R.id.tv_subscription);
		layout_nestrg = (NestRadioGroup) findViewById(R.id.layout_nestrg);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);

		ll_deduction = (LinearLayout) findViewById(R.id.ll_deduction);
		tv_deduction = (TextView) findViewById(R.id.tv_deduction);
		tv_balance = (TextView) findViewById(R.id.tv_balance);

		layout_nestrg
				.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(NestRadioGroup group,
							int checkedId) {
						// Ids that are none of the four checkboxes fall through as 0, the balance
						// type.
						int tppayType = 0;
						switch (checkedId) {
						case R.id.cb_balance_pay:
							tppayType = 0;
							break;
						case R.id.cb_alipay_pay:// 支付宝
							tppayType = 1;
							break;
						case R.id.cb_weixin_pay:// 微信
							tppayType = 2;
							break;
						case R.id.cb_zhongsy_pay:
							tppayType = 3;
							break;
						default:
							break;
						}
						// When the tapped id maps to the type already selected, its CheckBox is
						// forced back on, so reselecting cannot leave the current method
						// unchecked.
						if (payType == tppayType) {
							CheckBox cbx = (CheckBox) group
									.findViewById(checkedId);
							if (!cbx.isChecked()) {
								cbx.setChecked(true);
							}
						}
						payType = tppayType;
					}
				});
		btn_confirm.setOnClickListener(this);
		layout_balance_pay.setOnClickListener(this);
		layout_alipay.setOnClickListener(this);
		layout_weixin.setOnClickListener(this);
		layout_zhongsy.setOnClickListener(this);

		// Stays hidden until setOtherPay receives a member; direct payments start from the method
		// rows instead.
		btn_confirm.setVisibility(View.GONE);

		this.findViewById(R.id.view_order_success).setVisibility(View.GONE);
		this.findViewById(R.id.layout_order_success).setVisibility(View.GONE);

		findViewById(R.id.dcbtn_goto_main).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeView(MainActivity.class, null);
					}
				});
		findViewById(R.id.dcbtn_goto_order).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						changeView(MyOrderActivity.class, null);
					}
				});
	}

	private void initData() {
		// The WeChat API object must be created and registered here, before payWeixin checks
		// support or onSuccess sends a PayReq through it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID", false);
		api.registerApp("YOUR_WEIXIN_APP_ID");

		payParamBean = (PayParamBean) getIntent().getBundleExtra("bundle")
				.getSerializable("payBean");
		type = getBundleExtra("bundle").getInt("type", 0);
		serviceType = getBundleExtra("bundle").getInt("SERVICETYPE");
		isPayDepositMore = getBundleExtra("bundle").getBoolean(
				"isPayDepositMore");
		isOrderList = getBundleExtra("bundle").getBoolean("isOrderList");
		showTitle = getBundleExtra("bundle").getString("OrderList");

		tv_subscription.setText(Arith.numberFormat(payParamBean
				.getAmountPayable()) + "元");
		tv_allPrice.setText(Arith.numberFormat(payParamBean.getOrgTotalPrices())
				+ "元");
		amountPayable = payParamBean.getAmountPayable();

		findViewById(R.id.layout_otherpay).setVisibility(View.GONE);
		// Cached member. Type 102403 reveals the find-someone-to-pay row, and its account balance
		// fills tv_balance.
		mMember = ((MemberEntity) SerializableInterface.getObject(PayGoodsActivity.this,
				"com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
		// 该会员类型显示找人支付
		if (mMember != null && mMember.getType() == 102403L)
			findViewById(R.id.layout_otherpay).setVisibility(View.VISIBLE);

		// 设置余额
		if (mMember != null)
			tv_balance.setText(Arith
					.numberFormat(mMember.getAccountBalance()));

		// Remaining amount after this payment, clamped to zero when Arith.stZero holds. For
		// example, total 1000 and payable 300 show 700元.
		BigDecimal payMoney = Arith.subtract(payParamBean.getTotalPrices(),
				payParamBean.getAmountPayable());
		if (Arith.stZero(payMoney)) {
			payMoney = BigDecimal.ZERO;
		}
		tv_payables.setText(payMoney + "元");
		tv_notify.setVisibility(View.GONE);
		// The prompt is prepared for every order but shown only when isPayDepositMore is set.
		tv_notify.setText(StringUtil.formatStringColor("本次订单至少需要支付", "#707070",
				Arith.numberFormat(payParamBean.getAmountPayable()), "#FF0000",
				"元,可点击修改支付金额", "#707070"));
		// The amount field is read-only unless the bundle allows paying more than the deposit.
		et_this_tranche.setEnabled(false);
		if (isPayDepositMore) {
			tv_notify.setVisibility(View.VISIBLE);
			et_this_tranche.setEnabled(true);
		}
		et_this_tranche
				.setText(Arith.numberFormat(payParamBean.getAmountPayable()));
		// Watches the amount field with getTotalPrices as its limit. The filter is
		// MoneyInputFilter.
		et_this_tranche.addTextChangedListener(new MoneyTextWatcher(
				et_this_tranche, payParamBean.getTotalPrices(),
				R.string.this_pay_amount_limit2));
		et_this_tranche.setFilters(new InputFilter[] { new MoneyInputFilter() });

		// bdl must be assigned here, before isOtherPayDisplay, isCertiPay and isOtherMessagePay
		// run, or all three would read false.
		bdl = getIntent().getBundleExtra("bundle");

		// The other-pay row needs both the member type check above and the
		// INTENT_TYPE_SHOW_OTHER_PAY flag.
		if (!isOtherPayDisplay()) {
			findViewById(R.id.layout_otherpay).setVisibility(View.GONE);
		}

		// Certificate payments hide the deposit row and show the deposit amount as the payable
		// figure. Other-message payments hide the total, payable and amount rows.
		if (isCertiPay()) {
			setTitle(getString(R.string.checkstand));
			findViewById(R.id.layout_subscription).setVisibility(View.GONE);
			tv_payables.setText(tv_subscription.getText());
		} else if (isOtherMessagePay()) {
			setTitle(getString(R.string.checkstand));
			findViewById(R.id.layout_allPrice).setVisibility(View.GONE);
			findViewById(R.id.layout_payables).setVisibility(View.GONE);
			findViewById(R.id.layout_this_tranche).setVisibility(View.GONE);
			tv_subscription.setText(Arith.numberFormat(payParamBean
					.getAmountPayable()) + "元");
		} else {
			setTitle(getString(R.string.checkstand));
		}

		// An empty OrderList title means the user arrived straight from placing the order, so the
		// order-placed banner and its two navigation buttons are shown.
		if (CommUtil.isEmpty(showTitle)) {
			setTitle("下单成功");
			this.findViewById(R.id.view_order_success).setVisibility(
					View.VISIBLE);
			this.findViewById(R.id.layout_order_success).setVisibility(
					View.VISIBLE);
		}

		// For member level 108202 the field is prefilled with the original total and bounded by
		// it. addTextChangedListener adds rather than replaces, so the earlier watcher bound to
		// getTotalPrices also stays attached; setFilters replaces the filter array.
		if (mMember != null
				&& !CommUtil.isEmpty(mMember.getMemberLevel())
				&& mMember.getMemberLevel().equals("108202")) {
			findViewById(R.id.layout_subscription).setVisibility(View.GONE);
			findViewById(R.id.layout_payables).setVisibility(View.GONE);
			tv_notify.setVisibility(View.GONE);
			et_this_tranche.setText(Arith.numberFormat(payParamBean
					.getOrgTotalPrices()));
			et_this_tranche.addTextChangedListener(new MoneyTextWatcher(
					et_this_tranche, payParamBean.getOrgTotalPrices(),
					R.string.this_pay_amount_limit2));
			et_this_tranche.setFilters(new InputFilter[] { new MoneyInputFilter() });
		}
	}

	private boolean isCertiPay() {
		return bdl != null
				&& bdl.getBoolean("INTENT_IS_CERTIFICATE");
	}

	/**
	 * 是否为其他信息的支付
	 * 
	 * @return
	 */
	private boolean isOtherMessagePay() {
		return bdl != null
				&& bdl.getBoolean("INTENT_OTHER_PAY_MESSAGE");
	}

	/**
	 * 是否显示找人支付
	 * 
	 * @return
	 */
	private boolean isOtherPayDisplay() {
		return bdl != null && bdl.getBoolean("INTENT_TYPE_SHOW_OTHER_PAY");
	}

	@Override
	public void onClick(View v) {
		// These checks run before the switch, so every click routed here, back and other-pay
		// included, returns early on an empty or zero amount.
		if (CommUtil.isEmpty(et_this_tranche.getText().toString())) {
			showToast("请输入金额");
			return;
		} else {
			// BigDecimal.compareTo ignores scale, so both "0" and "0.00" count as zero here.
			if (new BigDecimal(et_this_tranche.getText().toString())
					.compareTo(new BigDecimal("0.00")) == 0
					|| new BigDecimal(et_this_tranche.getText().toString())
							.compareTo(new BigDecimal("0")) == 0) {
				showToast("金额不能为0");
				return;
			}
		}

		switch (v.getId()) {
		case R.id.layout_back:
			onBackPressed();
			break;
		case R.id.btn_confirm:
			// After a member is chosen in OtherPayActivity, confirm sends the other-pay request
			// and skips the amount range check.
			if (otherPay != null) {
				payOtherPay();
			} else {
				// 本次付款金额须在定金与订单金额之间
				if (Arith.compareTo(
						new BigDecimal(et_this_tranche.getText().toString()),
						amountPayable) < 0
						|| Arith.compareTo(new BigDecimal(et_this_tranche
								.getText().toString()), payParamBean
								.getOrgTotalPrices()) > 0) {
					// Reached when Arith.compareTo puts the amount below the deposit or above the
					// original total. With deposit 200 and total 1000, 150 or 1200 land here,
					// while 200 through 1000 pass.
					showToast("本次付款必须大于定金，不得超过订单金额");
					return;
				}
				// payType comes from the radio group listener or from the last method row clicked.
				if (payType == 0) {
					// BalancePayActivity opens only when isGotoPayPassword returns false.
					if (!UserCacheShared.getInstance(this).isGotoPayPassword(
							PayGoodsActivity.this)) {
						Bundle bundle = new Bundle();
						bundle = getIntent().getBundleExtra("bundle");

						PayParamBean newParamBean = new PayParamBean();
						newParamBean = payParamBean;

						newParamBean.setAmountPayable(new BigDecimal(
								et_this_tranche.getText().toString()));

						// The amount travels inside payBean. The result comes back under request
						// code 256 in onActivityResult.
						bundle.putSerializable("payBean", newParamBean);
						changeViewForResult(BalancePayActivity.class, bundle,
								256);
					}
				} else if (payType == 1) {
					payAlipay();
				} else if (payType == 2) {
					payWeixin();
				} else if (payType == 3) {
					payZhongsy();
				}
			}
			break;
		case R.id.layout_balance_pay:
			payType = 0;
			// Other-message payments skip the range check and tell BalancePayActivity so through
			// INTENT_OTHER_PAY_MESSAGE.
			if (isOtherMessagePay()) {
				if (!UserCacheShared.getInstance(this).isGotoPayPassword(
						PayGoodsActivity.this)) {

					Bundle bundle = new Bundle();
					bundle = getIntent().getBundleExtra("bundle");

					PayParamBean newParamBean = new PayParamBean();
					newParamBean = payParamBean;

					newParamBean.setAmountPayable(new BigDecimal(
							et_this_tranche.getText().toString()));

					bundle.putSerializable("payBean", newParamBean);
					bundle.putBoolean("INTENT_OTHER_PAY_MESSAGE", true);
					changeViewForResult(BalancePayActivity.class, bundle,
							256);
				}
			} else {
				// 本次付款金额须在定金与订单金额之间
				if (Arith.compareTo(
						new BigDecimal(et_this_tranche.getText().toString()),
						amountPayable) < 0
						|| Arith.compareTo(new BigDecimal(et_this_tranche
								.getText().toString()), payParamBean
								.getOrgTotalPrices()) > 0) {
					showToast("本次付款必须大于定金，不得超过订单金额");
					return;
				}
				// payType was set to 0 just above, so this branch always runs once the range check
				// passes.
				if (payType == 0) {
					if (!UserCacheShared.getInstance(this).isGotoPayPassword(
							PayGoodsActivity.this)) {

						Bundle bundle = new Bundle();
						bundle = getIntent().getBundleExtra("bundle");

						PayParamBean newParamBean = new PayParamBean();
						newParamBean = payParamBean;

						newParamBean.setAmountPayable(new BigDecimal(
								et_this_tranche.getText().toString()));

						// 会员等级为108202时传入支付金额
						if (mMember != null && CommUtil.equals(mMember.getMemberLevel(),
								"108202")) {
							// For this level, BalancePayActivity also gets type 2 and the typed
							// amount under INTENT_AMOUNT.
							bundle.putInt("type", 2);
							bundle.putSerializable("INTENT_AMOUNT", new BigDecimal(
									et_this_tranche.getText().toString()));
						}

						bundle.putSerializable("payBean", newParamBean);

						changeViewForResult(BalancePayActivity.class, bundle,
								256);
					}
				}
			}
			break;
		case R.id.layout_alipay: // 支付宝支付功能
			payType = 1;
			// Other-message payments go straight to Alipay without the range check. The other
			// method rows below follow the same pattern.
			if (isOtherMessagePay()) {
				payAlipay();
			} else {
				// 本次付款金额须在定金与订单金额之间
				if (Arith.compareTo(
						new BigDecimal(et_this_tranche.getText().toString()),
						amountPayable) < 0
						|| Arith.compareTo(new BigDecimal(et_this_tranche
								.getText().toString()), payParamBean
								.getOrgTotalPrices()) > 0) {
					showToast("本次付款必须大于定金，不得超过订单金额");
					return;
				}
				if (payType == 1) {
					payAlipay();
				}
			}

			break;
		case R.id.layout_weixin:
			payType = 2;
			if (isOtherMessagePay()) {
				payWeixin();
			} else {
				// 本次付款金额须在定金与订单金额之间
				if (Arith.compareTo(
						new BigDecimal(et_this_tranche.getText().toString()),
						amountPayable) < 0
						|| Arith.compareTo(new BigDecimal(et_this_tranche
								.getText().toString()), payParamBean
								.getOrgTotalPrices()) > 0) {
					showToast("本次付款必须大于定金，不得超过订单金额");
					return;
				}
				if (payType == 2) {
					payWeixin();
				}
			}

			break;
		case R.id.layout_zhongsy:
			payType = 3;
			if (isOtherMessagePay()) {
				payZhongsy();
			} else {
				// 本次付款金额须在定金与订单金额之间
				if (Arith.compareTo(
						new BigDecimal(et_this_tranche.getText().toString()),
						amountPayable) < 0
						|| Arith.compareTo(new BigDecimal(et_this_tranche
								.getText().toString()), payParamBean
								.getOrgTotalPrices()) > 0) {
					showToast("本次付款必须大于定金，不得超过订单金额");
					return;
				}
				if (payType == 3) {
					payZhongsy();
				}
			}

			break;
		case R.id.layout_otherpay:
			// Opens member selection. The chosen member returns through onActivityResult and
			// setOtherPay.
			Bundle bundle = new Bundle();
			bundle.putInt("SERVICETYPE", serviceType);
			bundle.putSerializable("payBean", payParamBean);
			changeViewForResult(OtherPayActivity.class, bundle,
					ACTIVITYREQUESTCODE_OTHERPAY);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击返回
	 */
	@Override
	public void onBackPressed() {
		// Screens opened from the order list just close, while others return to MainActivity.
		if (isOrderList)
			finish();
		else
			changeView(MainActivity.class, null);
	}

	private void pay() {
		if (payBean != null) {
			// PayTask.pay blocks until the Alipay flow ends, so it runs on a ThreadManagerN
			// worker. Its raw result string is posted to mHandler as what 1.
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(PayGoodsActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payBean.getZfbUrl());

					Message msg = new Message();
					msg.what = 1;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			// 在子线程中调用
			ThreadManagerN.execute(payRunnable);
		}
	}

	/**
	 * Request code for OtherPayActivity; balance payments use 256.
	 */
	private final int ACTIVITYREQUESTCODE_OTHERPAY = 32;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed child screens are ignored, and the current state is kept.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_OTHERPAY:
				setOtherPay(data);
				break;
			// A balance payment finished. This screen closes, and PaySuccessActivity opens first
			// unless it was an other-message payment.
			case 256:
				Bundle bundle = new Bundle();
				bundle.putInt("SERVICETYPE", serviceType);
				bundle.putString("ORDERID", payParamBean.getOrderId());
				if (!isOtherMessagePay())
					changeView(PaySuccessActivity.class, bundle);
				finish();
				break;
			default:
				break;
			}
		}
	}

	private void setOtherPay(Intent data) {
		if (data != null) {
			String payWay = data.getStringExtra("payWay");

			payWayCode = data.getIntExtra("payWayCode", -1);
			otherPay = (MemberBean) data
					.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
			// Display name falls back from real name to nickname to phone number.
			if (otherPay != null) {
				String showPayName = "";
				if (TextUtils.isEmpty(otherPay.getRealname())) {
					showPayName = TextUtils.isEmpty(otherPay.getNickname()) ? otherPay
							.getTelphone() : otherPay.getNickname();
				} else {
					showPayName = otherPay.getRealname();
				}
				tv_otherPay.setText(payWay + " " + showPayName);
				// With a payer chosen, the method list is hidden and only confirm remains. A null
				// member restores the list and shows "未使用".
				findViewById(R.id.pay_layout).setVisibility(View.GONE);
				btn_confirm.setVisibility(View.VISIBLE);
			} else {
				tv_otherPay.setText("未使用");
				findViewById(R.id.pay_layout).setVisibility(View.VISIBLE);
				btn_confirm.setVisibility(View.GONE);
			}
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// PayResult parses the Alipay result string into a status and result info.
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				LogUtils.d("paylog", "alipay_resultInfo=" + resultInfo);
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// On success an ordinary payment shows PaySuccessActivity, while an
					// other-message payment just closes.
					if (!isOtherMessagePay())
						changeView(PaySuccessActivity.class, null);
					else
						finish();
				} else {
					// “8000”表示支付结果待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						showToast(R.string.pay_result_is_confirm);
					} else {
						// 其他值判断为支付失败
						showToast(R.string.pay_fail);
					}
				}
				break;
			}
			// Shows the message text after a test-result prefix.
			case 2:
				showToast(getString(R.string.test_result_is) + msg.obj);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the activity started finishing are dropped before any UI
		// work.
		if (this.isFinishing()) {
			return;
		}
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.OTHER_PAY:// 找人支付请求
			showToast(R.string.other_pay_wait_notify);
			finish();
			break;
		case ConsWhat.APLIYPLAY:// 支付宝
			// Stored in the field that pay() reads on its worker thread for getZfbUrl.
			payBean = (PayBean) entity;
			pay();
			break;
		case ConsWhat.WEIXINPAY: {// 微信
			// Builds the WeChat request from the JSON in getData. Every field except extData comes
			// from the server.
			PayReq req = new PayReq();
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
			try {
				JSONObject json = new JSONObject(baseDataBean.getData());
				req.appId = json.getString("appId");
				req.partnerId = json.getString("partnerId");
				req.prepayId = json.getString("prepayId");
				req.nonceStr = json.getString("nonceStr");
				req.timeStamp = json.getString("timeStamp");
				req.packageValue = json.getString("packageValue");
				req.sign = json.getString("sign");
				req.extData = "app data";
				api.sendReq(req);
			} catch (JSONException e) {
				// A malformed payload is only printed, and no request reaches WeChat.
				e.printStackTrace();
			}
			break;
		}
		case ConsWhat.ZAHONGSYPAY: {
			PayBean payBean = (PayBean) entity;
			gotoZhongsy(payBean);
			break;
		}
		}
	}

	/**
	 * 价格发生了变更
	 */
	private void priceIsChange() {
		// Shown when a balance payment fails because the price changed. Its single button leads to
		// the order list.
		TextDialog textDialog = new TextDialog(this, "");
		textDialog.setBtnVisiable(false, true);
		textDialog.setContentText(getString(R.string.price_change));
		textDialog.setTitleBarVisiable(false);
		textDialog.setBtnClickListener(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changeView(MyOrderActivity.class, null);
			}
		});
		textDialog.setBtnText("", "确定");
		textDialog.show();
	}

	/**
	 * 请求数据失败
	 */
	@Override
	public void onFail(int what, int status, AppException ex) {
		if (this.isFinishing()) {
			return;
		}
		// Closes any progress dialog left by the request before a failure is reported.
		PromptManager.closeProgressDialog();
		switch (status) {
		case ConsCode.BALANCE_PAY_PRICE_ISCHANGE:
			priceIsChange();
			break;
		default:
			super.onFail(what, status, ex);
			break;
		}
	}

	/**
	 * 找人支付下单方法
	 */
	public void payOtherPay() {
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String, String> map = new HashMap<String, String>();
		map.put("orderId", payParamBean.getOrderId());
		// isInstead "1" marks a payment made by the member in paymentUserId.
		map.put("isInstead", "1");
		map.put("paymentUserId", Long.toString(otherPay.getId()));
		map.put("paymentUserType", Integer.toString(payWayCode));
		map.put("payDepositAmount", et_this_tranche.getText().toString());
		PromptManager.showProgressDialog(this, R.string.waitting);
		httpUtils.payDeposit(JSON.toJSONString(map),
				new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.OTHER_PAY));
	}

	/**
	 * 支付宝支付方法
	 */
	public void payAlipay() {
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String, Object> map = new HashMap<String, Object>();
		// The id key and the endpoint both follow type, so the key and the request always match.
		if (type == 0) {
			map.put("payOrderId", payParamBean.getPayOrderId());
		} else {
			map.put("orderId", payParamBean.getOrderId());
		}
		map.put("payType", 103702);
		map.put("payDepositAmount", et_this_tranche.getText().toString());
		PromptManager.showProgressDialog(this, R.string.getting_order_info);
		if (type == 0) {
			httpUtils.getOrderInfo(JSON.toJSONString(map),
					new JSONHttpResponseHandler<PayBean>(this, PayBean.class,
							ConsWhat.APLIYPLAY));
		} else {
			httpUtils.payDeposit(JSON.toJSONString(map),
					new JSONHttpResponseHandler<PayBean>(this, PayBean.class,
							ConsWhat.APLIYPLAY));
		}
	}

	/**
	 * 微信支付方法
	 */
	private void payWeixin() {
		// Sends no request and shows wx_not_support when CommUtil.isSupportWeixin returns false.
		if (CommUtil.isSupportWeixin(api)) {
			HttpUtils httpUtils = HttpUtils.getInstance(this);
			Map<String, Object> map = new HashMap<String, Object>();
			if (type == 0) {
				map.put("payOrderId", payParamBean.getPayOrderId());
			} else {
				map.put("orderId", payParamBean.getOrderId());
			}
			map.put("payType", 103701);
			// The device's local IP goes to the server as spbillCreateIp alongside the amount.
			map.put("spbillCreateIp", NetWorkUtils.getLocalIpAddress(this));
			map.put("payDepositAmount", et_this_tranche.getText().toString());
			PromptManager.showProgressDialog(this, R.string.is_paying);
			if (type == 0) {
				httpUtils
						.getWeixinPay(
								JSON.toJSONString(map),
								new JSONHttpResponseHandler<ResponseBaseDataBean>(
										this, ResponseBaseDataBean.class, ConsWhat.WEIXINPAY));
			} else {
				httpUtils
						.payDeposit(
								JSON.toJSONString(map),
								new JSONHttpResponseHandler<ResponseBaseDataBean>(
										this, ResponseBaseDataBean.class, ConsWhat.WEIXINPAY));
			}
		} else {
			showToast(R.string.wx_not_support);
		}
	}

	private void payZhongsy() {
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String, Object> map = new HashMap<String, Object>();
		// Same routing by type as payAlipay, with payType 103708 and the ZAHONGSYPAY tag, so the
		// response goes to gotoZhongsy.
		if (type == 0) {
			map.put("payOrderId", payParamBean.getPayOrderId());
		} else {
			map.put("orderId", payParamBean.getOrderId());
		}
		map.put("payType", 103708);
		map.put("payDepositAmount", et_this_tranche.getText().toString());
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		if (type == 0) {
			httpUtils.getOrderInfo(JSON.toJSONString(map),
					new JSONHttpResponseHandler<PayBean>(this, PayBean.class,
							ConsWhat.ZAHONGSYPAY));
		} else {
			httpUtils.payDeposit(JSON.toJSONString(map),
					new JSONHttpResponseHandler<PayBean>(this, PayBean.class,
							ConsWhat.ZAHONGSYPAY));
		}
	}

	@Override
	protected void showOperateSuccess() {
		// When the bundle flags an other-message payment, the screen reports RESULT_OK and closes.
		// Otherwise it moves on to PaySuccessActivity.
		if ((null != bdl)
				&& bdl.getBoolean("INTENT_OTHER_PAY_MESSAGE")) {
			showToast(R.string.pay_success);
			setResult(RESULT_OK);
			finish();
		} else if (!isOtherMessagePay()) {
			changeView(PaySuccessActivity.class, null);
		} else {
			finish();
		}
	}

}
