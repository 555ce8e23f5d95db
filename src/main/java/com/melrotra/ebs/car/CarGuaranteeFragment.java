package com.melrotra.ebs.car;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;

/**
 * The "guarantee" tab of the goods detail screens (truck, dealer truck, fitting, attach, car loan,
 * insurance, licence, truck exam and repair). It takes no arguments and shows the platform's
 * fixed quality guarantee text, the same for every kind of goods.
 */
public class CarGuaranteeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_goods_guarantee_tab, null);
	}

}
