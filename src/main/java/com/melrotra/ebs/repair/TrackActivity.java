/*
 * Draws a recorded route on an AMap map. On creation it reads a RepairGoOutAmount from the
 * launching intent's "bundle" extra and turns its location beans into LatLng points held in
 * latLngline. Drawing waits for the map-loaded callback, which then adds a textured polyline, a
 * start marker, an end marker and a camera centred on the first point. The activity's onCreate,
 * onResume, onPause and onDestroy are each forwarded to the MapView.
 */
package com.melrotra.ebs.repair;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.RepairGoOutAmount;
import com.melrotra.ebs.bean.RepairGoOutLocationBean;

import java.util.ArrayList;
import java.util.List;

public class TrackActivity extends BaseActivity implements AMap.OnMapLoadedListener {

	private MapView mapView;
	public AMap aMap;
	/**
	 * Route points in recorded order: the first element gets the start marker and the last gets
	 * the end marker.
	 */
	private List<LatLng> latLngline;
	private PolylineOptions options;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_track);
		// initView has to run first because it assigns mapView, which the listener registration
		// below reads; mapView.onCreate receives the saved state.
		initView(savedInstanceState);
		initData();
		// The listener is set only after initData, so latLngline is already built when onMapLoaded
		// can fire.
		mapView.getMap().setOnMapLoadedListener(this);
	}

	private void initView(Bundle savedInstanceState) {
		setTitle(R.string.title_track_view);
		mapView = (MapView) findViewById(R.id.mapView);
		aMap = mapView.getMap();
		mapView.onCreate(savedInstanceState);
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

	private void initData() {
		// Starts as an empty list, so onMapLoaded draws nothing unless the amount carries at least
		// one location.
		latLngline = new ArrayList<LatLng>();
		Bundle bundle=getIntent().getBundleExtra("bundle");
		RepairGoOutAmount goOutAmount=(RepairGoOutAmount) bundle.getSerializable("iskey");
		if(goOutAmount!=null&&goOutAmount.getLocations()!=null&&goOutAmount.getLocations().size()>0){
			latLngline=setGPSToLatLng(goOutAmount.getLocations());
		}
	}

	@Override
	public void onMapLoaded() {
		if (latLngline != null
				&& latLngline.size() > 0) {
			// Points are joined in list order into one solid line of width 20, with the
			// custtexture drawable drawn along it.
			options = new PolylineOptions().addAll(latLngline);
			options.width(20f);
			options.color(getResources().getColor(R.color.track_line));
			BitmapDescriptor textureUri = BitmapDescriptorFactory
					.fromResource(R.drawable.custtexture);
			options.setCustomTexture(textureUri);
			options.setDottedLine(false);
			aMap.addPolyline(options);
			// Anchor (0.5, 0.5) centres the icon on the point. With a single location, the start
			// and end markers sit on the same spot.
			aMap.addMarker(new MarkerOptions()
					.position(latLngline.get(0))
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(),
									R.drawable.icon_gps_start))).anchor(0.5f, 0.5f));
			aMap.addMarker(new MarkerOptions()
					.position(latLngline.get(latLngline.size() - 1))
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									getResources(),
									R.drawable.icon_gps_end))).anchor(0.5f, 0.5f));
			// CameraPosition arguments are target, zoom 15, tilt 30 and bearing 0.
			aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
					new CameraPosition(latLngline.get(0), 15, 30, 0)));
		}
	}
	/**
	 * 将定位点集合转成地图坐标集合
	 * @param gpsList　定位点集合
	 * @return　地图坐标集合
	 */
	private List<LatLng> setGPSToLatLng(List<RepairGoOutLocationBean> gpsList) {
		List<LatLng> latLngList = new ArrayList<LatLng>();
		LatLng latLng = null;
		// One LatLng per bean, in input order; an empty input list gives an empty result.
		for (RepairGoOutLocationBean goOutLocationBean : gpsList) {
			latLng = new LatLng(goOutLocationBean.getLatitude(),goOutLocationBean.getLongitude());
			latLngList.add(latLng);
		}
		return latLngList;
	}
}
