package com.melrotra.ebs.personal.orders.photoview;

import android.content.Context;
import android.util.AttributeSet;

import com.melrotra.ebs.widget.HackyViewPager;

/**
 * ViewPager for zoomable image pages; HackyViewPager drops the touch events that make ViewPager
 * throw IllegalArgumentException during a pinch.
 */
public class MyViewPager extends HackyViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
