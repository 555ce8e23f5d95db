/*
 * Keeps registered horizontal scroll views at one x offset: each view passes its new scroll
 * position to a shared static list, and the helper scrolls every other view in the list to that x.
 * isSyncing stops the scrolls this causes from being broadcast again from each view that moved.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 联动的横向滚动视图。登记在CHScrollViewHelper中的所有视图保持同一横向位置：
 * 表头与列表每一行一起左右滚动
 */
public class CHScrollView extends HorizontalScrollView {

	public CHScrollView(Context context) {
		super(context);
	}

	public CHScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CHScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		CHScrollViewHelper.onScrolled(this, l);
	}

	/**
	 * 登记需要联动的横向滚动视图
	 */
	public static class CHScrollViewHelper {

		/** 一起滚动的视图（表头与各行） */
		public static List<CHScrollView> mHScrollViews = new ArrayList<CHScrollView>();

		/** 正在把一个视图的位置同步给其他视图，其间由同步引起的滚动不再传播 */
		private static boolean isSyncing = false;

		/**
		 * 登记一行的滚动视图。行视图被列表复用时只登记一次；新登记的视图在列表下一次布局后
		 * 滚到已登记视图的当前位置
		 *
		 * @param hScrollView 行内的横向滚动视图
		 * @param listView 承载这些行的列表
		 */
		public static void addHViews(final CHScrollView hScrollView, View listView) {
			if (mHScrollViews.contains(hScrollView)) {
				return;
			}
			if (!mHScrollViews.isEmpty()) {
				// The last registered view stands in for the shared position, since all are kept
				// at the same x.
				final int scrollX = mHScrollViews.get(mHScrollViews.size() - 1).getScrollX();
				if (scrollX != 0) {
					// Deferred until after the list lays out the new row; before that the row has
					// no content width and scrollTo would be clamped to 0.
					listView.post(new Runnable() {
						@Override
						public void run() {
							hScrollView.scrollTo(scrollX, 0);
						}
					});
				}
			}
			mHScrollViews.add(hScrollView);
		}

		static void onScrolled(CHScrollView source, int l) {
			if (isSyncing) {
				return;
			}
			isSyncing = true;
			try {
				for (CHScrollView scrollView : mHScrollViews) {
					if (scrollView != source && scrollView.getScrollX() != l) {
						scrollView.scrollTo(l, 0);
					}
				}
			} finally {
				isSyncing = false;
			}
		}
	}
}
