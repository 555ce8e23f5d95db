package com.melrotra.ebs.map.navigation;

import android.content.Intent;

import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 70: navigate: the grid's 导航 asks for a map app; a destination search needs a keyword and a position fix. */
@RunWith(RobolectricTestRunner.class)
public class DestinationSearchActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void gridNavigationOffersMapAppInstall() {
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 车管家; tap 导航");
        assertTrue(app.describe(), app.texts().contains("您没有安装高德地图，是否下载？"));
    }

    @Test
    public void searchDestinationOpensAddressConfirmation() {
        AppWalker.backend().setDataDir(data.getRoot());
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), DestinationSearchActivity.class));
        app.run("type #et_serach 西湖; tap #iv_search");
        assertEquals("获取当前位置失败", String.valueOf(app.lastToast()));
        for (int i = 0; i < 60 && app.current() instanceof DestinationSearchActivity; i++) {
            app.run("wait 1; tap #iv_search");
        }
        assertEquals(ConfirmAddressActivity.class, app.current().getClass());
        app.run("back; type #et_serach ; tap #iv_search");
        assertEquals("请输入目的地", String.valueOf(app.lastToast()));
    }
}
