/*
 * Binds a list of image folders to rows. Each row shows the folder's first image, its name, its
 * image count and a mark when the folder is selected. changeData swaps the whole list reference
 * and triggers a redraw.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.entity.ImageFloder;
import com.melrotra.ebs.bean.entity.ImageLoader;

import java.util.List;

public class ImageFloderAdapter extends EsBaseAdapter<ImageFloder> {

	public ImageFloderAdapter(Context context, List<ImageFloder> mList) {
		super(context, mList);
	}

	public void changeData(List<ImageFloder> mDatas) {
		this.mList = mDatas;
		notifyDataSetChanged();
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.list_dir_item, null);
		}
		ImageView id_dir_choose = getViewById(convertView, R.id.id_dir_choose);
		ImageView id_dir_item_image = getViewById(convertView, R.id.id_dir_item_image);
		TextView id_dir_item_name = getViewById(convertView, R.id.id_dir_item_name);
		TextView id_dir_item_count = getViewById(convertView, R.id.id_dir_item_count);
		// Loads the folder's first image into the row through the project's own loader class, not
		// the universal image loader used by the other adapters.
		ImageLoader loader = ImageLoader.getInstance(3, ImageLoader.Type.LIFO);
		loader.loadImage(mList.get(position).getFirstImagePath(),
				id_dir_item_image);
		id_dir_item_name.setText(mList.get(position).getName());
		// The count is followed by a fixed suffix character, so 12 becomes "12张".
		id_dir_item_count.setText(mList.get(position).getCount() + "张");
		if (mList.get(position).isSelected()) {
			id_dir_choose.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not a
			// folder is selected.
			id_dir_choose.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
