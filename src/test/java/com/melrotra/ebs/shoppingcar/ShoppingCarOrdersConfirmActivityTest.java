/*
 * Robolectric tests walk the shopping cart, reached from a fittings detail, the main screen and
 * the personal centre, and the checkout that follows it. Each test seeds backend answers in a
 * temporary folder. It drives the screens with AppWalker scripts and then parses the params of the
 * last recorded /shoppingCart or /order request. The confirm helper starts the confirm screen
 * directly with a cart bean and its totals in a "bundle" extra, after logging in a member.
 */
package com.melrotra.ebs.shoppingcar;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.bean.ShoppingCartBean;
import com.melrotra.ebs.fittings.FittingDetailsActivityTest;
import com.melrotra.ebs.pay.ActivitySubsidyActivity;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The shopping cart (in the main screen, from a detail screen and from 我的), and the checkout of cart items. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarOrdersConfirmActivityTest {
    /**
     * A format string whose two %b slots set the "check" flag of C1 (刹车片, price 130, deposit 50,
     * two pieces) and C2 (机油滤芯, price 40, deposit 10, one piece). Both belong to dealer 5. Because
     * replaceFirst hits C1 before C2, tests use it to change the first goods only.
     */
    static final String CART = "{\"dealerId\":5,\"dealerName\":\"华通配件\",\"shoppingCartOrders\":[{\"goodsInfos\":["
            + "{\"shoppingCartGoodsId\":\"C1\",\"businessType\":12,\"type\":\"2\",\"skuId\":71,\"shelvesId\":51,\"storeId\":61,\"goodsDesc\":\"刹车片\","
            + "\"price\":130,\"deposit\":50,\"number\":2,\"effective\":1,\"check\":%b},"
            + "{\"shoppingCartGoodsId\":\"C2\",\"businessType\":12,\"type\":\"2\",\"skuId\":72,\"shelvesId\":52,\"storeId\":61,\"goodsDesc\":\"机油滤芯\","
            + "\"price\":40,\"deposit\":10,\"number\":1,\"effective\":1,\"check\":%b}]}]}";

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void cartFromDetailAndPersonalCentreDeletesOneDealerAndSettlesTheOther() {
        File dir = data.getRoot();
        // Two dealers: dealer 6 with one truck goods C0, followed by the unchecked CART dealer.
        AppWalker.data(dir, "/shoppingCart/list", "{\"pageNo\":1,\"pageSize\":10,\"total\":2,\"rows\":[{\"dealerId\":6,\"dealerName\":"
                + "\"北京重卡销售\",\"shoppingCartOrders\":[{\"goodsInfos\":[{\"shoppingCartGoodsId\":\"C0\",\"businessType\":11,\"type\":\"2\","
                + "\"skuId\":301,\"goodsDesc\":\"解放J6P 牵引车\",\"price\":360000,\"deposit\":20000,\"number\":1,\"effective\":1}]}]},"
                + String.format(CART, false, false) + "]}");
        AppWalker.data(dir, "/order/create", "{\"orderId\":\"F3001\",\"payOrderId\":\"P3001\",\"gotoAway\":1}");
        // Adds 刹车片 from the fittings detail, then opens the cart from there.
        AppWalker app = FittingDetailsActivityTest.fittings(dir).run("tap 刹车片; wait 1; tap 加入购物车; wait 1; tap 购物车; wait 1");
        assertEquals(71, JSON.parseObject(AppWalker.backend().last("/shoppingCart/add").params.get("params")).getIntValue("skuId"));
        assertEquals(MainActivity.class, app.current().getClass());
        // describe() serves as the failure message, so a failing check prints what the screen
        // held.
        assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("购物车", "北京重卡销售", "机油滤芯", "提交订单")));

        // In edit mode, ticking dealer 6 and deleting sends a JSON array of the goods to remove,
        // here its single goods C0.
        app.run("tap 我的; tap 购物车; wait 1; tap 编辑; tap 北京重卡销售; tap 删除; wait 1");
        assertEquals("C0", JSON.parseArray(AppWalker.backend().last("/shoppingCart/remove").params.get("params"))
                .getJSONObject(0).getString("shoppingCartGoodsId"));
        // Ticking 华通配件 selects its goods, and the agreement box must be ticked before #btn_submit
        // creates the order.
        app.run("tap 华通配件; tap 提交订单; wait 1; tap #cb_agreemen; tap #btn_submit; wait 1");
        JSONArray goods = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"))
                .getJSONArray("combinedOrders").getJSONObject(0).getJSONArray("goodsList");
        // Both goods of 华通配件 were ticked through their dealer, so both are sent.
        assertEquals(2, goods.size());
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void theAreaAroundTheMainCartsEditBoxSwitchesEditing() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/shoppingCart/list", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[" + String.format(CART, false, false) + "]}");
        AppWalker app = FittingDetailsActivityTest.fittings(dir).run("tap 刹车片; wait 1; tap 加入购物车; wait 1; tap 购物车; wait 1");
        assertEquals(MainActivity.class, app.current().getClass());
        // The tap lands on the layout around the checkbox rather than on the checkbox itself, and
        // it must still switch the cart to editing.
        app.run("tap #layout_control");
        assertEquals("完成", ((android.widget.CheckBox) app.find("#cb_control")).getText().toString());
        assertTrue(app.describe(), app.texts().contains("删除"));
    }

    @Test
    public void oneGoodsOfADealerStaysChosenWhenTheCartRedraws() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", FittingDetailsActivityTest.MEMBER);
        AppWalker.data(dir, "/shoppingCart/list", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[" + String.format(CART, false, false) + "]}");
        // the other goods' quantity changed after the pick redraws the cart's rows
        AppWalker app = MyOrderActivityTest.login(dir, FittingDetailsActivityTest.MEMBER)
                .run("tap 我的; tap 购物车; wait 1; tap #cb_defautaddress[2]; tap #iv_add[1]; wait 1; tap 提交订单; wait 1");
        // the first row's one stepper reads its 2, so its + asks for 3
        assertEquals(3, JSON.parseObject(AppWalker.backend().last("/shoppingCart/modify").params.get("params")).getIntValue("count"));
        // The pick of one goods must survive the redraw caused by the quantity change.
        assertEquals(app.describe(), ShoppingCarOrdersConfirmActivity.class, app.current().getClass());
        // Only the picked 机油滤芯 reaches the confirm screen.
        assertTrue(app.describe(), app.texts().contains("机油滤芯") && !app.texts().contains("刹车片"));
    }

    @Test
    public void cartGoodsWhoseDetailsComeBackEmptyShowTheRetryView() {
        File dir = data.getRoot();
        // no /shoppingCart/detail answer: the details come back without data
        AppWalker.data(dir, "/shoppingCart/list", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[" + String.format(CART, false, false)
                .replaceFirst("\"businessType\":12", "\"businessType\":11").replaceFirst("\"businessType\":12", "\"businessType\":17") + "]}");
        AppWalker app = FittingDetailsActivityTest.fittings(dir).run("tap 刹车片; wait 1; tap 加入购物车; wait 1; tap 购物车; wait 1; tap 刹车片; wait 1");
        // Type 11 opens the truck order detail, which shows the retry view because the details
        // arrived empty.
        assertEquals(TruckOrderDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("加载失败，请重试"));
        // Back returns to the cart; type 17 then opens the insurance order detail.
        app.run("back; tap 机油滤芯; wait 1");
        assertEquals(InsuranceOrderDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("加载失败，请重试"));
    }

    @Test
    public void checkoutSendsOnlyCheckedItemsAndOpensPayment() {
        AppWalker.data(data.getRoot(), "/order/create", "{\"orderId\":\"F3001\",\"payOrderId\":\"P3001\",\"gotoAway\":1}");
        // Both goods start checked, and replaceFirst unchecks C1, so only C2 is checked.
        String cart = String.format(CART, true, true).replaceFirst("\"check\":true", "\"check\":false");
        // The totals 40 and 10 are C2's price and deposit.
        AppWalker app = confirm(cart, 40, 10);
        assertTrue(app.describe(), app.texts().contains("机油滤芯"));
        app.run("tap #cb_agreemen; tap #btn_submit; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        JSONArray goods = sent.getJSONArray("combinedOrders").getJSONObject(0).getJSONArray("goodsList");
        assertEquals(1, goods.size());
        // Only the checked goods, C2, may appear in the order.
        assertEquals("C2", goods.getJSONObject(0).getString("shoppingCartGoodsId"));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
    }

    @Test
    public void anAttachGoodsIsSentWithItsYearsFeeAndMarginAddedToTheOrder() {
        AppWalker.data(data.getRoot(), "/order/create", "{\"orderId\":\"F3001\",\"payOrderId\":\"P3001\",\"gotoAway\":1}");
        // the second goods is an attach service: 3 years of 1000 plus a 5000 margin
        String cart = String.format(CART, true, true).replace("\"businessType\":12,\"type\":\"2\",\"skuId\":72",
                "\"businessType\":14,\"year\":3,\"fee\":1000,\"margin\":5000,\"type\":\"2\",\"skuId\":72");
        // Traced from the cart: 130×2 = 260 for C1, plus 3×1000+5000 = 8000 for the attach goods,
        // gives the total of 8260 passed in.
        AppWalker app = confirm(cart, 8260, 100).run("tap #cb_agreemen; tap #btn_submit; wait 1");
        JSONObject order = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"))
                .getJSONArray("combinedOrders").getJSONObject(0);
        // BigDecimal.equals also compares scale, so the amounts must come back with two decimals.
        assertEquals(new BigDecimal("8000.00"), order.getJSONArray("goodsList").getJSONObject(1).getBigDecimal("totalPrice"));
        assertEquals(new BigDecimal("8260.00"), order.getBigDecimal("totalPrice"));
    }

    @Test
    public void anOrdersSubsidyCanBeChosenAgain() {
        // A single subsidy activity worth 20.
        AppWalker.data(data.getRoot(), "/order/priviledge/activity", "[{\"id\":\"A1\",\"name\":\"满减活动\",\"subsidyPrice\":20}]");
        // The totals match both goods checked: 130×2+40 = 300 and 50×2+10 = 110. The script picks
        // the activity and confirms it with #btn_sure.
        AppWalker app = confirm(String.format(CART, true, true), 300, 110).run("tap #layout_activitysubsidy; wait 1; tap 满减活动; tap #btn_sure; wait 1");
        assertTrue(app.describe(), app.texts().contains("满减活动：￥20"));
        // A second tap on the subsidy row must open the chooser again after one has been picked.
        app.run("tap #layout_activitysubsidy; wait 1");
        assertEquals(app.describe(), ActivitySubsidyActivity.class, app.current().getClass());
    }

    /** The confirm screen as the cart opens it for a logged-in member, with the cart's totals. */
    private AppWalker confirm(String cart, int total, int deposit) {
        // The member's info answer is seeded before logging in, and the login happens before the
        // screen starts.
        File dir = data.getRoot();
        AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", FittingDetailsActivityTest.MEMBER);
        MyOrderActivityTest.login(dir, FittingDetailsActivityTest.MEMBER);
        Bundle bundle = new Bundle();
        // The screen receives the cart as a ShoppingCartBean under ShoppingCartBean.KEY and the
        // totals as BigDecimal, all inside the extra named "bundle".
        bundle.putSerializable(ShoppingCartBean.KEY, JSON.parseObject(cart, ShoppingCartBean.class));
        bundle.putSerializable("INTENT_TOTAL_PRICE", new BigDecimal(total));
        bundle.putSerializable("INTENT_PAY_DEPOSIT", new BigDecimal(deposit));
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), ShoppingCarOrdersConfirmActivity.class)
                .putExtra("bundle", bundle));
    }
}
