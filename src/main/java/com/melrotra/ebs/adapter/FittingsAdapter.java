/*
 * Binds spare-part (fitting) items into list rows. Each row shows a thumbnail, several optional
 * text sections, the sales volume and a price that is either a single value or a min~max range.
 * The optional sections all follow one rule: the container is hidden first and shown only when its
 * value is non-empty, so recycled rows drop the previous item's sections. setmFromTag switches on
 * a type icon; it affects rows bound after the call.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.utils.Arith;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

public class FittingsAdapter extends EsBaseAdapter<FittingBean> {
	
	/**
	 * Defaults to 0, which leaves the type icon's visibility as the layout or a previous bind set
	 * it.
	 */
	private int mFromTag;

	public FittingsAdapter(Context context, List<FittingBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.listview_fittings_item, null);
		}
		FittingBean fittingBean = getItem(position);
		ImageView iv_icon = getViewById(convertView, R.id.iv_icon);
		TextView tv_name = getViewById(convertView, R.id.tv_name);
		TextView tv_alias = getViewById(convertView, R.id.tv_alias);
		TextView tv_modle = getViewById(convertView, R.id.tv_modle);
		TextView tv_sale_num = getViewById(convertView, R.id.tv_sale_num);
		TextView tv_prices = getViewById(convertView, R.id.tv_prices);
		
		TextView tv_drawing = getViewById(convertView, R.id.tv_drawing);
		TextView tv_specifications  = getViewById(convertView, R.id.tv_specifications);
		
		ImageView iv_type = getViewById(convertView, R.id.iv_type_for_dealer);
		
		
		if(mFromTag == 1)
		{
			iv_type.setVisibility(View.VISIBLE);
			
			// A type of 1 picks one icon and 2 the other; any other type leaves the image the view
			// already had.
			if(fittingBean.getType() == 1)
			{
				iv_type.setImageResource(R.drawable.icon_yushou);
			}
			else if (fittingBean.getType() == 2)
			{
				iv_type.setImageResource(R.drawable.icon_xianhuo);
			}
		}
		
		
		
		
		
		// These options are rebuilt on every bind. They show the goods-list default logo for an
		// empty URI, a failed load and while loading, and they cache in memory and on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
				.showImageOnFail(R.drawable.icon_default_logo_goodslist)
				.showImageOnLoading(R.drawable.icon_default_logo_goodslist)
				.build();
		
		
		
		// The requested thumbnail size comes from the 330-width and 220-height dimension
		// resources.
		String minUri = ImageUtils.getThumbnail(fittingBean.getMainImage(),mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
		ImageLoader.getInstance()
				.displayImage(minUri, iv_icon, options);
		// The container is hidden before the check; without this, a recycled row would keep
		// showing the previous item's name section.
		getViewById(convertView, R.id.tv_name_layout).setVisibility(View.GONE);
		if(!CommUtil.isEmpty(fittingBean.getPartsName()))
		{
			getViewById(convertView, R.id.tv_name_layout).setVisibility(View.VISIBLE);
			tv_name.setText(fittingBean.getPartsName());
		}
		getViewById(convertView, R.id.tv_alias_layout).setVisibility(View.GONE);
		if(!CommUtil.isEmpty(fittingBean.getPartsAliasName()))
		{
			getViewById(convertView, R.id.tv_alias_layout).setVisibility(View.VISIBLE);
			tv_alias.setText(fittingBean.getPartsAliasName());
		}
		getViewById(convertView, R.id.ly_modle).setVisibility(View.GONE);
		if(!CommUtil.isEmpty(fittingBean.getModel()))
		{
			getViewById(convertView, R.id.ly_modle).setVisibility(View.VISIBLE);
			tv_modle.setText(fittingBean.getModel());
		}
		getViewById(convertView, R.id.ly_drawing).setVisibility(View.GONE);
		if(!CommUtil.isEmpty(fittingBean.getDrawingNumber()))
		{
			getViewById(convertView, R.id.ly_drawing).setVisibility(View.VISIBLE);
			String drawingNumber = fittingBean.getDrawingNumber();
			// A value containing "[" is parsed as a JSON array, and only its first element is
			// shown, so ["A","B"] displays A.
			if(drawingNumber.contains("[")) {
				try {
				JSONArray jsonArray = JSONArray.parseArray(drawingNumber);
				// If the array is empty or parsing throws, the text view keeps whatever text it
				// last had while its container stays visible.
				if(!CommUtil.isEmpty(jsonArray)) {
					tv_drawing.setText(jsonArray.getString(0));
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else {
				tv_drawing.setText(fittingBean.getDrawingNumber());
			}
		}
		getViewById(convertView, R.id.ly_specifications).setVisibility(View.GONE);
		if(!CommUtil.isEmpty(fittingBean.getSpecifications()))
		{
			getViewById(convertView, R.id.ly_specifications).setVisibility(View.VISIBLE);
			tv_specifications.setText(fittingBean.getSpecifications());
		}
		
		
		// Appends the piece-count unit, so a sales volume of 120 reads "120件".
		tv_sale_num.setText(fittingBean.getSalesVolume()+"件");
		
		// Arith.eq decides whether min and max match. If they do, a single formatted price is
		// shown. Otherwise the text is the formatted min, a tilde, and the formatted max, such as
		// 10 and 25 giving "10~25" before formatting.
		if(Arith.eq(fittingBean.getMinPrice(), fittingBean.getMaxPrice()))
		{
			tv_prices.setText(""+Arith.numberFormat(fittingBean.getMinPrice()));
		}
		else
			{
			tv_prices.setText(Arith.numberFormat(fittingBean.getMinPrice()) + "~" + Arith.numberFormat(fittingBean.getMaxPrice()));
			}
		
		return convertView;
	}

	/**
	 * 区别标示界面来源，为 1 时显示销售商的商品类型图标
	 * @param mFromTag 界面来源
	 */
	public void setmFromTag(int mFromTag) {
		this.mFromTag = mFromTag;
	}
	
	

}
