package com.melrotra.ebs.owner;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 73: the owner's trucks, from the convenience grid to a truck's detail. */
@RunWith(RobolectricTestRunner.class)
public class VehicleManagementActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void trucksListedAndOpenedByPlate() {
        File d = data.getRoot();
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"}]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[{\"id\":1,\"name\":\"解放\"}],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker.data(d, "/ownerTruck/detail", "{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        assertEquals("车辆信息", ((android.widget.TextView) app.find("#tv_title")).getText().toString());
        assertEquals("7", JSON.parseObject(AppWalker.backend().last("/ownerTruck/trucks").params.get("params")).getString("memberId"));
        assertTrue(app.texts().contains("京A12345"));
        assertTrue(app.texts().contains("(已审批)"));
        app.step("tap 京A12345");
        assertEquals(VehicleInformationActivity.class, app.current().getClass());
        assertEquals("5", JSON.parseObject(AppWalker.backend().last("/ownerTruck/detail").params.get("params")).getString("truckId"));
        assertTrue(app.texts().contains("京A12345"));
    }

    @Test
    public void emptyFleetSaysSo() {
        File d = data.getRoot();
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        assertEquals(VehicleManagementActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains(app.current().getString(com.melrotra.ebs.R.string.loading_owner_truck_empty)));
    }
}
