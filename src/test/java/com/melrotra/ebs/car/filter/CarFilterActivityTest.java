/*
 * Reaches the stock truck list from the launch screen (跳过, 卡車 → 卡车, 现车) and checks the searches it
 * sends. It covers the brand panel, the filter's horsepower, chassis and top-parameter panels, an
 * empty page, and a brand picked after paging. The panels read their choices from
 * /goodsSearch/truckClassifyFacet, so each test sets that reply before opening the panel that
 * needs it. TRUCKS is shared with PresaleCarFilterActivityTest.
 */
package com.melrotra.ebs.car.filter;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse trucks in stock and filter them by brand. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * One row of type 2; the prices 350000 to 380000 are shown as 35.00万~38.00万.
     */
    public static final String TRUCKS = "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"totalPage\":1,\"rows\":[{\"id\":31,\"skuId\":301,"
            + "\"name\":\"解放J6P 牵引车\",\"minPrice\":350000,\"maxPrice\":380000,\"emissionStandard\":\"国五\",\"type\":2}]}";

    @Test
    public void brandPickedInThePanelFiltersTheList() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", TRUCKS);
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "[\"解放\",\"东风\",\"重汽\"]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车");
        assertEquals(CarFilterActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("解放J6P 牵引车", "35.00万~38.00万", "国五")));
        // The first search has no brand filter.
        assertFalse(JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params")).containsKey("truckBrandName"));

        app.run("tap 品牌; tap 东风");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("东风", sent.getString("truckBrandName"));
        // The brand is added to the search and type 2 stays.
        assertEquals(2, sent.getIntValue("type"));
        // the brand tab shows the choice, and the panel is closed
        assertTrue(app.texts().contains("东风"));
        // 重汽 appeared only in the panel, so its absence shows the panel closed.
        assertFalse(app.texts().contains("重汽"));
    }

    @Test
    public void powerChassisAndTopParamsPickedInTheFilterAreSent() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", TRUCKS);
        String facet = "/goodsSearch/truckClassifyFacet";
        AppWalker app = AppWalker.launch(AppWalker.data(data.getRoot(), facet, "[\"载货车\",\"牵引车\"]"))
                .run("tap 跳过; tap 卡车; tap 现车; tap 更多; tap 车辆分类; tap 载货车");
        // Each facet reply is set just before its panel opens, since every panel reads the same
        // path.
        AppWalker.data(data.getRoot(), facet, "[\"0-200\",\"200-300\",\"400--1\"]");
        // The facet 200-300 is labelled 200-300Ps and sends minHorsepower 200 and maxHorsepower
        // 300.
        app.run("tap 马力; tap 200-300Ps");
        AppWalker.data(data.getRoot(), facet, "{\"驾驶室\":[\"高顶\",\"平顶\"],\"车架\":[\"单层\",\"双层\"]}");
        app.run("tap 底盘; tap 平顶; tap 确认[2]"); // the panel's 确认, over the filter's own
        AppWalker.data(data.getRoot(), facet, "{\"货箱长度\":[\"6.8米\",\"9.6米\"]}");
        app.run("tap 上装参数; tap 9.6米; tap 确认[2]");
        // The filter's own 确认 runs the search with all three choices.
        app.run("tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals(200, sent.getIntValue("minHorsepower"));
        assertEquals(300, sent.getIntValue("maxHorsepower"));
        // The chassis and top parameter are sent as group:value strings.
        assertEquals("驾驶室:平顶", sent.getString("chassisMatch"));
        assertEquals("货箱长度:9.6米", sent.getString("topParam"));
    }

    @Test
    public void emptyPageSaysNoData() {
        // total 0 and no rows.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"rows\":[]}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车");
        assertEquals("暂无数据", app.lastToast());
    }

    @Test
    public void brandPickedAfterAPullUpAsksForTheFirstPage() {
        // totalPage 2 lets a pull-up ask for another page.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", TRUCKS.replace("\"totalPage\":1", "\"totalPage\":2"));
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "[\"解放\",\"东风\",\"重汽\"]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车");
        // Swapped after the first page is shown, so the pull-up gets page 2.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", TRUCKS.replace("\"pageNo\":1", "\"pageNo\":2").replace("\"totalPage\":1", "\"totalPage\":2"));
        View list = app.find("#plv_truck");
        // The touch starts centred across the list, 10 px above its bottom edge.
        float x = list.getWidth() / 2f, y = list.getHeight() - 10;
        long t = SystemClock.uptimeMillis();
        // A drag built by hand: down, two moves that end 400 px higher, then up, 50 ms apart, to
        // pull the list up.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, y - 400, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y - 400, 0));
        // Lets the page request run before it is read.
        app.run("wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params")).getIntValue("page"));

        app.run("tap 品牌; tap 东风");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("东风", sent.getString("truckBrandName"));
        // A new brand starts again from page 1.
        assertEquals(1, sent.getIntValue("page"));
    }
}
