/*
 * Walks a verified member from the home grid, through the insurance budget and brand choice, to a
 * dealer's confirm screen. It then checks either a full order with phone and paper photos, or the
 * checks that block an order. The helper toConfirm seeds every answer on the way and ends only
 * after asserting that the confirm screen is on top. The order test reads the created order's
 * JSON, down to the insurance info of its first goods item.
 */
package com.melrotra.ebs.insurance;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.personal.orders.MyOrderActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Confirm an insurance order with its papers; and the checks before it. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceInfoConfirmActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    /**
     * Recorded requests outlive a single test, so they are cleared before each one; without this,
     * the null check on /shoppingCart/add could see a request made in another test.
     */
    @Before
    public void forgetEarlierRequests() {
        AppWalker.backend().clearRequests(); // the stand-in lives as long as the JVM
    }

    /** Logs in a verified member and walks from the home grid to a dealer's confirm screen. */
    private AppWalker toConfirm(File dir) {
        // The insurance kinds answer is borrowed from InsuranceMainActivityTest.
        AppWalker.data(dir, "/insuranceCommon/kinds", InsuranceMainActivityTest.KINDS);
        AppWalker.data(dir, "/goodsSearch/insuranceBrands", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[{\"brandId\":5,\"brandName\":\"平安保险\"}]}");
        AppWalker.data(dir, "/goodsSearch/goods", "{\"pageNo\":1,\"total\":1,\"rows\":[{\"dealerId\":9,\"dealerName\":\"宏达保险代理\",\"storeId\":4,\"shelvesId\":77,\"storeName\":\"宏达一店\"}]}");
        AppWalker.data(dir, "/goodsInfo/confirm", "{\"serviceContent\":\"代办投保\",\"feeDesc\":\"免费\"}");
        AppWalker.data(dir, "/order/show/list", "{\"rows\":[]}");
        // The member is logged in with isRealCertification 1.
        AppWalker app = AppWalker.login(dir, "{\"id\":7,\"userName\":\"13800000000\",\"isRealCertification\":1}");
        // Waits at most five more times, and stops as soon as the login screen is no longer on
        // top.
        for (int i = 0; i < 5 && app.current() instanceof com.melrotra.ebs.login.LoginActivity; i++) {
            app.run("wait 1"); // the first answer in a fresh JVM can come after login()'s own wait
        }
        app.run("tap 保险; tap 精确预算; wait 1; tap #layout_carproperty; tap 营运货车; tap #layout_insurancestartdate; tap 提交; tap 车损险");
        InsuranceMainActivityTest.pause();
        app.run("tap 车上人员; tap 司机保额; tap 2万; tap 确定; tap 下一步; tap 平安保险; tap 购买");
        // describe() is the failure message, so a wrong screen is reported with its contents.
        assertEquals(app.describe(), InsuranceInfoConfirmActivity.class, app.current().getClass());
        return app;
    }

    @Test
    public void orderWithPapersIsCreated() {
        // data() returns the folder, so the token answer is written and the same folder is handed
        // to toConfirm.
        File dir = AppWalker.data(data.getRoot(), "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        AppWalker app = toConfirm(dir);
        assertEquals("代办投保", ((TextView) app.find("#tv_servicecontent")).getText().toString());
        assertEquals("免费", ((TextView) app.find("#tv_chargenote")).getText().toString());
        // The driver cover chosen on the way is shown as "司机保额:2万".
        assertTrue(app.describe(), app.texts().contains("司机保额:2万"));
        app.run("type #et_phone 13912345678");
        String photo = "photo src/test/resources/photo.jpg; tap #btn_save; ";
        // Each of the two paper screens takes a front and a back photo, using both the camera and
        // the gallery; back returns to the confirm screen.
        app.run("tap #layout_cardpic; tap #iv_idcard_positive; tap 本地相册; " + photo + "tap #iv_idcard_over; tap 拍照; " + photo
                + "back; tap #layout_carprovepic; tap #iv_idcard_positive; tap 拍照; " + photo
                + "tap #iv_idcard_over; tap 本地相册; " + photo + "back; tap 提交订单; tap #cb_agreemen; tap #btn_orderconfirm");
        JSONObject sent = JSON.parseObject(AppWalker.backend().last("/order/create").params.get("params"));
        JSONObject item = sent.getJSONArray("combinedOrders").getJSONObject(0);
        // The first combined order is sent with businessType "17".
        assertEquals("17", item.getString("businessType"));
        JSONObject info = item.getJSONArray("goodsList").getJSONObject(0).getJSONObject("insuranceInfo");
        assertEquals("13912345678", info.getString("phone"));
        // Two pictures per paper: both ID sides go to insuredPics, and truckPics has a second
        // entry.
        assertEquals(2, info.getJSONArray("insuredPics").size());
        assertEquals("test-bucket", info.getJSONArray("truckPics").getJSONObject(1).getString("bucket"));
        // The dealerId 9 comes from the dealer row that was tapped.
        assertEquals(9, sent.getIntValue("dealerId"));
        // A created order ends on the order list.
        assertEquals(MyOrderActivity.class, app.current().getClass());
    }

    @Test
    public void phoneAndPapersAreCheckedFirst() {
        AppWalker app = toConfirm(data.getRoot());
        // A seven-digit phone is rejected before anything else is checked.
        app.run("type #et_phone 1391234; tap 提交订单");
        assertEquals("请输入正确的联系电话", app.lastToast());
        app.run("type #et_phone 13912345678; tap 提交订单");
        // With a valid phone and no photos, the paper check fails next.
        assertEquals("请上传证件照片", app.lastToast());
        app.run("tap 加入购物车");
        // Adding to the cart while the checks fail sends no cart request.
        assertEquals(null, AppWalker.backend().last("/shoppingCart/add"));
    }
}
