package com.melrotra.ebs.attach;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.pay.PayGoodsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply for attach (挂靠) to a company, from the home grid to the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class AttachedMainActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void attachFromHomeToOrder() {
        File dir = data.getRoot();
        // The answers are written before DealerWalk.login starts the app, so every request of the
        // walk finds its path.
        AppWalker.data(dir, "/dealer/search", "{\"pageNo\":1,\"rows\":[]}");
        AppWalker.data(dir, "/subordinateCommon/supportTruckTypesAndFreightTypes", "{\"truckTypes\":[{\"id\":10,\"name\":\"牵引车\"}]}");
        AppWalker.data(dir, "/goodsSearch/subordinateClassify", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"shelvesId\":601,"
                + "\"goodsDesc\":\"牵引车挂靠\",\"dealerCount\":1,\"minPrice\":5000.00,\"maxPrice\":8000.00}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,\"skuId\":555,"
                + "\"storeId\":5,\"dealerName\":\"鸿运卡车行\",\"storeName\":\"岳麓门店\",\"price\":6000.00,\"margin\":600.00}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"storeName\":\"岳麓门店\",\"fee\":6000.00,\"margin\":600.00,"
                + "\"price\":6000.00,\"depositRate\":0.1,\"shelvesId\":601,\"dealerId\":42}");
        AppWalker.data(dir, "/order/create", "{\"payOrderId\":\"9001\",\"orderId\":\"8001\"}");
        AppWalker app = DealerWalk.login(dir).run("tap 挂靠; tap 精确预算");
        assertEquals(AttachedMainActivity.class, app.current().getClass());
        app.run("tap 牵引车挂靠; tap 购买");
        assertEquals(AttachInfoConfirmActivity.class, app.current().getClass());
        // The confirm answer has a fee of 6000.00 and a margin of 600.00, so the total shown is
        // 6000 + 600 = ￥6600.00.
        assertTrue(app.texts().contains("￥6600.00"));
        // The skuId 555 picked from the /goodsSearch/goods row must come back in the confirm
        // request.
        assertEquals(555, JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params")).getIntValue("skuId"));

        app.run("tap #btn_submitorder; tap 同意; tap #btn_sure");
        assertEquals(PayGoodsActivity.class, app.current().getClass());
        // The order request carries dealer 42 at its top level and the sku, now as the string
        // "555", inside its first combined order.
        JSONObject order = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        assertEquals(42, order.getIntValue("dealerId"));
        JSONObject goods = order.getJSONArray("combinedOrders").getJSONObject(0);
        assertEquals("14", goods.getString("businessType"));
        assertEquals("555", goods.getJSONArray("goodsList").getJSONObject(0).getString("skuId"));
    }
}
