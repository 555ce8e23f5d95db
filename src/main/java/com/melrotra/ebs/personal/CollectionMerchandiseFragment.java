/*
 * Shows the goods favourites tab as a pull-to-refresh list that reloads from the top and loads
 * more from the bottom. The fragment sends no requests itself: loading, paging and deleting go
 * through CollectionActivity, which calls back setMerchandise, removeGoods and onRefreshComplete
 * with the results. A swipe action deletes an item, and the fragment remembers its position until
 * the delete succeeds. A tap opens a truck or fitting detail screen whose result can trigger a
 * refresh.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.LoadViewHelper;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CollectionMerchandiseAdapter;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.entity.GoodsEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.fittings.FittingDetailsActivity;
import com.melrotra.ebs.interfaces.IResponseListener;
import com.melrotra.ebs.utils.Constants;
import com.melrotra.ebs.widget.swipe.interfaces.SwipeControlBarListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品收藏
 */
public class CollectionMerchandiseFragment extends BaseFragment
		implements SwipeControlBarListener,
        IResponseListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private PullToRefreshListView ptrlv_collections;
	private BaseAdapter mAdapter;
	private List<GoodsBean> mListMerchandises;
	/**
	 * Swaps the list for loading, error and empty states over the same view.
	 */
	private LoadViewHelper mLoadViewHelper = new LoadViewHelper();
	/**
	 * Latest page metadata from the server; pull-up paging uses it to decide whether more pages
	 * exist.
	 */
	private GoodsEntity mgoodsEntity;
	private View mView;
	/**
	 * Position of the item whose delete is pending; removeGoods removes the row at this index.
	 */
	private int mPosition = 1;
	private String shelvesId = "0";
	/**
	 * Request code for detail screens; CollectionActivity refreshes this tab when such a screen
	 * returns isBecome true.
	 */
	public static final int GOODSRETURNCODE = 1001;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.layout_pulltorefresh_listview, null);
		return mView;
	}

	public void setMgoodsEntity(GoodsEntity goodsEntity){
		this.mgoodsEntity = goodsEntity;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		mListMerchandises = new ArrayList<GoodsBean>();

		ptrlv_collections = (PullToRefreshListView) view.findViewById(R.id.ptrlv_listview);
		// BOTH enables pull-down to reload and pull-up to load the next page.
		ptrlv_collections.setMode(PullToRefreshBase.Mode.BOTH);
		ptrlv_collections.setOnRefreshListener(this);

		mAdapter = new CollectionMerchandiseAdapter(getActivity(),
				mListMerchandises, this);

		ptrlv_collections.setAdapter(mAdapter);
        ptrlv_collections.setOnItemClickListener(this);
		// The loading state stays until the activity delivers the first list through
		// setMerchandise.
		mLoadViewHelper.showLoading(ptrlv_collections,getString(R.string.pls_waiting));
		((CollectionActivity) getActivity()).getMerchantCollections();
		super.onViewCreated(view, savedInstanceState);
	}

	public void setMerchandise(List<GoodsBean> listMerchant,int pageNo) {
		if(listMerchant != null) {
			// Page 1 replaces the rows and any later page appends them; for example, page 2 adds
			// up to ten rows below the first ten.
			if(pageNo==1){
				mListMerchandises.clear();
			}
			mListMerchandises.addAll(listMerchant);
			mAdapter.notifyDataSetChanged();
			mLoadViewHelper.restore(ptrlv_collections);
		} else {
			// A null list means the request failed; the retry button reloads from the activity's
			// current goods page.
			mLoadViewHelper.showErrorView(ptrlv_collections,getString(R.string.retry_content),getString(R.string.retry),new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mLoadViewHelper.showLoading(ptrlv_collections,getString(R.string.loading_data_wait));
					((CollectionActivity) getActivity()).getMerchantCollections();
				}
			});
		}
		// An empty list after a successful update shows the empty-data view.
		if(listMerchant != null && mListMerchandises.size()<=0){
			mLoadViewHelper.showEmptydata(ptrlv_collections,getString(R.string.no_collect_title1), getString(R.string.no_collect_title2));
		}
	}

	@Override
	public void onSwipeItemClick(int Index, int position, Object obj) {
		// The position is stored before the request so that removeGoods, called from the delete
		// response, drops the same row.
		mPosition = position;
		((CollectionActivity) getActivity()).deleteMerchantCollections((GoodsBean) obj,0);
	}

	public void removeGoods() {
		// Relies on mPosition still indexing the deleted row, so the list must not have been
		// reloaded between the swipe and the response.
		mListMerchandises.remove(mPosition);
		mAdapter.notifyDataSetChanged();
		if(mListMerchandises.size()<=0){
			mLoadViewHelper.showEmptydata(ptrlv_collections,getString(R.string.no_collect_title1),getString(R.string.no_collect_title2));
		}
	}

	/**
	 * Resetting the page to 1 before fetching makes the response replace the list instead of
	 * appending to it.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		((CollectionActivity) getActivity()).setmGoodsPage(1);
		((CollectionActivity) getActivity()).getMerchantCollections();
	}

	public void onRefreshComplete(){
		// The null check covers calls from the activity before onViewCreated has built the list.
		if(ptrlv_collections!=null){
			ptrlv_collections.onRefreshComplete();
		}
	}

	public void refresh(){
		if(ptrlv_collections!=null){
			ptrlv_collections.setRefreshing();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(mgoodsEntity!=null){
			// With total 25 and pageSize 10 the limit is 25/10+1 = 3, so another page is requested
			// while the last pageNo is 3 or less; above that, the refresh is ended and a
			// no-more-data label is set. Before any response, mgoodsEntity is null and nothing is
			// requested.
			if(mgoodsEntity.getPageNo()<=mgoodsEntity.getTotal()/mgoodsEntity.getPageSize()+1){
				((CollectionActivity) getActivity()).getMerchantCollections();
			}else{
				// Posting runs the completion after this callback returns rather than inside it.
				ptrlv_collections.post(new Runnable() {
					@Override
					public void run() {
						ptrlv_collections.onRefreshComplete();
					}
				});
				refreshView.getLoadingLayoutProxy()
						.setLastUpdatedLabel(getString(R.string.dear_no_more_data));
			}
		}
	}

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String,String> mTopParamMap = new HashMap<String, String>();
		// The refreshable list counts its header row, so the data index is position minus one.
		GoodsBean goodsBean = mListMerchandises.get(position - 1);
		// A non-numeric businessType throws NumberFormatException, and types other than truck and
		// fitting open nothing.
		int type = Integer.parseInt(goodsBean.getBusinessType());
		shelvesId = String.valueOf(goodsBean.getShelvesId());
		if(type==Constants.SERVICETYPE_TRUCK){
			TruckBean data = new TruckBean();
			data.setTruckId(goodsBean.getBaseInfoId());
			data.setMaxDeposit(goodsBean.getMaxDeposit());
			data.setMaxPrice(goodsBean.getMaxPrice());
			data.setMinDeposit(goodsBean.getMinDeposit());
			data.setMinPrice(goodsBean.getMinPrice());
			data.setShelvesId(goodsBean.getShelvesId());
			data.setGoodsDesc(goodsBean.getGoodsDesc());
			data.setType(Integer.parseInt(goodsBean.getType()));
			data.setMainImage(goodsBean.getImageUrl());
			// Each JSON map is set only when parsing gives a non-null result, so otherwise
			// TruckBean keeps its own values.
			Map<String, String> mTopParams = JSON.parseObject(goodsBean.getTopParam(),
					new TypeReference<Map<String, String>>(){}.getType());
			Map<String, String> mtopMatch = JSON.parseObject(goodsBean.getTopMatch(),
					new TypeReference<Map<String, String>>(){}.getType());
			Map<String, String> mChassisList = JSON.parseObject(goodsBean.getChassisMatch(),
					new TypeReference<Map<String, String>>(){}.getType());
			if(mTopParams!=null){
				data.setmTopParams(mTopParams);
			}
			if(mtopMatch!=null){
				data.setmTopMatch(mtopMatch);
			}
			if(mChassisList != null) {
				data.setmChassisList(mChassisList);
			}
			Bundle bundle = new Bundle();
			bundle.putSerializable(TruckBean.KEY, data);
			bundle.putString("where", "CollectionMerchandiseFragment");
			bundle.putString("shelvesId",shelvesId);
			// Started through the activity so that the result reaches
			// CollectionActivity.onActivityResult under GOODSRETURNCODE.
			getActivity().startActivityForResult(new Intent(getContext(),CarDetailsActivity.class).putExtra("bundle", bundle),GOODSRETURNCODE);
		}
		if(type==Constants.SERVICETYPE_FITTING){
            Bundle bundle = new Bundle();
            // Fitting details get the whole GoodsBean rather than a converted TruckBean.
            bundle.putSerializable(GoodsBean.KEY, goodsBean);
            bundle.putString("shelvesId",shelvesId);
			bundle.putString("where", "CollectionMerchandiseFragment");
			getActivity().startActivityForResult(new Intent(getContext(),FittingDetailsActivity.class).putExtra("bundle", bundle),GOODSRETURNCODE);
		}
    }

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Only responses with code 170 reach the base handler; all others are dropped here.
		if (!isActivityFinishing() && what == 170) {
			super.onSuccess(what, status, entity);
		}
	}
}
