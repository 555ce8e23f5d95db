/*
 * Walks a member with no saved truck from choosing a repair item into adding one. Each save is
 * checked against its toast in the order the form validates: brand, then plate format, then VIN.
 * No save request is sent until all three pass. The truck list answer is replaced before the last
 * save, so the reloaded list shows the new truck, which can then be picked.
 */
package com.melrotra.ebs.repair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The repair vehicle: a member with no truck adds one (AddCarActivity), and the rules before a repair. */
@RunWith(RobolectricTestRunner.class)
public class RepairCarSelectActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Requests recorded by earlier tests would otherwise be what last() returns, so the null
     * checks below could fail for the wrong reason.
     */
    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    @Test
    public void memberWithoutTruckAddsOneAndPicksIt() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/repairCategory/category2", "[{\"id\":31,\"name\":\"更换轮胎\"}]");
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[]");
        AppWalker.data(dir, "/truckCommon/brandes", "[{\"id\":8,\"name\":\"解放\"},{\"id\":9,\"name\":\"东风\"}]");
        // Tapping the item before any truck is chosen only toasts. 确认 then toasts again rather
        // than moving on.
        AppWalker app = RepairSeleProjectActivityTest.loggedIn(dir).run("tap 维修; wait 1; tap 精确报修; tap 更换轮胎");
        assertEquals("请先选择维修车辆", app.lastToast());
        app.run("tap 确认");
        assertEquals("请选择维修车辆", app.lastToast());
        app.run("tap #layout_carinfo; tap 新增车辆信息; tap 保存");
        assertEquals("请选择车辆品牌", app.lastToast());
        // 川A123 has too few characters after the province, so the plate check rejects it even with
        // a brand chosen.
        app.run("tap #layout_truck_brand; tap 解放; type #et_truck_license 川A123; tap 保存");
        assertEquals("请输入正确的车牌号", app.lastToast());
        app.run("type #et_truck_license 川a12345; tap 保存");
        assertEquals("请输入车架号", app.lastToast());
        assertNull(AppWalker.backend().last("/repairMemberTruck/save"));
        AppWalker.data(dir, "/repairMemberTruck/trucks", "[{\"id\":3,\"brandId\":8,\"brandName\":\"解放\",\"licensePlateNumber\":\"川A12345\",\"vin\":\"LFV1\"}]");
        // The lower-case entries 川a12345 and lfv1 are sent upper-cased as 川A12345 and LFV1. Brand
        // id 8 is the one listed for 解放.
        app.run("type #et_truck_vin lfv1; tap 保存");
        JSONObject saved = JSON.parseObject(AppWalker.backend().last("/repairMemberTruck/save").params.get("params"));
        assertEquals(8, saved.getIntValue("brandId"));
        assertEquals("川A12345", saved.getString("licensePlateNumber"));
        assertEquals("LFV1", saved.getString("vin"));
        assertTrue(app.describe(), app.texts().contains("川A12345"));
        app.run("tap 川A12345");
        assertTrue(app.describe(), app.current() instanceof RepairSeleProjectActivity && app.texts().contains("解放"));
    }
}
