/*
 * Scrolls the whole layout vertically by up to the first child's height, so that child slides off
 * while the second stays at the top. The third child is measured to fill the height below the
 * second. onInterceptTouchEvent takes a vertical drag past the touch slop when the layout itself
 * should move. onTouchEvent scrolls by the drag and flings through the OverScroller, and
 * computeScroll plays that fling. scrollTo clamps every scroll to 0..mTopViewHeight, which
 * onLayout sets. All of this applies only when three children are found after inflation; otherwise
 * plain LinearLayout behaviour runs.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.OverScroller;

/**
 * @Description: 顶部可收起、导航条吸顶的布局。按顺序放三个子视图：顶部信息、导航条（标签）、
 * 内容（如ViewPager）。内容高度为本布局高度减去导航条高度；向上拖动先收起顶部，收起后导航条
 * 停在顶端，拖动交给内容中的列表；内容列表已在最上面时向下拖动再展开顶部
 */
public class StickyNavLayout extends LinearLayout {

	private View mTop;
	private View mNav;
	private View mContent;
	/** 顶部视图的高度，也是最大滚动距离 */
	private int mTopViewHeight;

	private final OverScroller mScroller;
	/**
	 * Obtained lazily in onTouchEvent and recycled at UP, at CANCEL or at the hand-off to the
	 * content.
	 */
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mMaximumVelocity;
	private final int mMinimumVelocity;
	/**
	 * Y of the last handled event, shared by interception and touch handling.
	 */
	private float mLastY;
	private boolean mDragging;

	public StickyNavLayout(Context context) {
		this(context, null);
	}

