/*
 * Opens the dealer's fitting list through DealerWalk with dealer 42 and checks the part row and
 * the dealer id sent with the classify search. It then taps the part and checks that the detail
 * screen asks for the part's base info by its shelvesId. The picture, base-info and goods replies
 * for the detail screen are set up front, so its load finds them.
 */
package com.melrotra.ebs.car.dealer.fitting;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.fittings.FittingDetailsActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse a dealer's fittings and open one. */
@RunWith(RobolectricTestRunner.class)
public class FittingForOneDealerActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void dealersFittingsListAndOpenOne() {
        File dir = data.getRoot();
        AppWalker.data(dir, "/goodsSearch/partClassify", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"shelvesId\":701,"
                + "\"partsName\":\"机油滤清器\",\"model\":\"JX0810\",\"minPrice\":80,\"maxPrice\":90,\"salesVolume\":5}]}");
        AppWalker.data(dir, "/partCommon/pic", "{\"picsCount\":1}");
        AppWalker.data(dir, "/partCommon/baseInfo", "{\"shelvesId\":701,\"partsName\":\"机油滤清器\"}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"pageNo\":1,\"rows\":[]}}");
        AppWalker app = DealerWalk.startForDealer(dir, FittingForOneDealerActivity.class);
        // The prices 80 and 90 are shown with two decimals and joined by ~.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("机油滤清器", "80.00~90.00")));
        assertTrue(app.describe(), app.texts().contains("JX0810")); // the model of the part
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/goodsSearch/partClassify").params.get("params")).getIntValue("dealerId"));

        app.step("tap 机油滤清器");
        assertEquals(FittingDetailsActivity.class, app.current().getClass());
        // shelvesId 701 comes from the tapped classify row.
        assertEquals(701, JSON.parseObject(AppWalker.backend().last("/partCommon/baseInfo").params.get("params")).getIntValue("shelvesId"));
    }
}
