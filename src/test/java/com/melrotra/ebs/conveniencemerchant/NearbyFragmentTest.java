/*
 * Launches without logging in, skips the start screen and lists nearby parking lots from the
 * MERCHANTS reply, at the position Places.hangzhou sets. It checks the map row's text, the list
 * request's service type, coordinates and page, then the list mode after toggling, and the
 * download offer shown when no map app is installed.
 */
package com.melrotra.ebs.conveniencemerchant;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Find nearby merchants of a type, on the map and as a list. */
@RunWith(RobolectricTestRunner.class)
public class NearbyFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void parkingLotsShowOnMapAndList() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerList", Places.MERCHANTS);
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 附近; tap 停车场");
        Places.waitFor(app, "老李停车场");
        // The stub's distance 1.2 and address are joined into one text.
        assertTrue(app.describe(), app.texts().contains("距你1.2公里城东路1号"));
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/convenienceDealerSearch/getConvenienceDealerList").params.get("params"));
        assertEquals("103101", sent.getString("serviceType"));
        // The coordinates are the ebs.location property's, 30.27 and 120.15.
        assertEquals("30.27,120.15", sent.getString("latitude") + "," + sent.getString("longitude"));
        assertEquals("1", sent.getString("page"));

        app.run("tap #tb_showtype");
        // After the toggle the button reads 列表.
        assertEquals("列表", ((android.widget.TextView) app.find("#tb_showtype")).getText().toString());
        // In the list the distance shows two decimals, 1.2 as 1.20公里, and the name is numbered
        // from 1.
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("1.老李停车场", "1.20公里", "路线")));
        app.run("tap 路线"); // the located position is the route's start: no map app here, so the offer to get one
        assertTrue(app.describe(), app.texts().contains("您没有安装高德地图，是否下载？"));
    }
}
