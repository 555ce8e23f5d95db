/*
 * Binds the news feed, where each NewsBean is shown either as an advertisement image or as a news
 * entry. The news entry has a thumbnail, title, abstract and update time. Both sections live in
 * one layout and are toggled by visibility, and a play marker is shown when the item has a video.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.NewsBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.DateUtil;
import com.melrotra.ebs.utils.ImageUtils;

import java.util.List;

/**
 * 资讯Adapter
 */
public class NewsAdapter extends EsBaseAdapter<NewsBean> {

	/**
	 * Used for both ad and news images, with the same large default logo while loading, for an
	 * empty URI and on failure.
	 */
	private DisplayImageOptions options = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.showImageForEmptyUri(R.drawable.icon_default_logo_big)
			.showImageOnFail(R.drawable.icon_default_logo_big)
			.showImageOnLoading(R.drawable.icon_default_logo_big).build();

	public NewsAdapter(Context context, List<NewsBean> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_news_item, null);
		}

		LinearLayout news_root_layout = (LinearLayout) getViewById(
				convertView, R.id.news_root_layout);
		LinearLayout ad_root_layout = (LinearLayout) getViewById(convertView,
				R.id.ad_root_layout);
		TextView icon_xinwenbofang = (TextView) getViewById(convertView,
				R.id.icon_xinwenbofang);
		NewsBean bean = getItem(position);
		// All three optional parts are hidden first because a recycled view may still show the
		// previous row's section; each branch below then reveals only what applies.
		ad_root_layout.setVisibility(View.GONE);
		news_root_layout.setVisibility(View.GONE);
		icon_xinwenbofang.setVisibility(View.GONE);
		// The video marker depends only on documentVideo being non-empty, so it can appear on an
		// ad row as well as on a news row.
		if (!CommUtil.isEmpty(bean.getDocumentVideo())) {
			icon_xinwenbofang.setVisibility(View.VISIBLE);
		}
		// A non-null ad bean makes the row an advertisement, and the news fields are left
		// untouched in the hidden section.
		if (bean.getAdbean() != null) {
			ad_root_layout.setVisibility(View.VISIBLE);
			ImageView ivAD = (ImageView) getViewById(convertView,
					R.id.iv_ad_icon);
			ImageLoader.getInstance().displayImage(bean.getAdbean().getUrl(), ivAD, options);

		} else {
			news_root_layout.setVisibility(View.VISIBLE);
			ImageView iv_news_icon = (ImageView) getViewById(convertView,
					R.id.iv_news_icon);
			TextView tv_news_title = (TextView) getViewById(convertView,
					R.id.tv_news_title);
			TextView tv_news_content = (TextView) getViewById(convertView,
					R.id.tv_news_content);
			TextView tv_news_publictime = (TextView) getViewById(convertView,
					R.id.tv_news_publictime);

			// The picture is requested as a thumbnail sized from the image_width_330 and
			// image_height_220 pixel dimensions, so all rows ask for the same size.
			String minUri = ImageUtils.getThumbnail(bean.getDocumentPic(),
					mContext.getResources().getDimensionPixelOffset(
							R.dimen.image_width_330), mContext.getResources()
							.getDimensionPixelOffset(R.dimen.image_height_220));
			ImageLoader.getInstance().displayImage(minUri, iv_news_icon,
					options);
			tv_news_title.setText(bean.getDocumentTitle());
			tv_news_content.setText(bean.getDocumentAbstract());
			// The update time is formatted with the "yyyy-MM-dd HH:mm:ss" pattern through
			// DateUtil.
			tv_news_publictime.setText(DateUtil.DateToString(
					bean.getUpdateTime(), "yyyy-MM-dd HH:mm:ss"));
		}
		return convertView;
	}
}
