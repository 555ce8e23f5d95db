/*
 * Shows the parameter groups of a truck in an order. initData takes the goods-detail bean from the
 * intent's "bundle" extra, shows its description and requests the goods details with the truck
 * service type and its skuId. On success, setBaseParams flattens the response's baseParams, a map
 * of group names to maps of parameter names and values, into CarParamsEntity groups of
 * KeyValueBean rows. These groups then replace the list's adapter. Empty values and empty groups
 * are dropped, and two group names get their own handling.
 */
package com.melrotra.ebs.goodsdetails;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CarParamsItemAdapter;
import com.melrotra.ebs.base.AppException;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.KeyValueBean;
import com.melrotra.ebs.bean.entity.CarParamsEntity;
import com.melrotra.ebs.bean.entity.TruckBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ConsWhat;
import com.melrotra.ebs.utils.Constants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class OrderCarGoodsDetailsActivity extends BaseActivity {
	private TextView goods_title;
	private OrderAllGoodsDetailBean goodsDetailBean;
	private ListView mlv_carParamsItem;
	private CarParamsItemAdapter mParamsItemAdapter;
	private List<CarParamsEntity> mListCarParams;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_car_goods_details_activity);
		setTitle(getString(R.string.goodsDetails));
		initView();
		initData();
	}

	private void initView() {
		goods_title = (TextView) findViewById(R.id.goods_title);
		mlv_carParamsItem = (ListView) findViewById(R.id.lv_carlistview);
	}

	private void initData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// Without the bundle nothing is requested and the list gets no adapter.
		if (bundle != null) {
			goodsDetailBean = (OrderAllGoodsDetailBean) bundle.getSerializable("OrderAllGoodsDetailBean");
			requestCarDetails(goodsDetailBean.getOrderGoodsId());
			goods_title.setText(goodsDetailBean.getOrderDesc());
		}
	}

	/**
	 * 车辆详情请求
	 * @param orderGoodsId
	 */
	public void requestCarDetails(long orderGoodsId){
		// The request is keyed by the bean's skuId and the truck service type; the loading view
		// covers the list until a callback replaces it.
		showLoading(mlv_carParamsItem, getString(R.string.loading_data_wait));
		Map<String, Object> mapParams = new HashMap<>();
		mapParams.put("businessType", Constants.SERVICETYPE_TRUCK);
		mapParams.put("skuId", goodsDetailBean.getSkuId());
		HttpUtils.getInstance(this).getGoodsDetails(JSON.toJSONString(mapParams), new JSONHttpResponseHandler<TruckBean>(this, TruckBean.class, ConsWhat.CARGOODSDETAILS));
	}
	/**
	 * 车辆数据类型分装
	 * @param truckBean
	 */
	public void setCarBaseInfo(TruckBean truckBean){
		// A null bean leaves the list as it was.
		if (truckBean!=null){
			setBaseParams(truckBean.getBaseParams());
		}
	}

	/**
	 * 设置车辆详情数据
	 * @param baseParams
	 */
	public void setBaseParams(TreeMap<String,TreeMap<String,Object>> baseParams){
		Set<String> keySets = baseParams.keySet();
		Iterator<String> parentKeys = keySets.iterator();
		// Outer groups are visited in baseParams' own key order, and a fresh list is built on each
		// call.
		mListCarParams = new ArrayList<>();
		while (parentKeys.hasNext()) {
			String key = parentKeys.next();
			CarParamsEntity params = new CarParamsEntity(key);
			TreeMap<String, Object> mapParams = baseParams.get(key);
			// Scratch map for the 8_上装参数 branch, reused and cleared for each sub-group.
			TreeMap<String, Object> map = new TreeMap<>();
			// Orders keys by the integer before the first "_", so "2_a" comes before "10_b". Keys
			// without "_", or with the same prefix, fall back to String order so each keeps its
			// entry. A non-numeric prefix throws NumberFormatException, which onSuccess catches.
			TreeMap<String, Object> sortMapParams = new TreeMap<>(new Comparator<String>() {
				@Override
				public int compare(String o1, String o2) {
					int i = 0;
					if (o1.contains("_") && o2.contains("_")) {
						String key[] = o1.split("_");
						String key1[] = o2.split("_");
						int vaule = Integer.parseInt(key[0]);
						int value1 = Integer.parseInt(key1[0]);
						i = vaule != value1 ? vaule > value1 ? 1 : -1 : 0;
					}
					return i != 0 ? i : o1.compareTo(o2);
				}
			});
			// In this group the inner values are JSON strings. Each inner key becomes its own
			// group named by that key, instead of one group named by the outer key.
			if (key.equals("8_上装参数")) {
				Set<String> set = mapParams.keySet();
				Iterator<String> parentKeyss = set.iterator();
				while (parentKeyss.hasNext()) {
					String keys = parentKeyss.next();
					// Reaching the 3_底盘选配 entry stops this group's loop, so that entry and any
					// after it in iteration order are not shown.
					if (keys.equals("3_底盘选配")) {
						break;
					} else {
						CarParamsEntity par = new CarParamsEntity(keys);
						String mapParamss = mapParams.get(keys).toString();
						Map<String, Object> mapJson = null;
						// A value that fails to parse is printed, and its sub-group is skipped.
						try {
							mapJson = JSONObject.parseObject(mapParamss);
						} catch (Exception e) {
							e.printStackTrace();
						}
						if (mapJson != null) {
							// Copying into the TreeMap puts each sub-group's rows in natural
							// String order.
							map.putAll(mapJson);
							Set<String> paramsSet = map.keySet();
							Iterator<String> paramsKey = paramsSet.iterator();
							while (paramsKey.hasNext()) {
								String paramskey = paramsKey.next();
								String paramsValue = map.get(paramskey).toString();
								// Rows with empty values are left out, and a sub-group with no
								// rows is not added.
								if (!CommUtil.isEmpty(paramsValue)) {
									KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
									par.getmParams().add(keyValueBean);
								}
							}
							map.clear();
							if (par.getmParams().size() != 0) {
								mListCarParams.add(par);
							}
						}
					}
				}
			} else if (key.equals("9_底盘选配")) {
				// Rows here are read from baseParams' map for this key in that map's own order;
				// the sorted copy is not iterated.
				sortMapParams.putAll(mapParams);
				CarParamsEntity par = new CarParamsEntity(key);
				TreeMap<String, Object> mapParam = baseParams.get(key);
				if (!CommUtil.isEmpty(mapParam)) {
					Set<String> paramsSet = mapParam.keySet();
					Iterator<String> paramsKey = paramsSet.iterator();
					while (paramsKey.hasNext()) {
						String paramskey = paramsKey.next();
						String paramsValue = mapParam.get(paramskey).toString();
						if (!CommUtil.isEmpty(paramsValue)) {
							KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
							par.getmParams().add(keyValueBean);
						}
					}
					map.clear();
				}
				// Once this group yields rows, the break ends the outer loop, so groups after it
				// in baseParams order are not shown. An empty group lets the loop go on.
				if (par.getmParams().size() != 0) {
					mListCarParams.add(par);
					break;
				}
			} else {
				sortMapParams.putAll(mapParams);
				// Other groups list their rows in the comparator's order, for example 2_x before
				// 10_y, with values looked up in the original map.
				Set<String> sets = sortMapParams.keySet();
				Iterator<String> paramsKey = sets.iterator();
				while (paramsKey.hasNext()) {
					String paramskey = paramsKey.next();
					String paramsValue = mapParams.get(paramskey).toString();
					if (!CommUtil.isEmpty(paramsValue)) {
						KeyValueBean keyValueBean = new KeyValueBean(paramskey, paramsValue);
						params.getmParams().add(keyValueBean);
					}
				}
				if (params.getmParams().size() != 0) {
					mListCarParams.add(params);
				}
			}

		}
		// A new adapter is set on every call, replacing any earlier list.
		mParamsItemAdapter = new CarParamsItemAdapter(this, mListCarParams);
		mlv_carParamsItem.setAdapter(mParamsItemAdapter);
	}

	/** 服务器返回成功 **/
	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		try {
			// Skips the update once the screen is finishing; only CARGOODSDETAILS responses are
			// handled.
			if (isFinishing()) {
				return;
			}
			super.onSuccess(what, status, entity);
			switch (what) {
				case ConsWhat.CARGOODSDETAILS:
					restoreView(mlv_carParamsItem);
					TruckBean truckBean = (TruckBean)entity;
					setCarBaseInfo(truckBean);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 服务器返回失败 **/
	@Override
	public void onFail(int what, int status, AppException ex) {
		try {
			if (isFinishing()) {
				return;
			}
			super.onFail(what, status, ex);
			switch (what) {
				case ConsWhat.CARGOODSDETAILS:
					// Retry repeats the request for the same bean.
					showErrorView(mlv_carParamsItem, getString(R.string.retry_content), getString(R.string.retry), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							requestCarDetails(goodsDetailBean.getOrderGoodsId());
						}
					});
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
