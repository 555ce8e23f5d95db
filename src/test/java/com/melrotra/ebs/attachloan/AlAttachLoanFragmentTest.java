/*
 * Logs in as a dealer, opens the my-loans tab from a canned /myLoan/list page and checks the
 * summary and row texts. It then taps the loan to open its detail, which is filled from two canned
 * repayment periods.
 */
package com.melrotra.ebs.attachloan;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** See my loans on the main screen's fourth tab, and one loan's repayments. */
@RunWith(RobolectricTestRunner.class)
public class AlAttachLoanFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void myLoansAndTheRepaymentsOfOne() {
        File dir = data.getRoot();
        // The expected summary "共1笔，总借款12000.00元" agrees with the footer's total 1 and loanAmount
        // 12000.00, and the amounts are shown with two decimals.
        AppWalker.data(dir, "/myLoan/list", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"businessOrderNumber\":\"BO1\","
                + "\"loanAmount\":12000.00,\"shouldReturned\":2070.59,\"notYetPaid\":10000.00,\"lendTime\":1765000000000,"
                + "\"settleState\":\"1\",\"totalNumberPeriods\":\"6\"}],\"footer\":[{\"total\":1,\"loanAmount\":12000.00,"
                + "\"shouldReturned\":2070.59,\"notYetPaid\":10000.00}]}");
        // This path answers with a bare JSON array holding one object per period, not a page
        // object.
        AppWalker.data(dir, "/subLoanRepayment/borrowingDetails", "[{\"repaymentPeriods\":1,\"shouldAmount\":2070.59,"
                + "\"shouldRepaiTime\":1767000000000,\"state\":\"1\"},{\"repaymentPeriods\":2,\"shouldAmount\":2070.59,"
                + "\"shouldRepaiTime\":1769600000000,\"state\":\"0\"}]");
        AppWalker app = DealerWalk.login(dir).run("tap 我的贷款");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("共1笔，总借款12000.00元", "2070.59元", "10000.00元",
                "借款￥12000.00", "本期应还￥2070.59  >")));

        app.step("tap 借款￥12000.00");
        assertEquals(AlLoanDetailActivity.class, app.current().getClass());
        // "6期" matches the row's totalNumberPeriods "6", and each repayment period appears as its
        // own 第n期 entry.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("12000.00元", "10000.00元", "6期", "第1期", "第2期")));
    }
}
