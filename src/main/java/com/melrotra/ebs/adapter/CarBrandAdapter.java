/*
 * Shows car brands in an alphabetic list. It marks the brand whose name matches selCarName and
 * puts a letter header above the first brand of each initial. A section is the char code of the
 * sort key's first character. getPositionForSection scans the list for the first item with that
 * code, so each row bound costs a linear scan.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.carloan.CarBrandBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class CarBrandAdapter extends EsBaseAdapter<CarBrandBean> {

	private boolean isShowKey = true;
	private String selCarName;
	public CarBrandAdapter(Context context, List<CarBrandBean> mList) {
		super(context, mList);
	}

	public void setSelCarName(String selCarName) {
		this.selCarName = selCarName;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.carbrand_item, null);
		}

		TextView tvTitle = getViewById(convertView, R.id.title);
		TextView tvLetter = getViewById(convertView, R.id.catalog);
		View  flagVw =  getViewById(convertView, R.id.iv_car_flag);

		// The matching brand gets the flag view and blue text. Every other row hides the flag and
		// resets the colour, which also clears state left on a recycled row.
		if(CommUtil.equals(getItem(position).getName(), selCarName)) {
            flagVw.setVisibility(View.VISIBLE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.blue));
        } else {
            flagVw.setVisibility(View.GONE);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.tv_show_text_color));
        }

		View vline = getViewById(convertView, R.id.v_line);
		if (isShowKey) {
			// 如果当前位置等于该分类首字母的Char的位置，则认为是第一次出现
			int section = getSectionForPosition(position);
			if (position == getPositionForSection(section)) {
				tvLetter.setVisibility(View.VISIBLE);
				vline.setVisibility(View.VISIBLE);
				tvLetter.setText(getItem(position).getSortKey());
			} else {
				tvLetter.setVisibility(View.GONE);
				vline.setVisibility(View.GONE);
			}
		} else {
			tvLetter.setVisibility(View.GONE);
			vline.setVisibility(View.GONE);
		}
		tvTitle.setText(getItem(position).getName());

		return convertView;
	}

	/**
	 * Returns the first character of the sort key as an int, such as 65 for "A", or 0 when the
	 * sort key is empty.
	 */
	public int getSectionForPosition(int position) {
		return CommUtil.isEmpty(getItem(position).getSortKey()) ? 0
				: getItem(position).getSortKey().charAt(0);
	}

	@Override
	public Object[] getSections() {

		return null;
	}

	public int getPositionForSection(int section) {

		// With sort keys A, A, B, position 1 maps to section 65 and the scan stops at index 0, so
		// row 1 gets no header. The method returns -1 when no item matches.
		for (int i = 0; i < getCount(); i++) {

			String sortStr = getItem(i).getSortKey();

			int firstChar = CommUtil.isEmpty(sortStr) ? 0 : sortStr.charAt(0);
			if (firstChar == section) {

				return i;
			}
		}

		return -1;
	}
}
