/*
 * Confirms a maintenance order before payment. initData reads the repair details, city, goods info
 * and pricing from the launching bundle and fills the summary. Before confirm sends the order as
 * JSON, the user must pick a store and accept the agreement, each through a child activity. On
 * success the activity list is trimmed to its first entry, and the user either goes to the payment
 * screen with the returned pay order id or to MainActivity. A finished payment also leads to
 * MainActivity.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.melrotra.ebs.bean.ActivitySubsidyBean;
import com.melrotra.ebs.bean.MaintainConfirmBean;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.bean.RepairOrderDataBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class MaintainOderConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	private ActivitySubsidyBean activitySubsidy;
	private TextView btn_confirm;
	private CheckBox cb_agreemen;
	private TextView tv_agreement;
	private ShoppingCartGoodsInfo goodsInfo;
	private RepairOrderDataBean mRepairOrderInfo;
	private BigDecimal tmpTotalPrice;
	private int integralPay;

	private ImageView iv_icon; // 结算图标
	private TextView tv_name; // 结算商品名称
	private TextView tv_price; // 结算商品价格
	private TextView tv_orderPrice; // 订单金额
	private TextView tv_storeAddress; // 门店地址
	private TextView tv_dealerName; // 经销商名称
	private TextView tv_orderPayPrice; // 本次需支付
	private BigDecimal totalPrice;
	private MemberBean otherPay;

	private int payWayCode;
	/**
	 * Set only from the store picker result; orderConfirm reads its id, which is why confirm
	 * refuses to send the order while it is null.
	 */
	protected MaintainStoreBean mStoreBean;
	protected LinearLayout layout_storeAddress;
	private final int ACTIVITYREQUESTCODE_STOREADDRESS = 32;// 地址重定向请求参数

	private MaintainBean maintainBean;
	private MaintainConfirmBean maintainConfirmBean;
	private CityDBBean mCity;
	private String repiarItems;// 维修项集合
	private long skuid;

	private static final int ACTIVITYREQUESTCODE_PROTOCOL = 100;// 协议重定向请求参数
	private static final int ACTIVITYREQUESTCODE_PAYFOR = 101;
	
	/**
	 * Stays -1 until a store is picked, then is handed back to the picker each time it is opened
	 * again.
	 */
	private int storePosition = -1;//门店选择位置

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintain_orderconfirm);
		setTitle(R.string.order_confirm);
		initView();
		initData();
	}

	private void initView() {
		iv_icon = (ImageView) findViewById(R.id.iv_icon);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
		tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		tv_orderPayPrice = (TextView) findViewById(R.id.tv_orderpayprice);
		btn_confirm = (TextView) findViewById(R.id.btn_confirm);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		layout_storeAddress = (LinearLayout) findViewById(R.id.layout_storeaddress);

		layout_storeAddress.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		btn_confirm.setOnClickListener(this);

		// Starts disabled; the checkbox listener below is the only code here that enables it.
		btn_confirm.setEnabled(false);
		cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (cb_agreemen.isChecked()) {
					btn_confirm.setEnabled(true);
				} else {
					btn_confirm.setEnabled(false);
				}
			}
		});
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// A missing bundle gives skuid 0 and leaves every bean null, so the summary views keep
		// their layout defaults.
		skuid = bundle != null ? bundle.getLong("skuId", 0) : 0;
		if (bundle != null) {
			mRepairOrderInfo = (RepairOrderDataBean) bundle
					.getSerializable("com.melrotra.ebs.bean.RepairOrderDataBean");
			goodsInfo = (ShoppingCartGoodsInfo) bundle
					.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
			mCity = (CityDBBean) bundle.getSerializable("city");
			maintainBean = (MaintainBean) bundle
					.getSerializable("com.melrotra.ebs.MaintainRepair.MaintainBean");
			maintainConfirmBean = (MaintainConfirmBean) bundle
					.getSerializable(MaintainConfirmBean.KEY);
		}
		if (maintainBean != null) {
			tv_orderPrice.setText(getString(R.string.x_money,
					maintainBean.getDeposit()));
			tv_dealerName.setText(maintainBean.getDealerName());
			if (maintainBean.getRepairChoiceItemBeanList() != null
					&& maintainBean.getRepairChoiceItemBeanList().size() > 0) {
				StringBuffer strBuf = new StringBuffer();
				for (RepairChoiceItemBean repairItem : maintainBean
						.getRepairChoiceItemBeanList()) {
					strBuf.append(repairItem.getItemName());
					strBuf.append(",");
				}
				// Drops the trailing comma: items "Oil" and "Filter" build "Oil,Filter," and
				// become "Oil,Filter". The size check above ensures at least one comma was
				// appended, so the cut never runs on an empty buffer.
				repiarItems = strBuf.subSequence(0, strBuf.length() - 1)
						.toString();
			}
			// With no repair items repiarItems stays null, and the same value later becomes the
			// item name passed to payment.
			tv_name.setText(repiarItems);
		}
		if (maintainConfirmBean != null) {
			tv_price.setText(getString(R.string.x_money,
					maintainConfirmBean.getPrice()));
			tv_orderPayPrice.setText(getString(R.string.x_money,
					maintainConfirmBean.getDeposit()));
		}
		if (goodsInfo != null) {
			tv_storeAddress.setText(goodsInfo.getStoreAddress());
		}
	}

	/**
	 * Builds the request from maintainBean and the picked store under the keys itemIds,
	 * repairTruckId, repairTime, repairAddress, name, phone, storeId and price. The progress
	 * dialog opens here, and the response comes back through onSuccess or onFail under
	 * HTTPREQUESTCODE_ORDERCONFIRM.
	 */
	private void orderConfirm() {
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("itemIds", maintainBean.getItemIds());
		param.put("repairTruckId", maintainBean.getRepairTruckBean().getId());
		param.put("repairTime", maintainBean.getTime());
		param.put("repairAddress", maintainBean.getAddress());
		param.put("name", maintainBean.getContact());
		param.put("phone", maintainBean.getPhone());
		param.put("storeId", mStoreBean.getId());
		param.put("price", maintainBean.getTotalPrice());
		
		// 253: 订单确认请求标识
		HttpUtils
		.getInstance(MaintainOderConfirmActivity.this)
		.tongjingOrderConfirm(
				JSON.toJSONString(param),
				new JSONHttpResponseHandler<OutOrderPayDto>(
						MaintainOderConfirmActivity.this,
						OutOrderPayDto.class,
						ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a picker closed with back, are ignored, and the
		// superclass only sees the OK ones.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_STOREADDRESS:
				mStoreBean = (MaintainStoreBean) data
						.getSerializableExtra("com.melrotra.ebs.bean.StoreBean");
				// The picker returns the chosen row index, which defaults to -1 when the extra is
				// absent.
				storePosition = data.getIntExtra("storePosition", -1);
				setAddress(mStoreBean);
				break;
			case ACTIVITYREQUESTCODE_PROTOCOL:
				// Checking the box here fires the checkbox listener, which enables the confirm
				// button.
				cb_agreemen.setChecked(true);
				break;
			case ACTIVITYREQUESTCODE_PAYFOR:
				// Once the payment screen reports success, the user goes straight to MainActivity.
				changeView(MainActivity.class, null);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Hands the order to PayGoodsActivity with the repair item names, the deposit and price from
	 * maintainConfirmBean, and the pay order id from the server response. The outcome arrives
	 * under ACTIVITYREQUESTCODE_PAYFOR.
	 */
	private void payFor(OutOrderPayDto payDto) {
		BigDecimal moneyPay = BigDecimal.ZERO;
		PayParamBean payBean = new PayParamBean(repiarItems,maintainConfirmBean.getDeposit(),
				"示例公司", maintainConfirmBean.getPrice());
	
		payBean.setPayOrderId(payDto.getPayOrderId());
		payBean.setOrgTotalPrices(maintainConfirmBean.getPrice());
		Bundle bundle = new Bundle();
		bundle.putSerializable("payBean", payBean);
		bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
		changeViewForResult(PayGoodsActivity.class, bundle, ACTIVITYREQUESTCODE_PAYFOR);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Responses that arrive after the screen has started finishing are dropped, including the
		// superclass handling.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
				// Removes and finishes entries from the end of the application's activity list
				// until only one is left. With four entries, three are finished, starting with the
				// last.
				while (EBSApplication.getInstance().getActivityList().size() > 1) {
					EBSApplication.getInstance()
							.getActivityList()
							.remove(EBSApplication.getInstance()
									.getActivityList().size() - 1).finish();
				}
				// 不愿意别人代付金额
				if (otherPay == null) {
					// When no other payer is recorded, the returned OutOrderPayDto starts the
					// payment flow.
					payFor((OutOrderPayDto) entity);
				} else {
					// 使用别人代付金额
					showToast(R.string.other_pay_wait_notify);
					changeView(MainActivity.class, null);
				}
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if (!isFinishing()) {
		switch (what) {
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			super.onFail(what, status, ex);
			// Only non-positive statuses get the generic failure toast; positive ones are left to
			// the superclass handling.
			if (status <= 0) {
				showToast(R.string.confirm_order_fail);
			}
			break;
		}
	}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			// The store check comes first, so a tap with no store always shows the store prompt.
			// With a store but an unchecked agreement, the tap does nothing.
			if (mStoreBean == null) {
				showToast("请选择门店");
			} else if (cb_agreemen.isChecked()) {
				orderConfirm();
			}
			break;
		case R.id.layout_storeaddress:
			Bundle bundle = new Bundle();
			// The store list comes from maintainConfirmBean and is sent together with the last
			// picked position.
			bundle.putSerializable("stores", (Serializable) maintainConfirmBean.getStores());
			bundle.putInt("storePosition",storePosition);
			changeViewForResult(MaintainStoreChoiceActivity.class, bundle,
					ACTIVITYREQUESTCODE_STOREADDRESS);
			break;
		case R.id.tv_agreement:
			Bundle bundle_protocol = new Bundle();
			bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_TRUCK);
			changeViewForResult(ProtocolActivity.class, bundle_protocol,
					ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		}
	}

	/**
	 * Shows the store's name, not its address, in the address field; the same bean is the one
	 * whose id is sent with the order.
	 */
	private void setAddress(MaintainStoreBean storeBean) {
		mStoreBean = storeBean;
		tv_storeAddress.setText(storeBean.getName());
	}

}
