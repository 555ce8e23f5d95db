package com.melrotra.ebs.car.filter;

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

/** Job 11: browse trucks in stock and filter them by brand. */
@RunWith(RobolectricTestRunner.class)
public class CarFilterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    public static final String TRUCKS = "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"totalPage\":1,\"rows\":[{\"id\":31,\"skuId\":301,"
            + "\"name\":\"解放J6P 牵引车\",\"minPrice\":350000,\"maxPrice\":380000,\"emissionStandard\":\"国五\",\"type\":2}]}";

    @Test
    public void brandPickedInThePanelFiltersTheList() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", TRUCKS);
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "[\"解放\",\"东风\",\"重汽\"]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车");
        assertEquals(CarFilterActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("解放J6P 牵引车", "35.00万~38.00万", "国五")));
        assertFalse(JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params")).containsKey("truckBrandName"));

        app.run("tap 品牌; tap 东风");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("东风", sent.getString("truckBrandName"));
        assertEquals(2, sent.getIntValue("type"));
        // the brand tab shows the choice, and the panel is closed
        assertTrue(app.texts().contains("东风"));
        assertFalse(app.texts().contains("重汽"));
    }

    @Test
    public void emptyPageSaysNoData() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"rows\":[]}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车");
        assertEquals("暂无数据", app.lastToast());
    }
}
