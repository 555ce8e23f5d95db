package com.melrotra.ebs.widget.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Timer;

/**
 * @Description: 滚轮选择器。竖直滚动一列文字，中间两条线之间的一项为选中项；
 * 拖动、惯性滑动或点击上下的项后对齐到最近一项，并通过LoopListener回调选中下标。
 * 默认循环滚动，setNotLoop后停在首尾
 */
public class LoopView extends View {

	/** 可见的行数（奇数，中间一行为选中行） */
	private static final int ITEMS_VISIBLE = 7;
	private static final int TEXT_SIZE_SP = 16;
	private static final int TEXT_COLOR_OUTER = Color.parseColor("#AFAFAF");
	private static final int TEXT_COLOR_CENTER = Color.parseColor("#313131");
	private static final int DIVIDER_COLOR = Color.parseColor("#D4D4D4");
	/** 计时任务每一步的间隔（毫秒），LoopTimerTask与MyTimerTask按此计算每步的位移 */
	private static final long STEP_MILLIS = 10;

	final MessageHandler handler;
	/** 相对初始位置的总滚动距离，正值向后面的项滚动 */
	int totalScrollY;
	/** 是否循环滚动 */
	boolean isLoop = true;
	/** totalScrollY为0时选中的下标 */
	int positon;
	/** 行距倍数，一行高lineSpacingMultiplier * textHeight */
	float lineSpacingMultiplier = 2.0F;
	/** 文字高度 */
	int textHeight;
	ArrayList<String> arrayList = new ArrayList<String>();

	private LoopListener loopListener;
	private final GestureDetector gestureDetector;
	private Timer mTimer;
	/** 最近一次抬起手指时是否已开始惯性滑动或点击滚动，未开始时直接对齐 */
	private boolean isScrollingByTimer;
	private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint paintDivider = new Paint();

	public LoopView(Context context) {
		this(context, null);
	}

