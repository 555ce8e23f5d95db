/*
 * Opens the truck search from the search field of the in-stock list and checks the keyword
 * request, the history kept through SerializableInterface under carhistory, and two edge cases: an
 * empty keyword and a search that returns no rows. Each test first writes the shared truck list
 * from CarFilterActivityTest, because the in-stock list on the way there loads it as well.
 */
package com.melrotra.ebs.car.buy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.utils.SerializableInterface;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Search trucks by keyword; the keywords are kept as history. */
@RunWith(RobolectricTestRunner.class)
public class CarSearchActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void keywordFindsTrucksAndIsOfferedAgainFromHistory() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", com.melrotra.ebs.car.filter.CarFilterActivityTest.TRUCKS);
        // The list's field is #et_serach while the search screen's field is #et_search; both ids
        // are used as spelled.
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车; tap #et_serach");
        assertEquals(CarSearchActivity.class, app.current().getClass());
        app.run("type #et_search 解放; tap #ib_search");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("解放", sent.getString("keyWord"));
        // The page number goes out as a string, and a keyword search starts at 1.
        assertEquals("1", sent.getString("page"));
        assertTrue(app.texts().contains("解放J6P 牵引车"));
        // After one search the stored history is exactly a list holding that keyword.
        assertEquals(Arrays.asList("解放"), SerializableInterface.getObject(RuntimeEnvironment.getApplication(), "carhistory"));

        // Typing part of a keyword shows the history, and tapping the stored entry puts it back
        // into the field.
        app.run("back; tap #et_serach; type #et_search 东; tap 解放");
        assertEquals("解放", ((android.widget.EditText) app.find("#et_search")).getText().toString());
        // the footer under the history says what it does, and does it
        app.run("type #et_search 东; tap 清空历史记录");
        // Clearing leaves an empty list stored, so the history key still reads back.
        assertEquals(Arrays.asList(), SerializableInterface.getObject(RuntimeEnvironment.getApplication(), "carhistory"));
    }

    @Test
    public void emptyKeywordIsNotSent() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", com.melrotra.ebs.car.filter.CarFilterActivityTest.TRUCKS);
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车; tap #et_serach; tap #ib_search");
        assertEquals("请输入搜索内容", String.valueOf(app.lastToast()));
        // No keyword request was sent, so the last truck request recorded carries no keyWord.
        assertFalse(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params").contains("keyWord"));
    }

    @Test
    public void searchFindingNoTrucksClearsTheRowsOfTheSearchBefore() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", com.melrotra.ebs.car.filter.CarFilterActivityTest.TRUCKS);
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 现车; tap #et_serach; type #et_search 解放; tap #ib_search");
        assertTrue(app.texts().contains("解放J6P 牵引车"));
        // An answer with no rows replaces the truck answer before the second search.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", "{\"pageNo\":1,\"pageSize\":10,\"total\":0,\"totalPage\":0,\"rows\":[]}");
        app.run("type #et_search 五十铃; tap #ib_search; wait 1");
        assertEquals("五十铃", JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params")).getString("keyWord"));
        // The row from the first search must be gone rather than left on screen.
        assertFalse(app.describe(), app.texts().contains("解放J6P 牵引车"));
    }
}
