/*
 * Shows ImageBean pictures in a grid, choosing one of three cell layouts and, for each cell,
 * either the stored URL or a thumbnail URL. makeView reads the flags set by the three setters. The
 * layout flags take effect only when a new cell is inflated, so they should be set before the grid
 * first draws.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.utils.DensityUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class GvPicsAdapter extends EsBaseAdapter<ImageBean> {

	private boolean isShowOrgPics = false;//是否展示原始图
	private boolean isShowSmallPics = false;//是否展示小图
	private boolean isShowRectanglePics = false;
	private int w,h;

	public GvPicsAdapter(Context mContext, List<ImageBean> mList) {
		super(mContext, mList);
	
		//小图
		w = DensityUtil.dip2px(mContext, 80);
		h = DensityUtil.dip2px(mContext, 80);
		
	}
	public void setIsShowOrgPics(boolean isShowOrgPics) {
		this.isShowOrgPics = isShowOrgPics;
	}
	public void setShowSmallPic(boolean isSmall){
		this.isShowSmallPics =isSmall;
	}
	

	public void setIsShowRectanglePics(boolean isShowRectanglePics) {
		this.isShowRectanglePics = isShowRectanglePics;
	}
	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {

		// Rebuilt on every bind; the same default logo is shown while loading, on failure and for
		// an empty URL.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
				.showImageOnFail(R.drawable.icon_default_logo_goodslist)
				.showImageOnLoading(R.drawable.icon_default_logo_goodslist)
				.build();
		ImageBean imageBean = mList.get(position);
		final String url = imageBean.getImgUrl();
		if (convertView == null) {
			// Small takes precedence over rectangle when both flags are set; a recycled
			// convertView keeps whatever layout it was inflated with.
			if (isShowSmallPics) {
				convertView = View.inflate(mContext, R.layout.image_small_item,
						null);
			} else if (isShowRectanglePics) {
				convertView = View.inflate(mContext, R.layout.image_rectangle_pic_item, null);
			} else {
				convertView = View.inflate(mContext, R.layout.image_item, null);
			}
		}

		ImageView iv_image = (ImageView) getViewById(convertView, R.id.iv_image);

		// 网络加载图片
		if (isShowOrgPics) {
			ImageLoader.getInstance().displayImage(url, iv_image, options);
		} else {
			// When original pictures are off, the URL goes through ImageUtils.getThumbnail with
			// the 330 and 220 dimension resources in pixels.
			String minUrl = ImageUtils.getThumbnail(url,mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
			ImageLoader.getInstance().displayImage(minUrl, iv_image, options);
		}
		return convertView;
	}
}
