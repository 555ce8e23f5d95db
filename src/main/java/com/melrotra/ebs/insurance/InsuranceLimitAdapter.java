/*
 * Shows a single-choice list of limit strings drawn as checkboxes. Tapping a row stores its
 * position and redraws the list, so only that row shows as checked and highlighted, and
 * getCheckItemValue returns its string.
 */
package com.melrotra.ebs.insurance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;

import java.util.List;

/**
 * 类功能：保险限赔额度筛选
 */
public class InsuranceLimitAdapter extends EsBaseAdapter<String> {

	/**
	 * -1 means nothing is chosen, and getCheckItemValue then returns null.
	 */
	private int mCheckItemPosition = -1;

	/**
	 * 构造方法
	 * @param context
	 * @param mList 保险限赔额度数据
	 */
	public InsuranceLimitAdapter(Context context, List<String> mList) {
		super(context, mList);
	}

	/**
	 * 更新当前选取的项
	 * 
	 * @param position
	 */
	public void setCheckedItem(int position) {
		// Does not redraw the list; callers outside the click listener must call
		// notifyDataSetChanged.
		mCheckItemPosition = position;
	}

	/**
	 * 获取当前选择的项值
	 * @return
	 */
	public String getCheckItemValue() {
		return mCheckItemPosition < 0 ? null : getItem(mCheckItemPosition);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		
		// Recycled rows are reused, so each bind resets both the text and the checked state.
		if(null == convertView){
			convertView = mInflater.inflate(R.layout.layout_checkbox, null);
        }
		
		CheckBox cb_state = (CheckBox) getViewById(convertView,
				R.id.cb_checkbox);

		String data = getItem(position);

		cb_state.setText(data);

		if (mCheckItemPosition == position) {
			cb_state.setChecked(true);
			cb_state.setTextColor(mContext.getResources().getColor(
					R.color.index_transparent_color));
		} else {
			cb_state.setChecked(false);
			cb_state.setTextColor(mContext.getResources().getColor(
					R.color.title_text_color));
		}

		// A new listener is set on every bind because a recycled row may now show a different
		// position.
		cb_state.setOnClickListener(new OnItemCheckListener(position));

		return convertView;
	}

	class OnItemCheckListener implements View.OnClickListener {
		private int mPosition;

		public OnItemCheckListener(int position) {
			mPosition = position;
		}

		@Override
		public void onClick(View v) {

			setCheckedItem(mPosition);

			notifyDataSetChanged();
		}

	}
}
