/*
 * A quantity stepper with a minus button, a number field and a plus button, inflated from a
 * layout. Button clicks step the stored count by one. Typed edits are checked 700 ms after the
 * user stops typing. Both routes end in checkInput, which clamps the count to 1..maxCount, reports
 * it through OnTextChange and writes it back to the field. The isSetValue flag marks text written
 * by code, so the text watcher skips the delayed check for those writes.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LogUtils;

/**
 * @Description: 加减view
 */
public class AddSubView extends LinearLayout implements View.OnClickListener {

	/**
	 * Buttons step from this stored value, not from the field, so typed text only counts once the
	 * delayed check has copied it in here.
	 */
	private int count = 1;
	/**
	 * True only between setEditTextContent setting it and the watcher's afterTextChanged clearing
	 * it, so writes made by code are not checked again.
	 */
	private boolean isSetValue;

	/**
	 * Upper bound for the count, 999 by default; setMaxtCount keeps it at 1 or more.
	 */
	private int maxCount = 999;

	private ImageView iv_sub;
	private ImageView iv_add;
	private EditText et_content;
	private OnTextChange onTextChange;

	public void setOnTextChange(OnTextChange onTextChange) {
		this.onTextChange = onTextChange;
	}

	public AddSubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AddSubView(Context context) {
		super(context);
		init();
	}

	public void init() {

		inflate(getContext(), R.layout.layout_addandsub, this);
		iv_sub = (ImageView) findViewById(R.id.iv_sub);
		et_content = (EditText) findViewById(R.id.et_content);
		// Set before the watcher is attached, so no check runs for it; it matches the default
		// count of 1.
		et_content.setText("1");
		iv_add = (ImageView) findViewById(R.id.iv_add);
		iv_sub.setOnClickListener(this);
		iv_add.setOnClickListener(this);
		et_content.addTextChangedListener(new TextWatcher() {

			Runnable rb;
			String beforeStr;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeStr = s.toString();

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Debounce: each user edit cancels the pending check and posts a new one, so
				// typing "1" then "2" quickly gives one check of "12".
				if (!isSetValue) {
					EBSApplication.getInstance().getHdler().removeCallbacks(rb);
					rb = new Runnable() {

						@Override
						public void run() {
							checkEditTextValue(true);
						}
					};
					EBSApplication.getInstance().getHdler().postDelayed(rb, 700);

				}
				// Cleared on every change so that the next user edit is checked again.
				isSetValue = false;
			}

		});
	}

	/**
	 * Writes the value directly, with no clamping and no listener call.
	 */
	public void setCount(int count, boolean isReuqestFocus) {
		this.count = count;
		String strCount = Integer.toString(count);
		setEditTextContent(strCount, isReuqestFocus);
	}

	/**
	 * @Description: 设置edittext内容
	 * @param text str
	 * @param isReuqestFocus 是否获取焦点
	 */
	private void setEditTextContent(String text, boolean isReuqestFocus) {
		// Must come before setText, because setText runs the text watcher, which reads this flag.
		isSetValue = true;
		et_content.setText(text);
		// Puts the caret after the last digit.
		et_content.setSelection(text.length());
		if (isReuqestFocus) {
			et_content.setFocusable(true);
			et_content.requestFocus();
		}
	}

	/**
	 * @Description: 隐藏加减按钮，输入框只显示指定内容
	 * @param isGone
	 */
	public void addViewGone(Boolean isGone, String content) {
		// Does nothing when isGone is false; the shown content does not change the stored count.
		if (isGone) {
			iv_sub.setVisibility(View.GONE);
			iv_add.setVisibility(View.GONE);
			et_content.setBackgroundColor(getResources().getColor(R.color.white));
			et_content.setFocusable(false);
			if (!CommUtil.isEmpty(content))
				setEditTextContent(content, false);
		}
	}

	/**
	 * Reads the field, not the stored count, so unchecked typed text is returned as is, and an
	 * empty field gives 0.
	 */
	public int getCount() {
		String count = et_content.getText().toString();

		if (TextUtils.isEmpty(count)) {
			return 0;
		} else {
			return Integer.parseInt(count);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_add:
			addCount();
			break;
		case R.id.iv_sub:
			subCount();
			break;
		default:
			break;
		}
	}

	/**
	 * An empty field is treated as 1 before clamping.
	 */
	private void checkEditTextValue(boolean isReuqestFocus) {
		String text = et_content.getText().toString();
		int count = 1;
		if (!CommUtil.isEmpty(text)) {
			count = Integer.parseInt(text);
		}
		this.count = count;
		checkInput(isReuqestFocus);

	}

	private void subCount() {
		count--;
		checkInput(false);
	}

	private void addCount() {
		count++;
		checkInput(false);
	}

	/**
	 * Example with maxCount 999 and count 1000: count becomes 999, showLimitString(999) runs, then
	 * onTextChangeComplete(999). A count of 0 or less becomes 1. The listener is told the result
	 * in every branch.
	 */
	private void checkInput(boolean isReuqestFocus) {
		if (count <= 0) {
			count = 1;
			iv_add.setClickable(true);
			if (onTextChange != null) {
				onTextChange.onTextChangeComplete(this, count);
			}
		} else if (count > maxCount) {
			count = maxCount;
			if (onTextChange != null) {
				onTextChange.showLimitString(maxCount);
				onTextChange.onTextChangeComplete(this, count);
			}
		} else {
			if (onTextChange != null) {
				onTextChange.onTextChangeComplete(this, count);
			}
		}
		String strCount = Integer.toString(count);
		LogUtils.d("mylog", "strCount=" + strCount);
		setEditTextContent(strCount, isReuqestFocus);

	}

	public interface OnTextChange {
		public void onTextChangeComplete(View edittextView, int count);

		/**
		 * @param maxCount 最大数量
		 */
		public void showLimitString(int maxCount);
	}

	public void setEditTextEnable(boolean isAble) {
		et_content.setEnabled(isAble);
	}

	/**
	 * Does not re-clamp the current count; the next check applies the new bound.
	 */
	public void setMaxtCount(int max) {
		if (max < 1) {
			max = 1;
		}
		maxCount = max;
	}
}
