/*
 * Shows the all-orders screen by inflating its layout on creation, with no views, listeners or
 * data loading of its own.
 */
package com.melrotra.ebs.personal.orders;

import android.os.Bundle;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;

public class AllOrderActivity extends BaseActivity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_order);
	}
	


}
