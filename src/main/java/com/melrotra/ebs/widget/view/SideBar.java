/*
 * Draws 27 index letters in equal cells down the padded height and maps a touch to a letter by its
 * vertical position. dispatchTouchEvent handles each event itself. Any event other than UP or
 * CANCEL turns on the touch background. When the finger reaches a new letter, it calls the
 * listener, shows the letter in the dialog TextView and stores its index in choose, which onDraw
 * uses to highlight it. UP or CANCEL clears choose, removes the background and hides the dialog.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * @Description: 右侧A-Z字母索引条。手指按下或滑过某个字母时回调该字母，并在setTextView给定的
 * 提示框中显示它；抬起后提示框隐藏
 */
public class SideBar extends View {

	/** 索引字母，不在A-Z内的条目归在"#" */
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

	private static final int TEXT_COLOR = Color.parseColor("#666666");
	private static final int TEXT_COLOR_CHOOSE = Color.parseColor("#3399FF");
	private static final int TOUCH_BG_COLOR = Color.parseColor("#22000000");

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/** 当前按住的字母下标，-1表示没有 */
	private int choose = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private TextView mTextDialog;
	/**
	 * Capped in onDraw at one cell's height so letters do not overlap on a short bar.
	 */
	private final float textSize;
	/** 手指在索引条上时画出半透明底色 */
	private boolean touching;

	public SideBar(Context context) {
		this(context, null);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12 sp in pixels; for example, scaledDensity 2 gives 24 px.
		textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
	}

	/**
	 * 设置按住字母时显示该字母的提示框
	 */
	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int width = getWidth();
		if (height <= 0) {
			return;
		}
		if (touching) {
			paint.setColor(TOUCH_BG_COLOR);
			// Covers the full height including padding, unlike the letter cells.
			canvas.drawRect(0, 0, width, getHeight(), paint);
		}
		// For example, 540 px of padded height gives 20 px cells, so a 24 px text size drops to
		// 20.
		float singleHeight = height / (float) LETTERS.length;
		paint.setTextSize(Math.min(textSize, singleHeight));
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == choose ? TEXT_COLOR_CHOOSE : TEXT_COLOR);
			paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
			// Centred per letter, since letters differ in width.
			float xPos = width / 2f - paint.measureText(LETTERS[i]) / 2f;
			// Each letter sits on the baseline of its own cell, centred vertically.
			Paint.FontMetrics fm = paint.getFontMetrics();
			float yPos = getPaddingTop() + singleHeight * i + singleHeight / 2f - (fm.ascent + fm.descent) / 2f;
			canvas.drawText(LETTERS[i], xPos, yPos, paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY() - getPaddingTop();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		int oldChoose = choose;
		// The letter under the finger, by its share of the bar's height.
		int touchedIndex = height > 0 ? (int) (y / height * LETTERS.length) : -1;

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			// Reset to -1 so the next press reports its letter even when it is the same as the
			// last one.
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			if (!touching) {
				touching = true;
				invalidate();
			}
			// Only a different, in-range cell reports. For example, y = 270 on 540 px gives 270 /
			// 540 * 27 = 13.5, so cell 13, "N". A y below the bar gives 27 or more and is ignored,
			// while a y just above it truncates to 0.
			if (oldChoose != touchedIndex && touchedIndex >= 0 && touchedIndex < LETTERS.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(LETTERS[touchedIndex]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(LETTERS[touchedIndex]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = touchedIndex;
				invalidate();
			}
			break;
		}
		// Consumes every event here, so the whole gesture stays with the bar.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	/**
	 * 按住的字母变化时回调
	 */
	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}
