package com.melrotra.ebs.attachloan;

import android.content.Intent;

import com.melrotra.ebs.AppWalker;
import com.melrotra.ebs.car.dealer.DealerWalk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Estimate the loan quota with the ID card and the papers photographed and uploaded (the recognition
 * stand-in answers that the service is not available here, so the card's address is typed). Nothing in
 * the app starts it; the host starts its first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachloanIntroduceActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void quotaFormNeedsItsPapersAndIsSentWithTheUploadedPhotos() {
        File dir = data.getRoot();
        DealerWalk.login(dir);
        AppWalker.data(dir, "/token", "{\"uptoken\":\"" + AppWalker.UPLOAD_TOKEN + "\"}");
        String photo = "photo src/test/resources/photo.jpg";
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), AttachloanIntroduceActivity.class))
                .run("tap 申请; tap 提交申请");
        assertEquals(AlQuotaEstimateActivity.class, app.current().getClass());
        assertEquals("车牌号不能为空!", app.lastToast().toString());
        assertFalse(app.describe(), app.texts().contains("完善信息")); // only for an application under way

        app.run("tap #layoutIdcard; tap #ivIdcardFront; " + photo + "; tap #ivIdcardNegative; " + photo);
        assertTrue(ShadowToast.showedToast("OCR service not available here"));
        app.run("type #etIdcardAddress 长沙市岳麓区; tap 确定; tap 手持身份证; tap #ivHandIdcard; tap 拍照; " + photo + "; tap 确定;"
                + "tap 司机行驶证; tap #ivDriverFront; tap 拍照; " + photo + "; tap #ivDriverNegative; tap 拍照; " + photo
                + "; tap #ivDrivingFront; tap 拍照; " + photo + "; tap 确定");
        assertEquals("请上传行驶证副页照片", app.lastToast().toString());
        app.run("tap #ivDrivingNegative; tap 拍照; " + photo + "; tap 确定; tap 个人车辆; tap #ivPersonCar; tap 拍照; " + photo
                + "; tap 确定; type #et_license 湘A12345; type #et_savings_deposit_card 6222000011112222;"
                + "type #et_phone 13800000000; tap 提交申请");
        assertTrue(app.texts().contains("担保审核"));
        assertFalse(app.describe(), app.texts().contains("手持身份证")); // the form gives way to the review
        BackendServer.Request apply = AppWalker.backend().requests().get(AppWalker.backend().requests().size() - 1);
        assertEquals("/subLoan/saveApply", apply.path);
        Map<?, ?> sent = com.alibaba.fastjson.JSON.parseObject(apply.params.get("params"));
        assertEquals("长沙市岳麓区", sent.get("certAddr"));
        assertEquals("test-bucket", ((Map<?, ?>) sent.get("idCardNegative")).get("bucket"));
        assertTrue(((Map<?, ?>) sent.get("carPicObject")).get("key").toString().endsWith(".jpg"));

        // A new application (no bundle given) keeps the waiting panel's link to the application list.
        AppWalker.data(dir, "/subLoanRepayment/borrowingWaters", "{\"pageNo\":1,\"totalPage\":1,\"rows\":[]}");
        app.run("tap #layout_wait");
        assertEquals(AttachloanListActivity.class, app.current().getClass());
    }
}
