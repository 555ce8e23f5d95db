package com.melrotra.ebs.home;

import android.support.v4.app.FragmentActivity;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.MainActivity;
import com.melrotra.ebs.R;
import com.melrotra.ebs.login.LoginActivity;
import com.melrotra.ebs.personal.orders.MyOrderActivityTest;
import com.melrotra.ebs.search.SearchDealerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The home page: service grid, shortcuts, news channels, message entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void gridOpensServiceHubAndMessagesAskForLogin() {
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过");
        assertTrue(app.texts().containsAll(Arrays.asList("卡车", "配件", "维修", "牌证", "车贷", "挂靠", "保险", "二手车", "头条")));
        // the ad banner (local ads while no city is located)
        assertTrue(app.find("#ad_myadview").isShown());
        app.run("tap 维修");
        assertEquals(SearchDealerActivity.class, app.current().getClass());
        // repair has no brand filter, and offers the exact repair entry instead
        assertTrue(app.texts().contains("精确报修"));
        assertFalse(app.texts().contains("品牌"));
        app.run("back; tap 消息");
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void memberLoggingInFromHomeGetsTheirGridAndMessageBadge() {
        AppWalker.data(data.getRoot(), "/checkLogin", "{\"AccessToken\":\"token-1\",\"memberInfo\":"
                + "{\"id\":7,\"userName\":\"13800000000\",\"memberLevel\":\"108202\"}}");
        AppWalker.data(data.getRoot(), "/index/info", "{\"msgNum\":3}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过; tap 消息; type #et_username 13800000000; "
                + "type #et_password 123456; tap #btn_loginin; wait 1");
        // back on the home page, the grid and the message badge follow the member who logged in
        assertEquals(MainActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(Arrays.asList("卡车", "配件", "3")));
        assertFalse(app.texts().contains("车贷"));
        assertNotNull(AppWalker.backend().last("/index/info"));
        app.run("tap 配件");
        assertEquals(SearchDealerActivity.class, app.current().getClass());
        assertTrue(app.texts().contains("现货"));
    }

    @Test
    public void industryOrdersShowTheAnsweredOrders() throws Exception {
        AppWalker.data(data.getRoot(), "/order/show/list", "{\"totalPage\":1,\"rows\":["
                + String.format(MyOrderActivityTest.ORDER, 103601) + "]}");
        AppWalker app = AppWalker.launch(data.getRoot()).run("tap 跳过");
        // nothing in the app shows this fragment or starts its request: host it on the main screen and load it
        IndustryNewsFragment fragment = new IndustryNewsFragment(app.current());
        ((FragmentActivity) app.current()).getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_main, fragment).commitNow();
        Method load = IndustryNewsFragment.class.getDeclaredMethod("postHttp");
        load.setAccessible(true);
        load.invoke(fragment);
        app.settle();
        assertNotNull(AppWalker.backend().last("/order/show/list"));
        // the loading view gives way to the list with the answered order
        assertTrue(app.texts().contains("华通配件"));
        assertFalse(app.texts().contains(app.current().getString(R.string.loading_data_wait)));
    }
}
