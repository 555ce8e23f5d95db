/*
 * Opens the dealer's truck list through DealerWalk with dealer 42, then a truck's detail with the
 * dealer rows that sell it. The first test follows a dealer row to the dealer detail screen. The
 * second pulls the dealer list up for page 2 and checks that a sort asks again for page 1.
 * truckData sets the truck, picture and parameter replies that both tests share.
 */
package com.melrotra.ebs.car.dealer.truck;

import android.graphics.Rect;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerDetailsActivity;
import com.melrotra.ebs.car.dealer.DealerWalk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Browse a dealer's trucks and open one. */
@RunWith(RobolectricTestRunner.class)
public class DealerCarFilterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void dealersTrucksListAndOpenOne() {
        File dir = truckData(data.getRoot());
        // Two dealer rows; only the first is tapped later, and /dealer/detail and the estimate
        // list answer for it.
        AppWalker.data(dir, "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"pageNo\":1,\"total\":2,\"rows\":["
                + "{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"storeId\":5,\"storeName\":\"岳麓门店\"},"
                + "{\"dealerId\":43,\"dealerName\":\"顺达汽贸\",\"storeId\":6,\"storeName\":\"河西门店\"}]}}");
        AppWalker.data(dir, "/dealer/detail", "{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\"}");
        AppWalker.data(dir, "/estimate/getToDealerEstimates", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        AppWalker app = DealerWalk.startForDealer(dir, DealerCarFilterActivity.class);
        // minPrice 300000 and maxPrice 320000 are shown in units of ten thousand, as
        // 30.00万~32.00万.
        assertTrue(app.texts().contains("30.00万~32.00万"));
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params")).getIntValue("dealerId"));

        app.step("tap 解放J6P牵引车");
        assertEquals(DealerCarDetailsActivity.class, app.current().getClass());
        // The picture count 3 comes from /truckCommon/pic.
        assertTrue(app.texts().contains("共3张"));
        assertEquals(901, JSON.parseObject(AppWalker.backend().last("/truckCommon/pic").params.get("params")).getIntValue("shelvesId"));
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("dealerId"));
        // getGlobalVisibleRect returns false for a view with no visible part, so this checks the
        // row is shown before it is tapped.
        assertTrue(app.find("鸿运卡车行").getGlobalVisibleRect(new Rect())); // the dealer rows are on the screen
        app.step("tap 鸿运卡车行");
        assertEquals(DealerDetailsActivity.class, app.current().getClass());
    }

    @Test
    public void dealersPullUpAsksForTheNextPageAndASortForTheFirst() {
        File dir = truckData(data.getRoot());
        // A one-row page whose page number, store id and store name are filled in per reply; total
        // 12 leaves more rows after the first page.
        String stores = "{\"isCollected\":false,\"page\":{\"pageNo\":%d,\"total\":12,\"rows\":["
                + "{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"storeId\":%d,\"storeName\":\"%s\"}]}}";
        AppWalker.data(dir, "/goodsSearch/goods", String.format(stores, 1, 5, "岳麓门店"));
        AppWalker app = DealerWalk.startForDealer(dir, DealerCarFilterActivity.class).run("tap 解放J6P牵引车");
        assertEquals(DealerCarDetailsActivity.class, app.current().getClass());
        // The reply is swapped after the first page is shown, so the pull-up gets page 2 with a
        // different store.
        AppWalker.data(dir, "/goodsSearch/goods", String.format(stores, 2, 6, "河西门店"));
        // Pulls by -400 on the list that holds the first store row, and returns that list for the
        // check below.
        PullToRefreshBase<?> list = AppWalker.pull(app.find("岳麓门店"), -400);
        app.run("wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
        // Page 2 is added below page 1 rather than in its place.
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("岳麓门店", "河西门店")));
        // The pull has ended: the list is no longer refreshing.
        assertFalse(list.isRefreshing());

        app.run("tap #btn_distance; wait 1");
        // A new sort starts again from page 1.
        assertEquals(1, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
    }

    /** The dealer's one truck, its pictures and its parameters. */
    private static File truckData(File dir) {
        // One truck with shelvesId 901, the id the detail screen sends for its pictures.
        AppWalker.data(dir, "/goodsSearch/truckClassify", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":301,\"shelvesId\":901,"
                + "\"name\":\"解放J6P牵引车\",\"minPrice\":300000,\"maxPrice\":320000,\"type\":1}]}");
        AppWalker.data(dir, "/truckCommon/pic", "{\"picsCount\":3}");
        AppWalker.data(dir, "/truckCommon/baseInfo", "{\"shelvesId\":901,\"name\":\"解放J6P牵引车\",\"type\":1,"
                + "\"baseParams\":{\"1_基本参数\":{\"1_驱动形式\":\"6X4\"}}}");
        return dir;
    }
}
