/*
 * Base dialog for the countdown layout. It inflates dialog_countdown, asks the subclass for its
 * content view through getContent, centres the window at five-sevenths of the screen width and
 * blocks dismissal by outside taps. Subclasses build their content in getContent and can reach the
 * inflater and that view later through the protected getters.
 */
package com.melrotra.ebs.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.DensityUtil;

public abstract class CountdownBaseDialog extends Dialog {
	private TextView tv_title;// 标题
	private View mContentView;
	private LayoutInflater mInflater;

	public CountdownBaseDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_countdown);
		// init runs inside the constructor, so getContent is called before any subclass field
		// initializers or constructor body have run.
		init();
	}

	public CountdownBaseDialog(Context context) {
		this(context, R.style.MyDialog);
	}

	private void init() {
		mInflater = LayoutInflater.from(getContext());
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The view from getContent is kept in mContentView for getContentView().
		mContentView = getContent(mInflater);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		int parentWidth = DensityUtil.getWidth(getContext());
		// Width uses integer arithmetic: a 1080-pixel-wide screen gives 1080 * 5 / 7 = 771 pixels.
		lp.width = parentWidth * 5 / 7;
		dialogWindow.setAttributes(lp);
		setCanceledOnTouchOutside(false);

	}

	public abstract View getContent(LayoutInflater mInflater);

	public void setTitleText(String text) {
		// The null check keeps title calls harmless if the layout lacks tv_title.
		if (tv_title != null)
			tv_title.setText(text);
	}

	public void setTitleText(int text) {
		if (tv_title != null)
			tv_title.setText(text);
	}

	protected LayoutInflater getInflater() {
		return mInflater;
	}

	protected View getContentView() {
		return mContentView;
	}

}
