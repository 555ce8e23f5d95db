/*
 * Turns pages on a timer made of one self-reposting message on a main-looper Handler:
 * startAutoScroll posts it, each delivery turns one page and posts the next, and stopAutoScroll or
 * leaving the window removes it. isAutoScroll gates every delivery, so scrolling stops even if a
 * message is already queued. isStopByTouch remembers that a pause came from a finger, so lifting
 * it restarts only scrolling that was running.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description: 自动轮播的ViewPager。startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后
 * 回到第一页；手指按下时暂停，抬起后继续
 */
public class AutoScrollViewPager extends ViewPager {

	/** 默认翻页间隔（毫秒） */
	public static final int DEFAULT_INTERVAL = 1500;

	private static final int WHAT_SCROLL = 0;

	private long interval = DEFAULT_INTERVAL;
	/** 是否处于自动轮播状态（由startAutoScroll/stopAutoScroll控制） */
	private boolean isAutoScroll = false;
	/** 触摸时暂停了轮播，抬起后需要恢复 */
	private boolean isStopByTouch = false;
	private final Handler handler;

	public AutoScrollViewPager(Context context) {
		super(context);
		handler = new ScrollHandler(this);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		handler = new ScrollHandler(this);
	}

	/**
	 * 设置翻页间隔（毫秒），下一次排期起生效
	 */
	public void setInterval(long interval) {
		this.interval = interval;
	}

	/**
	 * 开始自动轮播，第一次翻页在interval毫秒之后。重复调用只会重新计时
	 */
	public void startAutoScroll() {
		isAutoScroll = true;
		sendScrollMessage(interval);
	}

	/**
	 * 停止自动轮播
	 */
	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeMessages(WHAT_SCROLL);
	}

	private void sendScrollMessage(long delayTimeInMills) {
		// Removing first keeps at most one page turn pending, so calling start again resets the
		// delay instead of stacking turns.
		handler.removeMessages(WHAT_SCROLL);
		handler.sendEmptyMessageDelayed(WHAT_SCROLL, delayTimeInMills);
	}

	/**
	 * 翻到下一页；已是最后一页时不带动画回到第一页
	 */
	private void scrollOnce() {
		PagerAdapter adapter = getAdapter();
		// No adapter counts as no pages; with one page or none nothing turns, but the handler
		// keeps reposting, so pages added later start turning.
		int totalCount = adapter == null ? 0 : adapter.getCount();
		if (totalCount <= 1) {
			return;
		}
		int nextItem = getCurrentItem() + 1;
		if (nextItem >= totalCount) {
			// Example: with 3 pages at item 2 the next item is 3, past the end, so the pager jumps
			// to 0 instead of sliding back across every page.
			setCurrentItem(0, false);
		} else {
			setCurrentItem(nextItem, true);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A finger on the pager holds the pages still.
			if (isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			}
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (isStopByTouch) {
				isStopByTouch = false;
				// Restarts the full interval, so the next turn comes interval ms after the finger
				// lifts.
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// No page turns are posted for a pager that left the screen; attaching again resumes them.
		handler.removeMessages(WHAT_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAutoScroll) {
			sendScrollMessage(interval);
		}
	}

	private static class ScrollHandler extends Handler {
		private final AutoScrollViewPager pager;

		ScrollHandler(AutoScrollViewPager pager) {
			super(Looper.getMainLooper());
			this.pager = pager;
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == WHAT_SCROLL && pager.isAutoScroll) {
				pager.scrollOnce();
				pager.sendScrollMessage(pager.interval);
			}
		}
	}
}
