/*
 * Walks a repair request from the home grid: choose an item and a truck, fill the located fault
 * form with photos, contact and date, pick a dealer, confirm, and create the order. Shared helpers
 * build the common starting points. loggedIn waits out the login screen, located feeds a fixed map
 * location to the current screen, and faultForm chains both with the first choices. The later
 * tests seed dealer, confirm and order answers after reaching the fault form. They then check
 * validation toasts, the payloads sent to /order/create and /shopping cart add, paging after a
 * failure, and behaviour after the activity is recreated.
 */
package com.melrotra.ebs.repair;

import android.Manifest;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.base.BaseLocationActivity;
import com.melrotra.ebs.login.LoginActivity;

import org.junit.Before;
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

/** Request a repair (project, vehicle, fault, dealer, order) from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class RepairSeleProjectActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    /**
     * Logs in user 7 with isRealCertification 1. It waits up to five more seconds, one at a time,
     * while LoginActivity is still current, then returns the walker whatever screen it is on.
     */
    public static AppWalker loggedIn(File dir) {
        AppWalker app = AppWalker.login(dir, "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}");
        for (int i = 0; i < 5 && app.current() instanceof LoginActivity; i++) {
            app.run("wait 1"); // the first answer in a fresh JVM can come after login()'s own wait
        }
        return app;
    }

    /** What the location service reports, as the device would hand it to the screen. */
    public static void located(AppWalker app) {
        // The fixed fix is at 28.2, 112.9, with adCode 430104, from which the order's region codes
        // are taken.
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(28.2);
        location.setLongitude(112.9);
        location.setProvince("湖南省");
        location.setCity("长沙市");
        location.setDistrict("岳麓区");
        location.setAdCode("430104");
        Bundle extras = new Bundle();
        extras.putString("desc", "湖南省 长沙市 岳麓区 岳麓大道");
        location.setExtras(extras);
        ((BaseLocationActivity) app.current()).onLocationChanged(location);
        app.settle();
    }

    @Test
    public void repairOrderIsCreated() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"},{\"id\":32,\"name\":\"发动机检修\"}]");
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV123\"}]");
        // The dealer row's price is 200. The confirm answer's itemDeposit of 200 and gooutDeposit
        // of 30 add up to the 230.00元 shown after 购买.
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4,\"shelvesId\":55,\"storeName\":\"武侯店\",\"price\":200.00}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"items\":[{\"itemId\":31,\"itemName\":\"更换轮胎\",\"hoursTotal\":200.00,\"serviceContent\":\"上门换胎\"}],"
                + "\"itemDeposit\":200.00,\"gooutDeposit\":30.00}");
        AppWalker.data(dir, "/order/create", "{\"orderId\":601}");
        // The upload token lets the two album photos be sent before the order is created.
        AppWalker.data(dir, "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker.data(dir, "/order/show/list", "{\"rows\":[]}");
        AppWalker app = loggedIn(dir);
        // the person has let the app record (the fault screen asks for it first, and no step answers that prompt)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        app.run("tap 维修; wait 1; tap 精确报修; tap #layout_carinfo; tap 解放J6; tap 更换轮胎; tap 确认");
        located(app);
        app.run("tap #iv_add_image; tap 本地相册; photo src/test/resources/photo.jpg; tap #btn_save;"
                + "tap #iv_add_image; tap 本地相册; photo src/test/resources/photo.jpg; tap #btn_save");
        // Moving #j_year one step picks a date the form accepts. Submitting the picker unmoved is
        // rejected as earlier than today, as the failed-creation test shows.
        app.run("type #et_contact 王师傅; type #et_phone 13912345678; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        assertTrue(app.describe(), app.texts().contains("蓉城汽修"));
        app.run("tap 购买");
        assertTrue(app.describe(), app.texts().contains("230.00元"));
        assertFalse(app.describe(), app.texts().contains("播放")); // nothing was recorded
        // The agreement checkbox must be ticked before 确认 creates the order.
        app.run("tap 提交订单; tap #cb_agreemen; tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        JSONObject item = sent.getJSONArray("combinedOrders").getJSONObject(0);
        // The request groups goods under combinedOrders, and this repair is entry 0 with
        // businessType "13".
        assertEquals("13", item.getString("businessType"));
        JSONObject info = item.getJSONArray("goodsList").getJSONObject(0).getJSONObject("repairInfo");
        assertEquals("王师傅", info.getString("name"));
        assertEquals(31, info.getJSONArray("itemIds").getIntValue(0));
        assertEquals(3, info.getIntValue("repairTruckId"));
        // The region codes are cut from adCode 430104: its first two digits give 43, its first
        // four give 4301, and all six give the area.
        assertEquals("43/4301/430104", info.getString("province") + "/" + info.getString("city") + "/" + info.getString("area"));
        // Two photos were added, so two file entries are sent, and the second names its bucket.
        assertEquals(2, info.getJSONArray("files").size());
        assertEquals("test-bucket", info.getJSONArray("files").getJSONObject(1).getString("bucket"));
    }

    /** Logged in, truck 解放J6 and item 更换轮胎 chosen, on the located fault form. */
    private static AppWalker faultForm(File dir) {
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"}]");
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\"}]");
        AppWalker app = loggedIn(dir).run("tap 维修; wait 1; tap 精确报修; tap #layout_carinfo; tap 解放J6; tap 更换轮胎; tap 确认");
        located(app);
        return app;
    }

    @Test
    public void backEndsTheEditingOfChosenItems() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"}]");
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\"}]");
        // 确认 is not tapped here, so the chosen item is still open for editing when back is
        // pressed.
        AppWalker app = loggedIn(dir).run("tap 维修; wait 1; tap 精确报修; tap #layout_carinfo; tap 解放J6; tap 更换轮胎");
        assertTrue(app.describe(), app.texts().contains("编辑")); // the chosen item can be removed
        app.run("back");
        assertTrue(app.current() instanceof RepairSeleProjectActivity);
        assertFalse(app.describe(), app.texts().contains("编辑"));
    }

    @Test
    public void failedOrderCreationKeepsTheRepairOrderScreen() {
        File dir = data.getRoot();
        AppWalker app = faultForm(dir);
        // This confirm answer has a gooutDeposit of 0, unlike the 30 in the other order tests.
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4,\"shelvesId\":55}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"items\":[{\"itemId\":31,\"itemName\":\"更换轮胎\"}],\"itemDeposit\":200.00,\"gooutDeposit\":0.00}");
        AppWalker.data(dir, "/order/create", "{\"response_status\":500,\"result_info\":\"商家已下架\",\"data\":\"\"}");
        app.run("type #et_contact 王师傅; type #et_phone 13912345678; tap 确认");
        // With no date chosen, 确认 only toasts 请选择日期. Opening the picker and submitting it unmoved
        // gives a date that the next toast rejects.
        assertEquals("请选择日期", app.lastToast());
        app.run("tap #rl_repair_time; tap 提交");
        assertEquals("维修时间不能早于今天", app.lastToast());
        app.run("tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认; tap 购买; tap 提交订单; tap 确认");
        // Without the agreement ticked, the final 确认 sends no order.
        assertEquals(null, AppWalker.backend().last("/order/create"));
        app.run("tap #cb_agreemen; tap 确认");
        // The walker waits while a PromptManager dialog is still showing, up to five extra
        // seconds, before the toast is read.
        for (int i = 0; i < 5 && com.melrotra.ebs.utils.PromptManager.isShowingDialog(); i++) {
            app.run("wait 1"); // the answer can come after the step's own settling
        }
        // The error's result_info is shown as the toast, and the user stays on
        // OderConfirmActivity.
        assertEquals(app.describe(), "商家已下架", app.lastToast());
        assertEquals(OderConfirmActivity.class, app.current().getClass());
    }

    @Test
    public void storeRepairAfterAHomeRepairSendsNoAddress() {
        File dir = data.getRoot();
        AppWalker app = faultForm(dir);
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4,\"shelvesId\":55}]}");
        // 上门维修 is filled in first, then abandoned by going back and choosing 到店维修.
        app.run("tap 上门维修; type #et_contact 王师傅; type #et_phone 13912345678; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        app.run("back; tap 到店维修; tap 确认; tap #dcbtn_dealerdetail");
        JSONObject info = JSON.parseObject(AppWalker.backend().last("/shoppingCart/add").params.get("params")).getJSONObject("repairInfo");
        // The cart request carries serviceWay 106700 and no repairAddress, so the address from the
        // home-repair attempt is not kept.
        assertEquals("106700", info.getString("serviceWay"));
        assertEquals(null, info.getString("repairAddress"));
    }

    @Test
    public void dealerListRestoredByTheSystemStillAddsAndBuys() {
        File dir = data.getRoot();
        AppWalker app = faultForm(dir);
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4,\"shelvesId\":55}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"items\":[{\"itemId\":31,\"itemName\":\"更换轮胎\"}],\"itemDeposit\":200.00,\"gooutDeposit\":30.00}");
        app.run("type #et_contact 王师傅; type #et_phone 13912345678; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        // After recreate, settle lets the rebuilt screen restore its state before the dealer is
        // tapped.
        app.current().recreate(); // as after the system ended the app in the background
        app.settle();
        app.run("tap #dcbtn_dealerdetail; tap 购买");
        // Truck id 3, chosen before the recreate, must still reach the cart request, and the
        // confirm screen shows 230.00元 (200 + 30).
        assertEquals(3, JSON.parseObject(AppWalker.backend().last("/shoppingCart/add").params.get("params")).getJSONObject("repairInfo").getIntValue("repairTruckId"));
        assertTrue(app.describe(), app.current() instanceof InfoConfirmActivity && app.texts().contains("230.00元"));
    }

    @Test
    public void dealerPageThatFailedIsAskedForAgain() {
        File dir = data.getRoot();
        AppWalker app = faultForm(dir);
        // A total of 11 against the single row returned leaves further pages for the pull-up to
        // ask for.
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":11,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4}]}");
        app.run("type #et_contact 王师傅; type #et_phone 13912345678; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        PullToRefreshListView list = (PullToRefreshListView) app.find("#lv_carlistview");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"response_status\":500,\"result_info\":\"网络繁忙\",\"data\":\"\"}");
        // setRefreshing starts the list's refresh, which here loads the next page; the answer in
        // place at that moment is the error.
        list.setRefreshing(); // pulled up to the second page, which fails
        app.run("wait 1");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":2,\"total\":11,\"rows\":[{\"dealerId\":10,\"dealerName\":\"锦江汽修\",\"storeId\":5}]}");
        list.setRefreshing();
        app.run("wait 1");
        // The retry must ask for page 2 again, so the failed load did not move the page on, and
        // both dealers end up listed.
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("蓉城汽修", "锦江汽修")));
    }
}
