/*
 * Exercises navigation in four tests. The home grid's 导航 prompts to install a map app. A
 * destination search near the located city hands the confirmed result to an installed map app by
 * intent. A route navigates only once its waypoint and end are chosen. The map's address picker
 * closes through its return button. The installed map app exists only where a test registers an
 * activity and an intent filter with Robolectric's package manager shadow.
 */
package com.melrotra.ebs.map.navigation;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.conveniencemerchant.Places;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Navigate: the grid's 导航 asks for a map app; a destination searched near the device, confirmed, handed to it; a route with a waypoint. */
@RunWith(RobolectricTestRunner.class)
public class DestinationSearchActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void gridNavigationOffersMapAppInstall() {
        // No map app is registered in this test, so the install prompt appears.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 导航");
        assertTrue(app.describe(), app.texts().contains("您没有安装高德地图，是否下载？"));
    }

    @Test
    public void destinationSearchedInTheCityConfirmedAndHandedToTheNavigationApp() {
        Places.hangzhou();
        // data returns the folder it wrote to, and that folder goes straight to setDataDir.
        AppWalker.backend().setDataDir(AppWalker.data(data.getRoot(), "/amap/places", Places.LISTED));
        ComponentName navigation = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter takes ACTION_VIEW with the map app's own scheme, so an intent with that
        // scheme resolves to the registered activity.
        filter.addDataScheme("androidamap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(navigation);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(navigation, filter);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), DestinationSearchActivity.class));
        app.run("type #et_serach 西湖; tap #iv_search");
        assertEquals(ConfirmAddressActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("西湖风景名胜区", "龙井路1号", "文三路停车场")));
        // 西湖公园, from the same place list, is left out of the results.
        assertFalse(app.texts().contains("西湖公园"));
        app.run("tap 西湖风景名胜区");
        // Tapping a result starts the map app, and the intent's query carries the place name and
        // its coordinates.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", asked.getPackage());
        assertEquals(asked.getDataString(), "西湖风景名胜区", asked.getData().getQueryParameter("poiname"));
        assertTrue(asked.getDataString(), asked.getDataString().contains("&lat=30.242&lon=120.15"));
        // After going back, an empty search only toasts 请输入目的地.
        app.run("back; type #et_serach ; tap #iv_search");
        assertEquals("请输入目的地", String.valueOf(app.lastToast()));
    }

    @Test
    public void routeWithItsWaypointChosenIsNavigatedOnceItsEndIsChosen() {
        Places.hangzhou();
        AppWalker.backend().setDataDir(AppWalker.data(data.getRoot(), "/amap/places", Places.LISTED));
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), GaodeMapActivity.class))
                .run("tap 路线[2]; tap #iv_add; wait 1; tap #btn_way; type #et_search 西湖; tap #ib_search; tap 西湖风景名胜区");
        assertEquals("请选择地址", String.valueOf(app.lastToast()));
        app.run("tap #btn_end; type #et_search 文三路; tap #ib_search; tap 文三路停车场");
        // Once the end is picked, the route navigates; no map app is registered in this test, so
        // the install prompt appears.
        assertTrue(app.describe(), app.texts().contains("您没有安装高德地图，是否下载？"));
    }

    @Test
    public void addressPickerOfTheMapClosesByItsReturn() {
        Places.hangzhou();
        // Logs in, opens 附近 and its right-hand entry, accepts #btn_agree, then opens the address
        // search from the area label.
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}")
                .run("wait 1; tap 附近; tap #layout_rightinfo; wait 1; tap #btn_agree; wait 1; tap #tv_area_location; tap 搜索地址");
        assertEquals(SelectAddressActivity.class, app.current().getClass());
        // The return layout's first child holds the 返回 label.
        assertEquals("返回", ((android.widget.TextView) ((android.view.ViewGroup) app.find("#layout_return")).getChildAt(0)).getText().toString());
        app.run("tap #layout_return");
        assertEquals(com.melrotra.ebs.utils.gaode.GaoDeActivity.class, app.current().getClass());
    }
}
