/*
 * Shows four grids of repair photos for one repair record, whose skuId comes from the launching
 * intent's "bundle" extra. onCreate binds the grids to the click handler, then initData gives each
 * grid an adapter over its own empty list and, if the bundle exists, requests the pictures with
 * request code 248. When that reply arrives, onSuccess passes the RepairPics result to setCarPics.
 * setCarPics turns each URL list into ImageBean items, appends them to the matching list and
 * refreshes that grid. Tapping a cell opens ViewPagerActivity with that grid's list and the tapped
 * position.
 */
package com.melrotra.ebs.repair;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.R;
import com.melrotra.ebs.ViewPagerActivity;
import com.melrotra.ebs.adapter.CarPicsLimitAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseBean;
import com.melrotra.ebs.bean.ImageBean;
import com.melrotra.ebs.bean.RepairPics;
import com.melrotra.ebs.http.HttpUtils;
import com.melrotra.ebs.http.JSONHttpResponseHandler;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
  * 维修图片
  */
public class RepairPictureActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private MyGridView mgv_repair_locale;//维修现场图片
	
	private MyGridView mgv_client_and_car;//客户与车图片
	
	//故障部位图片
	private MyGridView mgv_trouble_location;

    //最新与全新对比图片
    private MyGridView mgv_new_long_pics;
	
	private CarPicsLimitAdapter mRepairLocaleAdapter;
	
	private CarPicsLimitAdapter mClientAndCarAdapter;
	
	private CarPicsLimitAdapter mTroubleLocationAdapter;

    private CarPicsLimitAdapter mNewLongPicsAdapter;
	
	/**
	 * Each list is the same object its adapter was built on in initData, so setCarPics appends to
	 * it in place instead of assigning a new list.
	 */
	private List<ImageBean> mListRepairLocale;
	
	private List<ImageBean> mListClientAndCar;
	
	private List<ImageBean> mListTroubleLocation;

    private List<ImageBean> mListNewLongPics;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_repair_picture);
		initView();
		initData();
	}
	
	private void initView(){
		setTitle(R.string.repair_pic);
		mgv_repair_locale = (MyGridView) findViewById(R.id.mgv_repair_locale);
		mgv_client_and_car = (MyGridView) findViewById(R.id.mgv_client_and_car);
		mgv_trouble_location = (MyGridView) findViewById(R.id.mgv_trouble_location);
        mgv_new_long_pics = (MyGridView) findViewById(R.id.mgv_new_long_pics);
		mgv_repair_locale.setOnItemClickListener(this);
		mgv_client_and_car.setOnItemClickListener(this);
		mgv_trouble_location.setOnItemClickListener(this);
        mgv_new_long_pics.setOnItemClickListener(this);
	}
	
	private void initData(){
		// With no "bundle" extra no request is sent, and all four grids stay empty.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		mListRepairLocale = new ArrayList<ImageBean>();
		mListClientAndCar = new ArrayList<ImageBean>();
		mListTroubleLocation = new ArrayList<ImageBean>();
        mListNewLongPics = new ArrayList<ImageBean>();
		// Adapters are built before any data exists; the network reply later fills these lists.
		mRepairLocaleAdapter = new CarPicsLimitAdapter(this, mListRepairLocale);
		mClientAndCarAdapter = new CarPicsLimitAdapter(this, mListClientAndCar);
		mTroubleLocationAdapter = new CarPicsLimitAdapter(this, mListTroubleLocation);
        mNewLongPicsAdapter = new CarPicsLimitAdapter(this, mListNewLongPics);
		mgv_repair_locale.setAdapter(mRepairLocaleAdapter);
		mgv_client_and_car.setAdapter(mClientAndCarAdapter);
		mgv_trouble_location.setAdapter(mTroubleLocationAdapter);
        mgv_new_long_pics.setAdapter(mNewLongPicsAdapter);
		if(bundle != null){
			getRepairPics(bundle.getLong("skuId"));
		}
	}
	
	/**
	  * <p>Name: getRepairPics</p> 
	  *  Description: 获取维修图片 
	  * @param skuId
	  * 
	 */
	private void getRepairPics(long skuId){
		Map<String, Object> mapParams = new HashMap<String, Object>();
		mapParams.put("skuId", skuId);
		// The request body is the JSON of the map; a skuId of 42 gives {"skuId":42}. The handler
		// parses the reply as RepairPics and reports back with what = 248, the case onSuccess
		// matches.
		HttpUtils.getInstance(this).getRepairPics(JSON.toJSONString(mapParams), 
				new JSONHttpResponseHandler<>(this, RepairPics.class,
						248));
	}

	@Override
	public void onSuccess(int what, int status, BaseBean entity) {
		// Replies that arrive after the activity began finishing are dropped, so views of a
		// closing screen are not touched.
		if (isFinishing()) {
			return;
		}
		switch (what) {
		case 248:
			// super.onSuccess runs only for a non-null entity; a null entity leaves every grid
			// empty.
			if (entity != null) {
				setCarPics((RepairPics) entity);
				super.onSuccess(what, status, entity);
			}
			break;
		default:
			break;
		}

	}
	
	/**
	  * <p>Name: setCarPics</p> 
	  *  Description: 设置车辆图片
	  * @param entity
	  * 
	 */
	private void setCarPics(RepairPics entity){
		List<ImageBean> listRepairLocale = getListImageBean(entity.getScenePics());
		List<ImageBean> listClientAndCar = getListImageBean(entity.getGroupPhotoPics());
		List<ImageBean> listTroubleLocation = getListImageBean(entity.getPartPics());
        List<ImageBean> listNewLongPics = getListImageBean(entity.getContrastPics());
		// getListImageBean returns null for a missing or empty URL list, so these checks skip
		// grids without pictures rather than calling addAll(null). Items are appended, not
		// replaced.
		if(listRepairLocale != null){
			mListRepairLocale.addAll(listRepairLocale);
			mRepairLocaleAdapter.notifyDataSetChanged();
		}
		if(listClientAndCar != null){
			mListClientAndCar.addAll(listClientAndCar);
			mClientAndCarAdapter.notifyDataSetChanged();
		}
		if(listTroubleLocation != null){
			mListTroubleLocation.addAll(listTroubleLocation);
			mTroubleLocationAdapter.notifyDataSetChanged();
		}
        if(listNewLongPics != null){
            mListNewLongPics.addAll(listNewLongPics);
            mNewLongPicsAdapter.notifyDataSetChanged();
        }
	}
	
	/**
	 * Returns null, not an empty list, when listUrl is null or has no entries. Otherwise it
	 * returns one ImageBean per URL, in the same order, each built with the flag true; two URLs
	 * give two beans.
	 */
	private List<ImageBean> getListImageBean(List<String> listUrl){
		List<ImageBean> listBean = null;
		if(listUrl != null && listUrl.size() > 0){
			listBean = new ArrayList<ImageBean>();
			for(String url : listUrl){
				listBean.add(new ImageBean(url, true));
			}
		}
		return listBean;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Dispatches on the id of the grid that was tapped. The grids have no header, so position
		// indexes that grid's list directly.
		switch (parent.getId()) {
		case R.id.mgv_repair_locale:
			ViewPagerActivity.changePhotoActivity(this, getString(R.string.repair_present_photo), mListRepairLocale, position);
			break;
		case R.id.mgv_client_and_car:
			ViewPagerActivity.changePhotoActivity(this, getString(R.string.customer_and_car_photo), mListClientAndCar, position);
			break;
		case R.id.mgv_trouble_location:
			ViewPagerActivity.changePhotoActivity(this, getString(R.string.fault_position_photo), mListTroubleLocation, position);
			break;
        case R.id.mgv_new_long_pics:
            ViewPagerActivity.changePhotoActivity(this, getString(R.string.new_and_old_compair), mListNewLongPics, position);
            break;
		default:
			break;
		}
		
	}
}
