/*
 * Shows one order's details. The order summary comes in through the intent, and its fields are
 * drawn at once. Full details are then requested from the server, and the reply reaches onSuccess
 * or onFail under ConsWhat.HTTPREQUESTCODE_ORDERDETAILS, where setData fills in the store, the
 * payment list and an auto-receipt countdown. Taps on buttons and goods items open the refund,
 * dealer, payment, receipt or goods-detail screens, and each of those paths cancels the shared
 * timer cdTime first. A RESULT_OK coming back from the payment or receipt screens closes this
 * screen and passes RESULT_OK on to its caller.
 */
package com.melrotra.ebs.personal.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.OrderGoodsAdapter;
import com.melrotra.ebs.adapter.PayDetailAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.OrderDetialsEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.goodsdetails.OrderAttachGoodsDetailActivity;
import com.melrotra.ebs.goodsdetails.OrderCarGoodsDetailsActivity;
import com.melrotra.ebs.goodsdetails.OrderCarloanGoodsDetailsActivity;
import com.melrotra.ebs.goodsdetails.OrderFittingGoodsDetailActivity;
import com.melrotra.ebs.goodsdetails.OrderLicenseGoodsDetailsActivity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.OrderControlListener;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.pay.PaymentIsActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.StringUtil;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.MyListView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * title: 订单详情
 * 
 */

public class OrderDetailActivity extends BaseActivity implements OrderControlListener
{
    /**
     * Shows the order's payment records; it gets its adapter only in setData, after the detail
     * response arrives.
     */
    private MyListView ptrlv_listview;
    private PayDetailAdapter payDetailAdapter;

    private TextView tv_storeName, tv_storeAddress;

    private ScrollView sc_parent;
    private TextView tv_dealer, tv_state;
    private TextView tv_goodsSize, tv_totalPrice, tv_freightPrice, tv_ensurePrice, tv_orderPrice;
    private MyListView myListView;
    private TextView tv_has_pay_money;

    private ImageView iv_call;

    private Button btn_payFor;
    private TextView tv_orderNo, tv_time;
    /**
     * Order summary taken from the launching intent; the detail request and every click handler
     * read it.
     */
    private OrderAllBean mOrderBaseInfo;

    private LinearLayout layout_orderprice;

    private final int REQUEST_CODE_PAY_GOODS = 1;

    /**
     * Handled in onActivityResult the same way as REQUEST_CODE_PAY_GOODS.
     */
    private final int REQUEST_CODE_PAY_AMOUNT = 2;

    /**
     * Null until setData runs, which is why the phone button checks it before use.
     */
    private OrderDetialsEntity mOrderDetails;

    private TextDialog textDialog;

    /**
     * Location city from the application; it is passed on to the dealer screen.
     */
    private CityDBBean locationCity;

