/*
 * Drives the order comment form from the order list and checks its two star checks in order: the
 * dealer's rating first, then the goods'. Each check blocks the send until it passes. The saved
 * comment is then read back from the recorded request.
 */
package com.melrotra.ebs.personal.orders;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Comment on an order (dealer and each goods need stars). */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void commentNeedsStarsThenSendsDealerAndGoodsComments() {
        // The shared order fixture is formatted with 103604. Tapping 评价 on its line opens the
        // form, and 提交 with only the text typed must leave the form open.
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), String.format(MyOrderActivityTest.ORDER, 103604))
                .run("tap #line_order; wait 1; tap 评价; type #et_commentcontent 服务很好; tap 提交; wait 1");
        assertEquals(OrderCommentActivity.class, app.current().getClass());
        assertEquals("请给商家评分", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/estimate/saveEstimate"));

        app.run("rate #ratb_score 4; tap 提交; wait 1");
        assertEquals("请给商品评分", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/estimate/saveEstimate"));

        app.run("rate 商品评分： 5; tap 提交; wait 1");
        // The request carries its fields as a JSON string under the "params" key, so it is parsed
        // before any field is checked.
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/estimate/saveEstimate").params.get("params"));
        assertEquals("D1001", sent.getString("orderId"));
        assertEquals("服务很好", sent.getString("estimateComment"));
        assertEquals(4, sent.getIntValue("estimateStar"));
        // Order D1001 and goods id 11 come from the shared order fixture, and the goods rating of
        // 5 travels in the goods' own estimateDtos entry, apart from the dealer's 4.
        assertEquals(11L, sent.getJSONArray("estimateDtos").getJSONObject(0).getLongValue("goodsId"));
        assertEquals(5, sent.getJSONArray("estimateDtos").getJSONObject(0).getIntValue("estimateStar"));
        assertEquals(MyOrderActivity.class, app.current().getClass());
    }
}
