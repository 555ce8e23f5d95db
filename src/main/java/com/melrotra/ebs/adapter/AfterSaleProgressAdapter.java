/*
 * Renders the progress history of an after-sale case, one timeline entry per row. Each entry has
 * an icon, a timestamp with an optional source, a title, content text and an optional
 * service-number block. Every bind writes all fields from its AfterSaleProgressInfoBean, so a
 * recycled row keeps no values from the entry it showed before.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.AfterSaleProgressInfoBean;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class AfterSaleProgressAdapter extends EsBaseAdapter<AfterSaleProgressInfoBean> {

	public AfterSaleProgressAdapter(Context context,
			List<AfterSaleProgressInfoBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView,
			ViewGroup parent) {
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.listview_aftersaleprogress_item, null);
		}
		TextView tv_time=getViewById(convertView, R.id.tv_time);
		ImageView iv_icon=getViewById(convertView, R.id.iv_icon);
		TextView tv_state=getViewById(convertView, R.id.tv_state);
		TextView tv_content=getViewById(convertView, R.id.tv_content);
		LinearLayout layout_serviceNo=getViewById(convertView, R.id.layout_serviceno);
		TextView tv_serviceNo=getViewById(convertView, R.id.tv_serviceno);
		
		AfterSaleProgressInfoBean afterSaleProgress=getItem(position);
		
		iv_icon.setImageResource(afterSaleProgress.getgIconResid());
		// Formats the creation time to minute precision in year-month-day hour:minute form.
		String time = DateUtil.DateToString(afterSaleProgress.getCreateTime(), "yyyy-MM-dd HH:mm");
		// With a source string present, it is appended in parentheses, giving the time followed by
		// "(source)". An empty or null source leaves the bare time.
		if(TextUtils.isEmpty(afterSaleProgress.getInfoSourceStr())) {
			tv_time.setText(time);
		} else {
			tv_time.setText(time + "(" + afterSaleProgress.getInfoSourceStr() + ")");
		}
		tv_state.setText(afterSaleProgress.getTitle());
		tv_content.setText(afterSaleProgress.getContent());
		// Entries without an after-sales id hide the service-number row. Both branches set
		// visibility because a recycled row may come from either case.
		if (TextUtils.isEmpty(afterSaleProgress.getAfterSalesId())) {
			layout_serviceNo.setVisibility(View.GONE);
		} else {
			layout_serviceNo.setVisibility(View.VISIBLE);
			tv_serviceNo.setText(mContext.getString(R.string.service_num)
					+ afterSaleProgress.getAfterSalesId());
		}
		return convertView;
	}

	


}
