/*
 * Starts the brand screen directly, with a bundle holding an empty CityDBBean, and walks the
 * brand, type, category and series levels, each answered by the same facet list of three names.
 * The last choice, or a confirm partway through, opens CarOptionalActivity, whose truck request
 * carries one name per level that was chosen. brands() writes both answers before starting, so
 * each test begins from the same screen.
 */
package com.melrotra.ebs.car.buy;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.bean.city.CityDBBean;
import com.melrotra.ebs.car.filter.CarFilterActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Configure a truck: brand, type, category, series (nothing starts it; started as the host would). */
@RunWith(RobolectricTestRunner.class)
public class CarBrandActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /** The brand screen over three brands, started as the host would. */
    private AppWalker brands() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "[\"解放\",\"东风\",\"重汽\"]");
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassify", CarFilterActivityTest.TRUCKS);
        // start is given only an intent, so the backend's folder is set here directly.
        AppWalker.backend().setDataDir(data.getRoot());
        Bundle bundle = new Bundle();
        // The screen is handed an empty city bean under the key city, inside the bundle extra.
        bundle.putSerializable("city", new CityDBBean());
        return AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), CarBrandActivity.class).putExtra("bundle", bundle));
    }

    @Test
    public void brandTypeCategorySeriesLeadToTheMatchingTrucks() {
        AppWalker app = brands();
        // The facet answer is the same three names at every level, so the picks 东风, 重汽, 解放, 东风
        // fill brand, type, category and series in that order, as the sent parameters below
        // confirm.
        app.run("wait 1; tap 东风; wait 1; tap 重汽; wait 1; tap 解放; wait 1; tap 东风; wait 1");
        assertEquals(CarOptionalActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("解放J6P 牵引车"));
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("东风", sent.getString("truckBrandName"));
        assertEquals("重汽", sent.getString("truckTypeName"));
        assertEquals("解放", sent.getString("truckCategoryName"));
        assertEquals("东风", sent.getString("truckSeriesName"));
        // an option cell opens the option's choices
        app.run("tap 驾驶室");
        assertEquals(com.melrotra.ebs.car.CarSeleParamActivity.class, app.current().getClass());
        // Tapping the 驾驶室 cell requests facets for the field cabModel.
        assertEquals("cabModel", JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassifyFacet").params.get("params")).getString("facetField"));
    }

    @Test
    public void confirmOnTheCategoryLevelLeadsToTheTrucksOfTheTypeChosen() {
        AppWalker app = brands();
        // Confirming after two levels skips category and series; only brand and type are checked
        // as sent.
        app.run("wait 1; tap 东风; wait 1; tap 重汽; wait 1; tap #btn_confrim; wait 1");
        assertEquals(CarOptionalActivity.class, app.current().getClass());
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/goodsSearch/truckClassify").params.get("params"));
        assertEquals("东风", sent.getString("truckBrandName"));
        assertEquals("重汽", sent.getString("truckTypeName"));
    }

    @Test
    public void theHintAboveAnEmptyStockListOpensNoTruck() {
        AppWalker app = brands();
        app.run("wait 1; tap 东风; wait 1; tap 重汽; wait 1; tap 解放; wait 1");
        // From here the facet path answers with an empty JSON string; the test then checks that
        // tapping the 暂无现车 hint leaves CarOptionalActivity on top instead of opening a truck.
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "\"\"");
        app.run("tap 东风; wait 1; tap 暂无现车; wait 1");
        assertEquals(CarOptionalActivity.class, app.current().getClass());
    }
}
