/*
 * Drives the owner screens through AppWalker. Canned answers for the count and truck-list paths
 * feed the owner screen, taps move on to truck management, and the request recorded for the unbind
 * path is parsed to check which truck was sent. A second test opens the driver screen directly and
 * checks that a detail answer with state true leads only to a notice, with no leave request
 * recorded.
 */
package com.melrotra.ebs.personal;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The legacy owner screens, unbinding a truck (unreached, started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class OwerActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void ownerCountsAndUnbindTruck() {
        // These counts come back as the "2辆" and "1人" texts asserted below, so change both
        // together.
        AppWalker.data(data.getRoot(), "/owner/getCount", "{\"truckCount\":2,\"driverCount\":1}");
        AppWalker.data(data.getRoot(), "/owner/findOwnTrucks", "[{\"id\":11,\"licensePlateNum\":\"鲁A12345\",\"state\":\"102501\",\"truckBrandName\":\"解放\"}]");
        Members.personalTab(data.getRoot(), Members.member(1));
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), OwerActivity.class));
        assertTrue(app.texts().toString(), app.texts().contains("2辆") && app.texts().contains("1人"));
        app.run("tap 车辆管理");
        assertEquals(CarManageActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("鲁A12345"));
        app.run("tap 解绑");
        assertTrue(app.texts().contains("确定解绑该车辆吗？"));
        app.run("tap 确定");
        // The request's params entry is itself a JSON string, hence the second parse; truckId 11
        // is the id of the only truck in the list answer above.
        assertEquals("11", JSON.parseObject(AppWalker.backend().last("/ownerTruck/delTruck").params.get("params")).getString("truckId"));
        app.run("tap 添加车辆");
        assertEquals(app.describe(), com.melrotra.ebs.personal.auth.CarHostAuthActivity.class, app.current().getClass());
    }

    @Test
    public void driverWhoAppliedIsToldSoAndSendsNothing() {
        AppWalker.data(data.getRoot(), "/driver/detail", "{\"ownerName\":\"李老板\",\"licensePlateNum\":\"鲁A12345\",\"state\":true}");
        Members.personalTab(data.getRoot(), Members.member(1));
        // The detail answer is the only setup. After 确定 is tapped, the test expects the notice and
        // no /driver/leaveApply request.
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), MyDriverActivity.class)).run("tap 确定");
        assertTrue(app.texts().contains("信息已提交，请等待审核"));
        assertNull(AppWalker.backend().last("/driver/leaveApply"));
    }
}
