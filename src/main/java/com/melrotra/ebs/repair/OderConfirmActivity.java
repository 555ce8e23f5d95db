/*
 * Shows a confirmation screen for a repair order and submits the order once the user has accepted
 * the service agreement. All input comes from a bundle in the launching intent. initView ties the
 * confirm button's enabled state to the agreement checkbox, and initData fills the price and
 * deposit text and sets tmpTotalPrice. A confirm click builds nested request beans and posts them
 * as JSON; the reply arrives in onSuccess or onFail under the order-confirm request code. On
 * success the other activities are finished, then the user either returns to the main screen (when
 * otherPay is set) or goes to the payment screen, whose OK result also leads back to main.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairOrderDataBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.bean.repair.RepairInfo;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OderConfirmActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Request code for the agreement screen; an OK result from it checks the agreement box in
	 * onActivityResult.
	 */
	private static final int ACTIVITYREQUESTCODE_PROTOCOL = 100;

	/**
	 * Request code for the payment screen; an OK result from it sends the user to the main
	 * activity.
	 */
	private static final int ACTIVITYREQUESTCODE_PAYFOR = 101;

	private ImageView iv_icon;
	private TextView tv_name;
	private TextView tv_price;
	private TextView tv_deposit;
	private TextView tv_buyCount;
	private TextView tv_storeAddress;
	private TextView tv_dealerName;
	private TextView tv_orderpaydeposit;
	private TextView tv_orderprice;
	private TextView btn_confirm;

	private CheckBox cb_agreemen;

	private TextView tv_agreement;

	/**
	 * Read from the bundle under "skuId", 0 when that key is absent.
	 */
	private long skuid;

	/**
	 * orderConfirm and payFor read the dealer, confirm info, repair person, truck and item list
	 * from this directly, so submitting needs it to have arrived in the bundle.
	 */
	private RepairOrderDataBean mRepairOrderInfo;
	private ActivitySubsidyBean activitySubsidy;

	/**
	 * When set, its id and payWayCode go into the request, and a successful order returns to main
	 * instead of opening payment.
	 */
	private MemberBean otherPay;
	private int payWayCode;
	/**
	 * Sent as the use-integral field, converted to a decimal string.
	 */
	private int integralPay;
	private ShoppingCartGoodsInfo goodsInfo;
	private String token;
	private CityDBBean mCity;
	private BigDecimal totalPrice;
	/**
	 * Deposit amount handed to PayParamBean as the sum to pay, while the full price is passed as
	 * the total.
	 */
	private BigDecimal tmpTotalPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_orderconfirm);
		setTitle(R.string.order_confirm);
		initView();
		initData();

	}

	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
		tv_deposit = (TextView) findViewById(R.id.tv_deposit);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_orderpaydeposit = (TextView) findViewById(R.id.tv_orderpaydeposit);
		tv_orderprice = (TextView) findViewById(R.id.tv_orderprice);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		btn_confirm.setOnClickListener(this);
		// Stays disabled until the agreement checkbox becomes checked.
		btn_confirm.setEnabled(false);
		tv_agreement.setOnClickListener(this);
		cb_agreemen
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Reads the checkbox itself rather than isChecked; both carry the same
						// state here.
						if (cb_agreemen.isChecked()) {
							btn_confirm.setEnabled(true);
						} else {
							btn_confirm.setEnabled(false);
						}

					}
				});
	}

	private void initData() {
		// Every input lives in a nested bundle under "bundle"; without it the fields keep null or
		// 0 and no text is filled in.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			skuid = bundle.getLong("skuId", 0);
			mRepairOrderInfo = (RepairOrderDataBean) bundle
					.getSerializable("com.melrotra.ebs.bean.RepairOrderDataBean");
			goodsInfo = (ShoppingCartGoodsInfo) bundle
					.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
			mCity = (CityDBBean) bundle.getSerializable("city");
		}
		if (mRepairOrderInfo != null) {
			tv_name.setText(mRepairOrderInfo.getRepairItemName());
			// Store address and name come from the confirm info when its address is non-empty,
			// otherwise from the dealer.
			if (CommUtil.isEmpty(mRepairOrderInfo.getmInfoConfirm().getStoreAddress())) {
				tv_storeAddress.setText(mRepairOrderInfo.getmDealer()
						.getAddress());
				tv_dealerName.setText(mRepairOrderInfo.getmDealer()
						.getStoreName());
			} else {
				tv_storeAddress.setText(mRepairOrderInfo.getmInfoConfirm()
						.getStoreAddress());
				tv_dealerName.setText(mRepairOrderInfo.getmInfoConfirm()
						.getStoreName());
			}

			// With cart goods, price and deposit come from the goods; otherwise the price comes
			// from the confirm info and the deposit is item deposit plus go-out deposit, e.g. 50 +
			// 30 gives tmpTotalPrice 80.
			if (goodsInfo != null) {
				tv_price.setText(getString(R.string.x_money,
						Arith.numberFormat(goodsInfo.getPrice())));
				tv_orderprice.setText(getString(R.string.x_money,
						Arith.numberFormat(goodsInfo.getPrice())));
				tv_deposit.setText(Arith.numberFormat(goodsInfo.getDeposit()) + "元");
				tv_orderpaydeposit.setText(Arith.numberFormat(goodsInfo
						.getDeposit())+ "元");
				tmpTotalPrice = goodsInfo.getDeposit();
			} else {
				tv_price.setText(getString(R.string.x_money,
						Arith.numberFormat(mRepairOrderInfo.getmInfoConfirm().getPrice())));
				tv_orderprice.setText(getString(R.string.x_money,
						Arith.numberFormat(mRepairOrderInfo.getmInfoConfirm().getPrice())));
				tmpTotalPrice = Arith.add(new BigDecimal[]{mRepairOrderInfo.getmInfoConfirm()
						.getItemDeposit(), mRepairOrderInfo.getmInfoConfirm()
						.getGooutDeposit()});
				tv_deposit
						.setText(Arith.numberFormat(tmpTotalPrice) + "元");
				tv_orderpaydeposit.setText(Arith
						.numberFormat(tmpTotalPrice) + "元");

			}
			tv_buyCount.setText("x1");
		}
		// Runs even without repair data and overrides the deposit text with the x_money format and
		// tmpTotalPrice; the price text is only replaced when Arith.gtZero accepts the goods
		// price.
		if (goodsInfo != null) {
			if (Arith.gtZero(goodsInfo.getPrice())) {
				tv_price.setText(getString(R.string.x_money, Arith.numberFormat(goodsInfo.getPrice())));
				tv_orderprice.setText(getString(R.string.x_money, Arith.numberFormat(goodsInfo.getPrice())));
			}
			tv_buyCount.setText("x1");
			tv_deposit.setText(getString(R.string.x_money, Arith.numberFormat(goodsInfo.getDeposit())));
			tv_orderpaydeposit.setText(getString(R.string.x_money, Arith.numberFormat(goodsInfo.getDeposit())));
			tmpTotalPrice = goodsInfo.getDeposit();
		}

	}

	private void orderConfirm() {
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);
		// Collects the item id of every chosen repair item for the request.
		List<Long> idList = new ArrayList<>();
		for (RepairChoiceItemBean bean:mRepairOrderInfo.getmListRepairItem()) {
			idList.add(bean.getItemId());
		}
		RepairInfo info = new RepairInfo();
		info.setArea(mRepairOrderInfo.getmRepairPerson().getArea());
		info.setCity(mRepairOrderInfo.getmRepairPerson().getCity());
		info.setItemIds(idList);
		// Coordinates come from the passed city when present, otherwise from the cart goods.
		if (mCity!=null) {
			info.setLatitude(mCity.getLatitude());
			info.setLongitude(mCity.getLongitude());
		} else {
			info.setLatitude(goodsInfo.getLatitude());
			info.setLongitude(goodsInfo.getLongitude());
		}
		info.setName(mRepairOrderInfo.getmRepairPerson().getName());
		info.setPhone(mRepairOrderInfo.getmRepairPerson().getPhone());
		info.setProvince(mRepairOrderInfo.getmRepairPerson().getProvince());
		info.setRepairAddress(mRepairOrderInfo.getmRepairPerson().getRepairAddress());
		info.setRepairTime(mRepairOrderInfo.getmRepairPerson().getRepairTime());
		info.setRepairTruckId(mRepairOrderInfo.getmRepiarTruck().getId());
		info.setServiceWay(mRepairOrderInfo.getmRepairPerson().getServiceWay());
		info.setTroubleDesc(mRepairOrderInfo.getmRepairPerson().getTroubleDesc());
		info.setTroubleRecord(mRepairOrderInfo.getmRepairPerson().getTroubleRecord());
		info.setFiles(mRepairOrderInfo.getmRepairPerson().getFiles());

		// Request nesting is RepairInfo inside AttachOrderConfirmBean inside OrderItemParamsBean
		// inside OrderConfirmParamsBean, which fastjson serialises.
		AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
		goodsItem.setRepairInfo(info);
		if (goodsInfo != null)
			goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
		OrderItemParamsBean orderItems = new OrderItemParamsBean();
		if (activitySubsidy != null) {
			orderItems.setActivityId(activitySubsidy.getId());
			// Subsidy price is turned into a string by concatenation with an empty string.
			orderItems.setActivitySubsidies(activitySubsidy.getSubsidyPrice()
					+ "");
		}
		if (goodsInfo != null)
			orderItems.setTotalPrice(goodsInfo.getPrice());
		else
			orderItems.setTotalPrice(mRepairOrderInfo.getmInfoConfirm().getPrice());
		orderItems.setBusinessType("13");
		// Dealer store id is the default; cart goods replace it with their own store id.
		orderItems.setStoreId(mRepairOrderInfo.getmDealer().getStoreId());
		if (goodsInfo != null) {
			orderItems.setStoreId(goodsInfo.getStoreId());
		}
		orderItems.setInConfirmGoodsDtos(goodsItem);
		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
		if (otherPay != null) {
			orderConfirm.setPaymentId(otherPay.getId() + "");
			orderConfirm.setPaymentType(payWayCode + "");
		}
		orderConfirm.setUseIntegral(integralPay + "");
		orderConfirm.setInConfirmGoodsOrderDtos(orderItems);
		if (goodsInfo != null)
			orderConfirm.setTotalPrice(goodsInfo.getPrice());
		else
			orderConfirm.setTotalPrice(mRepairOrderInfo.getmInfoConfirm().getPrice());
		orderConfirm.setDealerId(mRepairOrderInfo.getmDealer().getDealerId());
		// The reply is parsed into OutOrderPayDto and delivered to onSuccess or onFail with
		// HTTPREQUESTCODE_ORDERCONFIRM.
		HttpUtils.getInstance(this).orderConfirm(JSON.toJSONString(orderConfirm),
				new JSONHttpResponseHandler<OutOrderPayDto>(this, OutOrderPayDto.class,
						ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only OK results are handled, and super is called only for those.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_PROTOCOL:
				// 同步用户协议的切换
				cb_agreemen.setChecked(true);
				break;
			case ACTIVITYREQUESTCODE_PAYFOR:
				// 支付成功，回到主页
				changeView(MainActivity.class, null);
				break;
			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void payFor(OutOrderPayDto payDto) {
		// Full price is the goods price when cart goods exist, else the confirm-info price.
		BigDecimal total = BigDecimal.ZERO;
		if (goodsInfo != null) {
			total = goodsInfo.getPrice();
		} else {
			total = mRepairOrderInfo.getmInfoConfirm().getPrice();
		}
		// 支付信息初始化
		PayParamBean payBean = new PayParamBean(mRepairOrderInfo.getRepairItemName(), tmpTotalPrice, "示例商户", total);
		// 设置支付订单id
		payBean.setPayOrderId(payDto.getPayOrderId());
		// The same full price is also set as the original total.
		payBean.setOrgTotalPrices(total);
		// 下面跳转需要的bundle
		Bundle bundle = new Bundle();
		bundle.putSerializable("payBean", payBean);
		// The payment screen is told not to show the other-pay option.
		bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", false);
		changeViewForResult(
				PayGoodsActivity.class, bundle,
				ACTIVITYREQUESTCODE_PAYFOR);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Callbacks arriving after the activity started finishing are dropped.
		if (isFinishing())
			return;
		super.onSuccess(what, status, entity);
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:// 下单成功
			// Removes and finishes activities from the end of the application's list until one is
			// left, e.g. with four entries the last three are finished.
			while (EBSApplication.getInstance().getActivityList().size() > 1) {
				EBSApplication.getInstance()
						.getActivityList()
						.remove(EBSApplication.getInstance().getActivityList()
								.size() - 1).finish();
			}
			// With another member paying, no payment screen opens; the user is told to wait and
			// sent to main.
			if (otherPay != null) {
				showToast(R.string.other_pay_wait_notify);
				changeView(MainActivity.class, null);
			} else {
				payFor((OutOrderPayDto) entity);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (isFinishing())
			return;
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:// 下单提交

			super.onFail(what, status, ex);
			// This toast appears only for status zero or below; positive statuses are left to
			// super.onFail.
			if (status <= 0) {
				showToast(R.string.confirm_order_fail);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:// 下单
			// The checkbox is checked again here besides the button being disabled while it is
			// unchecked.
			if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;
		case R.id.tv_agreement:// 使用协议
			// Asks the protocol screen for the repair service agreement; its OK result checks the
			// box.
			Bundle bundle_protocol = new Bundle();
			bundle_protocol.putInt("serviceType",
					Constants.SERVICETYPE_REPAIR);
			changeViewForResult(ProtocolActivity.class, bundle_protocol,
					ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		}
	}
}
