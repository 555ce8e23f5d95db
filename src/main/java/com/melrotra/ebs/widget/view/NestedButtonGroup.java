/*
 * Keeps one CompoundButton checked at a time among all buttons nested anywhere under this layout,
 * tracking them by view id. Each button found when a child is added gets the group's listener.
 * Changes then flow through CheckedStateTracker or check() into mCheckedId and on to the
 * subclass's dispatchCheckedChanged. Changes the group makes itself are guarded by
 * mProtectFromCheckedChange, so they do not loop back.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * @Description: NestRadioGroup和MutilRadioGroup共用的单选逻辑。与RadioGroup一样同一时间只有一个按钮
 * 选中，但按钮（RadioButton、CheckBox等CompoundButton）可以放在子布局里。选中一个按钮时其余按钮取消
 * 选中并回调新选中的id；选中的按钮被取消选中时，组内变为无选中，也回调该按钮的id。
 * 回调交给子类的dispatchCheckedChanged，各子类用自己的监听接口
 */
public abstract class NestedButtonGroup extends LinearLayout {

	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

	/** 当前选中按钮的id，-1表示没有 */
	private int mCheckedId = -1;
	private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener = new CheckedStateTracker();
	/** 组自己改按钮状态时为true，此时按钮的状态变化不再处理 */
	private boolean mProtectFromCheckedChange = false;

	public NestedButtonGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
	}

	public NestedButtonGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Orientation is vertical unless the layout sets android:orientation itself.
		if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "orientation") == null) {
			setOrientation(VERTICAL);
		}
	}

	/**
	 * 把组内选中项的变化告诉子类自己的监听
	 *
	 * @param checkedId 新选中的按钮id；选中的按钮被取消时为该按钮的id
	 */
	protected abstract void dispatchCheckedChanged(int checkedId);

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		// Buttons inside sub-layouts join the group too; inflation fills a sub-layout before it is
		// added here.
		attachButtons(child);
	}

	private void attachButtons(View view) {
		if (view instanceof CompoundButton) {
			CompoundButton button = (CompoundButton) view;
			// The group tracks buttons by id, so any button without an id gets a generated one.
			if (button.getId() == View.NO_ID) {
				button.setId(View.generateViewId());
			}
			// This replaces any checked-change listener set on the button before it joined the
			// group.
			button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
			if (button.isChecked()) {
				// A button checked in the layout becomes the group's choice.
				mProtectFromCheckedChange = true;
				if (mCheckedId != -1 && mCheckedId != button.getId()) {
					setCheckedStateForView(mCheckedId, false);
				}
				mProtectFromCheckedChange = false;
				setCheckedId(button.getId());
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				attachButtons(group.getChildAt(i));
			}
		}
	}

	/**
	 * 选中id对应的按钮（-1为全部取消），并回调监听；已选中的按钮再选一次不做任何事
	 */
	public void check(int id) {
		check(id, true);
	}

	/**
	 * 选中id对应的按钮（-1为全部取消）；已选中的按钮再选一次不做任何事
	 *
	 * @param notify 为false时不回调监听
	 */
	protected void check(int id, boolean notify) {
		// Example: with 5 checked, check(7) unchecks 5, checks 7, stores 7 and reports 7.
		// check(-1) with nothing checked still reports -1 when notify is true.
		if (id != -1 && (id == mCheckedId)) {
			return;
		}
		if (mCheckedId != -1) {
			setCheckedStateForView(mCheckedId, false);
		}
		if (id != -1) {
			setCheckedStateForView(id, true);
		}
		if (notify) {
			setCheckedId(id);
		} else {
			mCheckedId = id;
		}
	}

	/**
	 * @return 选中按钮的id，没有选中时为-1
	 */
	public int getCheckedRadioButtonId() {
		return mCheckedId;
	}

	private void setCheckedId(int id) {
		mCheckedId = id;
		dispatchCheckedChanged(mCheckedId);
	}

	private void setCheckedStateForView(int viewId, boolean checked) {
		// findViewById searches this group's whole subtree, so nested buttons are found; an id
		// that names no CompoundButton changes nothing.
		View checkedView = findViewById(viewId);
		if (checkedView instanceof CompoundButton) {
			mProtectFromCheckedChange = true;
			((CompoundButton) checkedView).setChecked(checked);
			mProtectFromCheckedChange = false;
		}
	}

	private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mProtectFromCheckedChange) {
				return;
			}
			int id = buttonView.getId();
			if (isChecked) {
				// A newly checked button unchecks the previous one under the guard, so that
				// unchecking is not reported separately.
				if (mCheckedId != -1 && mCheckedId != id) {
					setCheckedStateForView(mCheckedId, false);
				}
				setCheckedId(id);
			} else if (id == mCheckedId) {
				mCheckedId = -1;
				dispatchCheckedChanged(id);
			}
		}
	}
}
