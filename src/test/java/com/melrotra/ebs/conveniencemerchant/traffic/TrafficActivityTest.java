package com.melrotra.ebs.conveniencemerchant.traffic;

import android.content.Intent;

import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Look up a vehicle's violations and go on to pay (unreached, started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class TrafficActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void vehicleLookupChecksFieldsThenShowsResult() {
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), TrafficActivity.class))
                .run("tap #linear_illegal_search; tap 查询");
        assertEquals("请输入车辆类型", String.valueOf(app.lastToast()));
        app.run("tap #rlayout_traffictype; wait 1; tap 小型汽车; type #et_traffic_carnumber 浙A1234; tap 查询");
        assertEquals("请输入正确的车牌号", String.valueOf(app.lastToast()));
        app.run("type #et_traffic_carnumber 浙A12345; type #et_traffic_identification 12345; tap 查询");
        assertEquals("请输入6位数的代码", String.valueOf(app.lastToast()));
        app.run("type #et_traffic_identification a12345; tap 查询");
        assertEquals(TrafficSearchResultActivity.class, app.current().getClass());
        app.run("tap #btn_deal");
        assertEquals(TrafficPayActivity.class, app.current().getClass());
    }
}
