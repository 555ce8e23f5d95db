/*
 * Hosts two favourites tabs, goods and merchants, switched by a two-button radio group and a
 * FragmentTabAdapter that places the fragments in frame_content. The fragments call back into this
 * activity to load pages and delete entries. The activity sends the requests, keeps a page counter
 * per tab, and routes each list response to the right fragment by its request code. Deletes share
 * one request code, so mCollectionType, set on every fetch and delete, decides which fragment
 * removes its item.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.FragmentTabAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.GoodsBean;
import com.melrotra.ebs.bean.ResponseBaseDataBean;
import com.melrotra.ebs.bean.entity.GoodsEntity;
import com.melrotra.ebs.bean.entity.MerchantEntity;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.PromptManager;
import com.melrotra.ebs.widget.view.MyRadioGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
public class CollectionActivity extends BaseActivity {
	// 商品收藏
	private CollectionMerchandiseFragment mMerchandiseCollection;
	// 商家收藏
	private CollectionMerchantFragment mMerchantCollection;
	// 收藏碎片列表
	private List<Fragment> mCollectionFragments = null;
	// 商品收藏类型
	private final static int COLLECTIONTYPE_GOODS = 0;
	// 商家收藏类型
	private final static int COLLECTIONTYPE_MERCHANT = 1;

	// 收藏返回类型
	private int mCollectionType = COLLECTIONTYPE_GOODS;

	private MyRadioGroup rg_collection;
	/**
	 * Next page to request for each tab. Each counter starts at 1, advances after every non-empty
	 * list response, and is reset to 1 through the setters on pull-down.
	 */
	private int mGoodsPage=1;
	private int mMerchantPage=1;

	/**
	 * Page size sent with every list request.
	 */
	private int rows=10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		init();
	}

	public void setmGoodsPage(int mGoodsPage){
		this.mGoodsPage =mGoodsPage;
	}

	public void setmMerchantPage(int mMerchantPage){
		this.mMerchantPage = mMerchantPage;
	}

	private void init() {
		setTitle(R.string.title_my_collection);
		rg_collection = (MyRadioGroup) findViewById(R.id.rg_collection);
		rg_collection.createView(2);
		rg_collection.setRadioButtonTitle(getResources().getStringArray(R.array.collection_activity));
		mMerchandiseCollection = new CollectionMerchandiseFragment();
		mMerchantCollection = new CollectionMerchantFragment();
		mCollectionFragments = new ArrayList<Fragment>();
		mCollectionFragments.add(mMerchandiseCollection);
		mCollectionFragments.add(mMerchantCollection);
		FragmentTabAdapter tagAdapter = new FragmentTabAdapter(this, mCollectionFragments,
				R.id.frame_content, rg_collection.getRadioGroup());
		rg_collection.setAdapter(tagAdapter);
	}

	/**
	 * Requests the goods list (COLLECTIONTYPE_GOODS); CollectionMerchandiseFragment calls it to
	 * load and reload its rows.
	 */
	public void getMerchantCollections() {
		getCollections(COLLECTIONTYPE_GOODS);
	}

	/**
	 * Requests the merchant list (COLLECTIONTYPE_MERCHANT).
	 */
	public void getMerchandiseCollections() {
		getCollections(COLLECTIONTYPE_MERCHANT);
	}

	private void getCollections(int collectionType) {
		// Each tab's list comes back under its own request code, so both tabs may have one in flight.
		mCollectionType = collectionType;
		Map<String, String> params = new HashMap<>();

		// The server tells the lists apart by collectionType "1" for goods and "2" for merchants,
		// and each tab sends its own page counter, for example goods page 3 with rows 10.
		if (collectionType == COLLECTIONTYPE_GOODS) {
			params.put("page", String.valueOf(mGoodsPage));
			params.put("collectionType", "1");
		} else if (collectionType == COLLECTIONTYPE_MERCHANT) {
			params.put("page", String.valueOf(mMerchantPage));
			params.put("collectionType", "2");
		}
		params.put("rows", String.valueOf(rows));
		String strParams = JSON.toJSONString(params);

		HttpUtils.getInstance(CollectionActivity.this).getCollection(
				strParams,
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						CollectionActivity.this, ResponseBaseDataBean.class,
						collectionType == COLLECTIONTYPE_GOODS ? ConsWhat.REQUESTCODE_COLLECTION
								: ConsWhat.REQUESTCODE_COLLECTION_MERCHANT), collectionType);
	}

	// 商品为GoodsBean,店铺id
	public void deleteMerchantCollections(GoodsBean goodsBean, long delaerID) {
		// Goods deletion is keyed by the bean's shelvesId and businessType, so goodsBean must not
		// be null here.
		deleteCollections(COLLECTIONTYPE_GOODS, goodsBean.getId(), delaerID, goodsBean);
	}

	// 店铺为商家id，其他默认为0
	public void deleteMerchandiseCollections(long id, long delaerID) {
		deleteCollections(COLLECTIONTYPE_MERCHANT, id, delaerID, null);
	}

	private void deleteCollections(int collectionType, long id, long delaerId, GoodsBean goodsBean) {
		PromptManager.showProgressDialog(this, R.string.pls_waiting);
		// This value must still hold when the delete response arrives, since that response carries
		// no tab of its own.
		mCollectionType = collectionType;

		Map<String, String> params = new HashMap<String, String>();

		if (collectionType == COLLECTIONTYPE_GOODS) {
			params.put("shelvesId", goodsBean.getShelvesId() + "");
			params.put("businessType", goodsBean.getBusinessType());
			params.put("collectionType", "1");
		} else if (collectionType == COLLECTIONTYPE_MERCHANT) {
			params.put("dealerId", delaerId + "");
			params.put("collectionType", "2");
		}
		HttpUtils.getInstance(CollectionActivity.this).deleteCollection(
				JSON.toJSONString(params),
				new JSONHttpResponseHandler<ResponseBaseDataBean>(
						CollectionActivity.this, ResponseBaseDataBean.class,
						ConsWhat.REQUESTCODE_COLLECTIONDELETE),collectionType);
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		if(!isFinishing()){
			super.onSuccess(what, status, entity);
			// Both fragments end any pull animation on every response, because nothing here
			// records which one started it.
			mMerchandiseCollection.onRefreshComplete();
			mMerchantCollection.onRefreshComplete();
			switch (what) {
				case ConsWhat.REQUESTCODE_COLLECTION:
				case ConsWhat.REQUESTCODE_COLLECTION_MERCHANT:
					ResponseBaseDataBean responseBean = (ResponseBaseDataBean) entity;
					String data = responseBean.getData();
					// Empty data changes neither the fragment nor the page counter.
					if(!TextUtils.isEmpty(data)) {
						if (what == ConsWhat.REQUESTCODE_COLLECTION) {
							GoodsEntity goodsEntity = JSON.parseObject(data, GoodsEntity.class);
							// The current page is passed before it is incremented, so page 1 makes
							// the fragment clear its old rows. For example, after a pull-down sets
							// page 1, this response loads page 1 and the next pull-up requests
							// page 2.
							mMerchandiseCollection.setMerchandise(goodsEntity.getRows(), mGoodsPage);
							mMerchandiseCollection.setMgoodsEntity(goodsEntity);
							mGoodsPage++;
						} else {
							MerchantEntity dealerEntity = JSON.parseObject(data, MerchantEntity.class);
							mMerchantCollection.setMerchants(dealerEntity.getRows(), mMerchantPage);
							mMerchantCollection.setmDealerEntity(dealerEntity);
							mMerchantPage++;
						}
					}
					break;
				case ConsWhat.REQUESTCODE_COLLECTIONDELETE:
					if (mCollectionType == COLLECTIONTYPE_GOODS) {
						mMerchandiseCollection.removeGoods();
					} else if (mCollectionType == COLLECTIONTYPE_MERCHANT) {
						mMerchantCollection.removeMerchant();
					}
					break;
			}
		}
	}

	@Override
	public void onFail(int what, int status, AppException ex) {
		if(!isFinishing()){
			mMerchandiseCollection.onRefreshComplete();
			mMerchantCollection.onRefreshComplete();
			switch (what) {
				case ConsWhat.REQUESTCODE_COLLECTION:
				case ConsWhat.REQUESTCODE_COLLECTION_MERCHANT:
					if (what == ConsWhat.REQUESTCODE_COLLECTION) {
						// A null list with page 1 makes the fragment show its retry view instead
						// of rows.
						mMerchandiseCollection.setMerchandise(null,1);
					} else {
						mMerchantCollection.setMerchants(null,1);
					}
					break;
			}
			// Here the base handler runs after the fragments are updated, the reverse of the order
			// in onSuccess.
			super.onFail(what, status, ex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			// Request code 1 refreshes the merchant tab and GOODSRETURNCODE refreshes the goods
			// tab, each only when the closed screen set isBecome to true.
			case 1:
				if(data != null && data.getBooleanExtra("isBecome", false)){
					mMerchantCollection.refresh();
				}
				break;
			case CollectionMerchandiseFragment.GOODSRETURNCODE:
				// The goods fragment starts its detail screens through this activity, so their
				// results arrive here rather than in the fragment.
				boolean isBecome = data != null && data.getBooleanExtra("isBecome", false);
				if(isBecome) {
					mMerchandiseCollection.refresh();
				}
				break;
			default:
				break;
		}
	}
}
