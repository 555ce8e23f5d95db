/*
 * Walks a dealer through the attach-loan flow against canned answers: the apply form and the
 * second information form, the progress screen and the loan detail reached from a lending state,
 * the repayment calculator, and the forms' field checks. The @Before method writes the answers all
 * tests share, and a test that needs another answer for the same path writes it again before login
 * starts the app.
 */
package com.melrotra.ebs.attachloan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply for an attach-loan (挂靠贷款) and follow its progress. */
@RunWith(RobolectricTestRunner.class)
public class AlProgressPageActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private File dir;

    @Before
    public void loan() {
        dir = data.getRoot();
        // The check state decides what the 挂靠贷款 screen offers: "1" leads to 申请贷款 here, while a
        // lending state leads to 放款中 in another test.
        AppWalker.data(dir, "/subLoan/check", "{\"state\":\"1\"}");
        AppWalker.data(dir, "/subLoan/apply", "{\"feeRate\":0.12,\"annualInterest\":12,\"list\":[\"6\",\"12\",\"18\",\"24\"]}");
        AppWalker.data(dir, "/subLoan/nextStep", "{\"businessOrderNumber\":\"BO1\"}");
    }

    /**
     * Shared start of the tests that fill the apply form: log in, open the attach-loan screen, tap
     * 申请贷款.
     */
    private AppWalker applyForm() {
        return DealerWalk.login(dir).run("tap 挂靠贷款; tap 申请贷款");
    }

    @Test
    public void applyThenCompleteTheInformation() {
        AppWalker app = applyForm().run("type #et_license 湘A12345; type #etApplyAmount 12000; "
                + "type #et_savings_deposit_card 6222000011112222; type #et_phone 13900000000; tap #btn_checkcode; "
                + "type #et_code 1234; tap #btnNext");
        assertEquals(AlPerfectInfoTwoActivity.class, app.current().getClass());
        // The code request asserted here carries 13800000000, not the 13900000000 typed into
        // #et_phone.
        assertEquals("13800000000", JSON.parseObject(AppWalker.backend().last("/subLoan/sms").params.get("params")).getString("telphone"));
        assertEquals("湘A12345", JSON.parseObject(AppWalker.backend().last("/subLoan/nextStep").params.get("params")).getString("licensePlateNum"));

        app.run("type #etInfoResidentAddress 长沙市岳麓区; type #etInfoWorkUnit 鸿运物流; type #etInfoRelative 朋友; "
                + "type #etInfoContactOne 李四; type #etInfoContactPhoneOne 13700000001; type #etInfoContactTwo 张三; "
                + "type #etInfoContactPhoneTwo 13700000002; tap 提交");
        assertEquals(AlProgressPageActivity.class, app.current().getClass());
        // The information request joins both forms: the order number BO1 from /subLoan/nextStep,
        // the amount typed on the first form and the contacts typed on the second.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/subLoan/saveCompleteInfo").params.get("params"));
        assertEquals("BO1", sent.getString("businessOrderNumber"));
        assertEquals("12000", sent.getString("applyLoanAmount"));
        assertEquals("13700000002", sent.getString("alternateContactPhoneTwo"));
        assertEquals("18", sent.getString("totalNumberPeriods")); // as the spinner shows
    }

    @Test
    public void progressOpensTheScreenOfTheLoanState() {
        // A lending state replaces the shared check answer, so the screen shows 放款中 and links to
        // the detail of BO1.
        AppWalker.data(dir, "/subLoan/check", "{\"state\":\"108508\",\"businessOrderNumber\":\"BO1\",\"loanAmount\":12000.00,"
                + "\"totalNumberPeriods\":\"6\"}");
        AppWalker app = DealerWalk.login(dir).run("tap 挂靠贷款");
        assertTrue(app.texts().contains("放款中"));
        app.step("tap 放款中");
        assertEquals(AlLoanDetailActivity.class, app.current().getClass());
        // No answer for /subLoanRepayment/borrowingDetails is written here, so the detail shows
        // 暂无还款明细 while still asking for BO1's repayments.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("12000.00元", "6期", "暂无还款明细")));
        assertEquals("BO1", JSON.parseObject(AppWalker.backend().last("/subLoanRepayment/borrowingDetails")
                .params.get("params")).getString("businessOrderNumber"));
    }

    @Test
    public void calculatorShowsThePlanOfAnAmountAndPeriod() {
        AppWalker.data(dir, "/subLoan/periods", "[\"6\",\"12\"]");
        AppWalker.data(dir, "/subLoan/repaymentPlan", "{\"totalInterest\":423.54,\"serviceFee\":60.00,"
                + "\"list\":[{\"date\":\"2027-01-17\",\"amount\":2070.59}]}");
        AppWalker app = DealerWalk.login(dir).run("tap 挂靠贷款; tap 贷款; tap #btnCalculate");
        assertEquals(AlLoanCalculateActivity.class, app.current().getClass());
        // Calculating with the amount empty gives this toast and stays on the calculator.
        assertEquals("请输入贷款金额", app.lastToast().toString());
        app.run("type #etCalcLoanAmount 12000; tap #btnCalculate");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("423.54", "60.00", "2027-01-17", "2070.59")));
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/subLoan/repaymentPlan").params.get("params"));
        // With no period picked, the first entry "6" of the /subLoan/periods answer is sent.
        assertEquals("6", sent.getString("totalNumberPeriods"));
        assertEquals("12000", sent.getString("applyLoanAmount"));
    }

    @Test
    public void applyAndInformationFormsCheckTheirFields() {
        AppWalker app = applyForm().run("tap #btnNext");
        // The checks run in field order: with nothing typed the plate number is reported first,
        // and once plate and amount are typed the bank card is.
        assertEquals("车牌号不能为空!", app.lastToast().toString());
        ((android.widget.Spinner) app.find("#spPeriod")).setSelection(1); // picked before the amount is typed
        app.run("wait 1; type #et_license 湘A12345; type #etApplyAmount 12000; tap #btnNext");
        assertEquals("银行卡号不能为空!", app.lastToast().toString());
        // 12000 at 12% a year, 12 monthly payments
        assertTrue(app.describe(), app.texts().contains("12个月") && app.texts().contains("794.28"));
        app.run("type #et_savings_deposit_card 6222000011112222; type #et_phone 13900000000; type #et_code 1234; tap #btnNext; "
                + "type #etInfoResidentAddress 长沙市岳麓区; type #etInfoWorkUnit 鸿运物流; type #etInfoRelative 朋友; "
                + "type #etInfoContactOne 李四; type #etInfoContactPhoneOne 123; tap 提交");
        // A three-digit contact phone is refused here, and two identical contact phones are
        // refused next.
        assertEquals("请输入正确的联系人电话", app.lastToast().toString());
        app.run("type #etInfoContactPhoneOne 13700000001; type #etInfoContactTwo 张三; type #etInfoContactPhoneTwo 13700000001; tap 提交");
        assertEquals("两位联系人的电话不能相同", app.lastToast().toString());
        // Since every submit was refused, the information request was never sent.
        assertEquals(null, AppWalker.backend().last("/subLoan/saveCompleteInfo"));
    }
}
