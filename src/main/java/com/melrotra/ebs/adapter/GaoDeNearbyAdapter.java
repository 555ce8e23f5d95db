/*
 * Pager adapter for nearby convenience services. Each page shows a name, the distance followed by
 * the address, and an authentication badge. Child views are cached in a Holder stored as the
 * page's tag, so only newly inflated pages call findViewById. Taps on the page itself, the
 * navigation button and the route button all go to one OnitemClickListener. That listener receives
 * the tapped view's id together with the position, so the caller tells the three controls apart by
 * id.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.bean.ConvenienceServiceBean;

import java.util.List;

public class GaoDeNearbyAdapter extends RecyclingPagerAdapter {

	private List<ConvenienceServiceBean> mlist;

	private Context context;
	private OnitemClickListener onItemClickListenr;

	public GaoDeNearbyAdapter(Context content,
			List<ConvenienceServiceBean> mlist) {

		context = content;

		this.mlist = mlist;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		Holder holder;
		// Only a fresh page is inflated and looked up; a recycled one takes its cached Holder from
		// the tag.
		if (convertView == null) {

			holder = new Holder();

			convertView = View.inflate(context, R.layout.gaode_neary_item, null);

			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);

			holder.ivAuth = (ImageView) convertView.findViewById(R.id.iv_auth);

			holder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);

			holder.btn_rounte = (Button) convertView
					.findViewById(R.id.btn_rounte);

			holder.btn_nav = (Button) convertView.findViewById(R.id.btn_nav);

			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		// All three controls share one listener class, and v.getId() in onClick is what separates
		// them for the callback.
		convertView.setOnClickListener(new MyOnClickListener(position));

		holder.btn_nav.setOnClickListener(new MyOnClickListener(position));

		holder.btn_rounte.setOnClickListener(new MyOnClickListener(position));

		ConvenienceServiceBean serviceBean = mlist.get(position);

		holder.tv_title.setText(serviceBean.getName());

		// With a distance of 1.2 and an address of "X", the text reads "距你1.2公里X" ("1.2 km from
		// you" followed by the address with no separator).
		holder.tv_address.setText("距你" + serviceBean.getDistance() + "公里"
				+ serviceBean.getAddress());

		// Any positive value shows the badge; zero or a negative value hides it but keeps its
		// space.
		if (serviceBean.getIsAuth() > 0) {

			holder.ivAuth.setVisibility(View.VISIBLE);

		} else {
			holder.ivAuth.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void setOnItemClickListenr(OnitemClickListener onItemClickListenr) {
		this.onItemClickListenr = onItemClickListenr;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages instead of throwing.
		return mlist == null ? 0 : mlist.size();
	}

	private class Holder {

		public TextView tv_title;
		public TextView tv_address;

		public ImageView ivAuth;

		public Button btn_rounte;
		public Button btn_nav;

	}

	private class MyOnClickListener implements View.OnClickListener {
		private int position;

		public MyOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (onItemClickListenr != null) {
				// A click before setOnItemClickListenr is called is dropped.
				onItemClickListenr.onItemClickListener(v.getId(), position);
			}
		}
	}

	public interface OnitemClickListener {
		public void onItemClickListener(int id, int position);
	}

}
