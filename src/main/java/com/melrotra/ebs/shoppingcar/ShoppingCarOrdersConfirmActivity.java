/*
 * Shows the order confirmation screen for the goods checked in one dealer's shopping cart and
 * submits those goods as an order. onCreate reads the cart, total price and deposit from the
 * launching bundle and drops unchecked goods and empty orders. It then uses the goods' business
 * types to decide which deduction rows to show. The user picks an activity subsidy per order,
 * points, another payer or the agreement on screens opened for a result. Each result updates
 * shared state, and checkIntegralAndSubsidy then setPayPrice recompute the amount due. Submitting
 * posts the order as JSON, and onSuccess routes to payment, the main screen or the order list
 * before finishing.
 */
package com.melrotra.ebs.shoppingcar;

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
import com.melrotra.ebs.bean.ShoppingOrderBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.IntegralPayActivity;
import com.melrotra.ebs.pay.OtherPayActivity;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.PaymentIsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Confirmation screen; BaseActivity dispatches view clicks to onClick and HTTP results to
 * onSuccess.
 */
public class ShoppingCarOrdersConfirmActivity extends BaseActivity{
	private LinearLayout ll_payDeposit;
	private TextView tv_dealerName;
	private MyListView mlv_goodsInfo;
	private Button btn_submit;
	private TextView tv_dd_price;
	private LinearLayout layout_integeralSubsidy;
	private LinearLayout layout_activitySubsidyPrice,layout_IntegralSubsidyPrice;
	private TextView tv_activitySubsidyPrice,tv_IntegralSubsidyPrice;
	private TextView tv_integralBalance;
	private TextView tv_integralUse;
	private LinearLayout layout_otherPay;// 其他支付
	private TextView tv_otherPay;
	private CheckBox cb_agreemen;
	private TextView tv_agreement;
	private TextView tv_orderPayPrice;// 定金
	private TextView tv_integral_title;
	private TextView tv_payPrice;// 应付金额
	/**
	 * Each request code must stay distinct, because onActivityResult picks what to do with a
	 * returned result only by this code.
	 */
	private final int ACTIVITYREQUESTCODE_PAYFOR = 17;
	private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 32;
	private final int ACTIVITYREQUESTCODE_INTEGRAL = 33;
	private final int ACTIVITYREQUESTCODE_PROTOCOL = 34;
	private final int ACTIVITYREQUESTCODE_OTHERPAY = 35;
	private ShoppingCarOrdersAdapter mOrdersAdapter;
	private ShoppingCartBean mShoppingCarBean;
	/**
	 * Total price as received from the launching bundle; it is never reassigned and is the base
	 * every deduction is taken from.
	 */
	private BigDecimal mTotalPayPrice;
	/**
	 * Stays null until checkIntegralAndSubsidy first runs, then holds the sum of the subsidies
	 * chosen for all orders.
	 */
	private BigDecimal subsidyMoney;//活动补贴
	/**
	 * Starts equal to the total; setPayPrice rewrites it as total minus points money and subsidy,
	 * with the deposit not taken out, and payFor passes it on.
	 */
	private BigDecimal tmpTotalPrice;//扣除补贴后的总价
	/**
	 * Counted in points; every calculation here turns 100 points into one unit of money.
	 */
	private int integralPay; // 积分支付
	private BigDecimal mDeposit;// 定金
	/**
	 * Set only by setOtherPay; when it is non-null, onSuccess skips payment and returns to the
	 * main screen.
	 */
	private MemberBean otherPay;// 其他支付对象
	private MemberBean mMember;

	private String token;
	private int payWayCode = -1;

	/**
	 * True only when every remaining goods item is insurance; it decides both the hidden rows and
	 * the path taken in onSuccess.
	 */
	private boolean isOnlyInsurance;

