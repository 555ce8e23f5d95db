/*
 * Builds a white vertical LinearLayout holding a PasswordKeypad. The password the keypad reports
 * on filling up goes on to the OnPayListener's onSurePay. Each getInstance call makes a new
 * instance, whose view is built once in the constructor and handed out by getView.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.melrotra.ebs.widget.pay.PasswordKeypad;

/**
 * @Description: 设置支付密码用的输入区：6位密码格和数字键盘，输满6位即回调onSurePay。
 * 视图由getView取得，调用方放进自己的布局；标题由界面自己显示
 */
public class SetPayPwdView {

	private final OnPayListener listener;
	private final View mView;

	private SetPayPwdView(Context context, OnPayListener listener) {
		this.listener = listener;
		this.mView = createView(context);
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

	private View createView(Context context) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		new PasswordKeypad(context, new PasswordKeypad.OnPasswordFullListener() {
			@Override
			public void onPasswordFull(String password) {
				// With a null listener the full password goes nowhere.
				if (listener != null) {
					listener.onSurePay(password);
				}
			}
		}).addTo(root);
		return root;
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