	public LoopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new MessageHandler(this);
		float textSize = TEXT_SIZE_SP * context.getResources().getDisplayMetrics().scaledDensity;
		paintOuter.setTextSize(textSize);
		paintOuter.setColor(TEXT_COLOR_OUTER);
		paintCenter.setTextSize(textSize);
		paintCenter.setColor(TEXT_COLOR_CENTER);
		paintDivider.setColor(DIVIDER_COLOR);
		Paint.FontMetrics fm = paintCenter.getFontMetrics();
		textHeight = (int) Math.ceil(fm.descent - fm.ascent);
		if (textHeight <= 0) {
			textHeight = (int) Math.ceil(textSize);
		}
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				cancelTimer();
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				totalScrollY += (int) distanceY;
				clampScroll();
				invalidate();
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				startFling(velocityY);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// A tap above or below the middle row scrolls that row into the middle.
				int offset = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
				if (offset != 0) {
					scrollToItem(getSelectItem(LoopView.this) + offset);
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * 设置选中项变化的回调
	 */
	public void setListener(LoopListener listener) {
		this.loopListener = listener;
	}

	/**
	 * 设置各项文字，保留当前选中下标（超出新列表时选中最后一项）
	 */
	public void setArrayList(ArrayList<String> list) {
		cancelTimer();
		int selected = getCurrentItem();
		arrayList = list == null ? new ArrayList<String>() : list;
		setCurrentItem(selected);
		// The width follows the longest item.
		requestLayout();
	}

	/**
	 * 不循环滚动：停在第一项和最后一项
	 */
	public void setNotLoop() {
		isLoop = false;
		clampScroll();
		invalidate();
	}

	/**
	 * 直接选中下标为index的项（不回调）
	 */
	public void setCurrentItem(int index) {
		cancelTimer();
		int size = arrayList.size();
		if (size == 0) {
			index = 0;
		} else if (index < 0) {
			index = 0;
		} else if (index >= size) {
			index = size - 1;
		}
		positon = index;
		totalScrollY = 0;
		invalidate();
	}

	/**
	 * @return 当前选中项的下标
	 */
	public int getCurrentItem() {
		return getSelectItem(this);
	}

	/**
	 * 当前位置离中线最近的项的下标
	 */
	static int getSelectItem(LoopView loopView) {
		int size = loopView.arrayList.size();
		if (size == 0) {
			return 0;
		}
		int index = loopView.positon + Math.round(loopView.totalScrollY / loopView.itemHeight());
		if (loopView.isLoop) {
			index = ((index % size) + size) % size;
		} else if (index < 0) {
			index = 0;
		} else if (index >= size) {
			index = size - 1;
		}
		return index;
	}

	/**
	 * 滚动停下后对齐到最近一项，再回调选中项
	 */
	static void b(LoopView loopView) {
		loopView.cancelTimer();
		float itemHeight = loopView.itemHeight();
		loopView.totalScrollY = (int) (Math.round(loopView.totalScrollY / itemHeight) * itemHeight);
		loopView.clampScroll();
		loopView.invalidate();
		loopView.handler.sendEmptyMessage(MessageHandler.WHAT_ITEM_SELECTED);
	}

	/**
	 * 回调选中项
	 */
	void c() {
		if (loopListener != null) {
			loopListener.onItemSelect(getCurrentItem());
		}
	}

	private float itemHeight() {
		return lineSpacingMultiplier * textHeight;
	}

	private void clampScroll() {
		if (isLoop || arrayList.isEmpty()) {
			return;
		}
		int min = (int) ((-positon) * itemHeight());
		int max = (int) ((arrayList.size() - 1 - positon) * itemHeight());
		if (totalScrollY < min) {
			totalScrollY = min;
		} else if (totalScrollY > max) {
			totalScrollY = max;
		}
	}

	private void startFling(float velocityY) {
		cancelTimer();
		isScrollingByTimer = true;
		mTimer = new Timer();
		mTimer.schedule(new LoopTimerTask(this, velocityY, mTimer), 0, STEP_MILLIS);
	}

	private void scrollToItem(int index) {
		if (!isLoop) {
			index = Math.max(0, Math.min(arrayList.size() - 1, index));
		}
		cancelTimer();
		isScrollingByTimer = true;
		mTimer = new Timer();
		mTimer.schedule(new MyTimerTask(this, index, mTimer), 0, STEP_MILLIS);
	}

	private void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		handler.removeMessages(MessageHandler.WHAT_SMOOTH_SCROLL);
		handler.removeMessages(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (arrayList.isEmpty()) {
			return super.onTouchEvent(event);
		}
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			isScrollingByTimer = false;
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			getParent().requestDisallowInterceptTouchEvent(false);
			if (!isScrollingByTimer) {
				b(this);
			}
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int desiredHeight = (int) (itemHeight() * ITEMS_VISIBLE) + getPaddingTop() + getPaddingBottom();
		float maxTextWidth = 0;
		for (String item : arrayList) {
			maxTextWidth = Math.max(maxTextWidth, paintCenter.measureText(item));
		}
		int desiredWidth = (int) maxTextWidth + textHeight * 2 + getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
				resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int size = arrayList.size();
		if (size == 0) {
			return;
		}
		float itemHeight = itemHeight();
		float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		// Whole rows scrolled past, and the part of a row left over.
		int rowsScrolled = Math.round(totalScrollY / itemHeight);
		float partOffset = totalScrollY - rowsScrolled * itemHeight;
		int half = (int) (getHeight() / itemHeight / 2) + 1;
		for (int i = -half; i <= half; i++) {
			int index = positon + rowsScrolled + i;
			if (isLoop) {
				index = ((index % size) + size) % size;
			} else if (index < 0 || index >= size) {
				continue;
			}
			String text = arrayList.get(index);
			float rowCenter = centerY + i * itemHeight - partOffset;
			boolean isCenter = Math.abs(rowCenter - centerY) < itemHeight / 2f;
			Paint paint = isCenter ? paintCenter : paintOuter;
			Paint.FontMetrics fm = paint.getFontMetrics();
			float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(text, centerX - paint.measureText(text) / 2f, baseline, paint);
		}
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, paintDivider);
		canvas.drawLine(0, bottom, getWidth(), bottom, paintDivider);
	}

	@Override
	protected void onDetachedFromWindow() {
		cancelTimer();
		super.onDetachedFromWindow();
	}
}
