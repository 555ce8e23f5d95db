/*
 * Runs the car-loan flow through AppWalker against canned backend replies written into a temporary
 * folder, then checks which activity is current and what the app sent. The budget helper writes
 * the dealer-search, truck-tree and goods-search replies, logs in as a dealer, opens the
 * precise-budget screen, enters the price and picks the term, brand, type and category. Each test
 * writes the replies for its later steps before calling budget, then drives the confirm, order and
 * payment screens and reads the recorded requests back through AppWalker.backend().
 */
package com.melrotra.ebs.carloan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.pay.PayGoodsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Apply for a car loan, from the home grid to the order and its payment. */
@RunWith(RobolectricTestRunner.class)
public class CarLoanActivityTest {
    /**
     * Every AppWalker.data call and login below is given this rule's root as its folder.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** The budget of a 300000 truck (解放 牵引车 重型) over 18 months, with the dealers' deposit bounds as given. */
    private static AppWalker budget(File dir, String deposits) {
        AppWalker.data(dir, "/dealer/search", "{\"pageNo\":1,\"rows\":[]}");
        AppWalker.data(dir, "/truckLoanCommon/truckBrandTypeCategory", "{\"truckBrands\":[{\"id\":1,\"name\":\"解放\"}],"
                + "\"truckTypes\":[{\"id\":10,\"name\":\"牵引车\",\"categorys\":[{\"id\":100,\"name\":\"重型\"}]}]}");
        // The deposits text becomes the first members of the goods-search object, so callers pass
        // bare pairs with no braces: "\"maxDeposit\":3000,\"minDeposit\":1000" yields
        // {"maxDeposit":3000,"minDeposit":1000,"page":{...}}.
        AppWalker.data(dir, "/goodsSearch/goods", "{" + deposits + ",\"page\":{\"pageNo\":1,"
                + "\"total\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"storeId\":5,"
                + "\"shelvesId\":602,\"storeName\":\"岳麓门店\",\"firstPayTotal\":95000.00}]}}");
        AppWalker app = DealerWalk.login(dir).run("tap 车贷; tap 精确预算");
        // Fails here, before any typing, if the two taps did not land on the budget screen.
        assertEquals(CarLoanActivity.class, app.current().getClass());
        app.run("type #tv_car_prices 300000");
        ((android.widget.EditText) app.find("#tv_car_prices")).getText().append("元"); // typed: the price takes digits only
        return app.run("tap 18期; wait 1; tap 18期[2]; wait 1; tap #layout_carbrand; tap 解放; tap #layout_cartype; wait 1; tap 牵引车; wait 1; "
                + "tap #layout_carcategory; wait 1; tap 重型; wait 1");
    }

    @Test
    public void carLoanFromHomeToOrder() {
        File dir = data.getRoot();
        // The confirm reply keeps its own sums: loan 210000 plus first payment 90000 makes the
        // 300000 price, and totalPrice equals firstPayTotal at 95000.
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"storeName\":\"岳麓门店\",\"shelvesId\":602,\"dealerId\":42,"
                + "\"dealerName\":\"鸿运卡车行\",\"goodsName\":\"解放 牵引车 重型 车贷\",\"truckPrice\":300000.00,"
                + "\"loanAmount\":210000.00,\"firstPayAmount\":90000.00,\"firstPayTotal\":95000.00,\"deposit\":1000.00,"
                + "\"totalPrice\":95000.00,\"deliveryTime\":\"7天\"}");
        AppWalker.data(dir, "/order/create", "{\"payOrderId\":\"9002\",\"orderId\":\"8002\"}");
        // Bounds with decimals; the other test passes whole numbers.
        AppWalker app = budget(dir, "\"maxDeposit\":3000.00,\"minDeposit\":1000.00");
        app.run("tap 确认; tap 购买");
        assertEquals(InfoConfirmActivity.class, app.current().getClass());
        // The request's "params" value is itself a JSON string, so it is parsed again; shelvesId
        // 602 is the goods-search row's, showing the picked goods reached the confirm call.
        assertEquals(602, JSON.parseObject(AppWalker.backend().last("/goodsInfo/confirm").params.get("params")).getIntValue("shelvesId"));

        app.run("tap 提交订单; tap 同意; tap 提交");
        assertEquals(PayGoodsActivity.class, app.current().getClass());
        // Read the same way as the confirm request: the order is the JSON string under "params".
        JSONObject order = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        // dealerId 42 comes from the goods-search row, not from the confirm reply's copy, which
        // holds the same value.
        assertEquals(42, order.getIntValue("dealerId"));
        JSONObject goods = order.getJSONArray("combinedOrders").getJSONObject(0);
        assertEquals("15", goods.getString("businessType"));
        JSONObject loan = goods.getJSONArray("goodsList").getJSONObject(0).getJSONObject("truckLoanInfo");
        // Both loan values are sent as strings, matching the typed price and the 18-period term.
        assertEquals("300000", loan.getString("truckPrice"));
        assertEquals("18", loan.getString("refundPeriods"));
    }

    @Test
    public void wholeDepositBoundsAreShown() {
        // Whole-number bounds 3000 and 1000 must still show two decimals, as 1000.00 and 3000.00.
        AppWalker app = budget(data.getRoot(), "\"maxDeposit\":3000,\"minDeposit\":1000").run("tap 确认");
        assertTrue(app.describe(), app.texts().contains("定金：1000.00元至3000.00元"));
    }
}
