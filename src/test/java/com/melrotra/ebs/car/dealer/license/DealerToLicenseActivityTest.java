/*
 * Opens the dealer's licence screen through DealerWalk with dealer 42; the screen reads the
 * dealer's service list from /certificate/dealer. The first test picks 行驶证 and confirms, then
 * checks the detail screen's price range and the type and dealer id sent in the goods search. The
 * second test checks the toast when no service is picked, and the purchase tax shown for an
 * invoice sum.
 */
package com.melrotra.ebs.car.dealer.license;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.licenseplate.LicensePlateDetailActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Ask a dealer for a new truck's licence papers. */
@RunWith(RobolectricTestRunner.class)
public class DealerToLicenseActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private File dir;

    @Before
    public void shelves() {
        dir = data.getRoot();
        // Two services, each with a certificateType and the shelf it is sold from.
        AppWalker.data(dir, "/certificate/dealer", "[{\"certificateType\":106402,\"shelvesId\":801},"
                + "{\"certificateType\":106401,\"shelvesId\":802}]");
    }

    @Test
    public void newTruckPapersAtTheDealer() {
        AppWalker.data(dir, "/goodsSearch/goods", "{\"maxPrice\":500.00,\"minPrice\":300.00,\"page\":{\"pageNo\":1,"
                + "\"total\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\"}]}}");
        AppWalker app = DealerWalk.startForDealer(dir, DealerToLicenseActivity.class).run("tap 行驶证; tap #btn_sure");
        assertEquals(LicensePlateDetailActivity.class, app.current().getClass());
        // minPrice 300.00 and maxPrice 500.00 sit at the top of the reply and are shown as one
        // range.
        assertTrue(app.texts().contains("300.00~500.00元"));
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params"));
        assertEquals("42", sent.getString("dealerId"));
        // After tapping 行驶证, the search carries 106402, the certificateType of the list's first
        // entry.
        assertEquals("106402", sent.getString("type"));
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/certificate/dealer").params.get("params")).getIntValue("dealerId"));
    }

    @Test
    public void aServiceIsNeededAndPurchaseTaxIsEstimatedFromTheInvoice() {
        AppWalker app = DealerWalk.startForDealer(dir, DealerToLicenseActivity.class).run("tap #btn_sure");
        assertEquals("请选择业务", app.lastToast().toString());
        // 1170 / 1.17 / 10
        app.step("type #et_invoice_money 1170");
        // The whole text list is the failure message, so a wrong sum shows what the screen held.
        assertTrue(app.texts().toString(), app.texts().toString().contains("100.00元"));
    }
}
