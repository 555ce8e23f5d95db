/*
 * Binds a multi-select list of TypeBean names and tracks which positions are checked.
 * setCheckedIndex toggles a position, makeView draws rows from that set, and getCheckItemPositions
 * or getCheckedValue report the selection. Replacing the list through upDataList empties the
 * selection before the rebind.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 多选类型Adapter
 */
public class MulitTypeAdapter extends EsBaseAdapter<TypeBean> {
	/**
	 * Selection is stored by list position and is cleared when the list is replaced.
	 */
	private HashSet<Integer> mCheckedPosition = new HashSet<Integer>();

	public MulitTypeAdapter(Context context, List<TypeBean> mList) {
		super(context, mList);
	}

	@Override
	public void upDataList(List<TypeBean> brand) {
		this.mList = brand;
		mCheckedPosition.clear();
		notifyDataSetChanged();
	}

	/**
	 * Toggles membership: calling it twice for position 2 leaves 2 unchecked. It does not refresh
	 * the list, so the caller must redraw rows.
	 */
	public void setCheckedIndex(int position) {
		if (isChecked(position)) {
			mCheckedPosition.remove(position);
		} else {
			mCheckedPosition.add(position);
		}
	}

	public boolean isChecked(int position) {
		if (mCheckedPosition.contains(position)) {
			return true;
		}
		return false;
	}

	/**
	 * The array is sized by CommUtil.getSize and then filled by toArray. Entries follow HashSet
	 * iteration order, not ascending position order.
	 */
	public Integer[] getCheckItemPositions() {
		Integer[] positions = new Integer[CommUtil.getSize(mCheckedPosition)];
		mCheckedPosition.toArray(positions);
		return positions;
	}

	/**
	 * Joins the names of checked items with ";" and drops the trailing separator; for example,
	 * items named A and B give "A;B" (in set order), and no selection gives "".
	 */
	public String getCheckedValue() {
		Iterator<Integer> it = mCheckedPosition.iterator();
		StringBuffer strBuffer = new StringBuffer();
		while (it.hasNext()) {
			TypeBean typeBean = getItem(it.next());
			strBuffer.append(typeBean.getName());
			strBuffer.append(";");
		}
		return strBuffer.length() > 0 ? strBuffer.substring(0,
				strBuffer.length() - 1) : strBuffer.toString();
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.listview_type_item,
					null);
		}

		TypeBean brandBean = mList.get(position);

		// The row holds two checkboxes, the label and the box, and both are set to the same state
		// on every bind so recycled rows don't keep old checks.
		CheckBox tv_brand = (CheckBox) getViewById(convertView, R.id.tv_brand);
		CheckBox cb_brand = (CheckBox) getViewById(convertView, R.id.cb_brand);

		tv_brand.setText(brandBean.getName());
		if (mCheckedPosition.contains(position)) {
			cb_brand.setChecked(true);
			tv_brand.setChecked(true);
		} else {
			cb_brand.setChecked(false);
			tv_brand.setChecked(false);
		}

		return convertView;
	}
}
