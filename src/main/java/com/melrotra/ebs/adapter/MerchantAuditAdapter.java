/*
 * Lists merchant qualification audits with HTML status text built by each bean from the stored
 * phone number. Editable entries show an update button that reports the entry's dealer id to a
 * listener. setData replaces both the list and the phone number. Neither setData nor clearData
 * refreshes the view itself.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MerchantAuditBean;

import java.util.List;

public class MerchantAuditAdapter extends EsBaseAdapter<MerchantAuditBean> {

	private IUpdateMerchantInfoListener mUpdateMerchantInfo;
	/**
	 * Passed to getStatus for every row, so the status text of all rows depends on the phone
	 * supplied through setData.
	 */
	private String phone;
	public MerchantAuditAdapter(Context context, List<MerchantAuditBean> mList) {
		super(context, mList);
		this.phone=phone;
	}
	
	public void setIUpdateMerchantInfoListener(IUpdateMerchantInfoListener updateMerchantInfoListener) {
		this.mUpdateMerchantInfo = updateMerchantInfoListener;
	}
	
	/**
	 * Replaces the list reference and phone without notifying the view, so the caller must refresh
	 * the list afterwards.
	 */
	public void setData(List<MerchantAuditBean> list,String phone){
		this.mList=list;
		this.phone=phone;
	}
	
	public void clearData(){
		this.mList=null;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_merchantaudit_item, null);
		}
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tv_details = getViewById(convertView, R.id.tv_detail);
		Button btn_update = getViewById(convertView, R.id.btn_update);
		
		// Declared final so the click listener below can capture this row's bean.
		final MerchantAuditBean merchantAuditBean = getItem(position);
		// Html.fromHtml turns the status markup into styled text.
		tv_details.setText(Html.fromHtml(merchantAuditBean.getStatus(phone)));
		tv_name.setText(merchantAuditBean.getName());
		
		//是否显示修改资质信息按钮
		if(merchantAuditBean.isEditable()){
			
			// The listener is replaced on every editable bind. Non-editable rows hide the button,
			// so a listener left from a recycled row cannot be clicked.
			btn_update.setVisibility(View.VISIBLE);
			btn_update.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mUpdateMerchantInfo != null)
					{
						mUpdateMerchantInfo.uploadMerchantInfo(merchantAuditBean.getDealerId());
					}
				}
			});
		}else{
			btn_update.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	public interface IUpdateMerchantInfoListener
	{
		void uploadMerchantInfo(long dealerId);
	}

}
