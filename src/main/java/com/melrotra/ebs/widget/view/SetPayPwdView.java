package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.widget.pay.KeyboardEnum;

/**
 * @Description: 设置支付密码用的输入区：6位密码格和数字键盘，输满6位即回调onSurePay。
 * 视图由getView取得，调用方放进自己的布局；标题由界面自己显示
 */
public class SetPayPwdView {

	/** 密码位数 */
	private static final int PASSWORD_LENGTH = 6;
	private static final int LINE_COLOR = Color.parseColor("#DDDDDD");
	private static final int TEXT_COLOR = Color.parseColor("#333333");
	private static final int KEY_BG_COLOR = Color.parseColor("#F5F5F5");

	private final Context mContext;
	private final OnPayListener listener;
	private final View mView;
	private final TextView[] passwordBoxes = new TextView[PASSWORD_LENGTH];
	private final StringBuilder password = new StringBuilder();

	private SetPayPwdView(Context context, OnPayListener listener) {
		this.mContext = context;
		this.listener = listener;
		this.mView = createView();
	}

	/**
	 * @param money 支付金额，设置密码时不显示
	 * @param context 所在的界面
	 * @param listener 输满密码和取消的回调
	 */
	public static SetPayPwdView getInstance(String money, Context context, OnPayListener listener) {
		return new SetPayPwdView(context, listener);
	}

	public View getView() {
		return mView;
	}

	private View createView() {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		// Password boxes.
		LinearLayout boxes = new LinearLayout(mContext);
		boxes.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable border = new GradientDrawable();
		border.setColor(Color.WHITE);
		border.setStroke(1, LINE_COLOR);
		boxes.setBackgroundDrawable(border);
		for (int i = 0; i < PASSWORD_LENGTH; i++) {
			if (i > 0) {
				boxes.addView(createLine(), new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
			}
			TextView box = new TextView(mContext);
			box.setGravity(Gravity.CENTER);
			box.setTextColor(TEXT_COLOR);
			box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			passwordBoxes[i] = box;
			boxes.addView(box, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
		}
		LinearLayout.LayoutParams boxesLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, dp(48));
		boxesLp.setMargins(dp(20), dp(20), dp(20), dp(20));
		root.addView(boxes, boxesLp);

		// Number keyboard: 1-9, then a blank key, 0 and delete.
		KeyboardEnum[] keys = { KeyboardEnum.one, KeyboardEnum.two, KeyboardEnum.three,
				KeyboardEnum.four, KeyboardEnum.five, KeyboardEnum.sex, KeyboardEnum.seven,
				KeyboardEnum.eight, KeyboardEnum.nine, null, KeyboardEnum.zero, KeyboardEnum.del };
		LinearLayout keyboard = new LinearLayout(mContext);
		keyboard.setOrientation(LinearLayout.VERTICAL);
		keyboard.setBackgroundColor(LINE_COLOR);
		for (int row = 0; row < 4; row++) {
			LinearLayout keyRow = new LinearLayout(mContext);
			keyRow.setOrientation(LinearLayout.HORIZONTAL);
			for (int col = 0; col < 3; col++) {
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
				LinearLayout.LayoutParams keyLp = new LinearLayout.LayoutParams(0, dp(52), 1);
				keyLp.setMargins(col > 0 ? 1 : 0, 1, 0, 0);
				keyRow.addView(keyView, keyLp);
			}
			keyboard.addView(keyRow, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		}
		root.addView(keyboard, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return root;
	}

	/**
	 * 数字键追加一位，删除键删去最后一位；输满6位时回调onSurePay
	 */
	private void parseActionType(KeyboardEnum type) {
		if (type.getType() == KeyboardEnum.ActionEnum.add) {
			if (password.length() < PASSWORD_LENGTH) {
				password.append(type.getValue());
				updateBoxes();
				if (password.length() == PASSWORD_LENGTH && listener != null) {
					listener.onSurePay(password.toString());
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

	private View createLine() {
		View line = new View(mContext);
		line.setBackgroundColor(LINE_COLOR);
		return line;
	}

	private int dp(float value) {
		return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 输入密码的回调
	 */
	public interface OnPayListener {
		/** 取消 */
		void onCancelPay();

		/** 输满密码 */
		void onSurePay(String password);
	}
}
