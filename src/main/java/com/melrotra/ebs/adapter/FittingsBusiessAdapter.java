/*
 * Lists the dealers that offer an item. Each row shows the picture, dealer and store names,
 * address, distance in kilometres, rating, price, an activity badge and, unless type is 1, the
 * stock. Each bind gives the buy button, the dealer-detail button and the call area new
 * position-bound listeners. At click time, these look up the DealerBean for that position and pass
 * it to the matching callback registered through a setter. A callback that was never set makes its
 * click do nothing.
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

public class FittingsBusiessAdapter extends EsBaseAdapter<DealerBean> {
	/**
	 * The three callbacks start null and may each be set independently.
	 */
	private BuyCallBackListener mBuyCallBack;
	private TelCallListener telCallListener;
	private DealerDtCallBackListener mDealerDtCallBackListener;
	 /**
	  * The two-argument constructor keeps the default 2, so stock is shown; any value other than 1
	  * shows it.
	  */
	 private int type = 2;// 为 1 时不显示库存
	public FittingsBusiessAdapter(Context context, List<DealerBean> mList) {
		super(context, mList);
	}
	
	public FittingsBusiessAdapter(Context context, List<DealerBean> mList,
			int type) {
		super(context, mList);
		this.type = type;
	}

	public void setTelCallListener(TelCallListener telCallListener) {
		this.telCallListener = telCallListener;
	}

	public void setBuyCallBackListener(BuyCallBackListener listener) {
		this.mBuyCallBack = listener;
	}
	
	public void setmDealerDtCallBackListener(
			DealerDtCallBackListener mDealerDtCallBackListener) {
		this.mDealerDtCallBackListener = mDealerDtCallBackListener;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.listview_fittingsbusiness_item, null);
		}
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tv_activity = getViewById(convertView, R.id.tv_activity);
		ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
		TextView tv_kilometre = getViewById(convertView, R.id.tv_kilometre);
		RatingBar ratb_servicescore = getViewById(convertView,
				R.id.ratb_servicescore);
		TextView tv_address = getViewById(convertView, R.id.tv_address);
		LinearLayout layout_stock = getViewById(convertView, R.id.layout_stock);
		TextView tv_stock = getViewById(convertView, R.id.tv_stock);// 库存
		TextView tv_store_name = getViewById(convertView, R.id.tv_store_name);
		LinearLayout layout_call = getViewById(convertView, R.id.layout_call);
		TextView tv_prices = getViewById(convertView, R.id.tv_prices);
		DrawableCenterButton dcbtn_buy = getViewById(convertView,
				R.id.dcbtn_buy);
		DrawableCenterButton dcbtn_dealerdetail = getViewById(convertView,
				R.id.dcbtn_dealerdetail);
		// New listeners are attached on every bind, replacing the ones a recycled view carried, so
		// clicks always report this row's position.
		dcbtn_buy.setOnClickListener(new BtnBuyOnclicklistener(position));
		dcbtn_dealerdetail
				.setOnClickListener(new BtnIntoDealerDtsListener(position));
		layout_call.setOnClickListener(new BtnTelCallListener(position));
		DealerBean dealerInfo = getItem(position);

		// These options are rebuilt per row; the goods-list default logo covers loading, failure
		// and an empty URI.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
				.showImageOnFail(R.drawable.icon_default_logo_goodslist)
				.showImageOnLoading(R.drawable.icon_default_logo_goodslist)
				.build();
		
		String minUri = ImageUtils.getThumbnail(dealerInfo.getPic(),mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
		
		ImageLoader.getInstance().displayImage(minUri, iv_icon, options);

		tv_name.setText(dealerInfo.getDealerName());
		tv_address.setText(dealerInfo.getAddress());
		tv_store_name.setText(dealerInfo.getStoreName());
		// The distance goes through BigDecimal so Arith.numberFormat can format it, and "公里"
		// (kilometres) is appended.
		tv_kilometre.setText(Arith.numberFormat(new BigDecimal(dealerInfo.getDistance())) + "公里");
		ratb_servicescore.setRating(dealerInfo.getEstimate());
		tv_prices.setText(mContext.getString(R.string.x_money,
				Arith.numberFormat(dealerInfo.getPrice())));
		// INVISIBLE keeps the badge's space, so rows with and without an activity line up. Any
		// value other than 1 hides it.
		if(dealerInfo.getInActivity()==1)//0否，1是
			tv_activity.setVisibility(View.VISIBLE);
		else
			tv_activity.setVisibility(View.INVISIBLE);
		if (type==1) {
			layout_stock.setVisibility(View.GONE);
		} else {
			layout_stock.setVisibility(View.VISIBLE);
			// The stock count is inserted into the x_piece string resource.
			tv_stock.setText(mContext.getString(R.string.x_piece, dealerInfo.getStock()));
		}
		return convertView;
	}

	/**
	 * Stores only the position; getItem runs when the click happens, so it returns whatever the
	 * list holds at that index then.
	 */
	class BtnBuyOnclicklistener implements View.OnClickListener {
		private int mPosition;

		public BtnBuyOnclicklistener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Clicks are ignored until setBuyCallBackListener provides a target.
			if (mBuyCallBack != null)
				mBuyCallBack.buy(getItem(mPosition));

		}

	}

	class BtnIntoDealerDtsListener implements View.OnClickListener {
		private int mPosition;

		public BtnIntoDealerDtsListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Ignored until setmDealerDtCallBackListener is called.
			if (mDealerDtCallBackListener != null)
				mDealerDtCallBackListener.intoDealerDts(getItem(mPosition));
		}
	}

	class BtnTelCallListener implements View.OnClickListener {
		private int mPosition;

		public BtnTelCallListener(int position) {
			this.mPosition = position;
		}

		@Override
		public void onClick(View v) {
			// Ignored until setTelCallListener is called.
			if (telCallListener != null)
				telCallListener.call(getItem(mPosition));

		}

	}

	/**
	 * Implemented by the host screen; each method receives the DealerBean of the row whose control
	 * was tapped.
	 */
	public interface BuyCallBackListener {
		void buy(DealerBean dealer);
	}

	public interface DealerDtCallBackListener {
		void intoDealerDts(DealerBean dealer);
	}

	public interface TelCallListener {
		void call(DealerBean dealer);
	}

}
