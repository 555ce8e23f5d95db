/*
 * Shows the confirmation screen for buying a quantity of one fitting from a dealer and submits the
 * order. It fills the screen from the bundle in the launching intent and from the persisted member
 * record. Pages for activity subsidy, points deduction, paying by another person and the agreement
 * are opened with changeViewForResult; their results come back through onActivityResult, which
 * updates mActivitySubsidy, integralPay, integralPayPrice and otherPay and recomputes the shown
 * amounts. orderConfirm reads those fields and posts the order as JSON. onSuccess then deducts the
 * used points locally and either returns to MainActivity when another person pays or opens the
 * payment page through payFor.
 */
package com.melrotra.ebs.fittings;

import android.app.Activity;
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
import com.melrotra.ebs.bean.FittingInfoComfirmData;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.OrderConfirmParamsBean;
import com.melrotra.ebs.bean.OrderItemParamsBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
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
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class FittingOrderConfirmActivity extends BaseActivity {

    /**
     * Each code is distinct so onActivityResult can tell which child page returned; the PAYFOR
     * code is used only by payFor for the payment page.
     */
    private final int ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY = 32, // 调整到指定活动页面
            ACTIVITYREQUESTCODE_INTEGRALSUBSIDY = 33, // 使用积分的标志
            ACTIVITYREQUESTCODE_OTHERPAY = 34, // 其他支付方式的标志
            ACTIVITYREQUESTCODE_PROTOCOL = 35, // 协议页面的标志
            ACTIVITYREQUESTCODE_PAYFOR = 36; // 支付调整页面


    private ImageView iv_icon; // 图标
    private TextView tv_name; // 名字
    private TextView tv_price; // 单价
    private TextView tv_dd_price; // 总价
    private TextView tv_buyCount; // 购买数量
    private TextView tv_orderPrice; // 单件定金
    private TextView tv_orderPayPrice; // 开单付款金额
    private TextView tv_storeAddress; // 门店地址
    private TextView tv_gainTime; // 提货时间
    private TextView tv_dealerName; // 网点名称
    private TextView tv_payPrice; // 需付金额
    private TextView tv_integralBalance; // 积分余额
    private TextView tv_integralUse; // 可用积分
    private TextView tv_integral_title; // 积分title
    private Button btn_orderConfirm; // 确认订单

    /**
     * Null until the subsidy page returns OK. Once set, its subsidy price is subtracted in
     * checkIntegralAndSubsidy and setPayPrice, and its id and amount are sent by orderConfirm.
     */
    private ActivitySubsidyBean mActivitySubsidy; // 调整到指定活动页面时返回的数据

    private TextView tv_agreement; // 同意并接受协议
    private CheckBox cb_agreemen; // 同意并接受协议
    private LinearLayout layout_activitySubsidy; // 活动补贴布局
    private TextView tv_activitySubsidy; // 输入框or显示金额
    private LinearLayout layout_integeralSubsidy; // 积分使用
    private LinearLayout layout_otherPay; // 其他支付方式(找人代付)
    private TextView tv_otherPay; // 其他支付方式(找人代付)

    /**
     * Loaded from the persisted MemberEntity in initData; savaIntegral lowers its points balance
     * after a successful order and saves it back.
     */
    private MemberBean mMember;

    private LinearLayout layout_activitySubsidyPrice; // 活动补贴金额布局
    private TextView tv_activitySubsidyPrice; // 活动补贴金额
    private LinearLayout layout_IntegralSubsidyPrice; // 积分抵扣金额布局
    private TextView tv_IntegralSubsidyPrice; // 积分抵扣金额


    /**
     * Money value of integralPay. setPayPrice reads it only while integralPay is above zero, so a
     * stale value is ignored once integralPay is reset to 0.
     */
    private float integralPayPrice; // 积分支付的金额
    private int integralPay = 0; // 使用的积分，默认为0，不使用积分
    /**
     * Stays -1 when the other-pay result carries no payWayCode extra; it is only sent when
     * otherPay is non-null.
     */
    private int payWayCode; // 其他人支付方式标志符
    /**
     * Non-null means another person pays, which adds payer fields to the request and makes
     * onSuccess skip the payment page.
     */
    private MemberBean otherPay; // 支付人数对象

    /**
     * Source of every price, count and dealer value. Click handlers and callbacks dereference it,
     * so initData must have set it from the intent bundle.
     */
    private FittingInfoComfirmData mFittingInfo;
    /**
     * Re-read from the intent bundle in orderConfirm; when present, its cart goods id and store id
     * go into the request.
     */
    private ShoppingCartGoodsInfo goodsInfo;

    /**
     * Starts as the full price in initData and is lowered by subsidy and points in setPayPrice;
     * payFor hands it to the payment page as the total.
     */
    private BigDecimal tmpTotalPrice;

    private DisplayImageOptions options;

    /**
     * 重写
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The same placeholder image is used while loading, for an empty URI and on failure, and
        // images are cached in memory and on disk.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fittings_orderconfirm);
        setTitle(getString(R.string.order_confirm));
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
                .showImageOnFail(R.drawable.icon_default_logo_orderlist)
                .showImageOnLoading(R.drawable.icon_default_logo_orderlist).build();

        // initView must run first because initData writes into the views it looks up.
        initView();
        initData();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_buyCount = (TextView) findViewById(R.id.tv_buycount);
        tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
        tv_storeAddress = (TextView) findViewById(R.id.tv_storeaddress);
        tv_gainTime = (TextView) findViewById(R.id.tv_gaintime);
        tv_dealerName = (TextView) findViewById(R.id.tv_dealername);
        cb_agreemen = (CheckBox) findViewById(R.id.cb_agreemen);
        tv_agreement = (TextView) findViewById(R.id.tv_agreement);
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
        btn_orderConfirm = (Button) findViewById(R.id.btn_orderconfirm);
        tv_dd_price = (TextView) findViewById(R.id.tv_dd_price);

        layout_activitySubsidy.setOnClickListener(this);
        layout_integeralSubsidy.setOnClickListener(this);
        layout_otherPay.setOnClickListener(this);
        btn_orderConfirm.setOnClickListener(this);
        // The button starts disabled and is enabled only by the checkbox listener below, so the
        // order cannot be submitted until the agreement is checked.
        btn_orderConfirm.setEnabled(false);
        tv_agreement.setOnClickListener(this);
        cb_agreemen
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Mirrors the checkbox state onto the button. It also fires when
                        // onActivityResult checks the box after the protocol page returns OK.
                        if (cb_agreemen.isChecked()) {
                            btn_orderConfirm.setEnabled(true);
                        } else {
                            btn_orderConfirm.setEnabled(false);
                        }
                    }
                });
    }

    /**
     * 数据初始化
     */
    private void initData() {
        // Everything arrives in a Bundle extra named "bundle"; when that bundle is missing, both
        // the fitting data and the cart stay null.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        ShoppingCartBean mShoppingCarBean = null;
        if (bundle != null) {
            mFittingInfo = (FittingInfoComfirmData) bundle.getSerializable("com.melrotra.ebs.bean.FittingInfoComfirmData");
            mShoppingCarBean = (ShoppingCartBean) bundle.getSerializable(ShoppingCartBean.KEY);
        }

        if (mFittingInfo != null) {
            // Requests a thumbnail sized to the image_width_240 and image_height_160 dimension
            // resources instead of the full main image.
            String minUri = ImageUtils.getThumbnail(mFittingInfo.getmFittingInfo().getMainImage(), getResources().getDimensionPixelOffset(R.dimen.image_width_240),
                    getResources().getDimensionPixelOffset(R.dimen.image_height_160));
            ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
            tv_name.setText(mFittingInfo.getBaseInfo() != null ? mFittingInfo.getBaseInfo().getName() : "");
            tv_buyCount.setText("x" + mFittingInfo.getBuyCount());
            tv_orderPrice.setText(Arith.numberFormat(mFittingInfo.getDeposit()) + "元");
            tv_price.setText(Arith.numberFormat(mFittingInfo.getDealerBean().getPrice()) + "元");
            // Line total is unit price times count, for example 120 x 2 = 240.
            tv_dd_price.setText(Arith.numberFormat(Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount())) + "元");
            tv_orderPayPrice.setText(Arith.numberFormat(Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount())) + "元");
            // Initial amount still to pay is the full price minus the deposit for every unit, for
            // example 240 - 50 x 2 = 140.
            tv_payPrice.setText(Arith.numberFormat(Arith.subtract(mFittingInfo.getAllPrice(), Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount()))) + "元");
            // Prefers the store from the confirmation data and otherwise uses the dealer's store;
            // the name is taken from the same source as the address so the two match.
            if (!CommUtil.isEmpty(mFittingInfo.getmFittingConfirm().getStoreAddress())) {
                tv_storeAddress.setText(mFittingInfo.getmFittingConfirm().getStoreAddress());
                tv_dealerName.setText(mFittingInfo.getmFittingConfirm().getStoreName());
            } else {
                tv_storeAddress.setText(mFittingInfo.getDealerBean().getAddress());
                tv_dealerName.setText(mFittingInfo.getDealerBean().getStoreName());
            }
            tv_gainTime.setText(mFittingInfo.getmFittingConfirm().getDeliveryTime());

            // Baseline total before any subsidy or points; setPayPrice recomputes it after each
            // change.
            tmpTotalPrice = mFittingInfo.getAllPrice();
        }

        if (mShoppingCarBean != null) {
            // Drops every cart order that holds at least one unchecked goods item. After a
            // removal, i-- makes the order that shifted into slot i get examined, and break stops
            // scanning the removed order. Example: with orders [A, B, C] where B has an unchecked
            // item, B is removed at i = 1, i returns to 0, and the loop moves on to C at index 1.
            for (int i = 0; i < mShoppingCarBean.getShoppingCartOrders().size(); i++) {
                for (ShoppingCartGoodsInfo goodInfo : mShoppingCarBean.getShoppingCartOrders().get(i).getGoodsInfos()) {
                    if (!goodInfo.isCheck()) {
                        mShoppingCarBean.getShoppingCartOrders().remove(i);
                        i--;
                        break;
                    }
                }
            }

        }

        // The other-pay row and its separator are hidden for every member, before the level check
        // below.
        findViewById(R.id.view_line).setVisibility(View.GONE);
        layout_otherPay.setVisibility(View.GONE);

        // The member comes from the object store under the MemberEntity class name, the same key
        // savaIntegral writes back to.
        mMember = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName())).getMemberInfo();

        if (mMember != null) {
            tv_integralBalance.setText("" + mMember.getIntegralBalance());
            tv_integralUse.setText(String.format(getString(R.string.now_jifen),
                    "" + mMember.getIntegralBalance()));

            // For member level "108202", the subsidy, points and other-pay rows are hidden, so
            // their pages cannot be opened.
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
        PromptManager.showProgressDialog(this, R.string.committing_order_wait);
        // The request is built bottom-up: a goods item goes into an order item, which goes into
        // the confirm body.
        AttachOrderConfirmBean goodsItem = new AttachOrderConfirmBean();
        goodsItem.setShelvesId(mFittingInfo.getmFittingInfo().getShelvesId() + "");
        goodsItem.setCount(mFittingInfo.getBuyCount());
        goodsItem.setSkuId(mFittingInfo.getDealerBean().getSkuId() + "");
        // The goods total is unit price times count, not getAllPrice.
        goodsItem.setTotalPrice(Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount()) + "");

        Bundle bdl = getIntent().getBundleExtra("bundle");
        if (bdl != null) {
            goodsInfo = (ShoppingCartGoodsInfo) bdl.getSerializable("com.melrotra.ebs.bean.ShoppingCartGoodsInfo");
            if (goodsInfo != null)
                goodsItem.setShoppingCartGoodsId(goodsInfo.getShoppingCartGoodsId());
        }

        OrderItemParamsBean orderItems = new OrderItemParamsBean();

        // Subsidy id and amount are sent only when a subsidy was chosen.
        if (mActivitySubsidy != null) {
            orderItems.setActivityId(mActivitySubsidy.getId());
            orderItems.setActivitySubsidies(mActivitySubsidy.getSubsidyPrice() + "");
        }
        orderItems.setInConfirmGoodsDtos(goodsItem);
        orderItems.setBusinessType("12");
        // Defaults to the dealer's store; when the screen was opened from a cart item, that item's
        // store id overrides it.
        orderItems.setStoreId(mFittingInfo.getDealerBean().getStoreId());
        if (goodsInfo != null)
            orderItems.setStoreId(goodsInfo.getStoreId());
        orderItems.setTotalPrice(Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount()));

        OrderConfirmParamsBean orderConfirm = new OrderConfirmParamsBean();
        // Payer fields are sent only when someone else pays. The payer name falls back from real
        // name to nickname to phone number, the same chain setOtherPay shows.
        if (otherPay != null) {
            orderConfirm.setPaymentId(otherPay.getId() + "");

            orderConfirm.setPaymentType(payWayCode + "");

            orderConfirm.setPaymentUserName(TextUtils.isEmpty(otherPay
                    .getRealname()) ? TextUtils.isEmpty(otherPay.getNickname()) ? otherPay
                    .getTelphone() : otherPay.getNickname() : otherPay
                    .getRealname());

        }
        // Always sent; it is "0" when no points are used.
        orderConfirm.setUseIntegral(integralPay + "");
        orderConfirm.setDealerId(mFittingInfo.getDealerBean().getDealerId());
        orderConfirm.setTotalPrice(Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount()));
        orderConfirm.setInConfirmGoodsOrderDtos(orderItems);

        // The response is parsed into OutOrderPayDto and delivered to onSuccess or onFail with
        // HTTPREQUESTCODE_ORDERCONFIRM.
        HttpUtils.getInstance(this).orderConfirm(
                JSON.toJSONString(orderConfirm),
                new JSONHttpResponseHandler<>(this,
                        OutOrderPayDto.class,
                        ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM)); // 订单确认请求码
    }

    /**
     * 点击事件的监听
     */
    @Override
    public void onClick(View v) {
        // Filled only in the points case, and only when a subsidy has been chosen.
        BigDecimal subPrice = null;
        switch (v.getId()) {
            case R.id.btn_orderconfirm: // 提交订单
                // The agreement is checked again here even though the button is only enabled while
                // it is checked.
                if (cb_agreemen.isChecked())
                    orderConfirm();
                break;
            case R.id.layout_activitysubsidy: // 调整到活动补贴页
                // The subsidy page receives one goods entry carrying dealer, shelf, full price and
                // count, tagged with the fitting service type.
                ActivityHttpParams activityParams = new ActivityHttpParams();
                ActivityBean goodsInfo = new ActivityBean();
                goodsInfo
                        .setDealerId(mFittingInfo.getDealerBean().getDealerId());
                goodsInfo.setShelvesId(mFittingInfo.getmFittingInfo().getShelvesId());
                goodsInfo.setTotalPrice(mFittingInfo.getAllPrice());
                goodsInfo.setCount(mFittingInfo.getBuyCount());
                List<ActivityBean> abList = new ArrayList<ActivityBean>();
                abList.add(goodsInfo);
                activityParams.setGoodsInfo(abList);
                activityParams.setBusinessType(Constants.SERVICETYPE_FITTING); // 采购配件
                Bundle bundle = new Bundle();
                bundle.putSerializable("com.melrotra.ebs.bean.ActivityHttpParams", activityParams);
                changeViewForResult(ActivitySubsidyActivity.class,
                        bundle,
                        ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY);
                break;
            case R.id.layout_integralsubsidy: // 调整到积分抵扣页面
                // With a balance of 0 or less, only a toast is shown.
                if (mMember.getIntegralBalance() > 0) { // 有积分
                    if (mActivitySubsidy != null) {
                        // Amount left after the subsidy and the deposit, for example 240 - 100 -
                        // 50 x 2 = 40.
                        subPrice = Arith.subtract(mFittingInfo.getAllPrice(), mActivitySubsidy
                                .getSubsidyPrice(), Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount())
                        );
                    }

                    // When a subsidy is chosen and Arith.steZero holds for subPrice, the points
                    // page is not opened.
                    if (mActivitySubsidy != null
                            && Arith.steZero(subPrice)) {// 调整到指定活动不能使用积分
                        showToast(R.string.cannot_user_integral);
                        break;
                    }
                    // The points page receives unit price times count under "INTENT_PRICE".
                    BigDecimal ddPrice = Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount());
                    Bundle newBundle = new Bundle();
                    newBundle.putSerializable("INTENT_PRICE", ddPrice);
                    changeViewForResult(
                            IntegralPayActivity.class,
                            newBundle,
                            ACTIVITYREQUESTCODE_INTEGRALSUBSIDY);
                } else {
                    showToast(R.string.no_integral);
                }
                break;
            case R.id.layout_otherpay: // 调整到其他支付方式页面(找人代付)
                // The other-pay page gets no extras; its result is read by setOtherPay.
                changeViewForResult(
                        OtherPayActivity.class,
                        null,
                        ACTIVITYREQUESTCODE_OTHERPAY);
                break;
            case R.id.tv_agreement: // 同意并接受
                Bundle bundle_protocol = new Bundle();
                bundle_protocol.putInt("serviceType", Constants.SERVICETYPE_FITTING); // 采购配件
                changeViewForResult(
                        ProtocolActivity.class,
                        bundle_protocol,
                        ACTIVITYREQUESTCODE_PROTOCOL);
                break;
        }
        super.onClick(v);
    }

    /**
     * 返回获取为相应的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, and super.onActivityResult is then
        // not called.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_ACTIVITYSUBSIDY: // 调整至活动补贴
                    mActivitySubsidy = (ActivitySubsidyBean) data
                            .getSerializableExtra(ActivitySubsidyBean.KEY);
                    checkIntegralAndSubsidy();
                    break;
                case ACTIVITYREQUESTCODE_INTEGRALSUBSIDY: // 使用积分
                    // Points default to 0 and the amount to 0 when the extras are missing. A
                    // result with 0 points turns the deduction off in checkIntegralAndSubsidy.
                    integralPay = data.getIntExtra("INTENT_INTEGRAY", 0);
                    integralPayPrice = data.getFloatExtra("integralPayPrice", 0);

                    checkIntegralAndSubsidy();
                    break;
                case ACTIVITYREQUESTCODE_OTHERPAY: // 其他支付方式(找人代付)
                    setOtherPay(data);
                    break;
                case ACTIVITYREQUESTCODE_PROTOCOL: // 同意并接受
                    // Checking the box here fires the checkbox listener, which enables the confirm
                    // button.
                    cb_agreemen.setChecked(true);
                    break;
                case ACTIVITYREQUESTCODE_PAYFOR: // 调整支付页面
                    // When the payment page returns OK, the user is sent to MainActivity.
                    changeView(MainActivity.class, null);
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检查积分价格与活动价格
     */
    private void checkIntegralAndSubsidy() {
        // Balance after the deposit, for example 120 x 2 - 50 x 2 = 140.
        BigDecimal orderPrice = Arith.multiply(mFittingInfo.getDealerBean().getPrice(), mFittingInfo.getBuyCount());
        BigDecimal deposit = Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount());
        BigDecimal payPrice = Arith.subtract(orderPrice, deposit);
        // A subsidy counts only when its price is above zero; otherwise the row reads unused and
        // the subsidy amount row is hidden.
        if (mActivitySubsidy != null && Arith.gtZero(mActivitySubsidy.getSubsidyPrice())) { // 有活动
            tv_activitySubsidy.setText(mActivitySubsidy.getName() + "："
                    + getString(R.string.x_money,
                    Arith.numberFormat(mActivitySubsidy
                            .getSubsidyPrice())));
            layout_activitySubsidyPrice.setVisibility(View.VISIBLE);
            findViewById(R.id.view_1).setVisibility(View.VISIBLE);

            // The shown deduction is capped at the balance. A subsidy of 100 leaves newPay 40 and
            // shows 100; a subsidy of 200 gives -60 and shows 140.
            BigDecimal newPay = Arith.subtract(payPrice, mActivitySubsidy.getSubsidyPrice());
            if (Arith.gtZero(newPay)) {
                tv_activitySubsidyPrice.setText(""
                        + getString(R.string.x_money,
                        Arith.numberFormat(mActivitySubsidy
                                .getSubsidyPrice())));
            } else {
                tv_activitySubsidyPrice.setText(""
                        + getString(R.string.x_money,
                        payPrice));
            }
            // payPrice may turn negative here; the points step below uses it as the upper limit.
            payPrice = newPay;
        } else {
            tv_activitySubsidy.setText(R.string.unused);
            layout_activitySubsidyPrice.setVisibility(View.GONE);
            findViewById(R.id.view_1).setVisibility(View.GONE);
        }

        if (integralPay > 0) { // 使用积分
            // 100 points equal one unit of money, so 1500 points give 15.
            BigDecimal moneyInteg = Arith.divide(integralPay, 100); // 积分兑换后的金额
            if (Arith.gt(moneyInteg, payPrice)) {
                showToast(R.string.points_hint);
                // Points are clamped to the remaining balance: a payPrice of 40 gives 4000 points
                // and an amount of 40.0. A negative payPrice gives a non-positive count, which the
                // next block resets to 0.
                integralPay = Arith.multiply(payPrice, 100L).intValue();
                integralPayPrice = integralPay / 100f;
            }
        }

        // This second check sees the clamped value, so clamping to zero falls through to the reset
        // branch.
        if (integralPay > 0) { // 使用积分
            tv_integralUse.setText(integralPay + ""); // 使用积分
            layout_IntegralSubsidyPrice.setVisibility(View.VISIBLE);
            findViewById(R.id.view_2).setVisibility(View.VISIBLE);
            tv_IntegralSubsidyPrice.setText(Arith.numberFormat(new BigDecimal(String.valueOf(integralPayPrice))) + "元");
            tv_integral_title.setText(getString(R.string.use_integral));
        } else {
            // Forces a negative clamp result back to 0, so the order sends 0 points and
            // setPayPrice ignores integralPayPrice.
            integralPay = 0;
            tv_integralUse.setText(String.format(
                    getString(R.string.now_jifen),
                    mMember.getIntegralBalance() + ""));
            layout_IntegralSubsidyPrice.setVisibility(View.GONE);
            findViewById(R.id.view_2).setVisibility(View.GONE);
            tv_integral_title.setText(getString(R.string.access_use_integral));
        }

        // Recomputes the amount to pay from the fields just updated.
        setPayPrice();
    }

    /**
     * 设置支付金额
     */
    private void setPayPrice() {
        // Deductions are the points amount plus the subsidy price, added as BigDecimal.
        BigDecimal subsidyPrice = BigDecimal.ZERO;
        if (integralPay > 0) {
            BigDecimal moneyInteg = new BigDecimal(String.valueOf(integralPayPrice));
            subsidyPrice = Arith.add(subsidyPrice, moneyInteg);
        }
        if (mActivitySubsidy != null) {
            subsidyPrice = Arith.add(subsidyPrice,
                    mActivitySubsidy.getSubsidyPrice());
        }
        // Example: full price 240, subsidy 100 and points 20 give a tmpTotalPrice of 120, and a
        // payMoney of 120 - 50 x 2 = 20.
        tmpTotalPrice = Arith.subtract(mFittingInfo.getAllPrice(),
                subsidyPrice);
        BigDecimal payMoney = Arith.subtract(
                tmpTotalPrice, Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount()));
        // When Arith.stZero holds for payMoney, zero is shown instead.
        if (Arith.stZero(payMoney)) {
            payMoney = BigDecimal.ZERO;
        }
        tv_payPrice.setText(getString(R.string.x_money, payMoney));
    }

    /**
     * 设置其他人支付信息
     */
    private void setOtherPay(Intent data) {
        String payWay = data.getStringExtra("payWay"); // 其他支付方式
        payWayCode = data.getIntExtra("payWayCode", -1);
        // When no payer comes back, otherPay becomes null and a fixed label is shown, so
        // orderConfirm sends no payer fields.
        otherPay = (MemberBean) data.getSerializableExtra("com.melrotra.ebs.bean.MemberBean"); // 支付对象
        if (otherPay != null) {
            String s = TextUtils.isEmpty(otherPay.getRealname()) ? TextUtils
                    .isEmpty(otherPay.getNickname()) ? otherPay
                    .getTelphone() : otherPay.getNickname() : otherPay
                    .getRealname();
            tv_otherPay.setText(payWay + " " + s);
        } else
            tv_otherPay.setText("未使用");
    }

    /**
     * 立即支付
     */
    private void payFor(OutOrderPayDto payDto) {
        // The payment page receives the part name, the deposit for all units as the amount to pay
        // now, and the reduced tmpTotalPrice as the total; the server's pay order and order ids
        // come from the response.
        PayParamBean payBean = new PayParamBean(mFittingInfo.getmFittingInfo().getPartsName(), Arith.multiply(mFittingInfo.getDeposit(), mFittingInfo.getBuyCount()),
                "示例商户",
                tmpTotalPrice);
        payBean.setPayOrderId(payDto.getPayOrderId());
        payBean.setOrderId(payDto.getOrderId());
        Bundle bundle = new Bundle();
        payBean.setOrgTotalPrices(mFittingInfo.getAllPrice());
        bundle.putSerializable("payBean", payBean);
        bundle.putBoolean("isPayDepositMore",
                true);
        bundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY",
                true);
        // The payment page returning OK leads to MainActivity through onActivityResult.
        changeViewForResult(PayGoodsActivity.class,
                bundle,
                ACTIVITYREQUESTCODE_PAYFOR);
    }

    /**
     * 回调函数
     */
    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // Responses that arrive while the activity is finishing are dropped before any UI work.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);

        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM: // 订单确认
                // Local points and the activity stack are updated before navigating either way.
                savaIntegral();
                // When someone else pays, a toast announces the wait and MainActivity opens;
                // otherwise the response's pay ids feed payFor.
                if (otherPay != null) {
                    showToast(getString(R.string.other_pay_wait_notify));
                    changeView(MainActivity.class, null);
                } else {
                    payFor((OutOrderPayDto) entity);
                }
                break;
        }

    }

    /**
     * 失败的回调函数
     */
    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        super.onFail(what, status, ex);

        switch (what) {
            case ConsWhat.HTTPREQUESTCODE_ORDERCONFIRM: // 订单确认
                // A toast is shown only for status 0 or below; other statuses are left to
                // super.onFail.
                if (status <= 0) {
                    showToast(getString(R.string.commit_order_fail_retry));
                }
                break;
        }
    }

    /**
     * 保存当前用户的相关信息
     */
    private void savaIntegral() {
        // Deducts the used points from the cached member, for example 5000 - 1500 = 3500.
        mMember.setIntegralBalance(mMember.getIntegralBalance()
                - integralPay);
        // Reloads the stored entity, replaces its member and saves it under the same key, so later
        // screens read the new balance.
        MemberEntity mem = (MemberEntity) SerializableInterface.getObject(this,
                MemberEntity.class.getName());
        mem.setMemberInfo(mMember);
        SerializableInterface.saveObject(this, MemberEntity.class.getName(),
                mem);

        // Finishes the activities from the end of the application's list until only the first one
        // remains.
        while (EBSApplication.getInstance().getActivityList().size() > 1) {
            EBSApplication.getInstance().getActivityList()
                    .remove(EBSApplication.getInstance().getActivityList().size() - 1)
                    .finish();
        }

        // Broadcasts a shopping cart refresh so that other screens can react to the new order.
        CommUtil.sendBroadcast("ACTION_REFRESH_SHOPPING_CART");
    }
}
