/*
 * Books a maintenance order reached from a link inside a forum post, starting from the logged-in
 * state that RepairSeleProjectActivityTest.loggedIn gives. It sets answers for the base info, the
 * user's trucks, the confirm info with its stores, and the order. It then fills in address,
 * contact, truck, item and time, and checks that the store, item, full address, phone and price
 * reach /tongjin/createOrder.
 */
package com.melrotra.ebs.maintainrepair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.repair.RepairSeleProjectActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Book maintenance, from the link in a BBS post. */
@RunWith(RobolectricTestRunner.class)
public class MaintainRepairActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    @Test
    public void maintenanceIsBooked() {
        File dir = data.getRoot();
        // One category with two items; only item 101 is picked later.
        AppWalker.data(dir, "/tongjin/baseInfo", "{\"dealerId\":21,\"dealerName\":\"通锦保养\",\"dealerAddress\":\"成都市武侯区\",\"repairChildCategoryList\":"
                + "[{\"id\":1,\"name\":\"常规保养\",\"repairItemDto\":[{\"id\":101,\"name\":\"更换机油\"},{\"id\":102,\"name\":\"更换机滤\"}]}]}");
        // Truck id 3 is what the confirm request must send as repairTruckId.
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\"}]");
        AppWalker.data(dir, "/tongjin/confirmInfo", "{\"deposit\":50.00,\"price\":380.00,\"stores\":[{\"id\":7,\"name\":\"通锦武侯店\",\"address\":\"科华北路1号\"}]}");
        AppWalker.data(dir, "/tongjin/createOrder", "{\"orderId\":\"M1\"}");
        AppWalker.data(dir, "/bbsapi/mobileBBS/getPostList", "{\"modules\":[{\"id\":2,\"name\":\"维修保养\"}],\"page\":{\"totalPage\":1,"
                + "\"rows\":[{\"id\":44,\"name\":\"保养套餐\",\"postTime\":1796083200000,\"postUsername\":\"通锦\"}]}}");
        // Opens the forum list and the post, then follows the link inside it, which must open the
        // maintenance screen.
        AppWalker app = RepairSeleProjectActivityTest.loggedIn(dir).run("tap 更多; wait 1; tap 保养套餐; wait 1; link https://www.weixiubaoyangjdhgfjhgfhj.com/");
        assertEquals(MaintainRepairActivity.class, app.current().getClass());
        app.run("tap #rl_maintain_address; tap #ll_choose_address; tap 武侯区; type #et_address 科华北路1号; tap 确定; "
                + "type #et_contact 王师傅; type #et_phone 13912345678; tap #layout_carinfo; tap 解放J6; "
                + "tap #tv_maintain_project; tap 更换机油; tap #activity_take_chiose_btn_confirm; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        // The confirm request is sent before any store is picked, carrying the chosen truck's id.
        assertEquals(3, JSON.parseObject(AppWalker.backend().last("/tongjin/confirmInfo").params.get("params")).getIntValue("repairTruckId"));
        assertTrue(app.describe(), app.texts().contains("￥380.00"));
        app.run("tap #cb_agreemen; tap 确认");
        // With the agreement ticked but no store chosen, confirm only toasts 请选择门店.
        assertEquals("请选择门店", app.lastToast());
        app.run("tap #layout_storeaddress; tap 通锦武侯店; tap 确定; tap 确认");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/tongjin/createOrder").params.get("params"));
        assertEquals(7, sent.getIntValue("storeId"));
        assertEquals(101, sent.getJSONArray("itemIds").getIntValue(0));
        // The address sent joins the picked region's province, city and district with the typed
        // street.
        assertEquals("四川省成都市武侯区科华北路1号", sent.getString("repairAddress"));
        assertEquals("13912345678", sent.getString("phone"));
        // compareTo ignores scale, so 380.00 equals 380.
        assertEquals(0, sent.getBigDecimal("price").compareTo(new java.math.BigDecimal("380")));
    }
}