	public StickyNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Children are taken once, after inflation; with any other count mTop stays null and
		// isSticky is false.
		if (getChildCount() == 3) {
			mTop = getChildAt(0);
			mNav = getChildAt(1);
			mContent = getChildAt(2);
		}
	}

	/**
	 * 顶部内容变化后重新测量顶部高度，内容区随之重新计算高度
	 */
	public void resetTopViewHieght() {
		if (mTop != null) {
			// Has the top measured again; onLayout then recomputes mTopViewHeight, and onMeasure
			// the content height, from the new size.
			mTop.requestLayout();
		}
		requestLayout();
	}

	private boolean isSticky() {
		return mTop != null && getChildCount() == 3;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// With no height limit there is no space to fill, so plain LinearLayout measuring applies.
		if (!isSticky() || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		// The top and the nav bar take their natural height; the content fills what is left
		// under the nav bar, so with the top scrolled away it fills the whole layout.
		measureChildWithMargins(mTop, widthMeasureSpec, 0, unspecified, 0);
		measureChildWithMargins(mNav, widthMeasureSpec, 0, unspecified, 0);
		MarginLayoutParams navLp = (MarginLayoutParams) mNav.getLayoutParams();
		MarginLayoutParams contentLp = (MarginLayoutParams) mContent.getLayoutParams();
		// For example, a 1000 px height with 20 px padding top and bottom and a 120 px nav without
		// margins gives the content exactly 1000 - 40 - 120 = 840 px.
		int contentHeight = height - getPaddingTop() - getPaddingBottom() - mNav.getMeasuredHeight()
				- navLp.topMargin - navLp.bottomMargin - contentLp.topMargin - contentLp.bottomMargin;
		int contentWidthSpec = getChildMeasureSpec(widthMeasureSpec,
				getPaddingLeft() + getPaddingRight() + contentLp.leftMargin + contentLp.rightMargin,
				contentLp.width);
		mContent.measure(contentWidthSpec, MeasureSpec.makeMeasureSpec(Math.max(0, contentHeight),
				MeasureSpec.EXACTLY));
		// Takes the given size although the children together are taller by the top's height;
		// scrolling reaches the extra.
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// LinearLayout places the children first, so measured sizes are final when the top height
		// is read.
		super.onLayout(changed, l, t, r, b);
		if (isSticky()) {
			MarginLayoutParams topLp = (MarginLayoutParams) mTop.getLayoutParams();
			// A GONE top counts as 0, which leaves no scroll range.
			mTopViewHeight = mTop.getVisibility() == GONE ? 0
					: mTop.getMeasuredHeight() + topLp.topMargin + topLp.bottomMargin;
			// Pulls the scroll back when the top got shorter; for example, scrolled to 300 when
			// the top shrinks to 200 moves to 200.
			if (getScrollY() > mTopViewHeight) {
				scrollTo(0, mTopViewHeight);
			}
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!isSticky()) {
			return super.onInterceptTouchEvent(ev);
		}
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = y;
			mDragging = false;
			// A press stops a running fling so the finger catches the moving layout.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = y - mLastY;
			if (Math.abs(dy) > mTouchSlop) {
				// Hidden means scrolled by the full top height.
				boolean topHidden = getScrollY() >= mTopViewHeight;
				// Up while the top still shows: hide the top. Down while the content list is at
				// its start: show the top again.
				if ((dy < 0 && !topHidden) || (dy > 0 && getScrollY() > 0 && !contentCanScrollUp())) {
					mDragging = true;
					// Resets the reference point so the first scroll in onTouchEvent does not jump
					// by the slop distance.
					mLastY = y;
					// Returning true sends the children a CANCEL and routes later events of the
					// gesture to onTouchEvent.
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		default:
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isSticky()) {
			return super.onTouchEvent(event);
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastY = y;
			// Claims the gesture when no child took it, so a drag on an area without a scrolling
			// child still moves the layout.
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = y - mLastY;
			// Drags that reach here without interception start scrolling only after passing the
			// slop.
			if (!mDragging && Math.abs(dy) > mTouchSlop) {
				mDragging = true;
			}
			if (mDragging) {
				// The scroll is opposite to the finger; for example, dy = -12 scrolls by +12, with
				// fractions dropped by the int cast and the result clamped by scrollTo.
				scrollBy(0, (int) -dy);
				// Checked after the clamp, so a drag that overshoots the limit also matches.
				if (getScrollY() == mTopViewHeight && dy < 0) {
					// The top is fully hidden: the rest of the gesture goes to the content, which
					// starts it as a new press here.
					mDragging = false;
					recycleVelocityTracker();
					MotionEvent down = MotionEvent.obtain(event);
					down.setAction(MotionEvent.ACTION_DOWN);
					dispatchTouchEvent(down);
					down.recycle();
				}
			}
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging && mVelocityTracker != null) {
				// Gives pixels per second capped at the system maximum. An upward finger gives a
				// negative velocity, and its negation flings toward more scroll.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinimumVelocity) {
					fling(-velocityY);
				}
			}
			mDragging = false;
			recycleVelocityTracker();
			break;
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			recycleVelocityTracker();
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			break;
		default:
			break;
		}
		return true;
	}

	private void recycleVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void fling(int velocityY) {
		// Scroll limits are 0..mTopViewHeight, with X held at 0.
		mScroller.fling(0, getScrollY(), 0, velocityY, 0, 0, 0, mTopViewHeight);
		// invalidate leads to computeScroll on the next draw, which keeps stepping the fling.
		invalidate();
	}

	@Override
	public void scrollTo(int x, int y) {
		if (y < 0) {
			y = 0;
		}
		if (y > mTopViewHeight) {
			y = mTopViewHeight;
		}
		// Skips calls that would not move, such as repeated drags at either end.
		if (y != getScrollY()) {
			super.scrollTo(x, y);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			// Each fling step is clamped by scrollTo as well.
			scrollTo(0, mScroller.getCurrY());
			invalidate();
		}
	}

	/**
	 * 内容中当前显示的页里是否有可继续向上滚的视图（列表未到最上面）
	 */
	private boolean contentCanScrollUp() {
		View page = mContent;
		// For a ViewPager the page is the child whose horizontal span contains the pager's
		// scrollX; when none does, nothing counts as able to scroll up.
		if (mContent instanceof ViewPager) {
			ViewPager pager = (ViewPager) mContent;
			int scrollX = pager.getScrollX();
			page = null;
			for (int i = 0; i < pager.getChildCount(); i++) {
				View child = pager.getChildAt(i);
				if (child.getLeft() <= scrollX && child.getRight() > scrollX) {
					page = child;
					break;
				}
			}
		}
		return page != null && canScrollUp(page);
	}

	private static boolean canScrollUp(View view) {
		// Hidden views, and everything inside them, are not searched.
		if (view.getVisibility() != VISIBLE) {
			return false;
		}
		if (view.canScrollVertically(-1)) {
			return true;
		}
		// Searches children depth first, so a list nested anywhere in the page counts.
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (canScrollUp(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return false;
	}
}
