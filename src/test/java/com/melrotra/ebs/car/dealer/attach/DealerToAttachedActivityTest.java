/*
 * Opens the dealer's attach screen through DealerWalk, with dealer 42 in the bundle. It checks the
 * offer row and its price range, taps the offer, then checks the detail screen and the dealer rows
 * it loads. Each request is checked by decoding, as JSON, the "params" of the last request the
 * backend got for that path.
 */
package com.melrotra.ebs.car.dealer.attach;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.attach.AttachedDetailsActivity;
import com.melrotra.ebs.car.dealer.DealerWalk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask a dealer for attach (挂靠). */
@RunWith(RobolectricTestRunner.class)
public class DealerToAttachedActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void dealersAttachOffersAndOpenOne() {
        File dir = data.getRoot();
        // Replies for both screens are set before the start, so the first load of each screen
        // already finds them.
        AppWalker.data(dir, "/subordinateCommon/supportTruckTypesAndFreightTypes", "{\"truckTypes\":[{\"id\":10,\"name\":\"牵引车\"}]}");
        AppWalker.data(dir, "/goodsSearch/subordinateClassify", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"shelvesId\":601,"
                + "\"goodsDesc\":\"牵引车挂靠\",\"dealerCount\":1,\"minPrice\":5000.00,\"maxPrice\":8000.00,"
                + "\"minDeposit\":500.00,\"maxDeposit\":800.00}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,"
                + "\"dealerName\":\"鸿运卡车行\",\"storeName\":\"岳麓门店\",\"price\":6000.00,\"margin\":600.00}]}");
        AppWalker app = DealerWalk.startForDealer(dir, DealerToAttachedActivity.class);
        // The classify row's minPrice 5000.00 and maxPrice 8000.00 are shown in whole yuan, as
        // 5000元~8000元.
        assertTrue(app.texts().contains("5000元~8000元"));
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/goodsSearch/subordinateClassify").params.get("params")).getIntValue("dealerId"));

        app.step("tap 牵引车挂靠");
        assertEquals(AttachedDetailsActivity.class, app.current().getClass());
        // The deposit range 500.00 to 800.00 comes from the classify row, and the margin 600.00
        // from the dealer row of /goodsSearch/goods.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("定金：500.00至800.00元", "鸿运卡车行", "保证金：600.00元")));
        assertEquals("42", JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getString("dealerId"));
    }
}
