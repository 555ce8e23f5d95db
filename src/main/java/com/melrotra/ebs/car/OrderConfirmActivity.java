/*
 * Shows a confirmation screen for ordering a truck: it fills in price, deposit and store details
 * from a serialized entity passed in the launching intent, then lets the user add an activity
 * subsidy and integral points before submitting the order over HTTP. onCreate builds the image
 * options and then runs initView and initData. Results from the subsidy, integral and protocol
 * screens come back through onActivityResult, which calls checkIntegralAndSubsidy and then
 * setPayPrice to refresh the amounts. The shared fields mActivitySubsidy, integralPay,
 * integralPayPrice and tmpTotalPrice feed orderConfirm and payFor. The order request's success
 * callback then either returns to the main screen or opens the payment screen.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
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
import com.melrotra.ebs.bean.entity.CarOrderConfirmEntity;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.AttachOrderConfirmBean;
import com.melrotra.ebs.bean.order.OutOrderPayDto;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.IntegralPayActivity;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.ProtocolActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单确认
 */
public class OrderConfirmActivity extends BaseActivity {

    private ImageView iv_icon;// 商品图片
    private TextView tv_name;// 商品名称
    private TextView tv_price;// 商品价格
    private TextView tv_buyCount;// 购买数量
    private TextView tv_orderPrice;// 整车定金单价
    private TextView tv_dd_price;// 车型总价
    private CheckBox cb_agreemen;
    private TextView tv_agreement;// 协议
    private TextView tv_storeAddress;// 门店地址
    private TextView tv_gainTime;// 提车时间
    private TextView tv_dealerName;// 经销商名称
    private LinearLayout layout_activitySubsidy;// 活动补贴
    private TextView tv_activitySubsidy;// 活动补贴
    private LinearLayout layout_integeralSubsidy;// 积分补贴
    private TextView tv_integralBalance;// 积分余额
    private TextView tv_integralUse;// 积分补贴
    private TextView tv_integral_title;
    private LinearLayout layout_otherPay;// 他人支付
    private TextView tv_otherPay;// 他人支付
    private TextView tv_orderPayPrice;// 定金总价
    private LinearLayout layout_activitySubsidyPrice;
    private TextView tv_activitySubsidyPrice;// 活动补贴价格
    private LinearLayout layout_IntegralSubsidyPrice;
    private TextView tv_IntegralSubsidyPrice;// 积分补贴价格
    private TextView tv_payPrice;// 订单支付价格
    private Button btn_orderConfirm;// 确认订单

    /**
     * Request codes passed to changeViewForResult and matched in onActivityResult, so each one
     * must stay distinct.
     */
    private final int ACTIVITYREQUESTCODE_OTHERPAY = 32;
    private final int ACTIVITYREQUESTCODE_INTEGRAL = 33;
    private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 34;
    private final int ACTIVITYREQUESTCODE_PROTOCOL = 35;
    private final int ACTIVITYREQUESTCODE_PAYFOR = 36;

    private DisplayImageOptions options;
    /**
     * Logged-in member read from the persisted MemberEntity in initData; savaIntegral deducts
     * spent points from it and writes it back.
     */
    private MemberBean mMember;
    /**
     * Subsidy picked on ActivitySubsidyActivity, or null when none is chosen;
     * checkIntegralAndSubsidy and setPayPrice treat null as no subsidy.
     */
    private ActivitySubsidyBean mActivitySubsidy;

    /**
     * Member chosen to pay for the order, set only by setOtherPay; when non-null, orderConfirm
     * sends payment fields and onSuccess skips online payment.
     */
    private MemberBean otherPay;
    /**
     * Payment way code from the other-pay result, or -1 when the extra is absent.
     */
    private int payWayCode = -1;
    /**
     * Points to spend on this order, 0 for none; checkIntegralAndSubsidy may lower it so the
     * points' value does not exceed the remaining amount.
     */
    private int integralPay = 0;
    /**
     * Money value of integralPay; when capped it is recomputed as integralPay / 100f, so 3000
     * points gives 30.0.
     */
    private float integralPayPrice;//积分支付的金额

    /**
     * Order total after subsidy and integral deductions; starts as the entity's total price and is
     * passed to the payment screen in payFor.
     */
    private BigDecimal tmpTotalPrice;

    /**
     * Shopping-cart goods entry from the launching bundle, if any; its store id overrides the
     * dealer's store id in orderConfirm.
     */
    private ShoppingCartGoodsInfo goodsInfo;

