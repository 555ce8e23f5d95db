package com.melrotra.ebs.conveniencemerchant;

import android.Manifest;

import com.melrotra.ebs.AppWalker;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: location permission, and the device's position as the start gives it to the location client (ebs.location). */
public class Places {
    public static void hangzhou() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        System.setProperty("ebs.location", "30.27,120.15,浙江省,杭州市,西湖区,330106,0571,文三路,浙江省杭州市西湖区文三路");
    }

    /** Places the map search knows (amap/places.json of the data folder): two named 西湖 in Hangzhou, one in Huizhou. */
    public static final String LISTED = "[{\"name\":\"文三路停车场\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"citycode\":\"0571\","
            + "\"district\":\"西湖区\",\"adcode\":\"330106\",\"township\":\"文新街道\",\"street\":\"文三路\",\"number\":\"100号\","
            + "\"latitude\":30.276,\"longitude\":120.129},{\"name\":\"西湖风景名胜区\",\"province\":\"浙江省\",\"city\":\"杭州市\","
            + "\"citycode\":\"0571\",\"district\":\"西湖区\",\"adcode\":\"330106\",\"street\":\"龙井路\",\"number\":\"1号\","
            + "\"latitude\":30.242,\"longitude\":120.15},{\"name\":\"西湖公园\",\"city\":\"惠州市\",\"citycode\":\"0752\","
            + "\"latitude\":23.105,\"longitude\":114.39}]";

    /** Waits (app clock) until a text shows. */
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
