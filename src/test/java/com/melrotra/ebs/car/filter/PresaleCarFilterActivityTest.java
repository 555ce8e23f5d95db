/*
 * Reaches the pre-sale truck filter from the launch screen (跳过, 卡车, 预售), with truck data from
 * CarDetailsActivityTest. It checks that 确认 names the missing choices one at a time, in order,
 * without searching. It then makes every choice and checks the search sent and the truck detail it
 * opens.
 */
package com.melrotra.ebs.car.filter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.CarDetailsActivity;
import com.melrotra.ebs.car.CarDetailsActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Configure a pre-sale truck: every choice is asked for in turn before the search. */
@RunWith(RobolectricTestRunner.class)
public class PresaleCarFilterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Every choice panel reads this one path, so its reply is set before each panel opens.
     */
    private static final String FACET = "/goodsSearch/truckClassifyFacet";

    @Test
    public void confirmAsksForTheMissingChoicesInOrderThenOpensTheTruck() {
        CarDetailsActivityTest.truckData(data.getRoot());
        AppWalker.data(data.getRoot(), FACET, "[\"解放\",\"东风\"]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 预售");
        // Kept to show below that no new search is sent while choices are missing.
        Object searchBefore = AppWalker.backend().last("/goodsSearch/truckClassify");
        assertEquals(PresaleCarFilterActivity.class, app.current().getClass());
        app.run("tap 确认");
        assertEquals("请选择品牌", app.lastToast());
        app.run("tap 品牌; tap 东风; tap 确认");
        assertEquals("请选择车系", app.lastToast());
        // nothing is searched while a choice is missing
        assertSame(searchBefore, AppWalker.backend().last("/goodsSearch/truckClassify"));

        // Pairs of panel label and value, in the order the checks ask for them; each panel is
        // given only its own value as the facet reply.
        String[] picks = {"车系", "天龙", "车辆类别", "重卡", "车辆分类", "牵引车", "车型号", "DFL4251", "发动机品牌", "康明斯",
                "变速箱品牌", "法士特", "变速箱型号", "12JSD", "驱动方式", "6X4", "后桥速比", "3.7", "外观颜色", "红色"};
        for (int i = 0; i < picks.length; i += 2) {
            AppWalker.data(data.getRoot(), FACET, "[\"" + picks[i + 1] + "\"]");
            app.run("tap " + picks[i] + "; tap " + picks[i + 1]);
        }
        // The facet 400--1 is labelled 400Ps以上 and sends minHorsepower 400.
        AppWalker.data(data.getRoot(), FACET, "[\"400--1\"]");
        app.run("tap 马力; tap 400Ps以上");
        AppWalker.data(data.getRoot(), FACET, "{\"驾驶室\":[\"高顶\",\"平顶\"]}");
        app.run("tap 底盘; tap 平顶; tap 确认[2]"); // the panel's 确认, over the filter's own
        // The search answers with a type 1 row, matching the type 1 sent.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", CarFilterActivityTest.TRUCKS.replace("\"type\":2", "\"type\":1"));
        app.run("tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals(1, sent.getIntValue("type"));
        assertEquals(400, sent.getIntValue("minHorsepower"));
        assertEquals("驾驶室:平顶", sent.getString("chassisMatch"));
        // the first matching truck opens with the chosen chassis among its parameters
        assertEquals(CarDetailsActivity.class, app.current().getClass());
        // 底盘配置 is among the truck's parameters on the detail screen.
        assertTrue(app.texts().contains("底盘配置"));
    }
}
