/*
 * Checks the favourites screen over list answers written before login: the goods and dealer tabs,
 * deleting a goods row after a swipe, retrying a failed load, keeping a late goods reply out of
 * the dealer tab, and opening the detail screen of the tapped row. swipeLeft turns a view found by
 * its text into touch events on the ListView holding it.
 */
package com.melrotra.ebs.personal;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSON;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Favourite goods and dealers; a swipe on a row reveals its delete button. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void listsGoodsAndDealersAndDeletesSwipedGoods() {
        AppWalker.data(data.getRoot(), "/collection/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":3,"
                + "\"shelvesId\":44,\"businessType\":\"1\",\"goodsDesc\":\"东风天龙\",\"minPrice\":100,\"maxPrice\":200,"
                + "\"name\":\"顺达商行\",\"address\":\"北京\",\"dealerId\":9}]}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_collect");
        // The price range is built from minPrice 100 and maxPrice 200, with two decimals each.
        assertTrue(app.texts().toString(), app.texts().contains("东风天龙") && app.texts().contains("￥100.00-200.00"));

        swipeLeft(app.find("东风天龙"));
        app.run("tap 删除");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/collection/remove").params.get("params"));
        // The remove request must carry the row's shelvesId 44 and a collectionType of 1, the same
        // value as the row's businessType.
        assertEquals("44", sent.getString("shelvesId"));
        assertEquals("1", sent.getString("collectionType"));
        assertFalse(app.texts().contains("东风天龙"));

        app.run("tap 商家");
        assertTrue(app.texts().contains("顺达商行"));
    }

    @Test
    public void failedListOffersRetry() {
        AppWalker.data(data.getRoot(), "/collection/list", "{\"response_status\":500,\"result_info\":\"服务忙\",\"data\":\"\"}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_collect");
        // The 500 answer must not be shown as an empty list.
        assertFalse(app.describe(), app.texts().contains("暂无收藏"));
        // The answer is rewritten before the retry so that the retried request reads the good
        // list.
        AppWalker.data(data.getRoot(), "/collection/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":3,"
                + "\"shelvesId\":44,\"businessType\":\"1\",\"goodsDesc\":\"东风天龙\",\"name\":\"顺达商行\",\"dealerId\":9}]}");
        app.run("tap 重试");
        assertTrue(app.describe(), app.texts().contains("东风天龙"));
    }

    @Test
    public void goodsReplyArrivingAfterTheDealerTabAskedStaysInGoods() {
        AppWalker.data(data.getRoot(), "/collection/list", "{\"pageNo\":1,\"total\":1,\"pageSize\":10,\"rows\":[{\"id\":3,"
                + "\"shelvesId\":44,\"businessType\":\"1\",\"goodsDesc\":\"东风天龙\",\"name\":\"顺达商行\",\"dealerId\":9}]}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_collect");
        AppWalker.pull(app.find("东风天龙"), 300);
        app.tap("商家"); // before the goods list has answered
        app.settle();
        // The dealer name must appear exactly once, so the goods reply that arrived after the tab
        // switch added no row to the dealer list.
        assertEquals(app.describe(), 1, app.texts().stream().filter("顺达商行"::equals).count());
    }

    @Test
    public void tappedRowOpensItsOwnGoodsAndDealer() {
        AppWalker.data(data.getRoot(), "/collection/list", "{\"pageNo\":1,\"total\":2,\"pageSize\":10,\"rows\":["
                + "{\"id\":3,\"shelvesId\":44,\"businessType\":\"11\",\"type\":\"1\",\"goodsDesc\":\"东风天龙\",\"name\":\"顺达商行\",\"dealerId\":9},"
                + "{\"id\":4,\"shelvesId\":45,\"businessType\":\"12\",\"type\":\"1\",\"goodsDesc\":\"刹车片\",\"name\":\"通达配件\",\"dealerId\":10}]}");
        // Answers written for the detail screen the second row opens.
        AppWalker.data(data.getRoot(), "/partCommon/pic", "{\"picsCount\":1,\"part\":[\"a.jpg\"]}");
        AppWalker.data(data.getRoot(), "/partCommon/baseInfo", "{\"name\":\"刹车片\"}");
        AppWalker.data(data.getRoot(), "/goodsSearch/goods", "{\"isCollected\":true,\"page\":{\"pageNo\":1,\"total\":0,\"rows\":[]}}");
        AppWalker app = Members.personalTab(data.getRoot(), Members.member(1)).run("tap #line_collect; tap 刹车片");
        assertEquals(com.melrotra.ebs.fittings.FittingDetailsActivity.class, app.current().getClass());
        // shelvesId 45 belongs to the tapped second row, not the first row's 44, so the row's own
        // item is opened.
        assertEquals("45", JSON.parseObject(AppWalker.backend().last("/partCommon/baseInfo").params.get("params")).getString("shelvesId"));

        AppWalker.data(data.getRoot(), "/dealer/detail", "{\"dealerId\":10,\"dealerName\":\"通达配件\"}");
        AppWalker.data(data.getRoot(), "/estimate/getToDealerEstimates", "{\"pageNo\":1,\"totalPage\":0,\"rows\":[]}");
        app.run("back; tap 商家; tap 通达配件");
        // The dealer tab must open dealer 10 of the tapped row, not dealer 9 of the first.
        assertEquals(10L, (long) JSON.parseObject(AppWalker.backend().last("/dealer/detail").params.get("params")).getLong("dealerId"));
    }

    /**
     * Walks up the parents to the ListView child holding the view, then sends a down, a move and
     * an up 200 pixels leftward, 50 ms apart, to the list itself. The walk stops only at a
     * ListView parent, so the view must sit inside one. Row top and list width are in the list's
     * coordinates; with a list 480 wide, the touch runs from x 470 to 270 at the row's vertical
     * middle.
     */
    private static void swipeLeft(View inRow) {
        View row = inRow;
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        ListView list = (ListView) row.getParent();
        float y = row.getTop() + row.getHeight() / 2f;
        float x = list.getWidth() - 10;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x - 200, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x - 200, y, 0));
    }
}
