/*
 * Binds one shopping-cart goods row inside an order by inflating or reusing the row view, filling
 * the name, count and two money texts, and then picking the icon by business type. Attach goods
 * get their amounts from year, fee, margin and the deposit-to-price share, while other types scale
 * deposit and price by the count. The visibility resets run before the type switch, so the license
 * and insurance cases can hide parts of the row again for their own item.
 */
package com.melrotra.ebs.shoppingcar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ShoppingCartGoodsInfo;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.ToolUtils;

import java.math.BigDecimal;
import java.util.List;

public class ShoppingCarOrderGoodsAdapter extends EsBaseAdapter<ShoppingCartGoodsInfo> {

	public ShoppingCarOrderGoodsAdapter(Context context,List<ShoppingCartGoodsInfo> mList) {
		super(context,mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is only inflated when the list offers none to recycle, and a reused row still
			// holds the last item's texts, icon and visibilities, so every field below is set on
			// each bind.
			convertView = mInflater.inflate(R.layout.listview_shoppingcarorders_item, null);
		}
		ImageView iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);
		TextView tv_name=(TextView) convertView.findViewById(R.id.tv_name);
		TextView tv_price=(TextView) convertView.findViewById(R.id.tv_price);
		TextView tv_buyCount=(TextView) convertView.findViewById(R.id.tv_buycount);
		TextView tv_orderPrice=(TextView) convertView.findViewById(R.id.tv_orderprice);
		ShoppingCartGoodsInfo goodsInfo=getItem(position);
		tv_name.setText(goodsInfo.getGoodsDesc());
		tv_buyCount.setText("x"+goodsInfo.getNumber());
		// Attach items ignore the count for money: the total comes from the year, a fixed quantity
		// of one, the fee and the margin.
		if (goodsInfo.getBusinessType() == Constants.SERVICETYPE_ATTACH) {
			BigDecimal totalPrice = ToolUtils.calculateAttachOrderPrice(new BigDecimal(
					goodsInfo.getYear()), BigDecimal.ONE, goodsInfo.getFee(),goodsInfo.getMargin());
			// The share is the goods deposit divided by its unit price, for example 20 over 100,
			// and it is then applied to the computed attach total rather than to the unit price.
			BigDecimal depositRate = Arith.divide(goodsInfo.getDeposit(), goodsInfo.getPrice());
			BigDecimal tempTotalDoposit = ToolUtils.calculateAttachDeposit(depositRate,
					totalPrice);
			tv_orderPrice.setText(mContext.getString(R.string.x_money,
					Arith.numberFormat(tempTotalDoposit)));
			tv_price.setText(mContext.getString(R.string.x_money,
					Arith.numberFormat(totalPrice)));
		} else {
			// For other types both amounts are scaled by the count, so a row with deposit 20,
			// price 100 and number 3 passes 20 and 3, then 100 and 3, to Arith.multiply.
			tv_orderPrice.setText(mContext.getString(R.string.x_money,
					Arith.numberFormat(Arith.multiply(goodsInfo.getDeposit(), goodsInfo.getNumber()))));
			tv_price.setText(mContext.getString(R.string.x_money,
					Arith.numberFormat(Arith.multiply(goodsInfo.getPrice(), goodsInfo.getNumber()))));
		}
		// Rows are recycled and types 16 and 17 hide the deposit and count, so these views are made
		// visible again on every bind.
		convertView.findViewById(R.id.layout_price).setVisibility(android.view.View.VISIBLE);
		tv_buyCount.setVisibility(android.view.View.VISIBLE);
		convertView.findViewById(R.id.ll_payDeposit).setVisibility(android.view.View.VISIBLE);
		// The thumbnail is sized from the 240 and 160 dimension resources, but only the truck,
		// fitting and insurance cases load it; the other types show a fixed drawable.
		String  minUri =ImageUtils.getThumbnail(goodsInfo.getGoodsPic(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_240), mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_160));
		// The display options are assigned anew on each bind, with one placeholder drawable used
		// while loading, on failure and for an empty address.
		options = new DisplayImageOptions.Builder()  
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
		.showImageOnFail(R.drawable.icon_default_logo_orderlist)
		.showImageOnLoading(R.drawable.icon_default_logo_orderlist)
		.build();
		switch (goodsInfo.getBusinessType()) {
			case Constants.SERVICETYPE_TRUCK:
				ImageLoader.getInstance().displayImage(minUri, iv_icon,options);
				break;
			case Constants.SERVICETYPE_FITTING:
				ImageLoader.getInstance().displayImage(minUri, iv_icon,options);
				break;
			case Constants.SERVICETYPE_REPAIR://维修
				iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
				break;
			case Constants.SERVICETYPE_ATTACH://附加产品
				iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
				break;
			case Constants.SERVICETYPE_CARLOAN://车贷
				iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
				break;
			case Constants.SERVICETYPE_LICENSE://证照
				iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
				convertView.findViewById(R.id.ll_payDeposit).setVisibility(View.INVISIBLE);
				break;
			case Constants.SERVICETYPE_INSURANCE:
				ImageLoader.getInstance().displayImage(minUri, iv_icon,options);
				convertView.findViewById(R.id.ll_payDeposit).setVisibility(View.INVISIBLE);
				// Insurance rows replace the price text set above with a fixed string and also
				// hide the count and deposit, so this case has to run after the money texts are
				// filled.
				tv_buyCount.setVisibility(android.view.View.INVISIBLE);
				((TextView)convertView.findViewById(R.id.tv_price)).setText(R.string.business_check);
				break;
			default:
				break;
		}
		return convertView;
	}
}
