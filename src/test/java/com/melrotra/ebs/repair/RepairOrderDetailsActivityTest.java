/*
 * Opens the repair order detail with a bean bundle, the way the order list does, and follows its
 * links. These cover repair items and their go-out track, pictures, the fault report, goods
 * receipt, paying with a subsidy and points, and an expired login. Each screen reads an answer
 * seeded in the temporary folder. The checks read orderId or skuId from the request sent, so the
 * detail's skuId 12 can be seen carried into the follow-up calls. Recorded requests are cleared
 * before each test.
 */
package com.melrotra.ebs.repair;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.order.OrderAllBean;
import com.melrotra.ebs.personal.Members;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Follow a repair order (detail, items and progress track, pictures, expense account), opened as the order list opens it. */
@RunWith(RobolectricTestRunner.class)
public class RepairOrderDetailsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void forgetEarlierRequests() {
        // Clearing here makes last() see only this test's requests.
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    @Test
    public void repairOrderDetailsItemsTrackPicturesAndAccount() {
        File dir = data.getRoot();
        // The detail answer carries skuId 12, which the items and pictures screens must send.
        // hasPayDeposit 0 keeps the earned points (getIntegral 2) off the screen.
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"R100\",\"skuId\":12,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\","
                + "\"serviceWay\":\"106700\",\"name\":\"王师傅\",\"phone\":\"13912345678\",\"orderAmount\":230.00,\"hasPayDeposit\":0,\"getIntegral\":2,"
                + "\"troubleDesc\":\"左前轮漏气\",\"items\":[\"更换轮胎\"],\"pics\":[]}");
        // goOutAmount with fees and two location points gives the items screen a go-out section,
        // and its #wx_gpspath opens TrackActivity.
        AppWalker.data(dir, "/repair/repairItems", "{\"totalAmount\":260.00,\"threeGuaranteesAmount\":0.00,\"rescueFee\":0.00,\"otherFee\":0.00,"
                + "\"goOutAmount\":{\"goOutTotalPrice\":30.00,\"trafficFee\":20.00,\"personnelSubsidies\":10.00,\"locations\":[{\"latitude\":30.66,\"longitude\":104.06},{\"latitude\":30.67,\"longitude\":104.07}]},"
                + "\"repair\":[{\"id\":1,\"itemName\":\"更换轮胎\",\"hoursTotal\":200.00,\"repairItemTotal\":200.00,\"repairPartTotal\":30.00,\"repairParts\":[]}]}");
        AppWalker.data(dir, "/repairPic/pics", "{\"scenePics\":[\"http://127.0.0.1/a.jpg\"],\"groupPhotoPics\":[],\"partPics\":[],\"contrastPics\":[]}");
        RepairSeleProjectActivityTest.loggedIn(dir);
        OrderAllBean order = new OrderAllBean();
        order.setOrderId("R100");
        // State 103602 is not the one that offers 收货商品; the receipt test below uses 103603.
        order.setOrderState(103602);
        AppWalker app = open(order);
        // The detail is requested with the order id from the bean, so R100 must appear in the sent
        // params.
        assertEquals("R100", JSON.parseObject(AppWalker.backend().last("/order/show/detail").params.get("params")).getString("orderId"));
        assertTrue(app.describe(), app.texts().contains("川A12345") && app.texts().contains("王师傅"));
        assertFalse(app.texts().contains("收货商品")); // only an order awaiting receipt offers it
        assertFalse(app.describe(), app.texts().contains("2")); // the points it earns show once a deposit is paid
        app.run("tap #ll_repair_info");
        assertEquals(12, JSON.parseObject(AppWalker.backend().last("/repair/repairItems").params.get("params")).getIntValue("skuId"));
        assertTrue(app.describe(), app.texts().contains("更换轮胎"));
        app.run("tap #wx_gpspath");
        assertEquals(app.describe(), TrackActivity.class, app.current().getClass());
        // Two backs leave the track and then the items screen, returning to the detail before the
        // pictures link.
        app.run("back; back; tap #ll_repair_pic");
        assertEquals(RepairPictureActivity.class, app.current().getClass());
        assertEquals(12, JSON.parseObject(AppWalker.backend().last("/repairPic/pics").params.get("params")).getIntValue("skuId"));
        app.run("back; tap #ll_repair_report_info");
        assertTrue(app.describe(), app.texts().contains("左前轮漏气"));
    }

    @Test
    public void repairItemsWithoutGoOutFeesHideTheTrackLink() {
        File dir = data.getRoot();
        // Neither answer has a goOutAmount, so the items screen hides its go-out section and the
        // 轨迹查看 link with it.
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"R100\",\"skuId\":12,\"brandName\":\"解放J6\",\"serviceWay\":\"106700\",\"orderAmount\":200.00}");
        AppWalker.data(dir, "/repair/repairItems", "{\"totalAmount\":200.00,\"threeGuaranteesAmount\":0.00,\"rescueFee\":0.00,\"otherFee\":0.00,"
                + "\"repair\":[{\"id\":1,\"itemName\":\"更换轮胎\",\"repairItemTotal\":200.00,\"repairPartTotal\":0.00,\"repairParts\":[]}]}");
        RepairSeleProjectActivityTest.loggedIn(dir);
        OrderAllBean order = new OrderAllBean();
        order.setOrderId("R100");
        AppWalker app = open(order);
        app.run("tap #ll_repair_info");
        assertTrue(app.describe(), app.texts().contains("更换轮胎"));
        assertFalse(app.describe(), app.texts().contains("轨迹查看")); // its go-out section is hidden: no fees to track
    }

    @Test
    public void anOrderAwaitingReceiptOffersToReceiveTheGoods() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"R101\",\"skuId\":12,\"brandName\":\"解放J6\",\"serviceWay\":\"106700\",\"orderAmount\":230.00}");
        AppWalker.data(dir, "/order/show/confirmInfo", "{\"serviceType\":13,\"generatingIntegralTotal\":2,\"vins\":[]}");
        RepairSeleProjectActivityTest.loggedIn(dir);
        OrderAllBean order = new OrderAllBean();
        order.setOrderId("R101");
        // Only 103603 among the states used here shows 收货商品. Tapping it opens FirmOrderActivity,
        // which requests the confirm info for R101.
        order.setOrderState(103603);
        AppWalker app = open(order);
        app.step("tap 收货商品");
        assertEquals(app.describe(), com.melrotra.ebs.personal.orders.FirmOrderActivity.class, app.current().getClass());
        assertEquals("R101", JSON.parseObject(AppWalker.backend().last("/order/show/confirmInfo").params.get("params")).getString("orderId"));
    }

    @Test
    public void pointsAndSubsidyLeaveAnExactAmountToPay() {
        // 100 is left to pay. A subsidy of 30 and 10 points leave 69.90, so 10 points are worth
        // 0.10. useIntegral 10 is sent and the cashier screen opens.
        AppWalker app = pointsAndSubsidy(30, 10);
        assertEquals(10, JSON.parseObject(AppWalker.backend().last("/orderDetail/gotopay").params.get("params")).getIntValue("useIntegral"));
        assertEquals(app.describe(), com.melrotra.ebs.pay.PaymentIsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("69.90元") && app.texts().contains("130.10元")); // paid so far: 200 - 69.90
    }

    @Test
    public void morePointsThanLeftAreCutToTheRemainingAmount() {
        // A subsidy of 98.5 leaves 1.50 of the 100. At 100 points to 1, the 200 points asked for
        // are cut to 150, which pays the rest exactly.
        AppWalker app = pointsAndSubsidy(98.5, 200);
        assertEquals(150, JSON.parseObject(AppWalker.backend().last("/orderDetail/gotopay").params.get("params")).getIntValue("useIntegral"));
        assertEquals(app.describe(), "操作成功", String.valueOf(app.lastToast())); // the 150 points pay the last 1.50: no cashier
    }

    /** An order of 200 with 100 left to pay, the subsidy and the points given chosen, then 确认支付. */
    private AppWalker pointsAndSubsidy(double subsidy, int points) {
        File dir = data.getRoot();
        // The order totals 200 with 100 paid as deposit. The bean below repeats this as a surplus
        // of 100 and a goods total of 200.
        AppWalker.data(dir, "/order/show/detail", "{\"orderId\":\"R102\",\"skuId\":12,\"brandName\":\"解放J6\",\"serviceWay\":\"106700\",\"orderAmount\":200.00,\"hasPayDeposit\":100.00}");
        // subsidy is spliced into the JSON as a Java double's text, such as 30.0 or 98.5.
        AppWalker.data(dir, "/order/priviledge/activity", "[{\"id\":\"1\",\"name\":\"春季补贴\",\"subsidyPrice\":" + subsidy + "}]");
        // The points answer offers 300 points with a limit of 100; the 150 sent in the test above
        // is read from the request, not from this limit.
        AppWalker.data(dir, "/order/priviledge/integral", "{\"integral\":300,\"limit\":100}");
        Members.personalTab(dir, Members.member(1));
        OrderAllBean order = new OrderAllBean();
        order.setOrderId("R102");
        order.setOrderState(103602);
        order.setIsPaidDeposit(1);
        order.setSurplusAmount(new BigDecimal("100.00"));
        order.setGoodsPayTotalAmount(new BigDecimal("200.00"));
        AppWalker app = open(order);
        return app.run("tap #ll_repair_activity_subsidy; wait 1; tap 春季补贴; tap 确定; wait 1; "
                + "tap #ll_repair_integral; wait 1; type #et_integralpay " + points + "; tap #btn_pay; wait 1; tap #btn_pay; wait 1");
    }

    @Test
    public void expiredLoginLogsOutAndAsksToLogIn() {
        File dir = data.getRoot();
        // response_status 2001 on the detail request must clear the stored login and open
        // LoginActivity.
        AppWalker.data(dir, "/order/show/detail", "{\"response_status\":2001,\"result_info\":\"登录失效\",\"data\":\"\"}");
        RepairSeleProjectActivityTest.loggedIn(dir);
        OrderAllBean order = new OrderAllBean();
        order.setOrderId("R100");
        AppWalker app = open(order);
        assertEquals(app.describe(), com.melrotra.ebs.login.LoginActivity.class, app.current().getClass());
        assertFalse(com.melrotra.ebs.personal.UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }

    /** Opens the repair order detail for the order, as the order list does. */
    private static AppWalker open(OrderAllBean order) {
        Bundle bundle = new Bundle();
        // The bean is keyed by its full class name, the same key the refund test spells out as a
        // literal.
        bundle.putSerializable(OrderAllBean.class.getName(), order);
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), RepairOrderDetailsActivity.class).putExtra("bundle", bundle));
    }
}
