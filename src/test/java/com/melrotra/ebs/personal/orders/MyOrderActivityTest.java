/*
 * Walks the order screens from the personal tab: the list filtered by status tabs, its empty,
 * failed and expired-login states, an order's detail, confirming receipt, the insurance form and
 * cancelling. orders() and login() set up the member and list answers and are public static so
 * they can be called from elsewhere. ORDER is a template whose %d takes the order state. Tests
 * read the JSON params recorded for each request and check the screen where the walk ends.
 */
package com.melrotra.ebs.personal.orders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.UserCacheShared;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** My orders by status, an order's detail, cancelling an order. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {
    /**
     * Member JSON used both at login and as the personal-centre answer in orders().
     */
    public static final String MEMBER = "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\",\"payPasswd\":\"x\",\"isRealCertification\":1,\"accountBalance\":500}";
    /**
     * String.format fills orderState. The rest is one goods line whose orderDesc, 刹车片, is the text
     * tests tap to open the detail.
     */
    public static final String ORDER = "{\"id\":1,\"orderId\":\"D1001\",\"dealerName\":\"华通配件\",\"serviceType\":12,\"orderState\":%d,"
            + "\"goodsTotalAmount\":1,\"orderAmount\":300,\"depositTotal\":300,\"hasPayAmount\":0,\"goodsPayTotalAmount\":300,"
            + "\"orderGoodsDto\":[{\"goodsId\":11,\"skuId\":12,\"orderDesc\":\"刹车片\",\"number\":2,\"totalPrice\":300,\"deposit\":300,\"hasPayAmount\":0}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Logs in with orders of the given state in the list and opens the personal tab. */
    public static AppWalker orders(File dir, String orders) {
        AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", MEMBER);
        // The list answer wraps the given entries in a single page; an empty string gives an empty
        // rows array.
        AppWalker.data(dir, "/order/show/list", "{\"totalPage\":1,\"rows\":[" + orders + "]}");
        // The trailing wait gives the personal tab time to load after login.
        return login(dir, MEMBER).run("tap 我的; wait 1");
    }

    /** AppWalker.login with no requests kept from earlier tests, waiting (bounded) for a slow first answer on a loaded machine. */
    public static AppWalker login(File dir, String member) {
        // Cleared before logging in so last() sees only requests from this walk.
        AppWalker.backend().clearRequests();
        AppWalker app = AppWalker.login(dir, member);
        // Waits at most ten times while still on LoginActivity. After that the walker is returned
        // wherever it stands, and the caller's own assertions report the failure.
        for (int i = 0; i < 10 && app.current() instanceof com.melrotra.ebs.login.LoginActivity; i++) {
            app.run("wait 1");
        }
        return app;
    }

    @Test
    public void waitingPayTabAsksForItsState() {
        // #rl_obligation opens the list on one status; the state it asks for is checked as a
        // string.
        AppWalker app = orders(data.getRoot(), String.format(ORDER, 103601)).run("tap #rl_obligation; wait 1");
        assertEquals(MyOrderActivity.class, app.current().getClass());
        assertEquals("103601", JSON.parseObject(AppWalker.backend().last("/order/show/list").params.get("params")).getString("orderState"));
        assertTrue(app.texts().contains("华通配件"));
        assertTrue(app.texts().contains("去支付"));
    }

    @Test
    public void emptyListAndFailedListShowTheirMessages() {
        File dir = data.getRoot();
        AppWalker app = orders(dir, "").run("tap #rl_send; wait 1");
        assertTrue(app.describe(), app.texts().contains("暂无待发货订单"));
        // Replacing the list answer with an error envelope makes the next load fail. Going back
        // and reopening through #line_order triggers that load, which must offer 重试.
        AppWalker.data(dir, "/order/show/list", "{\"response_status\":500,\"result_info\":\"服务器忙\",\"data\":\"\"}");
        app.run("back; tap #line_order; wait 1");
        assertTrue(app.describe(), app.texts().contains("重试"));
    }

    @Test
    public void expiredLoginLogsOutAndClosesOrders() {
        File dir = data.getRoot();
        AppWalker app = orders(dir, "");
        // The envelope with status 2001 is the case asserted to end the session: the cache reports
        // logged out and the order screen does not stay open.
        AppWalker.data(dir, "/order/show/list", "{\"response_status\":2001,\"result_info\":\"登录失效\",\"data\":\"\"}");
        app.run("tap #line_order; wait 1");
        assertFalse(UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
        assertFalse(app.current() instanceof MyOrderActivity);
    }

    @Test
    public void orderDetailShowsStoreAndOrderNumber() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"D1001\",\"orderState\":103601,\"storeName\":\"华通配件城店\","
                + "\"storeAddress\":\"郑州市中原路8号\",\"autoReceiveTime\":0,\"ordersTime\":1700000000000,\"hasPayAmount\":0,\"hasPayDeposit\":100}");
        // #line_order opens the full list; tapping the goods name then opens that order's detail,
        // which asks for it by orderId.
        AppWalker app = orders(dir, String.format(ORDER, 103601)).run("tap #line_order; wait 1; tap 刹车片; wait 1");
        assertEquals(OrderDetailActivity.class, app.current().getClass());
        assertEquals("D1001", JSON.parseObject(AppWalker.backend().last("/order/show/detail").params.get("params")).getString("orderId"));
        assertTrue(app.texts().contains("华通配件城店"));
        // hasPayDeposit 100 appears formatted with two decimals as 100.00元.
        assertTrue(app.texts().contains("100.00元"));
    }

    @Test
    public void receiveGoodsFromTheDetailConfirmsReceipt() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"D1001\",\"orderState\":103603,\"autoReceiveTime\":0}");
        // The list and detail agree on state 103603 for this walk, and confirmInfo is registered
        // before the walk reaches FirmOrderActivity.
        AppWalker.data(dir, "/order/show/confirmInfo", "{\"serviceType\":12,\"generatingIntegralTotal\":3}");
        AppWalker app = orders(dir, String.format(ORDER, 103603)).run("tap #line_order; wait 1; tap 刹车片; wait 1; tap 收货商品; wait 1");
        assertEquals(FirmOrderActivity.class, app.current().getClass());
        app.run("tap #btn_sure; wait 1");
        assertEquals("D1001", JSON.parseObject(AppWalker.backend().last("/order/confirmReceive").params.get("params")).getString("orderId"));
        // After receipt is confirmed, the walk lands back on the order list.
        assertEquals(MyOrderActivity.class, app.current().getClass());
    }

    @Test
    public void insuranceOrderFormSendsTheEnteredPhone() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/order/show/detail", "{\"shelvesId\":\"5\",\"skuId\":\"22\",\"orderAmount\":3000,\"insuranceDate\":1700000000000,\"items\":[]}");
        // This order uses serviceType 17 instead of ORDER's 12; tapping its goods name, 交强险, leads
        // to the insurance form filled in below.
        String order = "{\"orderId\":\"B2001\",\"dealerName\":\"平安保险代理\",\"serviceType\":17,\"orderState\":103602,\"orderAmount\":3000,"
                + "\"surplusAmount\":2500,\"goodsPayTotalAmount\":3000,\"orderGoodsDto\":[{\"skuId\":22,\"orderDesc\":\"交强险\",\"number\":1,\"totalPrice\":3000}]}";
        orders(dir, order).run("tap #line_order; wait 1; tap 交强险; wait 1; type #et_beinsuranceperson 王大力; type #et_beinsurancepersoncardid 410102198001011234;"
                + "type #et_benefitperson 王大力; type #et_benefitpersoncardid 410102198001011234; type #et_cartype 牵引车; type #et_phone 13912345678;"
                + "type #et_receiveraddress 郑州市中原路9号; tap 确认支付; wait 1");
        // Only the phone in the nested insuranceSkuDto object of the pay request is checked.
        JSONObject sku = JSON.parseObject(AppWalker.backend().last("/orderDetail/gotopay").params.get("params")).getJSONObject("insuranceSkuDto");
        assertEquals("13912345678", sku.getString("phone"));
    }

    @Test
    public void cancelSendsReasonAndMarksOrderCancelled() {
        // Pressing 确定 before choosing a reason stays on CancelOrderActivity and prompts for one.
        AppWalker app = orders(data.getRoot(), String.format(ORDER, 103601)).run("tap #line_order; wait 1; tap 取消订单; tap 确定; wait 1");
        assertEquals(CancelOrderActivity.class, app.current().getClass());
        assertEquals("请输入取消原因", String.valueOf(app.lastToast()));
        app.run("tap 车辆参数选错了; tap 确定; wait 1");
        // The chosen preset reason is sent as cancelReason, after which the list shows the order
        // as 已取消.
        assertEquals("车辆参数选错了", JSON.parseObject(AppWalker.backend().last("/order/cancel").params.get("params")).getString("cancelReason"));
        assertEquals(MyOrderActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("已取消"));
    }
}
