/*
 * Limits a typed amount to at most maxLen digits before the decimal point and maxLenPoint digits
 * after it. onTextChanged rewrites the text whenever an edit breaks a rule. checkMoney validates
 * the final value and shows a toast when it is empty or starts or ends with a point.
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

public class UsedCarEditText extends EditText{

	/**
	 * Most digits allowed before the point; setMaxLen changes it.
	 */
	private int maxLen = 2;
	
	/**
	 * Most digits allowed after the point; setMaxLenPoint changes it.
	 */
	private int maxLenPoint = 2;
	
	
	public UsedCarEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String text = s.toString();
				// A non-null result replaces the whole text and puts the cursor back at the edit
				// start.
				String dupText = StringUtil.processDuplicatePoint(text, start);
				//重复“。”，此方法为恢复上次内容
				if(dupText!= null){
					setText(dupText);
					setSelection(start);
					return;
				}
				//首字符为“。”，此方法为清空
				if(text.length()> 0 && CommUtil.equals(".", text.substring(0, 1))){
						// Calling setText inside onTextChanged runs this watcher again on the new
						// text.
						setText("");
						return;
				}
				//超过最大长度时的处理
				if(text.length()> maxLen){
					String checkText = text;
					String endText = "";
					int pointIndex = text.indexOf(".");
					// The point index is checked with > 0 because a leading point was already
					// cleared above. Without a point, the whole text counts as the integer part.
					if(pointIndex > 0){
						checkText = text.substring(0, pointIndex);
						endText = text.substring(pointIndex);
					}
					if(checkText.length() > maxLen){
						// Drops the chars inserted at start; if still too long, keeps the first maxLen digits.
						// With maxLen 2, "123.5" with start 2 becomes "12.5".
						int begin = Math.min(start, checkText.length());
						int end = Math.min(start + count, checkText.length());
						String kept = checkText.substring(0, begin) + checkText.substring(end);
						if(kept.length() > maxLen){
							kept = kept.substring(0, maxLen);
						}
						String newText = kept + endText;
						setText(newText);
						setSelection(Math.min(begin, newText.length()));
						return;
					}
				}
				//小数点后长度限制
				if(text.contains(".")){
					int index = text.indexOf(".");
					// With maxLenPoint 2, "1.2345" has its point at index 1. Since 2 + 1 + 1 = 4
					// is less than 6, the text is cut to "1.23" and the cursor moves to the end.
					if(maxLenPoint+1+index<text.length()){
						text = text.substring(0, maxLenPoint+index+1);
						setText(text);
						setSelection(text.length());
					}
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	
	public void setMaxLen(int maxLen){
		this.maxLen = maxLen;
	}
	
	public void setMaxLenPoint(int maxLenPoint){
		this.maxLenPoint = maxLenPoint;
	}
	
	public boolean checkMoney() {
		boolean valid = false;
		String money = getText().toString().trim();
		if (TextUtils.isEmpty(money)) {
			EBSApplication.getInstance().showToast(
					R.string.pls_input_money);
		} else if (money.startsWith(".") || money.endsWith(".")) {
			EBSApplication.getInstance().showToast(
					R.string.pls_input_corrent_money);
		} else {
			valid = true;
		}
		return valid;
	}

}
