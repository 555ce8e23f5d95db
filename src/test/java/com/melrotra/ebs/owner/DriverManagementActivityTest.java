/*
 * Exercises the owner's driver screens through AppWalker with canned answers. A listed driver is
 * opened and fired, a driver found by phone number is sent a hire request, and a second search
 * that finds nobody must clear the earlier result. Every test logs in as Fleet.OWNER, so the fire
 * request must carry owner id 7. Each request's JSON params are parsed back to check which id
 * field the screens send.
 */
package com.melrotra.ebs.owner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The owner's drivers: list, see a driver's resume, fire him. */
@RunWith(RobolectricTestRunner.class)
public class DriverManagementActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void driverSeenAndFired() {
        File d = data.getRoot();
        // driverId 9 and driverResumeDeliverableId 4 differ, so the asserts can tell which one
        // each request sends: the resume lookup gets 4 and the fire request gets 9.
        AppWalker.data(d, "/driver/drivers", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"driverId\":9,\"driverResumeDeliverableId\":4,"
                + "\"driverName\":\"张师傅\",\"driverAge\":8,\"crtTime\":1500000000000}]}");
        AppWalker.data(d, "/owner/resumeDetail", "{\"name\":\"张师傅\",\"phone\":\"13900000000\",\"provinceName\":\"河北省\",\"cityName\":\"石家庄市\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 我的司机");
        assertTrue(app.texts().contains("张师傅"));
        app.step("tap 张师傅");
        assertEquals(OwnerLookDriverDetailActivity.class, app.current().getClass());
        assertEquals("4", JSON.parseObject(AppWalker.backend().last("/owner/resumeDetail").params.get("params")).getString("driverResumeDeliverableId"));
        assertTrue(app.texts().contains("13900000000"));
        // Province and city are joined with no separator.
        assertTrue(app.texts().contains("河北省石家庄市"));
        // Deleting asks for confirmation; 解绑司机 confirms it, and the screen returns to the driver
        // list.
        app.run("tap #btn_delete; tap 解绑司机");
        JSONObject fire = JSON.parseObject(AppWalker.backend().last("/owner/fireDriver").params.get("params"));
        assertEquals(7, fire.getIntValue("ownerId"));
        assertEquals(9, fire.getIntValue("driverId"));
        assertEquals(DriverManagementActivity.class, app.current().getClass());
    }

    @Test
    public void hireRequestSentIsConfirmed() {
        File d = data.getRoot();
        AppWalker.data(d, "/driver/drivers", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        AppWalker.data(d, "/member/getDriver", "{\"id\":15,\"userName\":\"13900000015\",\"driverName\":\"周师傅\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER)
                .run("tap 车管家; tap 我的司机; tap #bt_add_driver; type #et_search 13900000015; tap #ib_search; tap #ib_hire");
        // The hire request sends the id from the /member/getDriver answer, 15, not the typed phone
        // number.
        assertEquals("15", JSON.parseObject(AppWalker.backend().last("/owner/employDriver").params.get("params")).getString("id"));
        assertTrue(app.texts().contains("雇佣请求已发送"));
    }

    @Test
    public void searchFindingNobodyClearsTheDriverFoundBefore() {
        File d = data.getRoot();
        AppWalker.data(d, "/driver/drivers", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        AppWalker.data(d, "/member/getDriver", "{\"id\":15,\"userName\":\"13900000015\",\"driverName\":\"周师傅\"}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER)
                .run("tap 车管家; tap 我的司机; tap #bt_add_driver; type #et_search 13900000015; tap #ib_search");
        assertTrue(app.texts().contains("周师傅"));
        // The answer is stored at member/getDriver.json under the folder, so deleting it leaves
        // the next lookup with no canned answer.
        assertTrue(new File(d, "member/getDriver.json").delete());
        app.run("type #et_search 13900000099; tap #ib_search; wait 1");
        assertFalse(app.describe(), app.texts().contains("周师傅"));
    }
}
