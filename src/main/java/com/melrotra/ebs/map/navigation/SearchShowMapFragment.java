/*
 * Shows the same search results on an AMap map, with one marker per result and a ViewPager of
 * cards below it, and keeps the highlighted marker and the visible card in step. success stores
 * the list, builds a new pager adapter and redraws the markers through PoiOverlay. Choosing a card
 * or tapping a marker both go through changeMarker, which sets the previously pressed marker back
 * to normal and highlights the new one. mlist, mPoitems and the pager cards share one order, so
 * one position addresses all three. Location fixes are kept here and also passed to
 * SearchOnMapActivity, where the list fragment reads them.
 */
package com.melrotra.ebs.map.navigation;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.GaoDeNearbyAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.conveniencemerchant.MerchantDetailActivity;
import com.melrotra.ebs.interfaces.ConvenienceServiceCallback;
import com.melrotra.ebs.utils.LocationUtil;
import com.melrotra.ebs.utils.LogUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.gaode.AMapServicesUtil;
import com.melrotra.ebs.utils.gaode.PoiOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 便民服务地图界面
 * 
 */
public class SearchShowMapFragment extends BaseFragment implements AMap.OnMarkerClickListener,GaoDeNearbyAdapter.OnitemClickListener,ConvenienceServiceCallback,LocationUtil.OnLocationListener{
    
    private ViewPager viewPager;
    private com.amap.api.maps.MapView mapView;
    
    private GaoDeNearbyAdapter mAdapter;
    
    private AMap mAMap;
    /**
     * Results from the last success; their positions match the pager cards and the overlay
     * markers.
     */
    private List<ConvenienceServiceBean> mlist;
    private PoiSearch.Query startSearchQuery;
    private PoiOverlay poiOverlay;
    /**
     * PoiItems built from mlist in the same order. The list is cleared and refilled in place
     * because the overlay is given this same list object.
     */
    private List<PoiItem> mPoitems;
    
    private LocationUtil mLocationUtil;
    /**
     * Position of the highlighted marker; -1 means none yet, so changeMarker has no earlier marker
     * to reset.
     */
    private int index = -1;
    
