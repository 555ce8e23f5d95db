/*
 * A CheckBox drawn like the centred Button: its check mark is a compound drawable, and the check
 * mark and text are centred together by the shared helper.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * @Description: 图标与文字整体居中的CheckBox（勾选图标用drawableLeft等复合图标）。drawableLeft/drawableRight时图标和文字作为一个整体
 * 水平居中，drawableTop时整体垂直居中
 */
public class DrawableCenterCheckBox extends CheckBox {

	public DrawableCenterCheckBox(Context context) {
		super(context);
	}

	public DrawableCenterCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DrawableCenterCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs before super.onDraw, so the shifted canvas and the new gravity apply to the box's
		// own drawing, check mark included.
		DrawableCenterHelper.centerBody(this, canvas);
		super.onDraw(canvas);
	}
}
