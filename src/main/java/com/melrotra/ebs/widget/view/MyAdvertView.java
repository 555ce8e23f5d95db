/*
 * An ad banner made of an auto-scrolling pager and a row of indicator dots. setAdapter starts
 * paging every 3000 ms. Each selected page checks the dot at position % count, so pager positions
 * beyond the dot count wrap around. Touch dispatch decides on each move whether the parent may
 * take over the gesture.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.melrotra.ebs.R;
import com.melrotra.ebs.widget.AutoScrollViewPager;

/*
 * @Description: 广告轮播
 */

public class MyAdvertView extends RelativeLayout implements ViewPager.OnPageChangeListener {

	private AutoScrollViewPager vp_auto;
	private RadioGroup rg_radio;
	/**
	 * Number of dots, set by setCircleCount and used as the divisor in onPageSelected.
	 */
	private int count;
	/**
	 * Auto-scroll interval in ms, static and so shared by all instances.
	 */
	private static int TIME = 3000;

	public MyAdvertView(Context context) {
		super(context);
		initView();
	}

	public MyAdvertView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public void initView() {
		inflate(getContext(), R.layout.layout_ad, this);
		vp_auto = (AutoScrollViewPager) findViewById(R.id.vp_auto);
		rg_radio = (RadioGroup) findViewById(R.id.rg_radio);
		vp_auto.setOnPageChangeListener(this);
	}

	private int x;
	private int y;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = (int) ev.getX();
			y = (int) ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int newX = (int) ev.getX();
			int newY = (int) ev.getY();
			// Compares movement since the previous event. Mostly vertical lets the parent
			// intercept; horizontal or equal keeps the gesture here. For example, dx 10 and dy 3
			// keeps it here.
			if (Math.abs(newY - y) > Math.abs(newX - x)) {
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			x = newX;
			y = newY;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Dots are not clickable and their ids equal their index.
	 */
	public RadioButton createRadioButton(int id) {
		RadioButton rb = new RadioButton(getContext());
		rb.setPadding(10, 0, 0, 0);
		rb.setId(id);
		rb.setSingleLine(true);
		rb.setClickable(false);
		rb.setButtonDrawable(getResources().getDrawable(R.drawable.icon_yuandianp_selector));
		rb.setChecked(false);
		RadioGroup.LayoutParams rblp = new RadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		rblp.gravity = Gravity.CENTER;
		rb.setLayoutParams(rblp);
		return rb;
	}

	/**
	 * 初始化指示点数量
	 * 
	 * @param count
	 */
	public void setCircleCount(int count) {
		this.count = count;
		// Old dots are removed first, so calling this again replaces them.
		rg_radio.removeAllViews();
		for (int i = 0; i < count; i++) {
			RadioButton radioButton = createRadioButton(i);
			if (i == 0) {
				radioButton.setChecked(true);
			}
			rg_radio.addView(radioButton);
		}
		// A single dot is hidden but keeps its space; zero dots leaves the group visible and
		// empty.
		if (count == 1) {
			rg_radio.setVisibility(View.INVISIBLE);
		} else {
			rg_radio.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 翻页控制
	 * 
	 * @param pagerAdapter
	 */
	public void setAdapter(PagerAdapter pagerAdapter) {
		// Auto-scroll starts as soon as an adapter is set.
		vp_auto.setAdapter(pagerAdapter);
		vp_auto.setInterval(TIME);
		vp_auto.startAutoScroll();
	}
	
	public void startAutoScroll() {
		vp_auto.startAutoScroll();
	}

	public void stopAutoScroll() {
		vp_auto.stopAutoScroll();
	}



	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		if (rg_radio.getChildCount() > 0) {
			// Example: with 3 dots, page 7 checks dot 1; the RadioGroup unchecks the previous dot.
			RadioButton box = (RadioButton) rg_radio.getChildAt(position % count);
			if (box != null) {
				box.setChecked(true);
			}
		}
	}

}
