/*
 * Robolectric tests publish used-car listings through the edit screens reached from 我的发布. They
 * also check the form's validation toasts in their order: price, then title, then trading place.
 * Backend answers are seeded in a temporary folder, and the params of the last /usedCar save
 * request are parsed to check what was sent. The member and listings come from
 * MyPublishActivityTest and UsedCarActivityTest helpers.
 */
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
import static org.junit.Assert.assertTrue;

/** Publish a purchase request or a car for sale (here: edit one of mine, the sale with a new photo, and publish it again); the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class BuyUsedCarActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void editedPurchaseRequestIsPublished() {
        // One open purchase request, id 31, listed under my publications.
        MyPublishActivityTest.myPurchase(data.getRoot(), "1");
        // The detail that fills the edit form, including brandId 2 and price 10.
        AppWalker.data(data.getRoot(), "/usedCar/purchaseDetail", "{\"id\":31,\"title\":\"求购东风天龙\",\"price\":10,\"purchaseTime\":\"3\","
                + "\"mileage\":\"20\",\"tradingPlace\":\"浙江省杭州市\",\"brandId\":2,\"brandName\":\"东风\",\"typeId\":8,\"categoryId\":5,"
                + "\"desc\":\"要国五排放的牵引车，车况好\",\"contact\":\"王五\",\"telphone\":\"13912345670\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1; tap 编辑; wait 1");
        assertEquals(BuyUsedCarActivity.class, app.current().getClass());
        // The new price 12.5 replaces the loaded 10.
        app.run("type #et_car_price 12.5");
        ((android.widget.EditText) app.find("#et_car_price")).getText().append("万"); // typed: digits only
        app.run("tap 发布二手车; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/usedCar/savePurchase").params.get("params"));
        assertEquals(31, sent.getIntValue("id")); // an update of request 31
        assertEquals("求购东风天龙", sent.getString("title"));
        assertEquals(2, sent.getIntValue("brandId"));
        // The appended 万 must be dropped, so the price is sent as 12.5; toPlainString keeps the
        // comparison free of exponent notation.
        assertEquals("12.5", sent.getBigDecimal("price").toPlainString());
        // After publishing, the app returns to my publications.
        assertEquals(MyPublishActivity.class, app.current().getClass());
    }

    @Test
    public void editedSaleWithANewPhotoIsPublished() {
        UsedCarActivityTest.usedCars(data.getRoot());
        // infoType "0" marks this row as a sale, while the purchase rows use "1".
        AppWalker.data(data.getRoot(), "/usedCars/myUsedCar", "{\"totalPage\":1,\"rows\":[{\"id\":32,\"title\":\"东风天龙2015款\",\"price\":\"18\","
                + "\"publishTime\":1796083200000,\"infoType\":\"0\",\"registerTime\":1420070400000,\"mileage\":\"30\",\"desc\":\"车况好\",\"adminState\":\"1\",\"cusState\":\"1\"}]}");
        // A sale detail with every form field filled and one existing photo URL.
        AppWalker.data(data.getRoot(), "/usedCar/sellDetail", "{\"title\":\"东风天龙2015款\",\"price\":18,\"registerTime\":1420070400000,"
                + "\"registerPlace\":\"杭州市\",\"tradingPlace\":\"浙江省杭州市\",\"mileage\":\"30\",\"brandId\":2,\"brandName\":\"东风\","
                + "\"seriesId\":4,\"seriesName\":\"天龙\",\"typeId\":8,\"typeName\":\"牵引车\",\"categoryId\":5,\"categoryName\":\"重卡\","
                + "\"engineBrand\":\"东风康明斯\",\"emissionStandard\":\"国五\",\"maxHorsepower\":\"420\",\"gear\":\"12\",\"boxLength\":\"9.6\","
                + "\"desc\":\"一手车，按时保养，车况很好\",\"contact\":\"王五\",\"telphone\":\"13912345670\",\"subordinateType\":\"0\","
                + "\"fileTransfer\":\"1\",\"picUrlList\":[\"http://127.0.0.1/car1.jpg\"]}");
        // The upload token answer used when the new photo is uploaded.
        AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1; tap 编辑; wait 1");
        // Sale-only fields must be shown, which means the sale form opened rather than the
        // purchase form.
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("上牌时间", "上牌地点", "交易地点", "车系", "个人")));
        ((android.widget.EditText) app.find("#et_car_price")).getText().append("万"); // typed: the price takes digits only
        // the listing's photo is replaced by a new one
        app.run("tap #iv_car_icon; tap #iv_addimage; tap 删除图片; tap #iv_addimage; tap 拍照; photo src/test/resources/photo.jpg;"
                + "tap #btn_save; back; tap #btn_pub_usedcar; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/usedCar/saveSell").params.get("params"));
        assertEquals("东风天龙2015款", sent.getString("title"));
        assertEquals("18", sent.getBigDecimal("price").toPlainString());
        // The old photo was deleted and one new one added, so exactly one photo is saved, with the
        // bucket taken from the upload.
        assertEquals(1, sent.getJSONArray("picSaveList").size());
        assertEquals("test-bucket", sent.getJSONArray("picSaveList").getJSONObject(0).getString("bucket"));
        assertEquals(MyPublishActivity.class, app.current().getClass());
    }

    @Test
    public void salePriceOfALoneDecimalPointAsksForThePrice() {
        UsedCarActivityTest.usedCars(data.getRoot());
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我要卖车; wait 1; type #et_car_price .; tap #btn_pub_usedcar");
        assertEquals("请输入价格", String.valueOf(app.lastToast()));
        // The sale form stays open after the rejection.
        assertEquals(SaleUsedCarActivity.class, app.current().getClass());
    }

    @Test
    public void newRequestNeedsPriceOrNegotiableThenTitle() {
        // Cleared first, so the final null check proves that none of these attempts reached the
        // backend.
        AppWalker.backend().clearRequests();
        UsedCarActivityTest.usedCars(data.getRoot());
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我要求购; wait 1; tap 发布二手车");
        assertEquals("请输入价格", String.valueOf(app.lastToast()));
        // 面议 (negotiable) satisfies the price check even though no price was typed.
        app.run("tap 面议; tap 发布二手车");
        assertEquals("请输入标题", String.valueOf(app.lastToast()));
        app.run("type #et_buy_title 求购; type #et_buy_time 3; type #et_mileage 20; tap 发布二手车");
        assertEquals("请选择交易地点", String.valueOf(app.lastToast()));
        // Every attempt stopped at validation.
        assertEquals(null, AppWalker.backend().last("/usedCar/savePurchase"));
    }

    @Test
    public void priceOfALoneDecimalPointAsksForThePrice() {
        UsedCarActivityTest.usedCars(data.getRoot());
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER)
                .run("wait 1; tap 首页; tap 二手车; tap 我要求购; wait 1; type #et_car_price .; tap 发布二手车");
        assertEquals("请输入价格", String.valueOf(app.lastToast()));
        // The purchase form rejects a lone "." the same way and stays open.
        assertEquals(BuyUsedCarActivity.class, app.current().getClass());
    }
}
