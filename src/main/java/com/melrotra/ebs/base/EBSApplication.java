/*
 * Application singleton that, on start, picks the server host from saved settings, configures the
 * image loader and initializes push messaging on a worker thread. It also serves as a shared
 * holder: a static key-value table, the current location, city and merchant types, and a list of
 * activities that screens register and remove so they can be finished together. Static toast
 * helpers post to a handler so messages are shown on that handler's thread.
 */
package com.melrotra.ebs.base;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.melrotra.ebs.R;
import com.melrotra.ebs.TimeDialog;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.Config;
import com.melrotra.ebs.utils.FileUtils;
import com.melrotra.ebs.utils.NetUtils;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.utils.ThreadManagerN;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 *	Hold all data related application.
 */
public class EBSApplication extends MultiDexApplication {

    /**
     * Set in onCreate; getInstance throws until then, so static helpers that reach it must not run
     * earlier.
     */
    private static EBSApplication mApplication;
    private static final int MSG_SHOW_MSG=1;
	private static final int MSG_SHOWLONG_MSG=2;
    /**
     * Hashtable rejects null keys and values with NullPointerException, so putValue and
     * setJPushRegisterID need non-null arguments.
     */
    private static Hashtable<String, Object> mAppParamsHolder = new Hashtable<String, Object>();
    private Map<Long,TypeBean> mMerchantType;
    private TypeBean mCurMerchantType;
    /**
     * The no-argument Handler binds to the looper of the thread that initializes this class, and
     * every toast is built on that thread whichever thread posted it.
     */
    private static Handler mHandler=new Handler(){
	    	
	    	@Override
	    	public void handleMessage(Message msg) {
	    		switch (msg.what) {
				case MSG_SHOW_MSG:
					Toast.makeText(mApplication, (String)msg.obj, Toast.LENGTH_SHORT).show();
					break;
				case MSG_SHOWLONG_MSG:
					Toast.makeText(mApplication, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;

				default:
					break;
				}
	    	}
    	};
		//定位对象
		private AMapLocation mLocation;
		private Handler hdler;
	
		private List<Activity> activityList=new ArrayList<Activity>();
		private CityDBBean cityBean;
		  
		@Override
		public void onCreate() {
			super.onCreate();
			MultiDex.install(this);
			mApplication = this;
			hdler = new Handler();
			NetUtils.HTTP_HOST=SettingPrefrence.getInstance(mApplication).getString("HTTP", NetUtils.HTTP_HOST);
			if(NetUtils.HTTP_HOST.toLowerCase(Locale.getDefault()).startsWith("https")){
				Config.IS_HTTPS=true;
			}else{
				Config.IS_HTTPS=false;
			}
			initImageLoader(mApplication);
			ThreadManagerN.execute(new Runnable() {
				
				@Override
				public void run() {
					if(!UserCacheShared.getInstance(getInstance()).isLogin()){
						JPushInterface.setAlias(getInstance(), "", null);
					}
					JPushInterface.setDebugMode(true);
					JPushInterface.init(mApplication);
					TimeDialog.initNormalData();
				}
			});
		}

		public Handler getHdler() {
			return hdler;
		}
		
		/**
		 * 初始化ImageLoader图片加载工具
		 */
		private void initImageLoader(Context context) {
			File file=new File(FileUtils.getTempPath());
			ImageLoaderConfiguration.Builder config=new ImageLoaderConfiguration.Builder(context)
	        .discCache(new UnlimitedDiskCache(file));
			// NORM_PRIORITY - 2 gives loader threads priority 3.
			config.threadPriority(Thread.NORM_PRIORITY - 2);
			config.denyCacheImageMultipleSizesInMemory();
			config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
			// 104857600 bytes is 100 MiB; LIFO serves the most recent load request first.
			config.diskCacheSize(104857600);
			config.tasksProcessingOrder(QueueProcessingType.LIFO);
			config.writeDebugLogs(); // Remove for release app
			ImageLoader.getInstance().init(config.build());
		    }

		public AMapLocation getmLocation() {
			return mLocation;
		}

		public void setmLocation(AMapLocation mLocation) {
			this.mLocation = mLocation;
		}

	public static EBSApplication getInstance() {
		
		if (EBSApplication.mApplication == null) {
			throw new IllegalStateException("Application is not created.");
		}

        return EBSApplication.mApplication;
    }

	public static void putValue(String key, Object ob) {
		mAppParamsHolder.put(key, ob);
	}

	public static Object getValue(String key) {
		return mAppParamsHolder.get(key);
	}

	public static boolean containsKey(String key) {
		return mAppParamsHolder.containsKey(key);
	}

	public PackageInfo getLocalPackageInfo() {
		return getPackageInfo(this.getPackageName());
	}

	public PackageInfo getPackageInfo(String pkgname) {

		PackageInfo info = null;

		// Returns null instead of throwing when no package has that name.
		try {
			info = this.getPackageManager().getPackageInfo(pkgname, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return info;
	}

	public void setMerchantTypes(Map<Long, TypeBean> merchantTypes) {
		this.mMerchantType = merchantTypes;
	}
	
	public Map<Long, TypeBean> getMerchantTypes(Context context) {
		
		// Built lazily from resource entries of the form id:name, e.g. 12:Food becomes a TypeBean
		// made from 12 and Food, keyed by its id; a later entry with the same id replaces an
		// earlier one, and a non-numeric id throws NumberFormatException.
		if(null == mMerchantType) {
			String[] mStrConvenienceMerchantArray = getResources().getStringArray(R.array.convenienceMerchants);
			mMerchantType =  new HashMap<Long, TypeBean>();
			for (String s : mStrConvenienceMerchantArray) {
				String[] mMerchant = s.split(":");
				TypeBean mType = new TypeBean(Long.parseLong(mMerchant[0]),mMerchant[1]);
				mMerchantType.put(mType.getId(), mType);
			}
		}
		return mMerchantType;
	}

	public TypeBean getmCurMerchantTypeForMap() {
		return mCurMerchantType;
	}

	public void setmCurMerchantType(TypeBean mCurMerchantType) {
		this.mCurMerchantType = mCurMerchantType;
	}
	public static void showToast(String msg){
		mHandler.obtainMessage(MSG_SHOW_MSG, msg).sendToTarget();
	}
	
	public static void showToast(int strID){
		// The string resource is resolved on the calling thread, so getInstance must already
		// succeed.
		mHandler.obtainMessage(MSG_SHOW_MSG,getInstance().getString(strID)).sendToTarget();
	}
	
	public static void showLongToast(String msg){
		mHandler.obtainMessage(MSG_SHOWLONG_MSG, msg).sendToTarget();
	}
	
	public void setJPushRegisterID(String registerID) {
		mAppParamsHolder.put("JPushRegisterID", registerID);
	}

	public String getJPushRegisterID() {
		return (String)mAppParamsHolder.get("JPushRegisterID");
	}
	
	public void addActivity(Activity activity){
		if(activity!=null){
			// No duplicate check: adding the same activity twice keeps two entries.
			activityList.add(activity);
		}
	}
	
	public void exit(boolean isKill){
		// Finishes every tracked activity but leaves the list intact; with isKill it then kills
		// this process.
		for(Activity activity:activityList){
			activity.finish();
		}
		if(isKill){
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}
	
	public void popActivity(Activity activity){
		if(activity!=null){
			activityList.remove(activity);
		}
	}
	
	public void finishActivity(Class<?> cls){
		Activity thisActivity=null;
		// Exact class match only; if several match, only the last in the list is removed and
		// finished, and the others stay.
		for(Activity activity:activityList){
			if(activity.getClass().equals(cls)){
				thisActivity=activity;
			}
		}
		
		popActivity(thisActivity);
		if(thisActivity!=null){
			thisActivity.finish();
		}
	}
	
	public List<Activity> getActivityList() {
		return activityList;
	}

	public CityDBBean getCityBean() {
		return cityBean;
	}

	public void setCityBean(CityDBBean cityBean) {
		this.cityBean = cityBean;
	}

}
