/*
 * Walks the balance screen and both top-up paths over answers written into the test folder,
 * checking what is shown and the parameters the app posts. Each test writes its answers before
 * logging in through Members.personalTab, since the balance screen loads them as it opens.
 */
package com.melrotra.ebs.personal;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.shopping.OflineRechargeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The balance with its records, and an offline top-up to the company's bank account. */
@RunWith(RobolectricTestRunner.class)
public class AccountResultActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void balanceAndOfflineTopUp() {
        // The balance is answered as the JSON string 12.50, which the screen must show unchanged.
        AppWalker.data(data.getRoot(), "/member/withdraw/getUserBalance", "\"12.50\"");
        AppWalker.data(data.getRoot(), "/member/balance/records", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"dealNumber\":\"N1\","
                + "\"incomeExpenditure\":1,\"incomeAmount\":10,\"currentBalance\":12.5,\"crtTime\":1700000000000,\"dealType\":1}]}");
        AppWalker.data(data.getRoot(), "/member/recharge/companyAccount", "[{\"id\":2,\"name\":\"某物流公司\",\"bankName\":\"工商银行\",\"account\":\"6222000011112222\"}]");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_accout_balance");
        // The record's incomeAmount 10 with incomeExpenditure 1 shows as +10.00.
        assertTrue(app.texts().toString(), app.texts().contains("12.50") && app.texts().contains("+10.00"));

        // The single company account answered has id 2, so picking its bank row must later send
        // companyAccountId 2.
        app.run("tap 充值; tap 线下; tap 下一步; tap #layout_activitysubsidy; tap 工商银行");
        assertEquals(OflineRechargeActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("6222000011112222"));
        app.run("tap #tv_charge_time; tap 取消");
        assertFalse(app.describe(), app.texts().contains("取消")); // the picker closes
        // The first 提交 confirms the reopened time picker and the last one submits the form, after
        // the amount 500 and the note are typed.
        app.run("tap #tv_charge_time; tap 提交; type #et_charge_money 500; type #et_note_content 转账; tap 提交");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/member/recharge/doRecharge").params.get("params"));
        assertEquals("500", sent.getString("transferAmount"));
        assertEquals(2L, (long) sent.getLong("companyAccountId"));
    }

    @Test
    public void onlineTopUpByTappingPaymentRow() {
        AppWalker.data(data.getRoot(), "/member/withdraw/getUserBalance", "\"12.50\"");
        AppWalker.data(data.getRoot(), "/member/balance/records", "{\"pageNo\":1,\"total\":0,\"pageSize\":10,\"rows\":[]}");
        AppWalker.data(data.getRoot(), "/preRecharge/rechargeType", "{\"zsyUrl\":\"http://127.0.0.1/zsy\"}");
        Members.personalTab(data.getRoot(), Members.member(1))
                .run("tap #line_accout_balance; tap 充值; tap 线上; type #et_recharge_money 100; tap 下一步; tap 中石油支付; tap 下一步");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/preRecharge/rechargeType").params.get("params"));
        // The test expects the recharge type 103708 for the tapped payment row, and the typed
        // amount 100 as a string.
        assertEquals(103708, sent.getIntValue("rechargeType"));
        assertEquals("100", sent.getString("rechargeAmount"));
    }
}
