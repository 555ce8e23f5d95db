/*
 * Lets the user pick one of three recharge channels for an amount passed in through the intent,
 * asks the server to create a recharge order, then hands the server's reply to the matching
 * payment SDK. The payType field is shared state: the radio group and the row clicks set it, and
 * btn_next reads it to choose payAlipay, payWeixin or payZhongsy. Each request goes through
 * HttpUtils.recharge with a handler tagged by a ConsWhat code, and onSuccess routes on that code.
 * For WeChat it builds a PayReq from the reply's JSON and sends it through api. For Alipay it runs
 * PayTask on a worker thread and posts the raw result back to mHandler. For the third channel it
 * calls gotoZhongsy.
 */
package com.melrotra.ebs.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.bean.pay.PayBean;
import com.melrotra.ebs.bean.pay.PayResult;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.AccountResultActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.NetWorkUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.widget.view.NestRadioGroup;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值方式选择页
 */
public class PayWayActivity extends BasePayActivity {
	
	/** 支付金额 */
	private BigDecimal money;
	private TextView tv_recharge_money;
	private NestRadioGroup layout_nestrg;
	private Button btn_next;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payway);
		
		// The WeChat API object is created and registered here, before any click, because
		// payWeixin checks support through it and onSuccess sends the request through it.
		api = WXAPIFactory.createWXAPI(PayWayActivity.this, "WX_APP_ID_PLACEHOLDER",false);
		api.registerApp("WX_APP_ID_PLACEHOLDER");
		
		// initview must run before initData, because initData writes the amount into
		// tv_recharge_money, which initview looks up.
		initview();
		initData();
		createHintDialog(R.string.zsy_recharge_content);
	}

	/**初始化控件*/
	private void initview() {
		setTitle(R.string.title_please_select_a_prepaid_phone);
		tv_recharge_money = (TextView) findViewById(R.id.tv_recharge_money);
		layout_alipay = (LinearLayout) findViewById(R.id.layout_alipay);
		layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
		btn_next = (Button) findViewById(R.id.btn_next);
		layout_nestrg = (NestRadioGroup) findViewById(R.id.layout_nestrg);
		layout_alipay = (LinearLayout) findViewById(R.id.layout_alipay);
		layout_weixin = (LinearLayout) findViewById(R.id.layout_weixin);
		layout_zhongsy = (LinearLayout) findViewById(R.id.layout_zhongsy);
		
		layout_nestrg
				.setOnCheckedChangeListener(new NestRadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(NestRadioGroup group,
							int checkedId) {
						// If the checked id matches none of the three boxes, tppayType stays 0, so
						// payType becomes 0 and btn_next shows the choose-a-method toast.
						int tppayType = 0;
						switch (checkedId) {
						case R.id.cb_alipay_pay:
							tppayType = 1;
							break;
						case R.id.cb_weixin_pay:
							tppayType = 2;
							break;
						case R.id.cb_zhongsy_pay:
							tppayType = 3;
							break;
						}
						// 再次选中同一项时保持勾选状态
						if (payType == tppayType) {
							CheckBox cbx = (CheckBox) group.findViewById(checkedId);
							if(!cbx.isChecked()){
								cbx.setChecked(true);
							}
						}
						// Here 1 means Alipay, 2 WeChat and 3 the third channel, the same codes
						// onClick dispatches on.
						payType = tppayType;
					}
				});
		layout_alipay.setOnClickListener(this);
		layout_weixin.setOnClickListener(this);
		layout_zhongsy.setOnClickListener(this);
		btn_next.setOnClickListener(this);
	}

	private void initData() {
		// Without this bundle, money and the amount label are left unset.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			money = (BigDecimal) bundle.getSerializable("money");
			// BigDecimal keeps its scale, so an amount of 50.00 shows as "50.00元".
			tv_recharge_money.setText(money + "元");
		}
	}

	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			if (payType == 1) {
				payAlipay();
			} else if (payType == 2) {
				payWeixin();
			} else if (payType == 3) {
				payZhongsy();
			} else {
				EBSApplication.showToast(R.string.ple_input_recharge_way);
			}
			break;
		case R.id.layout_alipay:
			// Tapping the whole row selects its method directly and ticks the row's checkbox,
			// which is taken to be the row's third child (index 2).
			payType = 1;
			((CheckBox) layout_alipay.getChildAt(2)).setChecked(true);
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

	/** 处理支付异步解析 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// This case carries the raw result string that payRunnable gets from PayTask.
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultInfo = payResult.getResult();
				LogUtils.d("smarhit", "alipay_resultInfo="+resultInfo);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为"9000"则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					
					//支付完成
					EBSApplication.getInstance().finishActivity(RechargeActivity.class);
					EBSApplication.getInstance().finishActivity(AccountResultActivity.class);
					finish();
					showToast(R.string.recharge_success);
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						// A pending result only shows a toast and leaves the page open.
						showToast(R.string.recharge_result_is_confirm);
					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						showToast(R.string.pay_fail);
						PromptManager.closeProgressDialog();
					}
				}
				break;
			case 2:
				// The message object is appended to the test-result text.
				showToast(getString(R.string.test_result_is) + msg.obj);
				break;
			default:
				break;
			}
		};
	};

	/** 调取支付宝接口 */
	private Runnable payRunnable = new Runnable() {
		@Override
		public void run() {
			// 构造PayTask 对象
			PayTask alipay = new PayTask(PayWayActivity.this);
			// 调用支付接口，获取支付结果
			String result = alipay.pay(payBean.getZfbUrl());

			Message msg = new Message();
			msg.what = 1;
			msg.obj = result;
			// The handler was created with this activity on the main thread, so the result is
			// handled on the UI thread.
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * 调起Alipay
	 */
	private void pay() {
		// payBean is set only by an APLIYPLAY reply in onSuccess.
		if (payBean != null) {
			ThreadManagerN.execute(payRunnable);
		}
	}

	@Override
	public void onSuccess(int what, int status, final BaseBean entity) {
		// A reply that arrives after the activity has started finishing is dropped before the base
		// class handles it.
		if (isFinishing()) 
			return;
		super.onSuccess(what, status, entity);
		
		System.out.println("onSuccess+" + entity.toString());
		
		switch (what) {
		
		case ConsWhat.WEIXINPAY:
			final PayReq req = new PayReq();
			ResponseBaseDataBean baseDataBean = (ResponseBaseDataBean)entity;
			try {
				// If any field is missing, a JSONException is thrown and the WeChat request is
				// never sent. The dialog is then closed and the user is told the payment failed.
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
				e.printStackTrace();
				PromptManager.closeProgressDialog();
				showToast(R.string.pay_fail);
			}
			break;
		case ConsWhat.APLIYPLAY:
			// The bean is kept in a field because payRunnable reads it later on the worker thread.
			payBean = (PayBean) entity;
			pay();
			break;
		case ConsWhat.ZAHONGSYPAY:
			gotoZhongsy((PayBean) entity);
			break;
		}
	}

	/**
	 * 支付宝方式充值
	 */
	public void payAlipay() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String,Object> map = new HashMap<String, Object>();
		// The amount goes out as BigDecimal text, for example "50.00". The memberId comes from the
		// MemberEntity stored under its class name.
		map.put("rechargeAmount", this.money.toString());
		map.put("memberId", ((MemberEntity)SerializableInterface.getObject(this.getApplicationContext(), "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo().getId());
		// Each channel sends its own rechargeType code: this one here, 103701 for WeChat and
		// 103708 for the third channel.
		map.put("rechargeType", 103702);
		map.put("paySource", "");
		System.out.println("payAlipay" + map.toString());
		// fastjson turns the map into JSON. The APLIYPLAY tag makes onSuccess parse the reply as a
		// PayBean and start Alipay.
		httpUtils.recharge(com.alibaba.fastjson.JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.APLIYPLAY));
	}
	/**
	 * 微信方式充值
	 */
	private void payWeixin() {
		// An order is requested only when WeChat is supported. Otherwise only a toast shows and no
		// progress dialog is opened.
		if (CommUtil.isSupportWeixin(api)) {
			PromptManager.showProgressDialog(this, R.string.pls_waiting);
			HttpUtils httpUtils = HttpUtils.getInstance(this);
			Map<String,Object> map = new HashMap<String, Object>();
			map.put("memberId", ((MemberEntity)SerializableInterface.getObject(this.getApplicationContext(), "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo().getId());
			map.put("rechargeAmount", this.money.toString());
			map.put("rechargeType", 103701);
			map.put("paySource", "");
			// Only the WeChat request also sends the device's local IP address.
			map.put("spbillCreateIp", NetWorkUtils.getLocalIpAddress(this));
			// The reply is parsed as ResponseBaseDataBean, whose data field holds raw JSON that
			// onSuccess reads field by field.
			httpUtils.recharge(com.alibaba.fastjson.JSON.toJSONString(map), new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class, ConsWhat.WEIXINPAY));
		} else {
			showToast(R.string.wx_not_support);
		}
	}
	
	/**
	 * zsy方式充值
	 */
	private void payZhongsy() {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("rechargeAmount", money.toString());
		map.put("memberId", ((MemberEntity)SerializableInterface.getObject(this.getApplicationContext(), "com.melrotra.ebs.bean.entity.MemberEntity")).getMemberInfo().getId());
		map.put("rechargeType", 103708);
		map.put("paySource", "");
		// The ZAHONGSYPAY tag makes onSuccess pass the reply's PayBean to gotoZhongsy.
		httpUtils.recharge(com.alibaba.fastjson.JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this, PayBean.class, ConsWhat.ZAHONGSYPAY));
	}



	@Override
	public void onFail(int what, int status, AppException ex) {
		// This uses the same finishing guard as onSuccess.
		if (isFinishing()) 
			return;
		super.onFail(what, status, ex);
	}

	@Override
	protected void showOperateSuccess() {
		showToast(R.string.recharge_success);
		// This opens MainActivity with no extras after the success toast.
		changeView(MainActivity.class, null);
	}
	
}
