/*
 * Stand-in for the pull-to-refresh library (com.handmark.pulltorefresh), which no registry serves
 * as classes (only as an apklib of sources, and that one lacks setRefreshing(State) and
 * onRefreshCompleteDelayMillis(), which this app calls). A working replacement written from the
 * callers: a vertical layout holding a loading row, the refreshable view and a loading row below
 * it. A pull past the threshold from the top (or bottom) of the content, or setRefreshing(...),
 * enters the refreshing state, shows the loading row at that end and calls the refresh listener:
 * OnRefreshListener.onRefresh, or OnRefreshListener2.onPullDownToRefresh / onPullUpToRefresh as the
 * mode allows (BOTH starts from the top, DISABLED calls no OnRefreshListener2 method).
 * onRefreshComplete() ends the refreshing state.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the content may be pulled. */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /** Older name of PULL_FROM_END. */
        public static final Mode PULL_UP_TO_REFRESH = PULL_FROM_END;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnPullEventListener<V extends View> {
        void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
    }

    /** How long onRefreshCompleteDelayMillis() keeps the refreshing state before ending it. */
    static final int REFRESH_COMPLETE_DELAY_MS = 300;
    private static final int PULL_THRESHOLD_DP = 64;

    private final T mRefreshableView;
    private final LoadingRow mHeader;
    private final LoadingRow mFooter;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final float mPullThreshold;

    private Mode mMode = Mode.PULL_FROM_START;
    private State mState = State.RESET;
    private Mode mStateFrom = Mode.PULL_FROM_START;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private OnPullEventListener<T> mOnPullEventListener;
    private Runnable mPendingComplete;

    private boolean mIsBeingDragged;
    private float mInitialY;
    private Mode mPullFrom;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPullThreshold = PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density;
        mHeader = new LoadingRow(context);
        mRefreshableView = createRefreshableView(context, attrs);
        mFooter = new LoadingRow(context);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Builds the view that holds the content; attrs are the ones this view was inflated with. */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its first row at the top, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its last row at the bottom, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    public final void setOnPullEventListener(OnPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    /** The labels of both loading rows. */
    public final ILoadingLayout getLoadingLayoutProxy() {
        return new ILoadingLayout() {
            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeader.setLabel(label);
                mFooter.setLabel(label);
            }
        };
    }

    public final boolean isRefreshing() {
        return mState == State.REFRESHING;
    }

    /** Starts refreshing as if pulled from the end the mode allows first. */
    public final void setRefreshing() {
        setRefreshing(State.REFRESHING);
    }

    /**
     * REFRESHING starts a refresh (the listener is called once this call has returned), RESET ends
     * one; the other states only move the loading rows.
     */
    public final void setRefreshing(State state) {
        Mode from = mMode == Mode.BOTH ? Mode.PULL_FROM_START : mMode;
        if (state == State.REFRESHING) {
            startRefreshing(from);
        } else if (state == State.RESET) {
            onRefreshComplete();
        } else {
            setState(state, from);
        }
    }

    /** Ends the refreshing state and hides the loading rows. */
    public final void onRefreshComplete() {
        cancelPendingComplete();
        if (mState != State.RESET) {
            setState(State.RESET, mStateFrom);
        }
    }

    /** Ends the refreshing state after a short delay, so that the loading row is seen. */
    public final void onRefreshCompleteDelayMillis() {
        cancelPendingComplete();
        mPendingComplete = new Runnable() {
            @Override
            public void run() {
                mPendingComplete = null;
                onRefreshComplete();
            }
        };
        mHandler.postDelayed(mPendingComplete, REFRESH_COMPLETE_DELAY_MS);
    }

    private void cancelPendingComplete() {
        if (mPendingComplete != null) {
            mHandler.removeCallbacks(mPendingComplete);
            mPendingComplete = null;
        }
    }

    private void startRefreshing(final Mode from) {
        // A refresh asked for while a delayed completion waits ends the old one first.
        if (mPendingComplete != null) {
            onRefreshComplete();
        }
        if (isRefreshing()) {
            return;
        }
        setState(State.REFRESHING, from);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefreshing() && mStateFrom == from) {
                    callRefreshListener(from);
                }
            }
        });
    }

    private void callRefreshListener(Mode from) {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (from == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else if (from == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    private void setState(State state, Mode from) {
        mState = state;
        mStateFrom = from;
        boolean shown = state != State.RESET;
        boolean atEnd = from == Mode.PULL_FROM_END;
        mHeader.show(shown && !atEnd, state == State.REFRESHING);
        mFooter.show(shown && atEnd, state == State.REFRESHING);
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, from);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            mIsBeingDragged = false;
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    /** Gets the touches that no child takes (e.g. below the rows) and those taken from the child. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || isRefreshing()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(event)) {
                    float pulled = Math.abs(event.getY() - mInitialY);
                    State state = pulled >= mPullThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH;
                    if (state != mState) {
                        setState(state, mPullFrom);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (mState == State.RELEASE_TO_REFRESH) {
                        startRefreshing(mPullFrom);
                    } else {
                        setState(State.RESET, mPullFrom);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    setState(State.RESET, mPullFrom);
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull once the finger has moved past the touch slop towards an end that may be pulled. */
    private boolean startDragIfPulled(MotionEvent event) {
        float dy = event.getY() - mInitialY;
        if (!mIsBeingDragged && Math.abs(dy) > mTouchSlop) {
            if (dy > 0 && mMode.permitsPullFromStart() && isReadyForPullStart()) {
                mPullFrom = Mode.PULL_FROM_START;
                mIsBeingDragged = true;
            } else if (dy < 0 && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
                mPullFrom = Mode.PULL_FROM_END;
                mIsBeingDragged = true;
            }
            if (mIsBeingDragged) {
                setState(State.PULL_TO_REFRESH, mPullFrom);
            }
        }
        return mIsBeingDragged;
    }

    /** The row shown at one end while pulling or refreshing: a spinner and the last-updated label. */
    private static final class LoadingRow extends LinearLayout {
        private final ProgressBar mProgress;
        private final TextView mLabel;

        LoadingRow(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            setPadding(padding, padding, padding, padding);
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mLabel = new TextView(context);
            mLabel.setPadding(padding, 0, 0, 0);
            mLabel.setVisibility(GONE);
            addView(mProgress);
            addView(mLabel);
            setVisibility(GONE);
        }

        void setLabel(CharSequence label) {
            mLabel.setText(label);
            mLabel.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void show(boolean shown, boolean refreshing) {
            setVisibility(shown ? VISIBLE : GONE);
            mProgress.setVisibility(refreshing ? VISIBLE : INVISIBLE);
        }
    }
}
