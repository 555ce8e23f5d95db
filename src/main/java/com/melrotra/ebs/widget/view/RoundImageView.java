/*
 * Draws the image inside the padding box as a rounded rectangle filled with a shader from
 * CircleImageView.createCenterCropShader. The 10dp corner is converted to pixels once, at
 * construction. The bitmap comes from CircleImageView.getBitmapFromDrawable only when the drawable
 * object changes, and is reused on later draws.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Description: 圆角图片。图片按centerCrop缩放后裁成圆角矩形，圆角半径10dp
 */
public class RoundImageView extends ImageView {

	private static final float CORNER_RADIUS_DP = 10f;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final RectF drawRect = new RectF();
	/** 最近一次画过的图片及其位图，图片不变时不再重新取位图 */
	private Drawable cachedDrawable;
	private Bitmap cachedBitmap;
	private final float cornerRadius;

	public RoundImageView(Context context) {
		this(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Converted to pixels here; for example, density 3 gives 30 px.
		cornerRadius = CORNER_RADIUS_DP * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		// Compared by identity, so a Drawable changed in place keeps its old cached bitmap.
		if (drawable != cachedDrawable) {
			cachedDrawable = drawable;
			cachedBitmap = CircleImageView.getBitmapFromDrawable(drawable);
		}
		Bitmap bitmap = cachedBitmap;
		if (bitmap == null) {
			return;
		}
		drawRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		// Skips drawing when the padding leaves no area, for example before layout.
		if (drawRect.width() <= 0 || drawRect.height() <= 0) {
			return;
		}
		bitmapPaint.setShader(CircleImageView.createCenterCropShader(bitmap, drawRect, shaderMatrix));
		// The radius never exceeds half the shorter side, where the shape becomes a pill.
		float radius = Math.min(cornerRadius, Math.min(drawRect.width(), drawRect.height()) / 2f);
		// For example, a 30 px radius in a 40x100 px box is cut to 20 px.
		canvas.drawRoundRect(drawRect, radius, radius, bitmapPaint);
	}
}
