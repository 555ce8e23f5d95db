/*
 * Robolectric tests cover the member's own used-car listings: the list request, opening a detail,
 * and refreshing, closing and reopening a listing. They also cover the retry view on a failed list
 * and the logout when the login has expired. The myPurchase helper seeds the list with one
 * purchase request in a given state and is also used by BuyUsedCarActivityTest. Each action is
 * checked through the id in the last recorded request of its path.
 */
package com.melrotra.ebs.usedcar;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** My published used cars: refresh, close, reopen. */
@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * The member whose id 7 the list request must send as memberId.
     */
    static final String MEMBER = "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\",\"isRealCertification\":1}";

    /**
     * Seeds the shared used-car answers plus a list with request 31; a cusState of "1" keeps it
     * open and "0" makes it closed. Returns what AppWalker.data returns.
     */
    static File myPurchase(File dir, String cusState) {
        UsedCarActivityTest.usedCars(dir);
        return AppWalker.data(dir, "/usedCars/myUsedCar", "{\"totalPage\":1,\"rows\":[{\"id\":31,\"title\":\"求购东风天龙\",\"price\":\"10\","
                + "\"publishTime\":1796083200000,\"infoType\":\"1\",\"desc\":\"要国五\",\"adminState\":\"1\",\"cusState\":\"" + cusState + "\"}]}");
    }

    @Test
    public void refreshAndCloseMyPurchase() {
        myPurchase(data.getRoot(), "1");
        AppWalker.data(data.getRoot(), "/usedCar/purchaseDetail", "{\"id\":31,\"title\":\"求购东风天龙\",\"price\":10,\"desc\":\"要国五\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MEMBER).run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1");
        assertEquals(MyPublishActivity.class, app.current().getClass());
        // The list is asked for the logged-in member's id.
        assertEquals(7, JSON.parseObject(AppWalker.backend().last("/usedCars/myUsedCar").params.get("params")).getIntValue("memberId"));
        assertTrue(app.describe(), app.texts().contains("正常"));
        // The title must appear exactly once, so the row is not drawn twice.
        assertEquals(app.describe(), 1, java.util.Collections.frequency(app.texts(), "求购东风天龙"));
        app.run("tap 求购东风天龙; wait 1");
        assertEquals(BuyUsedCarDetailActivity.class, app.current().getClass());
        app.run("back");

        app.run("tap 刷新; wait 1");
        // Refresh sends the listing's id 31.
        assertEquals(31, JSON.parseObject(AppWalker.backend().last("/usedCar/refresh").params.get("params")).getIntValue("id"));
        app.run("wait 4; tap 关闭; wait 1");
        assertEquals(31, JSON.parseObject(AppWalker.backend().last("/usedCar/close").params.get("params")).getIntValue("id"));
    }

    @Test
    public void closedPurchaseOffersOnlyReopen() {
        // A cusState of "0" lists the request as closed.
        myPurchase(data.getRoot(), "0");
        AppWalker app = AppWalker.login(data.getRoot(), MEMBER).run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1");
        assertTrue(app.describe(), app.texts().contains("恢复"));
        // A closed request offers reopening but no editing.
        assertTrue(app.describe(), !app.texts().contains("编辑"));
        app.run("tap 恢复; wait 1");
        assertEquals(31, JSON.parseObject(AppWalker.backend().last("/usedCar/open").params.get("params")).getIntValue("id"));
    }

    @Test
    public void refusedListOffersRetry() {
        UsedCarActivityTest.usedCars(data.getRoot());
        // A refused answer with status 500 must show the retry view.
        AppWalker.data(data.getRoot(), "/usedCars/myUsedCar", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MEMBER).run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1");
        assertTrue(app.describe(), app.texts().contains("出错了，请重试"));
        // Seeding a valid list before the retry lets the retry load it.
        myPurchase(data.getRoot(), "1");
        app.run("tap 重试; wait 1");
        assertTrue(app.describe(), app.texts().contains("求购东风天龙"));
    }

    @Test
    public void expiredLoginLogsOutAndLeaves() {
        UsedCarActivityTest.usedCars(data.getRoot());
        // Status 2001 stands for an expired login.
        AppWalker.data(data.getRoot(), "/usedCars/myUsedCar", "{\"response_status\":2001,\"result_info\":\"token\",\"data\":\"\"}");
        AppWalker app = AppWalker.login(data.getRoot(), MEMBER).run("wait 1; tap 首页; tap 二手车; tap 我的发布; wait 1");
        // The screen must leave and the cached login must be cleared.
        assertTrue(app.describe(), !(app.current() instanceof MyPublishActivity));
        assertTrue(!com.melrotra.ebs.personal.UserCacheShared.getInstance(RuntimeEnvironment.getApplication()).isLogin());
    }
}
