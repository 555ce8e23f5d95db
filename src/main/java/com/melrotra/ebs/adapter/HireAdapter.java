/*
 * Lists drivers that can be hired, one row per MemberDriverBean with avatar, account, sex, real
 * name and phone. Tapping a row's hire button passes its position to the OnItemClickListener,
 * which the caller sets and can use to look up the driver.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.MemberDriverBean;

import java.util.List;

public class HireAdapter extends EsBaseAdapter<MemberDriverBean> {
	private DisplayImageOptions options;
	private OnItemClickListener itemClickListener;

	public interface OnItemClickListener {
		public void onItemClickListener(int position);
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public HireAdapter(Context context, List<MemberDriverBean> mList) {
		super(context, mList);
		// The default driver icon stands in while the head picture loads, when loading fails and
		// when the URL is empty.
		options = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.showImageForEmptyUri(R.drawable.icon_driver_defult)
				.showImageOnFail(R.drawable.icon_driver_defult)
				.showImageOnLoading(R.drawable.icon_driver_defult).build();
	}

	@Override
	protected View makeView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.hire_driver_item, null);
		}

		final MemberDriverBean driverBean = mList.get(position);
		ImageView iv_image = (ImageView) getViewById(convertView, R.id.iv_image);
		TextView tv_account = (TextView) getViewById(convertView, R.id.tv_account);
		TextView tv_sex = (TextView) getViewById(convertView, R.id.tv_sex);
		TextView tv_rel_name = (TextView) getViewById(convertView, R.id.tv_rel_name);
		TextView tv_phone = (TextView) getViewById(convertView, R.id.tv_phone);
		ImageButton ib_hire = (ImageButton) getViewById(convertView, R.id.ib_hire);
		
		ImageLoader.getInstance().displayImage(driverBean.getHeadPic(),iv_image, options);

		tv_account.setText(driverBean.getUserName());
		// A sex code of 1 shows the male label; any other value shows the female label.
		tv_sex.setText(driverBean.getSex() == 1 ? "男" : "女");
		tv_rel_name.setText(driverBean.getDriverName());
		tv_phone.setText(driverBean.getPhone());
		
		// A new listener on each bind captures this row's position, so a recycled button reports
		// the row it now shows.
		ib_hire.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until a listener has been set.
				if(itemClickListener != null)
					itemClickListener.onItemClickListener(position);
			}
		});
		return convertView;
	}

}
