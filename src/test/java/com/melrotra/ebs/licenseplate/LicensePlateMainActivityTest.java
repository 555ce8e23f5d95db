/*
 * Orders plate and annual-exam services end to end: a logged-in user opens the 牌证 entry, picks
 * business options, sees the dealer price range, confirms the goods and creates an order.
 * toLicenseMain sets the four backend answers the order flow uses, logs in and opens the screen.
 * The tests then read the info object sent to /goodsInfo/confirm and the order sent to
 * /order/create, to see which flags and type the chosen options produced.
 */
package com.melrotra.ebs.licenseplate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Order a new-truck licence plate, and a truck annual exam, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class LicensePlateMainActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    static AppWalker toLicenseMain(File dir) {
        // The range 280.50~300.00 checked later is shown from minPrice and maxPrice here, with
        // both decimals kept. The row's shelvesId 66 must come back in the order's goods list.
        AppWalker.data(dir, "/goodsSearch/goods", "{\"minPrice\":280.50,\"maxPrice\":300.00,\"page\":{\"pageNo\":1,\"total\":1,\"rows\":"
                + "[{\"dealerId\":9,\"dealerName\":\"车管代办\",\"storeId\":4,\"shelvesId\":66,\"storeName\":\"城北店\",\"price\":300}]}}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"shelvesId\":66,\"dealerId\":9,\"dealerName\":\"车管代办\",\"annualPapersTotal\":300,\"totalPrice\":300,\"integral\":3,\"serviceContent\":\"代办上牌\"}");
        AppWalker.data(dir, "/order/create", "{\"orderId\":501}");
        AppWalker.data(dir, "/order/show/list", "{\"rows\":[]}");
        AppWalker app = AppWalker.login(dir, "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}");
        // Waits at most five more times, one step each, and stops as soon as the login screen has
        // given way.
        for (int i = 0; i < 5 && app.current() instanceof LoginActivity; i++) {
            app.run("wait 1"); // the first answer in a fresh JVM can come after login()'s own wait
        }
        return app.run("tap 牌证; tap 精确预算");
    }

    @Test
    public void newTruckPlateOrderIsCreated() {
        AppWalker app = toLicenseMain(data.getRoot());
        app.run("tap 行驶证; tap 确定");
        assertTrue(app.describe(), app.texts().contains("车管代办"));
        assertTrue(app.describe(), app.texts().contains("280.50~300.00元"));
        app.run("tap 购买");
        // The confirm request nests the chosen options in an info object inside the params JSON
        // string.
        JSONObject asked = JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params"));
        assertEquals(1, asked.getJSONObject("info").getIntValue("isAnnualPapers"));
        // The plate path sends type 106402; the exam path below sends 106401.
        assertEquals(106402, asked.getJSONObject("info").getIntValue("type"));
        app.run("tap 提交订单; tap #cb_agreemen; tap 提交");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        // Orders go in combinedOrders. The first entry's businessType is read with getString, so
        // it must be exactly "16".
        JSONObject item = sent.getJSONArray("combinedOrders").getJSONObject(0);
        assertEquals("16", item.getString("businessType"));
        assertEquals(9, sent.getIntValue("dealerId"));
    }

    @Test
    public void truckAnnualExamOrderIsCreated() {
        AppWalker app = toLicenseMain(data.getRoot());
        app.run("tap 车辆年审; tap 确定");
        // 确定 with only the top entry chosen and no business toasts 请选择业务.
        assertEquals("请选择业务", app.lastToast());
        app.run("tap 货车年审; tap 确定");
        assertTrue(app.describe(), app.texts().contains("280.50~300.00元"));
        // The collection answer is set only now, just before the collect tap that requests it.
        AppWalker.data(data.getRoot(), "/certificate/collection", "{\"id\":31}");
        app.run("tap #dccb_collection");
        JSONObject collected = JSON.parseObject(AppWalker.backend().last("/certificate/collection").params.get("params"));
        assertEquals(1, collected.getIntValue("isAnnualVerification"));
        // Only the key's presence is checked, not its value.
        assertTrue(collected.containsKey("isTestReportVerification"));
        app.run("tap 购买");
        JSONObject info = JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params")).getJSONObject("info");
        assertEquals(106401, info.getIntValue("type"));
        assertEquals(1, info.getIntValue("isAnnualPapers"));
        // Only 货车年审 was chosen, so road transport stays 0 while annual papers is 1.
        assertEquals(0, info.getIntValue("isRoadTransport"));
        app.run("tap 提交订单; tap #cb_agreemen; tap 提交");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        assertEquals(66, sent.getJSONArray("combinedOrders").getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getIntValue("shelvesId"));
    }

    @Test
    public void newTruckNeedsABusinessAndTheInvoiceAmount() {
        AppWalker app = toLicenseMain(data.getRoot());
        app.run("tap 购置税; tap 确定");
        assertEquals("请选择业务", app.lastToast());
        // The flags read below show the outcome of these taps: road transport 0 and test report 1.
        // With 购置税 chosen, 确定 also needs the invoice amount.
        app.run("tap 道路运输证; tap 道路运输证检测报告; tap 确定");
        assertEquals("请输入购车发票金额", app.lastToast());
        app.run("type #et_invoice_money 200000; tap 确定; tap 购买");
        JSONObject info = JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params")).getJSONObject("info");
        assertEquals(0, info.getIntValue("isRoadTransport"));
        assertEquals(1, info.getIntValue("isTestReport"));
        assertEquals(1, info.getIntValue("isPurchaseTax"));
        // The typed 200000 reaches billAmount as a number.
        assertEquals(200000, info.getIntValue("billAmount"));
    }
}
