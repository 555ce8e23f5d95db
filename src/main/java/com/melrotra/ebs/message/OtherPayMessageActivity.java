/*
 * Shows a pay-on-behalf request that arrived as a message, and lets the user pay it or refuse it.
 * onCreate reads the MessageBean, binds the views, and asks the server for the detail by the
 * message's related id. When that reply arrives, onSuccess stores it in otherBean and fills the
 * text and buttons according to its state. Both buttons do nothing until otherBean is set. Paying
 * opens PayGoodsActivity for a result, and a RESULT_OK from it closes this screen with RESULT_OK.
 * Refusing posts state 2 and closes the screen after the success reply.
 */
package com.melrotra.ebs.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.MessageBean;
import com.melrotra.ebs.bean.PayParamBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.pay.OrderInfoInsteadDto;
import com.melrotra.ebs.bean.pay.OtherPayBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.utils.StringUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 代付款
 */
public class OtherPayMessageActivity extends BaseActivity {

	/**
	 * Request code that onActivityResult matches to recognise the reply from PayGoodsActivity.
	 */
	private static final int ACTIVITYREQUESTCODE_PAYFOR = 36;

	private TextView tvCurTime;// 当前时间
	private TextView tvMoney;// 总金额
	private TextView tvMessage;// 关联信息
	private TextView tvName;// 客户
	private TextView tvDetail;// 订单信息
	private TextView tvDate;// 订单时间
	private Button btn_refuse, btn_ok;// 拒绝、支付

