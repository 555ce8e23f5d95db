/*
 * Follows a purchase from a truck's detail through information confirmation, the order agreement
 * and order creation to the payment screen, reusing CarDetailsActivityTest.truckData for the
 * detail screen's answers. MEMBER is formatted with the real-certification flag: with 1 the
 * purchase goes ahead, with 0 the member is sent to verification first. The last test replaces the
 * dealer row with one out of stock and checks that the submit button is disabled.
 */
package com.melrotra.ebs.car;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.personal.auth.VerifiedActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Buy a truck: confirm the information, place the order, then go to payment. */
@RunWith(RobolectricTestRunner.class)
public class InfoConfirmActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * %d is the isRealCertification flag, filled in per test.
     */
    private static final String MEMBER = "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":%d}";
    /**
     * Shared script for a logged-in start: after the wait it goes home, opens the truck tab and
     * the in-stock list, and taps the listed truck.
     */
    private static final String TO_DETAIL = "wait 1; tap 首页; tap 卡车; tap 现车; tap 解放J6P 牵引车";

    @Test
    public void orderIsPlacedAndPaymentOpens() {
        CarDetailsActivityTest.truckData(data.getRoot());
        AppWalker.data(data.getRoot(), "/goodsInfo/confirm", "{\"deposit\":5000,\"integral\":36,\"price\":360000,\"deliveryTime\":\"3天内\"}");
        AppWalker.data(data.getRoot(), "/order/create", "{\"orderId\":\"O1001\",\"payOrderId\":\"P2001\"}");
        AppWalker app = AppWalker.login(data.getRoot(), String.format(MEMBER, 1)).run(TO_DETAIL + "; tap 购买");
        assertEquals(InfoConfirmActivity.class, app.current().getClass());
        // The deposit 5000 and price 360000 from the confirm answer are shown as currency with two
        // decimals, beside the delivery time and dealer name.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("￥5000.00", "3天内", "北京重卡销售", "￥360000.00")));
        // skuId 301 comes from the dealer row in truckData, proving that confirmation asks about
        // the offer that was tapped.
        assertEquals(301, JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params")).getIntValue("skuId"));

        app.run("tap 提交订单; tap #btn_orderconfirm");
        // nothing is ordered until the agreement is accepted
        assertEquals(OrderConfirmActivity.class, app.current().getClass());
        app.run("tap 同意; tap #btn_orderconfirm");
        // The order payload ties back to truckData's row: dealerId 5, storeId 9 under
        // combinedOrders, skuId 301 sent as a string inside goodsList, and the total 360000.
        JSONObject order = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        assertEquals(5, order.getIntValue("dealerId"));
        assertEquals(360000, order.getIntValue("totalPrice"));
        JSONObject shop = order.getJSONArray("combinedOrders").getJSONObject(0);
        assertEquals(9, shop.getIntValue("storeId"));
        assertEquals("301", shop.getJSONArray("goodsList").getJSONObject(0).getString("skuId"));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("下单成功"));
    }

    @Test
    public void unverifiedMemberIsSentToVerification() {
        CarDetailsActivityTest.truckData(data.getRoot());
        AppWalker app = AppWalker.login(data.getRoot(), String.format(MEMBER, 0)).run(TO_DETAIL + "; tap 购买");
        assertEquals(VerifiedActivity.class, app.current().getClass());
    }

    @Test
    public void noStockNoOrder() {
        CarDetailsActivityTest.truckData(data.getRoot());
        // stock 0 on the only dealer row is the case under test; the other fields just let the
        // detail and confirm screens load.
        AppWalker.data(data.getRoot(), "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"pageNo\":1,\"total\":1,\"rows\":["
                + "{\"dealerId\":5,\"dealerName\":\"北京重卡销售\",\"storeId\":9,\"skuId\":301,\"price\":360000,\"stock\":0}]}}");
        AppWalker.data(data.getRoot(), "/goodsInfo/confirm", "{\"deposit\":5000,\"integral\":0,\"price\":360000}");
        AppWalker app = AppWalker.login(data.getRoot(), String.format(MEMBER, 1)).run(TO_DETAIL + "; tap 购买");
        assertFalse(app.find("提交订单").isEnabled());
    }
}
