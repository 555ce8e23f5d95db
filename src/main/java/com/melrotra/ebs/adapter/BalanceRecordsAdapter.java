/*
 * Lists balance transactions, with each row showing the deal type, a timestamp and a signed amount
 * coloured by direction. makeView reads the record directly from mList and picks the income or
 * expenditure fields from the record's direction flag.
 */
package com.melrotra.ebs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.entity.BalanceRecordsBean;
import com.melrotra.ebs.utils.Arith;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class BalanceRecordsAdapter  extends EsBaseAdapter<BalanceRecordsBean>  {
	private boolean isInit;

	public BalanceRecordsAdapter(Context context, List<BalanceRecordsBean> mList) {
		super(context, mList);
	}

	 
	@Override
	public int getCount() {
		return super.getCount();
	}

	public void setInit(boolean isInit) {
		
		this.isInit = isInit;
		this.notifyDataSetChanged();
	}

	@SuppressLint("ResourceAsColor") @Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_integral_account, null);
		}
	
		TextView tv_integral_detail = getViewById(convertView, R.id.tv_integral_detail);
		TextView tv_integral_order = getViewById(convertView, R.id.tv_integral_order);
		TextView tv_integral_date = getViewById(convertView, R.id.tv_integral_date);
		TextView tv_integral_income = getViewById(convertView, R.id.tv_integral_income);
		// The divider is painted white on every bind, whatever colour the layout gives it.
		convertView.findViewById(R.id.line).setBackgroundColor(Color.WHITE);
            
		BalanceRecordsBean balanceRecordsBean = mList.get(position);
		tv_integral_detail.setText(balanceRecordsBean.getDealType());
		// The order text is cleared each time, so a recycled row never shows text left over from
		// another record.
		tv_integral_order.setText("");
		 
		// A new formatter is built for each row, and crtTime is printed as year-month-day
		// hour:minute:second.
		DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		tv_integral_date.setText(formatter.format(balanceRecordsBean.getCrtTime()));
		// A direction of 2 shows the expenditure amount in red with a minus sign. Any other value,
		// including 0 or 1, shows the income amount in green with a plus sign.
		if(balanceRecordsBean.getIncomeExpenditure() == 2)
			{
				tv_integral_income.setTextColor(Color.RED);
				tv_integral_income.setText("-"+Arith.numberFormat(balanceRecordsBean.getExpenditureAmount()));
			}else{
				tv_integral_income.setTextColor(Color.GREEN);
				tv_integral_income.setText("+"+Arith.numberFormat(balanceRecordsBean.getIncomeAmount()));
			}
			 
		return convertView;
	}
	
	
 
}
