package com.melrotra.ebs.widget.pay;

import android.content.Context;
import android.graphics.Color;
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

	/** 连续输错这么多次后不再让用户重试 */
	private static final int MAX_ERR_COUNT = 3;

	private static final int TEXT_COLOR = PasswordKeypad.TEXT_COLOR;

	/** 已连续输错的次数 */
	public static int curErrCount = 0;

	private final Context mContext;
	private final OnPayListener listener;
	private final View mView;
	private final PasswordKeypad keypad;

	private PayPasswordView(String money, Context context, OnPayListener listener) {
		this.mContext = context;
		this.listener = listener;
		this.keypad = new PasswordKeypad(context, new PasswordKeypad.OnPasswordFullListener() {
			@Override
			public void onPasswordFull(String password) {
				if (PayPasswordView.this.listener != null) {
					PayPasswordView.this.listener.onSurePay(password);
				}
			}
		});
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
		keypad.clear();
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
		root.addView(PasswordKeypad.createLine(mContext), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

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

		// Password boxes and number keyboard.
		keypad.addTo(root);
		return root;
	}

	private int dp(float value) {
		return PasswordKeypad.dp(mContext, value);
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
