/*
 * Shows one MyRouteDetailLineLayout per DrivePath and marks the route at postion as checked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.route.DrivePath;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.widget.view.MyRouteDetailLineLayout;

import java.util.List;

/**
 * 路线适配器
 */
public class GvRounteAdapter extends EsBaseAdapter<DrivePath> {
	/**
	 * Index of the checked route; it starts at 0, so the first route is checked until setPostion
	 * is called.
	 */
	private int postion;

	public GvRounteAdapter(Context context, List<DrivePath> mList) {
		super(context, mList);
	}

	public void setPostion(int postion) {
		this.postion = postion;
		// Refreshes so the previously checked row and the newly checked row both redraw.
		notifyDataSetChanged();
	}
	
	public int getPostion() {
	    return postion;
	}

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		final DrivePath drivePath = mList.get(position);

		// A new view is built on each bind and convertView is not reused, so the checked state
		// always comes from postion.
		MyRouteDetailLineLayout detailLineLayout = new MyRouteDetailLineLayout(
				mContext);
		detailLineLayout.setCheck(postion == position);
		detailLineLayout.setDrivePath(drivePath);

		return detailLineLayout;
	}

}