    /**
     * Latest fix from onLocation; the route button needs it.
     */
    private PoiItem curPoiItem;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_convenienceservice_search_map, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view, savedInstanceState);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // Location updates are stopped while the fragment is paused.
        mapView.onPause();
        mLocationUtil.deactivate();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.destroyDrawingCache();
        mapView.onDestroy();
        mLocationUtil.deactivate();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is saved through the fragment so that onCreate(savedInstanceState) in
        // initView can restore it.
        mapView.onSaveInstanceState(outState);
    }
    
    private void initView(View view, Bundle savedInstanceState){
        mPoitems = new ArrayList<PoiItem>();
        mapView = (com.amap.api.maps.MapView) view.findViewById(R.id.mapView);
        // MapView.onCreate must run before getMap or any other map call.
        mapView.onCreate(savedInstanceState);
        mAMap = mapView.getMap();
        // The overlay starts without POIs; onDrawMap supplies them.
        poiOverlay = new PoiOverlay(getActivity(),mAMap,null);
        mAMap.getUiSettings().setZoomPosition(1); 
        mAMap.getUiSettings().setZoomControlsEnabled(true); 
        mLocationUtil =  new LocationUtil(getActivity(),mapView);
        mLocationUtil.setLocationListener(this);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setPageMargin(
                getResources().getDimensionPixelSize(R.dimen.page_margin));
        // Keeps up to three pages on each side of the current card alive.
        viewPager.setOffscreenPageLimit(3);
        mAMap.setOnMarkerClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            
            @Override
            public void onPageSelected(int position) {
                // Swiping to a card highlights its marker and centres the map on it through the
                // position path of changeMarker.
                changeMarker(null,position);
                    }
            
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
                
            }
        });
    }
    
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers whose object is the string "currentMark" are left alone; any other marker is
        // highlighted and its card is shown.
        if (!marker.getObject().toString().equals("currentMark")) {
            changeMarker(marker,0);
        }
        // Returning false lets the map also run its default marker-click handling.
        return false;
    }
    
    private void changeMarker(Marker marker,int postion) {
        LogUtils.d("fanbo", "--------------");
        if(poiOverlay!=null){
            // Sets the previously highlighted marker back to its normal icon and the default
            // z-order.
            if(index!=-1){
                Marker tempMarker = poiOverlay.getMark(index);
                tempMarker.setIcon(poiOverlay.ImageNormalPress(index, true));
                tempMarker.setZIndex(0);
            }
            if(marker!=null ){
                // If this moves the pager to a new page, onPageSelected re-enters changeMarker on
                // the position path, which raises the marker and centres the camera on it.
                index = poiOverlay.getPoiIndex(marker);
                marker.setIcon(poiOverlay.ImageNormalPress(index, false));
                if(index!=-1){
                    viewPager.setCurrentItem(index);
                }
            }else{
                index = postion;
                Marker mark = poiOverlay.getMark(postion);
                if(mark!=null){
                    // Raises the chosen marker above all others, then centres on it while keeping
                    // the current zoom.
                    mark.setZIndex(Integer.MAX_VALUE);
                    mark.setIcon(poiOverlay.ImageNormalPress(index, false));
                    mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mark.getPosition(), mAMap.getCameraPosition().zoom));
                }
            }
        }
    }

    @Override
    public void onItemClickListener(int id, int postion) {
        Bundle bundle = new Bundle();
        switch (id) {
        case R.id.btn_nav://导航
            // Navigation runs from LocationUtil's latest location to the mPoitems entry at the
            // same position as the card.
            MapUtils.gotoNaviMap((BaseActivity) getActivity(),mLocationUtil.getmLatLng(),mPoitems.get(postion));
            break;

        case R.id.btn_rounte://路线
            // A route needs curPoiItem as its start, so without it only a toast is shown.
            if(curPoiItem != null){
                ConvenienceServiceBean bean = mlist.get(postion);
                MapUtils.gotoRouteMap((BaseActivity) getActivity(), curPoiItem, bean.getLatitude(), bean.getLongitude(),bean.getName());
            }else{
                EBSApplication.showToast(R.string.location_cur_err);
            }
            break;

        // A tap on the card body opens the merchant detail screen, which toActivity allows only
        // once a location is known.
        case R.id.layout_content:
            bundle.putParcelable("LATING", ((SearchOnMapActivity)getActivity()).getmPoitem());
            bundle.putSerializable(ConvenienceServiceBean.KEY,mlist.get(postion));
            toActivity(MerchantDetailActivity.class,bundle);
            break;

        default:
            break;
        }
    }
    
    /**
     * Turns each bean into a PoiItem with its coordinates and its address as the title, and with
     * no id or snippet.
     */
    private List<PoiItem> getPoitemItemList(List<ConvenienceServiceBean> list){
        List<PoiItem> poiItems = new ArrayList<PoiItem>();
        for (ConvenienceServiceBean mCOnvenicenServiceBean : list) {
            LatLonPoint latLonPoint = new LatLonPoint(
                    mCOnvenicenServiceBean.getLatitude(), mCOnvenicenServiceBean.getLongitude());
            PoiItem poiItem = new PoiItem(null, latLonPoint, mCOnvenicenServiceBean.getAddress(),
                    null);
                        poiItems.add(poiItem);
        }
        return poiItems;
    }
    
    @SuppressWarnings("deprecation")
    private void onDrawMap(List<ConvenienceServiceBean> list) {
        List<PoiItem> poiItems = getPoitemItemList(list);
        mPoitems.clear();
        mPoitems.addAll(poiItems);
        LogUtils.d("fanbo", mPoitems.toString());
        poiOverlay.setmPois(mPoitems);
        // Old markers are removed before the new ones are added, so markers from earlier results
        // do not pile up.
        poiOverlay.removeFromMap();
        poiOverlay.addToMap();
        // The map first zooms to fit all markers, then the first result is highlighted and centred
        // at that zoom.
        poiOverlay.zoomToSpan();
        changeMarker(null, 0);
    }
    
    /**
     * Opens the screen only when LocationUtil has a location; otherwise it shows a toast.
     */
    private void toActivity(Class ativity, Bundle bundle) {
        if (mLocationUtil.getmLatLng() != null) {
            changeView(ativity, bundle);
        } else {
            EBSApplication.showToast(R.string.dear_location_error_retry);
        }
    }

    @Override
    public void success(List<ConvenienceServiceBean> list) {
        // A null list is ignored, so the previous cards and markers stay.
        if(list!=null){
            mlist = list;
            mAdapter = new GaoDeNearbyAdapter(getActivity(),list);
            viewPager.setAdapter(mAdapter);
            mAdapter.setOnItemClickListenr(this);
            onDrawMap(list);
            // When a location is known, the camera is then moved to it at zoom 15, tilt 30 and
            // bearing 0. This replaces the view that onDrawMap set up.
            if(mLocationUtil.getmLatLng()!=null){
                mAMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(AMapServicesUtil.convertToLatLng(mLocationUtil.getmLatLng().getLatLonPoint()), 15,30,0)));
            }
            
            
        }
    }

    @Override
    public void fail(String msg) {
        // Clears the cards with an adapter given a null list and removes the markers; mlist and
        // mPoitems keep their old entries.
        mAdapter = new GaoDeNearbyAdapter(getActivity(),null);
        viewPager.setAdapter(mAdapter);
        poiOverlay.removeFromMap();
    }

    @Override
    public void onLocation(PoiItem mPoiItem) {
        this.curPoiItem = mPoiItem;
        // getActivity is null while the fragment is detached; in that case the fix is kept only in
        // this fragment.
        if(getActivity()!=null){
            ((SearchOnMapActivity)getActivity()).setmPoitem(mPoiItem);
        }
    }
}
