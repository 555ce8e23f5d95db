/*
 * Lists payment records, binding each PayWayBean's payment time, deal type, payment way and deal
 * amount into a pay_detail_item row.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.PayWayBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class PayDetailAdapter extends EsBaseAdapter<PayWayBean>{

	public PayDetailAdapter(Context context, List<PayWayBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.pay_detail_item, null);
		}

		PayWayBean payDetailBean = mList.get(position);
		TextView tv_paydetail_dealAmount = (TextView) getViewById(convertView, R.id.tv_paydetail_dealAmount);
		TextView tv_paydetail_dealType = (TextView) getViewById(convertView, R.id.tv_paydetail_dealType);
		TextView tv_paydetail_paymentTime = (TextView) getViewById(convertView, R.id.tv_paydetail_paymentTime);
		TextView tv_paydetail_paymentWay  = (TextView) getViewById(convertView, R.id.tv_paydetail_paymentWay);

		// The payment time is formatted through DateUtil with a 24-hour yyyy-MM-dd HH:mm:ss
		// pattern.
		tv_paydetail_paymentTime.setText(DateUtil.DateToString(payDetailBean.getPaymentTime(), "yyyy-MM-dd HH:mm:ss"));
		tv_paydetail_dealType.setText(payDetailBean.getDealType());
		// The deal amount below goes through Arith.numberFormat and is joined to an empty string,
		// so setText gets a String.
		tv_paydetail_paymentWay.setText(payDetailBean.getPaymentWay());
		//交易金额
		tv_paydetail_dealAmount.setText(""+Arith.numberFormat(payDetailBean.getDealAmount()));

		return convertView;
	}

}
