package com.melrotra.ebs.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 47: pay an order from the order list (balance with the pay password; Alipay answers unpaid). */
@RunWith(RobolectricTestRunner.class)
public class PayGoodsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private AppWalker cashier() {
        return MyOrderActivityTest.orders(data.getRoot(), String.format(MyOrderActivityTest.ORDER, 103601))
                .run("tap #line_order; wait 1; tap 去支付; wait 1");
    }

    @Test
    public void balancePayWithPasswordOpensSuccess() {
        AppWalker app = cashier().run("tap 余额支付; tap #btn_confirm; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit").params.get("params"));
        assertEquals("D1001", sent.getString("orderId"));
        assertEquals(300, sent.getIntValue("payDepositAmount"));
        assertEquals(103704, sent.getIntValue("payType"));
        assertTrue(sent.getString("passWord").length() == 32);
        assertEquals(PaySuccessActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("订单编号：D1001"));
    }

    @Test
    public void amountOutsideDepositAndTotalIsRefused() {
        AppWalker app = cashier().run("type #et_this_tranche 0; tap 余额支付; wait 1");
        assertEquals("金额不能为0", String.valueOf(app.lastToast()));
        app.run("type #et_this_tranche 299; tap 余额支付; wait 1");
        assertEquals("本次付款必须大于定金，不得超过订单金额", String.valueOf(app.lastToast()));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void alipayAnswersUnpaidAndStays() {
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit", "{\"zfbUrl\":\"order=D1001\"}");
        AppWalker app = cashier().run("tap 支付宝支付; wait 1");
        assertEquals(103702, JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit")
                .params.get("params")).getIntValue("payType"));
        assertEquals("支付失败", String.valueOf(app.lastToast()));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        AppWalker.data(data.getRoot(), "/orderRemainingDetail/payUnpaidOrderDeposit",
                "{\"response_status\":203,\"result_info\":\"支付密码错误\",\"data\":\"\"}");
        AppWalker app = cashier().run("tap 余额支付; tap #btn_confirm; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        assertEquals(BalancePayActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("支付密码错误"));
    }
}
