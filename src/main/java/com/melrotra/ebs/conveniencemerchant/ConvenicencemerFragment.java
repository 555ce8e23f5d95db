/*
 * Builds a grid of feature menus under an advertisement child fragment and sends grid taps to
 * activities. initData chooses menu entries from the cached MemberEntity: a base of five entries,
 * cut to two for one member level, with extra entries appended for two member types. It runs again
 * on every resume. Weather goes through a location-permission check, position 0 opens the map, and
 * other entries need login and verification. Once the inherited location lookup resolves a city,
 * its province code is given to the ad fragment to fetch server banners.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MenuAdapter;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.base.BaseLoctionFragament;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MemberBean;
import com.melrotra.ebs.bean.MenuBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.bean.entity.MemberEntity;
import com.melrotra.ebs.conveniencemerchant.cashbook.CashBookActivity;
import com.melrotra.ebs.driver.CarInfoActivity;
import com.melrotra.ebs.driver.RecruitmentInfoActivity;
import com.melrotra.ebs.driver.RepairCostDetailActivity;
import com.melrotra.ebs.map.navigation.DestinationSearchActivity;
import com.melrotra.ebs.owner.DriverManagementActivity;
import com.melrotra.ebs.owner.VehicleManagementActivity;
import com.melrotra.ebs.owner.recruitmanager.JobResumeActivity;
import com.melrotra.ebs.owner.report.ReportActivity;
import com.melrotra.ebs.personal.UserCacheShared;
import com.melrotra.ebs.utils.MapUtils;
import com.melrotra.ebs.utils.SerializableInterface;
import com.melrotra.ebs.weather.WeatherMainactivity;

import java.util.ArrayList;
import java.util.List;

public class ConvenicencemerFragment extends BaseLoctionFragament implements AdapterView.OnItemClickListener {

    private GridView gv_menu;
    private List<MenuBean> list_menu;
    private MemberBean mMemberInfo;

    private AdvertisementFragment fgtAdvertise;
    /**
     * Cleared when the location request with code 1 is denied. Nothing in this class sets it back
     * to true, so later results also show the toast.
     */
    private boolean isOpenLocate = true;


    /**
     * 检查权限
     */
    private void checkPermissions() {
        int sdkVersion = Build.VERSION.SDK_INT;
        // Runtime permissions apply only from API 23 up. Below that, weather opens directly.
        if (sdkVersion >= 23) {
            // Permission is requested only when both fine and coarse location are denied; holding
            // either one is enough to open weather.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                //两种定位权限都未允许，申请权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        1);
            } else {
                changeView(WeatherMainactivity.class,null);

            }
        } else {
            changeView(WeatherMainactivity.class,null);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 1 matches the request in checkPermissions. grantResults[0] is the fine-location
        // result, since that is the only permission requested.
        if (requestCode == 1) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                isOpenLocate = false;
            }
        }

        // Results with any other request code also reach this point and open weather while
        // isOpenLocate is still true.
        if (isOpenLocate == true) {
            changeView(WeatherMainactivity.class,null);

        } else {
            EBSApplication.showToast("定位权限未开启");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_convenience_business, container, false);
        initView(v);
        initData();
        return v;
    }

    private void initView(View v) {
        // The ad fragment is declared in the inflated layout, so it can be found through the child
        // manager right after inflation.
        fgtAdvertise = (AdvertisementFragment) getChildFragmentManager().findFragmentById(
                R.id.fgt_home_ad);
        fgtAdvertise
                .setSmallIconArray(new Integer[] { R.drawable.cvs_image01 });
        fgtAdvertise
                .setBigIconArray(new Integer[] { R.drawable.cvs_image01 });
        fgtAdvertise.setTitleArray(new String[] { "示例助手，出行好帮手" });
        // Shows the bundled image until a city is known and server banners are requested.
        fgtAdvertise.displayLocalAdvertisement();

        gv_menu = (GridView) v.findViewById(R.id.gv_menu);
        gv_menu.setOnItemClickListener(this);
    }

    private void initData() {
        // When no member object is cached, the menu keeps only the five base entries.
        Object object = SerializableInterface.getObject(getActivity(), MemberEntity.class.getName());

        list_menu = new ArrayList<>();
        MenuBean menuBean = new MenuBean("导航", R.drawable.icon_main_navigation, DestinationSearchActivity.class);
        list_menu.add(menuBean);

        MenuBean menuBean1 = new MenuBean("天气", R.drawable.icon_main_weather, WeatherMainactivity.class);
        list_menu.add(menuBean1);

        MenuBean menuBean2 = new MenuBean("记账本", R.drawable.home_notepad, CashBookActivity.class);
        list_menu.add(menuBean2);

        MenuBean menuBean3 = new MenuBean("求职信息", R.drawable.icon_qiuzhixinxi, JobResumeActivity.class);
        list_menu.add(menuBean3);

        MenuBean menuBean4=new MenuBean("招聘信息",R.drawable.zhaopin,RecruitmentInfoActivity.class);
        list_menu.add(menuBean4);

        if (object != null) {
            mMemberInfo = ((MemberEntity) object).getMemberInfo();
            if (mMemberInfo!=null){
                // For member level "108202" the list is cut to navigation and weather. The type
                // checks below still append to this shorter list.
                if(mMemberInfo.getMemberLevel().equals("108202")){
                    list_menu.clear();
                    MenuBean menuBean5 = new MenuBean("导航", R.drawable.icon_main_navigation, DestinationSearchActivity.class);
                    list_menu.add(menuBean5);

                    MenuBean menuBean6 = new MenuBean("天气", R.drawable.icon_main_weather, WeatherMainactivity.class);
                    list_menu.add(menuBean6);
                }
                // Type entries are appended after the base list. Type 102402 gives 5+3 = 8
                // entries, or 2+3 = 5 entries combined with level "108202".
                if (mMemberInfo.getType() ==102402 ) {
                    MenuBean menuBean5 = new MenuBean("我的车辆", R.drawable.icon_czcheduixinxi, VehicleManagementActivity.class);
                    list_menu.add(menuBean5);

                    MenuBean menuBean6 = new MenuBean("我的司机", R.drawable.icon_sjgl, DriverManagementActivity.class);
                    list_menu.add(menuBean6);

                    MenuBean menuBean7 = new MenuBean("报表分析", R.drawable.icon_czbaobiaofenxi, ReportActivity.class);
                    list_menu.add(menuBean7);


                } else if (mMemberInfo.getType() == 102403) {
                    MenuBean menuBean5 = new MenuBean("我的车辆", R.drawable.icon_sjcar_manage_logo, CarInfoActivity.class);
                    list_menu.add(menuBean5);

                    MenuBean menuBean6 = new MenuBean("订单", R.drawable.icon_sjweixiudingdan, RepairCostDetailActivity.class);
                    list_menu.add(menuBean6);


                }
            }
        }

        // A new adapter is set each time, because initData builds a new list_menu.
        gv_menu.setAdapter(new MenuAdapter(getActivity(), list_menu));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the menu follow the member cache as it stands at that
        // moment.
        list_menu.clear();
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Navigation is first in both list variants, so position 0 opens the map through MapUtils
        // instead of using its activity class.
        if (position==0){
            MapUtils.gotoMap((BaseActivity) getActivity());
        }else {
            MenuBean menu = list_menu.get(position);
            if (menu.getActivityClass() != null) {
                // The weather entry is recognised by its display name, and it skips the login and
                // verification checks.
                if (menu.getName().equals("天气")){
                    checkPermissions();
                }else {
                    // The target opens only when the user is not sent to login and is verified.
                    // Both checks cast the host to BaseActivity.
                    if (!UserCacheShared.getInstance(getActivity())
                            .isGotoLogin((BaseActivity) getActivity())
                            && UserCacheShared.getInstance(getActivity()).isVerify((BaseActivity) getActivity())) {
                        changeView(menu.getActivityClass(), null);
                    }
                }

            }
        }

    }

    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        // 请求广告
        requestAllAdvertisement();
    }

    /**
     * 请求广告
     */
    public void requestAllAdvertisement() {
        if (cityBean != null) {
            // This module key is also the key under which the ad fragment caches its banner list.
            fgtAdvertise.setShowModule("107430");
            fgtAdvertise.setShowProvince(cityBean.getProvinceCode());
            fgtAdvertise.requestAdvertisement();
        }
    }

}
