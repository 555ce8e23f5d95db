package com.melrotra.ebs.usedcar;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 66: publish a purchase request (here: edit one of mine and publish it again); the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class BuyUsedCarActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void editedPurchaseRequestIsPublished() {
        MyPublishActivityTest.myPurchase(data.getRoot(), "1");
        AppWalker.data(data.getRoot(), "/usedCar/purchaseDetail", "{\"id\":31,\"title\":\"求购东风天龙\",\"price\":10,\"purchaseTime\":\"3\","
                + "\"mileage\":\"20\",\"tradingPlace\":\"浙江省杭州市\",\"brandId\":2,\"brandName\":\"东风\",\"typeId\":8,\"categoryId\":5,"
                + "\"desc\":\"要国五排放的牵引车，车况好\",\"contact\":\"王五\",\"telphone\":\"13912345670\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1; tap 编辑; wait 1");
        assertEquals(BuyUsedCarActivity.class, app.current().getClass());
        app.run("type #et_car_price 12.5; tap 发布二手车; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/usedCar/savePurchase").params.get("params"));
        assertEquals(31, sent.getIntValue("id")); // an update of request 31
        assertEquals("求购东风天龙", sent.getString("title"));
        assertEquals(2, sent.getIntValue("brandId"));
        assertEquals("12.5", sent.getBigDecimal("price").toPlainString());
        assertEquals(MyPublishActivity.class, app.current().getClass());
    }

    @Test
    public void newRequestNeedsPriceOrNegotiableThenTitle() {
        AppWalker.backend().clearRequests();
        UsedCarActivityTest.usedCars(data.getRoot());
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我要求购; wait 1; tap 发布二手车");
        assertEquals("请输入价格", String.valueOf(app.lastToast()));
        app.run("tap 面议; tap 发布二手车");
        assertEquals("请输入标题", String.valueOf(app.lastToast()));
        app.run("type #et_buy_title 求购; type #et_buy_time 3; type #et_mileage 20; tap 发布二手车");
        assertEquals("请选择交易地点", String.valueOf(app.lastToast()));
        assertEquals(null, AppWalker.backend().last("/usedCar/savePurchase"));
    }
}
