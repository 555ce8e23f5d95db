/*
 * Shows a map centred on a location passed in by the caller and keeps a marker on the map centre.
 * Each time the camera stops, it reverse-geocodes the centre and builds a CityDBBean from the
 * province, city, district, code and address. Callers start it through changeGaodeActivity with a
 * LatLng in a bundle. It returns RESULT_OK with that bean under "city" when the user confirms, and
 * RESULT_CANCELED otherwise. A city picked from the list is forward-geocoded and the camera moves
 * there. A picked search result moves the camera and is reverse-geocoded directly.
 */
package com.melrotra.ebs.utils.gaode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.CityListActivity;
import com.melrotra.ebs.map.navigation.SelectAddressActivity;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.IntentActions;
import com.melrotra.ebs.utils.LogUtils;

public class GaoDeActivity extends BaseActivity implements
		GeocodeSearch.OnGeocodeSearchListener {

	public static final int ACTIVITYREQUESTCODE_LOCATION = 0x000100;
	/**
	 * Bundle key for the starting LatLng, written by changeGaodeActivity and read in onCreate.
	 */
	public static final String KEY = "LatLng";
	private AMap aMap;
	private MapView mapView;
	private LatLng mLatLng;
	private Marker mLocationMarker;
	private String mAddress;
	/**
	 * Built by whichever geocode callback succeeded last. While it is null, confirming is refused
	 * and the search opens without a start point.
	 */
	private CityDBBean adBean;
	private String adCode;
	/**
	 * Latest map centre, set by camera moves, forward geocodes or picked search results. It
	 * supplies adBean's coordinates.
	 */
	private LatLng currentLatlng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gaode);
		// Expects the nested "bundle" extra that changeGaodeActivity stores.
		mLatLng = getIntent().getBundleExtra("bundle").getParcelable(KEY);
		setTitle(R.string.title_position_information);
		mapView = (MapView) findViewById(R.id.map);
		// The MapView needs its lifecycle forwarded; onResume, onPause and onDestroy below pass on
		// the rest.
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		initMap();
		// initMap must run first, because setMarker uses aMap.
		setMarker();
		// Defaults to cancelled, so leaving any way other than onConfirmAddress returns no city.
		setResult(RESULT_CANCELED);
		findViewById(R.id.line_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.iv_search).setVisibility(View.INVISIBLE);
		findViewById(R.id.line_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1002 is handled in onActivityResult by forward-geocoding the chosen
				// city.
				changeViewForResult(CityListActivity.class, null, 1002);
			}
		});
	}

	/**
	 * 初始化地图
	 */
	private void initMap() {
		// The null check keeps the camera listener from being attached twice.
		if (aMap == null) {
			aMap = mapView.getMap();
			aMap.setOnCameraChangeListener(cameraChangeListener);
		}
	}

	public static void changeGaodeActivity(Activity context, LatLng latLng) {
		Intent intent = new Intent(context, GaoDeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable(KEY, latLng);
		intent.putExtra("bundle", bundle);
		// A null location launches nothing; the user only sees a toast.
		if (latLng != null) {
			context.startActivityForResult(intent, ACTIVITYREQUESTCODE_LOCATION);
		} else {
			EBSApplication.showToast("亲,没有定位成功");
		}
	}

	/**
	 * 监控摄像头改变状态
	 */
	AMap.OnCameraChangeListener cameraChangeListener = new AMap.OnCameraChangeListener() {

		@Override
		public void onCameraChangeFinish(CameraPosition position) {
			// Runs once the camera settles, so each pan or zoom ends in one reverse-geocode of the
			// new centre. The reply arrives in onRegeocodeSearched.
			LatLng latLng = position.target;
			currentLatlng = latLng;
			LatLonPoint latLonPoint = AMapServicesUtil
					.convertToLatLonPoint(latLng);
			queryAddressByGeoPoint(latLonPoint);
			if (mLocationMarker != null) {
				mLocationMarker.setPosition(latLng); // 标记跟随地图中心
			}
		}

		@Override
		public void onCameraChange(CameraPosition position) {
			// While the camera moves, only the marker follows the centre; no lookup is made until
			// the move finishes.
			if (mLocationMarker != null) {
				LatLng latLng = position.target;
				mLocationMarker.setPosition(latLng);
			}
		}
	};

	/**
	 * 使Marker从上方弹跳落到指定位置
	 * 
	 * @param marker
	 * @param latlng
	 */
	private void jumpPoint(final Marker marker, final LatLng latlng) {
		if (marker == null || latlng == null) {
			return;
		}
		// The Handler posts to the calling thread's looper. Each frame reschedules itself 16 ms
		// later until t reaches 1.
		final Handler handler = new Handler();
		final long start = SystemClock.uptimeMillis();
		Projection proj = aMap.getProjection();
		Point startPoint = proj.toScreenLocation(latlng);
		// The start point is 100 pixels above the target on screen, converted back to map
		// coordinates, so the marker falls from above.
		startPoint.offset(0, -100);
		final LatLng startLatLng = proj.fromScreenLocation(startPoint);
		final Interpolator interpolator = new BounceInterpolator();

		handler.post(new Runnable() {
			@Override
			public void run() {
				long elapsed = SystemClock.uptimeMillis() - start;
				// elapsed/1500 gives the raw fraction before the bounce curve reshapes it; for
				// example, 750 ms gives 0.5.
				float t = interpolator.getInterpolation((float) elapsed
						/ 1500);
				// Linear blend between the two points: t = 0 puts the marker at the raised start,
				// and t = 1 puts it on the target.
				double lng = t * latlng.longitude + (1 - t)
						* startLatLng.longitude;
				double lat = t * latlng.latitude + (1 - t)
						* startLatLng.latitude;
				marker.setPosition(new LatLng(lat, lng));
				if (t < 1.0) {
					handler.postDelayed(this, 16);
				}
			}
		});
	}

	private void setMarker() {
		// Clears the map, then places the camera at zoom 15, tilt 30, bearing 0 and adds the
		// single location marker.
		aMap.clear();
		aMap.moveCamera(CameraUpdateFactory
				.newCameraPosition(new CameraPosition(mLatLng, 15, 30, 0)));
		MarkerOptions options = new MarkerOptions();
		options.icon(BitmapDescriptorFactory
				.fromResource(R.drawable.location_marker));
		options.position(mLatLng);
		mLocationMarker = aMap.addMarker(options);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	/**
	 * 根据经纬度查询地址
	 */
	protected void queryAddressByGeoPoint(LatLonPoint locationPoint) {
		GeocodeSearch mSearch = new GeocodeSearch(this);
		mSearch.setOnGeocodeSearchListener(this);
		// Searches with radius 100 in the AMap coordinate system. The reply arrives asynchronously
		// in onRegeocodeSearched.
		RegeocodeQuery mQuery = new RegeocodeQuery(locationPoint, 100,
				GeocodeSearch.AMAP);
		mSearch.getFromLocationAsyn(mQuery);
	}

	protected void queryAddressByName(CityDBBean bean) {
		GeocodeSearch geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		// Queries the city name, limited to the city code. The reply arrives in onGeocodeSearched.
		GeocodeQuery query = new GeocodeQuery(bean.getCityname(),
				bean.getCityCode());
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back layout closes the activity, leaving the cancelled result set in onCreate.
		case R.id.layout_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 地址转换响应
	 */
	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		if (result != null && !CommUtil.isEmpty(result.getGeocodeAddressList())) {
			// Only the first match is used; its point replaces currentLatlng before the camera
			// moves there.
			GeocodeAddress ads = result.getGeocodeAddressList().get(0);
			currentLatlng = new LatLng(ads.getLatLonPoint().getLatitude(), ads
					.getLatLonPoint().getLongitude());
			mAddress = ads.getFormatAddress();

			adBean = new CityDBBean();
			adBean.setProvinceName(ads.getProvince());
			adBean.setCityname(ads.getCity());
			adBean.setZoneName(ads.getDistrict());
			adBean.setAddress(mAddress);
			adBean.setCode(ads.getAdcode());
			adBean.setLatitude(currentLatlng.latitude);
			adBean.setLongitude(currentLatlng.longitude);

			LogUtils.d("fanbo", mAddress);
			aMap.moveCamera(CameraUpdateFactory
					.newCameraPosition(new CameraPosition(currentLatlng, 15,
							30, 0)));
			// The marker's info window shows the formatted address as its title.
			mLocationMarker.setTitle(mAddress);
			mLocationMarker.showInfoWindow();
		} else {
			EBSApplication.showToast("根据经纬度查询地址异常，正在尝试重新定位!");
		}
	}

	/**
	 * 逆地址转换响应
	 */
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// A missing result, address or formatted address takes the toast path, and adBean keeps
		// its earlier value.
		if (result == null || result.getRegeocodeAddress() == null
				|| result.getRegeocodeAddress().getFormatAddress() == null) {
			EBSApplication.showToast("根据经纬度查询地址异常，正在尝试重新定位!");
		} else {
			// The stored address joins township, street and number; it is not the formatted
			// address checked above.
			mAddress = result.getRegeocodeAddress().getTownship()
					+ result.getRegeocodeAddress().getStreetNumber().getStreet()
					+ result.getRegeocodeAddress().getStreetNumber().getNumber();
			adBean = new CityDBBean();
			adBean.setProvinceName(result.getRegeocodeAddress().getProvince());
			adBean.setCityname(result.getRegeocodeAddress().getCity());
			adBean.setZoneName(result.getRegeocodeAddress().getDistrict());
			adBean.setAddress(mAddress);
			adBean.setCode(result.getRegeocodeAddress().getAdCode());
			// Coordinates come from currentLatlng rather than from the geocode result.
			adBean.setLatitude(currentLatlng.latitude);
			adBean.setLongitude(currentLatlng.longitude);

			LogUtils.d("fanbo", mAddress);

			mLocationMarker.setTitle(mAddress);
			mLocationMarker.showInfoWindow();
		}
	}

	public void onClickSearch(View v) {
		Bundle bundle = new Bundle();
		// Without a geocoded bean, the search screen opens with an empty bundle.
		if (adBean != null) {
			PoiItem mPoiItem = new PoiItem(null,
					AMapServicesUtil.convertToLatLonPoint(currentLatlng), null, null);
			mPoiItem.setCityCode(adBean.getCityCode());
			mPoiItem.setCityName(adBean.getCityname());
			// "LATING" is the same key read back in onActivityResult for the picked result.
			bundle.putParcelable("LATING", mPoiItem);
		}
		changeViewForResult(SelectAddressActivity.class, bundle, IntentActions.REQUEST_CODE_SEARCH_ADDRESS);
	}

	public void onConfirmAddress(View v) {
		// Confirming needs at least one successful geocode; the bean goes back to the caller under
		// "city".
		if (adBean != null) {
			Intent intent = new Intent();
			intent.putExtra("city", adBean);
			setResult(RESULT_OK, intent);
			finish();
		} else {
			showToast(R.string.pls_select_location);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results from either child screen are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case IntentActions.REQUEST_CODE_SEARCH_ADDRESS:
				if (data != null) {
					PoiItem mPoiItem = data.getParcelableExtra("LATING");
					if (mPoiItem != null) {
						// Sets the centre and moves the camera at once, then reverse-geocodes the
						// picked point to refresh adBean and the marker title.
						currentLatlng = (AMapServicesUtil
								.convertToLatLng(mPoiItem.getLatLonPoint()));
						aMap.moveCamera(CameraUpdateFactory
								.newCameraPosition(new CameraPosition(
										currentLatlng, 15, 30, 0)));
						queryAddressByGeoPoint(mPoiItem.getLatLonPoint());
						if (mLocationMarker != null) {
							mLocationMarker.setPosition(currentLatlng);
							mLocationMarker.showInfoWindow();
						}
					}
				}
				break;
			case 1002:
				// Result from the city list. Forward-geocoding its name moves the map in
				// onGeocodeSearched.
				CityDBBean mCurCity = (CityDBBean) data
						.getSerializableExtra("city");
				if (mCurCity != null) {
					queryAddressByName(mCurCity);
				}
				break;
			}
		}
	}

}
