/*
 * Checks the owner centre and the 车管家 grid for different members. Each member logs in through a
 * helper that also answers the personal-centre and owner-index requests. The grid's entries are
 * compared for the owner, the driver and a changed memberLevel. The driver is kept out of the
 * owner centre, and an expired session seen on the owner-index request sends the app back to
 * login.
 */
package com.melrotra.ebs.owner;

import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The owner centre, and which fleet entries each kind of member gets. */
@RunWith(RobolectricTestRunner.class)
public class MyOwerActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The member JSON serves as both the login member and the personal-centre answer; owner index
     * answers 3 trucks and 2 drivers, which show up as 车辆管理（3辆） and 司机管理（2人）.
     */
    private AppWalker login(String member) {
        File d = data.getRoot();
        AppWalker.data(d, "/personalCenter/getPersonalCenterInfo", member);
        AppWalker.data(d, "/owner/index", "{\"totalTruck\":3,\"totalDriver\":2}");
        return AppWalker.login(d, member);
    }

    @Test
    public void ownerCentreShowsTruckAndDriverCounts() {
        AppWalker app = login(Fleet.OWNER).run("tap 我的; tap #line_ower");
        assertEquals(MyOwerActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("车辆管理（3辆）", "司机管理（2人）")));
    }

    @Test
    public void convenienceGridFollowsMemberType() {
        AppWalker app = login(Fleet.OWNER).run("tap 车管家");
        assertTrue(app.texts().containsAll(Arrays.asList("我的车辆", "我的司机", "报表分析")));
        assertFalse(app.texts().contains("订单"));
        app = login(Fleet.DRIVER).run("tap 车管家");
        assertTrue(app.texts().containsAll(Arrays.asList("我的车辆", "订单")));
        assertFalse(app.texts().contains("报表分析"));
        // This is the same owner with memberLevel 108202 instead of 108201: 求职信息 is gone, while
        // 导航, 天气 and 我的车辆 remain.
        app = login(Fleet.OWNER.replace("108201", "108202")).run("tap 车管家");
        assertFalse(app.texts().contains("求职信息"));
        assertTrue(app.texts().containsAll(Arrays.asList("导航", "天气", "我的车辆")));
    }

    @Test
    public void driverCannotOpenOwnerCentre() {
        AppWalker app = login(Fleet.DRIVER).run("tap 我的; tap #line_ower");
        assertEquals(com.melrotra.ebs.MainActivity.class, app.current().getClass());
        assertEquals("您已是司机，不能再认证车主", app.lastToast());
    }

    @Test
    public void expiredSessionLogsOutToTheLoginScreen() {
        AppWalker app = login(Fleet.OWNER);
        // The answer is replaced after login, so only the owner-index request, made when the
        // centre opens, gets the 2001 status.
        AppWalker.data(data.getRoot(), "/owner/index", "{\"response_status\":2001,\"result_info\":\"token invalid\"}");
        app.run("tap 我的; tap #line_ower");
        assertEquals(com.melrotra.ebs.login.LoginActivity.class, app.current().getClass());
        assertFalse(com.melrotra.ebs.personal.UserCacheShared.getInstance(app.current()).isLogin());
    }
}
