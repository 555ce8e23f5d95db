/*
 * Checks a truck's detail screen reached from the truck list, the picture pages it opens, the
 * login gate on collecting, the paging of its dealers list, and the basic parameter screen started
 * from a bundle. truckData writes answers for every request these screens make and returns the
 * folder, so a test can chain it or override one path afterwards with another AppWalker.data call
 * on the same folder. The tests rely on the later answer winning, as the picture count of 9 and
 * the second dealer page show.
 */
package com.melrotra.ebs.car;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.TruckBean;
import com.melrotra.ebs.car.filter.CarFilterActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.math.BigDecimal;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A truck's detail: dealers, parameters, comments, pictures and the guarantee tab. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Answers for the truck list and every request of the detail screen. */
    public static File truckData(File dir) {
        // The picture answer's picsCount of 3 is overridden with 9 in the detail test, which
        // proves the header count is read from this path.
        AppWalker.data(dir, "/goodsSearch/truckClassify", CarFilterActivityTest.TRUCKS);
        AppWalker.data(dir, "/truckCommon/pic", "{\"picsCount\":3,\"facade\":[\"a.jpg\",\"b.jpg\"],\"interior\":[\"c.jpg\"],\"chassis\":[\"d.jpg\"]}");
        AppWalker.data(dir, "/truckCommon/baseInfo", "{\"id\":31,\"picsCount\":3,\"baseParams\":{\"1_基本参数\":{\"1_驱动形式\":\"6X4\"}}}");
        AppWalker.data(dir, "/goodsEstimate/estimates", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[{\"memberName\":\"老张\","
                + "\"estimateContent\":\"车很好开\",\"estimateTime\":1700000000000}]}");
        // Returned last so callers can chain it; the single dealer row carries dealerId 5, storeId
        // 9 and skuId 301, which the order tests check on the way to /order/create.
        return AppWalker.data(dir, "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":["
                + "{\"dealerId\":5,\"dealerName\":\"北京重卡销售\",\"storeId\":9,\"storeName\":\"朝阳店\",\"skuId\":301,\"price\":360000,"
                + "\"stock\":2,\"phone\":\"010-12345678\",\"address\":\"朝阳路1号\",\"distance\":3.5}]}}");
    }

    @Test
    public void detailShowsDealersParamsCommentsAndGuarantee() {
        // Seven chassis pictures, more than six, make the chassis section show the 更多 link tapped
        // below; picsCount 9 is what the header shows as 共9张.
        AppWalker.data(truckData(data.getRoot()), "/truckCommon/pic", "{\"picsCount\":9,\"facade\":[\"a.jpg\"],\"interior\":[\"b.jpg\"],"
                + "\"chassis\":[\"1.jpg\",\"2.jpg\",\"3.jpg\",\"4.jpg\",\"5.jpg\",\"6.jpg\",\"7.jpg\"]}");
        // 跳过 skips the splash, then the script opens the truck tab and the in-stock list and taps
        // the truck row from CarFilterActivityTest.TRUCKS.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车; tap 解放J6P 牵引车");
        assertEquals(CarDetailsActivity.class, app.current().getClass());
        // The dealer row's price 360000 is shown with two decimals as 360000.00, next to the tab
        // titles and one line from each tab's answer.
        assertTrue(app.texts().containsAll(Arrays.asList("解放J6P 牵引车", "共9张", "商家", "参数", "评价", "保障",
                "北京重卡销售", "360000.00", "购买", "加入购物车", "基本参数", "车很好开", "质量保证")));
        // The dealer query carries serviceType 11, so a change in what the detail screen asks for
        // shows up here.
        assertEquals(11, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("serviceType"));
        app.run("tap #iv_carpics");
        assertEquals(CarPicsActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("外观图片", "驾驶室图片", "底盘图片")));
        // more than six chassis pictures: the section opens them all under its own title
        app.run("tap 更多");
        assertEquals(PicsScanActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("底盘图片"));
    }

    @Test
    public void collectingNeedsLogin() {
        // Without AppWalker.login there is no member, so 收藏 opens the login screen instead of
        // sending a collection.
        AppWalker app = AppWalker.launch(truckData(data.getRoot())).run("tap 跳过; tap 卡车; tap 现车; tap 解放J6P 牵引车; tap 收藏");
        assertEquals(com.melrotra.ebs.login.LoginActivity.class, app.current().getClass());
    }

    @Test
    public void dealersPullUpAsksForTheNextPageAndASortForTheFirst() {
        File dir = truckData(data.getRoot());
        // Template for one dealer page: pageNo, dealerId and dealerName are filled in per page;
        // total 12 with pageSize 10 leaves a second page to fetch.
        String dealers = "{\"isCollected\":false,\"page\":{\"pageNo\":%d,\"pageSize\":10,\"total\":12,\"rows\":[{\"dealerId\":%d,"
                + "\"dealerName\":\"%s\",\"storeId\":9,\"storeName\":\"朝阳店\",\"skuId\":301,\"price\":360000,\"stock\":2,\"distance\":3.5}]}}";
        AppWalker.data(dir, "/goodsSearch/goods", String.format(dealers, 1, 5, "北京重卡销售"));
        AppWalker app = AppWalker.launch(dir).run("tap 跳过; tap 卡车; tap 现车; tap 解放J6P 牵引车");
        // The answer is swapped only after the first page has loaded, so the pull below receives
        // page 2 with a different dealer.
        AppWalker.data(dir, "/goodsSearch/goods", String.format(dealers, 2, 6, "顺义卡车服务站"));
        // A negative distance drags the list upward, which asks for the next page; the returned
        // view is kept to check that its refreshing state ends.
        PullToRefreshBase<?> list = AppWalker.pull(app.find("北京重卡销售"), -400);
        app.run("wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
        // Both names on screen means page 2 was appended to page 1 rather than replacing it.
        assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("北京重卡销售", "顺义卡车服务站")));
        assertFalse(list.isRefreshing());

        // Choosing the distance sort starts again from page 1.
        app.run("tap #btn_distance; wait 1");
        assertEquals(1, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
    }

    @Test
    public void basicParamsShowTheTruckTheyAreOpenedWith() {
        // The bean is filled field by field and passed under TruckBean.KEY inside a bundle extra
        // named bundle, the way the host hands it over.
        TruckBean truck = new TruckBean();
        truck.setManufacturerName("一汽解放");
        truck.setBrandName("解放");
        truck.setType("J6P");
        truck.setCategoryName("牵引车");
        truck.setSeriesName("J6P 重卡");
        truck.setAnnouncementModel("CA4250P66K24T1A1E5");
        truck.setTruckDrive("6X4");
        truck.setServicingQuality(new BigDecimal("8.8"));
        truck.setTruckBodyHeight(new BigDecimal("3"));
        truck.setTruckBodyLength(new BigDecimal("7"));
        truck.setTruckBodyWeight(new BigDecimal("2"));
        truck.setTractionQuality(new BigDecimal("40"));
        truck.setRatedQuality(new BigDecimal("25"));
        truck.setColor("白色");
        Bundle bundle = new Bundle();
        bundle.putSerializable(TruckBean.KEY, truck);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), CarBaseParamActivity.class)
                .putExtra("bundle", bundle));
        // The servicing quality 8.8 is expected on screen as 8, while the whole-number values
        // appear unchanged.
        assertTrue(app.describe(), app.texts().containsAll(Arrays.asList("基本参数", "一汽解放", "解放", "J6P", "牵引车", "J6P 重卡",
                "CA4250P66K24T1A1E5", "6X4", "8", "3", "7", "2", "40", "25", "白色")));
    }
}