	/**
	 * Activity ids are appended in the order that subsidy results come back, and they are passed
	 * to the subsidy screen.
	 */
	private List<String> joinedActivityIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingcarorderconfirm);
		initView();
		initData();
	}
	private void initView(){
		setTitle(R.string.order_confirm);
		ll_payDeposit = (LinearLayout) findViewById(R.id.ll_payDeposit);
		tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
		mlv_goodsInfo = (MyListView) findViewById(R.id.mlv_orders);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_dd_price = (TextView) findViewById(R.id.tv_dd_price);
		layout_integeralSubsidy = (LinearLayout) findViewById(R.id.layout_integralsubsidy);
		tv_integralBalance = (TextView) findViewById(R.id.tv_integralbalance);
		tv_integralUse = (TextView) findViewById(R.id.tv_integraluse);
		layout_otherPay = (LinearLayout) findViewById(R.id.layout_otherpay);
		tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);
		cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
		tv_agreement = (TextView) findViewById(R.id.tv_agreement);
		tv_orderPayPrice = (TextView) findViewById(R.id.tv_orderpayprice);
		tv_integral_title = (TextView) findViewById(R.id.tv_integral_title);
		layout_activitySubsidyPrice = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);
		tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidyprice);
		layout_IntegralSubsidyPrice = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
		tv_IntegralSubsidyPrice = (TextView) findViewById(R.id.tv_integralsubsidyprice);
		tv_payPrice = (TextView) findViewById(R.id.tv_payprice);

		layout_integeralSubsidy.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		layout_otherPay.setOnClickListener(this);
		tv_agreement.setOnClickListener(this);
		
		// Submit starts disabled and the listener keeps its enabled state equal to the agreement
		// checkbox; onClick checks the box again before submitting.
		btn_submit.setEnabled(false);
		cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(cb_agreemen.isChecked()){
					btn_submit.setEnabled(true);
				}else{
					btn_submit.setEnabled(false);
				}
			}
		});
	}
	private void initData(){
		// The launching intent must carry a "bundle" extra holding the cart bean, the total and
		// the deposit; without it this line throws.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		mShoppingCarBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);
		mTotalPayPrice = tmpTotalPrice = (BigDecimal) bundle.getSerializable("INTENT_TOTAL_PRICE");
		mDeposit = (BigDecimal) bundle.getSerializable("INTENT_PAY_DEPOSIT");

		//只保留已经选择过的
		if(mShoppingCarBean!=null){
			// Unchecked goods are removed in place, and the index steps back after each removal so
			// the item that shifted into that slot is still examined.
			for(int i = 0;i<mShoppingCarBean.getShoppingCartOrders().size();i++){
				ShoppingOrderBean shopBean = mShoppingCarBean.getShoppingCartOrders().get(i);
				List<ShoppingCartGoodsInfo> goodsInfos = shopBean.getGoodsInfos();//商品信息
				for(int i1 = 0;i1<goodsInfos.size();i1++){
					if(goodsInfos.get(i1).isCheck() !=true){
						goodsInfos.remove(i1);
						i1--;
					}
				}
				// An order left with no goods is removed so that later get(0) calls on an order's
				// goods find an item.
				if(CommUtil.isEmpty(goodsInfos)){
					mShoppingCarBean.getShoppingCartOrders().remove(i);
					i--;
				}
			}
		}
		
		findViewById(R.id.layout_otherpay_line).setVisibility(View.GONE);
		layout_otherPay.setVisibility(View.GONE);
		// The stored MemberEntity is cast and dereferenced directly, so it must exist before this
		// screen opens.
		mMember = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
		if (mMember != null) {
			tv_integralBalance.setText(mMember.getIntegralBalance() + "");
			tv_integralUse.setText(String.format(getString(R.string.now_jifen), mMember.getIntegralBalance() + ""));
			if (!CommUtil.isEmpty(mMember.getMemberLevel())) {
				// Members at this level never see the points row or the other-payer row.
				if (mMember.getMemberLevel().equals("108202")) {
					layout_integeralSubsidy.setVisibility(View.GONE);
					findViewById(R.id.layout_integralsubsidy_line).setVisibility(View.GONE);
					findViewById(R.id.layout_otherpay).setVisibility(View.GONE);
				}
			}
		}
		// When an order's subsidy is tapped, every goods item of that order is packed into the
		// request for the subsidy screen.
		mOrdersAdapter = new ShoppingCarOrdersAdapter(ShoppingCarOrdersConfirmActivity.this,mShoppingCarBean.getShoppingCartOrders(),new ShoppingCarOrdersAdapter.GoodsControlListener(){
			@Override
			public void activitySubsidy(int position) {
				Bundle bundle = new Bundle();
				ShoppingCartGoodsInfo goodsInfo = new ShoppingCartGoodsInfo();
				List<ActivityBean> abList = new ArrayList<ActivityBean>();
				ActivityHttpParams activityParams = new ActivityHttpParams();
						for (int i = 0; i < mShoppingCarBean.getShoppingCartOrders().get(position).getGoodsInfos().size(); i++) {
							goodsInfo = mShoppingCarBean.getShoppingCartOrders().get(position).getGoodsInfos().get(i);
							//获取商品信息
							ActivityBean activityBean = new ActivityBean();
							activityBean.setDealerId(mShoppingCarBean.getDealerId());
							activityBean.setShelvesId(goodsInfo.getShelvesId());
							activityBean.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
							// Each item's total is price times count; for example, 12.50 × 4 gives
							// 50.00.
							activityBean.setTotalPrice(Arith.multiply(goodsInfo.getPrice(), goodsInfo.getNumber()));
							activityBean.setCount(goodsInfo.getNumber());
							abList.add(activityBean);
						}
				activityParams.setGoodsInfo(abList);
				// The business type comes from the last goods item the loop visited.
				activityParams.setBusinessType(goodsInfo.getBusinessType());
				//添加已参与的活动
				if(!(CommUtil.getSize(joinedActivityIds) == 0)){
					for (String id : joinedActivityIds) {
						if(!(joinedActivityIds.indexOf(id) == position)){
							activityParams.setJoinedActivityIds(joinedActivityIds);
						}else{
							List<String> tempList = new ArrayList<String>(joinedActivityIds);
							tempList.remove(position);
							activityParams.setJoinedActivityIds(tempList);							
							break;
						}
					}
				}
				bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
				bundle.putInt("INTENT_POSITION", position);
				// The subsidy screen echoes INTENT_POSITION back, so onActivityResult can attach
				// the result to the right order.
				changeViewForResult(ActivitySubsidyActivity.class, bundle, ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
			}
		});
		mlv_goodsInfo.setAdapter(mOrdersAdapter);
		
		tv_dealerName.setText(mShoppingCarBean.getDealerName());
		tv_orderPayPrice.setText(getString(R.string.x_money, Arith.numberFormat(mDeposit)));
		// Before any deduction, the amount due is total minus deposit; for example, 100 − 20 shows
		// 80.
		tv_payPrice.setText(getString(R.string.x_money, Arith.numberFormat(Arith.subtract(mTotalPayPrice, mDeposit))));
		tv_dd_price.setText(getString(R.string.x_money, Arith.numberFormat(mTotalPayPrice)));
		
		boolean isShowIntegral = false;
		boolean isShowOtherpay = false;
		boolean isShowDeposit = false;
		// Starts true, so an order list with no goods leaves it true.
		isOnlyInsurance = true;
		for (ShoppingOrderBean shoppingOrderBean : mShoppingCarBean
				.getShoppingCartOrders()) {
			for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingOrderBean
					.getGoodsInfos()) {
				// The first non-insurance item settles the answer, so both loops stop early.
				if (shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_INSURANCE) {
					isOnlyInsurance = false;
					break;
				}
			}

			if (!isOnlyInsurance) {
				break;
			}
		}
		
		// An insurance-only order hides the whole deduction block and shows the control bar.
		if (isOnlyInsurance) {
			// 仅保险时隐藏抵扣项
			findViewById(R.id.layout_order_deduction).setVisibility(View.GONE);
			findViewById(R.id.layout_controlbar).setVisibility(View.VISIBLE);
		} else {

			// Each flag turns on if any single item qualifies: deposit for types other than
			// license and insurance, points for types other than insurance and repair, and another
			// payer for types outside all three.
			for (ShoppingOrderBean shoppingOrderBean : mShoppingCarBean
					.getShoppingCartOrders()) {
				for (ShoppingCartGoodsInfo shoppingCartGoodsInfo : shoppingOrderBean
						.getGoodsInfos()) {
					if (shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_LICENSE
							&& shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_INSURANCE) {
						isShowDeposit = true;
					}
					if (shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_INSURANCE
							&& shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_REPAIR) {
						isShowIntegral = true;
					}
					if (shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_LICENSE
							&& shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_INSURANCE
							&& shoppingCartGoodsInfo.getBusinessType() != Constants.SERVICETYPE_REPAIR) {
						isShowOtherpay = true;
					}
				}
			}

			

			if (!isShowIntegral) {
				layout_integeralSubsidy.setVisibility(View.GONE);
				findViewById(R.id.layout_integralsubsidy_line).setVisibility(View.GONE);
			}
			if (!isShowOtherpay) {
				layout_otherPay.setVisibility(View.GONE);
				findViewById(R.id.layout_otherpay_line).setVisibility(View.GONE);
			}
			if (!isShowDeposit) {
				ll_payDeposit.setVisibility(View.GONE);
				findViewById(R.id.ll_payDeposit_line).setVisibility(View.GONE);
			}
		}
		// The agreement title follows the shared service type; a mixed cart returns -1 and gets
		// the general title.
		switch (getServiceType()) {
		case -1:
			tv_agreement.setText("《示例平台购买须知》");
			break;
		case Constants.SERVICETYPE_TRUCK:
			tv_agreement.setText("《卡车买卖协议》");
			break;
		case Constants.SERVICETYPE_FITTING:
			tv_agreement.setText("《配件购买协议》");
			break;
		case Constants.SERVICETYPE_REPAIR:
			tv_agreement.setText("《维修服务购买协议》");
			break;
		case Constants.SERVICETYPE_ATTACH:
			tv_agreement.setText("《挂靠服务购买协议》");
			break;
		case Constants.SERVICETYPE_CARLOAN:
			tv_agreement.setText("《车贷服务购买协议》");
			break;
		case Constants.SERVICETYPE_LICENSE:
			tv_agreement.setText("《牌证服务购买协议》");
			break;
		case Constants.SERVICETYPE_INSURANCE:
			tv_agreement.setText("《保险服务购买协议》");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		BigDecimal subPrice = null;
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			if(cb_agreemen.isChecked()){
				orderConfirm();				
			}
			break;
		case R.id.layout_integralsubsidy:
			// With no points balance only a toast is shown; the balance comes from mMember loaded
			// in initData.
			if (mMember.getIntegralBalance() > 0) {
				if(subsidyMoney != null){
						subPrice = Arith.subtract(mTotalPayPrice, subsidyMoney,mDeposit);
				}
				// After a subsidy has been chosen, a remainder (total minus subsidy and deposit)
				// for which Arith.steZero holds blocks the points screen.
				if(subsidyMoney != null && Arith.steZero(subPrice)){
					showToast(R.string.cannot_user_integral);
					return;
				}
				Bundle newBundle = new Bundle();
				// The points screen receives the full total, not the amount left after deductions.
				newBundle.putSerializable("INTENT_PRICE",mTotalPayPrice);
				changeViewForResult(IntegralPayActivity.class, newBundle, ACTIVITYREQUESTCODE_INTEGRAL);
			}else{
				showToast(R.string.no_integral);
			}
			break;
		case R.id.layout_otherpay:
			changeViewForResult(OtherPayActivity.class, null, ACTIVITYREQUESTCODE_OTHERPAY);
			break;
		case R.id.tv_agreement:
			Bundle bundle_protocol = new Bundle();
			// The protocol screen gets the same service type as the title; returning RESULT_OK
			// from it checks the agreement box.
			bundle_protocol.putInt("serviceType", getServiceType());
			changeViewForResult(ProtocolActivity.class,bundle_protocol,ACTIVITYREQUESTCODE_PROTOCOL);
			break;
		}
	}

	/**
	 * Compares the first goods item of each order with that of the first order and returns that
	 * type only if all match. For example, orders of type TRUCK, TRUCK and REPAIR count 2 of 3, so
	 * it returns -1. At least one order with one item must remain, or get(0) throws.
	 */
	private int getServiceType() {
		int type = mShoppingCarBean.getShoppingCartOrders().get(0)
				.getGoodsInfos().get(0).getBusinessType();
		int i = 0;
		for (ShoppingOrderBean shoppingOrderBean : mShoppingCarBean
				.getShoppingCartOrders()) {
			if (shoppingOrderBean.getGoodsInfos().get(0).getBusinessType() == type) {
				i++;
			}
		}

		if (i != mShoppingCarBean.getShoppingCartOrders().size()) {
			type = -1;
		}

		return type;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the super call.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:
				ActivitySubsidyBean mActivitysubsidy = (ActivitySubsidyBean) data.getSerializableExtra(ActivitySubsidyBean.KEY);
				int position = data.getIntExtra("INTENT_POSITION", 0);
				ShoppingOrderBean goodsInfo = mShoppingCarBean.getShoppingCartOrders().get(position);
				// An id is appended each time a subsidy returns, even for a position that already
				// has one.
				joinedActivityIds.add(mActivitysubsidy.getId());
				goodsInfo.setActivitySubsidy(mActivitysubsidy);
				// The recompute must run after the subsidy is stored, because it sums the
				// subsidies from the orders.
				checkIntegralAndSubsidy();
				mOrdersAdapter.notifyDataSetChanged();
				break;
			case ACTIVITYREQUESTCODE_PAYFOR:
				changeView(MainActivity.class,null);
				break;
			case ACTIVITYREQUESTCODE_INTEGRAL:
				// A missing extra yields 0, which checkIntegralAndSubsidy treats as no points and
				// resets the row.
				integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
				checkIntegralAndSubsidy();
				break;
			case ACTIVITYREQUESTCODE_PROTOCOL:
				// Checking the box fires the listener, which enables submit.
				cb_agreemen.setChecked(true);
				break;
			case ACTIVITYREQUESTCODE_OTHERPAY:
				setOtherPay(data);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Shows the chosen payer's real name, else nickname, else phone number; with no payer it shows
	 * the unused text, and onSuccess then takes the payment path.
	 */
	private void setOtherPay(Intent data) {
		String payWay = data.getStringExtra("payWay");
		payWayCode = data.getIntExtra("payWayCode", -1);
		otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
		if (otherPay != null) {
			String name = TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils
					.isEmpty(otherPay.getNickname()) ? otherPay.getTelphone()
					: otherPay.getNickname()) : otherPay.getRealname();
			tv_otherPay.setText(payWay + " " + name);
		} else {
			tv_otherPay.setText("未使用");
		}
	}

	private void orderConfirm() {
		PromptManager.showProgressDialog(this, R.string.committing_order_wait);
		OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
		orderConfirm.setDealerId(mShoppingCarBean.getDealerId());//得到经销商编号
		orderConfirm.setTotalPrice(mTotalPayPrice);
		// Points are sent as a string of the point count, not as money.
		orderConfirm.setUseIntegral(integralPay + "");
		BigDecimal totalPrice,itemtotalPrice;
		for (ShoppingOrderBean shoppingOrder : mShoppingCarBean
				.getShoppingCartOrders()) {

			// Orders with a null or empty goods list add nothing to the request.
			if (shoppingOrder.getGoodsInfos() !=null && shoppingOrder.getGoodsInfos().size() > 0) {
					OrderItemParamsBean orderItems = new OrderItemParamsBean();
				totalPrice = BigDecimal.ZERO;
				itemtotalPrice = BigDecimal.ZERO;
				
				// The order's chosen subsidy is sent as its activity id and amount; the order
				// total below is not reduced by it.
				if (shoppingOrder.getActivitySubsidy() != null) {// 不为空
					orderItems.setActivityId(shoppingOrder
							.getActivitySubsidy().getId());
					orderItems.setActivitySubsidies(shoppingOrder
							.getActivitySubsidy().getSubsidyPrice() + "");
				}
				for (ShoppingCartGoodsInfo goodsInfo : shoppingOrder.getGoodsInfos()) {
					// Only checked goods are sent; initData has already dropped the unchecked ones
					// from these lists.
					if (goodsInfo.isCheck()) {
						// Business type and store id are set on the order once per item, so the
						// last checked item's values stand.
						orderItems.setBusinessType(goodsInfo.getBusinessType()+"");
						orderItems.setStoreId(goodsInfo.getStoreId());
						AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
						goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId() + "");
						goodsItem.setShelvesId(goodsInfo.getShelvesId() + "");
						goodsItem.setSkuId(goodsInfo.getSkuId() + "");
						
						// Repair items are always sent with a count of 1, whatever number the cart
						// holds.
						if(goodsInfo.getBusinessType() == Constants.SERVICETYPE_REPAIR){
							goodsItem.setCount(1);
						}else{
							goodsItem.setCount(goodsInfo.getNumber());
						}
						// For business type 14, the item total is the attach-order price from
						// year, count, fee and margin, added to the running order total. Other
						// types add price × number to the running order total.
						if (goodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
							itemtotalPrice = ToolUtils.calculateAttachOrderPrice(
									new BigDecimal(goodsInfo.getYear()),
									new BigDecimal(goodsInfo.getNumber()),
									goodsInfo.getFee(), goodsInfo.getMargin());
							totalPrice = Arith.add(itemtotalPrice, totalPrice);
						} else {
							// For example, price 10.00 and number 3 add 30.00 to the order total
							// and set 30.00 as the item total.
							totalPrice = Arith.add(Arith.multiply(goodsInfo.getPrice(),new BigDecimal(goodsInfo.getNumber())),totalPrice);
							itemtotalPrice = Arith.multiply(goodsInfo.getPrice(),new BigDecimal(goodsInfo.getNumber()));
						}
						goodsItem.setTotalPrice(itemtotalPrice + "");
						
						// Only truck and attach items carry extra fields; other types send none.
						switch (goodsInfo.getBusinessType()) {
						case Constants.SERVICETYPE_TRUCK:
							goodsItem.setTopParam(goodsInfo.getTopParam());
							goodsItem.setTopMatch(goodsInfo.getTopMatch());
							goodsItem.setChassisMatch(goodsInfo.getChassisMatch());
							break;
						case Constants.SERVICETYPE_ATTACH:
							goodsItem.setYear(goodsInfo.getYear());
							break;
						}

						orderItems.addInConfirmGoodsDtos(goodsItem);
					}					
					
				}
				// totalPrice is reset for each order, so each order carries only the sum of its
				// own item totals.
				orderItems.setTotalPrice(totalPrice);
				orderConfirm.addInConfirmGoodsOrderDtos(orderItems);
			}
		}
		// The request is serialized with fastjson, and the reply comes back to onSuccess under
		// HTTPREQUESTCODE_ORDERCONFIRM.
		HttpUtils.getInstance(this)
				.orderConfirm(JSON.toJSONString(orderConfirm),
						new JSONHttpResponseHandler<OutOrderPayDto>(this,OutOrderPayDto.class,ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
	}
	
	/**
	 * Recomputes the subsidy total and trims the points so they do not exceed what is left to pay,
	 * then refreshes the rows and the amount due.
	 */
	private void checkIntegralAndSubsidy(){
		BigDecimal payPrice = Arith.subtract(mTotalPayPrice, mDeposit);//总金额减定金剩余支付金额
		subsidyMoney = BigDecimal.ZERO;
		//计算活动补贴价格
		for(ShoppingOrderBean shoppingOrder : mShoppingCarBean.getShoppingCartOrders()){
			// Only orders that still hold goods add their subsidy to the sum.
			if (shoppingOrder.getGoodsInfos() !=null && 
					!CommUtil.isEmpty(shoppingOrder.getGoodsInfos()))
			{
				if(shoppingOrder.getActivitySubsidy() != null){
					subsidyMoney = Arith.add(subsidyMoney,shoppingOrder.getActivitySubsidy().getSubsidyPrice());
				}
			}
		}
		if (Arith.gtZero(subsidyMoney)) {
			layout_activitySubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_activitysubsidyprice_line).setVisibility(View.VISIBLE);
			BigDecimal newPay = Arith.subtract(payPrice, subsidyMoney);
			// The displayed subsidy is capped at what was left to pay; for example, 30 against 20
			// left shows 20.
			if (Arith.gtZero(newPay)) {
				tv_activitySubsidyPrice.setText(""+getString(R.string.x_money, subsidyMoney));
			}else{
				tv_activitySubsidyPrice.setText(""+getString(R.string.x_money, payPrice));
			}
			// payPrice may become negative here when the subsidy exceeds what was left.
			payPrice = newPay;
		}else{
			tv_activitySubsidyPrice.setText(R.string.unused);
			layout_activitySubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.layout_activitysubsidyprice_line).setVisibility(View.GONE);
		}
		// Points are capped at what is left: for example, with 5.00 left, 800 points (8.00) become
		// 500.
		if (integralPay > 0) {
			BigDecimal moneyInte = Arith.divide(new BigDecimal(integralPay), 100);
			if (Arith.gt(moneyInte, payPrice)) {
				showToast(R.string.points_hint);
				integralPay = Arith.multiply(payPrice, 100L).intValue();
			}
		}		
		
		
		// When the subsidy has pushed payPrice below zero, the cap above turns the points
		// negative, so this branch resets them to 0.
		if (integralPay > 0) {
			tv_integralUse.setText(integralPay + "");
			layout_IntegralSubsidyPrice.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_integralsubsidyprice_line).setVisibility(View.VISIBLE);
			// For example, 500 points shows 5.00 as the money deducted.
			tv_IntegralSubsidyPrice.setText(Arith.numberFormat(Arith.divide(integralPay,100))+"元");
			tv_integral_title.setText(getString(R.string.use_integral));
		} else {
			integralPay = 0;
			tv_integralUse.setText(String.format(getString(R.string.now_jifen),
					mMember.getIntegralBalance() + ""));
			layout_IntegralSubsidyPrice.setVisibility(View.GONE);
			findViewById(R.id.layout_integralsubsidyprice_line).setVisibility(View.GONE);
			tv_integral_title.setText(getString(R.string.access_use_integral));
		}
		// setPayPrice relies on subsidyMoney having just been set to a non-null value here.
		setPayPrice();
	}
	
	
	/**
	 * 计算所需支付的金额
	 */
	private void setPayPrice(){
		//所需支付的优惠
		BigDecimal subsidyPrice = BigDecimal.ZERO;
		// For example: total 100, deposit 20, subsidy 10 and 500 points give a deduction of 15,
		// tmpTotalPrice 85 and an amount due of 65.
		if(integralPay >0){
			BigDecimal moneyInte = Arith.divide(integralPay, 100);
			subsidyPrice = Arith.add(moneyInte, subsidyPrice);
		}
		if (Arith.gtZero(subsidyMoney)) {
			subsidyPrice = Arith.add(subsidyMoney, subsidyPrice);
		}
		
		tmpTotalPrice = Arith.subtract(mTotalPayPrice, subsidyPrice);
		BigDecimal payMoney = Arith.subtract(tmpTotalPrice, mDeposit);

		// The amount due is shown as zero whenever the deductions exceed what was left.
		if(Arith.stZero(payMoney)){
			payMoney = BigDecimal.ZERO;
		}
		tv_payPrice.setText(getString(R.string.x_money,payMoney));
	}

	/**
	 * Chooses the next screen from the server's gotoAway value: 1 pays with the deposit, 2 pays
	 * the remaining total, and anything else opens the order list.
	 */
	private void payFor(OutOrderPayDto payDto) {
		if (payDto.getGotoAway() == 1) {
			// The payment screen gets the deposit, the reduced total in tmpTotalPrice and the
			// original total.
			PayParamBean payBean = new PayParamBean(mShoppingCarBean.getDealerName(), mDeposit, "示例收款公司", tmpTotalPrice);
			payBean.setPayOrderId(payDto.getPayOrderId());
			payBean.setOrgTotalPrices(mTotalPayPrice);
			payBean.setOrderId(payDto.getOrderId());
			Bundle bundle = new Bundle();
			bundle.putSerializable("payBean", payBean);
			bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
			bundle.putBoolean("isPayDepositMore", true);
			changeViewForResult(PayGoodsActivity.class, bundle, ACTIVITYREQUESTCODE_PAYFOR);
		} else if (payDto.getGotoAway() == 2) {
			// With nothing left to pay after deductions, the user goes straight to the order list
			// and this screen returns RESULT_OK.
			if(Arith.gtZero(tmpTotalPrice)){
				PayParamBean pp = new PayParamBean(BigDecimal.ZERO,tmpTotalPrice, tmpTotalPrice, payDto.getOrderId(),mTotalPayPrice);
				Bundle bdl = new Bundle();
				bdl.putSerializable("payBean", pp);
				bdl.putBoolean("INTENT_GOTO_ORDER_LIST", true);
				bdl.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);			
				OrderAllBean allBean = new OrderAllBean();
				allBean.setOrderId(payDto.getOrderId());
				bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", allBean);		
				changeViewForResult(PaymentIsActivity.class, bdl, ACTIVITYREQUESTCODE_PAYFOR);
			}else{
				changeView(MyOrderActivity.class, null);
				setResult(RESULT_OK);
				finish();
			}
		}else{
			changeView(MyOrderActivity.class, null);
		}
	}
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// A reply that arrives while the screen is closing is dropped.
		if(isFinishing()){
			return;
		}
		super.onSuccess(what, status, entity);
		switch(what){
		case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
			// Insurance-only orders just confirm with an application-level toast; a chosen other
			// payer sends the user to the main screen; otherwise payFor picks the payment screen
			// from the reply.
			if(isOnlyInsurance){
				EBSApplication.showToast(R.string.create_order_success);
			}else if(otherPay != null){
				showToast(R.string.other_pay_wait_notify);
				changeView(MainActivity.class, null);
			}else{
				payFor((OutOrderPayDto)entity);
			}
			// Every successful confirm broadcasts a cart refresh and closes this screen, whichever
			// branch ran.
			CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");			
			finish();
			break;
		}
	}
}
