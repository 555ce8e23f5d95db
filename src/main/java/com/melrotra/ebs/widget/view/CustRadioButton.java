/*
 * A RadioButton that saves its checked state in lastChecked after each touch event, once the
 * superclass has handled the event; callers can read or overwrite that value.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RadioButton;

/**
 * @Description: 自定义radiobutton，记录最近一次触摸后的选中状态
 */
public class CustRadioButton extends RadioButton {

	private boolean lastChecked;

	public CustRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustRadioButton(Context context) {
		super(context);
	}

	public boolean isLastChecked() {
		return lastChecked;
	}

	public void setLastChecked(boolean lastChecked) {
		this.lastChecked = lastChecked;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		// Read after super.onTouchEvent, so it is the state at the end of this event's handling.
		lastChecked = isChecked();

		return result;
	}

}
