/*
 * Renders after-sale records as list rows, each showing the dealer, goods name and thumbnail,
 * order and refund amounts, and handling status from one AfterSaleBean. A row view is inflated
 * only when no convertView is supplied. Otherwise the recycled view is reused, and every field is
 * written again on each bind.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.AfterSaleBean;

import java.util.List;

public class AfterSaleListAdapter extends EsBaseAdapter<AfterSaleBean> {

	public AfterSaleListAdapter(Context context, List<AfterSaleBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.listview_aftersale_item, null);
		}
		TextView tv_dealer=getViewById(convertView, R.id.tv_dealer);
		TextView tv_status=getViewById(convertView, R.id.tv_status);
		
		ImageView iv_icon=getViewById(convertView, R.id.iv_icon);
		TextView tv_name=getViewById(convertView, R.id.tv_name);
		TextView tv_orderprice=getViewById(convertView, R.id.tv_orderprice);
		TextView tv_refundprice=getViewById(convertView, R.id.tv_refundprice);
		AfterSaleBean mAfterSale=getItem(position);
		// ImageLoader loads the goods picture asynchronously with the options field inherited from
		// the base adapter.
		ImageLoader.getInstance().displayImage(mAfterSale.getGoodsUrlPic(), iv_icon, options);
		tv_dealer.setText(mAfterSale.getDealerName());
		tv_name.setText(mAfterSale.getGoodsName());
		// Both amounts go through the same x_money format string, so order and refund prices
		// display in the same style.
		tv_orderprice.setText(mContext.getString(R.string.x_money, mAfterSale.getGoodsAmount()));
		tv_refundprice.setText(mContext.getString(R.string.x_money, mAfterSale.getReturnAmount()));
		tv_status.setText(mAfterSale.getHandlerStateStr());
		return convertView;
	}

}