    private OrderGoodsAdapter mAdaper;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_orderdetail);
        initView();
        initData();
    }

    // 自动确认收货
    private LinearLayout ll_auto_receipt;
    private TextView tv_day, tv_hour;

    private void initView()
    {
        setTitle(R.string.order_detail);

        ptrlv_listview = (MyListView) findViewById(R.id.ptrlv_listview);

        tv_storeName = (TextView) findViewById(R.id.tv_storeName);
        tv_storeAddress = (TextView) findViewById(R.id.tv_storeAddress);
        sc_parent = (ScrollView) findViewById(R.id.sc_parent);
        tv_dealer = (TextView) findViewById(R.id.tv_dealer);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_goodsSize = (TextView) findViewById(R.id.tv_goodssize);
        tv_totalPrice = (TextView) findViewById(R.id.tv_totalprice);
        tv_freightPrice = (TextView) findViewById(R.id.tv_freightprice);
        tv_ensurePrice = (TextView) findViewById(R.id.tv_ensureprice);
        tv_orderPrice = (TextView) findViewById(R.id.tv_orderprice);
        myListView = (MyListView) findViewById(R.id.mlv_goods);
        myListView.setVisibility(View.VISIBLE);
        tv_has_pay_money = (TextView) findViewById(R.id.tv_has_pay_money);

        iv_call = (ImageView) findViewById(R.id.iv_call);

        btn_payFor = (Button) findViewById(R.id.btn_payfor);
        tv_orderNo = (TextView) findViewById(R.id.tv_orderno);
        tv_time = (TextView) findViewById(R.id.tv_time);
        layout_orderprice = (LinearLayout) findViewById(R.id.layout_orderprice);

        ll_auto_receipt = (LinearLayout) findViewById(R.id.ll_auto_receipt);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_hour = (TextView) findViewById(R.id.tv_hour);

        // The activity is the listener for these views, so onClick sorts the taps by view id.
        iv_call.setOnClickListener(this);
        btn_payFor.setOnClickListener(this);
        tv_dealer.setOnClickListener(this);

        // Stays hidden until setData finds an auto-receipt time still in the future.
        ll_auto_receipt.setVisibility(View.GONE);
    }

    private void initData()
    {
        locationCity = EBSApplication.getInstance().getCityBean();

        // The summary sits in an inner bundle named "bundle", under a key that is the bean's class
        // name; if it is missing, mOrderBaseInfo stays null and the detail request reports a
        // failure.
        bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null)
        {
            mOrderBaseInfo = (OrderAllBean) bundle.getSerializable("com.melrotra.ebs.bean.order.OrderAllBean");
            
            // The receive-goods button is shown only for state code 103603, the same code setData
            // uses for the countdown.
            if(mOrderBaseInfo != null && mOrderBaseInfo.getOrderState()==103603)
            {
                findViewById(R.id.btn_receive_goods).setVisibility(View.VISIBLE);
            }
        }

        if (mOrderBaseInfo != null)
        {
            tv_dealer.setText(mOrderBaseInfo.getDealerName());
            tv_state.setText(mOrderBaseInfo.getOrderStateStr());
            // The default colour is set first, so only state code 103606 from getOrderStateIntager
            // gets the red colour.
            tv_state.setTextColor(getResources().getColor(R.color.tv_title_text_color));

            if(mOrderBaseInfo.getOrderStateIntager()==103606)
            {
                tv_state.setTextColor(getResources().getColor(R.color.real_red));
            }

            // Renders as "共N件商品", with N taken from getGoodsTotalAmount.
            tv_goodsSize.setText("共" + mOrderBaseInfo.getGoodsTotalAmount() + "件商品");
            tv_totalPrice.setText(mOrderBaseInfo.getOrderAmount() + "元");
            tv_freightPrice.setText("");
            tv_ensurePrice.setText("");
            // The order-price row shows the deposit total, not the order amount, which goes to
            // tv_totalPrice.
            tv_orderPrice.setText(Arith.numberFormat(mOrderBaseInfo.getDepositTotal()) + "元");

            // 按钮状态
            btn_payFor.setVisibility(View.GONE);
            
            // License orders hide the order-price row altogether.
            if(mOrderBaseInfo.getServiceType()==Constants.SERVICETYPE_LICENSE){
            	layout_orderprice.setVisibility(View.GONE);
            }
            // This activity is the adapter's control listener, so taps on goods items come back
            // through orderControl.
            mAdaper = new OrderGoodsAdapter(this, mOrderBaseInfo,"FROM_ORDER_DETAIL");
            mAdaper.setControlListener(this);
            myListView.setAdapter(mAdaper);
        }

        // Runs even when no summary was found; requestOrderDetails then turns that case into the
        // retry error view.
        requestOrderDetails();
    }

    /**
     * Seconds left until auto-receipt, worked out again from the wall clock on every tick.
     */
    private Long time;

    private CountDownTimer cdTime;

    private void startCountDown(final Long mHour, Long tmpTime)
    {
        // Runs for tmpTime seconds and ticks once a second, but each tick computes the remaining
        // time from mHour minus the current time, not from millisUntilFinished.
        cdTime = new CountDownTimer(tmpTime * 1000, 1000)
        {

            @Override
            public void onTick(long millisUntilFinished)
            {
                time = (mHour - System.currentTimeMillis()) / 1000;

                // Splits the seconds left into parts: for time = 90061, day = 1, hour = 3661/3600
                // = 1, minute = 61/60 = 1 and second = 1.
                long day = time / (24 * 60 * 60);

                long hour = (time - (day * 24 * 3600)) / 3600;

                long minute = (time - (day * 24 * 3600) - (hour * 3600)) / 60;

                long second = time - (day * 24 * 3600) - (hour * 3600) - (minute * 60);

                LogUtils.d("---->", day + "天" + hour + "时" + minute + "分" + second + "秒");

                // Only days and hours are shown; minutes and seconds go to the log alone.
                tv_day.setText(day + "");

                tv_hour.setText(hour + "");

            }

            @Override
            public void onFinish()
            {
                // Hides the countdown row once the timer runs out.
                ll_auto_receipt.setVisibility(View.GONE);

            }
        };
        cdTime.start();
    }

    private void setData(OrderDetialsEntity entity)
    {
        if (entity != null)
        {
            mOrderDetails = entity;
            
            tv_storeName.setText(entity.getStoreName());
            tv_storeAddress.setText(entity.getStoreAddress());

            // 自动收货时间
            if (cdTime != null)
            {
                cdTime.cancel();
            }
            ll_auto_receipt.setVisibility(View.GONE);
            findViewById(R.id.btn_receive_goods).setEnabled(true);
            Long mHour = mOrderDetails.getAutoReceiveTime();

            // Whole seconds until auto-receipt; each term is truncated before subtracting, so
            // mHour = 200,000 ms with a current time of 100,999 ms gives 200 - 100 = 100.
            Long tmpTime = (mHour / 1000) - (System.currentTimeMillis() / 1000);

            // The countdown starts only when that time is still ahead and the order has state code
            // 103603.
            if (tmpTime > 0 && entity.getOrderState()==103603)
            {
                // 订单已发货，显示自动收货时间倒计时
                ll_auto_receipt.setVisibility(View.VISIBLE);
                startCountDown(mHour, tmpTime);
            }

            // When the time has passed, the row stays hidden, as it already was after the reset
            // above.
            if (mHour != 0 && tmpTime <= 0 && entity.getOrderState()==103603)
            {
                // 自动收货时间已过，不显示倒计时
                ll_auto_receipt.setVisibility(View.GONE);
            }

            // Paid amount plus paid deposit, added with Arith.add and then formatted, followed by
            // "元".
            tv_has_pay_money.setText(Arith.numberFormat(Arith.add(entity.getHasPayAmount(), entity.getHasPayDeposit())) + "元");
            tv_orderNo.setText(entity.getOrderId() + "");
            tv_time.setText(DateUtil.DateToString(entity.getOrdersTime(), "yyyy-MM-dd HH:mm:ss"));

            // 订单支付明细
            payDetailAdapter = new PayDetailAdapter(this, entity.getOrderPaymentDto());
            ptrlv_listview.setAdapter(payDetailAdapter);

            // Hides the payment list's title row when there are no payment records.
            if (CommUtil.isEmpty(entity.getOrderPaymentDto()) && CommUtil.getSize(entity.getOrderPaymentDto()) == 0)
            {
                findViewById(R.id.layout_item_title).setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy()
    {
        if (cdTime != null)
        {
            cdTime.cancel();
        }
        super.onDestroy();
    }

    // 手机的物理返回键
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

        if (cdTime != null)
        {
            cdTime.cancel();
        }
    }

    /**
     * 确认收货
     * 
     * @param view
     */
    public void receiveGoods(View view)
    {
        // Position 0 and request code 32 are passed on; onActivityResult handles code 32 by
        // returning the confirmation result to the caller.
        Bundle bdl = new Bundle();
        bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderBaseInfo);
        bdl.putInt("position", 0);
        if (cdTime != null)
        {
            cdTime.cancel();
        }
        changeViewForResult(FirmOrderActivity.class, bdl, 32);
    }

    private void requestOrderDetails()
    {
        // With no summary there is no orderId to send, so a param-error failure goes straight to
        // onFail, which shows the retry view.
        if (mOrderBaseInfo == null)
        {
            onFail(ConsWhat.HTTPREQUESTCODE_ORDERDETAILS, 500, new AppException(getString(R.string.param_error)));
        }
        else
        {
            // Covers the scroll view with a loading state until onSuccess calls restoreView or
            // onFail shows the error view.
            showLoading(sc_parent, getString(R.string.loading_data_wait));
            Map<String, Object> mapParams = new HashMap<String, Object>();
            mapParams.put("orderId", mOrderBaseInfo.getOrderId());
            mapParams.put("serviceType", mOrderBaseInfo.getServiceType());
            // The order id and service type are sent as a JSON string; the handler parses the
            // reply into OrderDetialsEntity and calls back with this request code.
            HttpUtils.getInstance(this).getOrderDetails(JSON.toJSONString(mapParams),
                    new JSONHttpResponseHandler<>(this, OrderDetialsEntity.class, ConsWhat.HTTPREQUESTCODE_ORDERDETAILS));
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity)
    {

        // Replies that arrive while the activity is finishing are ignored, so no views are
        // touched.
        if (!isFinishing())
        { // process success response
            super.onSuccess(what, status, entity);
            switch (what)
            {
            case ConsWhat.HTTPREQUESTCODE_ORDERDETAILS:
                restoreView(sc_parent);
                setData((OrderDetialsEntity) entity);

            }
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex)
    {
        if (!isFinishing())
        { // process failure response
            switch (what)
            {
            case ConsWhat.HTTPREQUESTCODE_ORDERDETAILS:
                // The retry button sends the same request again; with no summary it lands here
                // once more.
                showErrorView(sc_parent, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        requestOrderDetails();
                    }

                });

            }
            super.onFail(what, status, ex);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        // The refund screen gets the order and goods beans read from the tapped view's tags.
        case R.id.btn_after_sale:
        {
            Bundle bdl = new Bundle();
            OrderAllBean allBean = (OrderAllBean) v.getTag(R.integer.tag_all_bean);
            OrderAllGoodsDetailBean goodsBean = (OrderAllGoodsDetailBean) v.getTag(R.integer.tag_all_one_bean);
            bdl.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", allBean);
            bdl.putSerializable("OrderAllGoodsDetailBean", goodsBean);
            if(cdTime!=null){
                cdTime.cancel();
            }
            changeView(RequestRefundActivity.class, bdl, false);
            break;
        }
        case R.id.iv_call:

            // The dialog is created once and reused on later taps.
            if (textDialog == null)
            {
                textDialog = new TextDialog(this, "");

            }
            textDialog.setBtnVisiable(true, true);
            if (mOrderDetails != null && !TextUtils.isEmpty(mOrderDetails.getRefundPhone()))
            {
                textDialog.setTitleText(getString(R.string.dealer_phone));
                // Numbers longer than 11 characters are shown through
                // StringUtil.replaceHotLinePhone, but btn_sure dials the number as it is stored.
                if (mOrderDetails.getRefundPhone().length() > 11)
                    textDialog.setContentText(StringUtil.replaceHotLinePhone(mOrderDetails.getRefundPhone()));
                else
                    textDialog.setContentText(mOrderDetails.getRefundPhone());

                textDialog.setBtnVisiable(true, true);
                textDialog.setIconVisiable(false);
                // The dialog's buttons call back into this same onClick, where they come in as
                // btn_cancel and btn_sure.
                textDialog.setBtnClickListener(this, this);
                textDialog.setBtnText(getString(R.string.cancel), getString(R.string.call_phone));
                textDialog.show();
            }
            else
            {
                showToast(R.string.not_dealer_phone);
            }
            break;

        // 拨打电话
        case R.id.btn_sure:
            // Reached only from the dialog, which opens only once mOrderDetails has a phone
            // number.
            textDialog.dismiss();
            ToolUtils.callPhone(this, mOrderDetails.getRefundPhone());

            break;
        case R.id.btn_cancel:
            textDialog.dismiss();
            break;

        case R.id.tv_dealer:

            // The dealer screen gets the order summary and the location city.
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderBaseInfo);
			if(cdTime!=null){
				cdTime.cancel();
			}

            bundle.putSerializable("city", locationCity);
            changeView(DealerDetailsActivity.class, bundle);

            break;
        case R.id.btn_payfor:

            mOrderBaseInfo.getOrderGoodsDto();
            Bundle payBundle = new Bundle();
            payBundle.putInt("type", 1);
            payBundle.putBoolean("INTENT_TYPE_SHOW_OTHER_PAY", true);
            payBundle.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderBaseInfo);
            
            // If no deposit has been paid, PayGoodsActivity opens with a zero surplus; otherwise
            // PaymentIsActivity opens with the order's surplus amount. Both use
            // REQUEST_CODE_PAY_GOODS.
            if(mOrderBaseInfo.getIsPaidDeposit() == 0)
            {
                PayParamBean p = new PayParamBean(mOrderBaseInfo.getDepositTotal(), mOrderBaseInfo.getGoodsPayTotalAmount(), BigDecimal.ZERO,mOrderBaseInfo.getOrderId(),mOrderBaseInfo.getOrderAmount());
                p.setOrgTotalPrices( mOrderBaseInfo.getOrderAmount());
                payBundle.putSerializable("payBean", p);
				if(cdTime!=null){
					cdTime.cancel();
				}
                // The flag isPayDepositMore is added for truck, fitting, attach and car-loan
                // orders only.
                if(mOrderBaseInfo.getServiceType() == Constants.SERVICETYPE_TRUCK ||
                        mOrderBaseInfo.getServiceType() == Constants.SERVICETYPE_FITTING ||
                        mOrderBaseInfo.getServiceType() == Constants.SERVICETYPE_ATTACH ||
                        mOrderBaseInfo.getServiceType() == Constants.SERVICETYPE_CARLOAN
                        )
                {
                    payBundle.putBoolean("isPayDepositMore", true);
                }
                
                
                changeViewForResult(PayGoodsActivity.class, payBundle, REQUEST_CODE_PAY_GOODS);
            }
            else
            {
                PayParamBean p = new PayParamBean(mOrderBaseInfo.getDepositTotal(), mOrderBaseInfo.getGoodsPayTotalAmount(), mOrderBaseInfo.getSurplusAmount(),mOrderBaseInfo.getOrderId(),mOrderBaseInfo.getOrderAmount());
                payBundle.putSerializable("payBean", p);
				if(cdTime!=null){
					cdTime.cancel();
				}
                changeViewForResult(PaymentIsActivity.class, payBundle, REQUEST_CODE_PAY_GOODS);
            }
            break;

        default:
            break;
        }
        // The base class sees every click, after this class has handled it.
        super.onClick(v);

    }

    /**
     * 订单列表，商品列表控制
     */
    @Override
    public void orderControl(OrderListFragment.ORDER_GOTO_CODE controlCode, int position)
    {
        Bundle bundle = new Bundle();

        // The position indexes the summary's goods list; there is no range check, so it has to
        // match the adapter's rows.
        OrderAllGoodsDetailBean goodsDetailBean = mOrderBaseInfo.getOrderGoodsDto().get(position);

        bundle.putSerializable("OrderAllGoodsDetailBean", goodsDetailBean);
        bundle.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", mOrderBaseInfo);
        
        if(cdTime!=null)
        {
        	cdTime.cancel();
        }

        switch (controlCode)
        {
        case ORDER_DETAIL:

            // Chooses the goods-detail screen by service type; for other types nothing opens,
            // although the timer has already been cancelled.
            switch (mOrderBaseInfo.getServiceType())
            {
                case Constants.SERVICETYPE_TRUCK:

                    changeView(OrderCarGoodsDetailsActivity.class, bundle);
                    break;

                case Constants.SERVICETYPE_FITTING:

                    changeView(OrderFittingGoodsDetailActivity.class, bundle);

                    break;
                case Constants.SERVICETYPE_ATTACH:

                    changeView(OrderAttachGoodsDetailActivity.class, bundle);
                    break;

                case Constants.SERVICETYPE_CARLOAN:

                    changeView(OrderCarloanGoodsDetailsActivity.class, bundle);
                    break;
                
                case Constants.SERVICETYPE_LICENSE:
                    
                    changeView(OrderLicenseGoodsDetailsActivity.class, bundle);
                    break;

                default:
                    break;
            }

            break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
		// Every result stops the countdown, whatever its code or outcome.
		if(cdTime!=null){
			cdTime.cancel();
		}
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
            case REQUEST_CODE_PAY_AMOUNT:
            case REQUEST_CODE_PAY_GOODS:

                // 支付成功，返回上一级页面
                setResult(RESULT_OK);
                finish();
                break;

            case 32:
                // 确认收货成功，返回上一级
                setResult(RESULT_OK, data);
                finish();
                break;

            default:
                break;
            }
        }
    }

    /**
     * 
     * 悬浮dialog按钮按键监听
     */

    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener()
    {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
        {
            boolean flag = false;
            // Only the first back-key event closes the dialog, and it is marked as handled;
            // repeated events and other keys are passed on.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
            {
                if (textDialog != null)
                {
                    textDialog.dismiss();
                }
                flag = true;
            }
            return flag;
        }
    };
}
