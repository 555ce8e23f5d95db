/*
 * Starts the one-dealer repair screen with an Intent built by hand, holding a DealerBean bundled
 * under its class name the same way DealerWalk does. It uses dealer 9 and skips DealerWalk's
 * location. The first test picks a supported truck, an item, a contact and a time, then buys and
 * places the order. It checks the dealer id on the searches and the region codes in the created
 * order. The second test adds a truck from the screen and checks the truck list is asked again for
 * that dealer.
 */
package com.melrotra.ebs.car.dealer.repair;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.DealerBean;
import com.melrotra.ebs.repair.RepairSeleProjectActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Request a repair at one dealer, started as the dealer's detail screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class RepairForOneDealerActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The backend's request log outlives each test, so it is emptied first; otherwise last() could
     * return a request from an earlier test.
     */
    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    @Test
    public void repairAtThisDealerIsOrdered() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"}]");
        // Two trucks: 解放J6 with isSupport 0 is refused at this dealer, and 东风天龙 with isSupport 1
        // is the one used.
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放J6\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\",\"isSupport\":0},"
                + "{\"id\":4,\"brandId\":9,\"brandName\":\"东风天龙\",\"licensePlateNumber\":\"川A54321\",\"vin\":\"LGD2\",\"isSupport\":1}]");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"蓉城汽修\",\"storeId\":4,\"shelvesId\":55,\"storeName\":\"武侯店\",\"price\":200.00}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"items\":[{\"itemId\":31,\"itemName\":\"更换轮胎\",\"hoursTotal\":200.00}],\"itemDeposit\":200.00,\"gooutDeposit\":0.00}");
        AppWalker.data(dir, "/order/create", "{\"orderId\":602}");
        // Logs in against this data folder before the screen starts.
        RepairSeleProjectActivityTest.loggedIn(dir);
        DealerBean dealer = new DealerBean();
        dealer.setDealerId(9);
        dealer.setDealerName("蓉城汽修");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), RepairForOneDealerActivity.class).putExtra("bundle", bundle));
        assertEquals(9, JSON.parseObject(AppWalker.backend().last("/repairCategory/category2").params.get("params")).getIntValue("dealerId"));
        app.run("tap #layout_carinfo; tap 解放J6");
        // Picking the truck with isSupport 0 gives this toast.
        assertEquals("该商家暂不支持维修服务", app.lastToast());
        app.run("tap 东风天龙; tap 更换轮胎; tap 确认");
        RepairSeleProjectActivityTest.located(app);
        // The time picker's #j_year wheel is moved one step before 提交.
        app.run("type #et_contact 王师傅; type #et_phone 13912345678; tap #rl_repair_time; wheel #j_year 1; tap 提交; tap 确认");
        JSONObject asked = JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params"));
        assertEquals(9, asked.getIntValue("dealerId"));
        assertTrue(app.describe(), app.texts().contains("蓉城汽修"));
        app.run("tap 购买");
        assertTrue(app.describe(), app.texts().contains("东风天龙"));
        app.run("tap 提交订单; tap #cb_agreemen; tap 确认");
        // The created order nests the repair info at combinedOrders[0].goodsList[0].repairInfo.
        JSONObject info = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params")).getJSONArray("combinedOrders")
                .getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getJSONObject("repairInfo");
        // The province and city are the first two and first four digits of the area code 430104.
        assertEquals("43/4301/430104", info.getString("province") + "/" + info.getString("city") + "/" + info.getString("area"));
    }

    @Test
    public void truckAddedFromTheDealerScreenIsListedForThatDealer() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"}]");
        // The member has no trucks yet, so one is added from the picker.
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[]");
        AppWalker.data(dir, "/truckCommon/brandes", "[{\"id\":9,\"name\":\"东风\"}]");
        RepairSeleProjectActivityTest.loggedIn(dir);
        DealerBean dealer = new DealerBean();
        dealer.setDealerId(9);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", dealer);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), RepairForOneDealerActivity.class).putExtra("bundle", bundle));
        app.run("tap #layout_carinfo; tap 新增车辆信息; tap #layout_truck_brand; tap 东风; type #et_truck_license 川A54321; type #et_truck_vin LGD2");
        // The list is given the new truck before 保存, because the save is followed by a fresh
        // trucks request.
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":4,\"brandId\":9,\"brandName\":\"东风\",\"licensePlateNumber\":\"川A54321\",\"vin\":\"LGD2\",\"isSupport\":1}]");
        // Emptied so that the trucks request read below is the one made after 保存, not the one made
        // at the start.
        AppWalker.backend().clearRequests();
        app.run("tap 保存");
        assertEquals(9, JSON.parseObject(AppWalker.backend().last("/repairMemberTruck/trucks").params.get("params")).getIntValue("dealerId"));
        app.run("tap 川A54321");
        // Tapping the new plate returns to the repair screen with the truck's brand shown.
        assertTrue(app.describe(), app.current() instanceof RepairForOneDealerActivity && app.texts().contains("东风"));
    }
}
