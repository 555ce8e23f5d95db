/*
 * Logs in as a certified user, opens 记账本 and drives the cashbook against canned findDetail and
 * report replies. The tests cover viewing and deleting an entry, adding one with a category and
 * the keypad, the report request, the month picked on the wheel surviving an add, and the day
 * header appearing only while the list is scrolled. Each request is checked by parsing the JSON
 * string under "params" of the last recorded call to its path.
 */
package com.melrotra.ebs.conveniencemerchant.cashbook;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Record a cashbook note, delete one, see the month's list and the report by category. */
@RunWith(RobolectricTestRunner.class)
public class CashBookActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void addExpenseThenSeeMonthReport() {
        // One day with one 300 expense, shown in the list as -300.
        AppWalker.data(data.getRoot(), "/bookkeeping/findDetail", "{\"total\":{\"expenditureTotal\":300,\"incomeTotal\":1000},"
                + "\"list\":[{\"date\":\"2026-12-01\",\"expenditureTotal\":300,\"incomeTotal\":1000,\"detailList\":[{\"id\":1,"
                + "\"crtTime\":1796083200000,\"expenditure\":300,\"incomeExpenditure\":\"2\",\"remark\":\"国道加油\","
                + "\"bookCategory\":{\"id\":39,\"name\":\"加油\"}}]}]}");
        AppWalker.data(data.getRoot(), "/bookkeepingReport/category", "[{\"id\":39,\"name\":\"加油\",\"rate\":1,\"type\":2,\"value\":300,"
                + "\"list\":[{\"id\":39,\"name\":\"加油\",\"rate\":1,\"type\":2,\"value\":300}]}]");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}")
                .run("wait 1; tap 车管家; tap 记账本");
        assertTrue(app.describe(), app.texts().contains("-300"));
        app.run("tap 国道加油");
        assertEquals(RemarkActivity.class, app.current().getClass());
        // The amount tapped on the remark screen opens the editor.
        app.run("tap -300");
        assertEquals(AddNoteActivity.class, app.current().getClass());
        // Two backs return to the list, where a long press and 确定 remove the entry, sent with its
        // id 1.
        app.run("back; back; hold 国道加油; tap 确定");
        assertEquals(1, JSON.parseObject(AppWalker.backend().last("/bookkeeping/remove").params.get("params")).getIntValue("id"));

        // Keys one then two give the amount "12"; the sure key submits it with 餐饮 as category.
        app.run("tap 添加记账; tap 餐饮; tap #pay_keyboard_one; tap #pay_keyboard_two; tap #pay_keyboard_sure; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/bookkeeping/add").params.get("params"));
        assertEquals(2, sent.getIntValue("bookCategoryId"));
        assertEquals("12", sent.getString("amount"));
        assertEquals(CashBookActivity.class, app.current().getClass());

        app.run("tap 报表");
        // The report is requested with type 2, the type the stubbed category row carries.
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/bookkeepingReport/category").params.get("params")).getIntValue("type"));
        assertTrue(app.describe(), app.texts().contains("加油消费排行榜"));
    }

    @Test
    public void categoryPickedAgainAfterAnotherPageIsSent() {
        AppWalker.data(data.getRoot(), "/bookkeeping/findDetail", "{\"total\":{\"expenditureTotal\":0,\"incomeTotal\":0},\"list\":[]}");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}")
                .run("wait 1; tap 车管家; tap 记账本; tap 添加记账; tap 餐饮; tap 美容; tap 餐饮;"
                        + " tap #pay_keyboard_one; tap #pay_keyboard_sure; wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/bookkeeping/add").params.get("params")).getIntValue("bookCategoryId"));
    }

    @Test
    public void pickedMonthIsReloadedAfterAddingANote() {
        AppWalker.data(data.getRoot(), "/bookkeeping/findDetail", "{\"total\":{\"expenditureTotal\":0,\"incomeTotal\":0},\"list\":[]}");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}")
                .run("wait 1; tap 车管家; tap 记账本; tap #layout_year_and_month; wheel #j_month -1; tap 提交; wait 1");
        long picked = JSON.parseObject(AppWalker.backend().last("/bookkeeping/findDetail").params.get("params")).getLongValue("beginTime");
        app.run("tap 添加记账; tap 餐饮; tap #pay_keyboard_one; tap #pay_keyboard_sure; wait 1");
        // The reload after adding keeps the picked month's beginTime instead of going back to the
        // current month.
        assertEquals(picked, JSON.parseObject(AppWalker.backend().last("/bookkeeping/findDetail").params.get("params")).getLongValue("beginTime"));
    }

    @Test
    public void dayHeaderShowsOnlyWhileScrolled() {
        StringBuilder days = new StringBuilder();
        // Fifteen days, 10 to 24, each with one expense equal to its day, so the totals add up to
        // 10+11+…+24 = 255, the expenditureTotal below.
        for (int day = 10; day < 25; day++) {
            days.append(day > 10 ? "," : "").append("{\"date\":\"2026-12-").append(day).append("\",\"expenditureTotal\":").append(day)
                    .append(",\"incomeTotal\":0,\"detailList\":[{\"id\":").append(day).append(",\"expenditure\":").append(day)
                    .append(",\"incomeExpenditure\":\"2\",\"remark\":\"加油\",\"bookCategory\":{\"id\":39,\"name\":\"加油\"}}]}");
        }
        AppWalker.data(data.getRoot(), "/bookkeeping/findDetail", "{\"total\":{\"expenditureTotal\":255,\"incomeTotal\":0},\"list\":[" + days + "]}");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}")
                .run("wait 1; tap 车管家; tap 记账本");
        // The inner ListView is scrolled directly, without a pull gesture.
        android.widget.ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) app.find("#ptrlv_cb_detail")).getRefreshableView();
        list.setSelection(6);
        app.run("wait 1"); // each day row shows its totals and its one entry; the header repeats the top day's totals
        // Scrolled, one "收入:0" more than there are 加油 entries shown: the header's copy.
        assertEquals(java.util.Collections.frequency(app.texts(), "加油") + 1, java.util.Collections.frequency(app.texts(), "收入:0"));
        list.setSelection(0);
        app.run("wait 1");
        // At the top the header is gone, so the two counts are equal.
        assertEquals(java.util.Collections.frequency(app.texts(), "加油"), java.util.Collections.frequency(app.texts(), "收入:0"));
    }
}
