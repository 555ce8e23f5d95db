/*
 * An EditText that limits typed money amounts as the text changes.
 * StringUtil.processDuplicatePoint may return replacement text. A leading point clears the field.
 * An integer part longer than maxLen is cut at the insertion point, and decimals beyond
 * maxLenPoint are cut off. Each setText re-enters the watcher with the new text. checkMoney is a
 * separate submit-time check that shows a toast on bad input.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.StringUtil;

/**
 * @Description: 钱，输入框
 */
public class MoneyEditText extends EditText {

	/**
	 * Maximum digits before the point (9) and after it (2).
	 */
	private int maxLen = 9;
	private int maxLenPoint = 2;

	public MoneyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = s.toString();

				String circleString = StringUtil.processDuplicatePoint(str, start);
				// A non-null result replaces the text and puts the caret at the change start.
				if (circleString != null) {
					setText(circleString);
					setSelection(start);
					return;
				}

				// A point as the first character empties the whole field.
				if (str.length() > 0 && CommUtil.equals(".", str.substring(0, 1))) {
					setText("");
					return;
				}

				if (str.length() > maxLen) {
					String realString = str;
					String pointString = "";
					int index = str.indexOf(".");

					if (index > 0) {// 如果有'.'，只检查'.'前的整数部分
						realString = str.substring(0, index);
						pointString = str.substring(index);
					}

					// Removes the extra characters from start. When there is a point, only the
					// digits before it are counted, and the decimal part is kept.
					if (realString.length() > maxLen) {
						// Example with maxLen 9: "123456789" with "0" typed at start 3 gives
						// "1230456789". Then end = min(3 + 10 - 9, 10) = 4, and "123" + "456789"
						// restores the old value.
						int end = Math.min(start + realString.length() - maxLen, realString.length());
						String keptHead = realString.substring(0, start);
						String keptTail = realString.substring(end);
						setText(keptHead + keptTail + pointString);
						setSelection(start);
						return;
					}
				}

				if (str.contains(".")) {
					int index = str.indexOf(".");
					// Example with maxLenPoint 2: for "12.345" the index is 2, and 5 < 6, so the
					// text becomes "12.34".
					if (maxLenPoint + 1 + index < str.length()) {
						str = str.substring(0, maxLenPoint + index + 1);
						setText(str);
						setSelection(str.length());
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * @param maxLen 整数部分最大长度
	 */
	public void setMaxLen(int maxLen) {
		this.maxLen = maxLen;
	}

	/**
	 * @param maxLenPoint 小数部分最大长度
	 */
	public void setMaxLenPoint(int maxLenPoint) {
		this.maxLenPoint = maxLenPoint;
	}

	/**
	 * @return boolean 文本合法返回true
	 */
	public boolean checkMoney() {
		// Returns false, after a toast, for empty text or text that starts or ends with a point,
		// checked after trimming.
		boolean state = false;
		String total = getText().toString().trim();
		if (TextUtils.isEmpty(total)) {
			EBSApplication.getInstance().showToast(R.string.pls_input_money);
		} else {
			if (total.startsWith(".") || total.endsWith(".")) {
				EBSApplication.getInstance().showToast(R.string.pls_input_corrent_money);
			} else {
				state = true;
			}
		}
		return state;
	}
}
