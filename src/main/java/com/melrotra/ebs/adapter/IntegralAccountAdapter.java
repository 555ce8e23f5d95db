/*
 * Renders points-account history rows with the points type, an optional order number, the creation
 * time, and a signed amount coloured by whether points came in or went out.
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
import com.melrotra.ebs.bean.integral.IntegralBean;

import java.util.List;

public class IntegralAccountAdapter extends EsBaseAdapter<IntegralBean>{

	@Override
	public int getCount() {
		return super.getCount();
	}
	
	private boolean isInit;
	/**
	 * Stores the flag and redraws every row.
	 */
	public void setInit(boolean isInit) {
		this.isInit = isInit;
		notifyDataSetChanged();
	}
	public IntegralAccountAdapter(Context context, List<IntegralBean> mList) {
		super(context, mList);
	}

	@Override
	@SuppressLint("ResourceAsColor")
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_integral_account, null);
		}
		
		TextView tv_integral_detail=getViewById(convertView, R.id.tv_integral_detail);
		TextView tv_integral_order=getViewById(convertView, R.id.tv_integral_order);
		TextView tv_integral_date=getViewById(convertView, R.id.tv_integral_date);
		TextView tv_integral_income=getViewById(convertView, R.id.tv_integral_income);
		View  line=getViewById(convertView, R.id.line);
		IntegralBean integralBean = mList.get(position);
		tv_integral_detail.setText(integralBean.getIntegralType());
		// A missing order id clears the text so a recycled row does not keep another row's order
		// number.
		if(integralBean.getOrderId()==null){
			tv_integral_order.setText("");
		}else {
			tv_integral_order.setText("(订单号："+integralBean.getOrderId()+")");
		}
		tv_integral_date.setText(integralBean.getCrtTimeString());
		line.setBackgroundColor(Color.WHITE);
		// "2" marks an expenditure: for example, 50 spent shows red "-50". Any other value is
		// treated as income, so 30 earned shows green "+30". Each branch reads a different amount
		// field.
		if(integralBean.getIncomeExpenditure().equals("2")){
			tv_integral_income.setTextColor(Color.RED);
			tv_integral_income.setText("-"+integralBean.getExpenditureIntegral());
		}else{
			tv_integral_income.setTextColor(Color.GREEN);
			tv_integral_income.setText("+"+integralBean.getIncomeIntegral());
		}
		return convertView;
	}

}
