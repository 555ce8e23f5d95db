/*
 * Works out, just before a TextView draws, where its compound drawable and text must sit to read
 * as one centred block. It sets gravity toward the drawable's side, or to the top, then moves the
 * canvas by half of the space left over. The caller's following super.onDraw then paints
 * everything shifted. A left drawable wins over a right one, and a bottom drawable alone leaves
 * the view untouched.
 */
package com.melrotra.ebs.widget.view;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.view.Gravity;
import android.widget.TextView;

/**
 * @Description: DrawableCenterButton和DrawableCenterCheckBox共用的居中计算：drawableLeft/drawableRight时
 * 图标和文字作为一个整体水平居中，drawableTop时整体垂直居中
 */
final class DrawableCenterHelper {

	private DrawableCenterHelper() {
	}

	/**
	 * 在view画自己之前调用：按需改gravity，并把画布平移到使图标和文字整体居中的位置
	 */
	static void centerBody(TextView view, Canvas canvas) {
		Drawable[] drawables = view.getCompoundDrawables();
		Drawable left = drawables[0];
		Drawable top = drawables[1];
		Drawable right = drawables[2];
		int contentWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
		int contentHeight = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
		if (left != null || right != null) {
			// The text is laid out from the drawable's side, then the whole body (drawable, padding
			// and the widest line) is shifted to the middle.
			Drawable drawable = left != null ? left : right;
			float bodyWidth = getTextBodyWidth(view) + view.getCompoundDrawablePadding()
					+ drawable.getBounds().width();
			int gravity = Gravity.CENTER_VERTICAL | (left != null ? Gravity.LEFT : Gravity.RIGHT);
			// Gravity is written only when it differs, since this runs on every draw.
			if (view.getGravity() != gravity) {
				view.setGravity(gravity);
			}
			// Example: content width 180, text 60, drawable padding 8 and drawable 24 give a body
			// of 92 and an offset of 44. The canvas moves right for a left drawable and left for a
			// right one; a body wider than the content gets no shift.
			float offset = Math.max(0, (contentWidth - bodyWidth) / 2);
			canvas.translate(left != null ? offset : -offset, 0);
		} else if (top != null) {
			Layout layout = view.getLayout();
			// Before the first layout there is no Layout, so the text counts as zero height.
			int textHeight = layout != null ? layout.getHeight() : 0;
			float bodyHeight = textHeight + view.getCompoundDrawablePadding() + top.getBounds().height();
			int gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
			if (view.getGravity() != gravity) {
				view.setGravity(gravity);
			}
			canvas.translate(0, Math.max(0, (contentHeight - bodyHeight) / 2));
		}
	}

	/**
	 * 最宽一行文字的宽度
	 */
	private static float getTextBodyWidth(TextView view) {
		Layout layout = view.getLayout();
		if (layout == null) {
			return view.getPaint().measureText(view.getText().toString());
		}
		float width = 0;
		for (int i = 0; i < layout.getLineCount(); i++) {
			width = Math.max(width, layout.getLineWidth(i));
		}
		return width;
	}
}
