/*
 * Shows a repayment plan as rows of date and amount, inflating a row only when no recycled view is
 * given and then binding it from its AlRepaymentPlanBean.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.attachloan.AlRepaymentPlanBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.Arith;

import java.util.List;

public class AlRepaymentPlanAdapter extends EsBaseAdapter<AlRepaymentPlanBean> {

	public AlRepaymentPlanAdapter(Context mContext, List<AlRepaymentPlanBean> mList) {
		super(mContext, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) {
			convertView = View.inflate(mContext, R.layout.adapter_al_repayment_plan, null);
		}
		TextView tvDate = getViewById(convertView, R.id.tvDate);
		TextView tvAmount = getViewById(convertView, R.id.tvAmount);
		AlRepaymentPlanBean planBean = getItem(position);
		
		// The date is shown as the bean supplies it, while the amount is formatted by
		// Arith.numberFormat.
		tvDate.setText(planBean.getDate());
		tvAmount.setText(Arith.numberFormat(planBean.getAmount()));
		return convertView;
	}

}
