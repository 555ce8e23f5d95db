/*
 * Lets the user choose which cities to follow and returns that list to the caller as the result
 * extra "citylist". A grid shows hot cities, with its first cell replaced by the located city.
 * Tapping any other grid cell toggles that city in mapCache, which is saved to ACache at once.
 * Typing in the search box filters the full city name list into a result list; picking a result
 * adds the city and closes the screen. Before the screen closes, organizeCityData merges the
 * located city and the cached selections into cityList and sets it as the result.
 */
package com.melrotra.ebs.weather;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.LocationSource;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.CityGvAdapter;
import com.melrotra.ebs.adapter.SearchAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.LocationUtil;
import com.melrotra.ebs.utils.ToolUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择城市Activity
 */
public class WeatherCityActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Key under which the selected-city map is stored in ACache; both click handlers write it and
	 * getAcache reads it.
	 */
	public static final String CITYACACHE = "cityCache";
	/**
	 * Grid data: hot cities from the city_host array plus an extra first cell, which setLoacation
	 * overwrites with the located city.
	 */
	private List<String> mCitylist;
	private CityGvAdapter cityGvAdapter;
	private GridView gv_city;
	/**
	 * Cities returned to the caller; setLoacation puts the located city here first, and
	 * organizeCityData appends cached selections that are not already present.
	 */
	private List<String> cityList = new ArrayList<String>();
	private LocationUtil mLocationUtil;
	private List<String> cityNameList;
	private EditText inputEt;
	private SearchAdapter mSearchAdapter;
	private ListView lvCityResult;
	/**
	 * Selected cities, used as an ordered set: keys are city names and values are empty strings,
	 * so a non-null get means selected. Insertion order decides the order of the returned list.
	 */
	private LinkedHashMap<String, Object> mapCache;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_city);
		setTitle(R.string.title_select_city);
		List<String> hostCities = Arrays.asList(getResources().getStringArray(
				R.array.city_host));
		mCitylist = new ArrayList<String>(hostCities);
		mCitylist.add(0, "定位");
		cityGvAdapter = new CityGvAdapter(this, mCitylist);
		mapCache = getAcache();
		cityGvAdapter.setMapCache(mapCache);
		gv_city = (GridView) findViewById(R.id.gv_city);
		gv_city.setOnItemClickListener(this);
		gv_city.setAdapter(cityGvAdapter);
		// 初始化数据
		cityNameList = ToolUtils.getCityNameList();
		inputEt = (EditText) findViewById(R.id.weather_city_et);
		inputEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				filterName(s.toString());
			}
		});

		mSearchAdapter = new SearchAdapter(this, null);
		lvCityResult = (ListView) findViewById(R.id.lv_city_result);
		lvCityResult.setAdapter(mSearchAdapter);
		lvCityResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String cityName = mSearchAdapter.getList().get(position);
				// Search picks only add; unlike grid taps they never remove a selection. The map
				// is saved before finishing so the result and the next visit both see it.
				if (mapCache.get(cityName) == null) {
					mapCache.put(cityName, "");
					cityGvAdapter.setMapCache(mapCache);
					ACache aCache = ACache.get(WeatherCityActivity.this);
					aCache.put(CITYACACHE, mapCache);
				}
				// setResult must run before finish so the caller receives the list.
				organizeCityData();
				closeKeyboard(inputEt);
				finish();
			}
		});
		EBSApplication ebsApplication = (EBSApplication) getApplication();
		// Reuses a location cached on the application; otherwise it starts locating and caches the
		// fix so later screens can skip it.
		if (ebsApplication.getmLocation() != null) {
			setLoacation(ebsApplication.getmLocation().getCity());
		} else {

			mLocationUtil = new LocationUtil(WeatherCityActivity.this, null);
			mLocationUtil.activate(new LocationSource.OnLocationChangedListener() {

				@Override
				public void onLocationChanged(Location location) {
					AMapLocation aMapLocation = (AMapLocation) location;
					((EBSApplication) getApplication())
							.setmLocation(aMapLocation);
					setLoacation(aMapLocation.getCity());
				}
			});
		}
	}

	/**
	 * 过滤匹配列表
	 * */
	private void filterName(String s) {
		// Substring match over the full name list: typing "AB" shows every name containing "AB".
		// Clearing the text hides the list instead of showing every name.
		if (CommUtil.isEmpty(s)) {
			lvCityResult.setVisibility(View.GONE);
		} else {
			lvCityResult.setVisibility(View.VISIBLE);
			List<String> matchedCities = new ArrayList<String>();

			for (String city : cityNameList) {
				if (city.contains(s)) {
					matchedCities.add(city);
				}
			}
			mSearchAdapter.setList(matchedCities);
			mSearchAdapter.notifyDataSetChanged();
		}
	}

	private void setLoacation(String city) {
		// Index 0 always exists because onCreate inserts a first cell; repeated location callbacks
		// overwrite it rather than adding cells.
		mCitylist.remove(0);
		mCitylist.add(0, city);
		cityGvAdapter.notifyDataSetChanged();
		if (!cityList.contains(city)) {
			cityList.add(city);
		}

	}

	
	private LinkedHashMap<String, Object> getAcache() {
		// Also reassigns the field, so organizeCityData works on a freshly loaded map; a missing
		// cache entry yields an empty map.
		mapCache = (LinkedHashMap<String, Object>) ACache
				.get(WeatherCityActivity.this).getAsObject(CITYACACHE);
		if (mapCache == null) {
			mapCache = new LinkedHashMap<String, Object>();
		}
		return mapCache;
	}

	/**
	 * 选择城市
	 * 
	 * @param view
	 */
	public void clickChoiceCity(View view) {
	}

	@Override
	public void onBackPressed() {
		// The first back press only closes open search results; the next one returns the list.
		if (lvCityResult.getVisibility() == View.VISIBLE) {
			lvCityResult.setVisibility(View.GONE);
		} else {
			organizeCityData();
			super.onBackPressed();
		}
	}

	/**
	 * 处理城市列表数据
	 */
	private void organizeCityData() {
		// Example: located city X and cache keys [Y, X, Z] give cityList [X, Y, Z].
		List<String> cachedCities = new ArrayList<String>(getAcache().keySet());
		if (!CommUtil.isEmpty(cachedCities)) {
			for (String cachedCity : cachedCities) {
				if (!cityList.contains(cachedCity)) {
					cityList.add(cachedCity);
				}
			}
		}
		Intent data = new Intent();
		data.putExtra("citylist", (Serializable) cityList);
		setResult(RESULT_OK, data);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the located-city cell and is ignored; any other cell toggles its city in
		// the map and saves the map at once.
		switch (position) {
		case 0:

			break;
		default:
			String cityname = (String) gv_city.getItemAtPosition(position);
			if (mapCache.get(cityname) != null) {
				mapCache.remove(cityname);
			} else {
				mapCache.put(cityname, "");
			}

			cityGvAdapter.setMapCache(mapCache);
			ACache aCache = ACache.get(WeatherCityActivity.this);
			aCache.put(CITYACACHE, mapCache);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
