/*
 * Both touch entry points wrap ViewPager's own handling: an IllegalArgumentException ends that
 * event as unhandled instead of crashing, while any other exception still propagates.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @Description: 图片查看用的ViewPager。页内缩放手势与翻页同时进行时，ViewPager取触点会抛出
 * IllegalArgumentException（pointerIndex out of range），这里吞掉该异常，不拦截这次事件
 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// With interception refused, the event goes on to the child page, so its zoom gesture
			// keeps running.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
