/*
 * Lists fittings of one goods type through a single FittingFilterFragment, with a floating cart
 * button and a round trip to FilterActivity for criteria. Tapping the title text opens
 * FilterActivity for result GETPARAM, passing the current criteria beans and type.
 * onActivityResult reads back the type and matching bean and hands it to the fragment through
 * showData. The float view created in onCreate is removed in onDestroy.
 */
package com.melrotra.ebs.fittings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FittingsAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.FittingBean;
import com.melrotra.ebs.bean.entity.FittingsEntity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.widget.view.FloatView;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.List;

public class FilterFittingActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, FloatView.GotoShopCartListener {
	private FittingBean fittingExpectBean;
	private FittingBean fittingBean;
	private FittingsEntity mFittingsEntity;
	private TextView tv_search_merchant;
	private List<FittingBean> mFittings = new ArrayList<FittingBean>();
	private List<Fragment> mlist_fragment;
	private FittingFilterFragment filterExistFragment;
	private FittingFilterFragment filterExpectFragment;
	private MyRadioGroup mrg_tabhost;
	private FloatView floatView;
	private PullToRefreshListView ptrlv_listview;
	private FittingsAdapter mAdapter;
	private int type; // 0 配件，1期货配件，2现货配件
	public final static int GETLIST = 201;
	public final static int GETPARAM = 202;
	private FittingBean mtempFittingBean;
	private Bundle bundle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_fittings);
		merchantView();
		tv_search_merchant = (TextView) findViewById(R.id.tv_search_merchant);
		tv_search_merchant.setText(R.string.title_screening);
		tv_search_merchant.setOnClickListener(this);
		// The type is read before initFragment, which needs it to choose the title and fragment
		// type.
		type = getIntent().getBundleExtra("bundle").getInt(
				"type", 0);
		initFragment();
		floatView();
	}

	// 跳到购物车
	private void floatView() {
		floatView = new FloatView(this);
		floatView.createFloatView(100);
		floatView.setGotoShopCartListener(this);
	}

	// 购物车按钮的跳转经首页过渡到购物车页
	@Override
	public void gotoShopCart() {
		// The jump only happens when isGotoLogin returns false. MainActivity then receives the
		// ISGotoShopCart flag in its bundle.
		if (!UserCacheShared.getInstance(this).isGotoLogin(this)) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("ISGotoShopCart", true);
			changeView(MainActivity.class, bundle);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with the float view created in onCreate; removing it here keeps it from
		// outliving the screen.
		floatView.removeFloatView();
	}

	private void initFragment() {
		filterExistFragment = new FittingFilterFragment();
		bundle = getIntent().getBundleExtra("bundle");
		// Only types 1 and 2 call setType, so type 0 or any other value leaves the fragment's own
		// default. All types get the same arguments bundle.
		if (type == 2) {
			filterExistFragment.setType(type);
			setTitle(R.string.alone_spot_goods);
		} else if (type == 1) {
			filterExistFragment.setType(type);
			setTitle(R.string.alone_presale_goods);
		} else {
			setTitle(R.string.title_accessories);
		}
		filterExistFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		fragmentTransaction.add(R.id.fl_main, filterExistFragment);
		fragmentTransaction.commitAllowingStateLoss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case GETPARAM:
				// The returned type defaults to 2 when it is absent. Type 2 reads its bean under
				// KEY, and every other type reads under EXPECTKEY. If the bean is missing, an
				// empty one is stored, but mtempFittingBean keeps its previous value.
				type = data.getIntExtra("INTENT_GOODS_TYPE", 2);
				if (type == 2) {
					fittingBean = (FittingBean) data
							.getSerializableExtra(FittingBean.KEY);
					if (fittingBean == null) {
						fittingBean = new FittingBean();
					} else {
						mtempFittingBean = fittingBean;
					}
				} else {
					fittingExpectBean = (FittingBean) data
							.getSerializableExtra(FittingBean.EXPECTKEY);
					if (fittingExpectBean == null) {
						fittingExpectBean = new FittingBean();
					} else {
						mtempFittingBean = fittingExpectBean;
					}
				}
				break;

			default:
				// A result with data for any other request code resets the fragment to an empty
				// bean.
				mtempFittingBean = new FittingBean();
				break;
			}
			// Runs for every result that carries data; a null data intent skips the update
			// entirely.
			filterExistFragment.showData(mtempFittingBean);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_search_merchant:
			Bundle bu = new Bundle();
			// Null beans are replaced with empty ones so FilterActivity always gets both keys,
			// along with the current type.
			bu.putSerializable(FittingBean.KEY, fittingBean == null ? new FittingBean()
					: fittingBean);
			bu.putSerializable(FittingBean.EXPECTKEY,
					fittingExpectBean == null ? new FittingBean()
							: fittingExpectBean);
			bu.putInt("type", type);
			changeViewForResult(FilterActivity.class, bu, GETPARAM);
			break;
		default:
			break;
		}

	}
}
