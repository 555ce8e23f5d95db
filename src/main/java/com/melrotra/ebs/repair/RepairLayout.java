/*
 * A linear layout that fills itself with the repair layout resource. Both constructors call init,
 * so the content is there whether the view is built in code or from XML.
 */
package com.melrotra.ebs.repair;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.RepairCostAdapter;

public class RepairLayout extends LinearLayout {

	@SuppressWarnings("unused")
	private RepairCostAdapter mAdapter;

	public RepairLayout(Context context) {
		super(context);
		init();
	}

	public RepairLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		View.inflate(getContext(), R.layout.layout_repair, this);
	}

}
