package com.melrotra.ebs.conveniencemerchant;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.base.EBSApplication;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: location permission, and a chosen city as the app's city list hands it over (CityListActivity). */
public class Places {
    public static void hangzhou() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        AMapLocation place = new AMapLocation(new Location("local"));
        place.setLatitude(30.27);
        place.setLongitude(120.15);
        Bundle extras = new Bundle();
        extras.putString("desc", "浙江省杭州市西湖区文三路");
        place.setExtras(extras);
        place.setProvince("浙江省");
        place.setCity("杭州市");
        place.setDistrict("西湖区");
        place.setAdCode("330106");
        EBSApplication.getInstance().setmLocation(place);
    }

    /** Waits (app clock) until a text shows: the map's location client answers on its own thread. */
    public static AppWalker waitFor(AppWalker app, String text) {
        for (int i = 0; i < 60 && !app.texts().contains(text); i++) {
            app.step("wait 1");
        }
        return app;
    }

    static final String MERCHANTS = "{\"totalPage\":1,\"rows\":[{\"id\":11,\"name\":\"老李停车场\",\"address\":\"城东路1号\","
            + "\"latitude\":30.28,\"longitude\":120.16,\"distance\":1.2,\"phone\":\"13912345678\",\"serviceType\":103101}]}";
    static final String MERCHANT = "{\"id\":11,\"name\":\"老李停车场\",\"detailsAddress\":\"城东路1号\",\"latitude\":30.28,"
            + "\"longitude\":120.16,\"phone\":\"13912345678\",\"tel\":\"057188880000\",\"serviceType\":103101,"
            + "\"avgEstimateLevel\":4,\"estimateTotal\":2,\"serviceContent\":\"24小时停车\",\"isAuth\":1}";
}
