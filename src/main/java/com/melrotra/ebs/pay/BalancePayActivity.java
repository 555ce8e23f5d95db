/*
 * Pays with the account balance after the user enters a pay password. onCreate reads the pay
 * parameters, an amount and a type from the intent bundle and shows the price. The confirm button
 * opens a full-width dialog holding a PayPasswordView, whose submit calls payBalance. payBalance
 * picks the request body and endpoint by type: 0 balance, 1 deposit, 2 goods. On failure, password
 * errors show a TextDialog whose two buttons come back through onClick as btn_cancel (forget
 * password) and btn_sure. A changed price finishes stacked activities and opens the order list.
 * Success resets the password error count and returns RESULT_OK.
 */
package com.melrotra.ebs.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.personal.ForgetPwdActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ConsCode;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.Md5Utils;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.dialog.TextDialog;
import com.melrotra.ebs.widget.pay.PayPasswordView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 快市余额支付
 */

public class BalancePayActivity extends BaseActivity {
	private Button btn_confirm;
	/**
	 * Kept so isOtherMessagePay can read its flag later; null if the activity was launched without
	 * one.
	 */
	private Bundle bundle;
	private PayParamBean mPayParamBean;
	private TextView tv_prices;
	private PayPasswordView payPasswordView;
	private Dialog dialog;
	//支付类型(0是支付余量，1是支付保证金,2是商品支付)
	private int type;
	/**
	 * Used only when type is 2; for other types the amount comes from mPayParamBean.
	 */
	private BigDecimal payAmount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_pay);
		bundle = getIntent().getBundleExtra("bundle");
		if(bundle!=null){
			mPayParamBean = (PayParamBean)bundle.getSerializable("payBean");
			payAmount = (BigDecimal) bundle.getSerializable("INTENT_AMOUNT");
			// type defaults to 0 when the key is absent.
			type = bundle.getInt("type", 0);
		}
		
		setTitle(R.string.title_the_balance_payment);
		btn_confirm = (Button) findViewById(R.id.btn_confirm);
		tv_prices = (TextView) findViewById(R.id.tv_prices);
		// Example: with type 2 the screen shows payAmount formatted plus 元; any other type shows
		// the bean's amount payable.
		if(type != 2){
			tv_prices.setText(Arith.numberFormat(mPayParamBean.getAmountPayable())+ "元");
		}else{
			tv_prices.setText(Arith.numberFormat(payAmount)+ "元");
		}
		
		btn_confirm.setOnClickListener(this);
	}
	
	/**
	 * True only when the bundle carries INTENT_OTHER_PAY_MESSAGE set to true; type-0 payments then
	 * leave out the amount.
	 */
	private boolean isOtherMessagePay() {
		return bundle != null && bundle.getBoolean("INTENT_OTHER_PAY_MESSAGE");
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_confirm:
			// If isGotoPayPassword returns true, the flow stops here before any dialog opens.
			if(UserCacheShared.getInstance(this).isGotoPayPassword(this))
				return;
			String prices;
			if(type != 2){
				prices = Arith.numberFormat(mPayParamBean.getAmountPayable());
			}else{
				prices = Arith.numberFormat(payAmount);
			}
			// One Dialog is reused across clicks, and its content is replaced by a fresh
			// PayPasswordView each time.
			if (dialog == null) {
				dialog = new Dialog(this, R.style.MyDialog);
			}
			payPasswordView = PayPasswordView.getInstance(prices, this,new PayPasswordView.OnPayListener() {
				
				@Override
				public void onSurePay(String password) {
					payBalance(password);
				}
				
				@Override
				public void onCancelPay() {
					dialog.dismiss();
				}
			});
			dialog.setContentView(payPasswordView.getView());
			dialog.show();
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// The attributes are changed after show, setting the window width to
			// DensityUtil.getWidth.
			lp.width = DensityUtil.getWidth(this);// 宽度
			dialogWindow.setAttributes(lp);
			break;
		// These two ids come from the TextDialog built in getTextDialog, which registers this
		// activity for both of its buttons.
		case R.id.btn_sure:
			//支付密码的确定回调事件
			textDialog.dismiss();
			// PayPasswordView.checkErrCount decides whether the password view is cancelled or only
			// the outer dialog is dismissed.
			if(PayPasswordView.checkErrCount())
				payPasswordView.cancel();
			else
				dialog.dismiss();
			break;
		case R.id.btn_cancel:
			//忘记密码的回调事件
			textDialog.dismiss();
			// This local bundle shadows the field; type 2 is passed to ForgetPwdActivity.
			Bundle bundle = new Bundle();
			bundle.putInt("type", 2);
			changeView(ForgetPwdActivity.class, bundle);
			if(payPasswordView!=null)
				payPasswordView.cancel();
			break;
		}
		
	}
	
	/**
	 * 支付按钮操作
	 */
	private void payBalance(String password) {
		PromptManager.showProgressDialog(this, R.string.is_paying);
		HttpUtils httpUtils = HttpUtils.getInstance(this);
		Map<String,Object> map = new HashMap<String,Object>();
		//0是支付余量
		if(type == 0){
			map.put("payOrderId", mPayParamBean.getPayOrderId());
			//不是其他人帮您支付
			if(!isOtherMessagePay()){
				map.put("payDepositAmount", mPayParamBean.getAmountPayable());
			}
		//1是支付保证金
		}else if(type == 1){
			map.put("orderId", mPayParamBean.getOrderId());
			map.put("payDepositAmount", mPayParamBean.getAmountPayable());
		//2是商品支付
		}else if(type == 2){
			map.put("orderId", mPayParamBean.getOrderId());
			// Goods payment sends the amount as a string, e.g. a BigDecimal of 12.50 becomes
			// "12.50".
			map.put("payAmount", payAmount+"");
		}
		map.put("payType", 103704);//快市余额支付
		// The password is sent only after Md5Utils.md5 with a second argument of 3.
		map.put("passWord", Md5Utils.md5(password, 3));
		// All three endpoints use the request code BALANCE_PAY, so onSuccess and onFail handle
		// them alike.
		if(type == 0){
			httpUtils.payBlance(JSON.toJSONString(map),new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.BALANCE_PAY));
		}else if(type == 1){
			httpUtils.payDeposit(JSON.toJSONString(map), new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.BALANCE_PAY));
		}else if(type == 2){
			httpUtils.payGoods(JSON.toJSONString(map),new JSONHttpResponseHandler<ResponseBaseDataBean>(this,ResponseBaseDataBean.class,ConsWhat.BALANCE_PAY));
		}
		
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if(isFinishing()){
			return;
		}
		switch (what) {
		case ConsWhat.BALANCE_PAY:
			super.onSuccess(what, status, entity);
			PromptManager.showToast(this, R.string.pay_success);
			// Resets the static error counter in PayPasswordView so the next payment starts from
			// zero.
			PayPasswordView.curErrCount = 0;
			setResult(RESULT_OK);
			finish();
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
		String buttonText ;
		switch (what) {
		case ConsWhat.BALANCE_PAY:
			PromptManager.closeProgressDialog();
			switch (status) {
			// Both password statuses reuse getTextDialog with the server's message; only the right
			// button's text differs.
			case ConsCode.PASSWORD_RE_INPUT:
				buttonText = getString(R.string.ple_retry_input);
				getTextDialog(buttonText, ex.getMessage());
				break;
			case ConsCode.PASSWORD_CONFIRM:
				buttonText = getString(R.string.sure);
				getTextDialog(buttonText, ex.getMessage());
				break;
			case ConsCode.BALANCE_PAY_PRICE_ISCHANGE:
				// A new dialog replaces the field, so its confirm runs the anonymous listener
				// below rather than this activity's onClick.
				textDialog = new TextDialog(BalancePayActivity.this, "");
				textDialog.setBtnVisiable(false, true);
				textDialog.setContentText(getString(R.string.price_change));
				textDialog.setTitleBarVisiable(false);
				textDialog.setBtnClickListener(null, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Removes and finishes activities from the top of the application's list
						// until only the first remains, then opens the order list. Example: with
						// three entries, the last two are finished.
						while (EBSApplication.getInstance().getActivityList()
								.size() > 1) {
							EBSApplication
									.getInstance()
									.getActivityList()
									.remove(EBSApplication
											.getInstance().getActivityList()
											.size() - 1).finish();
						}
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
	 * Shared by getTextDialog and the price-change case; only the getTextDialog version routes its
	 * buttons to onClick.
	 */
	private TextDialog textDialog;
	private void getTextDialog(String buttonText, String contentText){
		// Created once and reused; the key listener is attached only when it is created.
		if(textDialog == null){
			textDialog = new TextDialog(BalancePayActivity.this, "");
			textDialog.setOnKeyListener(keylistener);
		}
		textDialog.setBtnVisiable(true, true);
		textDialog.setContentText(contentText);
		textDialog.setTitleBarVisiable(false);
		textDialog.setBtnClickListener(this, this);
		textDialog.setBtnText(getString(R.string.forget_pwd),
				buttonText);
		textDialog.show();
	}
	
	/**
	 * A Back key event with repeat count 0 closes both the text dialog and the password dialog and
	 * consumes the key; other events are passed on.
	 */
	private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK
					&& event.getRepeatCount() == 0) {
				if(textDialog!=null)
					textDialog.dismiss();
				if(BalancePayActivity.this.dialog!=null)
					BalancePayActivity.this.dialog.dismiss();
				return true;
			} else {
				return false;
			}
		}
	};
}
