/*
 * Robolectric tests drive the dealer search through AppWalker scripts of taps and waits. Canned
 * backend answers are written into the temporary folder before the taps that need them. After each
 * step, the tests parse the "params" JSON of the last recorded /dealer/search request. They check
 * the service type, the position, the paging, the brand and the keyword that were sent, and what
 * the list shows.
 */
package com.melrotra.ebs.search;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.conveniencemerchant.Places;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Search dealers for a service (the service hub): nearest to the device's position first, by brand and service type. */
@RunWith(RobolectricTestRunner.class)
public class SearchDealerActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * One page with pageNo 1, pageSize 10 and total 1, holding one dealer at distance 3.5. Other
     * tests build variants by replacing the exact substrings "total":1 and "pageNo":1, so those
     * must stay written exactly this way.
     */
    private static final String DEALERS = "{\"pageNo\":1,\"pageSize\":10,\"total\":1,\"rows\":[{\"id\":5,\"name\":\"北京重卡销售\","
            + "\"address\":\"朝阳路1号\",\"distance\":3.5,\"estimateStar\":4,\"businessTypeIds\":[11],\"truckMainBrand\":\"解放\"}]}";

    @Test
    public void truckDealersSortedByDistanceFromThePosition() {
        // After this call the search is expected to send latitude 30.27 and longitude 120.15, as
        // asserted below.
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/dealer/search", DEALERS);
        // Skips the splash, opens the truck service (卡车) and sorts by distance (距离), which sends
        // the first search.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 距离");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params"));
        assertEquals("11", sent.getString("serviceType"));
        // Joining latitude and longitude into one string checks both values in a single assertion.
        assertEquals("30.27,120.15", sent.getString("latitude") + "," + sent.getString("longitude"));
        assertEquals(1, sent.getIntValue("page"));
        assertEquals(10, sent.getIntValue("rows"));
        // The distance 3.5 is expected to show with two decimals as 3.50公里, and the main brand is
        // expected to show after the 卡车 label.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("北京重卡销售", "朝阳路1号", "卡车:解放", "3.50公里")));

        AppWalker.data(data.getRoot(), "/dealer/brands", "[{\"id\":1,\"brandName\":\"解放\"},{\"id\":2,\"brandName\":\"东风\"}]");
        app.run("tap 品牌; wait 1; tap 品牌; wait 1; tap 东风"); // the first tap loads the brands, the next opens the drawer
        assertEquals("东风", JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).getString("brand"));
        app.run("tap 服务类型; tap 维修");
        assertEquals("13", JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).getString("serviceType"));
        // Without clearing, last() could return the earlier request that already carried 13, and
        // the check after the re-sort would pass without proving anything.
        AppWalker.backend().clearRequests();
        app.run("tap 距离"); // the chosen type stays for the next sort
        assertEquals("13", JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).getString("serviceType"));
    }

    @Test
    public void brandOrTypePickedAfterPagingAsksTheFirstPage() {
        Places.hangzhou();
        // With a total of 25 and a pageSize of 10 there are further pages, so a pull-up can ask
        // for page 2.
        AppWalker.data(data.getRoot(), "/dealer/search", DEALERS.replace("\"total\":1", "\"total\":25"));
        AppWalker.data(data.getRoot(), "/dealer/brands", "[{\"id\":1,\"brandName\":\"解放\"},{\"id\":2,\"brandName\":\"东风\"}]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 品牌; wait 1");
        // The answer is seeded again so that the next load reports pageNo 2.
        AppWalker.data(data.getRoot(), "/dealer/search", DEALERS.replace("\"total\":1", "\"total\":25").replace("\"pageNo\":1", "\"pageNo\":2"));
        SearchDealerActivity screen = (SearchDealerActivity) app.current();
        // The pull-up is triggered by calling the screen's handler directly with a null view;
        // settle() lets the resulting request finish before page() reads it.
        screen.onPullUpToRefresh(null);
        app.settle();
        assertEquals(2, page());
        app.run("tap 品牌; wait 1; tap 东风");
        // Picking a brand after paging must restart at page 1.
        assertEquals(1, page());
        // Pages forward again so the service-type pick below is also checked for resetting to page
        // 1.
        screen.onPullUpToRefresh(null);
        app.settle();
        app.run("tap 服务类型; tap 维修");
        assertEquals(1, page());
    }

    @Test
    public void brandPickedAmongAllServicesIsSent() {
        AppWalker.data(data.getRoot(), "/dealer/search", DEALERS);
        AppWalker.data(data.getRoot(), "/dealer/brands", "[{\"id\":1,\"brandName\":\"解放\"},{\"id\":2,\"brandName\":\"东风\"}]");
        // 优质商家 opens the search without a service type, so the brand must be sent while
        // serviceType stays absent.
        AppWalker.launch(data.getRoot()).run("tap 跳过; tap 优质商家; tap 品牌; wait 1; tap 品牌; wait 1; tap 东风");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params"));
        assertEquals(null, sent.getString("serviceType"));
        assertEquals("东风", sent.getString("brand"));
    }

    /**
     * Reads "page" from the latest /dealer/search request; fastjson's getIntValue yields 0 when
     * the key is missing.
     */
    private static int page() {
        return JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).getIntValue("page");
    }

    @Test
    public void keywordSearchWithNoDealerSaysSo() {
        // An empty page with a total of 0, so the list has nothing to show.
        AppWalker.data(data.getRoot(), "/dealer/search", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"rows\":[]}");
        // 保险 is expected to search with service type 17; the keyword is typed into the header
        // field and sent with the header's search button.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 保险; type #et_search_header 平安; tap #ib_search_header");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params"));
        assertEquals("17", sent.getString("serviceType"));
        assertEquals("平安", sent.getString("name"));
        assertTrue(app.texts().contains("没有找到商家，请重新搜索"));
    }
}
