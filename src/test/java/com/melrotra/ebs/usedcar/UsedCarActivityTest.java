/*
 * Drives the used-car screens through AppWalker against the local backend, whose answer for each
 * request path is set with AppWalker.data. usedCars sets the list, brand and category answers that
 * every test needs. Tests then add or overwrite answers for some paths, before launch or mid-run,
 * and check three things: the current activity, the visible texts, and the parameters of the last
 * request to a path, read from its "params" JSON.
 */
package com.melrotra.ebs.usedcar;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Browse used cars for sale and purchase requests, open their details. */
@RunWith(RobolectricTestRunner.class)
public class UsedCarActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Sets one sale row (id 21) and one purchase row (id 31), each list with totalPage 1, plus two
     * brands and one category, and returns whatever the last AppWalker.data call returns.
     */
    static File usedCars(File dir) {
        AppWalker.data(dir, "/usedCars/sells", "{\"totalPage\":1,\"rows\":[{\"id\":21,\"title\":\"解放J6 2015款\",\"price\":\"12.5\","
                + "\"mileage\":\"30\",\"publishTime\":1796083200000,\"registerTime\":1420070400000,\"desc\":\"车况好\"}]}");
        AppWalker.data(dir, "/usedCars/purchases", "{\"totalPage\":1,\"rows\":[{\"id\":31,\"title\":\"求购东风天龙\",\"price\":\"10\","
                + "\"publishTime\":1796083200000,\"desc\":\"要国五\"}]}");
        AppWalker.data(dir, "/truckCommon/brandes", "[{\"id\":1,\"name\":\"解放\",\"sortKey\":\"J\"},{\"id\":2,\"name\":\"东风\",\"sortKey\":\"D\"}]");
        return AppWalker.data(dir, "/truckCommon/categorys", "[{\"id\":5,\"name\":\"牵引车\"}]");
    }

    @Test
    public void browseSaleAndPurchaseDetails() {
        usedCars(data.getRoot());
        // The detail answers give price as a number; the sale detail check below expects it shown
        // as "12.5万元".
        AppWalker.data(data.getRoot(), "/usedCar/sellDetail", "{\"id\":21,\"title\":\"解放J6 2015款\",\"price\":12.5,\"mileage\":\"30\","
                + "\"contact\":\"张三\",\"telphone\":\"13912345678\",\"publishTime\":1796083200000,\"desc\":\"车况好\"}");
        AppWalker.data(data.getRoot(), "/usedCar/purchaseDetail", "{\"id\":31,\"title\":\"求购东风天龙\",\"price\":10,"
                + "\"contact\":\"王五\",\"telphone\":\"13912345670\",\"publishTime\":1796083200000,\"desc\":\"要国五\"}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 二手车; wait 1");
        assertEquals(UsedCarActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("求购东风天龙"));
        // 东风 has id 2 in the brand answer, so picking it should make the sale list ask again with
        // that brandId.
        app.run("tap 品牌; wait 1; tap 东风");
        assertEquals("2", JSON.parseObject(AppWalker.backend().last("/usedCars/sells").params.get("params")).getString("brandId"));

        app.run("tap 解放J6 2015款; wait 1");
        assertEquals(SaleUsedCarDetailActivity.class, app.current().getClass());
        // The detail request should carry the id of the tapped row, 21.
        assertEquals("21", JSON.parseObject(AppWalker.backend().last("/usedCar/sellDetail").params.get("params")).getString("id"));
        assertTrue(app.describe(), app.texts().contains("12.5万元"));

        // After going back, the purchase row is opened, and its detail should show contact and
        // phone joined by a dash.
        app.run("back; tap #btn_buy; tap 求购东风天龙; wait 1");
        assertEquals(BuyUsedCarDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("王五-13912345670"));
    }

    @Test
    public void deletingThePointOfTheBoxLengthKeepsItsWholePart() {
        usedCars(data.getRoot());
        // Logs in as MyPublishActivityTest.MEMBER before reaching the sale form and typing a box
        // length with a decimal point.
        AppWalker app = AppWalker.login(data.getRoot(), MyPublishActivityTest.MEMBER).run("wait 1; tap 首页; tap 二手车; wait 1; tap #ll_sale_btn; wait 1; type #et_carriages 12.34");
        android.widget.EditText boxLength = (android.widget.EditText) app.find("#et_carriages");
        // Deleting index 2 of "12.34" removes only the point, which would leave "1234"; the test
        // expects "12", so the field must drop the fractional digits with the point.
        boxLength.getText().delete(2, 3);
        assertEquals("12", boxLength.getText().toString());
    }

    @Test
    public void failedNextSalePageIsAskedAgain() {
        usedCars(data.getRoot());
        // totalPage 3 overwrites the plain list answer so that a next page exists to ask for.
        AppWalker.data(data.getRoot(), "/usedCars/sells", "{\"totalPage\":3,\"rows\":[{\"id\":21,\"title\":\"解放J6 2015款\",\"price\":\"12.5\","
                + "\"mileage\":\"30\",\"publishTime\":1796083200000,\"registerTime\":1420070400000,\"desc\":\"车况好\"}]}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 二手车; wait 1");
        // Once the first page has loaded, the sale list answers with a failure envelope, which the
        // backend sends as it stands.
        AppWalker.data(data.getRoot(), "/usedCars/sells", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        UsedCarInfoFragment sale = (UsedCarInfoFragment) ((UsedCarActivity) app.current()).getSupportFragmentManager().getFragments().get(0);
        // The first pull-up asks for page 2 and fails; the second must ask for page 2 again, not
        // page 3.
        sale.onPullUpToRefresh(null);
        app.run("wait 1");
        sale.onPullUpToRefresh(null);
        app.run("wait 1");
        assertEquals("2", JSON.parseObject(AppWalker.backend().last("/usedCars/sells").params.get("params")).getString("page"));
    }

    @Test
    public void searchShowsOnlyTheListItWasOpenedFrom() {
        usedCars(data.getRoot());
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 二手车; wait 1; tap #tv_search; wait 1; type #et_searchkey 解放; tap #ib_search; wait 1");
        assertEquals(SearchUsedCarActivity.class, app.current().getClass());
        // The search keyword is sent to the sale list as "phase".
        assertEquals("解放", JSON.parseObject(AppWalker.backend().last("/usedCars/sells").params.get("params")).getString("phase"));
        assertTrue(app.describe(), app.texts().contains("解放J6 2015款"));
        // The purchase row must not appear, because the search was opened from the sale list.
        assertTrue(app.describe(), !app.texts().contains("求购东风天龙"));
    }
}
