/*
 * Reports selection changes of a NestedButtonGroup through one listener: dispatchCheckedChanged,
 * an override of the base class's hook, forwards the group and the id to the listener when one is
 * set. With no listener, selections still change and simply go unreported.
 */
package com.melrotra.ebs.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melrotra.ebs.widget.view.NestedButtonGroup;

/**
 * @Description: 多行单选组。与RadioGroup一样同一时间只有一个按钮选中，但RadioButton可以分放在
 * 多个子布局（每行一个LinearLayout）里。选中一个按钮时其余按钮取消选中并回调新选中的id；选中的
 * 按钮被代码取消选中时，组内变为无选中，也回调该按钮的id。setCheckWithoutNotification改选中项
 * 而不回调，用于几个组之间互斥时清除另一组的选中。单选逻辑在NestedButtonGroup里
 */
public class MutilRadioGroup extends NestedButtonGroup {

	private OnCheckedChangeListener mOnCheckedChangeListener;

	public MutilRadioGroup(Context context) {
		super(context);
	}

	public MutilRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 与check相同，但不回调监听
	 */
	public void setCheckWithoutNotification(int id) {
		check(id, false);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		// Holds a single listener: setting one replaces the last, and null stops reporting.
		mOnCheckedChangeListener = listener;
	}

	@Override
	protected void dispatchCheckedChanged(int checkedId) {
		if (mOnCheckedChangeListener != null) {
			mOnCheckedChangeListener.onCheckedChanged(this, checkedId);
		}
	}

	/**
	 * 组内选中项变化时回调
	 */
	public interface OnCheckedChangeListener {
		/**
		 * @param group 所在的组
		 * @param checkedId 新选中的按钮id；选中的按钮被取消时为该按钮的id
		 */
		void onCheckedChanged(MutilRadioGroup group, int checkedId);
	}
}
