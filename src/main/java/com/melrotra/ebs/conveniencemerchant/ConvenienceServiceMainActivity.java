/*
 * Shows a grid of convenience-merchant categories above the shared advertisement fragment, and
 * opens a map search for the tapped category. initData parses each "id:name" string into a
 * TypeBean and publishes an id-to-type map on the application object. It then pairs names with
 * icons, stopping at the shorter of the two resource arrays. Ads start from the bundled image and
 * are requested with the province code once the inherited location lookup resolves a city.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.adapter.MenuAdapter;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.base.EBSApplication;
import com.melrotra.ebs.bean.MenuBean;
import com.melrotra.ebs.bean.TypeBean;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.map.navigation.SearchOnMapActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConvenienceServiceMainActivity extends BaseLocationActivity implements AdapterView.OnItemClickListener {

    private GridView gv_srviceMenu;
    private List<MenuBean> list_menu;
    private MenuAdapter mServiceMenuAdapter;
    private List<TypeBean> mConvenienceMerchants;
    private int[] mConvenienceMerchantIcons;
    private AdvertisementFragment fgtAdvertise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convenienceservice);
        initView();
    }

    private void initView() {
        setTitle(getString(R.string.title_the_convenience_of_service));
        fgtAdvertise = (AdvertisementFragment) getSupportFragmentManager().findFragmentById(R.id.fgt_home_ad);
        gv_srviceMenu = (GridView) findViewById(R.id.gv_neaby_menu);
        gv_srviceMenu.setOnItemClickListener(this);
        // initData must come first, because the adapter created below needs list_menu.
        initData();
        fgtAdvertise.setSmallIconArray(new Integer[] { R.drawable.cvs_image01 });
        fgtAdvertise.setBigIconArray(new Integer[] { R.drawable.cvs_image01 });
        fgtAdvertise.setTitleArray(new String[] { "示例助手，出行好帮手" });
        fgtAdvertise.displayLocalAdvertisement();
        // This call does nothing unless the inherited cityBean is already set, which is why
        // regeocodeSearched calls it again.
        requestAD();
        mServiceMenuAdapter = new MenuAdapter(this, list_menu);
        gv_srviceMenu.setAdapter(mServiceMenuAdapter);
        gv_srviceMenu.setNumColumns(4);
    }

    private void initData() {
        String[] mStrConvenienceMerchantArray = getResources().getStringArray(R.array.convenienceMerchants);
        mConvenienceMerchants = new ArrayList<>();
        Map<Long, TypeBean> mapMerchant = new HashMap<>();
        for (String s : mStrConvenienceMerchantArray) {
            // An entry such as "3:abc" gives TypeBean(3, "abc"). Parts after a second colon are
            // ignored, and a non-numeric id makes Long.parseLong throw.
            String[] mMerchant = s.split(":");
            TypeBean mType = new TypeBean(Long.parseLong(mMerchant[0]), mMerchant[1]);
            mConvenienceMerchants.add(mType);
            // If two entries share an id, the later one wins in the map, while the list keeps
            // both.
            mapMerchant.put(mType.getId(), mType);
        }
        EBSApplication.getInstance().setMerchantTypes(mapMerchant);
        TypedArray ar = getResources().obtainTypedArray(R.array.convenienceMerchantIcons);
        int len = ar.length();
        mConvenienceMerchantIcons = new int[len];
        for (int i = 0; i < len; i++) {
            // An array item that is not a resource yields 0.
            mConvenienceMerchantIcons[i] = ar.getResourceId(i, 0);
        }
        ar.recycle();
        // With ten names and eight icons, for example, only eight menu entries are built. Each
        // grid position i still matches mConvenienceMerchants.get(i) in onItemClick.
        int merchantCount = Math.min(mConvenienceMerchants.size(), len);
        list_menu = new ArrayList<>();
        for (int i = 0; i < merchantCount; i++) {
            // The activity class is null because taps are handled in onItemClick, not through the
            // menu entry.
            MenuBean menuBean = new MenuBean(mConvenienceMerchants.get(i).getName(), mConvenienceMerchantIcons[i], null);
            list_menu.add(menuBean);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_back:
            finish();
            break;

        default:
            break;
        }
        // Back both finishes the activity and passes the click on to the base class.
        super.onClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // SearchOnMapActivity receives the tapped TypeBean under the "searchKey" key.
        bundle.putSerializable("searchKey", mConvenienceMerchants.get(position));
        changeView(SearchOnMapActivity.class, bundle);

    }

    @Override
    protected void regeocodeSearched(int rCode, CityDBBean cityBean) {
        super.regeocodeSearched(rCode, cityBean);
        // 请求广告
        requestAD();

    }

    /**
     * 请求广告
     */
    private void requestAD() {
        if (cityBean != null && fgtAdvertise != null) {
            fgtAdvertise.setShowModule("107430");
            fgtAdvertise.setShowProvince(cityBean.getProvinceCode());
            fgtAdvertise.requestAdvertisement();
        }
    }
}