	/**
	 * 车辆的详细信息。
	 */
	private CarOrderConfirmEntity mOrderConfirm;

    /**
     * The image options are built before initView and initData because initData passes them to
     * ImageLoader when it shows the truck image.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        setTitle(R.string.order_confirm);
        // Caches the image in memory and on disk, honours EXIF orientation, and shows the default
        // order-list logo while loading, on an empty URI or on failure.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
                .showImageOnFail(R.drawable.icon_default_logo_orderlist)
                .showImageOnLoading(R.drawable.icon_default_logo_orderlist)
                .build();
        initView();
        initData();
    }

    /**
     * Binds all views and wires clicks to this activity's onClick. The confirm button stays
     * disabled until the agreement box is ticked.
     */
    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
        tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
        cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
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
        tv_integral_title = (TextView) findViewById(R.id.tv_use_integral_title);
        tv_orderPayPrice = (TextView) findViewById(R.id.tv_orderpayprice);
        layout_activitySubsidyPrice = (LinearLayout) findViewById(R.id.layout_activitysubsidyprice);
        tv_activitySubsidyPrice = (TextView) findViewById(R.id.tv_activitysubsidyprice);
        layout_IntegralSubsidyPrice = (LinearLayout) findViewById(R.id.layout_integralsubsidyprice);
        tv_IntegralSubsidyPrice = (TextView) findViewById(R.id.tv_integralsubsidyprice);
        tv_payPrice = (TextView) findViewById(R.id.tv_payprice);
        btn_orderConfirm = (Button) findViewById(R.id.btn_orderconfirm);
        tv_dd_price = (TextView) findViewById(R.id.tv_dd_price);
        layout_activitySubsidy.setOnClickListener(this);
        layout_integeralSubsidy.setOnClickListener(this);
        layout_otherPay.setOnClickListener(this);
        btn_orderConfirm.setOnClickListener(this);
        tv_agreement.setOnClickListener(this);
        btn_orderConfirm.setEnabled(false);
        // Keeps the confirm button's enabled state equal to the agreement box; ticking it from
        // onActivityResult also goes through this listener.
        cb_agreemen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cb_agreemen.isChecked()) {
                    btn_orderConfirm.setEnabled(true);
                } else {
                    btn_orderConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * Reads the cart, order entity and goods info from the intent extra "bundle", fills the price
     * and store views, and loads the member's integral balance. When the bundle or entity is
     * missing, the views keep their layout defaults.
     */
    @SuppressWarnings("unchecked")
    private void initData() {
        // 车辆的详细信息。
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ShoppingCartBean mShoppingCartBean = null;
        if (bundle != null) {
            mShoppingCartBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);
            mOrderConfirm = (CarOrderConfirmEntity) bundle.getSerializable("com.melrotra.ebs.bean.entity.CarOrderConfirmEntity");
            goodsInfo = (ShoppingCartGoodsInfo) bundle.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
        }
        if (mOrderConfirm != null) {
            // Requests a thumbnail of the truck's main image sized by the 240-by-160 image
            // dimensions instead of the full image.
            String minUri = ImageUtils.getThumbnail(mOrderConfirm.getmTruck().getMainImage(), getResources().getDimensionPixelOffset(R.dimen.image_width_240), getResources().getDimensionPixelOffset(R.dimen.image_height_160));
            ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
            tv_name.setText(mOrderConfirm.getmTruck().getDetail());
            tv_buyCount.setText("x" + mOrderConfirm.getBuyCount());
            // Model total is dealer price multiplied by buy count through Arith, for example
            // 300000 times 2 gives 600000.
            tv_dd_price.setText(getString(R.string.x_money, Arith.numberFormat(Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount()))));
            tv_price.setText(getString(R.string.x_money, Arith.numberFormat(mOrderConfirm.getmDealer().getPrice())));
            tv_orderPrice.setText(getString(R.string.x_money, Arith.numberFormat(mOrderConfirm.getOrderPrice())));
            // Deposit total is the unit deposit times the buy count; the initial pay price below
            // is the entity's total price minus this deposit total.
            tv_orderPayPrice.setText(getString(R.string.x_money, Arith.numberFormat(Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount()))));
            tv_payPrice.setText(getString(R.string.x_money, Arith.numberFormat(Arith.subtract(mOrderConfirm.getTotalPrice(), Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount())))));
            // Prefers the store address and name from the order info; falls back to the dealer's
            // address and store name when that address is empty.
            if (!CommUtil.isEmpty(mOrderConfirm.getmInforOrder().getStoreAddress())) {
                tv_storeAddress.setText(mOrderConfirm.getmInforOrder().getStoreAddress());
                tv_dealerName.setText(mOrderConfirm.getmInforOrder().getStoreName());
            } else {
                tv_storeAddress.setText(mOrderConfirm.getmDealer().getAddress());
                tv_dealerName.setText(mOrderConfirm.getmDealer().getStoreName());
            }
            tv_gainTime.setText(mOrderConfirm.getmInforOrder().getDeliveryTime());
            // Seeds tmpTotalPrice so that payFor has a value even when no subsidy or integral was
            // ever applied.
            tmpTotalPrice = mOrderConfirm.getTotalPrice();
        }
        // 删除未勾选订单
        if (mShoppingCartBean != null) {
            // Drops every cart order that holds any unchecked goods. The i-- re-examines the order
            // that shifts into slot i after a removal, and the break leaves the inner loop because
            // that loop was walking the removed order's goods.
            for (int i = 0; i < mShoppingCartBean.getShoppingCartOrders().size(); i++) {
                for (ShoppingCartGoodsInfo goodInfo : mShoppingCartBean.getShoppingCartOrders().get(i).getGoodsInfos()) {
                    if (!goodInfo.isCheck()) {
                        mShoppingCartBean.getShoppingCartOrders().remove(i);
                        i--;
                        break;
                    }
                }
            }
        }

        findViewById(R.id.view_line).setVisibility(View.GONE);

        // The other-pay row is hidden here, so setOtherPay only runs if a result with that request
        // code arrives.
        layout_otherPay.setVisibility(View.GONE);


        // Loads the member from the object saved under the MemberEntity class name key;
        // savaIntegral writes back to the same key.
        mMember = ((MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo();
        if (mMember != null) {
            tv_integralBalance.setText(mMember.getIntegralBalance() + "");
            tv_integralUse.setText(String.format(getString(R.string.now_jifen), mMember.getIntegralBalance() + ""));
            // For members whose level equals this code, the subsidy, integral and other-pay rows
            // are all hidden.
            if (mMember.getMemberLevel().equals("108202")) {
                layout_activitySubsidy.setVisibility(View.GONE);
                layout_integeralSubsidy.setVisibility(View.GONE);
                layout_otherPay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 提交订单
     */
    private void orderConfirm() {
        // Builds the order request from the truck, dealer and chosen options and posts it as JSON.
        // The reply reaches onSuccess or onFail with HTTPREQUESTCODE_ORDERCONFIRM.
        PromptManager.showProgressDialog(this, R.string.committing_order_wait);
        // Truck parameters, matches and chassis list are sent as JSON strings inside the goods
        // item rather than as nested objects.
        String topParam = JSONObject.toJSONString(mOrderConfirm.getmTruck().getmTopParams());
        String topMatch = JSONObject.toJSONString(mOrderConfirm.getmTruck().getmTopMatch());
        String chassisMatch = JSONObject.toJSONString(mOrderConfirm.getmTruck().getmChassisList());

        AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
        goodsItem.setCount(mOrderConfirm.getBuyCount());
        // Goods total is dealer price times buy count, the same value sent as the order and item
        // totals below.
        goodsItem.setTotalPrice(Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount()) + "");
        goodsItem.setShelvesId(mOrderConfirm.getmTruck().getShelvesId() + "");
        goodsItem.setSkuId(mOrderConfirm.getmDealer().getSkuId() + "");
        goodsItem.setTopParam(topParam);
        goodsItem.setTopMatch(topMatch);
        goodsItem.setChassisMatch(chassisMatch);

        // Reads the bundle again to attach the cart goods id; this local goodsInfo shadows the
        // field of the same name.
        Bundle bdl = getIntent().getBundleExtra("bundle");
        if (bdl != null) {
            ShoppingCartGoodsInfo goodsInfo = (ShoppingCartGoodsInfo) bdl.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
            if (goodsInfo != null) {
                goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
            }
        }

        OrderItemParamsBean orderItems = new OrderItemParamsBean();
        // Subsidy id and amount are only sent when a subsidy was chosen.
        if (mActivitySubsidy != null) {
            orderItems.setActivityId(mActivitySubsidy.getId());
            orderItems.setActivitySubsidies(mActivitySubsidy.getSubsidyPrice() + "");
        }
        orderItems.setInConfirmGoodsDtos(goodsItem);
        orderItems.setBusinessType("11");
        orderItems.setStoreId(mOrderConfirm.getmDealer().getStoreId());
        // Store id defaults to the dealer's and is replaced by the cart goods' store id when the
        // order came from the cart.
        if (goodsInfo != null) {
            orderItems.setStoreId(goodsInfo.getStoreId());
        }
        orderItems.setTotalPrice(Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount()));

        OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
        if (otherPay != null) {
            orderConfirm.setPaymentId(otherPay.getId() + "");
            orderConfirm.setPaymentType(payWayCode + "");
            // Payer name falls back from real name to nickname to telephone when the earlier ones
            // are empty.
            orderConfirm.setPaymentUserName(TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils.isEmpty(
                    otherPay.getNickname()) ? otherPay.getTelphone() : otherPay.getNickname()) : otherPay.getRealname());
        }
        // Sends the point count, not its money value; "0" when no points are used.
        orderConfirm.setUseIntegral(integralPay + "");
        orderConfirm.setDealerId(mOrderConfirm.getmDealer().getDealerId());
        orderConfirm.setTotalPrice(Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount()));
        orderConfirm.setInConfirmGoodsOrderDtos(orderItems);
        HttpUtils.getInstance(this).orderConfirm(JSON.toJSONString(orderConfirm),
                new JSONHttpResponseHandler<OutOrderPayDto>(this, OutOrderPayDto.class, ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM));
    }

    /**
     * Handles the confirm button, the subsidy and integral rows and the agreement link; other ids
     * fall through to default.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_orderconfirm:
                // Checks the agreement box again even though the button is only enabled while it
                // is ticked.
                if (cb_agreemen.isChecked()) {
                    orderConfirm();
                }
                break;
            case R.id.layout_activitysubsidy:
                // Sends a single goods entry (shelves id, count, entity total price, dealer id)
                // with the truck service type to the subsidy picker.
                ActivityHttpParams activityParams = new ActivityHttpParams();
                ActivityBean goodsInfo = new ActivityBean();
                goodsInfo.setShelvesId(mOrderConfirm.getmTruck().getShelvesId());
                goodsInfo.setCount(mOrderConfirm.getBuyCount());
                goodsInfo.setTotalPrice(mOrderConfirm.getTotalPrice());
                goodsInfo.setDealerId(mOrderConfirm.getmDealer().getDealerId());

                List<ActivityBean> abList = new ArrayList<ActivityBean>();
                abList.add(goodsInfo);
                activityParams.setGoodsInfo(abList);
                activityParams.setBusinessType(Constants.SERVICETYPE_TRUCK);

                Bundle bundle = new Bundle();
                bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
                changeViewForResult(ActivitySubsidyActivity.class, bundle, ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
                break;
            case R.id.layout_integralsubsidy:
                // Points can only be used with a positive balance. With a subsidy chosen, subPrice
                // is total price minus subsidy minus deposit total, and the picker opens unless
                // Arith.steZero holds for it.
                if (mMember.getIntegralBalance() > 0) {
                    BigDecimal subPrice = null;
                    if (mActivitySubsidy == null) {
                        subPrice = null;
                    } else {
                        subPrice = Arith.subtract(mOrderConfirm.getTotalPrice(),
                                mActivitySubsidy.getSubsidyPrice(),
                                Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount()));
                    }
                    if (mActivitySubsidy == null || !Arith.steZero(subPrice)) {
                        // The picker gets dealer price times buy count as INTENT_PRICE, not the
                        // deposit or the remaining amount.
                        BigDecimal ddPrice = Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount());
                        Bundle newBundle = new Bundle();
                        newBundle.putSerializable("INTENT_PRICE", ddPrice);
                        changeViewForResult(IntegralPayActivity.class, newBundle, ACTIVITYREQUESTCODE_INTEGRAL);
                    } else {
                        showToast(R.string.cannot_user_integral);
                    }
                } else {
                    showToast(R.string.no_integral);
                }
                break;
            case R.id.tv_agreement:
                Bundle bundle_protocol = new Bundle();
                // The protocol page gets the truck service type; returning RESULT_OK from it ticks
                // the agreement box.
                bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_TRUCK);
                changeViewForResult(ProtocolActivity.class, bundle_protocol,
                        ACTIVITYREQUESTCODE_PROTOCOL);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled, and super.onActivityResult is only reached in that
        // branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_OTHERPAY:// 他人支付
                    setOtherPay(data);
                    break;
                case ACTIVITYREQUESTCODE_INTEGRAL:// 积分支付
                    // Both extras default to 0 when absent, which checkIntegralAndSubsidy treats
                    // as no points.
                    integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
                    integralPayPrice = data.getFloatExtra("integralPayPrice", 0);
                    checkIntegralAndSubsidy();
                    break;
                case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY:// 补贴
                    // A missing extra sets the subsidy to null, which checkIntegralAndSubsidy
                    // shows as unused.
                    mActivitySubsidy = (ActivitySubsidyBean) data.getSerializableExtra(ActivitySubsidyBean.KEY);
                    checkIntegralAndSubsidy();
                    break;
                case ACTIVITYREQUESTCODE_PROTOCOL:
                    cb_agreemen.setChecked(true);
                    break;
                case ACTIVITYREQUESTCODE_PAYFOR:
                    // 返回主页面
                    changeView(MainActivity.class, null);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 设置积分、补贴
     */
    private void checkIntegralAndSubsidy() {
        // Shows the chosen subsidy and points and limits the points to what is left to pay. The
        // remaining amount is dealer price times count minus deposit total, then minus the subsidy
        // when one is set.
        BigDecimal orderPrice = Arith.multiply(mOrderConfirm.getmDealer().getPrice(), mOrderConfirm.getBuyCount());
        BigDecimal deposit = Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount());

        BigDecimal payPrice = Arith.subtract(orderPrice, deposit);
        if (mActivitySubsidy != null && Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) {
            tv_activitySubsidy.setText(mActivitySubsidy.getName() + "：" + getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
            layout_activitySubsidyPrice.setVisibility(View.VISIBLE);
            findViewById(R.id.view_1).setVisibility(View.VISIBLE);
            BigDecimal newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());
            // When the subsidy is at least the remaining amount, the subsidy row shows the
            // remaining amount, unformatted, instead of the full subsidy. The remaining amount
            // itself still becomes newPay, which can be zero or negative.
            if (Arith.gtZero(newPay)) {//补贴够减
                tv_activitySubsidyPrice.setText(getString(R.string.x_money, Arith.numberFormat(mActivitySubsidy.getSubsidyPrice())));
            } else {//不够减的话，补贴为订单价格
                tv_activitySubsidyPrice.setText(getString(R.string.x_money, payPrice));
            }
            payPrice = newPay;
        } else {
            tv_activitySubsidy.setText(R.string.unused);
            layout_activitySubsidyPrice.setVisibility(View.GONE);
            findViewById(R.id.view_1).setVisibility(View.GONE);
        }
        if (integralPay > 0) {
            BigDecimal moneyInteg = Arith.divide(integralPay, 100);
            // Caps the points at the remaining amount times 100. intValue drops any fraction, so a
            // remaining 12.345 gives 1234 points and 12.34. If the remaining amount is zero or
            // negative, the result is not above zero and the else branch below resets it to 0.
            if (Arith.gt(moneyInteg, payPrice)) {
                showToast(R.string.points_hint);
                integralPay = Arith.multiply(payPrice, 100L).intValue();
                integralPayPrice = integralPay / 100f;
            }
        }
        if (integralPay > 0) {
            tv_integralUse.setText(integralPay + "");
            layout_IntegralSubsidyPrice.setVisibility(View.VISIBLE);
            findViewById(R.id.view_2).setVisibility(View.VISIBLE);
            // Going through String.valueOf keeps the BigDecimal at the float's printed value, so
            // 30.0f becomes 30.0 and not a long binary expansion.
            tv_IntegralSubsidyPrice.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
            tv_integral_title.setText(getString(R.string.use_integral));
        } else {
            integralPay = 0;
            // With no points in use, the row reverts to showing the member's current balance.
            tv_integralUse.setText(String.format(getString(R.string.now_jifen), mMember.getIntegralBalance() + ""));
            findViewById(R.id.view_2).setVisibility(View.GONE);
            layout_IntegralSubsidyPrice.setVisibility(View.GONE);
            tv_integral_title.setText(getString(R.string.access_use_integral));
        }
        setPayPrice();
    }

    /**
     * 计算支付价格
     */
    private void setPayPrice() {
        // Subtracts the points' money value and any subsidy from the entity's total price into
        // tmpTotalPrice, then shows that minus the deposit total. For example a total of 600000,
        // subsidy 5000, points worth 30 and deposit 20000 give 574970 to pay.
        BigDecimal subsidyPrice = BigDecimal.ZERO;
        if (integralPay > 0) {
            BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
            subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
        }
        if (mActivitySubsidy != null) {
            subsidyPrice = Arith.add(subsidyPrice, mActivitySubsidy.getSubsidyPrice());
        }
        tmpTotalPrice = Arith.subtract(mOrderConfirm.getTotalPrice(), subsidyPrice);
        BigDecimal payMoney = Arith.subtract(tmpTotalPrice,
        		Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount()));
        // A payMoney for which Arith.stZero holds is shown as zero instead.
        if (Arith.stZero(payMoney)) {
            payMoney = BigDecimal.ZERO;
        }
        tv_payPrice.setText(getString(R.string.x_money, payMoney));
    }

    /**
     * 设置他人支付
     *
     * @param data
     */
    private void setOtherPay(Intent data) {
        // Stores the payer and pay way from the other-pay result; the label shows the pay way and
        // the payer's name with the same fallback as orderConfirm, or "未使用" when no payer came
        // back.
        String payWay = data.getStringExtra("payWay");
        payWayCode = data.getIntExtra("payWayCode", -1);
        otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean");
        if (otherPay != null) {
            String s = TextUtils.isEmpty(otherPay.getRealname()) ? (TextUtils.isEmpty(otherPay.getNickname()) ? otherPay.getTelphone() : otherPay.getNickname()) : otherPay.getRealname();
            tv_otherPay.setText(payWay + " " + s);
        } else {
            tv_otherPay.setText("未使用");
        }
    }

    /**
     * 在线支付
     *
     * @param payDto 提交订单返回的实体
     */
    private void payFor(OutOrderPayDto payDto) {
        // The payment bean carries the truck detail, the deposit total and the discounted
        // tmpTotalPrice, plus the server's order ids and the original total. The result comes back
        // under ACTIVITYREQUESTCODE_PAYFOR.
        PayParamBean payBean = new PayParamBean(mOrderConfirm.getmTruck().getDetail(),
        		Arith.multiply(mOrderConfirm.getOrderPrice(), mOrderConfirm.getBuyCount()),
                "示例科技", tmpTotalPrice);
        payBean.setPayOrderId(payDto.getPayOrderId());
        payBean.setOrderId(payDto.getOrderId());
        payBean.setOrgTotalPrices(mOrderConfirm.getTotalPrice());
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", payBean);
        bundle.putInt("SERVICETYPE", Constants.SERVICETYPE_TRUCK);
        bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
        bundle.putBoolean("isPayDepositMore", true);
        changeViewForResult(PayGoodsActivity.class, bundle, ACTIVITYREQUESTCODE_PAYFOR);
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // A reply that arrives after the activity starts finishing is dropped before any view
        // work.
        if (isFinishing())
            return;
        super.onSuccess(what, status, entity);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                // Points are deducted locally and the activity stack trimmed before either branch
                // runs. With another payer, only a toast is shown and the app returns to the main
                // screen; otherwise the online payment screen opens with the server's reply.
                savaIntegral();
                if (otherPay != null) {
                    showToast(R.string.other_pay_message);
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
        super.onFail(what, status, ex);
        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM:
                // Only non-positive statuses get the generic failure toast here.
                if (status <= 0) {
                    showToast(R.string.confirm_order_fail);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 更新本地用户信息
     */
    private void savaIntegral() {
        // Deducts the spent points from the cached member, for example 8000 minus 3000 leaves
        // 5000. The persisted entity is then reloaded and saved with this member.
        mMember.setIntegralBalance(mMember.getIntegralBalance() - integralPay);
        MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this, "com.melrotra.ebs.bean.entity.MemberEntity");
        mem.setMemberInfo(mMember);
        SerializableInterface.saveObject(this, "com.melrotra.ebs.bean.entity.MemberEntity", mem);


        // Finishes and removes activities from the end of the application's activity list until
        // one entry remains.
        while (EBSApplication.getInstance().getActivityList().size() > 1) {
            EBSApplication.getInstance().getActivityList().remove(
                    EBSApplication.getInstance().getActivityList().size() - 1).finish();
        }

        // Broadcasts a refresh action so that shopping-cart screens can reload after the order.
        CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
    }
}
