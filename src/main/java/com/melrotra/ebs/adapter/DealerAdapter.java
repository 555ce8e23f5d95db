/*
 * Binds a list of dealer offers for one car into list rows. Each row shows a logo thumbnail, name,
 * warehouse, distance, rating, address and price, plus a presale or in-stock label with stock
 * count and a promotion marker. The car type fixed at construction picks the label and stock bar
 * for every row. Each bind attaches fresh click listeners to the buy, detail and call controls.
 * When tapped, they look the dealer up by row position and pass it to the callback the host set,
 * doing nothing if that callback is null.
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

/**
 * 4SAdapter
 */
public class DealerAdapter extends EsBaseAdapter<DealerBean> {

	/**
	 * Car type for all rows: 1 shows the presale label and hides the stock bar, and any other
	 * value shows the in-stock label; the constructor always overwrites this default.
	 */
	private int mCarType = 2;
    
    /**电话点击事件*/
    private TelCallListener telCallListener;
	
    public void setTelCallListener(TelCallListener telCallListener) {
		this.telCallListener = telCallListener;
	}

	/**
	 * Shared image options: thumbnails are cached in memory and on disk, and the default logo
	 * shows while loading, for an empty URI and on failure.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
    .cacheInMemory(true)
    .cacheOnDisk(true)
    .considerExifParams(true)
    .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
    .showImageOnFail(R.drawable.icon_default_logo_goodslist).showImageOnLoading(R.drawable.icon_default_logo_goodslist)
    .build();
    
	/**点击加入购物车*/
	private DealerDtCallBackListener mDealerDtCallBackListener;

	public void setmDealerDtCallBackListener(DealerDtCallBackListener mDealerDtCallBackListener) {
		this.mDealerDtCallBackListener = mDealerDtCallBackListener;
	}
	
	private BuyCallBackListener mBuyCallBack;
	
	public void setBuyCallBackListener(BuyCallBackListener listener){
		this.mBuyCallBack = listener;
	}
	
    public DealerAdapter(Context context, List<DealerBean> mList, int carType) {
        super(context, mList);
        mCarType = carType;
    }
	
	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_dealer_item, null);
		}
		ImageView iv_icon = (ImageView)getViewById(convertView, R.id.iv_icon);//图标
		ImageView iv_lebel = (ImageView)getViewById(convertView, R.id.iv_label);//标签：现货or预售
		TextView tv_dealerName = (TextView)getViewById(convertView, R.id.tv_name);//经销商名称
		TextView tv_store_name = (TextView)getViewById(convertView, R.id.tv_store_name);//仓库名称
		RatingBar ratb_serviceScore = (RatingBar)getViewById(convertView, R.id.ratb_servicescore);//服务评分
		TextView tv_address = (TextView)getViewById(convertView, R.id.tv_address);//地址
		TextView iv_activity = (TextView)getViewById(convertView, R.id.iv_activity);//促销
		LinearLayout layout_call = (LinearLayout)getViewById(convertView, R.id.layout_call);//电话
		TextView tv_price = (TextView)getViewById(convertView, R.id.tv_quote);//价格
		DrawableCenterButton dcbtn_buy =(DrawableCenterButton)getViewById(convertView, R.id.dcbtn_buy);//购买按钮
		DrawableCenterButton dcbtn_dealerdetail =(DrawableCenterButton)getViewById(convertView, R.id.dcbtn_dealerdetail);//加入购物车按钮
		TextView tv_kilometre = (TextView)getViewById(convertView, R.id.tv_kilometre);//公里数
		LinearLayout layout_nowCarInfobar = (LinearLayout)getViewById(convertView, R.id.layout_nowcarinfobar);//现货的库存
		TextView tv_restoreNum = (TextView)getViewById(convertView, R.id.tv_restorenum);//库存
		
		// New listeners are set on each bind so a recycled row reports the dealer at its current
		// position rather than the one it showed before.
		dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));
		dcbtn_dealerdetail.setOnClickListener(new BtnIntoDealerDtsListener(position));
		layout_call.setOnClickListener(new BtnTelCallListener(position));
		
		DealerBean dealerInfo = getItem(position);
		// The thumbnail URL is derived from the dealer picture, requested at the pixel sizes of
		// the width and height dimension resources.
		String minUri = ImageUtils.getThumbnail(dealerInfo.getPic(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
				mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
        ImageLoader.getInstance ().displayImage(minUri, iv_icon, options);
        
		tv_dealerName.setText(dealerInfo.getDealerName());//经销商名称
		tv_store_name.setText(dealerInfo.getStoreName());//仓库名称
		// Distance passes through BigDecimal before formatting, with the kilometre unit appended.
		tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance()))+"公里");
		tv_address.setText(dealerInfo.getAddress());
		ratb_serviceScore.setRating(dealerInfo.getEstimate());
		tv_price.setText(""+Arith.numberFormat(dealerInfo.getPrice()));
		if(mCarType == 1){
	        //预售
			iv_lebel.setImageResource(R.drawable.icon_yushou);
			layout_nowCarInfobar.setVisibility(View.GONE);
		}
		else{
			//现货
			iv_lebel.setImageResource(R.drawable.icon_xianhuo);
			layout_nowCarInfobar.setVisibility(View.VISIBLE);
			// Stock count is written only in this branch; in presale mode the whole bar is hidden,
			// so stale text from a recycled row is not seen.
			tv_restoreNum.setText(dealerInfo.getStock()+"辆");
		}
		
		//该车辆在该经销商下是否有促销活动
		if(dealerInfo.getInActivity() == 1){
			iv_activity.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE rather than GONE keeps the promotion marker's space, so row layout does
			// not shift between dealers with and without a promotion.
			iv_activity.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	class BtnBuyOnclicklistener implements View.OnClickListener{

		private int mPosition;
		public BtnBuyOnclicklistener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			// Looks the item up at click time from the position captured at bind time; with no buy
			// callback set the click is ignored.
			if(mBuyCallBack != null){
				mBuyCallBack.buy(getItem(mPosition));
			}
		}
		
	}
	
	class BtnIntoDealerDtsListener implements View.OnClickListener{

		private int mPosition;
		public BtnIntoDealerDtsListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			if(mDealerDtCallBackListener != null){
				mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
			}
		}
		
	}
	
	class BtnTelCallListener implements View.OnClickListener{

		private int mPosition;
		public BtnTelCallListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			if(telCallListener != null){
				telCallListener.call(getItem(mPosition));
			}
		}
	}
	
	/**
	 * 点击的电话接口事件
	 */
	public interface TelCallListener {
		/**
		 * Receives the whole dealer item, so the host decides which number to dial.
		 */
		public void call(DealerBean dealer);
	}
	
	public interface DealerDtCallBackListener{
		public void intoDealerDts(DealerBean dealer);
	}
	
	public interface BuyCallBackListener{
		public void buy(DealerBean dealer);
	}

}
