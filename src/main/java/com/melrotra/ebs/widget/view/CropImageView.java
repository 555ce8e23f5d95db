package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * @Description: 裁剪图片。图片按fitCenter显示，上面有一个裁剪框：拖动框内移动裁剪框，拖动四角
 * 调整大小（RATIO_FREE时宽高比不限）；框外变暗。getCroppedBitmap按原图像素取出框内部分
 */
public class CropImageView extends ImageView {

	/**
	 * 裁剪框的宽高比方式
	 */
	public enum CropMode {
		/** 宽高比不限 */
		RATIO_FREE
	}

	private static final int OVERLAY_COLOR = 0xAA000000;
	private static final int FRAME_COLOR = Color.WHITE;
	private static final int HANDLE_NONE = 0;
	private static final int HANDLE_MOVE = 1;
	private static final int HANDLE_LEFT_TOP = 2;
	private static final int HANDLE_RIGHT_TOP = 3;
	private static final int HANDLE_LEFT_BOTTOM = 4;
	private static final int HANDLE_RIGHT_BOTTOM = 5;

	private CropMode cropMode = CropMode.RATIO_FREE;
	/** 图片在视图中的显示区域 */
	private final RectF imageRect = new RectF();
	/** 裁剪框（视图坐标） */
	private final RectF frameRect = new RectF();
	private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	/** 角上的触摸范围和裁剪框的最小边长 */
	private final float handleSize;
	private final float minFrameSize;
	private int touchHandle = HANDLE_NONE;
	private float lastX;
	private float lastY;
	/** 图片或视图尺寸变化后需重置裁剪框 */
	private boolean isFrameInvalid = true;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		handleSize = 24 * density;
		minFrameSize = 50 * density;
		super.setScaleType(ScaleType.FIT_CENTER);
		overlayPaint.setColor(OVERLAY_COLOR);
		framePaint.setColor(FRAME_COLOR);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(1 * density);
		handlePaint.setColor(FRAME_COLOR);
		handlePaint.setStyle(Paint.Style.STROKE);
		handlePaint.setStrokeWidth(3 * density);
	}

	/**
	 * 设置裁剪框的宽高比方式
	 */
	public void setCropMode(CropMode mode) {
		this.cropMode = mode == null ? CropMode.RATIO_FREE : mode;
		isFrameInvalid = true;
		invalidate();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		isFrameInvalid = true;
		invalidate();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		isFrameInvalid = true;
		invalidate();
	}

	@Override
	public void setImageURI(Uri uri) {
		super.setImageURI(uri);
		isFrameInvalid = true;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		isFrameInvalid = true;
	}

	/**
	 * 由当前图片矩阵算出图片显示区域，失效时把裁剪框设为整张图片的80%居中
	 */
	private boolean updateImageRect() {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			return false;
		}
		imageRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		getImageMatrix().mapRect(imageRect);
		imageRect.offset(getPaddingLeft(), getPaddingTop());
		if (isFrameInvalid) {
			float insetX = imageRect.width() * 0.1f;
			float insetY = imageRect.height() * 0.1f;
			frameRect.set(imageRect.left + insetX, imageRect.top + insetY,
					imageRect.right - insetX, imageRect.bottom - insetY);
			isFrameInvalid = false;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!updateImageRect()) {
			return;
		}
		// Darkens the image outside the frame.
		canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frameRect.top, overlayPaint);
		canvas.drawRect(imageRect.left, frameRect.bottom, imageRect.right, imageRect.bottom, overlayPaint);
		canvas.drawRect(imageRect.left, frameRect.top, frameRect.left, frameRect.bottom, overlayPaint);
		canvas.drawRect(frameRect.right, frameRect.top, imageRect.right, frameRect.bottom, overlayPaint);
		canvas.drawRect(frameRect, framePaint);
		// Corner marks.
		float len = handleSize * 0.75f;
		drawCorner(canvas, frameRect.left, frameRect.top, len, len);
		drawCorner(canvas, frameRect.right, frameRect.top, -len, len);
		drawCorner(canvas, frameRect.left, frameRect.bottom, len, -len);
		drawCorner(canvas, frameRect.right, frameRect.bottom, -len, -len);
	}

	private void drawCorner(Canvas canvas, float x, float y, float dx, float dy) {
		canvas.drawLine(x, y, x + dx, y, handlePaint);
		canvas.drawLine(x, y, x, y + dy, handlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!updateImageRect()) {
			return super.onTouchEvent(event);
		}
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touchHandle = findHandle(x, y);
			lastX = x;
			lastY = y;
			if (touchHandle != HANDLE_NONE && getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return touchHandle != HANDLE_NONE;
		case MotionEvent.ACTION_MOVE:
			if (touchHandle != HANDLE_NONE) {
				moveHandle(x - lastX, y - lastY);
				lastX = x;
				lastY = y;
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchHandle = HANDLE_NONE;
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			return true;
		default:
			return true;
		}
	}

	private int findHandle(float x, float y) {
		if (near(x, y, frameRect.left, frameRect.top)) {
			return HANDLE_LEFT_TOP;
		}
		if (near(x, y, frameRect.right, frameRect.top)) {
			return HANDLE_RIGHT_TOP;
		}
		if (near(x, y, frameRect.left, frameRect.bottom)) {
			return HANDLE_LEFT_BOTTOM;
		}
		if (near(x, y, frameRect.right, frameRect.bottom)) {
			return HANDLE_RIGHT_BOTTOM;
		}
		if (frameRect.contains(x, y)) {
			return HANDLE_MOVE;
		}
		return HANDLE_NONE;
	}

	private boolean near(float x, float y, float px, float py) {
		return Math.abs(x - px) <= handleSize && Math.abs(y - py) <= handleSize;
	}

	/**
	 * 按拖动的手柄移动或缩放裁剪框，始终留在图片内且不小于最小边长
	 */
	private void moveHandle(float dx, float dy) {
		float minW = Math.min(minFrameSize, imageRect.width());
		float minH = Math.min(minFrameSize, imageRect.height());
		switch (touchHandle) {
		case HANDLE_MOVE:
			dx = Math.max(imageRect.left - frameRect.left, Math.min(imageRect.right - frameRect.right, dx));
			dy = Math.max(imageRect.top - frameRect.top, Math.min(imageRect.bottom - frameRect.bottom, dy));
			frameRect.offset(dx, dy);
			break;
		case HANDLE_LEFT_TOP:
			frameRect.left = clamp(frameRect.left + dx, imageRect.left, frameRect.right - minW);
			frameRect.top = clamp(frameRect.top + dy, imageRect.top, frameRect.bottom - minH);
			break;
		case HANDLE_RIGHT_TOP:
			frameRect.right = clamp(frameRect.right + dx, frameRect.left + minW, imageRect.right);
			frameRect.top = clamp(frameRect.top + dy, imageRect.top, frameRect.bottom - minH);
			break;
		case HANDLE_LEFT_BOTTOM:
			frameRect.left = clamp(frameRect.left + dx, imageRect.left, frameRect.right - minW);
			frameRect.bottom = clamp(frameRect.bottom + dy, frameRect.top + minH, imageRect.bottom);
			break;
		case HANDLE_RIGHT_BOTTOM:
			frameRect.right = clamp(frameRect.right + dx, frameRect.left + minW, imageRect.right);
			frameRect.bottom = clamp(frameRect.bottom + dy, frameRect.top + minH, imageRect.bottom);
			break;
		default:
			break;
		}
	}

	private static float clamp(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}

	/**
	 * @return 裁剪框内的原图部分；还没有图片时为null
	 */
	public Bitmap getCroppedBitmap() {
		Drawable d = getDrawable();
		if (d == null || !updateImageRect()) {
			return null;
		}
		Bitmap source;
		if (d instanceof BitmapDrawable) {
			source = ((BitmapDrawable) d).getBitmap();
		} else {
			source = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(source);
			Rect oldBounds = new Rect(d.getBounds());
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			d.draw(canvas);
			d.setBounds(oldBounds);
		}
		if (source == null) {
			return null;
		}
		// Maps the frame from view coordinates back onto the drawable, then onto the bitmap's
		// pixels (which differ from the drawable's size when the bitmap has another density).
		Matrix inverse = new Matrix();
		getImageMatrix().invert(inverse);
		RectF crop = new RectF(frameRect);
		crop.offset(-getPaddingLeft(), -getPaddingTop());
		inverse.mapRect(crop);
		float ratioX = source.getWidth() / (float) d.getIntrinsicWidth();
		float ratioY = source.getHeight() / (float) d.getIntrinsicHeight();
		int left = Math.max(0, Math.round(crop.left * ratioX));
		int top = Math.max(0, Math.round(crop.top * ratioY));
		int right = Math.min(source.getWidth(), Math.round(crop.right * ratioX));
		int bottom = Math.min(source.getHeight(), Math.round(crop.bottom * ratioY));
		if (right <= left || bottom <= top) {
			return null;
		}
		return Bitmap.createBitmap(source, left, top, right - left, bottom - top);
	}
}
