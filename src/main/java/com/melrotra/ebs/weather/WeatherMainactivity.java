/*
 * Shows weather pages for a list of cities in a ViewPager, with the title bar naming the selected
 * city. The list is loaded from ACache under weatherCitys. Once the device's city is known, it is
 * moved to the front, and only then are the pages added. That city comes either from the location
 * cached on the application or from a new fix. The right title button opens WeatherCityActivity
 * for result, and the returned list replaces the pages and is saved back to the cache.
 * WeatherFragment calls setTitleBackground while its list scrolls.
 */
package com.melrotra.ebs.weather;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.WeatherPagerAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.LocationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WeatherMainactivity extends BaseActivity {

	private ViewPager weather_viewpager;
	private WeatherPagerAdapter mAdapter;
	private LinearLayout layout_back;
	private RelativeLayout layout_rightinfo;
	private RelativeLayout rl_title;
	/**
	 * Cities in page order; after addDefualtCity, index 0 is the located city.
	 */
	private List<String> cityLists;
	private String cityName;
	/**
	 * Index of the selected page, updated in onPageSelected and reused after returning from city
	 * selection.
	 */
	private int positon;
	private TextView tv_title;

	/**
	 * Request code that ties the city picker launch in onClick to its result in onActivityResult.
	 */
	public static final int CITYCODE = 0x101;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_main);
		initView();
		cityLists = getCityList();
		EBSApplication ebsApplication = (EBSApplication) getApplication();
		if (ebsApplication.getmLocation() != null) {
			cityName = ebsApplication.getmLocation().getCity();
			addDefualtCity();
			mAdapter.addAllItems(cityLists);
			tv_title.setText(cityName);
		} else {
			LocationUtil mLocationUtil = new LocationUtil(WeatherMainactivity.this, null);
			mLocationUtil.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					// On a failed fix only a toast is shown and no pages are added.
					if (location == null) {
						EBSApplication.showToast("定位失败");
					} else {
						AMapLocation aMapLocation = (AMapLocation) location;
						((EBSApplication) getApplication()).setmLocation(aMapLocation);
						cityName = aMapLocation.getCity();
						addDefualtCity();
						mAdapter.addAllItems(cityLists);
						tv_title.setText(cityName);
					}
				}
			});
		}
	}

	/**
	 * 添加默认城市
	 * */
	private void addDefualtCity() {
		// The located city is put at index 0 unless it is already first. An entry for it elsewhere
		// in the list is moved to the front.
		if (cityLists.size() > 0) {
			String city = cityLists.get(0);
			if (!cityName.equals(city)) {
				cityLists.remove(cityName);
				cityLists.add(0, cityName);
			}
		} else {
			cityLists.add(cityName);
		}
	}

	private void initView() {
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		layout_back = (LinearLayout) findViewById(R.id.layout_back);
		layout_rightinfo = (RelativeLayout) findViewById(R.id.layout_rightinfo);
		tv_title = (TextView) findViewById(R.id.tv_title);
		weather_viewpager = (ViewPager) findViewById(R.id.weather_viewpager);
		mAdapter = new WeatherPagerAdapter(getSupportFragmentManager());
		weather_viewpager.setAdapter(mAdapter);
		layout_back.setOnClickListener(this);
		layout_rightinfo.setOnClickListener(this);
		weather_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Keeps the title in step with the page and scrolls the newly shown page back to
				// its header.
				positon = position;
				if (cityLists != null && cityLists.size() > 0) {
					tv_title.setText(cityLists.get(positon));
				}
				WeatherFragment weatherFragment = (WeatherFragment) mAdapter
						.getItem(positon);
				weatherFragment.reset();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.layout_rightinfo:
			// The picker returns its list under citylist, which onActivityResult handles.
			changeViewForResult(WeatherCityActivity.class, null, CITYCODE);
			break;
		default:
			break;
		}
	}
	
	public void setTitleBackground(int rgb) {
		rl_title.setBackgroundColor(rgb);
	}

	private List<String> getCityList() {
		ACache aCache = ACache.get(WeatherMainactivity.this);
		// The cache is read only while the field is still null; a missing entry gives an empty
		// list that later code can append to.
		if (cityLists == null) {
			cityLists = (List<String>) aCache.getAsObject("weatherCitys");
		}
		if (cityLists == null) {
			cityLists = new ArrayList<String>();
		}
		return cityLists;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case CITYCODE:
				if (resultCode == RESULT_OK) {
					// The returned list fully replaces the old one; the picker puts the located
					// city first when it had one.
					cityLists = (List<String>) data.getSerializableExtra("citylist");
					mAdapter.addAllItems(cityLists);
					// Clamps the page: with positon 3 and two cities, page 1 is shown.
					if (positon <= cityLists.size() - 1) {
						weather_viewpager.setCurrentItem(positon);
					} else {
						weather_viewpager.setCurrentItem(cityLists.size() - 1);
					}
					tv_title.setText(cityLists.get(positon));
					ACache aCache = ACache.get(WeatherMainactivity.this);
					// Saved under the key that getCityList reads, so the next launch starts from
					// this list.
					aCache.put("weatherCitys", (Serializable) cityLists);
				}
				break;
			default:
				break;
			}
		}
	}
}
