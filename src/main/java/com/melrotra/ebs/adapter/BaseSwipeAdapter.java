package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * List adapter whose rows reveal a control bar (the view with id R.id.delete in the row layout)
 * when the row is swiped to the left, and hide it again on a swipe to the right. Only one row is
 * open at a time. A tap on the bar closes the row and is passed to onSwipeItemClick with bar
 * index 0, the row position and the row's item. A horizontal swipe is not reported as an item
 * click.
 * <p>
 * Subclasses inflate the row, register it with mItemManger (initialize for a new row,
 * updateConvertView for a recycled one), bind their data and end with super.makeView, which
 * wires the bar and shows it in the row's open or closed state.
 */
public abstract class BaseSwipeAdapter<T> extends EsBaseAdapter<T> implements
        SwipeControlBarListener {

    protected SwipeItemManger mItemManger = new SwipeItemManger();

    public BaseSwipeAdapter(Context context, List<T> list) {
        super(context, list);
    }

    @Override
    protected View makeView(final int position, View convertView, ViewGroup parent) {
        mItemManger.attach(parent);
        View bar = convertView.findViewById(R.id.delete);
        if (bar != null) {
            bar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemManger.closeItem(position);
                    onSwipeItemClick(0, position, getItem(position));
                }
            });
        }
        mItemManger.apply(convertView, position);
        return convertView;
    }

    /**
     * Called when the revealed control bar of a row is tapped.
     *
     * @param index    index of the tapped control in the bar (0: the delete button)
     * @param position position of the row in the list
     * @param item     the row's item
     */
    @Override
    public abstract void onSwipeItemClick(int index, int position, Object item);

    /**
     * Keeps which row is open and the position each shown row stands for, and watches the list
     * for horizontal swipes.
     */
    protected class SwipeItemManger {

        private final Set<Integer> mOpenPositions = new HashSet<Integer>();
        private final Map<View, Integer> mRows = new WeakHashMap<View, Integer>();
        private AbsListView mListView;

        /**
         * Registers a newly inflated row for position.
         */
        public void initialize(View row, int position) {
            mRows.put(row, position);
        }

        /**
         * A recycled row now stands for position.
         */
        public void updateConvertView(View row, int position) {
            mRows.put(row, position);
        }

        public void openItem(int position) {
            // One open row at a time.
            mOpenPositions.clear();
            mOpenPositions.add(position);
            applyAll();
        }

        public void closeItem(int position) {
            mOpenPositions.remove(position);
            applyAll();
        }

        public void closeAllItem() {
            mOpenPositions.clear();
            applyAll();
        }

        public boolean isOpen(int position) {
            return mOpenPositions.contains(position);
        }

        private void applyAll() {
            for (Map.Entry<View, Integer> row : mRows.entrySet()) {
                apply(row.getKey(), row.getValue());
            }
        }

        /**
         * Shows the row's control bar when its position is open. INVISIBLE rather than GONE, so
         * opening a row does not lay out the list again (which would bind the rows anew).
         */
        void apply(View row, int position) {
            View bar = row.findViewById(R.id.delete);
            if (bar != null) {
                bar.setVisibility(isOpen(position) ? View.VISIBLE : View.INVISIBLE);
            }
        }

        /**
         * Watches the list the rows are shown in. Vertical scrolls and taps go to the list as
         * before; a horizontal swipe that starts on a row opens or closes that row.
         */
        void attach(ViewGroup parent) {
            if (!(parent instanceof AbsListView) || parent == mListView) {
                return;
            }
            mListView = (AbsListView) parent;
            final int touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
            mListView.setOnTouchListener(new View.OnTouchListener() {
                private float mDownX;
                private float mDownY;
                private int mDownPosition = AbsListView.INVALID_POSITION;
                private boolean mSwiping;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        mSwiping = false;
                        mDownPosition = rowPositionAt((int) mDownX, (int) mDownY);
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        if (!mSwiping && mDownPosition != AbsListView.INVALID_POSITION) {
                            float dx = event.getX() - mDownX;
                            float dy = event.getY() - mDownY;
                            // A mainly horizontal move longer than two touch slops is a swipe.
                            if (Math.abs(dx) > 2 * touchSlop && Math.abs(dx) > Math.abs(dy)) {
                                mSwiping = true;
                                // The list forgets the press, so the swipe is not taken for an
                                // item click.
                                MotionEvent cancel = MotionEvent.obtain(event);
                                cancel.setAction(MotionEvent.ACTION_CANCEL);
                                mListView.onTouchEvent(cancel);
                                cancel.recycle();
                            }
                        }
                        return mSwiping;
                    case MotionEvent.ACTION_UP:
                        if (mSwiping) {
                            mSwiping = false;
                            if (event.getX() < mDownX) {
                                openItem(mDownPosition);
                            } else {
                                closeItem(mDownPosition);
                            }
                            return true;
                        }
                        return false;
                    case MotionEvent.ACTION_CANCEL:
                        boolean swiping = mSwiping;
                        mSwiping = false;
                        return swiping;
                    default:
                        return mSwiping;
                    }
                }
            });
        }

        /**
         * Adapter position of the registered row under (x, y); header rows are not registered.
         */
        private int rowPositionAt(int x, int y) {
            int listPosition = mListView.pointToPosition(x, y);
            if (listPosition == AbsListView.INVALID_POSITION) {
                return AbsListView.INVALID_POSITION;
            }
            View row = mListView.getChildAt(listPosition - mListView.getFirstVisiblePosition());
            Integer position = row == null ? null : mRows.get(row);
            return position == null ? AbsListView.INVALID_POSITION : position;
        }
    }
}
