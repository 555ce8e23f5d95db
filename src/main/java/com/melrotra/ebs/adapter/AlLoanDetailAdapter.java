/*
 * Lists loan instalments, each row showing the amount due, the due date and the period number.
 * Rows whose state is "1" are greyed out. Since rows are recycled, each TextView's original text
 * colours are cached on the view itself so a row that was grey can be restored later.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.attachloan.AlLoanDetailBean;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class AlLoanDetailAdapter extends EsBaseAdapter<AlLoanDetailBean> {

	public AlLoanDetailAdapter(Context mContext, List<AlLoanDetailBean> mList) {
		super(mContext, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView == null) convertView = View.inflate(mContext, R.layout.adapter_al_loan_detail, null);
		
		TextView tvAmount = getViewById(convertView, R.id.tvAmount);
		TextView tvTime = getViewById(convertView, R.id.tvTime);
		TextView tvPeroid = getViewById(convertView, R.id.tvPeroid);
		
		AlLoanDetailBean alLoanDetailBean = getItem(position);
		tvAmount.setText(Arith.numberFormat(alLoanDetailBean.getShouldAmount()));
		tvTime.setText(DateUtil.DateToString(alLoanDetailBean.getShouldRepaiTime(), "yyyy年MM月dd日"));
		// Builds a label such as 第3期 for repayment period 3.
		tvPeroid.setText("第" + alLoanDetailBean.getRepaymentPeriods() + "期");
		
		// 根据状态处理字体颜色
		ColorStateList amountColor = defaultColor(tvAmount);
		// Defaults are read before any colour is set here, so on a freshly inflated view the first
		// call records the layout's own colours.
		ColorStateList timeColor = defaultColor(tvTime);
		ColorStateList peroidColor = defaultColor(tvPeroid);
		// State "1" turns all three fields grey. Any other state restores the cached defaults,
		// which undoes grey left by an earlier bind of the same view.
		if(CommUtil.equals(alLoanDetailBean.getState(), "1")) {
			tvAmount.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
			tvTime.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
			tvPeroid.setTextColor(mContext.getResources().getColor(R.color.gray_text_color));
		} else {
			tvAmount.setTextColor(amountColor);
			tvTime.setTextColor(timeColor);
			tvPeroid.setTextColor(peroidColor);
		}
		return convertView;
	}

	/**
	 * Stores the view's ColorStateList under the R.id.tvAmount tag key the first time it sees the
	 * view, then returns that stored value. Each view keeps its own tags, so one key serves all
	 * three text views.
	 */
	private ColorStateList defaultColor(TextView tv) {
		if(tv.getTag(R.id.tvAmount) == null) tv.setTag(R.id.tvAmount, tv.getTextColors());
		return (ColorStateList) tv.getTag(R.id.tvAmount);
	}

}
