/*
 * Drives the dealer insurance form: the kinds come from /insuranceCommon/kinds, then the user sets
 * the use and the start date. 下一步 opens the dealer's insurer list, and a tapped insurer opens its
 * detail. The second test walks the checks behind 下一步 in order, with one toast per missing or
 * conflicting choice. Dealer 42 comes from DealerWalk's bundle.
 */
package com.melrotra.ebs.car.dealer.insurance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;
import com.melrotra.ebs.insurance.InsuranceDetailsActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** Ask a dealer for insurance: use, start date, kinds, then the dealer's insurers. */
@RunWith(RobolectricTestRunner.class)
public class DealerToInsuranceActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private File dir;

    /**
     * Both tests list the same two kinds; ids 11 and 22 are the pair the dependency check relates.
     */
    @Before
    public void kinds() {
        dir = data.getRoot();
        AppWalker.data(dir, "/insuranceCommon/kinds", "[{\"id\":11,\"insuranceKindName\":\"车辆损失险\"},{\"id\":22,\"insuranceKindName\":\"不计免赔\"}]");
    }

    @Test
    public void chooseKindsThenAnInsurerOfTheDealer() {
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"brandId\":3,"
                + "\"brandName\":\"人保财险\",\"salesVolume\":10}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\"}]}");
        // The date is accepted as the picker shows it, with no wheel turned before 提交.
        AppWalker app = DealerWalk.startForDealer(dir, DealerToInsuranceActivity.class)
                .run("tap 车辆损失险; tap #layout_carproperty; tap 营运货车; tap #layout_insurancestartdate; tap 提交; tap 下一步");
        assertEquals(DealerToInsuranceCompanyActivity.class, app.current().getClass());
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/insuranceBrands").params.get("params"));
        // The insurer search carries the dealer id from the bundle.
        assertEquals(42, sent.getIntValue("dealerId"));

        app.step("tap 人保财险");
        assertEquals(InsuranceDetailsActivity.class, app.current().getClass());
        // brandId 3 is the tapped insurer's row in the insuranceBrands reply.
        assertEquals(3, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("brandId"));
    }

    @Test
    public void nextStepChecksUseDateKindsAndTheirDependencies() {
        // With nothing chosen, the first check, the use, fails.
        AppWalker app = DealerWalk.startForDealer(dir, DealerToInsuranceActivity.class).run("tap 下一步");
        assertEquals("请选择使用性质", app.lastToast().toString());
        app.run("tap #layout_carproperty; tap 营运货车; tap 下一步");
        assertEquals("请选择起保日期", app.lastToast().toString());
        app.run("tap #layout_insurancestartdate; tap 提交; tap 下一步");
        assertEquals("请选择投保项目", app.lastToast().toString());
        // 不计免赔 (22) needs 车辆损失险 (11)
        app.run("tap 不计免赔; tap 下一步");
        assertEquals("请先选择车辆损失险", app.lastToast().toString());
        // A failed check keeps the form open instead of moving on.
        assertEquals(DealerToInsuranceActivity.class, app.current().getClass());
    }
}
