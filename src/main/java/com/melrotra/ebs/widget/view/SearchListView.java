/*
 * Lets a ListView sit inside a scrolling parent by deciding, on every touch event, whether the
 * parent may intercept. By default it asks the parent not to. Once a drag has passed the touch
 * slop and the list is already at its top (finger moving down) or at its end (finger moving up),
 * it lets the parent take over. Nothing reaches the parent unless setParentScrollView has been
 * called.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 搜索结果ListView
 *
 */
public class SearchListView extends ListView {

	static final String TAG = "ParentScrollListView";
	private float mLastMotionY;
	private float mStartMotionY = 0;
	private int mTouchSlop;
	private boolean mDragging = false;
	ViewGroup mParentScrollView;
	boolean mDisallow;
	
	private View view;

	public void setParentScrollView(ViewGroup mParentScrollView) {
		this.mParentScrollView = mParentScrollView;
	}

	public interface EdTextTextWatcher { // 当EdText变化时回调
		void onTextChanged(int position, CharSequence s, int before, int start,
				int count);
	}
	
	public void removeHeaderView(){
		removeHeaderView(view);
	}

	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		// Remembers the last header added here so removeHeaderView() can remove it.
		view = v;
		super.addHeaderView(v, data, isSelectable);
	}

	public SearchListView(Context context) {
		this(context, null);
	}

	public SearchListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public SearchListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mDisallow = true; // true请求父控件不拦截（自身处理），false允许父控件拦截。默认mDisallow为true
		if (mDragging) {
			// This uses mLastMotionY from earlier events, since the switch below updates it only
			// afterwards. distance is negative when the finger has moved down from where it first
			// touched.
			float distance = mStartMotionY - mLastMotionY;
			if (Math.abs(distance) > mTouchSlop) {
				// 当向上滑动，滑动到头部
				if (distance < 0 && this.getFirstVisiblePosition() == 0) {
					View view = this.getChildAt(0);
					if (view != null && view.getTop() == 0) {
						mDisallow = false;
					}
				}
				// 当向下滑动，滑动到底部
				if (distance > 0) {
					int lastIndex = this.getLastVisiblePosition();
					if (getAdapter() != null && getAdapter().getCount() > 0
							&& lastIndex == getAdapter().getCount() - 1) {
						View view = this
								.getChildAt(this.getChildCount() - 1);
						// 当item总数未占满listview时，bottom 小于 listview 高度
						if (view != null
								&& (view.getBottom() == this.getHeight() || view
										.getBottom() < this.getHeight())) {
							mDisallow = false;
						}
					}
				}
			}
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN sets the point a drag is measured from.
			mLastMotionY = ev.getY();
			mStartMotionY = ev.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			 // Ending the drag means the next gesture starts with the parent blocked from
			 // intercepting again.
			 mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			mLastMotionY = ev.getY();
			if (!mDragging) {
				mDragging = true;
			}
			break;
		}

		// 请求父控件是否拦截事件
		if (mParentScrollView != null) {
			mParentScrollView.requestDisallowInterceptTouchEvent(mDisallow);
		}
		return super.dispatchTouchEvent(ev);
	}
}
