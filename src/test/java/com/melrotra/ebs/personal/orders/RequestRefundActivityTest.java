/*
 * Exercises the refund form and the after-sale list. The form is started with an intent whose
 * "bundle" extra holds the order and its first goods line, then filled by AppWalker scripts. Each
 * check reads the last request recorded for an endpoint, where null means the form stopped before
 * sending. The list tests seed /afterSales/afterSales and related endpoints in the temporary
 * folder before opening the list from the personal centre. They then replace a seeded answer
 * between steps to model a failed page or an application being edited.
 */
package com.melrotra.ebs.personal.orders;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.bean.order.OrderAllGoodsDetailBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Request a refund for an order's goods (the order screens' after-sale button is kept hidden by the
 * adapter, so the form is started by explicit intent with the order) and follow it in the after-sale list.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestRefundActivityTest {
    /**
     * Each test gets a fresh folder, so the answers written with AppWalker.data do not carry over
     * into the next test.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void refundIsCappedByDepositThenSent() {
        MyOrderActivityTest.orders(data.getRoot(), "");
        // The fixture is parsed into the bean, so the form receives the same order the list tests
        // show.
        OrderAllBean order = JSON.parseObject(String.format(MyOrderActivityTest.ORDER, 103604), OrderAllBean.class);
        Bundle bundle = new Bundle();
        // The form reads the order under the bean's full class name and the goods line under
        // "OrderAllGoodsDetailBean"; here the goods line is the order's first.
        bundle.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", order);
        bundle.putSerializable("OrderAllGoodsDetailBean", order.getOrderGoodsDto().get(0));
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), RequestRefundActivity.class)
                .putExtra("bundle", bundle)).run("type #et_orderprice 300.01; tap 提交; wait 1");
        assertEquals("最多可退300元", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/afterSales/applyInfo"));

        // 200 lies under the cap, and 同时退货 is sent as isReturnGoods 1 together with the goods
        // line's skuId 12.
        app.run("type #et_orderprice 200; type #et_backmoney_reason 不想要了; tap 同时退货; tap 提交; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/afterSales/applyInfo").params.get("params"));
        assertEquals(200, sent.getIntValue("returnDeposit"));
        assertEquals(1, sent.getIntValue("isReturnGoods"));
        assertEquals(12L, sent.getLongValue("skuId"));
        assertEquals(AfterSaleSuccessActivity.class, app.current().getClass());
    }

    @Test
    public void complaintOnlyOrderSendsComplaint() {
        MyOrderActivityTest.orders(data.getRoot(), "");
        OrderAllBean order = JSON.parseObject(String.format(MyOrderActivityTest.ORDER, 103604), OrderAllBean.class);
        // With returnState set to 1, the form takes only a complaint reason and sends
        // afterSalesType 2, with the reason as returnReasons.
        order.setReturnState(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.order.OrderAllBean", order);
        bundle.putSerializable("OrderAllGoodsDetailBean", order.getOrderGoodsDto().get(0));
        AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), RequestRefundActivity.class)
                .putExtra("bundle", bundle)).run("type #et_complaint_reason 配件有假; tap 提交; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/afterSales/applyInfo").params.get("params"));
        assertEquals(2, sent.getIntValue("afterSalesType"));
        assertEquals("配件有假", sent.getString("returnReasons"));
    }

    @Test
    public void afterSaleListFromPersonalCentre() {
        // Two rows on a single page (totalPage 1), both in handleState 105602. Counting 刹车片
        // exactly once shows that each application is drawn only once.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":2,\"totalPage\":1,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"dealerName\":\"华通配件\",\"goodsName\":\"刹车片\",\"handleState\":105602,\"goodsAmount\":300,\"returnAmount\":200},"
                + "{\"afterSalesId\":\"A2\",\"dealerName\":\"华通配件\",\"goodsName\":\"机油滤芯\",\"handleState\":105602,\"goodsAmount\":80,\"returnAmount\":50}]}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), "").run("tap #rl_refund; wait 1");
        assertEquals(AfterSaleListActivity.class, app.current().getClass());
        assertEquals(app.describe(), 1, java.util.Collections.frequency(app.texts(), "刹车片")); // each application once
        assertTrue(app.describe(), app.texts().contains("机油滤芯"));
        // 撤销 on the detail sends the cancel request with that row's afterSalesId A1, and
        // afterwards no 更新 text is on screen.
        app.run("tap 刹车片; wait 1; tap 撤销; wait 1");
        assertEquals("A1", JSON.parseObject(AppWalker.backend().last("/afterSales/cancelApply").params.get("params")).getString("afterSalesId"));
        assertFalse(app.describe(), app.texts().contains("更新"));
    }

    @Test
    public void afterSaleListPulledUpLoadsTheNextPageAgainAfterAFailure() {
        // The first page reports two pages but carries only A1, which leaves a second page for the
        // pull-up to ask for.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":2,\"totalPage\":2,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"dealerName\":\"华通配件\",\"goodsName\":\"刹车片\",\"handleState\":105602,\"goodsAmount\":300,\"returnAmount\":200}]}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), "").run("tap #rl_refund; wait 1");
        // The next answer is an error body with response_status 500, so the first pull-up fails.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        ((AfterSaleListActivity) app.current()).onPullUpToRefresh(null);
        app.run("wait 1");
        // The retry answer carries A2. The last request must still ask for page 2, which shows the
        // failed load did not move the page on, and both rows end up listed.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":2,\"totalPage\":2,\"rows\":[{\"afterSalesId\":\"A2\","
                + "\"dealerName\":\"华通配件\",\"goodsName\":\"机油滤芯\",\"handleState\":105602,\"goodsAmount\":80,\"returnAmount\":50}]}");
        ((AfterSaleListActivity) app.current()).onPullUpToRefresh(null);
        app.run("wait 2");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/afterSales/afterSales").params.get("params")).getIntValue("page"));
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("刹车片", "机油滤芯")));
    }

    @Test
    public void editedApplicationIsCappedByItsDeposit() {
        // A row in handleState 105601 offers 更新, which loads /afterSales/info. Its deposit of 100
        // becomes the cap, not the earlier returnDeposit of 80.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":1,\"totalPage\":1,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"goodsName\":\"刹车片\",\"handleState\":105601}]}");
        AppWalker.data(data.getRoot(), "/afterSales/info", "{\"afterSalesType\":1,\"orderId\":\"D1001\",\"deposit\":100,\"returnDeposit\":80,\"vouchers\":[]}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), "").run("tap #rl_refund; wait 1; tap 刹车片; wait 1; tap 更新; wait 1");
        // 100.01 is one cent over the deposit of 100, so the toast names 100.
        app.run("type #et_orderprice 100.01; tap 提交; wait 1");
        assertEquals("最多可退100元", String.valueOf(app.lastToast()));
    }

    @Test
    public void editedApplicationWithoutPaymentAmountIsSent() {
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":1,\"totalPage\":1,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"goodsName\":\"刹车片\",\"handleState\":105601}]}");
        AppWalker.data(data.getRoot(), "/afterSales/info", "{\"afterSalesType\":1,\"orderId\":\"D1001\",\"deposit\":100,\"returnDeposit\":80,\"vouchers\":[]}");
        // 90 lies under the deposit of 100, so it is sent as the new returnDeposit in place of 80,
        // with the application's id A1 in the same request.
        MyOrderActivityTest.orders(data.getRoot(), "").run("tap #rl_refund; wait 1; tap 刹车片; wait 1; tap 更新; type #et_orderprice 90; tap 提交; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/afterSales/applyInfo").params.get("params"));
        assertEquals(90, sent.getIntValue("returnDeposit"));
        assertEquals("A1", sent.getString("id"));
    }

    @Test
    public void editedApplicationSendsItsVoucherAndTheAddedPhoto() throws Exception {
        File dir = data.getRoot();
        // The voucher image is copied into pic/ under the data folder, and the info answer points
        // at it through the backend's url, so the edit screen loads it as an existing voucher.
        new File(dir, "pic").mkdirs();
        Files.copy(new File("src/test/resources/photo.jpg").toPath(), new File(dir, "pic/v1.jpg").toPath());
        AppWalker.data(dir, "/afterSales/afterSales", "{\"total\":1,\"totalPage\":1,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"goodsName\":\"刹车片\",\"handleState\":105601}]}");
        AppWalker.data(dir, "/afterSales/info", "{\"afterSalesType\":1,\"orderId\":\"D1001\",\"deposit\":100,\"returnDeposit\":80,"
                + "\"vouchers\":[\"" + AppWalker.backend().url() + "/pic/v1.jpg\"]}");
        // The /token answer supplies the upload token that the added photo is sent with.
        AppWalker.data(dir, "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        MyOrderActivityTest.orders(dir, "").run("tap #rl_refund; wait 1; tap 刹车片; wait 1; tap 更新; wait 2;"
                + "tap #iv_add_image; tap 本地相册; photo src/test/resources/photo.jpg; tap 保存; tap 提交; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/afterSales/applyInfo").params.get("params"));
        // Two files: the one voucher already on the application plus the photo picked from the
        // album.
        assertEquals(2, sent.getJSONArray("files").size());
    }

    @Test
    public void platformInterventionWithNoProgressYet() {
        // handleState 105605 with an empty /afterSalesHis/detail list gives a detail with no
        // progress entries. 申请平台介入 must still post A1 and show its toast.
        AppWalker.data(data.getRoot(), "/afterSales/afterSales", "{\"total\":1,\"totalPage\":1,\"rows\":[{\"afterSalesId\":\"A1\","
                + "\"goodsName\":\"刹车片\",\"handleState\":105605}]}");
        AppWalker.data(data.getRoot(), "/afterSalesHis/detail", "[]");
        AppWalker.data(data.getRoot(), "/afterSales/platformIntervene", "{\"afterSalesId\":\"A1\"}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), "").run("tap #rl_refund; wait 1; tap 刹车片; wait 1; tap 申请平台介入; wait 1");
        assertEquals("A1", JSON.parseObject(AppWalker.backend().last("/afterSales/platformIntervene").params.get("params")).getString("afterSalesId"));
        assertEquals("已申请平台介入", String.valueOf(app.lastToast()));
    }
}
