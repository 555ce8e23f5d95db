/*
 * Checks the splash screen: its countdown opening the main screen, the skip button, leaving early,
 * and the ad banner whose link opens a web screen. Ads are stored in settings under the key
 * 107400, which is also the showModule sent when they are fetched. One test seeds that cache
 * directly; another lets a launch fetch the ads so the next launch shows them.
 */
package com.melrotra.ebs.launcher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.conveniencemerchant.Places;
import com.melrotra.ebs.utils.SettingPrefrence;
import com.melrotra.ebs.web.NormalWebActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start the app: the splash countdown, skip, then the main screen; the ad fetched for the located city. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void countdownOpensMainScreen() {
        AppWalker app = AppWalker.launch(data.getRoot());
        assertEquals(LauncherActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("跳过"));
        // After 4 the splash is still up, and after 6 in total the main screen is open, so the
        // countdown ends somewhere in that window.
        app.step("wait 4");
        assertEquals(LauncherActivity.class, app.current().getClass());
        app.step("wait 2");
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首页", "附近", "车管家", "我的贷款", "我的")));
    }

    @Test
    public void cachedAdOpensItsLinkAndHoldsTheCountdown() {
        // Seeds the ad cache under the same key that the fetch sends as showModule.
        SettingPrefrence.getInstance(RuntimeEnvironment.getApplication()).putString("107400",
                "[{\"url\":\"http://127.0.0.1:1/a.png\",\"h5Link\":\"http://127.0.0.1:1/ad.html\",\"advertisementName\":\"新车上市\"}]");
        AppWalker app = AppWalker.launch(data.getRoot());
        // Tapping the banner and then waiting the full 6 leaves the web screen on top, so the
        // countdown is held and does not push the main screen over it.
        app.run("tap #iv_lcr; wait 6");
        assertEquals(NormalWebActivity.class, app.current().getClass());
        assertEquals("http://127.0.0.1:1/ad.html", app.current().getIntent().getStringExtra("INTENT_URL"));
        assertTrue(app.texts().contains("新车上市"));
        // Back from the ad page leads to the main screen, not to the splash.
        app.step("back");
        assertEquals(MainActivity.class, app.current().getClass());
    }

    @Test
    public void adForLocatedCityIsFetchedAndShownOnNextLaunch() {
        // Sets the device location before launch, so the ad request carries that province.
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/advertisement/getAdvertisement", "[{\"url\":\"http://127.0.0.1:1/a.png\","
                + "\"h5Link\":\"http://127.0.0.1:1/spring.html\",\"advertisementName\":\"春季保养\"},{\"url\":\"http://127.0.0.1:1/b.png\"}]");
        // This class has no @Before clearing the log, so it is cleared here, before the launch
        // whose request is read.
        AppWalker.backend().clearRequests();
        AppWalker.launch(data.getRoot()).step("back"); // left before the countdown ends: no other screen stays open
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/advertisement/getAdvertisement").params.get("params"));
        assertEquals("107400", sent.getString("showModule"));
        assertEquals(33, sent.getIntValue("showProvince")); // 浙江省, from the located adcode 330106
        // The second launch shows the first element of the fetched list; the second element has no
        // link.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap #iv_lcr");
        assertEquals("http://127.0.0.1:1/spring.html", app.current().getIntent().getStringExtra("INTENT_URL"));
    }

    @Test
    public void leavingDuringCountdownOpensNoMainScreen() {
        // Back during the countdown, then a full 6 of waiting: no activity start is recorded, so
        // the pending countdown opens nothing after the splash is gone.
        AppWalker.launch(data.getRoot()).run("back; wait 6");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void skipOpensMainScreenAtOnce() {
        AppWalker app = AppWalker.launch(data.getRoot());
        app.step("tap 跳过");
        assertEquals(MainActivity.class, app.current().getClass());
    }
}
