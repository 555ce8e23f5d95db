package com.melrotra.ebs.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;

/**
 * @Description: 支付密码输入框：显示支付金额、6位密码格和数字键盘。输满6位即回调onSurePay，
 * 点"取消"回调onCancelPay。视图由getView取得，调用方放进对话框显示。
 * 密码错误次数记在curErrCount中，由checkErrCount累计并判断能否再试
 */
public class PayPasswordView {

	/** 密码位数 */
	private static final int PASSWORD_LENGTH = 6;
	/** 连续输错这么多次后不再让用户重试 */
	private static final int MAX_ERR_COUNT = 3;

	private static final int LINE_COLOR = Color.parseColor("#DDDDDD");
	private static final int TEXT_COLOR = Color.parseColor("#333333");
	private static final int KEY_BG_COLOR = Color.parseColor("#F5F5F5");

	/** 已连续输错的次数 */
	public static int curErrCount = 0;

	private final Context mContext;
	private final OnPayListener listener;
	private final View mView;
	private final TextView[] passwordBoxes = new TextView[PASSWORD_LENGTH];
	private final StringBuilder password = new StringBuilder();

	private PayPasswordView(String money, Context context, OnPayListener listener) {
		this.mContext = context;
		this.listener = listener;
		this.mView = createView(money);
	}

	/**
	 * @param money 显示的支付金额
	 * @param context 所在的界面
	 * @param listener 输满密码和取消的回调
	 */
	public static PayPasswordView getInstance(String money, Context context, OnPayListener listener) {
		return new PayPasswordView(money, context, listener);
	}

	/**
	 * 记一次密码错误
	 *
	 * @return 记上这次后还可以再试时为true
	 */
	public static boolean checkErrCount() {
		curErrCount++;
		return curErrCount < MAX_ERR_COUNT;
	}

	/**
	 * 清零错误次数（如重设支付密码后）
	 */
	public static void resetErrCount() {
		curErrCount = 0;
	}

	public View getView() {
		return mView;
	}

	/**
	 * 清空已输入的密码，供重新输入
	 */
	public void cancel() {
		password.setLength(0);
		updateBoxes();
	}

	private View createView(String money) {
		LinearLayout root = new LinearLayout(mContext);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		// Title bar: cancel on the left, title in the middle.
		RelativeLayout titleBar = new RelativeLayout(mContext);
		TextView tvCancel = new TextView(mContext);
		tvCancel.setText(R.string.cancel);
		tvCancel.setTextColor(TEXT_COLOR);
		tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tvCancel.setGravity(Gravity.CENTER);
		tvCancel.setPadding(dp(15), 0, dp(15), 0);
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCancelPay();
				}
			}
		});
		RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		titleBar.addView(tvCancel, cancelLp);
		TextView tvTitle = new TextView(mContext);
		tvTitle.setText("请输入支付密码");
		tvTitle.setTextColor(TEXT_COLOR);
		tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
		titleBar.addView(tvTitle, titleLp);
		root.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(48)));
		root.addView(createLine(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

		// Amount.
		if (!TextUtils.isEmpty(money)) {
			TextView tvMoney = new TextView(mContext);
			tvMoney.setText(money + "元");
			tvMoney.setTextColor(TEXT_COLOR);
			tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
			tvMoney.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams moneyLp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			moneyLp.topMargin = dp(15);
			root.addView(tvMoney, moneyLp);
		}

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
		/** 取消支付 */
		void onCancelPay();

		/** 输满密码 */
		void onSurePay(String password);
	}
}
