/*
 * Only passes its constructors through, so it pages exactly like HackyViewPager and ignores the
 * same touch exceptions.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 主页面内容的ViewPager，页面可滑动切换，也可由标签按钮切换。页内图表等控件
 * 处理多点触控时的IllegalArgumentException由HackyViewPager忽略
 */
public class MainViewPager extends HackyViewPager {

	public MainViewPager(Context context) {
		super(context);
	}

	public MainViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
