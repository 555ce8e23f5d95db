package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @Description: 数字角标（消息数、订单数等），红底白字的圆角标记，放在目标视图的角上。
 * 由调用方setText设置数字并控制显隐；布局里已给的背景、字色、字号、对齐不被覆盖
 */
public class BadgeView extends TextView {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final int DEFAULT_BADGE_COLOR = Color.parseColor("#FF3B30");
	private static final int DEFAULT_TEXT_SIZE_SP = 10;

	public BadgeView(Context context) {
		this(context, null);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyDefaults(attrs);
	}

	private void applyDefaults(AttributeSet attrs) {
		float density = getResources().getDisplayMetrics().density;
		if (!hasAttr(attrs, "background")) {
			GradientDrawable badge = new GradientDrawable();
			badge.setShape(GradientDrawable.RECTANGLE);
			// A large radius keeps one digit a circle and "99+" a pill.
			badge.setCornerRadius(100 * density);
			badge.setColor(DEFAULT_BADGE_COLOR);
			setBackgroundDrawable(badge);
		}
		if (!hasAttr(attrs, "textColor")) {
			setTextColor(Color.WHITE);
		}
		if (!hasAttr(attrs, "textSize")) {
			setTextSize(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP);
		}
		if (!hasAttr(attrs, "gravity")) {
			setGravity(Gravity.CENTER);
		}
		if (!hasAttr(attrs, "padding") && !hasAttr(attrs, "paddingLeft")
				&& !hasAttr(attrs, "paddingRight")) {
			int horizontal = (int) (4 * density);
			int vertical = (int) (1 * density);
			setPadding(horizontal, vertical, horizontal, vertical);
		}
		if (!hasAttr(attrs, "minWidth")) {
			setMinWidth((int) (16 * density));
		}
		if (!hasAttr(attrs, "minHeight")) {
			setMinHeight((int) (16 * density));
		}
		if (!hasAttr(attrs, "singleLine") && !hasAttr(attrs, "maxLines")) {
			setSingleLine(true);
		}
	}

	private static boolean hasAttr(AttributeSet attrs, String name) {
		return attrs != null && attrs.getAttributeValue(ANDROID_NS, name) != null;
	}
}