	/**
	 * Null until the REQUEST_PAY_INFO reply succeeds; payConfirm and payRefuse check it before
	 * acting.
	 */
	private OtherPayBean otherBean;// 代付详细信息
	private MessageBean mMessageBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_otherpay_message);
		// With no "bundle" extra, mMessageBean stays null, no detail request is sent and only the
		// current time is shown.
		Bundle bundle = this.getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			mMessageBean = (MessageBean) bundle.getSerializable("message");
		}
		setTitle(getString(R.string.title_other_pay));
		initView();
		initData();
	}

	private void initView() {
		tvCurTime = (TextView) findViewById(R.id.tv_message_time);
		tvMoney = (TextView) findViewById(R.id.tv_other_pay_money);
		tvMessage = (TextView) findViewById(R.id.tv_other_pay_message);
		tvName = (TextView) findViewById(R.id.tv_other_pay_name);
		tvDetail = (TextView) findViewById(R.id.tv_other_pay_detail);
		tvDate = (TextView) findViewById(R.id.tv_other_pay_time);
		btn_refuse = (Button) findViewById(R.id.btn_refuse);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_refuse.setOnClickListener(this);
		btn_ok.setOnClickListener(this);
		if (mMessageBean != null) {
			tvMessage.setText(mMessageBean.getContent());
		}
	}

	private void initData() {
		tvCurTime.setText(DateUtil.convertDateyyyyMMddHHmm(System
				.currentTimeMillis()));
		if (mMessageBean != null) {
			// The body is a JSON object holding the related id as a number, e.g. related id 15
			// gives {"id":15}.
			Map<String, Long> map_params = new HashMap<String, Long>();
			map_params.put("id", mMessageBean.getRelatedId());
			// The handler is tagged with REQUEST_PAY_INFO, which onSuccess switches on to tell
			// this reply from the refusal reply.
			HttpUtils.getInstance(this).getOtherPayMessageInfo(
					JSON.toJSONString(map_params),
					new JSONHttpResponseHandler<OtherPayBean>(this,
							OtherPayBean.class, ConsWhat.REQUEST_PAY_INFO));
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_ok:
			payConfirm();
			break;
		case R.id.btn_refuse:
			payRefuse();
			break;

		default:
			break;
		}
	}

	/**
	 * Posts the same related id as insteadId, together with state "2", which onSuccess displays as
	 * refused. Both values are strings, e.g. {"insteadId":"15","state":"2"}.
	 */
	private void payRefuse() {
		if (otherBean != null) {
			PromptManager.showProgressDialog(this, R.string.pls_waiting);
			Map<String, String> map_params = new HashMap<String, String>();
			map_params.put("insteadId", Long.toString(mMessageBean
					.getRelatedId()));
			map_params.put("state", Long.toString(2));
			HttpUtils.getInstance(this).refuseOtherPayMessageInfo(
					JSON.toJSONString(map_params),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this,
							ResponseBaseDataBean.class, ConsWhat.REQUEST_REFUSE_PAY));
		}
	}

	/**
	 * Passes the total price as both of the first two amounts, zero as the third, and the pay
	 * order id, under "payBean". The "type" 0 and "INTENT_OTHER_PAY_MESSAGE" entries travel in the
	 * same bundle for PayGoodsActivity to read.
	 */
	private void payConfirm() {
		if (otherBean != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			PayParamBean pbean = new PayParamBean(otherBean.getTotalPrice(),
					otherBean.getTotalPrice(), BigDecimal.ZERO,
					otherBean.getPayOrderId());
			pbean.setPayOrderId(otherBean.getPayOrderId());
			bundle.putSerializable("payBean", pbean);
			bundle.putBoolean("INTENT_OTHER_PAY_MESSAGE", true);
			changeViewForResult(
					PayGoodsActivity.class,
					bundle, ACTIVITYREQUESTCODE_PAYFOR);
		}
	}

	/**
	 * Re-runs initData on every resume, so the time and the request state are fetched again, for
	 * example after coming back from the pay screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK from the pay screen closes this screen; any other result leaves it open,
		// showing the re-fetched state.
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case ACTIVITYREQUESTCODE_PAYFOR: {
				setResult(RESULT_OK);
				finish();
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after finish() are ignored, so the views of a closing screen are not
		// touched.
		if (!isFinishing()) {
			super.onSuccess(what, status, entity);
			switch (what) {
			case ConsWhat.REQUEST_PAY_INFO:
				otherBean = (OtherPayBean) entity;
				tvMoney.setText(getString(R.string.other_pay_total_money,
						otherBean.getTotalPrice()));
				String name;
				// The name falls back from real name to nickname to user name, e.g. an empty real
				// name and a nickname "abc" shows "abc".
				if (CommUtil.isEmpty(otherBean.getRealName())) {
					if (CommUtil.isEmpty(otherBean.getNickName())) {
						name = otherBean.getUserName();
					} else {
						name = otherBean.getNickName();
					}
				} else {
					name=otherBean.getRealName();
				}
				tvName.setText(name);
				if (otherBean.getOrderInfoInsteadDtos() != null) {
					String payType;
					// A paymentType of 1 is labelled as goods payment; any other value is labelled
					// as deposit payment.
					if (otherBean.getPaymentType().intValue() == 1) {
						payType = getString(R.string.goods_pay);
					} else {
						payType = getString(R.string.deposit_pay);
					}
					StringBuffer sb = new StringBuffer();
					for (OrderInfoInsteadDto info : otherBean
							.getOrderInfoInsteadDtos()) {
						// The separator goes only between entries. Two orders give "name(order
						// id)<br/>payType<br/>name(order id)<br/>payType", with name and brackets
						// in grey and the order id in blue.
						if (!TextUtils.isEmpty(sb)) {
							sb.append("<br/>");
						}
						sb.append(StringUtil.formatStringColorOrg(
								info.getName() + "(", "#737373",
								getString(R.string.order_id) + info.getOrderId(),
								"#038FCC", 	")<br/>"+payType, "#737373"));
					}
					// Html.fromHtml turns the built markup into line breaks and coloured text
					// spans.
					tvDetail.setText(Html.fromHtml(sb.toString()));
				}
				tvDate.setText(DateUtil.convertDateyyyyMMddHHmm(otherBean
						.getCrtTime()));
				// States 1 (paid), 2 (refused) and 3 (invalid) hide the pay button and turn the
				// refuse button into a disabled status label. Any other state shows both buttons.
				if (otherBean.getState().intValue() == 1) {
					btn_ok.setVisibility(View.GONE);
					btn_refuse.setVisibility(View.VISIBLE);
					btn_refuse.setEnabled(false);
					btn_refuse.setText(R.string.other_pay_has_paid);
				} else if (otherBean.getState().intValue() == 2) {
					btn_ok.setVisibility(View.GONE);
					btn_refuse.setVisibility(View.VISIBLE);
					btn_refuse.setEnabled(false);
					btn_refuse.setText(R.string.other_pay_has_refuse);
				} else if (otherBean.getState().intValue() == 3) {
					btn_ok.setVisibility(View.GONE);
					btn_refuse.setVisibility(View.VISIBLE);
					btn_refuse.setEnabled(false);
					btn_refuse.setText(R.string.other_pay_invalid);
				} else {
					btn_ok.setVisibility(View.VISIBLE);
					btn_refuse.setVisibility(View.VISIBLE);
				}
				break;
			// A successful refusal shows a toast and closes the screen without setting a result.
			case ConsWhat.REQUEST_REFUSE_PAY: {
				showToast(getString(R.string.operate_success));
				finish();
				break;
			}
			default:
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		// Failures after finish() are dropped, just like successes.
		if (!isFinishing()) {
			super.onFail(what, status, ex);
		}
	}
}
