/*
 * Goes from the nearby tab's parking-lot list into one merchant's detail, with the device position
 * set by Places.hangzhou and the list and detail replies written per test. The tests check the
 * detail request, the phone-call intent, the navigation intent's query, the completion form opened
 * for a merchant with isAuth 0, and comment validation with a refused save. Started intents are
 * drained from the application shadow, keeping the last one that matches, so unrelated launches
 * before it do not matter.
 */
package com.melrotra.ebs.conveniencemerchant;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A merchant's detail, call it, comment on it. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void callAndCommentOnMerchant() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerList", Places.MERCHANTS);
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerById", Places.MERCHANT);
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\",\"nickname\":\"老王\"}")
                .run("wait 1; tap 附近; tap 停车场");
        // waitFor polls at most 60 one-second app-clock waits for the row, then returns whether or
        // not it appeared.
        Places.waitFor(app, "老李停车场").run("tap 老李停车场");
        assertEquals(MerchantDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("24小时停车"));
        assertTrue(app.describe(), !app.texts().contains("完善内容")); // a verified merchant
        assertTrue(app.describe(), !app.texts().contains("新增商家")); // the screen hides its add-merchant corner
        JSONObject asked = JSON.parseObject(AppWalker.backend().last("/convenienceDealerSearch/getConvenienceDealerById")
                .params.get("params"));
        // The id comes from the list row that was tapped, 11 in MERCHANTS.
        assertEquals("11", asked.getString("id"));
        assertEquals("330106", asked.getString("city")); // the located district: no city was chosen by hand

        app.run("tap 13912345678");
        Intent call = null;
        // Drains every started activity and keeps the last ACTION_CALL; with none, call stays null
        // and the next line fails the test.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            call = Intent.ACTION_CALL.equals(next.getAction()) ? next : call;
        }
        assertEquals("tel:13912345678", String.valueOf(call.getData()));

        // Five stars must show as 5.0分 before anything is sent.
        app.run("tap 评价; rate #ratb_totalscore 5");
        assertTrue(app.describe(), app.texts().contains("5.0分"));
        app.run("type #et_commentcontent 服务很好; tap #btn_submit; wait 1");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/convenienceDealerSearch/insertConvenienceDealerEstimate").params.get("params"));
        assertEquals("11", sent.getString("convenienceDealerId"));
        assertEquals("服务很好", sent.getString("estimateContent"));
        // The rating goes out as the string "5", the content as typed.
        assertEquals("5", sent.getString("estimateLevel"));
        assertEquals(MerchantDetailActivity.class, app.current().getClass());
        assertTrue(app.describe(), app.texts().contains("服务很好"));
        // MERCHANT gives estimateTotal 2, so (3条) shows the count went up by the comment just
        // sent.
        assertTrue(app.describe(), app.texts().contains("(3条)"));
        // Written before the tap so the request of the all-comments screen finds this reply.
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerEstimateList",
                "{\"total\":1,\"rows\":[{\"estimateContent\":\"车位很多\",\"memberName\":\"老张\"}]}");
        app.run("tap 服务很好; wait 1"); // the comment row opens all comments
        assertEquals(app.describe(), CommentPreviewActivity.class, app.current().getClass());
    }

    @Test
    public void navigationGetsTheMerchantsWholeAddress() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerList", Places.MERCHANTS);
        // Inserts an address member before detailsAddress, so the merchant has address "城东路1号3#楼"
        // beside detailsAddress "城东路1号".
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerById",
                Places.MERCHANT.replace("\"detailsAddress\"", "\"address\":\"城东路1号3#楼\",\"detailsAddress\""));
        // Registering this activity with an ACTION_VIEW filter for the androidamap scheme lets the
        // package manager resolve the map app, so 导航 launches it instead of offering a download.
        ComponentName navigation = new ComponentName("com.autonavi.minimap", "com.autonavi.map.activity.NewMapActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("androidamap");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(navigation);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(navigation, filter);
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}").run("wait 1; tap 附近; tap 停车场");
        Places.waitFor(app, "老李停车场").run("tap 老李停车场; tap 导航");
        Intent asked = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            asked = "com.autonavi.minimap".equals(next.getPackage()) ? next : asked;
        }
        // getQueryParameter decodes the value; the whole address, '#' included, must come back,
        // which holds only if the '#' was encoded and not taken as the start of a fragment.
        assertEquals(asked.getDataString(), "城东路1号3#楼", asked.getData().getQueryParameter("poiname"));
        // The merchant's latitude 30.28, not the device's 30.27.
        assertEquals(asked.getDataString(), "30.28", asked.getData().getQueryParameter("lat"));
    }

    @Test
    public void unverifiedMerchantCanBeCompleted() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerList", Places.MERCHANTS);
        // STORED has isAuth 0 and the name 老张停车场, so the detail offers 完善内容 and the form opens
        // filled with that name.
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerById", MerchantServiceProtocolActivityTest.STORED);
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}").run("wait 1; tap 附近; tap 停车场");
        Places.waitFor(app, "老李停车场").run("tap 老李停车场; tap 完善内容; wait 1");
        assertEquals(MerchantCollectionActivity.class, app.current().getClass());
        assertEquals("老张停车场", ((android.widget.TextView) app.find("#et_merchantname")).getText().toString());
    }

    @Test
    public void commentNeedsTextAndKeepsScreenWhenServerRefuses() {
        Places.hangzhou();
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerList", Places.MERCHANTS);
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/getConvenienceDealerById", Places.MERCHANT);
        // A reply with response_status 500; its result_info text is what the toast must show.
        AppWalker.data(data.getRoot(), "/convenienceDealerSearch/insertConvenienceDealerEstimate",
                "{\"response_status\":500,\"result_info\":\"今天已评价过\",\"data\":\"\"}");
        AppWalker app = AppWalker.login(data.getRoot(), "{\"id\":7,\"userName\":\"13800000000\"}")
                .run("wait 1; tap 附近; tap 停车场");
        // Submitting with nothing typed must be refused on the screen before any request.
        Places.waitFor(app, "老李停车场").run("tap 老李停车场; tap 评价; tap #btn_submit");
        assertEquals("请输入评价内容", String.valueOf(app.lastToast()));
        app.run("type #et_commentcontent 服务很好; tap #btn_submit; wait 1");
        assertEquals("今天已评价过", String.valueOf(app.lastToast()));
        // The refused save leaves the comment screen open.
        assertEquals(MerchantCommentActivity.class, app.current().getClass());
    }
}
