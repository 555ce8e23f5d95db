/*
 * Opens the owner's three reports from 报表分析 and checks what each one requests and shows: the
 * per-truck cost chart, the repair trend and the paged cost detail. Every report request is
 * expected to carry the owner's id 7 from Fleet.OWNER. The detail list is paged by refreshing it,
 * and choosing a time filter must start again from page 1.
 */
package com.melrotra.ebs.owner.report;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.owner.Fleet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Owner reports, from the convenience grid's 报表分析: cost chart, repair trend, cost detail. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void reportsShowTheOwnersCosts() {
        File d = data.getRoot();
        AppWalker.data(d, "/repairOrderInfo/getTruckCost", "{\"list\":[{\"name\":\"京A12345\",\"value\":1200.50}],\"repairTotalAmount\":1200.50}");
        AppWalker.data(d, "/repairOrderInfo/getLicensePlateNumList", "[\"京A12345\"]");
        AppWalker.data(d, "/repairOrderInfo/getDriverNameList", "[{\"driverId\":9,\"driverName\":\"张师傅\"}]");
        AppWalker.data(d, "/repairOrderInfo/findRepairOrderByOwner", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"orderId\":\"R1\",\"settleTime\":1500000000000,\"licensePlateNum\":\"京B54321\",\"dealerName\":\"好修理厂\"}],"
                + "\"footer\":[{\"amount\":880,\"orderAmount\":800,\"selfPayOrderAmount\":80}]}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 报表分析");
        assertEquals(ReportActivity.class, app.current().getClass());
        app.step("tap 车辆费用图表");
        assertEquals(CarCostActivity.class, app.current().getClass());
        assertEquals(7, JSON.parseObject(AppWalker.backend().last("/repairOrderInfo/getTruckCost").params.get("params")).getIntValue("ownerId"));
        // The amount 1200.50 is shown with its two decimals.
        assertTrue(app.texts().containsAll(Arrays.asList("京A12345", "1200.50")));
        app.run("back; tap 车辆维修图表");
        assertEquals(RepairTrendActivity.class, app.current().getClass());
        // No answer is registered for getTruckTrend; only the request's ownerId is checked.
        assertEquals(7, JSON.parseObject(AppWalker.backend().last("/repairOrderInfo/getTruckTrend").params.get("params")).getIntValue("ownerId"));
        app.run("back; tap 车辆费用明细");
        assertEquals(CarOrderDetailActivity.class, app.current().getClass());
        // The footer's 880, 800 and 80 are shown with two decimals and 元: 880.00元, 800.00元 and
        // 80.00元.
        assertTrue(app.texts().containsAll(Arrays.asList("京B54321", "好修理厂", "880.00元", "800.00元", "80.00元")));
    }

    @Test
    public void emptyCostsShowNoRow() {
        File d = data.getRoot();
        AppWalker.data(d, "/repairOrderInfo/getTruckCost", "{\"list\":[],\"repairTotalAmount\":0}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 报表分析; tap 车辆费用图表");
        android.widget.ListView rows = ((com.handmark.pulltorefresh.library.PullToRefreshListView) app.find("#plv_carcost")).getRefreshableView();
        // The list view wraps its adapter in a HeaderViewListAdapter, so the row count is read
        // from the wrapped adapter, which leaves header and footer views out.
        assertEquals(0, ((android.widget.HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void costDetailFilterAsksForTheFirstPageOfTheWeek() {
        File d = data.getRoot();
        String orders = "/repairOrderInfo/findRepairOrderByOwner";
        AppWalker.data(d, orders, "{\"pageNo\":1,\"totalPage\":2,\"rows\":[{\"orderId\":\"R1\",\"settleTime\":1500000000000,\"licensePlateNum\":\"京B54321\"}]}");
        AppWalker app = AppWalker.login(d, Fleet.OWNER).run("tap 车管家; tap 报表分析; tap 车辆费用明细");
        // The second page is registered after the first one loads, and setRefreshing on the list
        // then asks for page 2.
        AppWalker.data(d, orders, "{\"pageNo\":2,\"totalPage\":2,\"rows\":[{\"orderId\":\"R2\",\"settleTime\":1500000000000,\"licensePlateNum\":\"京C11111\"}]}");
        ((com.handmark.pulltorefresh.library.PullToRefreshListView) app.find("#plv_cardetail")).setRefreshing();
        app.run("wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last(orders).params.get("params")).getIntValue("page"));
        // Picking 本周 sends a fresh request from page 1, with an endTime after its startTime.
        app.run("tap #llayout_time; tap 本周");
        com.alibaba.fastjson.JSONObject sent = JSON.parseObject(AppWalker.backend().last(orders).params.get("params"));
        assertEquals(1, sent.getIntValue("page"));
        assertTrue(sent.toJSONString(), sent.getLongValue("endTime") > sent.getLongValue("startTime"));
    }
}
