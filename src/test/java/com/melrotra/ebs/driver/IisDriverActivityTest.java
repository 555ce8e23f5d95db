/*
 * Walks a logged-in driver through the driver centre: truck and owner details, repair-order lists,
 * refreshing the truck list, and saving a resume with uploaded licence photos. Each test writes
 * canned JSON answers for backend paths into a fresh temporary folder with AppWalker.data, logs in
 * or starts a screen, and drives the UI by script. It then checks either the visible texts or the
 * params of the last request recorded for a path. An answer can be rewritten in the middle of a
 * test, and the pull-down test relies on the next request to that path getting the new body.
 */
package com.melrotra.ebs.driver;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.owner.Fleet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver centre: my truck and its owner, my repair orders, my resume with its licence photos. */
@RunWith(RobolectricTestRunner.class)
public class IisDriverActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void driverSeesHisTruckAndRepairOrders() {
        File d = data.getRoot();
        // The same member JSON serves as the personal-centre answer here and as the login member
        // below.
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", Fleet.DRIVER);
        // One truck row with owner 7, plus the owner's name and phone; the car-info screen must
        // show the plate, the name and the phone.
        AppWalker.data(d, "/driverSearchTruckInfo/findTruckListByDriver", "{\"ownerInfoResultDto\":{\"name\":\"李老板\",\"phone\":\"13700000000\",\"ownerId\":7},"
                + "\"page\":{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":5,\"ownerId\":7,\"licensePlateNum\":\"京A12345\",\"truckBrandName\":\"解放\"}]}}");
        AppWalker.data(d, "/repairOrderInfo/findRepairOrderByDriver", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"orderId\":21,\"licensePlateNum\":\"京B54321\",\"orderPrice\":650,\"crtTime\":1500000000000}]}");
        // Opens the "我的" tab, then the driver-centre entry.
        AppWalker app = AppWalker.login(d, Fleet.DRIVER).run("tap 我的; tap #line_dirver");
        assertEquals(IisDriverActivity.class, app.current().getClass());
        app.step("tap #ll_car_info");
        assertEquals(CarInfoActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("京A12345", "李老板", "13700000000")));
        app.run("back; tap #ll_repair_order");
        assertEquals(RepairCostDetailActivity.class, app.current().getClass());
        // The recorded "params" value is itself a JSON string, so it is parsed before driverId is
        // read; 8 is expected.
        assertEquals(8, JSON.parseObject(AppWalker.backend().last("/repairOrderInfo/findRepairOrderByDriver").params.get("params")).getIntValue("driverId"));
        assertTrue(app.texts().contains("京B54321"));
    }

    @Test
    public void repairOrderListAsksForLoginWhenNobodyIsLoggedIn() {
        File d = data.getRoot();
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", Fleet.DRIVER);
        // This row carries orderAmountTotal instead of orderPrice; only its plate is asserted
        // below.
        AppWalker.data(d, "/repairOrderInfo/findRepairOrderByDriver", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"orderId\":21,\"licensePlateNum\":\"京B54321\",\"orderAmountTotal\":650}]}");
        // The backend is given the folder without any login, so the first start runs with nobody
        // logged in.
        AppWalker.backend().setDataDir(d);
        Intent list = new Intent(RuntimeEnvironment.getApplication(), RepairOrderDetailsListActivity.class);
        // With nobody logged in, starting the list lands on the login screen instead of the list.
        assertEquals(LoginActivity.class, AppWalker.start(list).current().getClass());
        // After login the same intent is started again, and this time the list itself must open.
        AppWalker.login(d, Fleet.DRIVER);
        AppWalker app = AppWalker.start(list).run("wait 1");
        assertEquals(8, JSON.parseObject(AppWalker.backend().last("/repairOrderInfo/findRepairOrderByDriver").params.get("params")).getIntValue("driverId"));
        // describe() is the failure message, so a failing run reports what the screen showed.
        assertTrue(app.describe(), app.texts().contains("京B54321"));
    }

    @Test
    public void truckListPulledDownAfterTheTruckLeftIsEmptied() {
        File d = data.getRoot();
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", Fleet.DRIVER);
        AppWalker.data(d, "/driverSearchTruckInfo/findTruckListByDriver", "{\"ownerInfoResultDto\":{\"name\":\"李老板\",\"phone\":\"13700000000\",\"ownerId\":7},"
                + "\"page\":{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":5,\"ownerId\":7,\"licensePlateNum\":\"京A12345\",\"truckBrandName\":\"解放\"}]}}");
        AppWalker app = AppWalker.login(d, Fleet.DRIVER).run("tap 我的; tap #line_dirver; tap #ll_car_info");
        assertTrue(app.texts().contains("京A12345"));
        // The replacement answer has totalPage 0 and no rows; it is written after the list has
        // already shown the truck.
        AppWalker.data(d, "/driverSearchTruckInfo/findTruckListByDriver", "{\"ownerInfoResultDto\":{\"name\":\"李老板\",\"phone\":\"13700000000\",\"ownerId\":7},"
                + "\"page\":{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}}");
        ((CarInfoActivity) app.current()).onPullDownToRefresh(null);
        // After the refresh's answer arrives the old plate must be gone: an empty page clears
        // earlier rows and does not keep them.
        app.run("wait 1");
        assertFalse(app.describe(), app.texts().contains("京A12345"));
    }

    @Test
    public void resumeWithLicencePhotosIsSaved() {
        File d = data.getRoot();
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", Fleet.DRIVER);
        // Answers the upload-token request with AppWalker.UPLOAD_TOKEN so the photo steps can
        // upload.
        AppWalker.data(d, "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        // An existing resume with id 40 is returned, and the save below must send that same id
        // back.
        AppWalker.data(d, "/driverResume/getDriverResumeByDriverId", "{\"id\":40,\"name\":\"张师傅\",\"phone\":\"13800000000\",\"nation\":\"汉\",\"age\":\"35\","
                + "\"birthday\":315504000000,\"nowAddress\":\"北京市朝阳区\",\"driverType\":\"A2\",\"workExperience\":\"跑长途十年\",\"province\":\"11\","
                + "\"provinceName\":\"北京市\",\"city\":\"1101\",\"cityName\":\"北京市\",\"driverAge\":10,\"firstRegisterDate\":1104537600000,\"isOpen\":1,\"sex\":1}");
        AppWalker app = AppWalker.login(d, Fleet.DRIVER).run("tap 我的; tap #line_dirver; tap #ll_my_resume");
        // Each photo step picks the test image and confirms it with the save button.
        String photo = "photo src/test/resources/photo.jpg; tap #btn_save; ";
        // two licence pictures fill the first grid, so the next add cell is the certificate's
        app.run("tap #cb_control; tap #iv_add_image; tap 拍照; " + photo + "tap #iv_add_image; tap 本地相册; " + photo
                + "tap #iv_add_image; tap 拍照; " + photo + "tap #btn_ok");
        // The last save request's params are parsed as JSON to check what the resume form sent.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/driverResume/saveOrUpdateDriverResume").params.get("params"));
        assertEquals(40, sent.getIntValue("id"));
        // Two of the three photos went to the driving-licence grid; the third went to the
        // certificate grid.
        assertEquals(2, sent.getJSONArray("drivingLicencePicBeans").size());
        assertEquals("test-bucket", sent.getJSONArray("certificationPicBeans").getJSONObject(0).getString("bucket"));
        // A successful save returns to the driver centre.
        assertEquals(IisDriverActivity.class, app.current().getClass());
    }
}
