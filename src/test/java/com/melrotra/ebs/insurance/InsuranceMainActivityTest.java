/*
 * Drives the insurance-quote screens through scripted taps in a Robolectric-run app, then checks
 * both what is shown and the JSON params the backend received. Each test gets its own temporary
 * data folder, and the backend answers are set there before launch. The @Before hook empties the
 * backend's request log, so last(...) only sees requests from the current test. toInsuranceMain
 * sets the cover-kind list and walks from the splash to the quote screen. pause inserts real
 * sleeps between cover taps, because the double-tap guard reads wall-clock time.
 */
package com.melrotra.ebs.insurance;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Get an insurance quote (vehicle, cover, company) from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceMainActivityTest {
    /**
     * Gives every test a fresh folder whose root is passed to AppWalker.data and launch, so the
     * answers set by one test are not seen by the next.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    /**
     * Seven cover kinds. Ids 13 and 17 carry insuranceKindContent, a map from each option name to
     * its list of choices, and the tests tap through those choices; the other kinds carry only a
     * name.
     */
    static final String KINDS = "[{\"id\":30,\"insuranceKindName\":\"不计免赔\"},{\"id\":11,\"insuranceKindName\":\"车损险\"},"
            + "{\"id\":13,\"insuranceKindName\":\"三者险\",\"insuranceKindContent\":{\"三者险\":[\"50万\",\"100万\"]}},"
            + "{\"id\":17,\"insuranceKindName\":\"车上人员\",\"insuranceKindContent\":{\"司机保额\":[\"1万\",\"2万\"],\"投保乘客人数\":[\"1\",\"4\"],\"乘客保额\":[\"1万\",\"2万\"]}},"
            + "{\"id\":23,\"insuranceKindName\":\"三者不计免赔\"},{\"id\":31,\"insuranceKindName\":\"车损不计免赔\"},{\"id\":32,\"insuranceKindName\":\"玻璃险\"}]";

    /**
     * The kinds answer is set before launch because the quote screen shows the list right after it
     * opens. The script skips the splash, opens the insurance entry and its 精确预算 choice, then
     * waits 1 so the list can arrive.
     */
    static AppWalker toInsuranceMain(File dir) {
        AppWalker.data(dir, "/insuranceCommon/kinds", KINDS);
        return AppWalker.launch(dir).run("tap 跳过; tap 保险; tap 精确预算; wait 1");
    }

    /** Lets real time pass: TimeUtils.isFastDoubleClick reads the wall clock. */
    static void pause() {
        try {
            // 900 ms is just over the 800 ms window noted in quoteGoesFromCoverToCompanyToDealers,
            // so the next cover tap is counted.
            Thread.sleep(900);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of letting the next tap land inside the
            // double-click window.
            throw new AssertionError(e);
        }
    }

    @Test
    public void quoteGoesFromCoverToCompanyToDealers() {
        File dir = data.getRoot();
        // One brand (brandId 5) and one dealer; the brand id is checked later in the goods
        // request, and the dealer name on the final screen.
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"brandId\":5,\"brandName\":\"平安保险\",\"salesVolume\":3}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"宏达保险代理\",\"price\":1200}]}");
        AppWalker app = toInsuranceMain(dir);
        // Picks the usage and moves the start-date year wheel up by one, which gives a date a year
        // ahead, checked at the end. It then submits and checks 车损险, a kind with no options.
        app.run("tap #layout_carproperty; tap 营运货车; tap #layout_insurancestartdate; wheel #j_year 1; tap 提交; tap 车损险");
        pause(); // the cover pickers ignore a second tap within 800 ms (real time)
        app.run("tap 三者险; tap 100万; tap 确定");
        assertTrue(app.describe(), app.texts().contains("100万"));
        pause();
        app.run("tap 车上人员; tap 司机保额");
        assertFalse(app.describe(), app.texts().contains("乘客保额")); // the amounts give way to the choices
        app.run("tap 2万; tap 投保乘客人数; tap 4; tap 乘客保额; tap 1万; tap 确定");
        // Driver 2万 plus 4 passengers at 1万 each are summed up on one line as driver amount, then
        // passenger amount x count.
        assertTrue(app.describe(), app.texts().contains("司机保额:2万 乘客保额:1万x4"));
        app.run("tap 下一步; tap 平安保险");
        assertTrue(app.describe(), app.texts().contains("宏达保险代理"));
        // The goods request carries its filters as a JSON string under the single form parameter
        // "params", so that string is parsed a second time.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params"));
        assertEquals(5, sent.getIntValue("brandId"));
        assertEquals(17, sent.getIntValue("serviceType"));
        InsuranceDetailsActivity details = (InsuranceDetailsActivity) app.current();
        assertEquals("营运货车", details.getCarProperty());
        // Three kinds were picked: 车损险, 三者险 and 车上人员.
        assertEquals(3, details.getInsuranceChecked().size());
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.setTimeInMillis(details.getInsuranceDate());
        // Only the year is compared, so the test does not depend on the day it runs.
        assertEquals(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1, start.get(java.util.Calendar.YEAR));
    }

    @Test
    public void nextStepChecksPropertyDateCoverAndDependencies() {
        File dir = data.getRoot();
        // Only two kinds are set. 三者不计免赔 is listed before the 三者险 it depends on, so the dependency
        // check runs while its prerequisite is unpicked.
        AppWalker.data(dir, "/insuranceCommon/kinds", "[{\"id\":23,\"insuranceKindName\":\"三者不计免赔\"},"
                + "{\"id\":13,\"insuranceKindName\":\"三者险\",\"insuranceKindContent\":{\"三者险\":[\"50万\",\"100万\"]}}]");
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"brandId\":5,\"brandName\":\"平安保险\"}]}");
        // 下一步 is tapped with nothing chosen. Each later step fills just the field the previous
        // toast asked for, so the toasts come in the order usage, date, cover, dependency.
        AppWalker app = AppWalker.launch(dir).run("tap 跳过; tap 保险; tap 精确预算; wait 1; tap 下一步");
        assertEquals("请选择使用性质", app.lastToast());
        app.run("tap #layout_carproperty; tap 非营运货车; tap 下一步");
        assertEquals("请选择起保日期", app.lastToast());
        app.run("tap #layout_insurancestartdate");
        assertFalse(app.find("#j_hours").isShown()); // a date: no hour wheel
        // Moving the year back one gives a past date, which the picker refuses with the
        // not-before-tomorrow toast.
        app.run("wheel #j_year -1; tap 提交");
        assertEquals("起保日期不能早于明天", app.lastToast());
        app.run("tap #layout_insurancestartdate; wheel #j_year 1; tap 提交; tap 下一步");
        assertEquals("请选择投保项目", app.lastToast());
        app.run("tap 三者不计免赔; tap 下一步");
        assertEquals("请先选择第三者责任险", app.lastToast());
        pause();
        app.run("tap 三者险; tap 确定");
        // Confirming the 三者险 picker with no amount chosen only toasts 请选择. Cancelling then keeps
        // the quote screen open and leaves 三者险 unpicked, so 下一步 still fails on the dependency.
        assertEquals("请选择", app.lastToast());
        app.run("tap 取消");
        assertEquals(InsuranceMainActivity.class, app.current().getClass());
        app.run("tap 下一步");
        assertEquals("请先选择第三者责任险", app.lastToast());
        pause();
        app.run("tap 三者险; tap 50万; tap 确定; tap 下一步");
        assertEquals(app.describe(), InsuranceCompanyActivity.class, app.current().getClass());
        // The company screen asks for page 1 when it opens.
        assertEquals(1, JSON.parseObject(AppWalker.backend().last("/goodsSearch/insuranceBrands").params.get("params")).getIntValue("page"));
    }

    @Test
    public void failedNextCompanyPageIsAskedAgain() {
        File dir = data.getRoot();
        // totalPage 3 leaves room for a pull-up to ask for page 2.
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"pageNo\":1,\"totalPage\":3,\"rows\":[{\"brandId\":5,\"brandName\":\"平安保险\"}]}");
        AppWalker app = toInsuranceMain(dir).run("tap #layout_carproperty; tap 营运货车; tap #layout_insurancestartdate; wheel #j_year 1; tap 提交; tap 车损险; tap 下一步; wait 1");
        // From here on, every brands request gets a 500 error, so page 2 fails.
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        InsuranceCompanyActivity companies = (InsuranceCompanyActivity) app.current();
        companies.onPullUpToRefresh(null);
        app.run("wait 1");
        // A second pull-up against the failing answer. The last recorded request still asks for
        // page 2, so the failed page was asked for again instead of moving on to 3.
        companies.onPullUpToRefresh(null);
        app.run("wait 1");
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/insuranceBrands").params.get("params")).getIntValue("page"));
    }

    @Test
    public void kindThirtyListedLastStaysWithoutBlankRows() {
        File dir = data.getRoot();
        // Kind 30 comes last here.
        AppWalker.data(dir, "/insuranceCommon/kinds", "[{\"id\":11,\"insuranceKindName\":\"车损险\"},{\"id\":30,\"insuranceKindName\":\"不计免赔\"}]");
        AppWalker app = AppWalker.launch(dir).run("tap 跳过; tap 保险; tap 精确预算; wait 1");
        assertEquals(InsuranceMainActivity.class, app.current().getClass());
        // Unwrapping the HeaderViewListAdapter leaves out header and footer views. A count of 2
        // shows the list holds exactly the two kinds with no blank rows.
        assertEquals(2, ((android.widget.HeaderViewListAdapter) ((android.widget.ListView) app.find("#lv_insurances")).getAdapter()).getWrappedAdapter().getCount());
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("车损险", "不计免赔")));
    }
}
