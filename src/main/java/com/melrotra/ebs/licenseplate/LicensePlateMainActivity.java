/*
 * Entry screen for certificate handling. A two-button MyRadioGroup switches between the new-truck
 * form and the truck-examination page, and a FragmentTabAdapter places the selected fragment into
 * frame_content.
 */
package com.melrotra.ebs.licenseplate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.conveniencemerchant.AdvertisementFragment;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class LicensePlateMainActivity extends BaseActivity {

	private TextView tv_search_merchant;
	private MyRadioGroup mrg_type;
	private List<Fragment> list_fragments;

	private AdvertisementFragment fgtAdvertise;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_licenseplate_main);
		initview();
		initData();
	}

	private void initview() {
		setTitle(R.string.title_certificate_is_dealt_with);

		mrg_type = (MyRadioGroup) findViewById(R.id.mrg_type);
		// Two buttons, one for each fragment added below; list order must match the order of the
		// button titles.
		mrg_type.createView(2);
		mrg_type.setRadioButtonTitle(getResources().getStringArray(
				R.array.license_plate_main_activity));

		list_fragments = new ArrayList<Fragment>();

		list_fragments.add(new NewTruckUetoFragment());
		list_fragments.add(new TruckExaminedFragment());
		// The adapter is bound to frame_content and to the group's RadioGroup, which it needs in
		// order to swap fragments on tab changes.
		FragmentTabAdapter mAdapter = new FragmentTabAdapter(this,
				list_fragments, R.id.frame_content, mrg_type.getRadioGroup());
		mrg_type.setAdapter(mAdapter);
	}

	private void initData() {
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		default:
			break;
		}
	}

}
