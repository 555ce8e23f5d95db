/*
 * Pays an order through the Alipay SDK in two steps. getdata, bound to a view click, sends the pay
 * order id to the server to get order info. onSuccess stores the returned PayBean and calls pay,
 * which runs the SDK's blocking pay call on a background thread through ThreadManagerN. The SDK
 * result string is posted back to mHandler, which shows a success, pending or failure toast based
 * on the result status. A server failure with the price-changed code instead shows a dialog that
 * leads to the order list.
 */
package com.melrotra.ebs.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.pay.PayBean;
import com.melrotra.ebs.bean.pay.PayResult;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.ThreadManagerN;
import com.melrotra.ebs.widget.dialog.TextDialog;

import java.util.HashMap;
import java.util.Map;

public class AlipayActivity extends BaseActivity{
	/**
	 * Message codes that mHandler uses to tell a pay result from a check result.
	 */
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_CHECK_FLAG = 2;
	private PayParamBean mParamBean;
	private PayBean payBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alipay);
		// The launching intent must carry a bundle holding a serializable payBean, or this line
		// throws.
		mParamBean = (PayParamBean)getIntent().getBundleExtra("bundle").getSerializable("payBean");
	}
	
	/**
	 * Public with a View parameter so it can be bound as a click handler; the View is not used.
	 */
	public void getdata(View v){
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("payOrderId", mParamBean.getPayOrderId());
		map.put("payType", 103702);
		PromptManager.showProgressDialog(this, R.string.getting_order_info);
		// The reply is parsed as a PayBean and comes back under the ALIPAY request code.
		httpUtils.getOrderInfo(JSON.toJSONString(map), new JSONHttpResponseHandler<PayBean>(this,PayBean.class,ConsWhat.ALIPAY));
		
	}
	
	public void pay(View v){
		// Does nothing until order info has been fetched; onSuccess calls this with a null view.
		if(payBean!=null){
			Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					// 构造PayTask 对象
					PayTask alipay = new PayTask(AlipayActivity.this);
					// 调用支付接口，获取支付结果
					String result = alipay.pay(payBean.getZfbUrl());

					// PayTask.pay blocks, so it runs off the main thread and hands its result back
					// through mHandler instead of touching views here.
					Message msg = new Message();
					msg.what =  SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			
			ThreadManagerN.execute(payRunnable);
		}
	}
	
	
	/**
	 * Created while the activity is constructed on the main thread, so its messages are handled
	 * there and can show toasts.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				/**
				 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
				 */
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				LogUtils.d("smarhit", "alipay_resultInfo="+resultInfo);
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast(R.string.pay_success);
				} else if (TextUtils.equals(resultStatus, "8000")) {
					showToast(R.string.pay_result_is_confirm);
				} else {
					// 判断resultStatus 为非"9000"则代表可能支付失败
					// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					showToast(R.string.pay_fail);
				}
				break;
			}
			case SDK_CHECK_FLAG: {
				showToast(getString(R.string.test_result_is) + msg.obj);
				break;
			}
			default:
				break;
			}
		};
	};
	
	
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if(isFinishing()){
			return;
		}
		switch (what) {
		case ConsWhat.ALIPAY:
			super.onSuccess(what, status, entity);
			// Closes the progress dialog opened in getdata before the payment starts.
			PromptManager.closeProgressDialog();
			payBean = (PayBean) entity;
			pay(null);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if(isFinishing()){
			return;
		}
		switch (what) {
		case ConsWhat.ALIPAY:
			PromptManager.closeProgressDialog();
			switch (status) {
			// A changed price gets a one-button dialog whose confirm opens the order list; any
			// other status goes to the base handler.
			case ConsCode.BALANCE_PAY_PRICE_ISCHANGE:
				TextDialog textDialog = new TextDialog(this, "");
				textDialog.setBtnVisiable(false, true);
				textDialog.setContentText("订单价格变更");
				textDialog.setTitleBarVisiable(false);
				textDialog.setBtnClickListener(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						changeView(MyOrderActivity.class, null);

					}
				});
				textDialog.setBtnText(
						"", "确定");
				textDialog.show();
				break;
			default:
				super.onFail(what, status, ex);
				break;
			}
			break;
			
		default:
			break;
		}
	}
	
	
	/**
	 * Shows the SDK version string as a toast.
	 */
	public void getSDKVersion() {
		PayTask payTask = new PayTask(this);
		String version = payTask.getVersion();
		showToast(version);
	}

}
