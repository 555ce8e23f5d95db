/*
 * Builds a small centred dialog with two text options, one to release the driver and one to call
 * the driver. Both options share the single listener that the caller passes in, so the caller
 * tells them apart by view id. init sizes the window to five sevenths of the screen width and lets
 * a touch outside the dialog close it.
 */
package com.melrotra.ebs.owner;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.DensityUtil;

/**
 * 解除与司机解聘
 */
public class OwnerDriversDialog extends Dialog {

	private TextView tv_solution_to_driver;//解除与司机
	private TextView tv_call_the_driver;//致电司机


	public OwnerDriversDialog(Context context, View.OnClickListener listener) {
		super(context);
		// Android requires window features to be requested before content is set, so this call has
		// to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_owner_driver_dialog);
		tv_solution_to_driver=(TextView) findViewById(R.id.tv_solution_to_driver);
		tv_call_the_driver=(TextView) findViewById(R.id.tv_call_the_driver);
		tv_solution_to_driver.setOnClickListener(listener);
		tv_call_the_driver.setOnClickListener(listener);
		init();
	}


	private void init() {

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		int parentWidth = DensityUtil.getWidth(getContext());
		// Integer arithmetic, so for a screen width of 1080 the result is 5400 / 7 = 771 pixels.
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
		this.setCanceledOnTouchOutside(true);
	}


}
