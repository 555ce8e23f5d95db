/*
 * Supplies pager pages from either a list of image URLs or an array of drawable resource ids,
 * optionally as an endless loop. getCount decides how many pages the pager sees. getPosition folds
 * a pager position back onto the real item. getView binds that item and tags the view with the
 * real index, so onClick can report it to the registered ClickListener. The real item count is
 * fixed when the adapter is built.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.utils.CommUtil;

import java.util.List;

public class ImagePagerAdapter extends RecyclingPagerAdapter implements
		View.OnClickListener {

	/**
	 * Receives the tapped view and the real item index, not the raw pager position.
	 */
	public interface ClickListener {
		public void onClick(View view, int position);
	}

	private Context context;

	private List<String> imgUrlList;
	private Integer[] icons;
	/**
	 * Number of real items, taken at construction and used as the modulus when looping.
	 */
	private int size;
	private boolean isInfiniteLoop;
	private DisplayImageOptions options;
	private ClickListener lis;

	public ImagePagerAdapter(Context context, List<String> imgUrlList) {
		this.context = context;
		this.imgUrlList = imgUrlList;
		// The URL constructor sets one placeholder for loading, failure and empty URIs, and caches
		// images in memory and on disk.
		this.size = CommUtil.getSize(this.imgUrlList);
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_default_logo_big)
				.showImageOnFail(R.drawable.icon_default_logo_big)
				.showImageOnLoading(R.drawable.icon_default_logo_big).build();
	}

	public ImagePagerAdapter(Context context, Integer[] icons) {
		this.context = context;
		this.icons = icons;
		this.size = icons.length;
		this.options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(false).considerExifParams(true).build();
	}

	@Override
	public int getCount() {
		// Infinite loop
		int count = Integer.MAX_VALUE;
		// The icon array wins when it is non-empty; otherwise the URL list is counted. In loop
		// mode the count stays Integer.MAX_VALUE so the pager can keep scrolling.
		if (!CommUtil.isEmpty(icons)) {
			if (!isInfiniteLoop) {
				count = CommUtil.getSize(icons);
			}
		} else {
			if (!isInfiniteLoop) {
				count = CommUtil.getSize(imgUrlList);
			}
		}
		return count;
	}

	/**
	 * get real position
	 */
	private int getPosition(int position) {
		// With 3 items in loop mode, pager position 7 maps to 7 % 3 = 1; without looping the
		// position passes through unchanged.
		return isInfiniteLoop ? position % size : position;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			holder.imageView = new ImageView(context);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.imageView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT));
			view = holder.imageView;
			// The holder is stored as the view's plain tag, and the real position goes under a
			// separate keyed tag below, so the two do not clash.
			view.setTag(holder);
			holder.imageView.setOnClickListener(this);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		if (!CommUtil.isEmpty(icons)) {
			holder.imageView.setImageResource(icons[getPosition(position)]);
		} else {
			ImageLoader.getInstance().displayImage(
					imgUrlList.get(getPosition(position)), holder.imageView,
					options);
		}
		// Set again on every bind, because a recycled view still carries the index of the page it
		// last showed.
		holder.imageView.setTag(R.integer.image_position,
				getPosition(position));
		return view;
	}

	private static class ViewHolder {
		ImageView imageView;
	}

	@Override
	public void onClick(View view) {
		int position = (Integer) view.getTag(R.integer.image_position);
		if (lis != null) {
			lis.onClick(view, position);
		}
	}

	/**
	 * @return the isInfiniteLoop
	 */
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	/**
	 * @param isInfiniteLoop
	 *            the isInfiniteLoop to set
	 */
	public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		// Returns the adapter so this call can be chained after the constructor.
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	public void setClickListener(ClickListener lis) {
		this.lis = lis;
	}
}
