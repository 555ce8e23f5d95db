/*
 * Reaches a dealer's detail from the home page as a logged-in member and checks what it shows and
 * sends: the info, the grid of service cells, the stores, the comments further down, and what the
 * phone, truck and service cells do. The @Before method writes answers for the dealer search,
 * detail and comment paths, and single tests replace the detail answer or add one for the business
 * check. One test swaps the member's level to get a smaller set of cells, and the last test starts
 * the store list by intent with a store that has no position.
 */
package com.melrotra.ebs.car.dealer;

import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.login.LoginActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A dealer's detail (info, services, stores with call and navigation), from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class DealerDetailsActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();
    private File dir;

    @Before
    public void dealer() {
        dir = data.getRoot();
        // One dealer with id 42; the detail and comment requests are checked to carry this id.
        AppWalker.data(dir, "/dealer/search", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"id\":42,\"name\":\"鸿运卡车行\","
                + "\"address\":\"长沙市岳麓区\",\"distance\":3.5,\"businessTypeIds\":[11,13],\"truckMainBrand\":\"解放\"}]}");
        // Seven business names give the seven grid cells counted below; the store's phone is what
        // the 电话 prompt shows.
        AppWalker.data(dir, "/dealer/detail", "{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"business\":[\"卡车\",\"配件\",\"维修\",\"牌证\",\"车贷\",\"挂靠\",\"保险\"],"
                + "\"setupTime\":\"2015-03-01\",\"operatingArea\":1200,\"companyProfile\":\"专营重卡\",\"stores\":[{\"storeId\":5,"
                + "\"storeName\":\"岳麓门店\",\"address\":\"岳麓大道1号\",\"latitude\":28.2,\"longitude\":112.9,"
                + "\"phone\":\"0731-8888888\",\"storeBusiness\":[11,13]}]}");
        AppWalker.data(dir, "/estimate/getToDealerEstimates", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"estimateStar\":5,"
                + "\"estimateTime\":1700000000000,\"estimateComment\":\"服务周到\",\"memberUserName\":\"李师傅\"},"
                + "{\"estimateStar\":4,\"estimateTime\":1700100000000,\"estimateComment\":\"价格实惠\",\"memberUserName\":\"赵师傅\"}]}");
    }

    @Test
    public void dealerFromHomeShowsInfoServicesAndStores() {
        AppWalker app = DealerWalk.login(dir).run("tap 首页; tap 卡车; tap 鸿运卡车行");
        assertEquals(DealerDetailsActivity.class, app.current().getClass());
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("鸿运卡车行", "卡车", "维修", "岳麓门店",
                "岳麓大道1号", "1200平方米", "2015-03-01", "专营重卡")));
        // Both the detail and the comment request carry the dealer's id 42.
        assertEquals(42, JSON.parseObject(AppWalker.backend().last("/dealer/detail").params.get("params")).getIntValue("dealerId"));
        assertEquals("42", JSON.parseObject(AppWalker.backend().last("/estimate/getToDealerEstimates").params.get("params")).getString("dealerId"));
        ViewGroup services = (ViewGroup) app.find("#ry_dealer_detail");
        assertEquals(7, services.getChildCount()); // all seven cells fit in the grid's two rows
        assertTrue(services.getChildAt(6).getBottom() <= services.getHeight());
        ListView page = ((PullToRefreshListView) app.find("#lv_carlistview")).getRefreshableView();
        page.scrollListBy(5000); // down to the comments
        // settle lets the scrolled rows lay out before their texts are read, and again after
        // scrolling back up.
        app.settle();
        assertTrue(app.describe(), app.texts().containsAll(java.util.Arrays.asList("李师傅", "服务周到", "赵师傅", "价格实惠")));
        page.scrollListBy(-5000);
        app.settle();

        // The 电话 tap opens a prompt holding the store's number, which 取消 then closes.
        app.step("tap 电话");
        assertTrue(app.texts().contains("0731-8888888"));
        app.run("tap 取消; tap 卡车");
        // The 卡车 cell only gives a toast asking the member to contact the dealer.
        assertEquals("如需购买请与商家联系", app.lastToast().toString());

        // A "0" answer to the business check sends the 维修 cell to DealerToNullActivity; the check
        // carries serviceType 13, one of the dealer's businessTypeIds.
        AppWalker.data(dir, "/dealer/checkBusiness", "\"0\"");
        app.step("tap 维修");
        assertEquals(DealerToNullActivity.class, app.current().getClass());
        assertEquals(13, JSON.parseObject(AppWalker.backend().last("/dealer/checkBusiness").params.get("params")).getIntValue("serviceType"));
    }

    @Test
    public void collectingSendsTheDealerAndAStaleLoginAsksToLogInAgain() {
        AppWalker app = DealerWalk.login(dir).run("tap 首页; tap 卡车; tap 鸿运卡车行; tap 收藏");
        // Collecting sends collectionType "2", and the button text changes to 已收藏.
        assertEquals("2", JSON.parseObject(AppWalker.backend().last("/collection/add").params.get("params")).getString("collectionType"));
        assertTrue(app.texts().contains("已收藏"));

        // An envelope with response_status 2001 and a 请重新登录 message makes the app open the login
        // screen.
        AppWalker.data(dir, "/dealer/checkBusiness", "{\"response_status\":2001,\"result_info\":\"请重新登录\",\"data\":\"\"}");
        app.step("tap 维修");
        assertEquals(LoginActivity.class, app.current().getClass());
    }

    @Test
    public void memberOfLevel108202SeesTheTruckAndPartsCells() {
        // Four businesses are listed, in a different order from the cells expected below.
        AppWalker.data(dir, "/dealer/detail", "{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\",\"business\":[\"维修\",\"卡车\",\"牌证\",\"配件\"],"
                + "\"stores\":[{\"storeId\":5,\"storeName\":\"岳麓门店\",\"address\":\"岳麓大道1号\",\"phone\":\"0731-8888888\",\"storeBusiness\":[11,13]}]}");
        DealerWalk.locate();
        // The member is DealerWalk.MEMBER with its level 108201 replaced by 108202; at this level
        // only the 卡车 and 配件 cells remain, in that order.
        AppWalker app = AppWalker.login(dir, DealerWalk.MEMBER.replace("108201", "108202")).run("wait 2; tap 首页; tap 卡车; tap 鸿运卡车行");
        ViewGroup services = (ViewGroup) app.find("#ry_dealer_detail");
        java.util.List<String> cells = new java.util.ArrayList<>();
        for (int i = 0; i < services.getChildCount(); i++) {
            // Each cell's label is read from its iv_dealer_name child, in grid order.
            cells.add(((android.widget.TextView) services.getChildAt(i).findViewById(com.melrotra.ebs.R.id.iv_dealer_name)).getText().toString());
        }
        assertEquals(java.util.Arrays.asList("卡车", "配件"), cells);
    }

    @Test
    public void storeListNavigationAnswersTheTap() {
        // the store list, started by explicit intent as the host would (nothing in the app opens it)
        android.os.Bundle bundle = new android.os.Bundle();
        // The bean is parsed from JSON into DealerBean, and its store has no latitude or
        // longitude.
        bundle.putSerializable("com.melrotra.ebs.bean.DealerBean", JSON.parseObject("{\"dealerId\":42,\"dealerName\":\"鸿运卡车行\","
                + "\"stores\":[{\"storeId\":5,\"storeName\":\"岳麓门店\",\"address\":\"岳麓大道1号\",\"storeBusiness\":[11]}]}",
                com.melrotra.ebs.bean.DealerBean.class));
        AppWalker app = AppWalker.start(new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), DealerStoreActivity.class)
                .putExtra("bundle", bundle)).run("wait 1; tap 导航");
        assertEquals("请打开GPS定位", String.valueOf(app.lastToast())); // the store has no position
    }
}
