/*
 * A LinearLayout that can collapse and expand itself. On its first layout it saves its measured
 * height and collapses to 1 pixel and invisible. A click on the trigger view passed to setmView
 * toggles it. The toggle is a 100 ms animation that changes the layout-params height between 1 and
 * the saved height. IOpenClose is told, with the what tag, when each animation starts, and any
 * extra click listener runs after the toggle starts.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class FlexLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Full expanded height, saved once from the first layout; setHeigh can replace it.
	 */
	private int heigh;
	/**
	 * Stops later layouts, including those during animation, from overwriting the saved height
	 * with a collapsed one.
	 */
	private boolean isInit;
	private View mView;
	private ViewGroup mViewGroup;
	private IOpenClose iOpenClose;
	private int what;// 标示在控制 那个view

	public void setWhat(int what) {
		this.what = what;
	}

	public void setiOpenClose(IOpenClose iOpenClose) {
		this.iOpenClose = iOpenClose;
	}

	public FlexLayout(Context context) {
		super(context);
	}

	public FlexLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (!isInit) {
			// Example: a measured height of 240 makes later opens grow from 0 to 240.
			heigh = getHeight(this);
			hidden(this);
			isInit = true;
		}

	}

	public void setHeigh(int heigh) {
		this.heigh = heigh;
	}

	public int getHeight(LinearLayout ll_content1) {
		return ll_content1 == null ? 0 : ll_content1.getMeasuredHeight();
	}

	public void hidden(LinearLayout ll_content) {
		if (ll_content != null) {
			ll_content.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams linearPara = ll_content.getLayoutParams();
			// Height 1, not 0, is the closed marker; isRuning treats any height above 1 as open.
			linearPara.height = 1;
			ll_content.setLayoutParams(linearPara);
		}
	}

	/**
	 * Does not clear a listener set by the two-argument form.
	 */
	public void setmView(View mView) {
		this.mView = mView;
		this.mView.setOnClickListener(this);
	}

	private OnClickListener lis;

	public void setmView(View mView, OnClickListener lis) {
		this.mView = mView;
		this.mView.setOnClickListener(this);
		this.lis = lis;
	}

	public int getHeigh() {
		return heigh;
	}

	@Override
	public void onClick(View v) {
		// Toggles this layout, whichever view was clicked, then forwards the click.
		runAnima(this);
		if (lis != null)
			lis.onClick(v);
	}

	public void runAnima(final LinearLayout ll_content) {
		if (ll_content != null) {
			if (isRuning(ll_content)) {
				close(ll_content);
			} else {
				open(ll_content);
			}
		}
	}

	private boolean isRuning(final LinearLayout ll_content) {
		// A layout partway through opening already counts as open, so a second click closes it.
		return ll_content.getLayoutParams().height > 1;

	}

	private void open(final LinearLayout line) {
		line.setVisibility(View.VISIBLE);
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				// The last frame sets the exact height so that int rounding cannot leave it short;
				// with height 241 at time 0.5 the frame height is 120.
				if (interpolatedTime == 1) {
					line.getLayoutParams().height = heigh;
				} else {
					line.getLayoutParams().height = (int) (heigh * interpolatedTime);
				}
				line.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (iOpenClose != null) {
					// Called when the animation starts, not when it ends.
					iOpenClose.open(what);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		animation.setDuration(100);
		line.startAnimation(animation);
	}

	private void close(final LinearLayout line) {
		Animation animation = new Animation() {
			@Override
			protected void applyTransformation(float interpolatedTime, Transformation t) {
				if (interpolatedTime == 1) {
					line.setVisibility(View.INVISIBLE);
					line.getLayoutParams().height = 1;
				} else {
					// With height 240 at time 0.25 this gives 180; the last frame sets the 1-pixel
					// closed state and hides the view.
					line.getLayoutParams().height = heigh - (int) (heigh * interpolatedTime);
				}
				line.requestLayout();
			}

			@Override
			public boolean willChangeBounds() {
				return true;
			}
		};
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				if (iOpenClose != null) {
					iOpenClose.close(what);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {

			}
		});
		animation.setDuration(100);
		line.startAnimation(animation);
	}

	/**
	 * The what value passed to each call is whatever setWhat stored.
	 */
	public interface IOpenClose {
		/**
		 * 展开动画开始时调用
		 */
		void open(int what);

		/**
		 * 关闭动画开始时调用
		 */
		void close(int what);
	}
}
