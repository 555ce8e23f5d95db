/*
 * Hosts one FilterFragment in fl_main. The fragment gets the launching intent's "bundle" extra as
 * its arguments, plus the "type" read from that bundle, which defaults to 2. onCreate reads the
 * type before initFragment so the fragment is built with it.
 */
package com.melrotra.ebs.fittings;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.List;

public class FilterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private List<Fragment> mlist_fragment;
	private FilterFragment filterExistFragment;
	private FilterFragment filterExpectFragment;
	private MyRadioGroup mrg_tabhost;
	private TextView itemText;
	private List<String> list;
	private int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter);
		type = getIntent().getBundleExtra("bundle").getInt("type", 2);
		setTitle(R.string.title_screening);
		initFragment();
	}

	private void initFragment() {
		filterExistFragment = new FilterFragment();
		// The type is set directly on the fragment, in addition to being inside the arguments
		// bundle passed on the next line.
		filterExistFragment.setType(type);
		filterExistFragment.setArguments(getIntent().getBundleExtra("bundle"));
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.fl_main, filterExistFragment);
		// Allowing state loss lets the add go through even after state has been saved; the cost is
		// that this add may be missing from that saved state.
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
	}

}
