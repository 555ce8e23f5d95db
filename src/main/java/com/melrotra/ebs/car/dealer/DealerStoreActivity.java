/*
 * Shows the stores of one dealer as a fixed list. The dealer comes from the intent's bundle extra
 * named bundle, and its stores feed a DealerStoreAdapter. Pull-to-refresh is disabled because
 * nothing is reloaded.
 */
package com.melrotra.ebs.car.dealer;

import android.os.Bundle;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.DealerStoreAdapter;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.bean.city.CityDBBean;

import java.util.List;

public class DealerStoreActivity extends BaseLocationActivity {
	private PullToRefreshListView ptrlv_stores; 
	
	private DealerBean mDealerInfo;
	private  List<StoreBean> mListStore;
	private DealerStoreAdapter mDealerStoreAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dealerstore);
		initView();
		initData();
	}

	private void initView(){
		setTitle(getString(R.string.title_merchant_stores));
		ptrlv_stores = (PullToRefreshListView) findViewById(R.id.ptrlv_listview);
		ptrlv_stores.setMode(PullToRefreshBase.Mode.DISABLED);
	}
	
	private void initData(){
		// If there is no bundle, or no dealer in it, no adapter is set and the list stays empty.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			mDealerInfo = (DealerBean) bundle.getSerializable("com.melrotra.ebs.bean.DealerBean"); 
		}
		if(mDealerInfo != null){
			mListStore = mDealerInfo.getStores();
			mDealerStoreAdapter = new DealerStoreAdapter(DealerStoreActivity.this,mListStore);
			ptrlv_stores.setAdapter(mDealerStoreAdapter);
		}
	}

	/**
	 * Only hands the result to the base class; this screen makes no use of the location.
	 */
	@Override
	protected void regeocodeSearched(int rCode,CityDBBean cityBean) {
		super.regeocodeSearched(rCode,cityBean);
	}

}
