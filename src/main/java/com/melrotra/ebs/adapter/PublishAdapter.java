/*
 * Renders the user's published listings, each as either a buy-request card or a sale card inside
 * my_public_list_item, and sends item and action taps to one ButtonOnclickListener. makeView first
 * hides all four action views and both cards and resets the state text. It then shows the card
 * that matches the info type and, only when the admin state is "1", the actions that match the
 * customer state. The listener has to be set through setButtonOnclickListener before any tap,
 * because every click handler calls it directly.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.usedcarbean.MyPublishBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;

import java.util.List;

public class PublishAdapter extends EsBaseAdapter<MyPublishBean>{

	public void setButtonOnclickListener(ButtonOnclickListener buttonOnclickListener) {
		this.buttonOnclickListener = buttonOnclickListener;
	}

	private ButtonOnclickListener buttonOnclickListener;
	/**
	 * The callbacks for the four action views carry the item and its position; the two item-tap
	 * callbacks carry only the item.
	 */
	public interface ButtonOnclickListener{
		void refreshListener(MyPublishBean myPublishBean,int Position);

		void closeListener(MyPublishBean myPublishBean, int Position);

		void editListener(MyPublishBean myPublishBean, int Position);

		void recoveryListener(MyPublishBean myPublishBean, int Position);

		void onItemOnclickBuy(MyPublishBean myPublishBean);

		void onItemOnclickSale(MyPublishBean myPublishBean);
	}
	public PublishAdapter(Context context, List<MyPublishBean> mList) {
		super(context, mList);
	}



	@Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.my_public_list_item, null);
		}
		ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
		LinearLayout ll_sale_item = (LinearLayout) getViewById(convertView, R.id.ll_sale_item);
		LinearLayout ll_buy_item = (LinearLayout) getViewById(convertView, R.id.ll_buy_item);
		TextView tv_title = (TextView) getViewById(convertView, R.id.tv_title);
		TextView tv_title_buy = (TextView) getViewById(convertView, R.id.tv_title_buy);
		TextView tv_desc = (TextView) getViewById(convertView, R.id.tv_desc);
		TextView tv_desc_buy = (TextView) getViewById(convertView, R.id.tv_desc_buy);
		TextView tv_mileage = (TextView) getViewById(convertView, R.id.tv_mileage);
		TextView tv_price = (TextView) getViewById(convertView, R.id.tv_price);
		TextView tv_price_buy = (TextView) getViewById(convertView, R.id.tv_price_buy);
		TextView tv_time = (TextView) getViewById(convertView, R.id.tv_time);
		TextView tv_time_buy = (TextView) getViewById(convertView, R.id.tv_time_buy);
		TextView tv_cusState = (TextView) getViewById(convertView, R.id.tv_cusState);
		TextView tv_refresh = (TextView) getViewById(convertView, R.id.tv_refresh);
		TextView tv_close = (TextView) getViewById(convertView, R.id.tv_close);
		TextView tv_edit = (TextView) getViewById(convertView, R.id.tv_edit);
		TextView tv_recovery = (TextView) getViewById(convertView, R.id.tv_recovery);
		
		// These resets come first because rows are recycled, and a reused view may still show
		// actions or a card from its previous item.
		tv_refresh.setVisibility(View.GONE);
		tv_close.setVisibility(View.GONE);
		tv_edit.setVisibility(View.GONE);
		tv_recovery.setVisibility(View.GONE);

		ll_buy_item.setVisibility(View.GONE);
		ll_sale_item.setVisibility(View.GONE);
		
		// Default state text. It stays as set here unless the admin state is "1".
		tv_cusState.setText("屏蔽");
		
		final MyPublishBean myPublishBean = getItem(position);

		//如果getInfoType==1说明是求购，否则是出售与置换
		if(CommUtil.equals(myPublishBean.getInfoType(), "1")){
			ll_buy_item.setVisibility(View.VISIBLE);
			ll_sale_item.setVisibility(View.GONE);

			tv_title_buy.setText(myPublishBean.getTitle());
			tv_desc_buy.setText(myPublishBean.getDesc());
			tv_price_buy.setText(myPublishBean.getPrice());
			// The publish time is read with longValue(), so a null publish time throws here.
			// DateUtil.getTimeFormatText turns the value into display text.
			tv_time_buy.setText(DateUtil.getTimeFormatText(myPublishBean.getPublishTime().longValue()));

			ll_buy_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buttonOnclickListener.onItemOnclickBuy(myPublishBean);
				}
			});
		}else{
			ll_sale_item.setVisibility(View.VISIBLE);
			ll_buy_item.setVisibility(View.GONE);

			// The thumbnail uses the options field inherited from EsBaseAdapter.
			ImageLoader.getInstance().displayImage(myPublishBean.getPicUrl(), iv_icon, this.options);
			tv_title.setText(myPublishBean.getTitle());
			tv_desc.setText(myPublishBean.getDesc());

			// Only the year is kept. The formatted date is split on 年 and its first part is used,
			// so a date formatted as YYYY年MM月DD日 with mileage 12000 becomes YYYY年-12000公里.
			String dateStr = DateUtil.DateToString(myPublishBean.getRegisterTime().longValue(), "yyyy年MM月dd日");
			String[] date = dateStr.split("年");
			tv_mileage.setText(date[0]+"年"+"-"+myPublishBean.getMileage()+"公里");
			tv_price.setText(myPublishBean.getPrice());
			tv_time.setText(DateUtil.getTimeFormatText(myPublishBean.getPublishTime().longValue()));

			ll_sale_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					buttonOnclickListener.onItemOnclickSale(myPublishBean);
				}
			});
		}
		// Actions appear only for admin state "1"; for any other value all four stay hidden and
		// the state text keeps its reset value. Customer state "0" shows only recovery, and any
		// other customer state shows refresh, edit and close.
		if(CommUtil.equals(myPublishBean.getAdminState(),"1")){
			//普通用户状态(0:普通关闭，1：普通正常)
			if(CommUtil.equals(myPublishBean.getCusState(), "0")){
				tv_recovery.setVisibility(View.VISIBLE);
				tv_cusState.setText("关闭");
			}else {
				tv_cusState.setText("正常");
				tv_refresh.setVisibility(View.VISIBLE);
				tv_edit.setVisibility(View.VISIBLE);
				tv_close.setVisibility(View.VISIBLE);
			}
		}
		// All four action views get listeners whatever their visibility, but GONE views receive no
		// taps, so only the visible ones fire. Each one passes the bean and position captured at
		// this bind.
		tv_refresh.setOnClickListener(new View.OnClickListener() {
			/**
			 * 刷新
			 */
			@Override
			public void onClick(View v) {
				buttonOnclickListener.refreshListener(myPublishBean,position);
			}
		});
		tv_close.setOnClickListener(new View.OnClickListener() {
			/**
			 * 关闭
			 */
			@Override
			public void onClick(View v) {
				buttonOnclickListener.closeListener(myPublishBean, position);
			}
		});
		tv_edit.setOnClickListener(new View.OnClickListener() {
			/**
			 * 编辑
			 */
			@Override
			public void onClick(View v) {
				buttonOnclickListener.editListener(myPublishBean,position);
			}
		});
		tv_recovery.setOnClickListener(new View.OnClickListener() {
			/**
			 * 恢复
			 */
			@Override
			public void onClick(View v) {
				buttonOnclickListener.recoveryListener(myPublishBean,position);
			}
		});
		return convertView;
	}

}
