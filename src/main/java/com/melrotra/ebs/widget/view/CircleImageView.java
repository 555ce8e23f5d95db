package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @Description: 圆形图片（头像）。图片按centerCrop缩放后裁成视图内最大的内切圆
 */
public class CircleImageView extends ImageView {

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	private final RectF drawRect = new RectF();
	/** 最近一次画过的图片及其位图，图片不变时不再重新取位图 */
	private Drawable cachedDrawable;
	private Bitmap cachedBitmap;

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable != cachedDrawable) {
			cachedDrawable = drawable;
			cachedBitmap = getBitmapFromDrawable(drawable);
		}
		Bitmap bitmap = cachedBitmap;
		if (bitmap == null) {
			return;
		}
		drawRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
		if (drawRect.width() <= 0 || drawRect.height() <= 0) {
			return;
		}
		bitmapPaint.setShader(createCenterCropShader(bitmap, drawRect, shaderMatrix));
		float radius = Math.min(drawRect.width(), drawRect.height()) / 2f;
		canvas.drawCircle(drawRect.centerX(), drawRect.centerY(), radius, bitmapPaint);
	}

	/**
	 * 按centerCrop把位图铺满rect的着色器
	 */
	static BitmapShader createCenterCropShader(Bitmap bitmap, RectF rect, Matrix matrix) {
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
		float dx = rect.left + (rect.width() - bitmap.getWidth() * scale) / 2f;
		float dy = rect.top + (rect.height() - bitmap.getHeight() * scale) / 2f;
		matrix.setScale(scale, scale);
		matrix.postTranslate(dx, dy);
		shader.setLocalMatrix(matrix);
		return shader;
	}

	/**
	 * 取图片的位图；不是BitmapDrawable时按其固有尺寸（没有时按视图尺寸）画出一张
	 */
	static Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(drawable.getIntrinsicWidth(), 1);
		int height = Math.max(drawable.getIntrinsicHeight(), 1);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		Rect oldBounds = new Rect(drawable.getBounds());
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		drawable.setBounds(oldBounds);
		return bitmap;
	}
}
