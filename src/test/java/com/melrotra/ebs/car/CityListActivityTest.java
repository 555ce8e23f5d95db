/*
 * Opens the city list from the 全国 area button on the truck tab, filters it by name, and checks how
 * a picked city, or a return to the whole country, changes the dealer search request. The dealer
 * answer is one empty page, so only the parameters that are sent matter.
 */
package com.melrotra.ebs.car;

import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.search.SearchDealerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Choose a city from the city database, from the service hub's area button. */
@RunWith(RobolectricTestRunner.class)
public class CityListActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void chosenCityNarrowsTheDealerSearch() {
        // An empty page is enough, since the assertions look only at what the search sends.
        AppWalker.data(data.getRoot(), "/dealer/search", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"rows\":[]}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 全国");
        assertEquals(CityListActivity.class, app.current().getClass());
        // the cities come from china_city.db, grouped by letter
        assertTrue(app.texts().contains("A"));
        app.run("type #et_filter 北京; wait 1; tap 北京市");
        assertEquals(SearchDealerActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("北京市"));
        // The chosen city is sent as the code string 1101 for the 北京市 row; no answer written in
        // this test holds that code.
        assertEquals("1101", JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).getString("city"));
        // and back to the whole country
        app.run("tap 北京市; tap 全国");
        assertEquals(SearchDealerActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("全国"));
        // Going back to 全国 drops the city key entirely rather than sending an empty value.
        assertFalse(JSON.parseObject(AppWalker.backend().last("/dealer/search").params.get("params")).containsKey("city"));
    }

    @Test
    public void filterWithoutMatchSaysSo() {
        // No answers are written, because this test stops at the city list and its filter.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 全国; type #et_filter 无此城; wait 1");
        assertTrue(app.texts().contains("没有匹配的城市"));
        assertFalse(app.texts().contains("北京市"));
    }
}
