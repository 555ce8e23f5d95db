/*
 * Drives the withdraw-to-card flow of the balance screen through AppWalker scripts over backend
 * answers written into a per-test folder, then checks the request the app sent and the screen it
 * lands on. The withdraw helper writes the two-card list and empty balance records before the walk
 * starts, so each test begins on the withdraw screen with card 31 listed first and card 32 second.
 */
package com.melrotra.ebs.pay.cash;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.AccountResultActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Withdraw money from the balance to the member's bank card. */
@RunWith(RobolectricTestRunner.class)
public class TakeOutMoneyActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * cardState goes straight into the JSON of the first card, so it must be a JSON literal; the
     * tests pass 1 for a usable card and 0 for the refused one.
     */
    private AppWalker withdraw(String cardState) {
        File dir = data.getRoot();
        AppWalker.data(dir, "/member/withdraw/getMyBankCardList", "{\"total\":2,\"totalPage\":1,\"rows\":[{\"id\":31,"
                + "\"bankName\":\"工商银行\",\"bankAccount\":\"6222****1234\",\"state\":" + cardState + "},"
                + "{\"id\":32,\"bankName\":\"建设银行\",\"bankAccount\":\"6217****5678\",\"state\":1}]}");
        AppWalker.data(dir, "/member/balance/records", "{\"total\":0,\"totalPage\":1,\"rows\":[]}");
        return MyOrderActivityTest.orders(dir, "").run("tap #line_accout_balance; tap #btn_takemoney; wait 1");
    }

    @Test
    public void withdrawToCardWithPayPassword() {
        AppWalker app = withdraw("1").run("type #et_takeout_money 100; tap #btn_next; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/member/withdraw/memberWithDraw").params.get("params"));
        // No card was picked, so the first card of the list, id 31, is the one sent.
        assertEquals(31, sent.getIntValue("memberBankCardsId"));
        assertEquals("100", sent.getString("withdrawAmount"));
        assertEquals(TakeoutMoneySuccessActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("￥100"));
    }

    @Test
    public void deletingThePointOfAFullAmountKeepsItsWholePart() {
        // Deleting the range 9 to 10 of 123456789.12 removes only the point, which would leave
        // 12345678912 if the text were taken as is; the amount sent must still be the whole part
        // 123456789.
        AppWalker app = withdraw("1").run("type #et_takeout_money 123456789.12");
        ((android.widget.EditText) app.find("#et_takeout_money")).getText().delete(9, 10);
        app.run("tap #btn_next; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        assertEquals("123456789", JSON.parseObject(AppWalker.backend().last("/member/withdraw/memberWithDraw").params.get("params")).getString("withdrawAmount"));
    }

    @Test
    public void successScreenOpensTheBalance() {
        AppWalker app = withdraw("1").run("type #et_takeout_money 100; tap #btn_next; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1; tap #btn_next");
        assertEquals(AccountResultActivity.class, app.current().getClass());
    }

    @Test
    public void anotherCardIsChosenFromTheCardRow() {
        AppWalker app = withdraw("1").run("tap 银行卡; wait 1");
        assertEquals(BankcardActivity.class, app.current().getClass());
        app.run("tap 建设银行（尾号5678）; type #et_takeout_money 100; tap #btn_next; tap 1; tap 2; tap 3; tap 4; tap 5; tap 6; wait 1");
        assertEquals(32, JSON.parseObject(AppWalker.backend().last("/member/withdraw/memberWithDraw").params.get("params")).getIntValue("memberBankCardsId"));
    }

    @Test
    public void disabledCardIsRefused() {
        // With the first card's state 0, the next button must stop before the password step, so no
        // withdraw request is recorded.
        AppWalker app = withdraw("0").run("type #et_takeout_money 100; tap #btn_next; wait 1");
        assertEquals("该银行卡暂不可用", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/member/withdraw/memberWithDraw"));
    }
}
