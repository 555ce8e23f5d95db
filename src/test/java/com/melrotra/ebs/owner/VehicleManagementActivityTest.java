/*
 * Walks the owner's truck screens with canned answers. It covers the list opened from the 车管家
 * grid, a truck's detail and the actions each listed state offers, a new truck submitted with
 * brand, type, category and a licence photo, an empty fleet, and paging reset by a search.
 * Requests are read back through AppWalker.backend().last(path), whose params entry is a JSON
 * string. That string is parsed to check the sent fields, so each assertion sees the latest
 * request of its path.
 */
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

/** The owner's trucks, from the convenience grid to a truck's detail, and a new truck with its licence photo. */
@RunWith(RobolectricTestRunner.class)
public class VehicleManagementActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void trucksListedAndOpenedByPlate() {
        File d = data.getRoot();
        // Three trucks with three different state values; each one is opened below to check what
        // its state allows.
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"},"
                + "{\"truckId\":6,\"licensePlateNum\":\"京B54321\",\"state\":\"102502\"},{\"truckId\":8,\"licensePlateNum\":\"京C11111\",\"state\":\"102500\"}]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[{\"id\":1,\"name\":\"解放\"}],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker.data(d, "/ownerTruck/detail", "{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        assertEquals("车辆信息", ((android.widget.TextView) app.find("#tv_title")).getText().toString());
        // memberId is Fleet.OWNER's id, 7.
        assertEquals("7", JSON.parseObject(AppWalker.backend().last("/ownerTruck/trucks").params.get("params")).getString("memberId"));
        assertTrue(app.texts().contains("京A12345"));
        assertTrue(app.texts().contains("(已审批)"));
        app.step("tap 京A12345");
        // Tapping a plate opens the detail, whose request sends that row's truckId, 5.
        assertEquals(VehicleInformationActivity.class, app.current().getClass());
        assertEquals("5", JSON.parseObject(AppWalker.backend().last("/ownerTruck/detail").params.get("params")).getString("truckId"));
        assertTrue(app.texts().contains("京A12345"));
        app.run("back; tap 京B54321"); // refused: its button sends it again
        assertEquals("提交", ((android.widget.TextView) app.find("#btn_delete")).getText().toString());
        app.run("back; tap 京C11111; tap 更多; tap 解除车辆; tap 删除所选"); // under review
        assertEquals("审核中的车辆不能删除", String.valueOf(app.lastToast()));
    }

    @Test
    public void newTruckWithItsLicencePhotoIsSentForReview() {
        File d = data.getRoot();
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"}]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[{\"id\":1,\"name\":\"解放\"}],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker.data(d, "/truckCommon/brandes", "[{\"id\":1,\"name\":\"解放\"},{\"id\":2,\"name\":\"东风\"}]");
        AppWalker.data(d, "/owner/findType", "[{\"id\":8,\"name\":\"牵引车\"},{\"id\":9,\"name\":\"载货车\"}]");
        AppWalker.data(d, "/owner/findCategory", "[{\"id\":5,\"name\":\"重卡\"},{\"id\":6,\"name\":\"中卡\"}]");
        // The /token request is answered with AppWalker.UPLOAD_TOKEN for the licence photo taken
        // below.
        AppWalker.data(d, "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        // Each picker is opened and a name is tapped, and the plate and VIN are typed. The main
        // licence photo is then taken from photo.jpg and saved before the form is submitted.
        app.run("tap #bt_add_car; tap #ll_host_brand; tap 东风; tap #ll_host_type; tap 牵引车; tap #ll_host_category; tap 重卡;"
                + "type #et_host_license 京B54321; type #et_host_vin LFV2; tap #iv_host_license_main; tap 拍照;"
                + "photo src/test/resources/photo.jpg; tap #btn_save; tap #btn_host_submit");
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(AppWalker.backend().last("/owner/apply").params.get("params"));
        assertEquals("京B54321", sent.getString("licensePlateNum"));
        // 东风 has id 2 in the /truckCommon/brandes answer, so the brand chosen on the form is what
        // gets sent, not 解放 with id 1 from getTruckInfo.
        assertEquals(2, sent.getIntValue("truckBrandId"));
        assertEquals("test-bucket", sent.getJSONArray("drivingLicensePics").getJSONObject(0).getString("bucket"));
        // After submitting, the app is back on the truck list.
        assertEquals(VehicleManagementActivity.class, app.current().getClass());
    }

    @Test
    public void emptyFleetSaysSo() {
        File d = data.getRoot();
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        assertEquals(VehicleManagementActivity.class, app.current().getClass());
        // An empty rows array makes the list show the loading_owner_truck_empty string.
        assertTrue(app.describe(), app.texts().contains(app.current().getString(com.melrotra.ebs.R.string.loading_owner_truck_empty)));
    }

    @Test
    public void searchAfterTheSecondPageAsksForTheFirst() {
        File d = data.getRoot();
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":1,\"totalPage\":2,\"rows\":[{\"truckId\":5,\"licensePlateNum\":\"京A12345\",\"state\":\"102501\"}]}");
        AppWalker.data(d, "/ownerTruckGroup/getTruckInfo", "{\"truckBrandNameList\":[],\"truckCategoryNameList\":[],\"truckTypeNameList\":[]}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的车辆");
        // The answer is swapped after the first page loads, so the pull-up gets page 2 of 2;
        // onPullUpToRefresh is called on the activity directly, with a null view.
        AppWalker.data(d, "/ownerTruck/trucks", "{\"pageNo\":2,\"totalPage\":2,\"rows\":[{\"truckId\":6,\"licensePlateNum\":\"京B54321\",\"state\":\"102501\"}]}");
        ((VehicleManagementActivity) app.current()).onPullUpToRefresh(null);
        app.run("wait 1");
        assertEquals("2", JSON.parseObject(AppWalker.backend().last("/ownerTruck/trucks").params.get("params")).getString("page"));
        app.run("type #et_serach 京A; tap #btn_search");
        // A search starts over: the request after typing 京A asks for page 1, even though page 2
        // was the last one loaded.
        assertEquals("1", JSON.parseObject(AppWalker.backend().last("/ownerTruck/trucks").params.get("params")).getString("page"));
    }
}
