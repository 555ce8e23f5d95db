/*
 * Lets the user pick a reason for cancelling an order and sends it to the server. onCreate builds
 * the views and then reads the order passed in the intent's "bundle" extra. The three reason rows
 * act as a single-choice group, and confirm calls orderCancel, which sends the order id and reason
 * tagged CANCEL_ORDER. The response returns through onSuccess or onFail, both of which re-enable
 * confirm; success also returns RESULT_OK and closes.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderActivity extends BaseActivity implements IResponseListener
{
	private LinearLayout linear_not_buy;
	private LinearLayout linear_chose_wrong;
	private LinearLayout linear_cancel_other;
	private CheckBox cb_not_buy;
	private CheckBox cb_chose_wrong;
	private CheckBox cb_cancel_other;
	private EditText et_cancelorder_content;
	private Button btn_sure;
	private Button btn_cancel;
	/**
	 * Order being cancelled, read from the intent bundle under the OrderAllBean class name; stays
	 * null when no bundle was passed.
	 */
	private OrderAllBean mOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_cancelorder);
		initView();
		initData();
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		setTitle(R.string.title_cancel_the_order);

		linear_not_buy = (LinearLayout) findViewById(R.id.linear_not_buy);
		linear_chose_wrong = (LinearLayout) findViewById(R.id.linear_chose_wrong);
		linear_cancel_other = (LinearLayout) findViewById(R.id.linear_cancel_other);

		cb_not_buy = (CheckBox) findViewById(R.id.cb_not_buy);
		cb_chose_wrong = (CheckBox) findViewById(R.id.cb_chose_wrong);
		cb_cancel_other = (CheckBox) findViewById(R.id.cb_cancel_other);

		et_cancelorder_content = (EditText) findViewById(R.id.et_cancelorder_content);

		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);

		linear_not_buy.setOnClickListener(this);
		linear_chose_wrong.setOnClickListener(this);
		linear_cancel_other.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	}

	/**
	 * 初始化绑定数据
	 */
	private void initData()
	{
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null)
			mOrderBean = (OrderAllBean) bundle.getSerializable(OrderAllBean.class.getName());
	}

	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		switch (v.getId())
		{
		// Each row case checks its own box, clears the other two, and shows the text field only
		// for the other-reason choice.
		case R.id.linear_not_buy:
			cb_not_buy.setChecked(true);
			cb_chose_wrong.setChecked(false);
			cb_cancel_other.setChecked(false);
			et_cancelorder_content.setVisibility(View.GONE);
			break;
		case R.id.linear_chose_wrong:
			cb_not_buy.setChecked(false);
			cb_chose_wrong.setChecked(true);
			cb_cancel_other.setChecked(false);
			et_cancelorder_content.setVisibility(View.GONE);
			break;
		case R.id.linear_cancel_other:
			cb_not_buy.setChecked(false);
			cb_chose_wrong.setChecked(false);
			cb_cancel_other.setChecked(true);
			et_cancelorder_content.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			this.finish();
			break;
		case R.id.btn_sure:
			orderCancel();
			break;
		}
	}

	/**
	 * Takes the reason from whichever fixed box is checked and otherwise from the text field; with
	 * no box checked at all the field is read too, so an empty field ends in the prompt toast.
	 */
	private void orderCancel()
	{
		String reason;
		if (cb_not_buy.isChecked())
		{
			reason = getString(R.string.i_am_not_buy);
		}
		else if (cb_chose_wrong.isChecked())
		{
			reason = getString(R.string.car_param_choose_error);
		}
		else
		{
			reason = et_cancelorder_content.getText().toString();
		}
		// TextUtils.isEmpty treats both null and "" as empty, so a blank typed reason shows a
		// prompt and sends nothing.
		if (TextUtils.isEmpty(reason))
		{
			showToast(R.string.ple_input_cancel_reason);
		}
		else
		{
			PromptManager.showProgressDialog(this, R.string.upload_caninfo_wait);
			// Keeping confirm disabled while the request is pending stops repeated taps from
			// sending duplicate cancel requests.
			btn_sure.setEnabled(false);
			Map<String, String> params = new HashMap<String, String>();
			params.put("orderId", mOrderBean.getOrderId());
			params.put("cancelReason", reason);

			// The params go out as a JSON object with orderId and cancelReason keys, and the
			// handler reports back to this activity with the CANCEL_ORDER tag.
			HttpUtils.getInstance(this).orderCancel(JSON.toJSONString(params),
					new JSONHttpResponseHandler<ResponseBaseDataBean>(this, ResponseBaseDataBean.class,
							ConsWhat.CANCEL_ORDER));
		}
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity)
	{
		// Skips view updates once the activity is closing, since the response can arrive after the
		// user has left.
		if (!isFinishing())
		{
			switch (what)
			{
			case ConsWhat.CANCEL_ORDER:
				btn_sure.setEnabled(true);
				super.onSuccess(what, status, entity);
				// RESULT_OK tells the launching activity that the cancel went through.
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex)
	{
		if (!isFinishing())
		{
			switch (what)
			{
			case ConsWhat.CANCEL_ORDER:
				btn_sure.setEnabled(true);
				// On failure the screen stays open with confirm enabled so the user can try again.
				super.onFail(what, status, ex);
				break;
			}
		}
	}
}
