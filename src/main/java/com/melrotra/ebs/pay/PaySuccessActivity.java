package com.melrotra.ebs.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivity;

/**
 * Shown after a goods payment succeeded. The "bundle" extra may carry the order id ("ORDERID"),
 * shown under the success note (the service type the payment screen also puts there is not
 * needed here). The two buttons go to the order list or back to the home screen, closing this
 * screen.
 */
public class PaySuccessActivity extends BaseActivity {

	private TextView tv_order_id;
	private Button btn_goto_order;
	private Button btn_goto_main;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_pay_success);
		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.pay_success);
		tv_order_id = (TextView) findViewById(R.id.tv_pay_success_order_id);
		btn_goto_order = (Button) findViewById(R.id.btn_pay_success_order);
		btn_goto_main = (Button) findViewById(R.id.btn_pay_success_main);
		btn_goto_order.setOnClickListener(this);
		btn_goto_main.setOnClickListener(this);
	}

	private void initData() {
		String orderId = getBundleExtra().getString("ORDERID");
		if (orderId != null && orderId.length() > 0) {
			tv_order_id.setText("订单编号：" + orderId);
			tv_order_id.setVisibility(View.VISIBLE);
		} else {
			tv_order_id.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_pay_success_order:
			changeView(MyOrderActivity.class, null, true);
			break;
		case R.id.btn_pay_success_main:
			changeView(MainActivity.class, null, true);
			break;
		default:
			break;
		}
	}
}
