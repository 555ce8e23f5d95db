/*
 * Draws an order-tracking timeline. Row count and step names come from defaultList, the full list
 * of steps, while mList holds the events that actually occurred. When flag is 1, a step whose
 * event name matches an mList entry is highlighted and shows that entry's date, and the date is
 * also written back into the defaultList item. Other rows show only the step name in the default
 * color, with the date hidden. Connector lines are trimmed at the ends of the timeline.
 */
package com.melrotra.ebs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.order.OrderFollowBean;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class OrderFollowAdapter extends EsBaseAdapter<OrderFollowBean> {
	private Context context;
	private List<OrderFollowBean> defaultList;
	private int flag;

	/**
	 * The row count comes from defaultList, not from the mList passed to the base class.
	 */
	@Override
	public int getCount() {
		return CommUtil.getSize(defaultList);
	}

	public OrderFollowAdapter(Context context, List<OrderFollowBean> mList,
			List<OrderFollowBean> defaultList, int flag) {
		super(context, mList);
		this.context = context;
		this.defaultList = defaultList;
		this.flag = flag;
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected View makeView(int position, View convertView, ViewGroup parent) {

		OrderFollowBean defaultOrderFollowBean;
		defaultOrderFollowBean = defaultList.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_follow_lv, null);
		}
		ImageView img_status = (ImageView) convertView
				.findViewById(R.id.img_status);
		TextView tv_order_follow_name = (TextView) convertView
				.findViewById(R.id.tv_order_follow_name);
		TextView tv_order_follow_date = (TextView) convertView
				.findViewById(R.id.tv_order_follow_date);
		ImageView iv_line_top = (ImageView) convertView
				.findViewById(R.id.iv_line_top);
		ImageView iv_line_bottom = (ImageView) convertView
				.findViewById(R.id.iv_line_bottom);
		// Date and line visibility are reset on each bind, because rows are recycled.
		tv_order_follow_date.setVisibility(View.INVISIBLE);
		iv_line_bottom.setVisibility(View.VISIBLE);
		iv_line_top.setVisibility(View.VISIBLE);
		// With a single row only the top line is hidden, because position 0 matches the first
		// branch and skips the else-if.
		if (position == 0) {
			iv_line_top.setVisibility(View.INVISIBLE);
		} else if (position == getCount() - 1) {
			iv_line_bottom.setVisibility(View.INVISIBLE);
		}

		img_status.setImageResource(R.drawable.icon_yuandian_nor);
		tv_order_follow_name.setText(defaultOrderFollowBean
				.getOccurredEvents());
		tv_order_follow_name.setTextColor(context.getResources().getColor(
				R.color.order_follow_record));
		tv_order_follow_date.setTextColor(context.getResources().getColor(
				R.color.order_follow_record));
		// A linear search by equal event name; the first match in mList wins.
		if (flag == 1) {
			for (int i = 0; i < mList.size(); i++) {
				if (mList
						.get(i)
						.getOccurredEvents()
						.equals(defaultList.get(position).getOccurredEvents())) {
					// Writes the occurred date into the shared defaultList item, so it stays on
					// that object after this bind.
					defaultList.get(position).setOccurredFormat(
							mList.get(i).getOccurredFormat());
					OrderFollowBean orderFollowBean = defaultList.get(position);
					img_status.setImageResource(R.drawable.icon_yuandianp);
					tv_order_follow_date.setText(orderFollowBean
							.getOccurredFormat());
					tv_order_follow_name.setVisibility(View.VISIBLE);
					tv_order_follow_date.setVisibility(View.VISIBLE);
					tv_order_follow_name.setTextColor(context.getResources()
							.getColor(R.color.title_blue_press));
					tv_order_follow_date.setTextColor(context.getResources()
							.getColor(R.color.title_blue_press));
					return convertView;
				}
			}
		} else {
			// With any flag other than 1, every row keeps the default icon and color and no date.
			return convertView;
		}

		return convertView;
	}
}
