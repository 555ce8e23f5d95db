/*
 * Binds each goods item of an order to a layout_ordercomment row on the comment-submission screen,
 * showing an icon and a rating label. Every row uses the service type given to the constructor, so
 * the label and any fixed icon are the same for all rows. Only when the type has no fixed icon is
 * a thumbnail of each item's own picture loaded through Universal Image Loader.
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
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

/**
 * 提交评论界面adapter
 *
 */
public class OrderCommentAdapter extends EsBaseAdapter<OrderAllGoodsDetailBean> {

	private int serviceType;
	/**
	 * One set of options shared by all rows: images are cached in memory and on disk, EXIF
	 * orientation is applied, and the default order-list logo is shown while loading, on failure
	 * and for an empty URI.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_default_logo_orderlist)
			.showImageOnFail(R.drawable.icon_default_logo_orderlist)
			.showImageOnLoading(R.drawable.icon_default_logo_orderlist)
			.build();

	public OrderCommentAdapter(Context context,
			List<OrderAllGoodsDetailBean> mList, int serviceType) {
		super(context, mList);
		this.serviceType = serviceType;
	}

	@Override
	protected View makeView(final int position, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_ordercomment,
					null);
		}

		ImageView iv_icon = (ImageView) getViewById(convertView, R.id.iv_icon);
		TextView tv_commentobj = (TextView) getViewById(convertView,
				R.id.tv_commentobj);
		OrderAllGoodsDetailBean goodsInfo = getItem(position);

		// Every branch sets the icon, so a recycled row never keeps the previous row's image.
		if (serviceType == Constants.SERVICETYPE_REPAIR) {
			iv_icon.setImageResource(R.drawable.icon_repair_hint_orderlist);
		} else if (serviceType == Constants.SERVICETYPE_CARLOAN) {
			iv_icon.setImageResource(R.drawable.icon_carloan_orderlist);
		} else if (serviceType == Constants.SERVICETYPE_ATTACH) {
			iv_icon.setImageResource(R.drawable.icon_attach_hint_orderlist);
		} else if (serviceType == Constants.SERVICETYPE_LICENSE) {
			iv_icon.setImageResource(R.drawable.icon_license_hint_orderlist);
		} else {
			// The thumbnail URL is built from the item's picture URL and the pixel sizes of the
			// image_width_240 and image_height_160 dimension resources.
			String minUri = ImageUtils.getThumbnail(
					goodsInfo.getGoodsUrlPic(),
					mContext.getResources().getDimensionPixelOffset(
							R.dimen.image_width_240), mContext.getResources()
							.getDimensionPixelOffset(
									R.dimen.image_height_160));
			ImageLoader.getInstance().displayImage(minUri, iv_icon, options);
		}

		// Truck and fitting orders are rated as goods ("Product rating:"); every other type is
		// rated as a service ("Service rating:").
		if (serviceType == Constants.SERVICETYPE_TRUCK
				|| serviceType == Constants.SERVICETYPE_FITTING) {
			tv_commentobj.setText("商品评分：");
		} else {
			tv_commentobj.setText("服务评分：");
		}

		return convertView;
	}
}
