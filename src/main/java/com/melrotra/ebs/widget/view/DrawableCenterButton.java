package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * @Description: 图标与文字整体居中的Button。drawableLeft/drawableRight时图标和文字作为一个整体
 * 水平居中，drawableTop时整体垂直居中
 */
public class DrawableCenterButton extends Button {

	public DrawableCenterButton(Context context) {
		super(context);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable[] drawables = getCompoundDrawables();
		Drawable left = drawables[0];
		Drawable top = drawables[1];
		Drawable right = drawables[2];
		int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		if (left != null || right != null) {
			// The text is laid out from the drawable's side, then the whole body (drawable, padding
			// and the widest line) is shifted to the middle.
			Drawable drawable = left != null ? left : right;
			float bodyWidth = getTextBodyWidth() + getCompoundDrawablePadding()
					+ drawable.getBounds().width();
			int gravity = Gravity.CENTER_VERTICAL | (left != null ? Gravity.LEFT : Gravity.RIGHT);
			if (getGravity() != gravity) {
				setGravity(gravity);
			}
			float offset = Math.max(0, (contentWidth - bodyWidth) / 2);
			canvas.translate(left != null ? offset : -offset, 0);
		} else if (top != null) {
			Layout layout = getLayout();
			int textHeight = layout != null ? layout.getHeight() : 0;
			float bodyHeight = textHeight + getCompoundDrawablePadding() + top.getBounds().height();
			int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			if (getGravity() != gravity) {
				setGravity(gravity);
			}
			canvas.translate(0, Math.max(0, (contentHeight - bodyHeight) / 2));
		}
		super.onDraw(canvas);
	}

	/**
	 * 最宽一行文字的宽度
	 */
	private float getTextBodyWidth() {
		Layout layout = getLayout();
		if (layout == null) {
			return getPaint().measureText(getText().toString());
		}
		float width = 0;
		for (int i = 0; i < layout.getLineCount(); i++) {
			width = Math.max(width, layout.getLineWidth(i));
		}
		return width;
	}
}
