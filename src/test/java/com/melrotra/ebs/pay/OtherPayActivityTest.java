/*
 * Tests paying through another member. An owner's unpaid order is opened from the personal centre
 * and sent to 找人支付, where a member found by account is asked to pay, either directly or after
 * first choosing the car owner. The member who was asked can refuse from the 消息 list. The helper
 * and the order and member JSON come from MyOrderActivityTest, and each check parses the params of
 * the last recorded request.
 */
package com.melrotra.ebs.pay;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.R;
import com.melrotra.ebs.personal.orders.MyOrderActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An owner asks another member (found by account) to pay the order. */
@RunWith(RobolectricTestRunner.class)
public class OtherPayActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** An owner's unpaid order, from the personal centre to the screen that asks someone else to pay it. */
    private AppWalker otherPay() {
        File dir = data.getRoot();
        // The shared member gets a type field inserted before each closing brace; that JSON serves
        // as both the login member and the personal-centre answer.
        String owner = MyOrderActivityTest.MEMBER.replace("}", ",\"type\":102403}");
        AppWalker.data(dir, "/payment/getOwner", "{\"id\":8,\"realname\":\"张车主\",\"telphone\":\"13700000000\"}");
        AppWalker.data(dir, "/payment/getMemberInfo", "{\"id\":9,\"nickname\":\"小李\",\"telphone\":\"13900000000\"}");
        AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", owner);
        AppWalker.data(dir, "/order/show/list", "{\"totalPage\":1,\"rows\":[" + String.format(MyOrderActivityTest.ORDER, 103601) + "]}");
        return MyOrderActivityTest.login(dir, owner).run("tap 我的; tap #line_order; wait 1; tap 去支付; tap 找人支付; wait 1");
    }

    @Test
    public void askAnotherMemberToPay() {
        AppWalker app = otherPay();
        assertEquals(OtherPayActivity.class, app.current().getClass());
        // The owner's telphone, 13700000000, is shown masked as 137****0000, keeping the first
        // three and last four digits.
        assertTrue(app.texts().contains("137****0000"));

        app.run("tap 他人代付; type #et_membernum 13900000000; tap 确定; wait 1");
        // The member lookup sends the typed number as userName.
        assertEquals("13900000000", JSON.parseObject(AppWalker.backend().last("/payment/getMemberInfo").params.get("params")).getString("userName"));
        assertTrue(app.texts().contains("小李"));
        app.run("tap 确认; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit").params.get("params"));
        assertEquals("1", sent.getString("isInstead"));
        // paymentUserId is the id 9 from the getMemberInfo answer, not the typed number.
        assertEquals("9", sent.getString("paymentUserId"));
        assertEquals("正在等待代付人付款", String.valueOf(app.lastToast()));
        // After the request, the app shows a waiting toast and returns to the order list.
        assertEquals(MyOrderActivity.class, app.current().getClass());
    }

    @Test
    public void memberTypedAfterChoosingTheOwnerIsAskedToPay() {
        AppWalker app = otherPay();
        // Requests made while reaching the screen are dropped, so the lookup checked below comes
        // from this test's own steps.
        AppWalker.backend().clearRequests();
        // The car owner option is chosen first, and the member field is filled after it.
        app.run("tap #layout_carhostpay");
        // the member field is then touched, which gives it the focus
        app.current().findViewById(R.id.et_membernum).clearFocus();
        app.current().findViewById(R.id.et_membernum).requestFocus();
        app.run("type #et_membernum 13900000000; tap 确定; wait 1");
        assertEquals("13900000000", JSON.parseObject(AppWalker.backend().last("/payment/getMemberInfo").params.get("params")).getString("userName"));
        app.run("tap 确认; wait 1");
        assertEquals("9", JSON.parseObject(AppWalker.backend().last("/orderRemainingDetail/payUnpaidOrderDeposit").params.get("params")).getString("paymentUserId"));
    }

    @Test
    public void requestToPayForSomeoneIsRefusedFromItsMessage() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/message/list", "{\"pageNo\":1,\"total\":2,\"pageSize\":10,\"rows\":[{\"id\":5,\"relatedId\":41,"
                + "\"title\":\"代付请求\",\"content\":\"老张请你代付\",\"type\":\"106810\",\"state\":0,\"sendTimeString\":\"2026-01-01\"},"
                + "{\"id\":6,\"title\":\"活动通知\",\"content\":\"周末活动\",\"type\":\"106899\",\"state\":1,\"sendTimeString\":\"2026-01-02\"}]}");
        AppWalker.data(dir, "/message/insteadMessage", "{\"insteadId\":41,\"totalPrice\":300,\"nickName\":\"老张\",\"crtTime\":1700000000000,"
                + "\"paymentType\":1,\"state\":0,\"payOrderId\":\"P1\"}");
        // insteadId 41 matches both the message's relatedId and the detail answer; tapping 拒绝
        // sends it back with state 2.
        MyOrderActivityTest.orders(dir, "").run("tap 消息; wait 1; tap 代付请求; wait 1; tap 拒绝; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/message/handleInsteadMessage").params.get("params"));
        assertEquals("41", sent.getString("insteadId"));
        assertEquals("2", sent.getString("state"));
    }
}
