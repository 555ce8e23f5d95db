/*
 * A NestedButtonGroup whose only addition is passing each change of the checked button to one
 * listener.
 */
package com.melrotra.ebs.widget.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * @Description: 可嵌套的单选组。与RadioGroup一样同一时间只有一个按钮选中，但按钮（RadioButton、
 * CheckBox等CompoundButton）可以放在子布局里，例如带角标的底部菜单、带图标和说明的支付方式行。
 * 选中一个按钮时其余按钮取消选中并回调新选中的id；选中的按钮被取消选中（如再次点击CheckBox）时，
 * 组内变为无选中，也回调该按钮的id，由调用方决定是否重新选中。单选逻辑在NestedButtonGroup里
 */
public class NestRadioGroup extends NestedButtonGroup {

	private OnCheckedChangeListener mOnCheckedChangeListener;

	public NestRadioGroup(Context context) {
		super(context);
	}

	public NestRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		mOnCheckedChangeListener = listener;
	}

	/**
	 * Called after the group has updated its state; with no listener set the change goes
	 * unreported, and a listener set later is not told the current choice.
	 */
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
		void onCheckedChanged(NestRadioGroup group, int checkedId);
	}
}
