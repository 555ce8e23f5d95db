/*
 * Binds store records into list rows with thumbnail, name, business summary, address, distance,
 * and up to three service lines whose visibility follows the store's business ids. Each bind
 * installs a phone listener, which hands the store's phone string to the host callback. It also
 * installs a navigation listener, which checks that both the store and the app's current city have
 * positive coordinates before opening map navigation between them. Both listeners read the store
 * by position when clicked.
 */
package com.melrotra.ebs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.base.EsBaseAdapter;
import com.melrotra.ebs.bean.StoreBean;
import com.melrotra.ebs.utils.CommUtil;
import com.melrotra.ebs.utils.ImageUtils;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.StringUtil;

import java.util.List;

/**
 * 4SAdapter
 */
public class DealerStoreAdapter extends EsBaseAdapter<StoreBean> {

    /**电话点击事件*/
    private TelCallListener telCallListener;
	
    public void setTelCallListener(TelCallListener telCallListener) {
		this.telCallListener = telCallListener;
	}
	
    public DealerStoreAdapter(Context context, List<StoreBean> mList) {
        super(context, mList);
    }

	@Override
	protected View makeView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listview_dealerstore_item, null);
		}
		ImageView iv_icon = (ImageView)getViewById(convertView, R.id.iv_icon);//图标
		TextView tv_name = (TextView)getViewById(convertView,R.id.tv_name);
		TextView tv_business = (TextView)getViewById(convertView,R.id.tv_business);
		TextView tv_address = (TextView)getViewById(convertView,R.id.tv_address);
		TextView tv_service_car = (TextView)getViewById(convertView,R.id.tv_service_car);
		TextView tv_service_fitting = (TextView)getViewById(convertView,R.id.tv_service_fitting);
		TextView tv_service_repair = (TextView)getViewById(convertView,R.id.tv_service_repair);
		TextView tv_kilometre = (TextView)getViewById(convertView,R.id.tv_kilometre);
		// Listeners are replaced on every bind, so a recycled row acts on the store it now shows.
		getViewById(convertView, R.id.dcbtn_phone).setOnClickListener(new PhoneOnclickListener(position));
		getViewById(convertView, R.id.dcbtn_navigation).setOnClickListener(new NavigationOnclickListener(position));
		
		StoreBean storeBean = getItem(position);
		// Display options are rebuilt on every bind; the default logo covers loading, empty URI
		// and failure.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .showImageForEmptyUri(R.drawable.icon_default_logo_goodslist)
        .showImageOnFail(R.drawable.icon_default_logo_goodslist).showImageOnLoading(R.drawable.icon_default_logo_goodslist)
        .build();
		String minUrl = ImageUtils.getThumbnail(storeBean.getStoreFar(), mContext.getResources().getDimensionPixelOffset(R.dimen.image_width_330),
				mContext.getResources().getDimensionPixelOffset(R.dimen.image_height_220));
		// Distance is shown as the bean gives it, with the kilometre unit appended and no
		// formatting.
		tv_kilometre.setText(storeBean.getDistance()+"公里");
		// All three service lines are hidden first so a recycled row only shows the lines this
		// store's ids turn back on.
		tv_service_car.setVisibility(View.GONE);
		tv_service_fitting.setVisibility(View.GONE);
		tv_service_repair.setVisibility(View.GONE);
		// 业务id：11 卡车，12 配件，13 维修
		for(Long id:storeBean.getStoreBusiness()){
			if(id == 11L){
				tv_service_car.setVisibility(View.VISIBLE);
				if(!CommUtil.isEmpty(storeBean.getTruckMainBrand())){
				tv_service_car.setText("卡车品牌:"+storeBean.getTruckMainBrand());
				}else{
					tv_service_car.setText("卡车品牌:");
				}
			}else if(id == 12L){
				tv_service_fitting.setVisibility(View.VISIBLE);
				if(!CommUtil.isEmpty(storeBean.getPartMainBrand())){
				tv_service_fitting.setText("配件品牌:"+storeBean.getPartMainBrand());
				}else{
					tv_service_fitting.setText("配件品牌:");
				}
			}else if(id == 13L){
				tv_service_repair.setVisibility(View.VISIBLE);
				if(!CommUtil.isEmpty(storeBean.getRepairBrand())){
				tv_service_repair.setText("维修品牌:"+storeBean.getRepairBrand());
				}else{
					tv_service_repair.setText("维修品牌:");
				}
			}
		}
       
        ImageLoader.getInstance ().displayImage(minUrl, iv_icon, options);
        
		tv_name.setText(storeBean.getStoreName());
		// The business summary text comes from the same id list used by the loop above.
		tv_business.setText(StringUtil.getService(storeBean.getStoreBusiness()));
		tv_address.setText(storeBean.getAddress());
		
		return convertView;
	}
	
	class NavigationOnclickListener implements View.OnClickListener{

		private int mPosition;
		public NavigationOnclickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			// A latitude or longitude of zero or below counts as missing, so a store without
			// coordinates gets a toast and no navigation.
			if(getItem(mPosition).getLatitude()<=0 || getItem(mPosition).getLongitude()<=0){
				EBSApplication.getInstance().showToast(R.string.no_gps);
				return;
			}
			// The current city must be set and have positive coordinates too, since its point is
			// used to build the route.
			if(EBSApplication.getInstance().getCityBean()==null
					|| EBSApplication.getInstance().getCityBean().getLatitude()<=0 
					|| EBSApplication.getInstance().getCityBean().getLongitude()<=0){
				EBSApplication.getInstance().showToast(R.string.location_cur_err);
				return;
			}
			LatLonPoint mLatLonPoint = new LatLonPoint(getItem(mPosition).getLatitude(), getItem(mPosition).getLongitude());
			PoiItem items= new PoiItem(null, mLatLonPoint, getItem(mPosition).getAddress(), null);
			// This point holds the current city's coordinates; the item built from it is passed
			// first to gotoNaviMap, with the store item second.
			LatLonPoint endLatLonPoint = new LatLonPoint(EBSApplication.getInstance().getCityBean().getLatitude(), EBSApplication.getInstance().getCityBean().getLongitude());
			PoiItem PoiStartItems= new PoiItem(null, endLatLonPoint, EBSApplication.getInstance().getCityBean().getAddress(), null);
			// The adapter's context must be a BaseActivity, or this cast throws ClassCastException
			// on click.
			MapUtils.gotoNaviMap((BaseActivity)mContext,PoiStartItems, items);
		}
		
	}
	
	class PhoneOnclickListener implements View.OnClickListener{

		private int mPosition;
		public PhoneOnclickListener(int position) {
			mPosition = position;
		}
		
		@Override
		public void onClick(View view) {
			if(telCallListener != null){
				// Only the phone string is passed; it is not checked here, so the callback
				// receives whatever the bean holds.
				telCallListener.call(getItem(mPosition).getPhone());
			}
		}
		
	}
	
	/**
	 * 点击的电话接口事件
	 */
	public interface TelCallListener {
		public void call(String phone);
	}

}
