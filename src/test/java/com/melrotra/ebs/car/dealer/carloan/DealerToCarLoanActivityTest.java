/*
 * Drives the dealer car-loan form: the price, then brand, type and category, all from the one
 * truckBrandTypeCategory reply. 确认 then opens the loan detail with the dealer's offer. The second
 * test checks the down payment and loan sums as the price changes, and the order of the toasts
 * that block 确认. Both tests start the screen through DealerWalk with dealer 42.
 */
package com.melrotra.ebs.car.dealer.carloan;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.carloan.CarLoanDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask a dealer for a car loan: price, brand, type, category, then the dealer's loan offer. */
@RunWith(RobolectricTestRunner.class)
public class DealerToCarLoanActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private File dir;

    /**
     * Runs before each test because both tests read the brand, type and category lists; only the
     * first test needs a goods reply.
     */
    @Before
    public void params() {
        dir = data.getRoot();
        AppWalker.data(dir, "/truckLoanCommon/truckBrandTypeCategory", "{\"truckBrands\":[{\"id\":1,\"name\":\"解放\"},"
                + "{\"id\":2,\"name\":\"东风\"}],\"truckTypes\":[{\"id\":10,\"name\":\"牵引车\",\"categorys\":[{\"id\":100,\"name\":\"重型\"}]}]}");
    }

    @Test
    public void loanForATruckOfTheDealer() {
        AppWalker.data(dir, "/goodsSearch/goods", "{\"maxDeposit\":3000.00,\"minDeposit\":1000.00,\"page\":{\"pageNo\":1,"
                + "\"total\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"storeName\":\"岳麓门店\"}]}}");
        AppWalker app = DealerWalk.startForDealer(dir, DealerToCarLoanActivity.class);
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/truckLoanCommon/truckBrandTypeCategory").params.get("params")).getIntValue("dealerId"));
        // The type is picked before the category. The waits let each picker's list appear before
        // its item is tapped.
        app.run("type #tv_car_prices 300000; tap #layout_carbrand; tap 解放; tap #layout_cartype; wait 1; tap 牵引车; wait 1; "
                + "tap #layout_carcategory; wait 1; tap 重型; wait 1");
        app.step("tap 确认");

        assertEquals(CarLoanDetailsActivity.class, app.current().getClass());
        // A price of 300000 gives 90000 down and 210000 lent. The deposit range comes from the
        // reply's top-level minDeposit and maxDeposit, not from the dealer row.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("首付车款：90000元", "贷款金额：210000元",
                "解放 牵引车 重型  车贷", "定金：1000.00元至3000.00元")));
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params"));
        assertEquals("42", sent.getString("dealerId"));
        // serviceType 15 and the id 100 of 重型 are sent with the dealer id.
        assertEquals(15, sent.getIntValue("serviceType"));
        assertEquals(100, sent.getIntValue("truckCategoryId"));
    }

    @Test
    public void downPaymentAndLoanFollowThePriceAndTheChecksRunInOrder() {
        AppWalker app = DealerWalk.startForDealer(dir, DealerToCarLoanActivity.class).run("tap 确认");
        assertEquals("请完善资料后再提交", app.lastToast().toString());
        // 30% of 123456 leaves 86419.2 to lend, cut to a whole thousand
        app.step("type #tv_car_prices 123456");
        // The down payment is what the loan leaves: 123456 - 86000 = 37456.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("37456.00", "86000.00")));
        // under 10000 to lend: no loan, the whole price is paid down
        app.step("type #tv_car_prices 12000");
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("12000.00", "0.00")));
        app.step("tap 确认");
        // The checks go brand, type, category in that order, each with its own toast.
        assertEquals("请选择车辆品牌", app.lastToast().toString());
        app.run("tap #layout_carbrand; tap 东风");
        // With 东风 picked, the brand check passes and the type check is the next to fail.
        app.step("tap 确认");
        assertEquals("请选择车型", app.lastToast().toString());
        // Opening the category picker before a type is chosen gives a toast instead of the list.
        app.step("tap #layout_carcategory");
        assertEquals("请选择车辆类型", app.lastToast().toString());
    }
}
