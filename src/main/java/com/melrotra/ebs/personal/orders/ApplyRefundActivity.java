/*
 * Presents refund reasons as three clickable rows that act as a single-choice group, with a
 * free-text box shown only for the last choice. Row clicks and both buttons go through onClick:
 * cancel closes the screen and confirm moves on to RequestRefundActivity. The chosen reason and
 * any typed text are not read in this screen.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.interfaces.IResponseListener;

public class ApplyRefundActivity extends BaseActivity implements IResponseListener
{
	private LinearLayout linear_cancel;
	private LinearLayout linear_same_saler;
	private LinearLayout linear_other;
	private EditText et_payback_content;
	private CheckBox cb_cancel;
	private CheckBox cb_same_saler;
	private CheckBox cb_other;
	private Button btn_cancel;
	private Button btn_sure;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_applyrefund);
		initView();
	}

	/**
	 * 初始化view
	 */
	private void initView()
	{
		setTitle(getString(R.string.apply_refund));
		linear_cancel = (LinearLayout) findViewById(R.id.linear_cancel);
		linear_same_saler = (LinearLayout) findViewById(R.id.linear_same_saler);
		linear_other = (LinearLayout) findViewById(R.id.linear_other);
		et_payback_content = (EditText) findViewById(R.id.et_payback_content);

		cb_cancel = (CheckBox) findViewById(R.id.cb_cancel);
		cb_same_saler = (CheckBox) findViewById(R.id.cb_same_saler);
		cb_other = (CheckBox) findViewById(R.id.cb_other);

		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_sure = (Button) findViewById(R.id.btn_sure);

		// Listeners go on the rows rather than the check boxes, and onClick keys on the row ids to
		// set the boxes.
		linear_cancel.setOnClickListener(this);
		linear_same_saler.setOnClickListener(this);
		linear_other.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Base click handling runs before the switch; ids not listed below get no further action
		// here.
		super.onClick(v);
		switch (v.getId())
		{
		case R.id.linear_cancel:
			// Each row case clears the other two boxes and checks its own, so at most one reason
			// is checked after any row click.
			cb_other.setChecked(false);
			cb_same_saler.setChecked(false);
			cb_cancel.setChecked(true);
			et_payback_content.setVisibility(View.GONE);
			break;
		case R.id.linear_same_saler:
			cb_other.setChecked(false);
			cb_same_saler.setChecked(true);
			cb_cancel.setChecked(false);
			et_payback_content.setVisibility(View.GONE);
			break;
		case R.id.linear_other:
			cb_other.setChecked(true);
			cb_same_saler.setChecked(false);
			cb_cancel.setChecked(false);
			// Only the other-reason choice shows the text field; the two fixed choices hide it
			// with GONE so it takes no layout space.
			et_payback_content.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_cancel:
			ApplyRefundActivity.this.finish();
			break;
		case R.id.btn_sure:
			changeView(RequestRefundActivity.class, null);
			break;
		}
	}
}
