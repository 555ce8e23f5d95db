/*
 * Shows the purchase agreement screen and opens the payment screen when the user presses the
 * confirm button.
 */
package com.melrotra.ebs.personal.shopping;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.personal.orders.PaymentActivity;

public class BuyCarAgreement extends BaseActivity
{

	private Button btn_sure;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_agreement);
		initView();
	}
	
	private void initView()
	{
		setTitle(R.string.title_purchase_agreement);
		
		btn_sure = (Button)findViewById(R.id.btn_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Passes null as the bundle argument, so this screen hands no extra data to
				// PaymentActivity.
				changeView(PaymentActivity.class, null);
			}
		});
	}
}
