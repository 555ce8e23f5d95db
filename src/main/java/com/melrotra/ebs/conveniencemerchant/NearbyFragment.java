/*
 * Builds the convenience-service screen: a four-column grid of merchant types read from resources,
 * plus an advertisement area. initData parses the type list, publishes an id-to-type map to
 * EBSApplication and pairs each type with an icon by index to make the menu. Location permission
 * is checked last. A denial clears isOpenLocal, which makes grid taps do nothing. A tap otherwise
 * opens SearchOnMapActivity with the chosen TypeBean. When the base class reports a
 * reverse-geocoding result, remote advertisements are requested for the city's province. Until
 * then, the local image is shown.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MenuAdapter;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MenuBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.map.navigation.SearchOnMapActivity;
import com.melrotra.ebs.utils.DialogUtils;
import com.melrotra.ebs.widget.view.MyGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 便民服务
 */
public class NearbyFragment extends BaseLoctionFragament implements
		AdapterView.OnItemClickListener {

	private MyGridView gv_srviceMenu;
	private List<MenuBean> list_menu;
	private MenuAdapter mServiceMenuAdapter;

	private AdvertisementFragment fgtAdvertise;
	// 商家类型
	private List<TypeBean> mConvenienceMerchants;
	/**
	 * Starts true and is cleared only when location permission is refused; onItemClick checks it.
	 */
	private boolean isOpenLocal = true;

	/**
	 * Drawable ids, paired by index with mConvenienceMerchants.
	 */
	private int[] mConvenienceMerchantIcons;

	private void checkPermissions() {
		// From API 23 the permissions are requested at run time and the answer arrives in
		// onRequestPermissionsResult. Older versions only check and warn at once.
		if (Build.VERSION.SDK_INT >= 23) {
			if (ContextCompat.checkSelfPermission(getActivity(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
					&& ContextCompat
							.checkSelfPermission(
									getActivity(),
									Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				// Request code 1 matches the case handled in onRequestPermissionsResult.
				requestPermissions(new String[] {
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.ACCESS_COARSE_LOCATION }, 1);
			}
		} else {
			if (PermissionChecker.checkSelfPermission(getActivity(),
					Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
				isOpenLocal = false;
				DialogUtils.popupWarningDialog("定位权限", getActivity());
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case 1:
			// 请求被中断时结果可能为空
			if (grantResults.length > 0
					&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				isOpenLocal = false;
				DialogUtils.popupWarningDialog("定位权限", getActivity());
			}
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_convenienceservice,
				container, false);
		initView(v);
		return v;
	}

	/**
	 * 初始化
	 * 
	 * @param v
	 */
	private void initView(View v) {

		// Taken from the child fragment manager, so the inflated layout must contain fgt_home_ad.
		// Otherwise the setSmallIconArray call below fails on null.
		fgtAdvertise = (AdvertisementFragment) getChildFragmentManager()
				.findFragmentById(R.id.fgt_home_ad);
		gv_srviceMenu = (MyGridView) v.findViewById(R.id.gv_neaby_menu);
		gv_srviceMenu.setOnItemClickListener(this);

		// Must run before the adapter is built, because it fills list_menu.
		initData();
		
		// 给广告控件设置资源
		fgtAdvertise
				.setSmallIconArray(new Integer[] { R.drawable.nearby_image01 });
		// The bundled image shows until requestAllAdvertisement replaces it with remote ads.
		fgtAdvertise.displayLocalAdvertisement();
		mServiceMenuAdapter = new MenuAdapter(getActivity(), list_menu, 1);
		gv_srviceMenu.setAdapter(mServiceMenuAdapter);
		gv_srviceMenu.setNumColumns(4);

		// Runs after the grid is ready, so a denial only changes isOpenLocal and does not affect
		// the layout.
		checkPermissions();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 从Xml中获取
		String[] mStrConvenienceMerchantArray = getResources().getStringArray(
				R.array.convenienceMerchants);
		mConvenienceMerchants = new ArrayList<TypeBean>();
		Map<Long, TypeBean> mapMerchant = new HashMap<Long, TypeBean>();
		for (String string : mStrConvenienceMerchantArray) {
			// Each entry is "id:name". For example, "12:Foo" gives TypeBean(12, "Foo"). A missing
			// colon throws ArrayIndexOutOfBoundsException, and a non-numeric id throws
			// NumberFormatException.
			String[] mMerchant = string.split(":");
			TypeBean mType = new TypeBean(Long.parseLong(mMerchant[0]),
					mMerchant[1]);
			mConvenienceMerchants.add(mType);
			// With duplicate ids the map keeps the last entry, while the list keeps both.
			mapMerchant.put(mType.getId(), mType);
		}
		// Shares the id-to-type lookup with the rest of the app through the application object.
		EBSApplication.getInstance().setMerchantTypes(mapMerchant);

		
		// 初始化商家类型icon
		TypedArray ar = getResources().obtainTypedArray(
				R.array.convenienceMerchantIcons);
		int len = ar.length();
		mConvenienceMerchantIcons = new int[len];
		for (int i = 0; i < len; i++)
			mConvenienceMerchantIcons[i] = ar.getResourceId(i, 0);
		// The TypedArray is recycled once its ids are copied out.
		ar.recycle();

		// 初始化菜单数据
		int merchantCount = Math.min(mConvenienceMerchantIcons.length, len);
		list_menu = new ArrayList<MenuBean>();
		for (int i = 0; i < merchantCount; i++) {
			// Names are taken by index, so the names array needs at least as many entries as there
			// are icons. Otherwise get throws IndexOutOfBoundsException.
			MenuBean menuBean = new MenuBean(
					mConvenienceMerchants.get(i).getName(),
					mConvenienceMerchantIcons[i], null);
			list_menu.add(menuBean);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (isOpenLocal) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("searchKey",
					mConvenienceMerchants.get(position));
			changeView(SearchOnMapActivity.class, bundle);
		}
	}

	@Override
	protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
		// The base class runs first. requestAllAdvertisement then reads the cityBean field it
		// holds.
		super.regeocodeSearched(rCode, cityBean);
		// 请求广告条列表
		requestAllAdvertisement();
	}

	public void requestAllAdvertisement() {
		// With no city resolved nothing is requested, and the local image stays.
		if (cityBean != null) {
			fgtAdvertise.setShowModule("107420");
			fgtAdvertise.setShowProvince(cityBean.getProvinceCode());
			fgtAdvertise.requestAdvertisement();
		}
	}

}
