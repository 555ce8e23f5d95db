/*
 * Lays out adapter items left to right and scrolls them by moving children, not by scrolling the
 * view. Gestures and flings only change mNextX and request a layout. onLayout turns the gap to
 * mCurrentX into a shift, puts children that left the view into a reuse queue, fills new items at
 * either edge and positions the row. The children are kept as the consecutive positions between
 * mLeftViewIndex and mRightViewIndex, and taps map back to positions through that range.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * @Description: 横向滚动的列表。项由ListAdapter提供，只创建可见的项，滚出的项放回复用；
 * 支持拖动、惯性滑动，点击项时回调OnItemClickListener，长按回调OnItemLongClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/** 最左边可见项的前一项下标 */
	private int mLeftViewIndex = -1;
	/** 最右边可见项的后一项下标 */
	private int mRightViewIndex = 0;
	/** 当前和下一次布局的横向滚动位置 */
	private int mCurrentX;
	/**
	 * Example: with mCurrentX 100 and mNextX 130, the next layout gets dx = -30 and every child
	 * moves 30 pixels left.
	 */
	private int mNextX;
	/** 最大滚动位置，到最后一项被放入前不知道，先取最大值 */
	private int mMaxX = Integer.MAX_VALUE;
	/** 第一个子视图相对左边缘的偏移 */
	private int mDisplayOffset = 0;
	private Scroller mScroller;
	private GestureDetector mGesture;
	/**
	 * One FIFO queue of detached children serves all positions; getView receives its head as
	 * convertView, or null when the queue is empty.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private boolean mDataChanged = false;
	private final Rect hitRect = new Rect();

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// An invalidated data set restarts from the first item, unlike onChanged, which keeps
			// the scroll position.
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
		initView();
	}

	private void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		mScroller.forceFinished(true);
	}

	private void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The old adapter is unhooked, and its queued views are dropped because they may not fit
		// the new adapter's items.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		mRemovedViewQueue.clear();
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		// An EXACTLY height or an empty adapter keeps the height the superclass measured.
		if (heightMode != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			// Without a fixed height the list is as tall as its first item.
			View child = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
			if (child.getLayoutParams() == null) {
				child.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			}
			// The width is capped by the offered width and the height is free, so the item reports
			// its natural height, which AT_MOST then caps.
			child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int height = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (heightMode == MeasureSpec.AT_MOST) {
				height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
			}
			mRemovedViewQueue.offer(child);
			setMeasuredDimension(getMeasuredWidth(), height);
		}
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int childHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		// A MATCH_PARENT item gets exactly the inner height; any other item gets it as an upper
		// bound.
		int heightSpec = params.height == LayoutParams.MATCH_PARENT
				? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.AT_MOST);
		child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Rebuilds the items from the adapter, keeping the scroll position.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// computeScrollOffset advances a running fling to the current frame; the clamps below end
		// the fling at either end of the content.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		if (!mScroller.isFinished()) {
			// While the fling runs, each layout posts the next one, and this drives the animation.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		// Adds items after the last child until the child's right edge, shifted by dx, reaches the
		// view's width or the adapter runs out.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// The last item fixes the scroll range: with mCurrentX 0, a right edge of 900 and
				// a width of 600, mMaxX becomes 300. Content narrower than the view gives 0.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			// Items added on the left move the first child's offset further left by their width,
			// so positionItems starts at the new first child.
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// A child leaving on the left adds its width to the offset, so the next child keeps
			// its place.
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			int top = getPaddingTop();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, top, left + childWidth, top + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// Children get the event first; the gesture detector still sees every event, so a drag
		// that starts on a clickable item scrolls the list.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	/**
	 * 手指所在的子视图下标，没有时为-1
	 */
	private int childIndexAt(MotionEvent e) {
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).getHitRect(hitRect);
			if (hitRect.contains((int) e.getX(), (int) e.getY())) {
				return i;
			}
		}
		return -1;
	}

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			mScroller.forceFinished(true);
			// Returning true marks the down as handled, so the list keeps receiving the gesture;
			// the call also stops a fling when the list is touched.
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a finger moving right lowers the scroll position;
			// mMaxX may still be Integer.MAX_VALUE until the last item is placed.
			mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				// A sideways drag belongs to this list, not to a scrolling parent.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			// distanceX is the previous position minus the new one, so a leftward drag increases
			// mNextX.
			mNextX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			int i = childIndexAt(e);
			if (i >= 0) {
				// Child i is adapter position mLeftViewIndex + 1 + i: with mLeftViewIndex 4, the
				// third child (i = 2) is position 7.
				int position = mLeftViewIndex + 1 + i;
				performItemClick(getChildAt(i), position, mAdapter.getItemId(position));
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			int i = childIndexAt(e);
			OnItemLongClickListener listener = getOnItemLongClickListener();
			if (i >= 0 && listener != null) {
				int position = mLeftViewIndex + 1 + i;
				listener.onItemLongClick(HorizontalListView.this, getChildAt(i), position,
						mAdapter.getItemId(position));
			}
		}
	};
}
