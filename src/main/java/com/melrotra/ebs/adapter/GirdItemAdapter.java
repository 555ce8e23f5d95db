/*
 * Shows a grid of image files from one directory and lets the user pick up to a set number of
 * them. Each cell's path is mDirPath plus the file name at that position, and that full path is
 * what the static mSelectedImage list stores, so selections are shared by every instance and are
 * kept across changeData. makeView paints each cell from that list, and MyOnClickListener toggles
 * membership, updates the cell directly and reports the whole list to the OnPhotoSelectedListener.
 * setSelectedSize and setOnPhotoSelectedListener are expected to be called before the first tap.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ToolUtils;

import java.util.LinkedList;
import java.util.List;

public class GirdItemAdapter extends EsBaseAdapter<String> {

	/**
	 * Full paths of the selected images; it is static, so it outlives any one adapter, and nothing
	 * in this class clears it.
	 */
	public static List<String> mSelectedImage = new LinkedList<String>();
	private String mDirPath;
	private DisplayImageOptions options;
	private int selectedSize;
	private OnPhotoSelectedListener onPhotoSelectedListener;

	public GirdItemAdapter(Context context, List<String> mList, String mDirPath) {
		super(context, mList);
		this.mDirPath = mDirPath;
		// Caches in memory only, and RGB_565 decodes at two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(false).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public GirdItemAdapter(Context context, List<String> mList) {
		super(context, mList);
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.grid_item, null);
		}

		final ImageView id_item_image = (ImageView) getViewById(convertView,
				R.id.id_item_image);
		final ImageButton id_item_select = (ImageButton) getViewById(convertView,
				R.id.id_item_select);
		// Backgrounds are reset on every bind because convertView may be a recycled cell that
		// showed another image.
		id_item_select.setBackgroundResource(R.drawable.picture_unselected);
		id_item_image.setBackgroundResource(R.drawable.pictures_no);
		final String imgPath = mDirPath + "/" + mList.get(position);

		ImageLoader.getInstance().displayImage("file:///" + imgPath,
				id_item_image, options);
		id_item_image.setColorFilter(null);
		id_item_image.setOnClickListener(new MyOnClickListener(convertView,
				position));
		// The selected look comes from the shared list, so a cell scrolled back into view shows
		// the right state; a selected cell gets a translucent black tint and the others a fully
		// transparent one.
		if (mSelectedImage.contains(imgPath)) {
			id_item_select.setImageResource(R.drawable.pictures_selected);
			id_item_image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			id_item_select.setImageResource(R.drawable.picture_unselected);
			id_item_image.setColorFilter(Color.parseColor("#00000000"));
		}
		return convertView;
	}

	class MyOnClickListener implements View.OnClickListener {

		View view;
		int position;
		ImageView id_item_image;
		ImageButton id_item_select;

		MyOnClickListener(View view, int position) {
			this.view = view;
			this.position = position;
			id_item_image = (ImageView) GirdItemAdapter.this.getViewById(view,
					R.id.id_item_image);
			id_item_select = (ImageButton) GirdItemAdapter.this.getViewById(view,
					R.id.id_item_select);
		}

		@Override
		public void onClick(View v) {
			String filePath = mDirPath + "/" + mList.get(position);
			// The extension check is case-sensitive, so a name ending in ".JPG" falls to the else
			// branch and shows the not-an-image toast.
			if (filePath.endsWith(".jpg") || filePath.endsWith(".png") || filePath.endsWith(".jpeg")) {
            	if (mSelectedImage.contains(filePath)) {
    				mSelectedImage.remove(filePath);
    				id_item_select.setImageResource(R.drawable.picture_unselected);
    				id_item_image.setColorFilter(null);
    			} else {
    				// With selectedSize 3 and three paths already chosen, a fourth tap shows the
    				// limit toast and returns before adding or notifying the listener; with the
    				// default of 0, every new pick is refused.
    				if (CommUtil.getSize(mSelectedImage)>=selectedSize) {
    					ToolUtils.showToast(mContext, "最多选择"+selectedSize+"张照片");
    					return;
					}
    				mSelectedImage.add(filePath);
    				id_item_select.setImageResource(R.drawable.pictures_selected);
    				id_item_image.setColorFilter(Color.parseColor("#77000000"));
    			}
    			// Runs after both select and deselect, passing the live shared list.
    			onPhotoSelectedListener.photoClick(mSelectedImage);
            }else {
            	EBSApplication.showToast("您选择的不是图片!");
			}
			
		}

	}

	/**
	 * Swaps in another directory's file names; mSelectedImage is left as is, so paths picked in
	 * earlier directories stay selected.
	 */
	public void changeData(List<String> mImgs, String mDirPath) {
		this.mList = mImgs;
		this.mDirPath = mDirPath;
		this.notifyDataSetChanged();
	}

	public void setSelectedSize(int selectedSize) {
		this.selectedSize = selectedSize;
	}

	public void setOnPhotoSelectedListener(OnPhotoSelectedListener onPhotoSelectedListener) {
		this.onPhotoSelectedListener = onPhotoSelectedListener;
	}

	public static interface OnPhotoSelectedListener  {
		void photoClick(List<String> imgs);
	}
}
