/*
 * Lists stored point-of-interest entries in reverse order and adds one extra row after them. That
 * row is a fixed centred label with no icon. getCount adds the extra row, and makeView tells it
 * apart by comparing the position with the list size, so the two methods must stay in step.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.PoiItemBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class HistoryAdapter extends EsBaseAdapter<PoiItemBean> {

	public HistoryAdapter(Context context, List<PoiItemBean> mList) {
		super(context, mList);
	}

	/**
	 * Replaces the list reference instead of copying the items, then asks the attached view to
	 * redraw.
	 */
	public void updateList(List<PoiItemBean> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Reports zero when the base count is zero, so an empty history shows no label row either;
		// with 3 items it reports 4.
		return super.getCount() == 0 ? 0 : super.getCount() + 1;
	}

	@Override
	protected View makeView(final int position, View convertView,
			final ViewGroup parent) {
		if (null == convertView) {
			convertView = View.inflate(mContext, R.layout.history_item, null);
		}
		TextView tv_address = (TextView) getViewById(convertView,
				R.id.tv_address);
		LinearLayout line_layout = (LinearLayout) getViewById(convertView,
				R.id.line_layout);
		ImageView iv_image = (ImageView) getViewById(convertView,
				R.id.iv_image);
		// The position equal to the list size is the extra label row; with 3 items that is
		// position 3.
		if (position == CommUtil.getSize(mList)) {
			iv_image.setVisibility(View.GONE);
			line_layout.setGravity(Gravity.CENTER);
			tv_address.setTextColor(mContext.getResources().getColor(
					R.color.tv_show_text_color));
			tv_address.setText("清空全部历史记录");
		} else {
			tv_address.setTextColor(mContext.getResources().getColor(
					R.color.tv_title_text_color));

			// Reverses the order: with 3 items, position 0 shows index 2 and position 2 shows
			// index 0.
			PoiItemBean mPoitem = mList.get(mList.size() - 1 - position);
			// A nonzero latitude selects one icon and a zero latitude selects the other.
			if (mPoitem.getLatitude() != 0) {
				iv_image.setImageResource(R.drawable.icon_address);
			} else {
				iv_image.setImageResource(R.drawable.icon_gaode_serach);
			}
			line_layout.setGravity(Gravity.CENTER_VERTICAL);
			tv_address.setText(mPoitem.getTitle());
			// Restores the icon, which was hidden if this recycled view last showed the label row.
			iv_image.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
