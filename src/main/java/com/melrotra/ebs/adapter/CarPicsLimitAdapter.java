/*
 * Shows the same images as GvPicsAdapter but caps the reported count at maxPicLen, so a list of 12
 * images displays only the first 8.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;

import com.melrotra.ebs.bean.ImageBean;

import java.util.List;

public class CarPicsLimitAdapter extends GvPicsAdapter {
	private int maxPicLen = 8;

	public CarPicsLimitAdapter(Context mContext, List<ImageBean> mList) {
		super(mContext, mList);
	}

	@Override
	public int getCount() {
		return super.getCount() > maxPicLen ? maxPicLen : super.getCount();
	}
}
