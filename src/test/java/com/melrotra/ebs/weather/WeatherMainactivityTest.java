/*
 * Drives the weather screen through AppWalker. Each test first calls Places.hangzhou() and expects
 * 杭州 as the located city. The tests check the city name sent to /weather/getCityWeather, the texts
 * shown, and how many pages the weather ViewPager holds after cities are added or restored.
 */
package com.melrotra.ebs.weather;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.conveniencemerchant.Places;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The weather of the city the user is in. */
@RunWith(RobolectricTestRunner.class)
public class WeatherMainactivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void weatherOfCurrentCity() {
        Places.hangzhou();
        // One answer: current temperature 18, condition 多云, wind scale "3". The test expects that
        // scale shown as "3级".
        AppWalker.data(data.getRoot(), "/weather/getCityWeather", "[{\"now\":{\"tmp\":\"18\",\"fl\":\"17\",\"hum\":\"60\",\"vis\":\"10\","
                + "\"cond\":{\"code\":\"101\",\"txt\":\"多云\"},\"wind\":{\"deg\":90,\"sc\":\"3\"}},"
                + "\"daily_forecast\":[{\"date\":\"2026-12-17\",\"cond\":{\"code_d\":\"101\",\"code_n\":\"101\",\"txt_d\":\"多云\",\"txt_n\":\"多云\"},"
                + "\"tmp\":{\"max\":\"20\",\"min\":\"10\"},\"wind\":{\"dir\":\"东风\"}}],"
                + "\"hourly_forecast\":[{\"date\":\"2026-12-17 13:00\",\"tmp\":\"19\"}]}]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 天气; wait 1");
        assertEquals(WeatherMainactivity.class, app.current().getClass());
        // The request carries "杭州" while the screen shows "杭州市", so the city's suffix must be
        // dropped when asking.
        assertEquals("杭州", JSON.parseObject(AppWalker.backend().last("/weather/getCityWeather").params.get("params")).getString("cityName"));
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("杭州市", "18", "多云", "3级")));
    }

    @Test
    public void addedCityIsAskedForByName() {
        Places.hangzhou();
        // Opens the city picker, picks 北京市 and comes back to the weather screen.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 天气; wait 1; tap #layout_rightinfo; tap 北京市; back; wait 1");
        assertEquals(WeatherMainactivity.class, app.current().getClass());
        java.util.List<String> asked = new java.util.ArrayList<>();
        // Collects the cityName of every weather request, since the located city and the added
        // city are asked separately.
        for (backend.BackendServer.Request request : AppWalker.backend().requests()) {
            if (request.path.equals("/weather/getCityWeather")) {
                asked.add(JSON.parseObject(request.params.get("params")).getString("cityName"));
            }
        }
        assertTrue(asked.toString(), asked.contains("北京"));
    }

    @Test
    public void locatedCityPickedAgainShowsOnePage() {
        Places.hangzhou();
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 天气; wait 1; tap #layout_rightinfo; tap 杭州市[2]; back; wait 1");
        // Picking the located city again must not add a second page for it.
        assertEquals(1, ((android.support.v4.view.ViewPager) app.find("#weather_viewpager")).getAdapter().getCount());
    }

    @Test
    public void savedCityListShowsTheLocatedCityOnce() {
        Places.hangzhou();
        // The saved list already holds 杭州市, which is also the located city, so two pages are
        // expected, not three.
        ACache.get(org.robolectric.RuntimeEnvironment.getApplication()).put("weatherCitys", new java.util.ArrayList<>(java.util.Arrays.asList("北京市", "杭州市")));
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 天气; wait 1");
        assertEquals(2, ((android.support.v4.view.ViewPager) app.find("#weather_viewpager")).getAdapter().getCount());
    }
}
