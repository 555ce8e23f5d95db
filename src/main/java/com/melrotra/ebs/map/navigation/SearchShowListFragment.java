/*
 * Shows convenience-service search results as a pull-to-refresh list and receives each page of
 * results through the ConvenienceServiceCallback methods success and fail. Pulling down or up asks
 * the hosting SearchOnMapActivity for the previous or next page. That activity's answer comes back
 * through success, which hands the rows to the adapter and ends the refresh animation. Taps on a
 * row open the merchant detail screen, and the adapter's route and navigation buttons come back
 * through line and navigation. Each cast of getActivity means the fragment works only inside
 * SearchOnMapActivity.
 */
package com.melrotra.ebs.map.navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.ConvenienceServiceAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseFragment;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.ConvenienceServiceBean;
import com.melrotra.ebs.conveniencemerchant.MerchantDetailActivity;
import com.melrotra.ebs.interfaces.ConvenienceServiceCallback;
import com.melrotra.ebs.utils.LocationUtil;
import com.melrotra.ebs.utils.MapUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索 便民服务列表界面
 * 
 */
public class SearchShowListFragment extends BaseFragment implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,ConvenienceServiceCallback,LocationUtil.OnLocationListener,ConvenienceServiceAdapter.IButtonClickListener{
    
    private ConvenienceServiceAdapter mConvenienceServiceAdapter;
   
    private PullToRefreshListView prlv_service;
    
    /**
     * Last location delivered by onLocation; it stays null until the first fix, and line will not
     * plan a route while it is null.
     */
    private PoiItem curPoiItem;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_convenienceservice_search_list, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    
    private void initView(View view) {
        prlv_service = (PullToRefreshListView) view.findViewById(R.id.ptrlv_listview);
        // BOTH turns on pull-down for the previous page and pull-up for the next page.
        prlv_service.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter starts empty; rows only arrive through success.
        mConvenienceServiceAdapter = new ConvenienceServiceAdapter(getActivity(), new ArrayList<ConvenienceServiceBean>());
        mConvenienceServiceAdapter.setBtnClicklistener(this);
        prlv_service.setAdapter(mConvenienceServiceAdapter);
        prlv_service.setOnItemClickListener(this);
        prlv_service.setOnRefreshListener(this);
        // The loading view covers the list until success restores it or fail replaces it with the
        // error view.
        showLoading(prlv_service, getString(R.string.loading_data_wait));
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The bean is read through the inner ListView rather than the adapter, because the click
        // position counts that ListView's rows.
        ConvenienceServiceBean serviceBean =(ConvenienceServiceBean)prlv_service.getRefreshableView().
                getItemAtPosition(position);
        bundle.putSerializable(ConvenienceServiceBean.KEY, serviceBean );
        bundle.putParcelable("LATING", ((SearchOnMapActivity)getActivity()).getmPoitem());
        changeView(MerchantDetailActivity.class,bundle);
    }
    
    /**
     * Paging state lives in the activity; the fragment only forwards the gesture and then waits
     * for success or fail.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ((SearchOnMapActivity)getActivity()).getPrePageConvenienceServices();    
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        ((SearchOnMapActivity)getActivity()).getNextPageConvenienceServices();
    }
    
    @Override
    public void success(List<ConvenienceServiceBean> list) {
        // Removes the loading or error overlay before the new rows are shown.
        restoreView(prlv_service);
        if(mConvenienceServiceAdapter!=null){
            mConvenienceServiceAdapter.resetData(list);
            mConvenienceServiceAdapter.notifyDataSetChanged();
        }
        if(prlv_service!=null && prlv_service.isRefreshing()){
            // Ends the pull animation only if one is running, so a result that arrives without a
            // gesture leaves the list as it is.
            prlv_service.onRefreshCompleteDelayMillis();
        }
    }
    
    /**
     * Lets a caller stop a running pull animation without delivering any data.
     */
    public void refreshFinish(){
        if(prlv_service!=null && prlv_service.isRefreshing()){
            prlv_service.onRefreshCompleteDelayMillis();
        }
    }
    
    

    @Override
    public void fail(String msg) {
        if(prlv_service!=null && prlv_service.isRefreshing()){
            prlv_service.onRefreshCompleteDelayMillis();
        }
        // The error view's retry button asks the activity to send the request again through
        // requestAgain.
        showErrorView(prlv_service, getString(R.string.retry_content), getString(R.string.retry),new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchOnMapActivity)getActivity()).requestAgain();                
            }
        });
    }

    @Override
    public void line(int position) {
        // A route needs a starting point, so without a location fix only a toast is shown.
        if(curPoiItem != null){
            ConvenienceServiceBean bean = mConvenienceServiceAdapter.getItem(position);
            MapUtils.gotoRouteMap((BaseActivity) getActivity(), curPoiItem, bean.getLatitude(), bean.getLongitude(),bean.getName());
        }else{
            EBSApplication.showToast(R.string.location_cur_err);
        }
    }

    @Override
    public void navigation(int position) {
        // The destination is built from the bean's coordinates, with its address as the title. The
        // start is the activity's stored location, and unlike line this method does not check
        // curPoiItem.
        LatLonPoint latLonPoint = new LatLonPoint(mConvenienceServiceAdapter.getItem(position).getLatitude(), mConvenienceServiceAdapter.getItem(position).getLongitude());
        PoiItem poiItem = new PoiItem(null, latLonPoint, mConvenienceServiceAdapter.getItem(position).getAddress(), null);
        MapUtils.gotoNaviMap((BaseActivity) getActivity(),((SearchOnMapActivity)getActivity()).getmPoitem(), poiItem);
    }
    
    @Override
    public void onLocation(PoiItem mPoiItem) {
        this.curPoiItem = mPoiItem;
    }
}
