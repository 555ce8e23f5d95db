/*
 * Shows the car butler page by inflating a fixed layout, with no other behaviour.
 */
package com.melrotra.ebs.butler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseFragment;

/**
 * 车辆管家
 *
 */
public class CarButlerFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing null as the parent means the container's layout parameters are not applied to
		// the root view.
		return inflater.inflate(R.layout.fragment_carbutler, null);
	}

}
