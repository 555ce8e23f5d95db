/*
 * Covers the fittings flow: searching and filtering the list, a fitting's detail with pictures and
 * dealers, paging the dealer list, the points and count rules on the confirm screen, and placing
 * an order that leads to payment. Most tests call fittings(), which seeds the answers for the
 * list, pictures, base info and dealers, logs in with MEMBER, and opens FilterFittingActivity. A
 * test then rewrites single answers to change one case. Assertions read either visible texts or
 * the JSON params of the last request recorded for a path. The last two tests start
 * SearchFilterActivity on their own, without a login.
 */
package com.melrotra.ebs.fittings;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.pay.PayGoodsActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Browse fittings, see a fitting's detail with its dealers, buy it. The fittings list is started by
 * explicit intent as the dealer search screen starts it (type 2: goods in stock).
 */
@RunWith(RobolectricTestRunner.class)
public class FittingDetailsActivityTest {
    /**
     * String.replace swaps every closing brace, so memberLevel and integralBalance are appended to
     * each object in the base member JSON; for a flat object that means only the top level.
     */
    public static final String MEMBER = MyOrderActivityTest.MEMBER.replace("}", ",\"memberLevel\":\"108201\",\"integralBalance\":0}");

    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** Logs in and opens the fittings list with one fitting, its detail answers and one dealer. */
    public static AppWalker fittings(File dir) {
        // Every answer is written before login, so each of these screens finds its data ready on
        // first open.
        AppWalker.data(dir, "/personalCenter/getPersonalCenterInfo", MEMBER);
        AppWalker.data(dir, "/goodsSearch/partClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[{\"partsId\":41,"
                + "\"partsName\":\"刹车片\",\"model\":\"BP-1\",\"drawingNumber\":\"3502-00\",\"minPrice\":120,\"maxPrice\":150,\"shelvesId\":51,\"type\":2}]}");
        AppWalker.data(dir, "/partCommon/pic", "{\"picsCount\":3,\"part\":[\"a.jpg\",\"b.jpg\",\"c.jpg\"]}");
        AppWalker.data(dir, "/partCommon/baseInfo", "{\"name\":\"刹车片\",\"brandName\":\"博世\",\"model\":\"BP-1\",\"drawingNumber\":\"3502-00\",\"guaranteePeriod\":12}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"isCollected\":false,\"page\":{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[{\"dealerId\":5,"
                + "\"storeId\":61,\"skuId\":71,\"dealerName\":\"华通配件\",\"storeName\":\"华通配件城店\",\"distance\":\"3.2\",\"price\":130,\"stock\":20}]}}");
        MyOrderActivityTest.login(dir, MEMBER);
        Bundle bundle = new Bundle();
        // The type travels as an int under "type" inside the "bundle" extra, and the keyword
        // search below must send it back as 2.
        bundle.putInt("type", 2);
        // Ends with a wait step, so callers start on a list that has had time to load.
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), FilterFittingActivity.class).putExtra("bundle", bundle)).run("wait 1");
    }

    @Test
    public void searchFittingsByKeyword() {
        AppWalker app = fittings(data.getRoot()).run("type #et_serach 刹车; tap #btn_search; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/partClassify").params.get("params"));
        assertEquals("刹车", sent.getString("keyWord"));
        assertEquals(2, sent.getIntValue("type"));
        // The row's minPrice 120 and maxPrice 150 are shown with two decimals and joined by a
        // tilde.
        assertTrue(app.texts().contains("120.00~150.00"));
    }

    @Test
    public void filterAsksFacetsOfTheFieldAndReloadsTheList() {
        // The facet answer is written before fittings() runs, next to the other answers.
        AppWalker.data(data.getRoot(), "/goodsSearch/partClassifyFacet", "[\"博世\",\"菲罗多\"]");
        AppWalker app = fittings(data.getRoot()).run("tap 筛选; tap 配件品牌; wait 1");
        // Choosing the brand entry asks for the facets of the partsBrandName field.
        assertEquals("partsBrandName", JSON.parseObject(AppWalker.backend().last("/goodsSearch/partClassifyFacet").params.get("params")).getString("facetField"));
        // Clears requests so the partClassify request read below is the reload caused by
        // confirming the filter.
        AppWalker.backend().clearRequests();
        app.run("tap 菲罗多; tap 确认; wait 1");
        assertEquals(FilterFittingActivity.class, app.current().getClass());
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/partClassify").params.get("params"));
        // A reload after filtering starts again from page 1 and carries the chosen brand.
        assertEquals(1, sent.getIntValue("page"));
        assertEquals("菲罗多", sent.getString("partsBrandName"));
    }

    @Test
    public void detailShowsInfoPicturesAndDealers() {
        AppWalker app = fittings(data.getRoot()).run("tap 刹车片; wait 1");
        assertEquals(FittingDetailsActivity.class, app.current().getClass());
        // The shelvesId 51 from the list row is the key sent for the detail's base info.
        assertEquals(51, JSON.parseObject(AppWalker.backend().last("/partCommon/baseInfo").params.get("params")).getIntValue("shelvesId"));
        // picsCount 3 is shown as a picture count, and the store name and price come from the
        // dealer row.
        assertTrue(app.texts().contains("共3张"));
        assertTrue(app.texts().contains("博世"));
        assertTrue(app.texts().contains("华通配件城店"));
        // The dealer price 130 is shown with a currency sign and two decimals.
        assertTrue(app.texts().contains("￥130.00"));
        app.run("tap 收藏; wait 1");
        // Collecting sends the same shelvesId, and the label switches to the collected state.
        assertEquals(51, JSON.parseObject(AppWalker.backend().last("/collection/add").params.get("params")).getIntValue("shelvesId"));
        assertTrue(app.texts().contains("已收藏"));
        app.run("tap #iv_pics; wait 1");
        assertEquals(FittingPicsActivity.class, app.current().getClass());
    }

    @Test
    public void dealersPullUpAsksForTheNextPageAndASortForTheFirst() {
        File dir = data.getRoot();
        AppWalker app = fittings(dir);
        // A dealer-page template filled with pageNo, dealerId, storeId and the two names; total 12
        // with pageSize 10 means a second page exists.
        String dealers = "{\"isCollected\":false,\"page\":{\"pageNo\":%d,\"pageSize\":10,\"total\":12,\"rows\":[{\"dealerId\":%d,"
                + "\"storeId\":%d,\"skuId\":71,\"dealerName\":\"%s\",\"storeName\":\"%s\",\"distance\":\"3.2\",\"price\":130,\"stock\":20}]}}";
        // Page 1 is rewritten from the template before the detail is opened.
        AppWalker.data(dir, "/goodsSearch/goods", String.format(dealers, 1, 5, 61, "华通配件", "华通配件城店"));
        app.run("tap 刹车片; wait 1");
        // Page 2 is written before the pull, so the pull-up is answered with the second dealer.
        AppWalker.data(dir, "/goodsSearch/goods", String.format(dealers, 2, 6, 62, "永安配件", "永安二店"));
        // A negative offset pulls up on the dealer list that holds this row, and the list view is
        // kept to check its refresh state.
        PullToRefreshBase<?> list = AppWalker.pull(app.find("华通配件城店"), -400);
        app.run("wait 1");
        // The pull-up asks for page 2.
        assertEquals(2, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
        // Both stores are listed, so page 2 was appended to page 1 and did not replace it.
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("华通配件城店", "永安二店")));
        // The refresh indicator has stopped once the answer arrived.
        assertFalse(list.isRefreshing());

        app.run("tap #btn_distance; wait 1");
        // Sorting by distance goes back to page 1.
        assertEquals(1, JSON.parseObject(AppWalker.backend().last("/goodsSearch/goods").params.get("params")).getIntValue("page"));
    }

    @Test
    public void numbersRowIsNamedForItsListAndOpensIt() {
        AppWalker app = fittings(data.getRoot());
        // The base-info answer is rewritten after fittings(), so the detail opened below shows the
        // drawing-number row and its two numbers.
        AppWalker.data(data.getRoot(), "/partCommon/baseInfo", "{\"name\":\"刹车片\",\"isShowApplyParentDrawingNumber\":1,"
                + "\"applyParentDrawingNumbers\":[\"3502-01\",\"3502-02\"]}");
        // Tapping the row by its label opens the list of those numbers.
        app.run("tap 刹车片; wait 1; tap 申请图号");
        assertEquals(ApplyParentDrawingNumberActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("3502-02"));
    }

    @Test
    public void pointsFollowTheCountWithoutDroppingTheFraction() {
        // Points are 0.5 per unit. The expected "1" is 0.5 times a count of 2, while a rate cut to
        // a whole number would give 0.
        AppWalker.data(data.getRoot(), "/goodsInfo/confirm", "{\"deposit\":50,\"price\":130,\"stock\":20,\"integral\":0.5,\"maxIntegral\":100}");
        AppWalker app = fittings(data.getRoot()).run("tap 刹车片; wait 1; tap 购买; wait 1; tap #iv_add");
        assertEquals(FittingInfoConfirmActivity.class, app.current().getClass());
        assertEquals("1", ((android.widget.TextView) app.find("#tv_jifen")).getText().toString());
    }

    @Test
    public void typingZeroOverTheCountPricesOne() {
        AppWalker.data(data.getRoot(), "/goodsInfo/confirm", "{\"deposit\":50,\"price\":130,\"stock\":20,\"integral\":0}");
        // The count is typed as 5, then as 0.
        AppWalker app = fittings(data.getRoot()).run("tap 刹车片; wait 1; tap 购买; wait 1; type #et_content 5; wait 1; type #et_content 0; wait 1");
        assertEquals("1", ((android.widget.TextView) app.find("#et_content")).getText().toString());
        // The count 0 falls back to 1, so the order costs one unit at 130, shown as ￥130.00.
        assertEquals("￥130.00", ((android.widget.TextView) app.find("#tv_order_money")).getText().toString());
    }

    @Test
    public void buyConfirmsAndPlacesTheOrder() {
        // The deliveryTime text in the confirm answer must appear on the confirm screen.
        AppWalker.data(data.getRoot(), "/goodsInfo/confirm", "{\"deposit\":50,\"price\":130,\"stock\":20,\"integral\":0,\"deliveryTime\":\"3天内发货\"}");
        AppWalker.data(data.getRoot(), "/order/create", "{\"orderId\":\"F2001\",\"payOrderId\":\"P2001\"}");
        AppWalker app = fittings(data.getRoot()).run("tap 刹车片; wait 1; tap 购买; wait 1");
        assertEquals(FittingInfoConfirmActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("3天内发货"));
        // Submits the order, ticks the agreement box, then confirms.
        app.run("tap #btn_submitorder; tap #cb_agreemen; tap #btn_orderconfirm; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        assertEquals(5, sent.getIntValue("dealerId"));
        // One unit at 130 gives a totalPrice of 130 for dealer 5.
        assertEquals(130, sent.getIntValue("totalPrice"));
        // The skuId 71 from the dealer row is read back as the string "71".
        assertEquals("71", sent.getJSONArray("combinedOrders").getJSONObject(0).getJSONArray("goodsList").getJSONObject(0).getString("skuId"));
        assertEquals(PayGoodsActivity.class, app.current().getClass());
        // The deposit 50 appears on the pay screen as the minimum amount, with two decimals.
        assertTrue(app.texts().contains("本次订单至少需要支付50.00元,可点击修改支付金额"));
    }

    @Test
    public void pullingTheSearchListBeforeASearchEndsTheRefresh() {
        // No answers are written for this screen, and no one is logged in.
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class)
                .putExtra("bundle", new Bundle())).run("wait 1");
        PullToRefreshBase<?> list = (PullToRefreshBase<?>) app.find("#lv_binddriver");
        // Pulling down with an empty search box gives the "enter something" toast, and the refresh
        // must still end.
        AppWalker.pull(list, 400); // down
        app.run("wait 1");
        assertEquals("请输入内容", String.valueOf(app.lastToast()));
        assertFalse(list.isRefreshing());

        AppWalker.pull(list, -400); // up, before any search has answered
        app.run("wait 1");
        // The pull-up must also end its refresh, even though no search has answered yet.
        assertFalse(list.isRefreshing());
    }

    @Test
    public void searchFindingNoFittingsClearsTheRowsOfTheSearchBefore() {
        File dir = data.getRoot();
        // The first search answers two fittings.
        AppWalker.data(dir, "/goodsSearch/partClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":2,\"rows\":[{\"partsId\":41,\"partsName\":\"刹车片\","
                + "\"minPrice\":120,\"maxPrice\":150,\"shelvesId\":51,\"type\":2},{\"partsId\":42,\"partsName\":\"刹车盘\",\"minPrice\":300,\"maxPrice\":320,\"shelvesId\":52,\"type\":2}]}");
        // The backend reads this folder directly; there is no login step in this test.
        AppWalker.backend().setDataDir(dir);
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), SearchFilterActivity.class)
                .putExtra("bundle", new Bundle())).run("type #et_search 刹车; tap #ib_search; wait 1");
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("刹车片", "刹车盘")));
        // The second search gets an empty page.
        AppWalker.data(dir, "/goodsSearch/partClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"rows\":[]}");
        app.run("type #et_search 机油; tap #ib_search; wait 1");
        // This screen sends its keyword as partsKeyWord, unlike the keyWord sent by the list
        // screen.
        assertEquals("机油", JSON.parseObject(AppWalker.backend().last("/goodsSearch/partClassify").params.get("params")).getString("partsKeyWord"));
        // Rows from the earlier search must not remain after a search that finds nothing.
        assertFalse(app.describe(), app.texts().contains("刹车片"));
        assertFalse(app.describe(), app.texts().contains("刹车盘"));
    }
}
