/*
 * A single-choice list of payment options. Each row shows a TrafficPayUnionBean's icon, name and
 * detail with a check box, and mCurrent holds the one selected position. Clicking a box stores its
 * position and redraws all rows, so only that row stays checked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.traffic.TrafficPayUnionBean;

import java.util.List;

public class PayUnionAdapter extends EsBaseAdapter<TrafficPayUnionBean> {

	/**
	 * -1 means no option is chosen yet, so no box starts out checked.
	 */
	private int mCurrent = -1;

	public PayUnionAdapter(Context context, List<TrafficPayUnionBean> mList) {
		super(context, mList);
	}

	@Override
	public int getCount() {
		// The row count is fixed at 3 whatever the list size, so the list passed in needs at least
		// three entries or mList.get throws.
		return 3;
	}

	@Override
	protected View makeView(final int position, View convertView,
							ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_traffic_payunion, null);
		}

		ImageView img_pay = (ImageView) convertView.findViewById(R.id.img_pay);
		TextView tv_payunion_name = (TextView) convertView.findViewById(R.id.tv_payunion_name);
		TextView tv_payunion_detail = (TextView) convertView.findViewById(R.id.tv_payunion_detail);
		CheckBox cb_selector_pay = (CheckBox) convertView.findViewById(R.id.cb_selector_pay);

		TrafficPayUnionBean bean = mList.get(position);
		img_pay.setImageResource(bean.getPayIcon());
		tv_payunion_name.setText(bean.getPayName());
		tv_payunion_detail.setText(bean.getPayDetail());

		cb_selector_pay.setChecked(mCurrent ==  position);
		cb_selector_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurrent = position;
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
