/*
 * Tests the payment screens against canned answers. It covers balance payment with the keypad
 * password, amount checks on the cashier, Alipay and 中石油 paying the typed amount, and WeChat's
 * answer delivered through the SDK channel. It also covers points and a subsidy on a fitting's
 * order, the rest of a partly paid order, and server errors. Most tests reach the cashier from the
 * order list with MyOrderActivityTest's order, and the payment request's params are parsed back to
 * check the amount, pay type and ids. Where Alipay is involved, the screen reports 支付失败 and stays.
 */
package com.melrotra.ebs.pay;

import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.fittings.FittingOrderConfirmActivity;
import com.melrotra.ebs.personal.Members;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay an order from the order list (balance with the pay password; Alipay answers unpaid; WeChat's answer),
 * and points and a subsidy on a fitting's order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayGoodsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Logs in with one order of state 103601 and taps 去支付 on it, which lands on PayGoodsActivity,
     * the cashier.
     */
    private AppWalker cashier() {
        return MyOrderActivityTest.orders(data.getRoot(), String.format(MyOrderActivityTest.ORDER, 103601))
                .run("tap #line_order; wait 1; tap 去支付; wait 1");
    }

    @Test
    public void balancePayWithPasswordOpensSuccess() {
        // After 余额支付 and confirm, the six digit taps enter the pay password on the keypad.
        AppWalker app = cashier().run("tap 余额支付; tap #btn_confirm; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit").params.get("params"));
        assertEquals("D1001", sent.getString("orderId"));
        // With nothing typed, the whole order amount of 300 is paid; balance sends payType 103704.
        assertEquals(300, sent.getIntValue("payDepositAmount"));
        assertEquals(103704, sent.getIntValue("payType"));
        // The password is not sent as the six typed digits: the field holds 32 characters.
        assertTrue(sent.getString("passWord").length() == 32);
        assertEquals(PaySuccessActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("订单编号：D1001"));
    }

    @Test
    public void amountOutsideDepositAndTotalIsRefused() {
        AppWalker app = cashier();
        assertFalse(app.describe(), app.texts().contains("前往订单")); // paying from the list: no order was just placed
        app.run("type #et_this_tranche 0; tap 余额支付; wait 1");
        assertEquals("金额不能为0", String.valueOf(app.lastToast()));
        app.run("type #et_this_tranche 299; tap 余额支付; wait 1");
        // 299 is refused with the range message, while the untouched 300 goes through in the
        // balance test.
        assertEquals("本次付款必须大于定金，不得超过订单金额", String.valueOf(app.lastToast()));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void depositStaysTheLeastAfterALargerAmountWasTriedWithBalance() {
        // Both amounts are raised to 1000, so that 400, 450 and 500 lie inside the allowed range.
        String order = String.format(MyOrderActivityTest.ORDER, 103601).replace("\"orderAmount\":300", "\"orderAmount\":1000")
                .replace("\"goodsPayTotalAmount\":300", "\"goodsPayTotalAmount\":1000");
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit", "{\"zfbUrl\":\"order=D1001\"}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), order).run("tap #line_order; wait 1; tap 去支付; wait 1");
        // A 500 balance attempt is left with back, which must return to the cashier.
        app.run("type #et_this_tranche 500; tap 余额支付; wait 1; back; wait 1");
        assertEquals(PayGoodsActivity.class, app.current().getClass());
        // Dropping earlier requests leaves only the Alipay one for the next check.
        AppWalker.backend().clearRequests();
        app.run("type #et_this_tranche 400; tap 支付宝支付; wait 1");
        // Alipay sends the 400 just typed, not the earlier 500.
        assertEquals("400", JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit")
                .params.get("params")).getString("payDepositAmount"));
        app.run("type #et_this_tranche 450; tap #layout_zhongsy; wait 1"); // 中石油 charges the amount typed too
        assertEquals("450", JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit")
                .params.get("params")).getString("payDepositAmount"));
    }

    @Test
    public void zhongsyQuestionIsNotShownOnceTheCashierIsLeft() {
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit", "{\"zsyUrl\":\"http://127.0.0.1/zsy\"}");
        AppWalker app = cashier().run("tap #layout_zhongsy; wait 1");
        assertTrue(app.describe(), app.texts().contains("已完成支付")); // asked on the payment page
        // The question is answered with 支付遇到问题, then 中石油 is opened again and left with back twice
        // more; on the order list the question must not show up.
        app.run("tap 支付遇到问题; back; tap #layout_zhongsy; back; back; wait 1");
        assertEquals(MyOrderActivity.class, app.current().getClass());
        assertFalse(app.describe(), app.texts().contains("已完成支付"));
    }

    @Test
    public void alipayAnswersUnpaidAndStays() {
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit", "{\"zfbUrl\":\"order=D1001\"}");
        AppWalker app = cashier().run("tap 支付宝支付; wait 1");
        // Alipay sends payType 103702; its result is reported as 支付失败, and the cashier stays.
        assertEquals(103702, JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit")
                .params.get("params")).getIntValue("payType"));
        assertEquals("支付失败", String.valueOf(app.lastToast()));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void weixinAnswerThroughTheEntryScreenOpensSuccess() {
        AppWalker app = cashier().run("tap 微信; wait 1");
        // The app toasts that WeChat can't pay, yet the answer below still reaches the entry
        // screen.
        assertEquals("您的微信版本不支持支付", String.valueOf(app.lastToast()));
        // WeChat's answer as the WeChat app sends it (the SDK's own channel), to the app's wxapi entry screen
        Bundle answer = new Bundle();
        // A PayResp with default fields is written into the bundle.
        new PayResp().toBundle(answer);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The target is the app's own wxapi.WXPayEntryActivity under its package name.
        args.targetClassName = args.targetPkgName + ".wxapi.WXPayEntryActivity";
        args.bundle = answer;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // The intent that MMessageActV2.send started is taken from Robolectric's record of started
        // activities, given the token extra, and started through AppWalker.
        AppWalker wechat = AppWalker.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivityForResult().intent
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
        // That answer leads from the entry screen to PaySuccessActivity.
        assertEquals(PaySuccessActivity.class, wechat.current().getClass());
    }

    @Test
    public void pointsAndSubsidyLeaveAnExactAmountAndTooManyPointsAreCapped() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/goodsSearch/partClassify", "{\"total\":1,\"rows\":[{\"partsName\":\"刹车片\",\"shelvesId\":51,\"type\":2}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"total\":1,\"rows\":[{\"dealerId\":5,\"storeId\":61,\"skuId\":71,"
                + "\"dealerName\":\"华通配件\",\"price\":100,\"stock\":20}]}}");
        AppWalker.data(dir, "/partCommon/pic", "{\"picsCount\":1,\"part\":[\"a.jpg\"]}");
        AppWalker.data(dir, "/partCommon/baseInfo", "{\"name\":\"刹车片\"}");
        // The fitting costs 100 with a deposit of 50; the subsidy offers 30, and the member holds
        // 300 points.
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"deposit\":50,\"price\":100,\"stock\":20}");
        AppWalker.data(dir, "/order/priviledge/activity", "[{\"id\":\"1\",\"name\":\"春季补贴\",\"subsidyPrice\":30}]");
        AppWalker.data(dir, "/order/priviledge/integral", "{\"integral\":300,\"limit\":100}");
        AppWalker app = Members.personalTab(dir, Members.member(1)).run("tap 首页; tap 配件; tap 现货; wait 1; tap 刹车片; wait 1; "
                + "tap 购买; wait 1; tap #btn_submitorder; wait 1; tap 活动补贴; wait 1; tap 30元; tap 确定; wait 1; "
                + "tap 当前可用积分300; wait 1; type #et_integralpay 10");
        ((android.widget.EditText) app.find("#et_integralpay")).getText().append("."); // typed: points are whole
        app.run("tap #btn_pay; wait 1");
        assertEquals(FittingOrderConfirmActivity.class, app.current().getClass());
        // The confirmation shows ￥19.9 after the subsidy and the 10 points.
        assertTrue(app.describe(), app.texts().contains("￥19.9"));
        app.run("tap 使用积分; wait 1; type #et_integralpay 500; tap #btn_pay; wait 1");
        assertEquals(FittingOrderConfirmActivity.class, app.current().getClass());
        // 500 points exceed the 300 held; the confirmation shows 3.00元, the capped value.
        assertTrue(app.describe(), app.texts().contains("3.00元"));
        app.run("tap 协议");
        assertEquals(ProtocolActivity.class, app.current().getClass());
        assertFalse(app.describe(), app.texts().contains("同意")); // a fitting's terms are only read here
    }

    @Test
    public void restOfAPartlyPaidOrderOnThePaymentScreen() {
        // hasPayAmount 100 and surplusAmount 200 make the order partly paid, so 去支付 opens
        // PaymentIsActivity instead of the cashier.
        String order = String.format(MyOrderActivityTest.ORDER, 103601).replaceFirst("\"hasPayAmount\":0", "\"hasPayAmount\":100,\"surplusAmount\":200");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), order).run("tap #line_order; wait 1; tap 去支付; wait 1");
        assertEquals(PaymentIsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("中石油支付"));
        app.run("tap 支付宝; tap #btn_confirm");
        // Confirming with the amount left empty is refused with a toast.
        assertEquals("请输入本次支付金额", String.valueOf(app.lastToast()));
        // The payGoods answer is registered only now, once the empty-amount case has been checked.
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payGoods", "{\"zfbUrl\":\"order=D1001\"}");
        app.run("type #et_this_tranche 150; tap #btn_confirm; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payGoods").params.get("params"));
        assertEquals(103702, sent.getIntValue("payType"));
        // The rest is paid through payGoods with payAmount 150, not through payUnpaidOrderDeposit.
        assertEquals("150", sent.getString("payAmount"));
        assertEquals("支付失败", String.valueOf(app.lastToast()));
    }

    @Test
    public void failedPaymentDetailsStopLoading() {
        String order = String.format(MyOrderActivityTest.ORDER, 103601).replaceFirst("\"hasPayAmount\":0", "\"hasPayAmount\":100,\"surplusAmount\":200");
        // A status 500 answer to the payment records request: its result_info becomes the toast,
        // and the list's refreshing indicator must stop.
        AppWalker.data(data.getRoot(), "/pay/records", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), order).run("tap #line_order; wait 1; tap 去支付; wait 1; tap 详情; wait 1");
        assertEquals(PayDetailActivity.class, app.current().getClass());
        assertEquals("服务忙", String.valueOf(app.lastToast()));
        assertFalse(((PullToRefreshBase<?>) app.find("#ptrlv_listview")).isRefreshing());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        // Status 203 comes with a message: the balance screen stays and shows the server's
        // result_info.
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit",
                "{\"response_status\":203,\"result_info\":\"支付密码错误\",\"data\":\"\"}");
        AppWalker app = cashier().run("tap 余额支付; tap #btn_confirm; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        assertEquals(BalancePayActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("支付密码错误"));
    }
}
