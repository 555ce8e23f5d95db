package com.melrotra.ebs.personal.orders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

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

/** Job 45: comment on an order (dealer and each goods need stars). */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private static void rate(View view, float stars) {
        if (view instanceof RatingBar) {
            ((RatingBar) view).setRating(stars);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rate(((ViewGroup) view).getChildAt(i), stars);
            }
        }
    }

    @Test
    public void commentNeedsStarsThenSendsDealerAndGoodsComments() {
        AppWalker app = MyOrderActivityTest.orders(data.getRoot(), String.format(MyOrderActivityTest.ORDER, 103604))
                .run("tap #line_order; wait 1; tap 评价; type #et_commentcontent 服务很好; tap 提交; wait 1");
        assertEquals(OrderCommentActivity.class, app.current().getClass());
        assertEquals("请给商家评分", String.valueOf(app.lastToast()));
        assertNull(AppWalker.backend().last("/estimate/saveEstimate"));

        rate(app.current().getWindow().getDecorView(), 4);
        app.run("tap 提交; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/estimate/saveEstimate").params.get("params"));
        assertEquals("D1001", sent.getString("orderId"));
        assertEquals("服务很好", sent.getString("estimateComment"));
        assertEquals(11L, sent.getJSONArray("estimateDtos").getJSONObject(0).getLongValue("goodsId"));
        assertEquals(MyOrderActivity.class, app.current().getClass());
    }
}
