/*
 * Builds a row of six password boxes and a 4 by 3 number pad into a caller's LinearLayout and
 * keeps the typed digits in one StringBuilder. Each key click goes to parseActionType, which edits
 * the buffer and then redraws all six boxes from its length, so the boxes show a dot per typed
 * digit and never the digits themselves. The listener fires on the keypress that brings the buffer
 * to six digits; further digits are ignored until a delete or clear frees a place. clear must
 * follow addTo, because updateBoxes writes into the boxes addTo creates.
 */
package com.melrotra.ebs.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * @Description: 6位密码格和数字键盘，支付密码输入框(PayPasswordView)和设置支付密码(SetPayPwdView)共用。
 * 数字键追加一位，删除键删去最后一位，输满6位时回调onPasswordFull
 */
public class PasswordKeypad {

	/** 密码位数 */
	private static final int PASSWORD_LENGTH = 6;

	static final int LINE_COLOR = Color.parseColor("#DDDDDD");
	static final int TEXT_COLOR = Color.parseColor("#333333");
	private static final int KEY_BG_COLOR = Color.parseColor("#F5F5F5");

	private final Context mContext;
	private final OnPasswordFullListener listener;
	private final TextView[] passwordBoxes = new TextView[PASSWORD_LENGTH];
	private final StringBuilder password = new StringBuilder();

	/**
	 * @param context 所在的界面
	 * @param listener 输满密码的回调
	 */
	public PasswordKeypad(Context context, OnPasswordFullListener listener) {
		this.mContext = context;
		this.listener = listener;
	}

	/**
	 * 把密码格和其下的数字键盘依次加到root里
	 */
	public void addTo(LinearLayout root) {
		// Password boxes.
		LinearLayout boxes = new LinearLayout(mContext);
		boxes.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(1, LINE_COLOR);
		boxes.setBackgroundDrawable(border);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i > 0) {
				// A 1px divider before every box but the first gives five lines between the six
				// boxes.
				boxes.addView(createLine(mContext), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView box = new TextView(mContext);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(TEXT_COLOR);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			passwordBoxes[i] = box;
			// Zero width with weight 1 shares the row equally among the six boxes.
			boxes.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		LinearLayout.LayoutParams boxesLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dp(mContext, 48));
		boxesLp.setMargins(dp(mContext, 20), dp(mContext, 20), dp(mContext, 20), dp(mContext, 20));
		root.addView(boxes, boxesLp);

		// Number keyboard: 1-9, then a blank key, 0 and delete.
		KeyboardEnum[] keys = { KeyboardEnum.one, KeyboardEnum.two, KeyboardEnum.three,
				KeyboardEnum.four, KeyboardEnum.five, KeyboardEnum.sex, KeyboardEnum.seven,
				KeyboardEnum.eight, KeyboardEnum.nine, null, KeyboardEnum.zero, KeyboardEnum.del };
		LinearLayout keyboard = new LinearLayout(mContext);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		// This grey shows through the 1px top and left key margins below, drawing the grid lines
		// between keys.
		keyboard.setBackgroundColor(LINE_COLOR);
		for (int row = 0; row < 4; row++) {
			LinearLayout keyRow = new LinearLayout(mContext);
			keyRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < 3; col++) {
				// Row-major lookup into the 12 keys: row 3, col 0 gives index 9, the null blank
				// key, which gets no click listener.
				final KeyboardEnum key = keys[row * 3 + col];
				TextView keyView = new TextView(mContext);
				keyView.setGravity(Gravity.CENTER);
				keyView.setTextColor(TEXT_COLOR);
				keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
				if (key == null) {
					keyView.setBackgroundColor(KEY_BG_COLOR);
				} else {
					keyView.setBackgroundColor(key.getType() == KeyboardEnum.ActionEnum.add
							? Color.WHITE : KEY_BG_COLOR);
					// Delete shows a Chinese label rather than its value del.
					keyView.setText(key == KeyboardEnum.del ? "删除" : key.getValue());
					if (key == KeyboardEnum.del) {
						keyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
					}
					keyView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							parseActionType(key);
						}
					});
				}
				LinearLayout.LayoutParams keyLp = new LinearLayout.LayoutParams(0, dp(mContext, 52), 1);
				keyLp.setMargins(col > 0 ? 1 : 0, 1, 0, 0);
				keyRow.addView(keyView, keyLp);
			}
			keyboard.addView(keyRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		root.addView(keyboard, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * 清空已输入的密码，供重新输入
	 */
	public void clear() {
		password.setLength(0);
		updateBoxes();
	}

	/**
	 * 数字键追加一位，删除键删去最后一位；输满6位时回调onPasswordFull
	 */
	private void parseActionType(KeyboardEnum type) {
		// A sure key matches neither branch and does nothing; this keypad does not place one.
		if (type.getType() == KeyboardEnum.ActionEnum.add) {
			// Example: with 12345 typed, pressing 6 appends it, the length reaches 6 and the
			// listener gets 123456; a seventh press fails this check and is dropped until delete
			// or clear.
			if (password.length() < PASSWORD_LENGTH) {
				password.append(type.getValue());
				updateBoxes();
				if (password.length() == PASSWORD_LENGTH && listener != null) {
					listener.onPasswordFull(password.toString());
				}
			}
		} else if (type.getType() == KeyboardEnum.ActionEnum.delete) {
			if (password.length() > 0) {
				password.deleteCharAt(password.length() - 1);
				updateBoxes();
			}
		}
	}

	private void updateBoxes() {
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			passwordBoxes[i].setText(i < password.length() ? "●" : "");
		}
	}

	static View createLine(Context context) {
		View line = new View(context);
		line.setBackgroundColor(LINE_COLOR);
		return line;
	}

	static int dp(Context context, float value) {
		// Rounds to the nearest pixel: 20 dp at density 1.33 is 26.6, plus 0.5 is 27.1, truncated
		// to 27.
		return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 输满密码的回调
	 */
	public interface OnPasswordFullListener {
		void onPasswordFull(String password);
	}
}
