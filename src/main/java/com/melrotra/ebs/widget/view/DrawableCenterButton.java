/*
 * A Button whose compound drawable and text are drawn as one centred block, using the centring
 * shared with the matching CheckBox.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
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
		// Must run before super.onDraw, so that the Button's own drawing uses the new gravity and
		// the shifted canvas.
		DrawableCenterHelper.centerBody(this, canvas);
		super.onDraw(canvas);
	}
}
