/*
 * Binds job-history entries as a two-sided timeline. Each row shows its creation date in one of
 * two text views, chosen by the parity of the position. Taps on either date view are passed to an
 * optional MyClickListener together with the row position.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.owner.MyJobBean;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

/**
 * 我的工作经历Adapter
 */
public class MyJobAdapter extends EsBaseAdapter<MyJobBean> {
	/**
	 * Stays null until setMyClickListener is called; while null, taps are ignored.
	 */
	private MyClickListener myClickListener;

	public MyJobAdapter(Context context, List<MyJobBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_my_job_time,null);
		}

		TextView job_time_1 = (TextView) getViewById(convertView,R.id.job_time_1);
		TextView job_time_2 = (TextView) getViewById(convertView,R.id.job_time_2);
		MyJobBean jobBean = getItem(position);

		// even positions use job_time_2, odd positions use job_time_1
		if( (position+1)%2 == 1 ){
			job_time_1.setVisibility(View.GONE);
			job_time_2.setVisibility(View.VISIBLE);
			// For example, position 0 gives (0+1)%2 == 1, so the date goes to job_time_2; position
			// 1 gives 0 and uses job_time_1. The unused view is set to GONE.
			job_time_2.setText(DateUtil.DateToString(jobBean.getCrtTime(), "yyyy年MM月dd日"));
		} else {
			job_time_2.setVisibility(View.GONE);
			job_time_1.setVisibility(View.VISIBLE);
			job_time_1.setText(DateUtil.DateToString(jobBean.getCrtTime(), "yyyy年MM月dd日"));
		}

		// Both views receive a fresh listener on each bind so that a recycled row reports its
		// current position; the callback's view id tells the caller which side was tapped.
		job_time_1.setOnClickListener(new MyOnClickListener(position));
		job_time_2.setOnClickListener(new MyOnClickListener(position));

		return convertView;
	}
	/**
	 * Captures the position at bind time and forwards the clicked view's id with it.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			if (myClickListener != null) {
				myClickListener.itemListener(v.getId(), position);
			}
		}
	}

	public interface MyClickListener {
		public void itemListener(int id, int position);
	}

	public void setMyClickListener(MyClickListener listener) {
		this.myClickListener = listener;
	}
}
