package com.melrotra.ebs.car.filter;

import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** Job 12: configure a pre-sale truck: every choice is asked for in turn before the search. */
@RunWith(RobolectricTestRunner.class)
public class PresaleCarFilterActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void confirmAsksForTheMissingChoicesInOrder() {
        AppWalker.data(data.getRoot(), "/goodsSearch/truckClassifyFacet", "[\"解放\",\"东风\"]");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 卡车; tap 预售");
        Object searchBefore = AppWalker.backend().last("/goodsSearch/truckClassify");
        assertEquals(PresaleCarFilterActivity.class, app.current().getClass());
        app.run("tap 确认");
        assertEquals("请选择品牌", app.lastToast());
        app.run("tap 品牌; tap 东风; tap 确认");
        assertEquals("请选择车系", app.lastToast());
        // nothing is searched while a choice is missing
        assertSame(searchBefore, AppWalker.backend().last("/goodsSearch/truckClassify"));
    }
}
