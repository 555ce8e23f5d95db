package com.melrotra.ebs.attachloan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.app.Activity;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30 (nothing in the app starts it; the host starts its first screen): estimate the loan
 * quota, with the ID card photographed and recognised (the recognition stand-in answers that the
 * service is not available here; the photo's upload to storage fails here too).
 */
@RunWith(RobolectricTestRunner.class)
public class AttachloanIntroduceActivityTest {
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    @Test
    public void quotaFormNeedsItsPapersAndTheIdCardIsSentToRecognition() {
        File dir = data.getRoot();
        DealerWalk.login(dir);
        AppWalker.data(dir, "/token", "{\"uptoken\":\"token-9\"}");
        AppWalker app = AppWalker.start(new Intent(RuntimeEnvironment.getApplication(), AttachloanIntroduceActivity.class))
                .run("tap 申请; tap 提交申请");
        assertEquals(AlQuotaEstimateActivity.class, app.current().getClass());
        assertEquals("车牌号不能为空!", app.lastToast().toString());
        assertFalse(app.describe(), app.texts().contains("完善信息")); // only for an application under way

        app.run("tap #layoutIdcard; tap #ivIdcardFront");
        Activity camera = app.current();
        assertEquals("com.baidu.ocr.ui.camera.CameraActivity", camera.getClass().getName());
        // the device's camera app answers with a photo
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivity(), Activity.RESULT_OK, photo);
        app.step("wait 1");
        assertEquals(IdcardUploadActivity.class, app.current().getClass());
        assertTrue(ShadowToast.showedToast("OCR service not available here"));
        app.step("tap 确定");
        assertEquals("请上传身份证正面照片", app.lastToast().toString());
    }
}
