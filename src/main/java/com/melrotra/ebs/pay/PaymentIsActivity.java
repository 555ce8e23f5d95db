/*
 * Runs a checkout screen where the user enters how much of an order to pay now and settles it by
 * balance, Alipay, WeChat Pay, the method behind payZhongsy, or by asking another member to pay.
 * onCreate reads the order's pay parameters from the launching intent, and initView wires the
 * amount field and the method selectors, which record the choice in payType. Confirm routes to one
 * request method, each posting the order id and the typed amount to payGoods with a distinct what
 * code. onSuccess then dispatches on that code, either launching a third-party SDK or finishing.
 * Balance payment and payer selection go through child activities, and their results come back in
 * onActivityResult.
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
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BasePayActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.order.OrderAllBean;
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
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.utils.ToolUtils;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentIsActivity extends BasePayActivity {
    /**
     * 支付宝有关
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Nothing in this class sends this code; the handler only shows its payload as a test result
     * toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    private TextView tv_subscription, tv_total, tv_payables;
    private NestRadioGroup layout_nestrg;
    private Button btn_confirm, btn_detail;
    private EditText et_this_tranche;
    private OrderAllBean mOrderAllBean;
    private TextView tv_otherPay;
    /**
     * Request code for choosing another payer, kept distinct from the 0x100 code used for balance
     * payment so onActivityResult can tell the results apart.
     */
    private final int ACTIVITYREQUESTCODE_OTHERPAY = 32;
    /**
     * Once non-null, confirm sends a pay-on-behalf request instead of using the selected pay
     * method.
     */
    private MemberBean otherPay;
    /**
     * Stays -1 until OtherPayActivity returns a payWayCode, and is sent as paymentUserType.
     */
    private int payWayCode = -1;

    /**
     * Built during activity construction on the main thread, so Alipay results posted from the
     * worker thread in pay() are handled on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the raw result string returned by PayTask.pay.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();

                    LogUtils.d("smarhit", "alipay_resultInfo=" + resultInfo);

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showToast(R.string.pay_success);
                        // RESULT_OK tells the launching screen the order was paid; pending and
                        // failed results keep this screen open for a retry.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            showToast(R.string.pay_result_is_confirm);
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            showToast(R.string.pay_fail);
                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG:
                    showToast(getString(R.string.test_result_is) + msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paymentis);

        // The WeChat API object is created and registered here, before any request, because
        // payWeixin checks it and onSuccess sends PayReq through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");

        // The launching intent must carry a "bundle" extra with a PayParamBean under "payBean", or
        // the lines below fail; the OrderAllBean entry may be missing.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        payParamBean = (PayParamBean) bundle.getSerializable("payBean");
        mOrderAllBean = (OrderAllBean) bundle.getSerializable(OrderAllBean.class.getName());

        setTitle(getString(R.string.checkstand));

        // initView must run after payParamBean is set, because the amount watcher it installs
        // reads the surplus amount as its upper limit.
        initView();
        if (mOrderAllBean == null)
            btn_detail.setVisibility(View.GONE);
        // Shows the part already paid as total minus remaining surplus; e.g. a total of 500 with
        // 300 left shows "200元".
        tv_subscription.setText(Arith.subtract(payParamBean.getTotalPrices(), payParamBean.getSurplusAmount()) + "元");
        tv_total.setText(Arith.numberFormat(payParamBean.getOrgTotalPrices()) + "元");
        tv_payables.setText(Arith.numberFormat(payParamBean.getSurplusAmount()) + "元");

    }

    private void initView() {
        tv_total = (TextView) findViewById(R.id.tv_total);
        et_this_tranche = (EditText) findViewById(R.id.et_this_tranche);
        // The watcher caps input at the remaining surplus amount and uses this_pay_amount_limit as
        // its message.
        et_this_tranche.addTextChangedListener(new MoneyTextWatcher(et_this_tranche, payParamBean.getSurplusAmount(),
                R.string.this_pay_amount_limit));
        et_this_tranche.setFilters(new InputFilter[]{new MoneyInputFilter()});
        tv_payables = (TextView) findViewById(R.id.tv_payables);

        layout_balance_pay = (LinearLayout) findViewById(R.id.layout_balance_pay);
        layout_alipay = (LinearLayout) findViewById(R.id.layout_alipay);
        layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
        layout_zhongsy = (LinearLayout) findViewById(R.id.layout_zhongsy);
        tv_subscription = (TextView) findViewById(R.id.tv_subscription);
        layout_nestrg = (NestRadioGroup) findViewById(R.id.layout_nestrg);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_detail = (Button) findViewById(R.id.btn_detail);
        tv_otherPay = (TextView) findViewById(R.id.tv_otherpay);
        layout_nestrg.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(NestRadioGroup group, int checkedId) {
                // An id not listed below keeps the value 0, which is the balance method.
                int tppayType = 0;
                switch (checkedId) {
                    case R.id.cb_alipay_pay:
                        tppayType = 1;
                        break;
                    case R.id.cb_balance_pay:
                        tppayType = 0;
                        break;
                    case R.id.cb_weixin_pay:
                        tppayType = 2;
                        break;
                    case R.id.cb_zhongsy_pay:
                        tppayType = 3;
                        break;
                }
                // 不准切换支付方式
                if (payType == tppayType) {
                    // When the checked id maps to the current method, the box is checked again if
                    // it is no longer checked.
                    CheckBox cbx = (CheckBox) group.findViewById(checkedId);
                    if (!cbx.isChecked())
                        cbx.setChecked(true);
                }
                payType = tppayType;
            }
        });
        btn_detail.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        layout_balance_pay.setOnClickListener(this);
        layout_alipay.setOnClickListener(this);
        layout_weixin.setOnClickListener(this);
        layout_zhongsy.setOnClickListener(this);

        // Paying on someone else's behalf is hidden by default and shown only for the member type
        // tested below.
        findViewById(R.id.layout_otherpay).setVisibility(View.GONE);
        // Requires a cached MemberEntity with member info; a missing one throws here.
        MemberBean mMember = ((MemberEntity) SerializableInterface.getObject(this, MemberEntity.class.getName())).getMemberInfo();
        // 会员类型为102403时显示otherpay选项
        if (mMember.getType() == 102403L) {
            findViewById(R.id.layout_otherpay).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_confirm:
                // Every pay path needs an amount, so an empty field stops confirm before any
                // method is tried.
                if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
                    EBSApplication.showToast(R.string.ple_input_this_pay_amount);
                    return;
                }
                // 若支付给别人
                if (otherPay != null) {
                    payOtherPay();
                    return;
                }
                // 若勾选了余额支付
                if (payType == 0) {
                    // The balance flow continues only when isGotoPayPassword returns false.
                    if (!UserCacheShared.getInstance(this).isGotoPayPassword(this)) {
                        if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
                            EBSApplication.showToast(R.string.ple_input_pay_amount);
                            return;
                        }
                        // The raw text is parsed as a BigDecimal and put, with type 2, into the
                        // same bundle the screen was launched with, for BalancePayActivity.
                        BigDecimal money = new BigDecimal(et_this_tranche.getText().toString());
                        Bundle bundle = getIntent().getBundleExtra("bundle");
                        bundle.putInt("type", 2);
                        bundle.putSerializable("INTENT_AMOUNT", money);
                        // Only a positive amount opens balance payment; "0" or "0.00" shows the
                        // limit toast.
                        if (Arith.gtZero(money)) {
                            // The result comes back to onActivityResult under 0x100.
                            changeViewForResult(BalancePayActivity.class, bundle, 0x100);
                        } else {
                            ToolUtils.showToast(this, getString(R.string.stages_pay_amount_limit));
                        }
                    }
                } else if (payType == 1) {
                    payAlipay();
                } else if (payType == 2) {
                    payWeixin();
                } else if (payType == 3) {
                    payZhongsy();
                }
                break;
            case R.id.btn_detail:
                Class<?> c = PayDetailActivity.class;
                Bundle bundle = getIntent().getBundleExtra("bundle");
                // The detail screen receives the same bundle this screen was launched with.
                changeView(c, bundle);
                break;
            case R.id.layout_alipay:
                // Tapping a row selects its method and checks the CheckBox that must be the row's
                // third child (index 2).
                payType = 1;
                ((CheckBox) layout_alipay.getChildAt(2)).setChecked(true);
                break;
            case R.id.layout_balance_pay:
                payType = 0;
                ((CheckBox) layout_balance_pay.getChildAt(2)).setChecked(true);
                break;
            case R.id.layout_otherpay:
                Bundle bdl = new Bundle();
                bdl.putSerializable(OrderAllBean.class.getName(), mOrderAllBean);
                // Requires mOrderAllBean, which is null when the intent carried no order bean.
                bdl.putInt("SERVICETYPE", mOrderAllBean.getServiceType());
                // The chosen payer comes back through onActivityResult into setOtherPay.
                changeViewForResult(OtherPayActivity.class, bdl, ACTIVITYREQUESTCODE_OTHERPAY);
                break;
            case R.id.layout_weixin:
                payType = 2;
                ((CheckBox) layout_weixin.getChildAt(2)).setChecked(true);
                break;
            case R.id.layout_zhongsy:
                payType = 3;
                ((CheckBox) layout_zhongsy.getChildAt(2)).setChecked(true);
                break;
        }
    }

    /**
     * 调用支付宝支付
     *
     */
    private void pay() {
        // payBean is set by onSuccess just before this call; without it nothing is launched.
        if (payBean != null) {
            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(PaymentIsActivity.this);
                    // PayTask.pay blocks until the Alipay flow ends and returns its result string,
                    // which is posted to mHandler as SDK_PAY_FLAG.
                    String result = alipay.pay(payBean.getZfbUrl());
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            };

            // 必须异步调用
            ThreadManagerN.execute(payRunnable);
        }
    }

    @Override
    public void onSuccess(int what, int status, BaseBean entity) {
        // A response arriving after the screen has started finishing is dropped, so no SDK is
        // launched or toast shown on a closing activity.
        if (isFinishing()) {
            return;
        }
        super.onSuccess(what, status, entity);
        // what is the code passed to the response handler by the request method that started the
        // call.
        switch (what) {
            case ConsWhat.APLIYPLAY:
                // 支付宝支付
                payBean = (PayBean) entity;
                pay();
                break;
            case ConsWhat.WEIXINPAY:
                // 微信支付
                PayReq req = new PayReq();
                ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean) entity;
                try {
                    // The server data is a JSON string whose keys are copied one by one into the
                    // WeChat PayReq.
                    JSONObject json = new JSONObject(baseDataBean.getData());
                    req.appId = json.getString("appId");
                    req.partnerId = json.getString("partnerId");
                    req.prepayId = json.getString("prepayId");
                    req.nonceStr = json.getString("nonceStr");
                    req.timeStamp = json.getString("timeStamp");
                    req.packageValue = json.getString("packageValue");
                    req.sign = json.getString("sign");
                    req.extData = "app data"; // optional
                    // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                    api.sendReq(req);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ConsWhat.ZAHONGSYPAY:
                gotoZhongsy((PayBean) entity);
                break;
            // 支付给他人
            case ConsWhat.OTHER_PAY:
                showToast(R.string.other_pay_wait_notify);
                // Finishes without setting RESULT_OK, because the other member has yet to pay.
                finish();
                break;
        }
    }

    @Override
    public void onFail(int what, int status, AppException ex) {
        if (isFinishing()) {
            return;
        }
        // The progress dialog is closed first, since every request shows one before it starts.
        PromptManager.closeProgressDialog();
        switch (status) {
            // A changed price gets a dialog whose single confirm button opens the order list;
            // other statuses fall back to the base handling.
            case ConsCode.BALANCE_PAY_PRICE_ISCHANGE:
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
                break;
            default:
                super.onFail(what, status, ex);
                break;
        }
    }

    /**
     * 其他人支付
     */
    public void payOtherPay() {
        // Callers reach this only with otherPay non-null, since its id is read below.
        if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
            EBSApplication.showToast(R.string.ple_input_pay_amount);
        } else {
            HttpUtils httpUtils = HttpUtils.getInstance(this);
            Map<String, String> map = new HashMap<>();
            map.put("orderId", payParamBean.getOrderId());
            // Every value here is a string, and the amount is sent as typed; payWayCode is -1 if
            // the payer screen returned no code.
            map.put("isInstead", "1");
            map.put("paymentUserId", Long.toString(otherPay.getId()));
            map.put("paymentUserType", Integer.toString(payWayCode));
            map.put("payAmount", et_this_tranche.getText().toString());
            PromptManager.showProgressDialog(this, R.string.waitting);
            // On success this leads to the OTHER_PAY case in onSuccess.
            httpUtils.payGoods(JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.OTHER_PAY));
        }
    }

    /**
     * 支付宝支付
     */
    public void payAlipay() {
        if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
            EBSApplication.showToast(R.string.ple_input_pay_amount);
        } else {
            HttpUtils httpUtils = HttpUtils.getInstance(this);
            Map<String, Object> map = new HashMap<>();
            map.put("orderId", payParamBean.getOrderId());
            // Each method sends its own fixed payType code along with the order id and the amount
            // text as typed.
            map.put("payType", 103702);
            map.put("payAmount", et_this_tranche.getText().toString());
            PromptManager.showProgressDialog(this, R.string.getting_order_info);
            // Success arrives in onSuccess as APLIYPLAY, which stores the PayBean and starts
            // pay().
            httpUtils.payGoods(JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.APLIYPLAY));
        }
    }

    private void payWeixin() {
        // 先判断是否支持微信支付
        if (CommUtil.isSupportWeixin(api)) {
            if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
                EBSApplication.showToast(R.string.ple_input_pay_amount);
            } else {
                HttpUtils httpUtils = HttpUtils.getInstance(this);
                Map<String, Object> map = new HashMap<>();
                map.put("orderId", payParamBean.getOrderId());
                map.put("payType", 103701);
                map.put("payAmount", et_this_tranche.getText().toString());
                // 获取ip地址
                map.put("spbillCreateIp", NetWorkUtils.getLocalIpAddress(this));
                PromptManager.showProgressDialog(this, getString(R.string.is_paying));
                httpUtils.payGoods(JSON.toJSONString(map),
                        new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.WEIXINPAY));
            }
        } else {
            showToast(R.string.wx_not_support);
        }
    }

    /**
     * 中石油支付
     */
    private void payZhongsy() {
        if (TextUtils.isEmpty(et_this_tranche.getText().toString())) {
            EBSApplication.showToast(R.string.ple_input_pay_amount);
        } else {
            HttpUtils httpUtils = HttpUtils.getInstance(this);
            Map<String, Object> map = new HashMap<>();
            map.put("orderId", payParamBean.getOrderId());
            map.put("payType", 103708);
            map.put("payAmount", et_this_tranche.getText().toString());
            PromptManager.showProgressDialog(this, R.string.pls_waiting);
            // Success arrives as ZAHONGSYPAY and is handed to gotoZhongsy.
            httpUtils.payGoods(JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.ZAHONGSYPAY));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens leave this screen unchanged.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case ACTIVITYREQUESTCODE_OTHERPAY:
                    setOtherPay(data);
                    break;
                // 余额支付
                case 0x100:
                    // Reads a flag from this screen's own launch bundle, not from the returned
                    // intent.
                    boolean isGotoOrderList = getBundleExtra("bundle").getBoolean("INTENT_GOTO_ORDER_LIST");
                    // 余额支付后返回手机收银台并跳转到订单列表
                    if (isGotoOrderList) {
                        changeView(MyOrderActivity.class, null);
                        finish();
                    }
                    // Both paths end by reporting RESULT_OK and closing, so the caller sees the
                    // order as paid.
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:

                    break;

            }
        }
    }

    // 设置是否给其他人支付，支付给其他人时隐藏一些参数
    private void setOtherPay(Intent data) {
        // A null result intent changes nothing, so the pay method section stays visible.
        if (data != null) {
            String payWay = data.getStringExtra("payWay");
            // The code defaults to -1 when the result carries none.
            payWayCode = data.getIntExtra("payWayCode", -1);
            otherPay = (MemberBean) data.getSerializableExtra(MemberBean.class.getName());
            if (otherPay != null) {
                String s;
                // The shown name falls back from real name to nickname to phone; e.g. no real name
                // and nickname "Lee" with payWay "WeChat" shows "WeChat Lee".
                if (TextUtils.isEmpty(otherPay.getRealname())) {
                    if (TextUtils.isEmpty(otherPay.getNickname())) {
                        s = otherPay.getTelphone();
                    } else {
                        s = otherPay.getNickname();
                    }
                } else
                    s = otherPay.getRealname();
                tv_otherPay.setText(payWay + " " + s);
            } else {
                tv_otherPay.setText("未使用");
            }
            // The section is hidden whenever a result intent arrives, even if it held no payer, so
            // payType can no longer be chosen.
            findViewById(R.id.pay_layout).setVisibility(View.GONE);
        }
    }

    @Override
    protected void showOperateSuccess() {
        // Ends the same way as an Alipay success: toast, RESULT_OK, then finish.
        showToast(R.string.pay_success);
        setResult(RESULT_OK);
        finish();
    }
}
