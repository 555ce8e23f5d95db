/*
 * A round, draggable cart button laid over an Activity's content. createFloatView adds it at the
 * bottom right of the content frame. onTouchEvent uses the touch slop to tell a tap from a drag,
 * and a drag moves the view through translation clamped by moveTo. A tap ends in performClick,
 * which calls the cart listener.
 */
package com.melrotra.ebs.widget.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melrotra.ebs.R;

/**
 * @Description: 悬浮的购物车按钮。createFloatView把它浮在界面内容之上（靠右，距底部给定的dp），
 * 可以拖动到任意位置；点击时回调GotoShopCartListener。界面销毁时调用removeFloatView
 */
public class FloatView extends ImageView {

	private static final int BG_COLOR = Color.parseColor("#F08300");
	private static final int SIZE_DP = 50;
	private static final int MARGIN_DP = 15;

	private GotoShopCartListener gotoShopCartListener;
	private final int touchSlop;
	/**
	 * Raw screen coordinates are used because view-relative ones would shift as the view itself
	 * moves during the drag.
	 */
	private float downRawX;
	private float downRawY;
	private float downX;
	private float downY;
	private boolean isDragging;

	public FloatView(Context context) {
		this(context, null);
	}

	public FloatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// The orange circle and the cart icon are defaults used only when the layout gave none;
		// the 12dp padding replaces any padding set before it.
		if (getBackground() == null) {
			GradientDrawable circle = new GradientDrawable();
			circle.setShape(GradientDrawable.OVAL);
			circle.setColor(BG_COLOR);
			setBackgroundDrawable(circle);
		}
		if (getDrawable() == null) {
			setImageResource(R.drawable.white_gouwu);
		}
		setScaleType(ScaleType.CENTER_INSIDE);
		int padding = dp(12);
		setPadding(padding, padding, padding, padding);
		setContentDescription("购物车");
	}

	/**
	 * 把按钮浮在所在界面的内容之上，靠右，底边距界面底部bottomDp
	 *
	 * @param bottomDp 距界面底部的距离（dp）
	 */
	public void createFloatView(int bottomDp) {
		// Does nothing if the button already has a parent or its context is not an Activity, so
		// repeated calls add it once.
		if (getParent() != null || !(getContext() instanceof Activity)) {
			return;
		}
		ViewGroup content = (ViewGroup) ((Activity) getContext()).findViewById(android.R.id.content);
		if (content == null) {
			return;
		}
		// The content view is a FrameLayout, so the gravity and margins pin the 50dp button to the
		// bottom right.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dp(SIZE_DP), dp(SIZE_DP),
				Gravity.RIGHT | Gravity.BOTTOM);
		lp.rightMargin = dp(MARGIN_DP);
		lp.bottomMargin = dp(bottomDp);
		content.addView(this, lp);
	}

	/**
	 * 从界面上移除按钮
	 */
	public void removeFloatView() {
		ViewGroup parent = (ViewGroup) getParent();
		if (parent != null) {
			parent.removeView(this);
		}
	}

	public void setGotoShopCartListener(GotoShopCartListener gotoShopCartListener) {
		this.gotoShopCartListener = gotoShopCartListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downRawX = event.getRawX();
			downRawY = event.getRawY();
			downX = getTranslationX();
			downY = getTranslationY();
			isDragging = false;
			setPressed(true);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dx = event.getRawX() - downRawX;
			float dy = event.getRawY() - downRawY;
			// Once the finger passes the slop on either axis, the pressed state is dropped and the
			// gesture stays a drag until the finger lifts.
			if (!isDragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
				isDragging = true;
				setPressed(false);
			}
			if (isDragging) {
				moveTo(downX + dx, downY + dy);
			}
			return true;
		case MotionEvent.ACTION_UP:
			setPressed(false);
			if (!isDragging) {
				performClick();
			}
			isDragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			setPressed(false);
			isDragging = false;
			return true;
		default:
			return true;
		}
	}

	@Override
	public boolean performClick() {
		// Any ordinary OnClickListener runs first; when a cart listener is set, the click is
		// always reported as handled.
		boolean handled = super.performClick();
		if (gotoShopCartListener != null) {
			gotoShopCartListener.gotoShopCart();
			return true;
		}
		return handled;
	}

	/**
	 * 移动到给定的平移量，按钮始终留在父视图内
	 */
	private void moveTo(float translationX, float translationY) {
		View parent = (View) getParent();
		if (parent != null) {
			// Translation is measured from the laid-out place at the bottom right.
			float minX = -getLeft();
			float maxX = parent.getWidth() - getRight();
			float minY = -getTop();
			float maxY = parent.getHeight() - getBottom();
			translationX = Math.max(minX, Math.min(maxX, translationX));
			translationY = Math.max(minY, Math.min(maxY, translationY));
		}
		setTranslationX(translationX);
		setTranslationY(translationY);
	}

	private int dp(float value) {
		// Rounds to the nearest pixel: 50dp at density 2.75 is 137.5 + 0.5, truncated to 138.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 点击悬浮按钮时进入购物车
	 */
	public interface GotoShopCartListener {
		void gotoShopCart();
	}
}
