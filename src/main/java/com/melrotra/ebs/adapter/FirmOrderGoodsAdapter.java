/*
 * Turns each goods line of an order into a list row. The row gets a thumbnail, or a fallback icon
 * chosen by the order's service type, plus the description, the formatted total price and the
 * quantity. A VIN block appears only when the confirm bean reports a truck service. Both beans
 * come in through the constructor and stay fixed for the adapter's life. makeView hides the VIN
 * views and then shows them again when needed, so a recycled row never keeps a previous row's
 * state.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.OrderConfirmBean;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class FirmOrderGoodsAdapter extends EsBaseAdapter<OrderAllGoodsDetailBean> {
	/**
	 * One set of options is shared by every row: images are cached in memory and on disk, and the
	 * same order-list logo is shown while loading, on failure and for an empty URI.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
			.showImageOnFail(R.drawable.icon_default_logo_orderlist)
			.showImageOnLoading(R.drawable.icon_default_logo_orderlist).build();
	/**
	 * May be null; when it is, every row leaves the VIN views invisible.
	 */
	private OrderConfirmBean orderConfirmBean;
	/**
	 * Read only when a row has no image URL, where its service type picks the fallback icon. It
	 * must be non-null whenever any item lacks a picture.
	 */
	private OrderAllBean mOrderBean;

	public FirmOrderGoodsAdapter(Context context,
			List<OrderAllGoodsDetailBean> mList,
			OrderConfirmBean orderConfirmBean, OrderAllBean mOrderBean) {
		super(context, mList);
		this.orderConfirmBean = orderConfirmBean;
		this.mOrderBean = mOrderBean;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; a new one is inflated without a parent.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.activity_firm_order_item, null);
		}
		ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tv_vinhint = getViewById(convertView, R.id.tv_vinhint);
		TextView tv_vin = getViewById(convertView, R.id.tv_vin);
		TextView tv_price = getViewById(convertView, R.id.tv_price);
		TextView tv_num = getViewById(convertView, R.id.tv_num);
		OrderAllGoodsDetailBean goodsDetailBean = mList.get(position);
		String imageUrl = goodsDetailBean.getGoodsUrlPic();
		// A null or empty URL skips the network load entirely.
		if (imageUrl!=null&&imageUrl.length()>=1) {
			// The requested thumbnail size comes from the 240-width and 160-height dimension
			// resources.
			String minUri = ImageUtils.getThumbnail(imageUrl,mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_240),mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_160)); 
			ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
		}else {
			// The generic logo is set first, so a service type that matches no branch below keeps
			// it.
			iv_icon.setImageResource(R.drawable.icon_default_logo_orderlist);
			if (mOrderBean.getServiceType() == Constants.SERVICETYPE_REPAIR) {
				iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
			}else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_CARLOAN) {
				iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
			}else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_ATTACH) {
				iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
			}else if (mOrderBean.getServiceType() == Constants.SERVICETYPE_LICENSE) {
				iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
			}
		}
		tv_name.setText(goodsDetailBean.getOrderDesc());
		tv_price.setText(mContext
				.getString(R.string.x_money, Arith.numberFormat(goodsDetailBean.getTotalPrice())));
		// A quantity of 3 shows as "X3".
		tv_num.setText("X" + goodsDetailBean.getNumber());
		// INVISIBLE rather than GONE keeps the row height the same whether or not VINs are shown.
		tv_vin.setVisibility(View.INVISIBLE);
		tv_vinhint.setVisibility(View.INVISIBLE);
		if (orderConfirmBean != null
				&& orderConfirmBean.getServiceType() == Constants.SERVICETYPE_TRUCK) {
			tv_vin.setVisibility(View.VISIBLE);
			tv_vinhint.setVisibility(View.VISIBLE);
			// The string form of getVins() has each comma turned into a line break, so a value
			// whose string form is "A,B" shows A and B on two lines. A null value shows empty
			// text.
			tv_vin.setText(
					(orderConfirmBean.getVins() == null ? "" : orderConfirmBean
							.getVins().toString())
							.replace(",", "\n"));
		}
		return convertView;
	}

}
