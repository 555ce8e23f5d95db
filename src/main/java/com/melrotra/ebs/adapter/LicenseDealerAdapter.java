/*
 * Lists dealers with a logo thumbnail, names, distance, address, rating, price and an activity
 * badge, and forwards three row actions to callbacks the owning screen sets. Each bind creates
 * fresh click listeners holding the row's position. On click, a listener looks up the item at that
 * position and passes it to the buy, dealer-detail or phone-call callback. All three callbacks are
 * optional, and when one is unset its control does nothing.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.widget.view.DrawableCenterButton;

import java.math.BigDecimal;
import java.util.List;

public class LicenseDealerAdapter extends EsBaseAdapter<DealerBean> {

	/**
	 * Set through setBuyCallBackListener; while null, buy clicks are ignored.
	 */
	private BuyCallBackListener	mBuyCallBack;

	private DealerDtCallBackListener	mDealerDtCallBackListener;

	private TelCallListener	telCallListener;
	
	public void setTelCallListener(TelCallListener telCallListener) {
		this.telCallListener = telCallListener;
	}

	public LicenseDealerAdapter(Context context, List<DealerBean> mList) {
		super(context, mList);
	}
	
	public void setmDealerDtCallBackListener(DealerDtCallBackListener mDealerDtCallBackListener) {
		this.mDealerDtCallBackListener = mDealerDtCallBackListener;
	}

	public void setBuyCallBackListener(BuyCallBackListener listener) {
		this.mBuyCallBack = listener;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_licensedealer_item, null);
		}
		ImageView iv_icon  =   getViewById(convertView, R.id.iv_icon);
		TextView tv_dealerName = getViewById(convertView, R.id.tv_name);
		TextView tv_activity   = getViewById(convertView, R.id.iv_activity);
		RatingBar ratb_serviceScore 	= 	   getViewById(convertView, R.id.ratb_servicescore);
		TextView tv_address			=getViewById(convertView, R.id.tv_address);
		
		LinearLayout layout_call		=getViewById(convertView, R.id.layout_call);
		
		TextView tv_store_name 		=	getViewById(convertView, R.id.tv_store_name);
		TextView tv_kilometre		=getViewById(convertView, R.id.tv_kilometre);
		TextView tv_licenseprice	=getViewById(convertView, R.id.tv_licenseprice);
		
		DrawableCenterButton dcbtn_buy			 =getViewById(convertView, R.id.dcbtn_buy);
		DrawableCenterButton dcbtn_dealerdetail  =getViewById(convertView, R.id.dcbtn_dealerdetail);
		// New listeners are attached on every bind, replacing those left on a recycled view, so
		// clicks always target this row's position.
		dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));
		
		dcbtn_dealerdetail.setOnClickListener(new BtnIntoDealerDtsListener(position));
		layout_call.setOnClickListener(new BtnTelCallListener(position));
		DealerBean dealerInfo = getItem(position);
		//显示图片的配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()  
		.cacheInMemory(true)  
		.cacheOnDisk(true)  
		.considerExifParams(true)  
		.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)  
		.showImageOnFail(R.drawable.icon_default_logo_goodslist)  
		.showImageOnLoading(R.drawable.icon_default_logo_goodslist)  
		.build();  
		// The thumbnail is requested at two dimension resources converted to pixels. The options
		// cache it in memory and on disk and show the default logo while loading, for an empty
		// URI, or on failure.
		String minUri = ImageUtils.getThumbnail(dealerInfo.getPic(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330), mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
		ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
		tv_dealerName.setText(dealerInfo.getDealerName());
		tv_store_name.setText(dealerInfo.getStoreName());
		// The distance is wrapped in a BigDecimal for Arith.numberFormat, and 公里 is appended.
		tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance()))+"公里");
		
		tv_address.setText(dealerInfo.getAddress());
		ratb_serviceScore.setRating(dealerInfo.getEstimate());
		
		// Prefixing "" makes the formatted price a String for setText.
		tv_licenseprice.setText("" + Arith.numberFormat(dealerInfo.getPrice()));
		// Only the value 1 shows the badge; INVISIBLE keeps its space so the other views do not
		// shift.
		if(dealerInfo.getInActivity() == 1){
			tv_activity.setVisibility(View.VISIBLE);
		}else{
			tv_activity.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Holds the position captured at bind time; the item itself is read only when clicked.
	 */
	class BtnBuyOnclicklistener implements View.OnClickListener {
		
		private int mPosition;

		public BtnBuyOnclicklistener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if(mBuyCallBack != null)
			{
				mBuyCallBack.buy(getItem(mPosition));
			}
		}
		
	}
	
	class BtnIntoDealerDtsListener implements View.OnClickListener {
		
		private int mPosition;

		public BtnIntoDealerDtsListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if(mDealerDtCallBackListener != null)
			{
				mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
			}
		}
		
	}
	class BtnTelCallListener implements View.OnClickListener {
		
		private int mPosition;

		public BtnTelCallListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			if(telCallListener != null)
			{
				telCallListener.call(getItem(mPosition));
			}
		}
		
	}

	/**
	 * The buy, detail and call callbacks are implemented by the screen and each receives the
	 * clicked dealer.
	 */
	public interface BuyCallBackListener
	{
		void buy(DealerBean dealerBean);
	}
	
	public interface DealerDtCallBackListener
	{
		void intoDealerDts(DealerBean dealerBean);
	}
	
	public interface TelCallListener
	{
		void call(DealerBean dealerBean);
	}

}
